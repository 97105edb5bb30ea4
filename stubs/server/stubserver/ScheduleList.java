/*
 * Part of the server stand-in (see StubServer): "act" = "jdwl", the member's scheduled
 * transactions, 20 a page from offset "dari", narrowed by up to three "key=value" filters
 * ("f1".."f3", e.g. "tujuan=0812": the row's field contains the value).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ScheduleList implements Handler {
    static final String[] DAYS = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};

    @Override
    public JSONObject handle(Request req, State state) throws Exception {
        Member m = req.member(state);
        if (m == null) {
            return Reply.timeout();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : state.table("schedules")) {
            if (s.getString("kode_reseller").equals(m.id) && matches(s, req.dec("f1")) && matches(s, req.dec("f2"))
                    && matches(s, req.dec("f3"))) {
                rows.add(row(s, state));
            }
        }
        int from = req.dec("dari").isEmpty() ? 0 : Integer.parseInt(req.dec("dari"));
        int to = Math.min(rows.size(), from + 20);
        return Reply.account(m, "00").put("0101", new JSONArray(rows.subList(Math.min(from, to), to)))
                .put("1001", rows.size()).put("0110", to).put("0111", to + " dari " + rows.size() + " jadwal");
    }

    private static boolean matches(JSONObject s, String filter) {
        int eq = filter.indexOf('=');
        return eq < 0 || s.optString(filter.substring(0, eq)).contains(filter.substring(eq + 1));
    }

    /** The stored schedule plus the product names and the three display texts of a list row. */
    private static JSONObject row(JSONObject s, State state) throws Exception {
        JSONObject p = state.products.get(s.getString("kodeproduk"));
        String time = s.getString("tanggal").substring(11, 16);
        String freq = s.getString("frekuensi");
        boolean once = s.getString("jenis").equals("1");
        return new JSONObject(s.toString()).put("namaproduk", p.getString("nama")).put("namaprovider", p.getString("provider"))
                .put("infotujuan", p.getString("nama") + " ke " + s.getString("tujuan"))
                .put("jenistxt", (once ? "Sekali" : freq.equals("1") ? "Harian" : freq.equals("2") ? "Mingguan" : "Bulanan")
                        + (s.getString("status").equals("1") ? " (dijeda)" : ""))
                .put("infowaktu", once ? s.getString("tanggal").substring(0, 16)
                        : freq.equals("1") ? "Setiap hari " + time
                        : freq.equals("2") ? "Setiap " + DAYS[Integer.parseInt(s.getString("hari")) - 1] + " " + time
                        : "Setiap tanggal " + s.getString("tgl") + " " + time);
    }

    /** The member's schedule with this id, or null. */
    static JSONObject find(State state, Member m, String id) throws Exception {
        for (JSONObject s : state.table("schedules")) {
            if (s.getString("id").equals(id) && s.getString("kode_reseller").equals(m.id)) {
                return s;
            }
        }
        return null;
    }
}
