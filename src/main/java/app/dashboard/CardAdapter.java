package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cards of a card list on the given item layout (item_card_grid or item_card_grid3, both holding
 * card_image). A card is itemSize dp high and 4/3 of that wide and shows the image URL in
 * "gambar"; a tap acts on "jenis" and "link" like a banner. In a list that scrolls by itself, a
 * touch pauses the auto-scroll.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {

    private final Activity activity;
    private final ArrayList<HashMap<String, String>> cards;
    private final int layout;
    private final int itemSize;
    private final HomeViewModel homeViewModel;
    private final Boolean autoScroll;

    public CardAdapter(Activity activity, ArrayList<HashMap<String, String>> cards, int layout, int itemSize,
                       HomeViewModel homeViewModel, Boolean autoScroll) {
        this.activity = activity;
        this.cards = cards;
        this.layout = layout;
        this.itemSize = itemSize;
        this.homeViewModel = homeViewModel;
        this.autoScroll = autoScroll;
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        CardHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.card_image);
        }
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardHolder holder = new CardHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
        ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        lp.height = Math.round(itemSize * activity.getResources().getDisplayMetrics().density);
        lp.width = lp.height * 4 / 3;
        return holder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        HashMap<String, String> card = cards.get(position);
        Glide.with(activity).load(card.get("gambar")).into(holder.image);
        holder.itemView.setOnClickListener(v -> BannerAdapter.openLink(activity, homeViewModel, card.get("jenis"), card.get("link")));
        if (autoScroll) {
            holder.itemView.setOnTouchListener((v, event) -> BannerAdapter.pauseScroll(homeViewModel));
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
