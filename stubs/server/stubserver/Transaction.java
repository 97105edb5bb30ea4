/*
 * Part of the server stand-in (see StubServer): "act" = "trx", a purchase sent by
 * ApiClient2.sendTransaction. Price from the product list times qty, plus the admin fee of the
 * chosen e-wallet ("0011"; none = main balance), paid from that balance. Replies carry the new
 * balances; checked in this order: "01" unknown product or e-wallet; "02" a first send ("0111"
 * flag "0") repeating a product + destination already bought, asking to confirm; "01" too low a
 * balance; "03" queued (provider "Listrik": the token is issued later) with title "1001" and
 * code "0111"; "00" done with "1110" "ok", code "0111" and the "0110" details.
 */
package stubserver;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class Transaction implements Handler {
    @Override
    public JSONObject handle(Request req, State state) throws Exception {
        Member m = req.member(state);
        if (m == null) {
            return Reply.timeout();
        }
        String kode = req.dec("1101"), tujuan = req.dec("0101"), qty = req.dec("0100"), kodeEwallet = req.dec("0011");
        JSONObject p = state.products.get(kode);
        JSONObject wallet = kodeEwallet.isEmpty() ? null : m.ewallet(kodeEwallet);
        if (p == null || (wallet == null && !kodeEwallet.isEmpty())) {
            return fail(m, "01", "Produk " + kode + " tidak tersedia.");
        }
        List<JSONObject> done = state.table("transactions");
        if (!req.dec("0111").equals("1")) {
            for (JSONObject t : done) {
                if (t.getString("member").equals(m.id) && t.getString("kode").equals(kode) && t.getString("tujuan").equals(tujuan)) {
                    return fail(m, "02", p.getString("nama") + " ke " + tujuan + " sudah dibeli (" + t.getString("id")
                            + "). Kirim lagi?");
                }
            }
        }
        long total = p.getLong("harga") * (qty.matches("[1-9][0-9]{0,3}") ? Long.parseLong(qty) : 1)
                + (wallet == null ? 0 : Long.parseLong(wallet.getString("admin")));
        long balance = wallet == null ? m.saldo : wallet.getLong("saldo");
        if (balance < total) {
            return fail(m, "01", "Saldo tidak cukup: Rp " + Reply.money(balance) + ", dibutuhkan Rp " + Reply.money(total) + ".");
        }
        if (wallet == null) {
            m.saldo -= total;
        } else {
            wallet.put("saldo", balance - total);
        }
        boolean queued = p.getString("provider").equals("Listrik");
        JSONObject t = new JSONObject().put("id", state.nextId()).put("member", m.id).put("kode", kode).put("tujuan", tujuan)
                .put("tanggal", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("produk", p.getString("nama")).put("status", queued ? "Diproses" : "Sukses")
                .put("harga", Reply.money(total));
        done.add(t);
        JSONObject r = Reply.account(m, queued ? "03" : "00").put("0111", Reply.enc(t.getString("id")));
        if (queued) {
            return r.put("1001", Reply.enc("Transaksi Diproses"))
                    .put("0101", Reply.enc(p.getString("nama") + " ke " + tujuan + " sedang diproses."));
        }
        return r.put("1110", Reply.enc("ok")).put("0101", Reply.enc(p.getString("nama") + " ke " + tujuan + " berhasil."))
                .put("0110", new JSONObject().put("tanggal", t.get("tanggal")).put("produk", t.get("produk"))
                        .put("tujuan", tujuan).put("status", t.get("status")).put("harga", t.get("harga")));
    }

    private static JSONObject fail(Member m, String code, String text) throws Exception {
        return Reply.account(m, code).put("0101", Reply.enc(text));
    }
}
