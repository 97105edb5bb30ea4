/*
 * Gives the home fragment direct references to the views of the home layout, so it needs no
 * lookups of its own. The static inflate method inflates R.layout.fragment_home, adds the result
 * to the parent when asked, and passes the root to the private constructor. The constructor
 * resolves each id once with findViewById and stores the result in a final field. Menu entries
 * come in pairs that share a number, a LinearLayout menuNNN and an ImageView menuIconNNN, beside
 * four banner pagers, a marquee text and a card list. getRoot returns the same ScrollView, which
 * the fragment can return as its view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.quasarix.otoreport.R;

/**
 * View binding of layout fragment_home, written by hand in the shape the build tools generate: one field
 * per view with an id the fragment uses.
 */
public final class FragmentHomeBinding implements ViewBinding {

    /**
     * Root of the inflated layout. The constructor searches from here for every other field, so
     * each bound view must lie inside this ScrollView.
     */
    private final ScrollView rootView;

    /**
     * Each menu row shares its numeric suffix with an icon field below. findViewById returns null
     * when the layout has no view with the id, so a field whose view is gone from the layout holds
     * null rather than failing at inflation.
     */
    public final LinearLayout menuContainer, menu332877, menu332878, menu332880, menu332882, menu25952,
        menu25944, menu495551, menu25954, menu160490, menu77095, menu25951, menu25947, menu25955, menu460088,
        menu455334, menu25950, menu261390, menu455333, menu261388, menu261389, menu455323, menu455324,
        menu455325, menu455326, menu421355;
    public final TextView marqueeText;
    /**
     * Each pager is an independent search from the root, so the order of lookups in the
     * constructor does not change which view a field gets.
     */
    public final ViewPager firstBannerPager, secondBannerPager, thirdBannerPager, fourthBannerPager;
    public final ImageView menuIcon332877, menuIcon332878, menuIcon332880, menuIcon332882, menuIcon25952,
        menuIcon25944, menuIcon495551, menuIcon25954, menuIcon160490, menuIcon77095, menuIcon25951,
        menuIcon25947, menuIcon25955, menuIcon460088, menuIcon455334, menuIcon25950, menuIcon261390,
        menuIcon455333, menuIcon261388, menuIcon261389, menuIcon455323, menuIcon455324, menuIcon455325,
        menuIcon455326, menuIcon421355;
    /**
     * No adapter or layout manager is set here, so the caller must attach both before the list can
     * show items.
     */
    public final RecyclerView cardRecycler;

    /**
     * Private, so inflate is the only way to build a binding. Each field is resolved once and is
     * final, so a view swapped into the hierarchy later is not seen through these fields.
     */
    private FragmentHomeBinding(ScrollView rootView) {
        this.rootView = rootView;
        menuContainer = rootView.findViewById(R.id.menuContainer);
        marqueeText = rootView.findViewById(R.id.marqueeText);
        firstBannerPager = rootView.findViewById(R.id.firstBannerPager);
        menu332877 = rootView.findViewById(R.id.menu332877);
        menuIcon332877 = rootView.findViewById(R.id.menuIcon332877);
        menu332878 = rootView.findViewById(R.id.menu332878);
        menuIcon332878 = rootView.findViewById(R.id.menuIcon332878);
        menu332880 = rootView.findViewById(R.id.menu332880);
        menuIcon332880 = rootView.findViewById(R.id.menuIcon332880);
        menu332882 = rootView.findViewById(R.id.menu332882);
        menuIcon332882 = rootView.findViewById(R.id.menuIcon332882);
        cardRecycler = rootView.findViewById(R.id.cardRecycler);
        secondBannerPager = rootView.findViewById(R.id.secondBannerPager);
        menu25952 = rootView.findViewById(R.id.menu25952);
        menuIcon25952 = rootView.findViewById(R.id.menuIcon25952);
        menu25944 = rootView.findViewById(R.id.menu25944);
        menuIcon25944 = rootView.findViewById(R.id.menuIcon25944);
        menu495551 = rootView.findViewById(R.id.menu495551);
        menuIcon495551 = rootView.findViewById(R.id.menuIcon495551);
        menu25954 = rootView.findViewById(R.id.menu25954);
        menuIcon25954 = rootView.findViewById(R.id.menuIcon25954);
        menu160490 = rootView.findViewById(R.id.menu160490);
        menuIcon160490 = rootView.findViewById(R.id.menuIcon160490);
        menu77095 = rootView.findViewById(R.id.menu77095);
        menuIcon77095 = rootView.findViewById(R.id.menuIcon77095);
        menu25951 = rootView.findViewById(R.id.menu25951);
        menuIcon25951 = rootView.findViewById(R.id.menuIcon25951);
        menu25947 = rootView.findViewById(R.id.menu25947);
        menuIcon25947 = rootView.findViewById(R.id.menuIcon25947);
        menu25955 = rootView.findViewById(R.id.menu25955);
        menuIcon25955 = rootView.findViewById(R.id.menuIcon25955);
        menu460088 = rootView.findViewById(R.id.menu460088);
        menuIcon460088 = rootView.findViewById(R.id.menuIcon460088);
        menu455334 = rootView.findViewById(R.id.menu455334);
        menuIcon455334 = rootView.findViewById(R.id.menuIcon455334);
        menu25950 = rootView.findViewById(R.id.menu25950);
        menuIcon25950 = rootView.findViewById(R.id.menuIcon25950);
        menu261390 = rootView.findViewById(R.id.menu261390);
        menuIcon261390 = rootView.findViewById(R.id.menuIcon261390);
        menu455333 = rootView.findViewById(R.id.menu455333);
        menuIcon455333 = rootView.findViewById(R.id.menuIcon455333);
        thirdBannerPager = rootView.findViewById(R.id.thirdBannerPager);
        menu261388 = rootView.findViewById(R.id.menu261388);
        menuIcon261388 = rootView.findViewById(R.id.menuIcon261388);
        menu261389 = rootView.findViewById(R.id.menu261389);
        menuIcon261389 = rootView.findViewById(R.id.menuIcon261389);
        menu455323 = rootView.findViewById(R.id.menu455323);
        menuIcon455323 = rootView.findViewById(R.id.menuIcon455323);
        menu455324 = rootView.findViewById(R.id.menu455324);
        menuIcon455324 = rootView.findViewById(R.id.menuIcon455324);
        menu455325 = rootView.findViewById(R.id.menu455325);
        menuIcon455325 = rootView.findViewById(R.id.menuIcon455325);
        menu455326 = rootView.findViewById(R.id.menu455326);
        menuIcon455326 = rootView.findViewById(R.id.menuIcon455326);
        menu421355 = rootView.findViewById(R.id.menu421355);
        menuIcon421355 = rootView.findViewById(R.id.menuIcon421355);
        fourthBannerPager = rootView.findViewById(R.id.fourthBannerPager);
    }

    /**
     * Narrows the ViewBinding return type from View to ScrollView, so callers get the scroll
     * container without a cast.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * The layout's root element must be a ScrollView, or the cast below throws ClassCastException.
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent and leaves attaching to the flag below, so the view is added at most once.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // All fields are resolved inside the constructor before the binding is returned, so
        // callers can read them at once.
        return new FragmentHomeBinding((ScrollView) root);
    }
}
