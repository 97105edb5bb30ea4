/*
 * Part of the server stand-in (see StubServer): "D0001" = "1001j", saving a scheduled transaction
 * ("j101" "B" new, "E" edit of "k001"). "3010" "1" runs once at date "3110" + time "3011" (not in
 * the past); "2" repeats by frequency "3101" (1 daily, 2 weekly on day "3001", 3 monthly on day
 * "3111"). Values are encrypted with the member's token.
 */
package stubserver;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

class ScheduleSave implements Handler {
    @Override
    public JSONObject handle(Request req, State state) throws Exception {
        Member m = req.member(state);
        if (m == null) {
            return Reply.timeout();
        }
        String t = m.token;
        JSONObject product = state.products.get(req.dec("1101", t));
        if (product == null) {
            return Reply.account(m, "01").put("0101", Reply.enc("Produk " + req.dec("1101", t) + " tidak dikenal"));
        }
        JSONObject s = req.get("j101").equals("E") ? ScheduleList.find(state, m, req.dec("k001", t)) : new JSONObject();
        if (s == null) {
            return Reply.account(m, "01").put("0101", Reply.enc("Jadwal tidak ditemukan"));
        }
        LocalDateTime at;
        try {
            at = LocalDateTime.of(LocalDate.parse(req.dec("3110", t), DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US)),
                    LocalTime.parse(req.dec("3011", t), DateTimeFormatter.ofPattern("H:m")));
        } catch (Exception e) {
            return Reply.account(m, "01").put("0101", Reply.enc("Tanggal atau jam tidak valid"));
        }
        String mode = req.get("3010");
        if (mode.equals("1") && at.isBefore(LocalDateTime.now())) {
            return Reply.account(m, "01").put("0101", Reply.enc("Waktu jadwal sudah lewat"));
        }
        if (!s.has("id")) {
            s.put("id", state.nextId()).put("kode_reseller", m.id).put("status", "9");
            state.table("schedules").add(s);
        }
        s.put("kodeproduk", product.getString("kode")).put("tujuan", req.dec("0101", t)).put("qty", req.dec("0100", t))
                .put("enduser", req.dec("1010", t)).put("descnotujuan", req.dec("4001", t))
                .put("textnoenduser", req.dec("4010", t)).put("textqty", req.dec("4110", t)).put("jenis", mode)
                .put("frekuensi", req.dec("3101", t)).put("hari", req.dec("3001", t)).put("tgl", req.dec("3111", t))
                .put("tanggal", at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return Reply.account(m, "00").put("0101", Reply.enc("Jadwal " + product.getString("nama") + " ke "
                + s.getString("tujuan") + " disimpan")).put("1001", Reply.enc("Berhasil"));
    }
}
