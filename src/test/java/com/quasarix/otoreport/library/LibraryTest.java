/*
 * Tests for the library layer: CryptoHelper encryption with a key argument, the static helpers of
 * ApiClient2, sign-in through PaymentViewModel filling the store that DataViewModel reads, and the
 * server's replies to encrypted requests. Tests that talk to the server first call TestServer so
 * "server_url" points at it. Replies are JSONObjects keyed by numeric strings, and the "04" branch
 * is checked through the shared assertTimeout helper.
 */
package com.quasarix.otoreport.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.quasarix.otoreport.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.dashboard.DataViewModel;
import app.dashboard.PaymentViewModel;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final CryptoHelper cipher = new CryptoHelper();

    /**
     * Decrypts with the same empty second argument that withApp is built with.
     */
    private String dec(String encoded) throws Exception {
        return new String(cipher.decrypt(encoded, ""));
    }

    @Test
    public void cipherRoundTripsAndRejectsOtherKeys() throws Exception {
        // The same plaintext is encrypted with two different key arguments, and each decrypts only
        // with its own.
        String withApp = CryptoHelper.encode(cipher.encrypt("M0001", ""));
        String withToken = CryptoHelper.encode(cipher.encrypt("M0001", "tk-1"));
        assertEquals("M0001", dec(withApp));
        assertEquals("M0001", new String(cipher.decrypt(withToken, "tk-1")));
        // Each pair mixes a ciphertext with a key it was not built with; decrypt may either throw,
        // giving null, or return other text, and both count as a rejection.
        for (String[] wrong : new String[][]{{withToken, "tk-2"}, {withToken, ""}, {withApp, "tk-1"}}) {
            String out;
            try {
                out = new String(cipher.decrypt(wrong[0], wrong[1]));
            } catch (Exception e) {
                out = null;
            }
            assertNotEquals("M0001", out);
        }
    }

    @Test
    public void pipeListJsonAndNumberRules() {
        // containsCode matches whole "|"-delimited entries: "2593" does not match "25932", and an
        // empty code matches nothing, even in "||".
        assertTrue(ApiClient2.containsCode("25932", "|460088|25932|"));
        assertFalse(ApiClient2.containsCode("2593", "|25932|"));
        assertFalse(ApiClient2.containsCode("25932", "||"));
        assertFalse(ApiClient2.containsCode("", "||"));
        assertFalse(ApiClient2.containsCode("", "|25932|"));
        ApiClient2 api = new ApiClient2();
        // isValidJson accepts JSON arrays, including the empty one, and rejects "" and plain
        // words.
        assertTrue(api.isValidJson("[]"));
        assertTrue(api.isValidJson("[{\"gambar\":\"x\"}]"));
        assertFalse(api.isValidJson(""));
        assertFalse(api.isValidJson("kosong"));
        // formatNumber groups digits in threes with dots, so "1234567" becomes "1.234.567"; "0"
        // stays as it is.
        assertEquals("12.500", ApiClient2.formatNumber("12500"));
        assertEquals("1.234.567", ApiClient2.formatNumber("1234567"));
        assertEquals("0", ApiClient2.formatNumber("0"));
    }

    @Test
    public void signInFillsTheStoreThatEveryScreenReads() throws Exception {
        TestServer.use();
        // A plain ComponentActivity is enough to own both view models and to observe LiveData.
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        PaymentViewModel payment = new ViewModelProvider(activity).get(PaymentViewModel.class);
        DataViewModel data = new ViewModelProvider(activity).get(DataViewModel.class);
        assertEquals("", payment.getApiResponse().getValue().getUserId());
        AtomicReference<ApiResponse> seen = new AtomicReference<>();
        // The observer records each emission, so seen always holds what DataViewModel last
        // emitted.
        data.getMemberData().observe(activity, seen::set);

        payment.signIn("");
        // Waiting on DataViewModel's emission proves that a sign-in made through PaymentViewModel
        // reaches the other view model.
        TestServer.await(() -> !seen.get().getUserId().isEmpty());
        ApiResponse member = seen.get();
        assertEquals("M0001", member.getUserId());
        assertEquals("tk-71c2e9a4", member.getToken());
        assertEquals("150.000", member.getSaldo());
        assertEquals("25.000", member.getSaldoEwallet2());
        assertEquals("460088|29171", member.getHiddenMenus());
        assertTrue(member.isHideEnabled());
        // Sign-in also writes "fiturewallet" as "1" to the default preferences.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("fiturewallet", ""));

        // SQL as a screen writes it from a reply (quotes doubled), and bound values with a quote
        payment.update("user", "nama='Toko ''Sari''', saldo='99.000'", "1");
        // The doubled quotes are read back as single ones: ''Sari'' becomes 'Sari'.
        assertEquals("Toko 'Sari'", data.getMemberData().getValue().getName());
        // The member object captured earlier shows the new balance, so the update changes the same
        // ApiResponse instance rather than emitting a new one.
        assertEquals("99.000", member.getSaldo());
        payment.updateAccountInfo("Gold", "1.000", "2", "3", "4", "5", "6", "7", "8", "Sari's", "news");
        assertEquals("Sari's", member.getName());
        // The seventh argument, "6", ends up in e-wallet balance 5.
        assertEquals("6", member.getSaldoEwallet5());

        // a toggle on one view model masks what the other one emitted
        payment.toggleHideSaldo();
        assertEquals("******", seen.get().getSaldo());
        assertEquals("******", seen.get().getSaldoEwallet1());
        payment.toggleHideSaldo();
        assertEquals("1.000", seen.get().getSaldo());
    }

    @Test
    public void serverAnswersCardsToTheMemberAndTimeoutToOthers() throws Exception {
        ApiResponse member = TestServer.signIn();
        new setting(ApplicationProvider.getApplicationContext());
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        // ApiClient.execute runs the request and hands its JSONObject to reply::set, so await
        // loops until the callback has fired.
        new ApiClient().execute(() -> new ApiClient2().requestData(member.getUserId(), "", "sldr2", "", "", "8", "",
                "0", "0", "", ""), reply::set);
        TestServer.await(() -> reply.get() != null);
        assertEquals("00", reply.get().getString("0001"));
        assertEquals(3, reply.get().getInt("1001"));
        assertTrue(new ApiClient2().isValidJson(reply.get().getString("0101")));

        // An unknown member gets the "04" session-end reply.
        assertTimeout(new ApiClient2().requestData("M0404", "", "sldr2", "", "", "8", "", "0", "0", "", ""));
        // A request built by hand carries the member id twice: once under the empty key and once
        // under the member's token. Only a matching token gets the normal reply.
        HashMap<String, String> request = new HashMap<>();
        request.put("act", "sldr2");
        request.put("f2", CryptoHelper.encode(cipher.encrypt("4", "")));
        request.put("1001", CryptoHelper.encode(cipher.encrypt("M0001", "")));
        request.put("1011", CryptoHelper.encode(cipher.encrypt("M0001", member.getToken())));
        assertEquals(1, new ApiRequester().post(setting.serverUrl, request).getInt("1001"));
        request.put("1011", CryptoHelper.encode(cipher.encrypt("M0001", "tk-wrong")));
        assertTimeout(new ApiRequester().post(setting.serverUrl, request));
        // An expired member also gets "04", even though its token still matches.
        TestServer.use().state().members.get("M0001").expired = true;
        assertTimeout(new ApiClient2().requestData("M0001", "", "sldr2", "", "", "8", "", "0", "0", "", ""));
    }

    private void assertTimeout(JSONObject reply) throws Exception {
        // The "0101" and "0102" fields decrypt with the empty second argument; "0101" must read
        // "Sesi Berakhir" and "0102" must not be empty.
        assertEquals("04", reply.getString("0001"));
        assertEquals("Sesi Berakhir", dec(reply.getString("0101")));
        assertFalse(dec(reply.getString("0102")).isEmpty());
    }
}
