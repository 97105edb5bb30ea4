/*
 * Wraps the shared AccountStore for the payment screens: reads go through the store's LiveData,
 * and direct writes (updateAccountInfo, setHideSaldo, update) go to store.set or store.update,
 * which reload the row and re-emit it to every observer. The e-wallet and account setters only
 * stage columns in pending, and nothing reaches the database until saveData writes and empties it,
 * so callers must call saveData after them. signIn sends a request through ApiClient; on a good
 * reply it builds a full row and replaces the stored member with store.save, which also turns the
 * balance mask off.
 */
package app.dashboard;

import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.ApiClient2;
import com.quasarix.otoreport.library.ApiResponse;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.WalletInfo;
import com.quasarix.otoreport.library.setting;

import org.json.JSONObject;


/**
 * The signed-in member, balances and e-wallets, read from and written to the account store.
 * setEwallet1..5/clearEwallet1..5/setAccountData collect changes that saveData writes.
 */
public class PaymentViewModel extends AndroidViewModel {
    /**
     * Same order as updateAccountInfo's parameters, because values[i] is written to ACCOUNT[i];
     * reordering either one shifts data into the wrong columns. storeSignIn also reads reply keys
     * with these names.
     */
    private static final String[] ACCOUNT = {"level", "saldo", "saldoewallet", "saldoewallet2", "saldoewallet3",
            "saldoewallet4", "saldoewallet5", "komisi", "poin", "nama", "flashnews"};
    /**
     * Reply keys that go into the default SharedPreferences on sign-in, not into the account row.
     */
    private static final String[] FEATURES = {"fiturewallet", "fiturhidesaldo", "modehide", "fitursb"};

    private final AccountStore store;
    /**
     * Staged columns shared by putEwallet and setAccountData; a later call for the same column
     * overwrites the earlier one, so setEwallet2 followed by clearEwallet2 leaves empty strings.
     */
    private final ContentValues pending = new ContentValues();

    public PaymentViewModel(@NonNull Application application) {
        super(application);
        store = AccountStore.get(application);
    }

    public LiveData<ApiResponse> getApiResponse() {
        return store.getAccount();
    }

    public void updateAccountInfo(String level, String saldo, String saldoewallet, String saldoewallet2,
                                  String saldoewallet3, String saldoewallet4, String saldoewallet5, String komisi,
                                  String poin, String nama, String flashnews) {
        String[] values = {level, saldo, saldoewallet, saldoewallet2, saldoewallet3, saldoewallet4, saldoewallet5,
                komisi, poin, nama, flashnews};
        // Writes all eleven columns in one update straight away, without touching pending.
        ContentValues row = new ContentValues();
        for (int i = 0; i < ACCOUNT.length; i++) {
            row.put(ACCOUNT[i], values[i]);
        }
        // store.set has no WHERE clause, so it changes the single row that save left; with no
        // member stored it changes nothing.
        store.set(row);
    }

    public void update(String table, String setClause, String where) {
        store.update(table, setClause, where);
    }

    public void setHideSaldo(boolean hide) {
        ContentValues row = new ContentValues();
        // Stored as text "1" or "0" because every column of the table is TEXT.
        row.put("hidesaldo", hide ? "1" : "0");
        store.set(row);
    }

    public void toggleHideSaldo() {
        // Only flips the mask of the shared ApiResponse and re-emits it; unlike setHideSaldo it
        // writes nothing, and save or clear sets it back to false.
        store.toggleMasked();
    }

    public WalletInfo getWalletInfo() {
        // Built from a copy of the stored row, so changes still waiting in pending are not
        // included.
        return new WalletInfo(store.getRow());
    }

    public void setEwallet1(String kode, String nama, String saldo, String admin, String jenisgambar, String icon,
                            String jenisaction, String link, String metodetrx, String projecttrx) {
        putEwallet(1, kode, nama, saldo, admin);
    }

    public void setEwallet2(String kode, String nama, String saldo, String admin, String jenisgambar, String icon,
                            String jenisaction, String link, String metodetrx, String projecttrx) {
        putEwallet(2, kode, nama, saldo, admin);
    }

    public void setEwallet3(String kode, String nama, String saldo, String admin, String jenisgambar, String icon,
                            String jenisaction, String link, String metodetrx, String projecttrx) {
        putEwallet(3, kode, nama, saldo, admin);
    }

