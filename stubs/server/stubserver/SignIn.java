/*
 * Part of the server stand-in (see StubServer): "act" = "login", the sign-in stand-in. Signs
 * the device ("1111" regID) in as its member and answers the account row.
 */
package stubserver;

import org.json.JSONObject;

import java.util.Map;

class SignIn implements Handler {
    @Override
    public JSONObject handle(Request req, State state) throws Exception {
        Member m = state.memberForDevice(req.dec("1111"));
        if (m == null) {
            return Reply.message("01", "Perangkat belum terdaftar.");
        }
        m.expired = false;
        JSONObject r = Reply.account(m, "00").put("1001", Reply.enc(m.id)).put("1011", Reply.enc(m.token))
                .put("template", m.template).put("hidemenu", m.hidemenu);
        for (Map.Entry<String, String> f : m.features.entrySet()) {
            r.put(f.getKey(), f.getValue());
        }
        return r;
    }
}
