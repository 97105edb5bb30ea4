package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.quasarix.otoreport.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages of a banner pager. An item's "gambar" is a drawable id written as a decimal string or an
 * image URL, shown with corners of the given radius in px. A tap acts on the item's "jenis" and
 * "link" (see openLink); touching a page pauses the auto-scroll through the shared HomeViewModel.
 */
public class BannerAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<HashMap<String, String>> items;
    private final int radius;
    private final HomeViewModel homeViewModel;

    public BannerAdapter(Activity activity, ArrayList<HashMap<String, String>> items, int radius,
                         HomeViewModel homeViewModel) {
        this.activity = activity;
        this.items = items;
        this.radius = radius;
        this.homeViewModel = homeViewModel;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        HashMap<String, String> item = items.get(position);
        String gambar = item.get("gambar");
        ImageView image = new ImageView(activity);
        Glide.with(activity).load(gambar.matches("\\d+") ? Integer.valueOf(gambar) : gambar)
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(image);
        image.setOnClickListener(v -> openLink(activity, homeViewModel, item.get("jenis"), item.get("link")));
        image.setOnTouchListener((v, event) -> pauseScroll(homeViewModel));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Posts a pause to the banner and card loops (they resume 3 s later). Returns false so the
     * touch still reaches the tap and swipe handling.
     */
    static boolean pauseScroll(HomeViewModel homeViewModel) {
        homeViewModel.setAutoScroll(false);
        return false;
    }

    /**
     * Acts on a banner's or card's link as PilihMetodeBayar's promo footer does: "2" opens the
     * link outside the app, "3" opens it in WebViewActivity and "4" posts it as a menu code for
     * ProductMenuRouter; other kinds do nothing.
     */
    static void openLink(Activity activity, HomeViewModel homeViewModel, String jenis, String link) {
        if ("2".equals(jenis)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } else if ("3".equals(jenis)) {
            Intent i = new Intent(activity, WebViewActivity.class);
            i.putExtra("target", link);
            activity.startActivity(i);
        } else if ("4".equals(jenis)) {
            homeViewModel.setMenuCode(link);
        }
    }
}