    public void setEwallet4(String kode, String nama, String saldo, String admin, String jenisgambar, String icon,
                            String jenisaction, String link, String metodetrx, String projecttrx) {
        putEwallet(4, kode, nama, saldo, admin);
    }

    public void setEwallet5(String kode, String nama, String saldo, String admin, String jenisgambar, String icon,
                            String jenisaction, String link, String metodetrx, String projecttrx) {
        putEwallet(5, kode, nama, saldo, admin);
    }

    public void clearEwallet1() {
        // Empty strings match the columns' '' default, so a cleared slot looks the same as one
        // that was never set.
        putEwallet(1, "", "", "", "");
    }

    public void clearEwallet2() {
        putEwallet(2, "", "", "", "");
    }

    public void clearEwallet3() {
        putEwallet(3, "", "", "", "");
    }

    public void clearEwallet4() {
        putEwallet(4, "", "", "", "");
    }

    public void clearEwallet5() {
        putEwallet(5, "", "", "", "");
    }

    /** The e-wallet reply's account fields: "0110" saldo, "0111" komisi, "0011" poin, "1011" nama. */
    public void setAccountData(String saldo, String komisi, String poin, String nama) {
        pending.put("saldo", saldo);
        pending.put("komisi", komisi);
        pending.put("poin", poin);
        pending.put("nama", nama);
    }

    public void saveData() {
        // A copy is passed so that clearing pending afterwards cannot change what was written;
        // with nothing staged the values are empty, which SQLiteDatabase.update rejects with
        // IllegalArgumentException.
        store.set(new ContentValues(pending));
        // Runs only after set returns, so if the write throws, the staged values stay in pending.
        pending.clear();
    }

    /**
     * Sign-in stand-in: asks the server ("act" = "login") for this device's member, stores the
     * answered row and the member's feature flags (default preferences), and emits it.
     */
    public void signIn(String regId) {
        new setting(getApplication());
        // The reply reaches storeSignIn through ApiClient; AccountStore.emit chooses setValue or
        // postValue by looper, so the callback may run on either thread.
        new ApiClient().execute(() -> new ApiClient2().requestData("", regId, "login", "", "", "", "", "", "", "", ""),
                this::storeSignIn);
    }

    private void storeSignIn(JSONObject reply) {
        // A null reply, or one whose "0001" is not "00", is dropped and the store stays empty;
        // MainActivity keeps its signingIn flag set, so it does not ask again.
        if (reply == null || !reply.optString("0001").equals("00")) {
            return;
        }
        try {
            CryptoHelper cipher = new CryptoHelper();
            ContentValues row = new ContentValues();
            // Only idmember and token are decrypted; every other field is stored as the reply
            // gives it.
            row.put("idmember", new String(cipher.decrypt(reply.getString("1001"), "")));
            row.put("token", new String(cipher.decrypt(reply.getString("1011"), "")));
            // getString throws JSONException for any missing key, and the catch below swallows it;
            // neither the preferences nor the row are written, because apply and save come later.
            for (String column : ACCOUNT) {
                row.put(column, reply.getString(column));
            }
            row.put("template", reply.getString("template"));
            row.put("hidemenu", reply.getString("hidemenu"));
            // The hidesaldo column takes the reply's "fiturhidesaldo", which the FEATURES loop
            // also copies into the preferences.
            row.put("hidesaldo", reply.getString("fiturhidesaldo"));
            SharedPreferences.Editor prefs =
                    PreferenceManager.getDefaultSharedPreferences(getApplication()).edit();
            for (String feature : FEATURES) {
                prefs.putString(feature, reply.getString(feature));
            }
            // apply updates the in-memory preferences at once, so observers woken by save's emit
            // can already read the flags.
            prefs.apply();
            // save deletes the old row, inserts this one with id 1 and reloads it; e-wallet
            // columns missing from the row take their '' default.
            store.save(row);
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
        }
    }

    private void putEwallet(int n, String kode, String nama, String saldo, String admin) {
        pending.put("kodeewallet" + n, kode);
        pending.put("namaewallet" + n, nama);
        // The balance column for wallet 1 has no suffix, as in AccountStore.COLUMNS; for example,
        // n = 3 gives "saldoewallet3".
        pending.put(n == 1 ? "saldoewallet" : "saldoewallet" + n, saldo);
        pending.put("adminewallet" + n, admin);
    }
}
