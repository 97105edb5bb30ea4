/*
 * Binds a list of title strings to plain TextViews built in code. selectedPosition, set through
 * setSelectedPosition, decides which bound tab is selected and coloured, and each tap passes the
 * holder's current adapter position to the listener.
 */
package com.quasarix.otoreport;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Horizontal tabs of the schedule form's repeat frequencies. A tap reports (position, title, view)
 * to the listener; the tab at the selected position is highlighted (a position outside the list,
 * as the form's one-time mode uses, highlights none).
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabHolder> {
    public interface OnTabClickListener {
        void onTabClick(int position, String title, View view);
    }

    private final List<String> titles;
    private final OnTabClickListener listener;
    /**
     * Starts at 0, so the first tab is highlighted until the form sets another position.
     */
    private int selectedPosition = 0;

    public TabAdapter(List<String> titles, OnTabClickListener listener) {
        this.titles = titles;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Changes no view by itself; the adapter must be notified before bound tabs repaint.
        selectedPosition = position;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tab = new TextView(parent.getContext());
        // 12 dp in pixels; for example, density 2.0 gives 24 px at the sides and 12 px at top and
        // bottom.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad / 2, pad, pad / 2);
        tab.setGravity(Gravity.CENTER);
        return new TabHolder(tab);
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        TextView tab = (TextView) holder.itemView;
        String title = titles.get(position);
        tab.setText(title);
        tab.setSelected(position == selectedPosition);
        tab.setTextColor(ContextCompat.getColor(tab.getContext(), position == selectedPosition ? R.color.jadwal_tab_selected : R.color.jadwal_tab_idle));
        // The position is read at tap time rather than captured at bind time, so it stays correct
        // after items move; it can be NO_POSITION (-1) during a layout change.
        tab.setOnClickListener(v -> listener.onTabClick(holder.getAdapterPosition(), title, v));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        TabHolder(View itemView) {
            super(itemView);
        }
    }
}
