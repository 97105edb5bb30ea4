/* Part of the server stand-in (see StubServer): the reply shapes the app parses. */
package stubserver;

import com.quasarix.otoreport.library.CryptoHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;

public final class Reply {
    private Reply() {
    }

    /** text encrypted with the app key, as replies carry messages. */
    public static String enc(String text) {
        return enc(text, "");
    }

    public static String enc(String text, String secret) {
        try {
            return CryptoHelper.encode(new CryptoHelper().encrypt(text, secret));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 150000 -> "150.000", as balances are shown. */
    public static String money(long value) {
        DecimalFormatSymbols s = new DecimalFormatSymbols();
        s.setGroupingSeparator('.');
        return new DecimalFormat("#,##0", s).format(value);
    }

    /** {"0001": code, "0101": enc(text)}. */
    public static JSONObject message(String code, String text) throws JSONException {
        return new JSONObject().put("0001", code).put("0101", enc(text));
    }

    /** Session over (unknown member, expired session or wrong token): "04" with title/body. */
    public static JSONObject timeout() throws JSONException {
        return new JSONObject().put("0001", "04").put("0101", enc("Sesi Berakhir"))
                .put("0102", enc("Sesi Anda telah berakhir. Silakan masuk ulang."));
    }

    /** The update prompt for an app older than State.minVersion: title, body, button. */
    public static JSONObject storePrompt() throws JSONException {
        return new JSONObject().put("0101", enc("Pembaruan Tersedia"))
                .put("0102", enc("Versi aplikasi ini sudah tidak didukung. Silakan perbarui."))
                .put("0103", enc("Perbarui"));
    }

    /** {"0001": code} plus the member's 11 account fields (the "saldo" reply shape). */
    public static JSONObject account(Member m, String code) throws JSONException {
        JSONObject r = new JSONObject().put("0001", code).put("level", m.level).put("saldo", money(m.saldo));
        for (int n = 1; n <= 5; n++) {
            JSONObject w = m.ewallet(n);
            r.put(n == 1 ? "saldoewallet" : "saldoewallet" + n, w == null ? "" : money(w.getLong("saldo")));
        }
        return r.put("komisi", money(m.komisi)).put("poin", money(m.poin)).put("nama", m.nama)
                .put("flashnews", m.flashnews);
    }

    /** A list reply: "0001" "00", "0101" the items, "1001" their count. */
    public static JSONObject list(Collection<JSONObject> items) throws JSONException {
        return new JSONObject().put("0001", "00").put("0101", new JSONArray(items)).put("1001", items.size());
    }
}
