package app.dashboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the scheduled-transaction list. Each row map carries the keys JadwalTrxActivity writes
 * (iddata, keterangan, jenisjadwal, waktujadwal, status, ...); the "show more" placeholder row has
 * iddata "showmore", which stays the text of trx_list_id2 because the activity looks for it there.
 */
public class TrxListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<HashMap<String, String>> data;

    public TrxListAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.trx_list_row, parent, false);
        HashMap<String, String> item = data.get(position);
        TextView id = row.findViewById(R.id.trx_list_id2);
        TextView label = row.findViewById(R.id.privatlabel_main);
        id.setText(item.get("iddata"));
        // the placeholder keeps its id text for the click handler but does not show it
        id.setVisibility("showmore".equals(item.get("iddata")) ? View.GONE : View.VISIBLE);
        label.setText(item.get("jenisjadwal"));
        // active ("9") and paused ("1") schedules are told apart by the label colour
        label.setTextColor(ContextCompat.getColor(activity, "1".equals(item.get("status")) ? R.color.jadwal_status_paused : R.color.jadwal_status_active));
        ((TextView) row.findViewById(R.id.trx_list_pesan2)).setText(item.get("keterangan"));
        ((TextView) row.findViewById(R.id.trx_list_waktu2)).setText(item.get("waktujadwal"));
        return row;
    }
}
