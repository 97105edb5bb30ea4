package app.dashboard;

import org.json.JSONObject;

/**
 * Receives a schedule list reply together with the three filter strings of the request that
 * produced it (JadwalTrxActivity passes them back when "show more" asks for the next page).
 */
public interface TrxCallback {
    void onListLoaded(JSONObject respond, String f1, String f2, String f3);
}
