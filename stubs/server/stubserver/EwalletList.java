/*
 * Part of the server stand-in (see StubServer): "G0001" = "E1001", the payment screen's e-wallet
 * list: the member's e-wallets with balance and admin fee, and the account fields "0110" saldo,
 * "0111" komisi, "0011" poin, "1011" nama, "1101" main-balance row shown ("1").
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

class EwalletList implements Handler {
    @Override
    public JSONObject handle(Request req, State state) throws Exception {
        Member m = req.member(state);
        if (m == null) {
            return Reply.timeout();
        }
        JSONArray list = new JSONArray();
        for (JSONObject w : m.ewallets) {
            list.put(new JSONObject(w.toString()).put("saldo", Reply.money(w.getLong("saldo")))
                    .put("admin", Reply.money(Long.parseLong(w.getString("admin")))));
        }
        return new JSONObject().put("0001", "00").put("0101", list).put("0110", Reply.money(m.saldo))
                .put("0111", Reply.money(m.komisi)).put("0011", Reply.money(m.poin)).put("1011", m.nama)
                .put("1101", "1");
    }
}
