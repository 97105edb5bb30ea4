/*
 * Part of the server stand-in (see StubServer): "D0001" = "1001s", an action on the member's
 * schedule "k001": "0101" = "D" delete, "A" activate (status "9"), "N" pause (status "1").
 * Values are encrypted with the member's token.
 */
package stubserver;

import org.json.JSONObject;

class ScheduleAction implements Handler {
    @Override
    public JSONObject handle(Request req, State state) throws Exception {
        Member m = req.member(state);
        if (m == null) {
            return Reply.timeout();
        }
        String action = req.dec("0101", m.token);
        JSONObject s = ScheduleList.find(state, m, req.dec("k001", m.token));
        if (s == null || !action.matches("[DAN]")) {
            return Reply.account(m, "01").put("0101", Reply.enc("Jadwal tidak ditemukan"));
        }
        if (action.equals("D")) {
            state.table("schedules").remove(s);
        } else {
            s.put("status", action.equals("A") ? "9" : "1");
        }
        String done = action.equals("D") ? "dihapus" : action.equals("A") ? "diaktifkan" : "dijeda";
        return Reply.account(m, "00").put("0101", Reply.enc("Jadwal " + s.getString("id") + " " + done))
                .put("1001", Reply.enc("Berhasil"));
    }
}
