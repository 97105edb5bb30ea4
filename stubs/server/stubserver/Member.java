/* Part of the server stand-in (see StubServer): one member's account, as the server keeps it. */
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Member {
    public String id, token, regid, nama, level, flashnews, template, hidemenu;
    public long saldo, komisi, poin;
    /** True: every request of this member gets the "04" reply until it signs in again. */
    public boolean expired;
    /** E-wallets 1-5 in order: kode_ewallet, nama, saldo (number), admin, jenisgambar, icon,
     *  jenisaction, link, metodetrx, projecttrx. */
    public final List<JSONObject> ewallets;
    /** Feature flags sent at sign-in: fiturewallet, fiturhidesaldo, modehide, fitursb. */
    public final Map<String, String> features = new LinkedHashMap<>();

    Member(JSONObject j) throws JSONException {
        id = j.getString("id");
        token = j.getString("token");
        regid = j.optString("regid");
        nama = j.getString("nama");
        level = j.getString("level");
        flashnews = j.optString("flashnews");
        template = j.optString("template");
        hidemenu = j.optString("hidemenu");
        saldo = j.getLong("saldo");
        komisi = j.optLong("komisi");
        poin = j.optLong("poin");
        ewallets = State.list(j.optJSONArray("ewallets"));
        JSONObject f = j.getJSONObject("features");
        for (Iterator<String> it = f.keys(); it.hasNext(); ) {
            String k = it.next();
            features.put(k, f.getString(k));
        }
    }

    /** E-wallet n (1-5) or null. */
    public JSONObject ewallet(int n) {
        return n >= 1 && n <= ewallets.size() ? ewallets.get(n - 1) : null;
    }

    /** The e-wallet with this code, or null. */
    public JSONObject ewallet(String kode) throws JSONException {
        for (JSONObject w : ewallets) {
            if (w.getString("kode_ewallet").equals(kode)) {
                return w;
            }
        }
        return null;
    }
}
