/*
 * Part of the server stand-in (see StubServer): "C0001" = "1up01d", the payment screen's promo
 * footer for the product type "cttn" and product "prd": text, image, action ("3" = open in the
 * app's web view) and target. An unknown product gets no footer.
 */
package stubserver;

import org.json.JSONObject;

class PromoFooter implements Handler {
    @Override
    public JSONObject handle(Request req, State state) throws Exception {
        JSONObject p = state.products.get(req.get("prd"));
        if (p == null) {
            return new JSONObject().put("0001", "01");
        }
        String type = req.get("cttn");
        return new JSONObject().put("0001", "00")
                .put("fmtxt1", "Promo " + type + ": <b>" + p.getString("nama") + "</b> dari " + p.getString("provider"))
                .put("fmtxt2", "Harga mulai Rp " + Reply.money(p.getLong("harga")))
                .put("fmgbr", "https://img.example/promo/" + p.getString("kode") + ".png")
                .put("fmjns", "3")
                .put("fmtarget", "https://promo.example/" + type.toLowerCase().replace(' ', '-'));
    }
}
