/*
 * Part of the server stand-in (see StubServer): "act" = "10106", the account verification photo
 * upload (multipart, photo under "file"). Keeps the photo with its "casefoto" and "input" (the
 * ID-card number) in table "uploads" and answers with the member's balances.
 */
package stubserver;

import org.json.JSONObject;

import java.util.Base64;

class VerifUpload implements Handler {
    @Override
    public JSONObject handle(Request req, State state) throws Exception {
        Member m = req.member(state);
        if (m == null) {
            return Reply.timeout();
        }
        byte[] photo = req.files.get("file");
        String caseFoto = req.get("casefoto");
        String input = req.get("input").trim();
        if (photo == null || photo.length == 0) {
            return Reply.account(m, "01").put("0011", Reply.enc("Foto kosong. Silakan ambil foto ulang."));
        }
        if (caseFoto.equals("idcard") && input.isEmpty()) {
            return Reply.account(m, "01").put("0011", Reply.enc("Nomor KTP wajib diisi untuk foto KTP."));
        }
        String id = state.nextId();
        state.table("uploads").add(new JSONObject().put("id", id).put("member", m.id).put("casefoto", caseFoto)
                .put("input", input).put("file", Base64.getEncoder().encodeToString(photo)));
        return Reply.account(m, "00").put("0011", Reply.enc("Foto <b>" + caseFoto + "</b> diterima (no. " + id
                + ", " + photo.length + " byte) dan akan diperiksa dalam 1x24 jam."));
    }
}
