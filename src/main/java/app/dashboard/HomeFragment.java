/*
 * Builds a home dashboard screen from a fixed set of menu tiles, up to four banner pagers and one
 * card strip loaded from the server. onCreate reads the member id and home type from the
 * arguments, and onViewCreated lays out the tiles, each routed by its code through
 * ProductMenuRouter. When the member id is non-empty, onViewCreated also starts the banners and
 * requests the card section on a background client. Member data from the activity-scoped
 * DataViewModel reaches bindHomeData, which hides the listed tiles and fills the marquee; onResume
 * applies both again. Every banner and card loop runs on uiHandler and moves only while
 * autoScrollEnabled is set, which lifecycle callbacks and a HomeViewModel flag toggle.
 */
package app.dashboard;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ApiClient2;
import com.quasarix.otoreport.library.ApiResponse;
import com.quasarix.otoreport.library.CenterZoomLayoutManager;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.ScaledDrawable;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import databinding.FragmentHomeBinding;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {


    /**
     * Valid from onCreateView until onDestroyView sets it to null, so code running after the view
     * is gone must not reach it.
     */
    private FragmentHomeBinding binding;

    /**
     * Activity-scoped, so the banner and card adapters given this instance share its menu-code and
     * auto-scroll LiveData with this fragment.
     */
    private HomeViewModel homeViewModel;

    setting settingsStore;
    /**
     * Main-looper handler created in onViewCreated; it carries every banner and card loop, which
     * is why clearing it in onDestroyView and onDestroy stops them all.
     */
    private Handler uiHandler;
    /**
     * Non-null only while a 3-second resume of auto-scrolling is pending after
     * setAutoScroll(false).
     */
    private Handler autoScrollHandler;
    /**
     * Assigned in bindHomeData; onResume writes the marquee through it once homeData carries a
     * template.
     */
    private TextView balanceText;

    int pageIndex = 0;
    /**
     * Set in onCreate: on a high-memory device itemWidth is half the screen width, otherwise
     * screenWidth itself is halved and itemWidth is a quarter of the original.
     */
    int screenWidth;
    int itemWidth;

    /**
     * bindHomeData assigns a new object here, while the ProductMenuRouter built in onViewCreated
     * keeps the object held at that moment.
     */
    ApiResponse homeData = new ApiResponse();
    /**
     * Taken from the "idmem" argument; while it is empty, onViewCreated sets up no banners and no
     * card section.
     */
    private String memberId = "";

    /**
     * Reassigned before each banner list is built, so every pager gets its own one-slide map.
     */
    HashMap bannerItem;
    HashMap extras = new HashMap();

    private DataViewModel dataViewModel;
    /**
     * Hidden menu codes as received; each check wraps them in pipes, so "12|34" becomes "|12|34|".
     */
    private String filterTag;

    // Requests a home section, sending the serving GSM cell along when the permissions allow it
    class RequestCallable implements Callable<JSONObject> {
        /**
         * Section code passed as requestParam in the server request.
         */
        private final String requestParam;
        // Taken on the main thread: call() runs in the background, where the fragment may be gone.
        private final Context context = requireActivity().getApplicationContext();

        /**
         * Runs on the main thread inside loadHomeSection, which is where the context field
         * initializer calls requireActivity().
         */
        public RequestCallable(String param) {
            this.requestParam = param;
        }

        @Override
        public JSONObject call() {
            // A new client per call, so concurrent section requests share no client state.
            ApiClient2 api = new ApiClient2();
            // Empty string when no registration id has been stored yet.
            String regID = PreferenceManager.getDefaultSharedPreferences(context).getString("regID", "");
            // These defaults, empty strings and zero, are what gets sent whenever no GSM cell can
            // be read.
            String MNC = "";
            String MCC = "";
            int cell = 0;
            int lac = 0;

            // Both permissions are required; if either is missing the request still goes out with
            // the defaults.
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Non-GSM phones skip cell lookup entirely and keep the defaults.
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = tm.getNetworkOperator();
                    // With no operator string there is nothing to split into country and network
                    // codes, so the defaults stay.
                    if ((networkOperator != null) && (!networkOperator.isEmpty())) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) { // Android 10 and newer
                            List<CellInfo> cellInfo = tm.getAllCellInfo();
                            // The loop never breaks, so the last GSM entry with usable ids wins.
                            // Integer.MAX_VALUE is the platform's unavailable marker and such
                            // entries are skipped.
                            for (int i = 0; cellInfo != null && i < cellInfo.size(); i++) {
                                if (cellInfo.get(i) instanceof CellInfoGsm) {
                                    CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo.get(i);
                                    CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
                                    if ((cellIdentityGsm.getCid() != Integer.MAX_VALUE) && (cellIdentityGsm.getLac() != Integer.MAX_VALUE)) {
                                        cell = cellIdentityGsm.getCid();
                                        lac = cellIdentityGsm.getLac();
                                        MNC = cellIdentityGsm.getMncString();
                                        MCC = cellIdentityGsm.getMccString();
                                        // The string getters may return null; empty strings keep
                                        // the later request arguments non-null.
                                        if (MNC == null) {
                                            MNC = "";
                                        }
                                        if (MCC == null) {
                                            MCC = "";
                                        }
                                    }
                                }
                            }
                        } else {
                            // The cast relies on the GSM phone-type check above.
                            GsmCellLocation loc = (GsmCellLocation) tm.getCellLocation();
                            if (loc != null) {
                                cell = loc.getCid();
                                // Masking keeps the low 16 bits, so an unknown LAC of -1 is sent
                                // as 65535.
                                lac = loc.getLac() & 0xffff;
                                // An operator string shorter than three characters leaves both
                                // codes empty. Example: "310260" gives MCC "310" and MNC "260".
                                if (networkOperator.length() >= 3) {
                                    MCC = networkOperator.substring(0, 3);   // MCC is the first three digits, MNC the rest
                                    MNC = networkOperator.substring(3);
                                }
                            } else {
                                MCC = "";
                                MNC = "";
                            }
                        }
                    } else {
                        MCC = "";
                        MNC = "";
                    }
                }
            } else {
                MCC = "";
                MNC = "";
            }


            // Cell and LAC go out as decimal strings; memberId is read from the fragment when
            // call() runs, not when the callable was built.
            return api.requestData(memberId, regID, "sldr2", "", "", requestParam, "",
                            Integer.toString(cell), Integer.toString(lac), MCC, MNC);
        }
    }

    /**
     * When false, banner and card loops keep rescheduling but do not move anything.
     */
    boolean autoScrollEnabled = false;
    boolean refreshing = false;

    /**
     * Filled in onViewCreated in tile order; bindHomeData and onResume walk it to show or hide
     * tiles.
     */
    ArrayList menuItems;

    int screenDensity;

    String lastSaldo = "";
    String lastKomisi = "";
    String lastPoin = "";
    String lastNama = "";
    String lastEwallet = "";
    String lastIdMember = "";

    /**
     * From the "home" argument.
     */
    int homeType;

    /**
     * Tinted and sized in onViewCreated; each pair stays null if either of its drawables failed to
     * load.
     */
    ScaledDrawable leftIcon, rightIcon, thirdIcon;
    ScaledDrawable leftIconAlt, rightIconAlt, thirdIconAlt;

    /**
     * Padding is set in onViewCreated and again in onConfigurationChanged.
     */
    LinearLayout menuLayout;

    /**
     * onCreate calls getArguments() without a null check, so the fragment must be created through
     * this factory or with these two keys.
     */
    public static HomeFragment newInstance(int home, String memberid) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("home", home);
        args.putString("idmem", memberid);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The binding is kept until onDestroyView clears it. Every view lookup in this class goes through it.
        binding = FragmentHomeBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        autoScrollEnabled = false;
        // This clears every pending post on uiHandler. Banner and card loops reschedule themselves
        // on each tick, so this and onDestroyView are what stop them.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner and card loops hold this view's pagers and lists; onViewCreated starts them again.
        uiHandler.removeCallbacksAndMessages(null);
        this.binding = null;
    }

    /**
     * False when the system flags the device as low-RAM or its per-app memory class is under 128
     * MB; a class of 96, for example, counts as low.
     */
    boolean isHighMemoryDevice() {
        ActivityManager man = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean onLowMemoryDevice = man.isLowRamDevice() || man.getMemoryClass() < 128;
        return !onLowMemoryDevice;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Loops stay scheduled; they only stop moving until onResume or the HomeViewModel flag
        // turns this back on.
        autoScrollEnabled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables movement without restarting loops, since the posts on uiHandler were never
        // removed.
        autoScrollEnabled = true;

        if (!homeData.getInfoTemplate().isEmpty()) {
            // Literal replacement of placeholders; "[saldoewallet]" cannot match inside
            // "[saldoewallet2]", so order does not matter for plain values. Example: "ID
            // [idmember] [saldo]" with "A1" and "5000" gives "ID A1 5000".
            String infoText = homeData.getInfoTemplate().replace("[idmember]", homeData.getUserId())
                    .replace("[saldo]", homeData.getSaldo())
                    .replace("[saldoewallet]", homeData.getSaldoEwallet1())
                    .replace("[saldoewallet2]", homeData.getSaldoEwallet2())
                    .replace("[saldoewallet3]", homeData.getSaldoEwallet3())
                    .replace("[saldoewallet4]", homeData.getSaldoEwallet4())
                    .replace("[saldoewallet5]", homeData.getSaldoEwallet5())
                    .replace("[komisi]", homeData.getCommission())
                    .replace("[nama]", homeData.getName())
                    .replace("[poin]", homeData.getPoints());

            balanceText.setText(infoText);
            // A marquee-ellipsized TextView only scrolls while selected.
            balanceText.setSelected(true);

            balanceText.setText(infoText);
            balanceText.setSelected(true);
            if (!homeData.getHiddenMenus().isEmpty()) { filterTag = homeData.getHiddenMenus(); }
        }


        // Reapplies tile visibility with the latest hidden list: listed tiles are hidden, the rest
        // shown again. An empty list leaves visibility as it was.
        if (!homeData.getHiddenMenus().isEmpty()) {
            filterTag = homeData.getHiddenMenus();
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItem2 item = (MenuItem2) menuItems.get(i);
                if (ApiClient2.containsCode(item.getCode(), "|" + filterTag + "|")) {
                    item.getLayout().setVisibility(View.GONE);
                } else {
                    item.getLayout().setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        autoScrollEnabled = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Settings helper bound to the host activity.
        settingsStore = new setting(requireActivity());

        autoScrollEnabled = true;
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        // Must exist before any scheduleSlide or loadHomeSection call below, since both post to
        // it.
        uiHandler = new Handler(Looper.getMainLooper());

        // All tile clicks and posted menu codes go through this one router.
        ProductMenuRouter route = new ProductMenuRouter(requireActivity(), homeData);
        menuItems = new ArrayList();

        menuLayout = binding.menuContainer;
        // Truncated to an int, so a density of 2.75 becomes 2 and the 30-unit bottom padding is 60
        // px rather than 82.
        screenDensity = (int) Resources.getSystem().getDisplayMetrics().density;

        // In landscape each side gets a quarter of the screen width, so at 2000 px wide the tiles
        // use the middle 1000 px. Bottom padding is nav_size when navBarVisible is "yes", else 30
        // times screenDensity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int w = ApiClient2.getScreenWidth(requireActivity());
            int np = 0;
            if (setting.navBarVisible.equals("yes")) { np = (w / 4); } else { np = (w / 4); }
            if (setting.navBarVisible.equals("yes")) { menuLayout.setPadding(np, 0, np, getResources().getDimensionPixelSize(R.dimen.nav_size)); } else {
                menuLayout.setPadding(np, 0, np, screenDensity * 30); }
        } else {
            if (setting.navBarVisible.equals("yes")) { menuLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.nav_size)); } else {
                menuLayout.setPadding(0, 0, 0, screenDensity * 30); }
        }


        // Each icon is loaded separately, and mutate() below gives it its own state, so tinting
        // one does not recolor other users of the same resource.
        Drawable left, right, third, leftAlt, rightAlt, thirdAlt;
        left = ResourcesCompat.getDrawable(getResources(), R.drawable.icon, null);
        leftAlt = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_transparent, null);

        right =  ResourcesCompat.getDrawable(getResources(), R.drawable.icon, null);
        rightAlt = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_transparent, null);

        third =  ResourcesCompat.getDrawable(getResources(), R.drawable.icon, null);
        thirdAlt = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_transparent, null);


        if ((left != null) && (leftAlt != null)) {
            DrawableCompat.setTint(left.mutate(), getResources().getColor(R.color.left_icon));
            DrawableCompat.setTint(leftAlt.mutate(), getResources().getColor(R.color.left_icon));

            leftIcon = new ScaledDrawable(left);
            leftIconAlt = new ScaledDrawable(leftAlt);

            // Bounds are a square of icon_size pixels for both the normal and the transparent
            // variant.
            leftIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size),
                    getResources().getDimensionPixelSize(R.dimen.icon_size));
            leftIconAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size),
                    getResources().getDimensionPixelSize(R.dimen.icon_size));
        }

        if ((right != null) && (rightAlt != null)) {
            DrawableCompat.setTint(right.mutate(), getResources().getColor(R.color.middle_icon));
            DrawableCompat.setTint(rightAlt.mutate(), getResources().getColor(R.color.middle_icon));

            rightIcon = new ScaledDrawable(right);
            rightIconAlt = new ScaledDrawable(rightAlt);

            rightIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size),
                    getResources().getDimensionPixelSize(R.dimen.icon_size));
            rightIconAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size),
                    getResources().getDimensionPixelSize(R.dimen.icon_size));
        }

        if ((third != null) && (thirdAlt != null)) {
            DrawableCompat.setTint(third.mutate(), getResources().getColor(R.color.right_icon));
            DrawableCompat.setTint(thirdAlt.mutate(), getResources().getColor(R.color.right_icon));

            thirdIcon = new ScaledDrawable(third);
            thirdIconAlt = new ScaledDrawable(thirdAlt);

            thirdIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size),
                    getResources().getDimensionPixelSize(R.dimen.icon_size));
            thirdIconAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size),
                    getResources().getDimensionPixelSize(R.dimen.icon_size));
        }

        PaymentViewModel paymentViewModel =
            new ViewModelProvider(requireActivity()).get(PaymentViewModel.class);



        // Same three steps for every tile: Glide loads the icon (144×144, 500×200 for wide tiles,
        // or no override), a click routes the tile's code, and a MenuItem2 records the code for
        // visibility filtering.
        Glide.with(requireActivity()).load(R.drawable.menu_deposit).override(144,144).into(binding.menuIcon332877);
        binding.menu332877.setOnClickListener(view1 -> openService332877(route, view1));
        menuItems.add(new MenuItem2("332877", "",  binding.menu332877));

        Glide.with(requireActivity()).load(R.drawable.menu_transfer).override(144,144).into(binding.menuIcon332878);
        binding.menu332878.setOnClickListener(view1 -> openService332878(route, view1));
        menuItems.add(new MenuItem2("332878", "",  binding.menu332878));

        Glide.with(requireActivity()).load(R.drawable.menu_withdraw).override(144,144).into(binding.menuIcon332880);
        binding.menu332880.setOnClickListener(view1 -> openService332880(route, view1));
        menuItems.add(new MenuItem2("332880", "",  binding.menu332880));


        Glide.with(requireActivity()).load(R.drawable.menu_history).override(144,144).into(binding.menuIcon332882);
        binding.menu332882.setOnClickListener(view1 -> openService332882(route, view1));
        menuItems.add(new MenuItem2("332882", "",  binding.menu332882));

        Glide.with(requireActivity()).load(R.drawable.data_inquiry).override(500,200).into(binding.menuIcon25952);
        binding.menu25952.setOnClickListener(view1 -> openService25952(route, view1));
        menuItems.add(new MenuItem2("25952", "",  binding.menu25952));

        Glide.with(requireActivity()).load(R.drawable.data_deposit).override(144,144).into(binding.menuIcon25944);
        binding.menu25944.setOnClickListener(view1 -> openService25944(route, view1));
        menuItems.add(new MenuItem2("25944", "",  binding.menu25944));

        Glide.with(requireActivity()).load(R.drawable.data_history).override(144,144).into(binding.menuIcon495551);
        binding.menu495551.setOnClickListener(view1 -> openService495551(route, view1));
        menuItems.add(new MenuItem2("495551", "", binding.menu495551));

        Glide.with(requireActivity()).load(R.drawable.data_gallery).override(144,144).into(binding.menuIcon25954);
        binding.menu25954.setOnClickListener(view1 -> openService25954(route, view1));
        menuItems.add(new MenuItem2("25954", "",  binding.menu25954));


        Glide.with(requireActivity()).load(R.drawable.data_profile).override(144,144).into(binding.menuIcon160490);
        binding.menu160490.setOnClickListener(view1 -> openService160490(route, view1));
        menuItems.add(new MenuItem2("160490", "",  binding.menu160490));


        Glide.with(requireActivity()).load(R.drawable.data_agent).override(144,144).into(binding.menuIcon77095);
        binding.menu77095.setOnClickListener(view1 -> openService77095(route, view1));
        menuItems.add(new MenuItem2("77095", "",  binding.menu77095));



        Glide.with(requireActivity()).load(R.drawable.data_bank).override(144,144).into(binding.menuIcon25951);
        binding.menu25951.setOnClickListener(view1 -> openService25951(route, view1));
        menuItems.add(new MenuItem2("25951", "",  binding.menu25951));


        Glide.with(requireActivity()).load(R.drawable.data_uplink).override(144,144).into(binding.menuIcon25947);
        binding.menu25947.setOnClickListener(view1 -> openService25947(route, view1));
        menuItems.add(new MenuItem2("25947", "",  binding.menu25947));

        Glide.with(requireActivity()).load(R.drawable.data_password).override(144,144).into(binding.menuIcon25955);
        binding.menu25955.setOnClickListener(view1 -> openService25955(route, view1));
        menuItems.add(new MenuItem2("25955", "", binding.menu25955));

        Glide.with(requireActivity()).load(R.drawable.data_admin).override(500,200).into(binding.menuIcon460088);
        binding.menu460088.setOnClickListener(view1 -> openService460088(route, view1));
        menuItems.add(new MenuItem2("460088", "", binding.menu460088));

        Glide.with(requireActivity()).load(R.drawable.data_series).into(binding.menuIcon455334);
        binding.menu455334.setOnClickListener(view1 -> openService455334(route, view1));
        menuItems.add(new MenuItem2("455334", "",  binding.menu455334));

        Glide.with(requireActivity()).load(R.drawable.data_bonus).into(binding.menuIcon25950);
        binding.menu25950.setOnClickListener(view1 -> openService25950(route, view1));
        menuItems.add(new MenuItem2("25950", "", binding.menu25950));

        Glide.with(requireActivity()).load(R.drawable.data_wallet).into(binding.menuIcon261390);
        binding.menu261390.setOnClickListener(view1 -> openService261390(route, view1));
        menuItems.add(new MenuItem2("261390", "", binding.menu261390));

        Glide.with(requireActivity()).load(R.drawable.data_series_2).into(binding.menuIcon455333);
        binding.menu455333.setOnClickListener(view1 -> openService455333(route, view1));
        menuItems.add(new MenuItem2("455333", "",  binding.menu455333));



        Glide.with(requireActivity()).load(R.drawable.data_invite).override(500,200).into(binding.menuIcon261388);
        binding.menu261388.setOnClickListener(view1 -> openService261388(route, view1));
        menuItems.add(new MenuItem2("261388", "", binding.menu261388));

        Glide.with(requireActivity()).load(R.drawable.data_billing).override(500,200).into(binding.menuIcon261389);
        binding.menu261389.setOnClickListener(view1 -> openService261389(route, view1));
        menuItems.add(new MenuItem2("261389", "",  binding.menu261389));

        Glide.with(requireActivity()).load(R.drawable.sub_voucher).into(binding.menuIcon455323);
        binding.menu455323.setOnClickListener(view1 -> openService455323(route, view1));
        menuItems.add(new MenuItem2("455323", "",  binding.menu455323));


        Glide.with(requireActivity()).load(R.drawable.sub_billing_pulsa).into(binding.menuIcon455324);
        binding.menu455324.setOnClickListener(view1 -> openService455324(route, view1));
        menuItems.add(new MenuItem2("455324", "",  binding.menu455324));


        Glide.with(requireActivity()).load(R.drawable.sub_billing_etoll).into(binding.menuIcon455325);
        binding.menu455325.setOnClickListener(view1 -> openService455325(route, view1));
        menuItems.add(new MenuItem2("455325", "",  binding.menu455325));


        Glide.with(requireActivity()).load(R.drawable.sub_billing_internet).into(binding.menuIcon455326);
        binding.menu455326.setOnClickListener(view1 -> openService455326(route, view1));
        menuItems.add(new MenuItem2("455326", "",  binding.menu455326));


        Glide.with(requireActivity()).load(R.drawable.menu_nfc_lite).override(500,200).into(binding.menuIcon421355);
        binding.menu421355.setOnClickListener(view1 -> openService421355(route, view1));
        menuItems.add(new MenuItem2("421355", "",  binding.menu421355));

        // Bound to the view lifecycle so delivery stops when the view is destroyed; bindHomeData
        // receives this fragment's root view.
        dataViewModel.getMemberData().observe(getViewLifecycleOwner(), data -> bindHomeData(view, data));
        if (!memberId.isEmpty()) {
            if (binding.cardRecycler != null) {
                // Section "8" with card type "2" gives a horizontal list using item_card_grid,
                // auto-scrolling every 5000 ms with item size 210.
                loadHomeSection("8", binding.cardRecycler, "2", true, 5000, 210);
            }
        }

        if (!memberId.isEmpty()) {
            ViewPager slideViewPager = binding.firstBannerPager;
            ArrayList bannerImages = new ArrayList<>();

            bannerItem = new HashMap<>();
            // The slide holds a drawable resource id as a string, with type "1" and no link.
            bannerItem.put("gambar", String.valueOf(R.drawable.slide_default_001));
            bannerItem.put("jenis", "1");
            bannerItem.put("link", "");
            bannerImages.add(bannerItem);
            final BannerAdapter viewPagerAdapter = new BannerAdapter(requireActivity(), bannerImages, 40, homeViewModel);
            slideViewPager.setAdapter(viewPagerAdapter);
            slideViewPager.setCurrentItem(0);
            final int delay = 5000;

            // The first advance happens after the delay; advanceBanner then reposts itself. With a
            // single slide every tick wraps back to page 0.
            scheduleSlide(delay, slideViewPager, viewPagerAdapter);
        }

        if (!memberId.isEmpty()) {
            ViewPager slideViewPager = binding.secondBannerPager;
            ArrayList bannerImages = new ArrayList<>();

            bannerItem = new HashMap<>();
            bannerItem.put("gambar", String.valueOf(R.drawable.slide_default_002));
            bannerItem.put("jenis", "1");
            bannerItem.put("link", "");
            bannerImages.add(bannerItem);

            final BannerAdapter viewPagerAdapter = new BannerAdapter(requireActivity(), bannerImages, 40, homeViewModel);
            slideViewPager.setAdapter(viewPagerAdapter);
            slideViewPager.setCurrentItem(0);
            final int delay = 5000;


            scheduleSlide(delay, slideViewPager, viewPagerAdapter);
        }


        if (!memberId.isEmpty()) {
            ViewPager slideViewPager = binding.thirdBannerPager;
            ArrayList bannerImages = new ArrayList<>();

            bannerItem = new HashMap<>();
            bannerItem.put("gambar", String.valueOf(R.drawable.slide_default_003));
            bannerItem.put("jenis", "1");
            bannerItem.put("link", "");
            bannerImages.add(bannerItem);
            final BannerAdapter viewPagerAdapter = new BannerAdapter(requireActivity(), bannerImages, 40, homeViewModel);
            slideViewPager.setAdapter(viewPagerAdapter);
            slideViewPager.setCurrentItem(0);
            final int delay = 5000;


            scheduleSlide(delay, slideViewPager, viewPagerAdapter);
        }

        if (!memberId.isEmpty()) {
            ViewPager slideViewPager = binding.fourthBannerPager;
            ArrayList bannerImages = new ArrayList<>();

            bannerItem = new HashMap<>();
            bannerItem.put("gambar", String.valueOf(R.drawable.slide_default_004));
            bannerItem.put("jenis", "1");
            bannerItem.put("link", "");
            bannerImages.add(bannerItem);
            final BannerAdapter viewPagerAdapter = new BannerAdapter(requireActivity(), bannerImages, 40, homeViewModel);
            slideViewPager.setAdapter(viewPagerAdapter);
            slideViewPager.setCurrentItem(0);
            final int delay = 5000;

            scheduleSlide(delay, slideViewPager, viewPagerAdapter);
        }


        // Menu codes posted to HomeViewModel are routed here; openPostedMenu clears the code so it
        // fires once.
        homeViewModel.getMenuCode().observe(getViewLifecycleOwner(), s -> openPostedMenu(route, s));

        // Lets other components pause auto-scrolling; see setAutoScroll for the 3-second resume.
        homeViewModel.getAutoScroll().observe(getViewLifecycleOwner(), bool -> {
            setAutoScroll(bool);
        });


    }

    private void scheduleSlide(int delay, ViewPager slideViewPager,
                               BannerAdapter viewPagerAdapter) {
        // One post per call; the loop continues only because advanceBanner calls back here.
        uiHandler.postDelayed(() -> advanceBanner(slideViewPager, viewPagerAdapter, delay), delay);
    }

    /**
     * The network call runs on an ApiClient thread. The result is delivered to handleResponseOnUi.
     */
    private void loadHomeSection(String code, RecyclerView recyclerView, String jenisCard,
                                 Boolean autoScroll, int scrollDelay, int itemSize) {
        // The callable is created here on the main thread so its context field is captured before
        // the background call.
        new ApiClient().execute(new RequestCallable(code),
                result -> handleResponseOnUi(jenisCard, itemSize, autoScroll, recyclerView, scrollDelay, result));
    }

    private void handleResponseOnUi(String jenisCard, int itemSize, Boolean autoScroll, RecyclerView recyclerView,
                                    int scrollDelay, JSONObject response) {
        // Results arriving after the fragment is detached are dropped instead of reaching
        // requireActivity().
        if (isAdded()) {
            requireActivity().runOnUiThread(() -> showHomeSection(response, jenisCard, itemSize, autoScroll, recyclerView, scrollDelay));
        }
    }

    private void showHomeSection(JSONObject response, String jenisCard, int itemSize, Boolean autoScroll,
                                 RecyclerView recyclerView, int scrollDelay) {
        CryptoHelper crypto = new CryptoHelper();
        try {
            // Keys are tested in order, so a response carrying "0101", "0102" and "0103" takes the
            // second branch even when "0001" is "04". A missing key counts as null for isNull.
            if (response != null && !response.isNull("0001") && response.isNull("0102")) {
                String content = response.getString("0101");
                // "0101" must parse as JSON and "1001" must be positive; if "0101" is not an
                // array, getJSONArray throws and the catch below drops the section.
                if (new ApiClient2().isValidJson(content) && response.getInt("1001") > 0) {
                    ArrayList cards = new ArrayList<>();
                    JSONArray cardArray = response.getJSONArray("0101");
                    if (cardArray.length() > 0) {
                        for (int i = 0; i < cardArray.length(); i++) {
                            // Any card lacking "gambar", "jenis" or "linkweb" throws, and no card
                            // from this response is shown.
                            JSONObject card = cardArray.getJSONObject(i);
                            HashMap cardItem = new HashMap<>();
                            cardItem.put("gambar", card.getString("gambar"));
                            cardItem.put("jenis", card.getString("jenis"));
                            cardItem.put("link", card.getString("linkweb"));
                            cards.add(cardItem);
                        }
                    }
                    CardAdapter adapter;
                    LinearLayoutManager layoutManager;
                    // Type "2" uses item_card_grid with a plain layout manager; any other type
                    // uses item_card_grid3 with CenterZoomLayoutManager. Both are
                    // LinearLayoutManagers, which the scroll helpers cast to.
                    if (jenisCard.equals("2")) {
                        adapter = new CardAdapter(requireActivity(), cards, R.layout.item_card_grid, itemSize, homeViewModel, autoScroll);
                        layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
                    } else {
                        adapter = new CardAdapter(requireActivity(), cards, R.layout.item_card_grid3, itemSize, homeViewModel, autoScroll);
                        layoutManager = new CenterZoomLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
                    }
                    if (recyclerView != null) {
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        new LinearSnapHelper().attachToRecyclerView(recyclerView);
                        CardAdapter cardAdapter = adapter;
                        // One nudge after 500 ms happens whether or not autoScroll is set; it also
                        // ignores autoScrollEnabled.
                        uiHandler.postDelayed(() -> scrollRecyclerNext(recyclerView, cardAdapter), 500L);
                        if (autoScroll) {
                            scheduleRecyclerScroll(scrollDelay, adapter, recyclerView);
                        }
                    }
                }
            } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                // Title, message and button text arrive encrypted; the button opens the store listing
                String title = new String(crypto.decrypt(response.getString("0101"), ""));
                // Each field is decrypted separately, and any failure lands in the catch below
                // without showing the dialog.
                String body = new String(crypto.decrypt(response.getString("0102"), ""));
                String buttonText = new String(crypto.decrypt(response.getString("0103"), ""));
                SpannableString message = new SpannableString(body);
                Linkify.addLinks(message, Linkify.WEB_URLS);
                Dialog dialog = new AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(message)
                        .setPositiveButton(buttonText, this::openPlayStore).create();
                dialog.show();
                // The message view exists only after show(); LinkMovementMethod makes the Linkify
                // spans clickable.
                View messageView = dialog.findViewById(android.R.id.message);
                if (messageView instanceof TextView) {
                    ((TextView) messageView).setTextIsSelectable(true);
                    ((TextView) messageView).setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")
                    && response.getString("0001").equals("04")) {
                // Status "04": show the message and log the member out on confirm
                String title = new String(crypto.decrypt(response.getString("0101"), ""));
                String body = new String(crypto.decrypt(response.getString("0102"), ""));
                SpannableString message = new SpannableString(body);
                Linkify.addLinks(message, Linkify.WEB_URLS);
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                builder.setTitle(title).setMessage(message).setPositiveButton(R.string.relogin_pot, this::logoutToMain);
                Dialog dialog = builder.create();
                dialog.show();
                View messageView = dialog.findViewById(android.R.id.message);
                if (messageView instanceof TextView) {
                    ((TextView) messageView).setTextIsSelectable(true);
                    ((TextView) messageView).setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        } catch (Exception e) {
            // Any failure in the three branches ends here; the list and dialogs stay as they were.
            Log.e("exxx", "Gagal error", e);
        }
    }

    /**
     * Wraps to the first page: with 3 pages and page 2 current, next is 3, which is not less than
     * 3, so it becomes 0. Rescheduling happens even when disabled, so the loop survives pauses.
     */
    private void advanceBanner(ViewPager vp, BannerAdapter adapter, int delay) {
        if (autoScrollEnabled) {
            int next = vp.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                next = 0;
            }
            vp.setCurrentItem(next);
        }
        scheduleSlide(delay, vp, adapter);
    }

    private


    void autoScrollRecycler(RecyclerView rv, CardAdapter adapter, int delay) {
        if (autoScrollEnabled) {
            if (rv != null) {
                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                if (lm != null) {
                    // Positions are taken from findLastCompletelyVisibleItemPosition(). A position
                    // past the last card matches neither branch and does not scroll.
                    if (lm.findLastCompletelyVisibleItemPosition() < (adapter.getItemCount() - 1)) {
                        lm.smoothScrollToPosition(rv, new RecyclerView.State(),
                                lm.findLastCompletelyVisibleItemPosition() + 1);
                    } else if (lm.findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1)) {
                        lm.smoothScrollToPosition(rv, new RecyclerView.State(),
                                0);
                    }
                }
            }
        }
        // The loop ends only when the list is null or uiHandler is cleared.
        if (rv != null) {
            scheduleRecyclerScroll(delay, adapter, rv);
        }
    }

    private void scheduleRecyclerScroll(int delay, CardAdapter adapter, RecyclerView recyclerView) {
        // Each tick passes the same delay on, so the interval stays fixed.
        uiHandler.postDelayed(() ->
                autoScrollRecycler(recyclerView, adapter, delay), delay);
    }

    /**
     * Same step rule as autoScrollRecycler, run once, without the enabled flag and without
     * rescheduling.
     */
    private static void scrollRecyclerNext(RecyclerView rv, CardAdapter adapter) {
        if (rv.getLayoutManager() != null) {
            LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
            if (lm.findLastCompletelyVisibleItemPosition() < (adapter.getItemCount() - 1)) {
                lm.smoothScrollToPosition(rv, new RecyclerView.State(),
                        lm.findLastCompletelyVisibleItemPosition() + 1);
            } else if (lm.findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1)) {
                lm.smoothScrollToPosition(rv, new RecyclerView.State(),
                        0);
            }
        }
    }

    /**
     * Tries the market: scheme first and falls back to the web listing when no app handles it.
     */
    private void openPlayStore(DialogInterface dialog, int which) {
        dialog.cancel();
        final String appPackageName = requireActivity().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Starts MainActivity with the boolean extra "logout" set to true.
     */
    private void logoutToMain(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(requireActivity(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    private void openPostedMenu(ProductMenuRouter r, String menuCode) {
        // Clearing the code first makes the observer see "" next, which this guard ignores, so a
        // re-observed value does not open the menu again.
        if ((menuCode != null) && (!menuCode.equals(""))) {
            homeViewModel.setMenuCode("");
            r.openMenuByCode(menuCode);
        }
    }

    /**
     * Goes through the ViewModel so the observer, not this timer, calls setAutoScroll(true).
     */
    private void resumeAutoScroll() {
        homeViewModel.setAutoScroll(Boolean.TRUE);
    }

    /**
     * Only one resume timer exists at a time: false at 0 s and again at 2 s still resumes at 3 s.
     * A true value cancels any pending timer.
     */
    private void setAutoScroll(Boolean enabled) {

        if (enabled) {
            autoScrollEnabled = true;
            if (autoScrollHandler != null) {
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler = null;
            }
        } else {
            autoScrollEnabled = false;
            if (autoScrollHandler == null) {
                autoScrollHandler = new Handler(Looper.getMainLooper());
                autoScrollHandler.postDelayed(() -> resumeAutoScroll(), 3000);
            }
        }
    }

    /**
     * Each openService helper ignores the clicked view and routes a fixed code; the code matches
     * the MenuItem2 registered for the same tile.
     */
    private static void openService332877(ProductMenuRouter r, View v) {
        r.openMenuByCode("332877");
    }

    private static void openService332878(ProductMenuRouter r, View v) {
        r.openMenuByCode("332878");
    }

    private static void openService25951(ProductMenuRouter r, View v) {
        r.openMenuByCode("25951");
    }

    private static void openService25947(ProductMenuRouter r, View v) {
        r.openMenuByCode("25947");
    }

    private static void openService25955(ProductMenuRouter r, View v) {
        r.openMenuByCode("25955");
    }

    private static void openService460088(ProductMenuRouter r, View v) {
        r.openMenuByCode("460088");
    }

    private static void openService455334(ProductMenuRouter r, View v) {
        r.openMenuByCode("455334");
    }

    private static void openService25950(ProductMenuRouter r, View v) {
        r.openMenuByCode("25950");
    }

    private static void openService261390(ProductMenuRouter r, View v) {
        r.openMenuByCode("261390");
    }

    private static void openService455333(ProductMenuRouter r, View v) {
        r.openMenuByCode("455333");
    }

    private static void openService261388(ProductMenuRouter r, View v) {
        r.openMenuByCode("261388");
    }

    private static void openService261389(ProductMenuRouter r, View v) {
        r.openMenuByCode("261389");
    }

    private static void openService332880(ProductMenuRouter r, View v) {
        r.openMenuByCode("332880");
    }

    private static void openService455323(ProductMenuRouter r, View v) {
        r.openMenuByCode("455323");
    }

    private static void openService455324(ProductMenuRouter r, View v) {
        r.openMenuByCode("455324");
    }

    private static void openService455325(ProductMenuRouter r, View v) {
        r.openMenuByCode("455325");
    }

    private static void openService455326(ProductMenuRouter r, View v) {
        r.openMenuByCode("455326");
    }

    private static void openService421355(ProductMenuRouter r, View v) {
        r.openMenuByCode("421355");
    }


    private static void openService332882(ProductMenuRouter r, View v) {
        r.openMenuByCode("332882");
    }



    private static void openService25952(ProductMenuRouter r, View v) {
        r.openMenuByCode("25952");
    }

    private static void openService25944(ProductMenuRouter r, View v) {
        r.openMenuByCode("25944");
    }

    private static void openService495551(ProductMenuRouter r, View v) {
        r.openMenuByCode("495551");
    }

    private static void openService25954(ProductMenuRouter r, View v) {
        r.openMenuByCode("25954");
    }

    private static void openService160490(ProductMenuRouter r, View v) {
        r.openMenuByCode("160490");
    }

    private static void openService77095(ProductMenuRouter r, View v) {
        r.openMenuByCode("77095");
    }

    /**
     * Data with an empty user id is ignored, keeping the previous homeData and filter.
     */
    private void bindHomeData(View v, ApiResponse a) {
        if (!a.getUserId().isEmpty()) {
            homeData = a;
            // Assigned even when empty, but tiles are only toggled below when the list is
            // non-empty.
            filterTag = a.getHiddenMenus();
            if (!a.getHiddenMenus().isEmpty()) {
                if (!menuItems.isEmpty()) {
                    for (int i = 0; i < menuItems.size(); i++) {
                        MenuItem2 item = (MenuItem2) menuItems.get(i);
                        if (ApiClient2.containsCode(item.getCode(), "|" + filterTag + "|")) {
                            item.getLayout().setVisibility(View.GONE);
                        } else {
                            item.getLayout().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // These five views are looked up in the root view passed from the observer rather than
            // through the binding.
            if (ApiClient2.containsCode("", "|" + filterTag + "|")) {
                v.findViewById(R.id.sub_inquiry_pdam).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.sub_inquiry_pdam).setVisibility(View.VISIBLE);
            }

            if (ApiClient2.containsCode("", "|" + filterTag + "|")) {
                v.findViewById(R.id.sub_inquiry_bpjs).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.sub_inquiry_bpjs).setVisibility(View.VISIBLE);
            }

            if (ApiClient2.containsCode("", "|" + filterTag + "|")) {
                v.findViewById(R.id.sub_inquiry_pln_pasca).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.sub_inquiry_pln_pasca).setVisibility(View.VISIBLE);
            }

            if (ApiClient2.containsCode("", "|" + filterTag + "|")) {
                v.findViewById(R.id.sub_inquiry_pbb).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.sub_inquiry_pbb).setVisibility(View.VISIBLE);
            }
            if (ApiClient2.containsCode("", "|" + filterTag + "|")) {
                v.findViewById(R.id.sub_inquiry_lainnya).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.sub_inquiry_lainnya).setVisibility(View.VISIBLE);
            }

            // From here on, onResume can refresh the marquee through balanceText.
            balanceText = binding.marqueeText;

            // The same literal placeholder replacement as in onResume, here using the incoming data.
            if (!a.getInfoTemplate().isEmpty()) {
                // Here "[poin]" is replaced before "[nama]", the reverse of onResume; results
                // differ only if a replacement value itself contains a placeholder, such as a name
                // containing "[poin]".
                String infoText = a.getInfoTemplate().replace("[idmember]", a.getUserId())
                        .replace("[saldo]", a.getSaldo())
                        .replace("[saldoewallet]", a.getSaldoEwallet1())
                        .replace("[saldoewallet2]", a.getSaldoEwallet2())
                        .replace("[saldoewallet3]", a.getSaldoEwallet3())
                        .replace("[saldoewallet4]", a.getSaldoEwallet4())
                        .replace("[saldoewallet5]", a.getSaldoEwallet5())
                        .replace("[komisi]", a.getCommission())
                        .replace("[poin]", a.getPoints())
                        .replace("[nama]", a.getName());

                balanceText.setText(infoText);
                balanceText.setSelected(true);
                if (!a.getHiddenMenus().isEmpty()) { filterTag = a.getHiddenMenus(); }
            }
        }
    }

    /**
     * The platform calls this only when the activity handles configuration changes itself;
     * otherwise the view is rebuilt and onViewCreated sets the padding.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Null until onViewCreated has run, so calls before the view exists change nothing.
        if (menuLayout != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int w = ApiClient2.getScreenWidth(requireActivity());
                int np = 0;
                if (setting.navBarVisible.equals("yes")) { np = (w / 4); } else { np = (w / 4); }
                if (setting.navBarVisible.equals("yes")) { menuLayout.setPadding(np, 0, np, getResources().getDimensionPixelSize(R.dimen.nav_size)); } else {
                    // Reuses screenDensity from onViewCreated; the width is measured again for the
                    // new orientation.
                    menuLayout.setPadding(np, 0, np, screenDensity * 30); }
            } else {
                if (setting.navBarVisible.equals("yes")) { menuLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.nav_size)); } else {
                    menuLayout.setPadding(0, 0, 0, screenDensity * 30); }
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly; newInstance supplies both keys.
        homeType = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");

        screenWidth = ApiClient2.getScreenWidth(requireActivity());
        // At 1080 px: high memory gives itemWidth 540; low memory gives screenWidth 540 and
        // itemWidth 270.
        if (isHighMemoryDevice()) { itemWidth = (screenWidth / 2); } else { screenWidth = screenWidth / 2; itemWidth = screenWidth / 2; }
        // Fetched here so it exists before onViewCreated observes its member data.
        dataViewModel = new ViewModelProvider(requireActivity()).get(DataViewModel.class);

    }

    /**
     * Tiles get their own lambda listeners in onViewCreated; this interface method does nothing.
     */
    @Override
    public void onClick(View v) {
    }

}
