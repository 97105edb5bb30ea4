/*
 * Shows a dashboard screen with the member's id and balance, a templated running text, a block of
 * service tiles, single-image banner pagers and card lists filled from a background report
 * request. Member data flows from the activity-scoped DataViewModel into bindAccount, which stores
 * it in currentAccount for onResume to reapply and hides tiles whose codes appear in the account's
 * hidden-menu string. Banner and card loops are self-reposting runnables on mainHandler that all
 * read the shared autoScrollActive flag. Card data comes from ReportCallable off the main thread
 * and returns through handleResult to showResponse. onCreate must run before onViewCreated.
 */
package app.dashboard;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.ApiClient2;
import com.quasarix.otoreport.library.ApiResponse;
import com.quasarix.otoreport.library.CenterZoomLayoutManager;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.ScaledDrawable;
import com.quasarix.otoreport.library.setting;

import databinding.FragmentDashboardBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardFragment extends Fragment implements View.OnClickListener {

    /**
     * Hidden-menu string copied from the account by bindAccount and onResume. Every lookup wraps
     * it in '|' on both ends, so a value of 451486|25932 is searched as |451486|25932|, which
     * gives the first and last codes the same delimiters as the inner ones.
     */
    private String menuFilter;
    /**
     * Raw list of MenuItem2 tile records, filled in registration order by onViewCreated and cast
     * back to MenuItem2 when read. It is recreated on each onViewCreated, so it only holds the
     * layouts of the current view.
     */
    private ArrayList menuItems;
    /**
     * Main-looper handler shared by every banner loop, every card loop and the one-off first
     * scroll after a list loads, so clearing its queue stops all of them at once. It is created in
     * onViewCreated.
     */
    private Handler mainHandler;
    /**
     * Non-null only while a delayed resume of auto-scrolling is pending. updateAutoScroll creates
     * it on a pause and discards it on a resume.
     */
    private Handler autoScrollHandler;
    /**
     * Set in onCreateView and nulled in onDestroyView. Everything that reaches views through it
     * must run between those two calls.
     */
    private FragmentDashboardBinding binding;
    /**
     * Activity-scoped view model handed to every BannerAdapter and CardAdapter. Its menu code and
     * auto-scroll values are observed at the end of onViewCreated.
     */
    private HomeViewModel dashboardViewModel;
    private DataViewModel walletViewModel;

    /**
     * Running info text. It is assigned only inside bindAccount and is filled from the account's
     * info template.
     */
    private TextView pointsText;
    private TextView memberIdView;
    private TextView balanceView;
    /**
     * Reused reference for building each static banner entry. Every banner assigns a fresh map
     * before its puts, so the one-entry lists never share a map.
     */
    HashMap bannerItem;
    /**
     * Pair tinted with font_secondary. onBalanceToggle uses their presence as the condition for
     * switching the balance icon.
     */
    ScaledDrawable eyeOpenIcon;
    ScaledDrawable eyeClosedIcon;
    /**
     * Pair tinted with bg_muted and drawn at the start of balanceView: the first when the balance
     * is shown, the second when it reads ******.
     */
    ScaledDrawable visibleBalanceIcon;
    ScaledDrawable hiddenBalanceIcon;

    /**
     * Pair tinted with primary and given the same balance_icon_size bounds as the other icons.
     */
    ScaledDrawable accentIcon;
    ScaledDrawable accentIconAlt;
    LinearLayout contentLayout;
    /**
     * Screen density truncated to an int. A density of 2.75 becomes 2, so the 30 * displayDensity
     * bottom padding comes to 60 px rather than 82.
     */
    int displayDensity;

    /**
     * Set in onCreate. On a high-memory device a 1080 px screen gives itemWidth 540. Otherwise
     * screenWidth itself is halved to 540 and itemWidth becomes 270.
     */
    int screenWidth;
    int itemWidth;
    setting settings;
    /**
     * Built in onViewCreated. Every tile click and every posted menu code is opened through it.
     */
    ProductMenuRouter menuRouter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment's container adds the returned root itself,
        // and attaching it here as well would conflict with that.
        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag and any runnables still queued on mainHandler, including loops posted
        // after the view was torn down.
        autoScrollActive = false;
        mainHandler.removeCallbacksAndMessages(null);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner and card loops hold this view's pagers and lists; onViewCreated starts them again.
        mainHandler.removeCallbacksAndMessages(null);
        binding = null;
    }

    /**
     * Pausing only clears the flag. The posted loops keep running and do nothing until onResume sets it
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        autoScrollActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        autoScrollActive = true;


        // Reapplies the last bound account on each resume. Each replace swaps every occurrence of
        // one token: with user A1 and saldo 500, the template ID [idmember] bal [saldo] becomes ID
        // A1 bal 500, and tokens absent from the template leave it unchanged. [saldoewallet] with
        // its closing bracket does not occur inside [saldoewallet2], so the order of those calls
        // does not change the result.
        if (!currentAccount.getInfoTemplate().isEmpty()) {
            String dataText = currentAccount.getInfoTemplate()
                    .replace("[idmember]", currentAccount.getUserId())
                    .replace("[saldo]", currentAccount.getSaldo())
                    .replace("[saldoewallet]", currentAccount.getSaldoEwallet1())
                    .replace("[saldoewallet2]", currentAccount.getSaldoEwallet2())
                    .replace("[saldoewallet3]", currentAccount.getSaldoEwallet3())
                    .replace("[saldoewallet4]", currentAccount.getSaldoEwallet4())
                    .replace("[saldoewallet5]", currentAccount.getSaldoEwallet5())
                    .replace("[komisi]", currentAccount.getCommission())
                    .replace("[nama]", currentAccount.getName())
                    .replace("[poin]", currentAccount.getPoints());
            pointsText.setText(dataText);
            // A TextView that uses marquee ellipsizing scrolls only while it is selected, so the
            // selected state is set again after the text changes.
            pointsText.setSelected(true);
            pointsText.setText(dataText);
            pointsText.setSelected(true);

            if (!currentAccount.getHiddenMenus().isEmpty()) {
                menuFilter = currentAccount.getHiddenMenus();
            }
        }

        if (!currentAccount.getUserId().isEmpty()) {
            memberIdView.setText(currentAccount.getUserId());
            balanceView.setText(currentAccount.getSaldo());

            // Six asterisks in the balance mean it is masked and get the closed-eye icon. Any
            // other text gets the open one, and accounts without hiding get no icon at all.
            if (currentAccount.isHideEnabled()) {

                if (!currentAccount.getSaldo().equals("******")) {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(visibleBalanceIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                } else {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(hiddenBalanceIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }
            } else {
                balanceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }




        }

        // An empty hidden-menu string skips the loop, which leaves every tile as it was last set.
        if (!currentAccount.getHiddenMenus().isEmpty()) {
            menuFilter = currentAccount.getHiddenMenus();

            for (int i = 0; i < menuItems.size(); i++) {
                MenuItem2 menuItem = (MenuItem2) menuItems.get(i);

                if (ApiClient2.containsCode(menuItem.getCode(), "|" + menuFilter + "|")) {
                    menuItem.getLayout().setVisibility(View.GONE);
                } else {
                    menuItem.getLayout().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private int homeTab;
    /**
     * Member id from the idmem argument. It decides whether banners and lists are set up in
     * onViewCreated, and it is sent with every report request.
     */
    String memberIdArg = "";

    /**
     * Order matters. mainHandler and menuItems must exist before the banner schedules and tile
     * registration below, and walletViewModel comes from onCreate.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        settings = new setting(requireActivity());
        autoScrollActive = true;
        // Both view models come from the activity's provider, so they are the same instances that
        // other fragments of this activity get.
        dashboardViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());
        menuRouter = new ProductMenuRouter(requireActivity(), currentAccount);
        contentLayout = binding.contentLayout;
        displayDensity = (int) Resources.getSystem().getDisplayMetrics().density;
        menuItems = new ArrayList<>();
        // In landscape a quarter of the width pads each side, which centres the content in the
        // middle half: a 2400 px width gives 600 px on each side and 1200 px of content. The
        // bottom padding clears the bottom navigation when navBarVisible is yes, and otherwise it
        // is 30 times the truncated density.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int fullScreenWidth = ApiClient2.getScreenWidth(requireActivity());

            if(setting.navBarVisible.equals("yes")){
                contentLayout.setPadding(fullScreenWidth / 4, 0, fullScreenWidth / 4,
                        getResources().getDimensionPixelSize(R.dimen.bottom_nav_content_height)
                );
            }else{
                contentLayout.setPadding(fullScreenWidth / 4, 0, fullScreenWidth / 4,
                        30 * displayDensity);
            }

        } else {
            if(setting.navBarVisible.equals("yes")){
                contentLayout.setPadding(0, 0, 0,
                        getResources().getDimensionPixelSize(R.dimen.bottom_nav_content_height)
                );
            }else{
                contentLayout.setPadding(0, 0, 0,
                        30 * displayDensity);
            }
        }
        // The same two icons are loaded three times so each copy can be tinted on its own.
        // mutate() gives a drawable private state, so tinting one copy does not recolour the
        // others loaded from the same resource.
        Drawable eyeOpenDrawable
                = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_ph_eye,
                null);

        Drawable eyeClosedDrawable
                = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_ph_eye_closed,
                null);
        Drawable visibleBalanceDrawable
                = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_ph_eye,
                null);

        Drawable hiddenBalanceDrawable
                = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_ph_eye_closed,
                null);
        Drawable balancePrimaryIcon
                = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_ph_eye,
                null);

        Drawable balanceAltIcon
                = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_ph_eye_closed,
                null);

        // If either drawable of a pair fails to load, neither icon of that pair is built and both
        // fields stay null.
        if (eyeOpenDrawable != null && eyeClosedDrawable != null) {
            DrawableCompat.setTint(eyeOpenDrawable.mutate(),
                    getResources().getColor(R.color.font_secondary));
            DrawableCompat.setTint(eyeClosedDrawable.mutate(),
                    getResources().getColor(R.color.font_secondary));
            eyeOpenIcon = new ScaledDrawable(eyeOpenDrawable);
            eyeClosedIcon = new ScaledDrawable(eyeClosedDrawable);
            eyeOpenIcon.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));

            eyeClosedIcon.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));
        }
        if (visibleBalanceDrawable != null && hiddenBalanceDrawable != null) {
            DrawableCompat.setTint(visibleBalanceDrawable.mutate(),
                    getResources().getColor(R.color.bg_muted));
            DrawableCompat.setTint(hiddenBalanceDrawable.mutate(),
                    getResources().getColor(R.color.bg_muted));
            visibleBalanceIcon = new ScaledDrawable(visibleBalanceDrawable);
            hiddenBalanceIcon = new ScaledDrawable(hiddenBalanceDrawable);

            visibleBalanceIcon.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));

            hiddenBalanceIcon.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));
        }
        if (balancePrimaryIcon != null && balanceAltIcon != null) {
            DrawableCompat.setTint(balancePrimaryIcon.mutate(),
                    getResources().getColor(R.color.primary));
            DrawableCompat.setTint(balanceAltIcon.mutate(),
                    getResources().getColor(R.color.primary));
            accentIcon = new ScaledDrawable(balancePrimaryIcon);
            accentIconAlt = new ScaledDrawable(balanceAltIcon);
            accentIcon.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));

            accentIconAlt.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.balance_icon_size));
        }
        // The balance click listener set in bindAccount captures this activity-scoped instance to
        // toggle hiding.
        PaymentViewModel transactionViewModel
                = new ViewModelProvider(requireActivity())
                .get(PaymentViewModel.class);
        memberIdView = binding.memberIdText;
        balanceView = binding.balanceText;

        // The observer is bound to getViewLifecycleOwner(), the view lifecycle owner, so updates
        // stop when the view is destroyed.
        walletViewModel.getMemberData()
                .observe(getViewLifecycleOwner(), account -> bindAccount(view, transactionViewModel, account));

        // With an empty member id, none of the pagers or lists below are filled. The tiles that
        // follow are still registered.
        if (!memberIdArg.isEmpty()) {
                RecyclerView peripheralsList = binding.peripheralsList;
                if (peripheralsList != null) {

                    // Report 3 uses layout type 3, not 2, so it gets item_card_grid3 on the
                    // centre-zoom layout with image height 150. It loops every 5000 ms because
                    // autoScroll is true.
                    loadRecommendations(
                            "3",
                            peripheralsList,
                            "3",
                            true,
                            5000,
                            150
                    );
                }

                ViewPager sliderPager = binding.sliderPager;
                // Each banner pager gets a one-entry list that points at a bundled drawable,
                // stored as its resource id in string form under gambar, with jenis 1 and an empty
                // link.
                ArrayList sliderItems = new ArrayList<>();
                bannerItem = new HashMap<>();
                bannerItem.put("gambar", String.valueOf(R.drawable.slider1));
                bannerItem.put("jenis", "1");
                bannerItem.put("link", "");
                sliderItems.add(bannerItem);

                BannerAdapter sliderAdapter = new BannerAdapter(
                        requireActivity(),
                        sliderItems,
                        40,
                        dashboardViewModel
                );

                sliderPager.setAdapter(sliderAdapter);
                sliderPager.setCurrentItem(0);

                // Starts this pager's rotation. After 5000 ms advanceViewPager runs and then
                // reposts itself at the same interval.
                scheduleViewPagerSwipe(
                        5000,
                        sliderPager,
                        sliderAdapter
                );

                ViewPager promoBannerPager = binding.promoBannerPager;
                ArrayList promoBannerItems = new ArrayList<>();
                bannerItem = new HashMap<>();
                bannerItem.put("gambar", String.valueOf(R.drawable.slider2));
                bannerItem.put("jenis", "1");
                bannerItem.put("link", "");
                promoBannerItems.add(bannerItem);

                BannerAdapter promoBannerAdapter = new BannerAdapter(
                        requireActivity(),
                        promoBannerItems,
                        40,
                        dashboardViewModel
                );

                promoBannerPager.setAdapter(promoBannerAdapter);
                promoBannerPager.setCurrentItem(0);

                scheduleViewPagerSwipe(
                        5000,
                        promoBannerPager,
                        promoBannerAdapter
                );
                ViewPager featuredBannerPager = binding.featuredBannerPager;
                ArrayList featuredBannerItems = new ArrayList<>();
                bannerItem = new HashMap<>();
                bannerItem.put("gambar", String.valueOf(R.drawable.slider4));
                bannerItem.put("jenis", "1");
                bannerItem.put("link", "");
                featuredBannerItems.add(bannerItem);

                BannerAdapter featuredBannerAdapter = new BannerAdapter(
                        requireActivity(),
                        featuredBannerItems,
                        40,
                        dashboardViewModel
                );

                featuredBannerPager.setAdapter(featuredBannerAdapter);
                featuredBannerPager.setCurrentItem(0);

                scheduleViewPagerSwipe(
                        5000,
                        featuredBannerPager,
                        featuredBannerAdapter
                );
                ViewPager secondaryPromoPager = binding.secondaryPromoPager;

                ArrayList secondaryPromoItems = new ArrayList<>();
                bannerItem = new HashMap<>();
                bannerItem.put(
                        "gambar",
                        String.valueOf(R.drawable.slider3)
                );

                bannerItem.put("jenis", "1");
                bannerItem.put("link", "");
                secondaryPromoItems.add(bannerItem);

                BannerAdapter secondaryPromoAdapter = new BannerAdapter(
                        requireActivity(),
                        secondaryPromoItems,
                        40,
                        dashboardViewModel
                );

                secondaryPromoPager.setAdapter(
                        secondaryPromoAdapter
                );

                secondaryPromoPager.setCurrentItem(0);

                scheduleViewPagerSwipe(
                        5000,
                        secondaryPromoPager,
                        secondaryPromoAdapter
                );

                RecyclerView accessoriesList = binding.accessoriesList;
                if (accessoriesList != null) {
                    // Report 10 uses layout type 2, so its cards use item_card_grid on a plain
                    // horizontal LinearLayoutManager. It loops because autoScroll is true.
                    loadRecommendations(
                            "10",
                            accessoriesList,
                            "2",
                            true,
                            5000,
                            175                    );
                }

                ViewPager additionalBannerPager = binding.additionalBannerPager;
                ArrayList additionalBannerItems = new ArrayList<>();
                bannerItem = new HashMap<>();
                bannerItem.put("gambar", String.valueOf(R.drawable.slider5));
                bannerItem.put("jenis", "1");
                bannerItem.put("link", "");
                additionalBannerItems.add(bannerItem);

                BannerAdapter additionalBannerAdapter = new BannerAdapter(
                        requireActivity(),
                        additionalBannerItems,
                        40,
                        dashboardViewModel
                );

                additionalBannerPager.setAdapter(additionalBannerAdapter);
                additionalBannerPager.setCurrentItem(0);

                scheduleViewPagerSwipe(
                        5000,
                        additionalBannerPager,
                        additionalBannerAdapter
                );
                ViewPager finalBannerPager = binding.finalBannerPager;
                ArrayList finalBannerItems = new ArrayList<>();
                bannerItem = new HashMap<>();
                bannerItem.put("gambar", String.valueOf(R.drawable.slider6));
                bannerItem.put("jenis", "1");
                bannerItem.put("link", "");
                finalBannerItems.add(bannerItem);

                BannerAdapter finalBannerAdapter = new BannerAdapter(
                        requireActivity(),
                        finalBannerItems,
                        40,
                        dashboardViewModel
                );
                finalBannerPager.setAdapter(finalBannerAdapter);
                finalBannerPager.setCurrentItem(0);

                scheduleViewPagerSwipe(
                        5000,
                        finalBannerPager,
                        finalBannerAdapter
                );
                RecyclerView frequentPurchasesList = binding.frequentPurchasesList;
                if (frequentPurchasesList != null) {

                    // Report 4 is loaded with autoScroll false. It gets the single scroll 500 ms
                    // after loading but no repeating loop.
                    loadRecommendations(
                            "4",
                            frequentPurchasesList,
                            "2",
                            false,
                            5000,
                            170
                    );
                }
                ViewPager supportBannerPager = binding.supportBannerPager;
                ArrayList supportBannerItems = new ArrayList<>();
                bannerItem = new HashMap<>();
                bannerItem.put("gambar", String.valueOf(R.drawable.slider7));
                bannerItem.put("jenis", "1");
                bannerItem.put("link", "");
                supportBannerItems.add(bannerItem);

                BannerAdapter supportBannerAdapter = new BannerAdapter(
                        requireActivity(),
                        supportBannerItems,
                        40,
                        dashboardViewModel
                );
                supportBannerPager.setAdapter(supportBannerAdapter);
                supportBannerPager.setCurrentItem(0);

                scheduleViewPagerSwipe(
                        5000,
                        supportBannerPager,
                        supportBannerAdapter
                );

                RecyclerView autoScrollVirtualProductList = binding.autoScrollVirtualProductList;

                if (autoScrollVirtualProductList != null) {
                    // Report 11 is also loaded with autoScroll false and image height 90, so only
                    // the one-off first scroll runs for it.
                    loadRecommendations(
                            "11",
                            autoScrollVirtualProductList,
                            "2",
                            false,
                            5000,
                            90
                    );
                }

            }

        // Every tile follows the same three steps. Glide loads its icon decoded at 144 by 144
        // pixels, the click handler that routes its code is attached, and the layout is registered
        // with that code.
        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_01)
                .override(144, 144)
                .into(binding.internetDataIcon);

        LinearLayout internetDataMenu = binding.internetDataMenu;
        internetDataMenu.setOnClickListener(this::openService451486);

        // Each tile is registered with its menu code so onResume and bindAccount can hide it. The code
        // must match the one its click handler opens.
        menuItems.add(new MenuItem2("451486", "", internetDataMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_02)
                .override(144, 144)
                .into(binding.prabayarIcon);

        LinearLayout prabayarMenu = binding.prabayarMenu;
        prabayarMenu.setOnClickListener(this::openService451485);

        menuItems.add(new MenuItem2("451485", "", prabayarMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_03)
                .override(144, 144)
                .into(binding.topUpAndTransferIcon);

        LinearLayout topUpAndTransferMenu = binding.topUpAndTransferMenu;
        topUpAndTransferMenu.setOnClickListener(this::openService451489);

        menuItems.add(new MenuItem2("451489", "", topUpAndTransferMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_04)
                .override(144, 144)
                .into(binding.savingsAndInvestmentIcon);

        LinearLayout savingsAndInvestmentMenu = binding.savingsAndInvestmentMenu;
        savingsAndInvestmentMenu.setOnClickListener(this::openService495432);

        menuItems.add(new MenuItem2("495432", "", savingsAndInvestmentMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_05)
                .override(144, 144)
                .into(binding.voucherIcon);

        LinearLayout voucherMenu = binding.voucherMenu;
        voucherMenu.setOnClickListener(this::openService451488);

        menuItems.add(new MenuItem2("451488", "", voucherMenu));

        // Wide tiles such as this one are decoded at 500 by 200 pixels instead of the square size.
        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_14)
                .override(500, 200)
                .into(binding.ePaymentIcon);

        LinearLayout ePaymentMenu = binding.ePaymentMenu;
        ePaymentMenu.setOnClickListener(this::openService163915);

        menuItems.add(new MenuItem2("163915", "", ePaymentMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_06)
                .override(144, 144)
                .into(binding.loveWalletIcon);

        LinearLayout loveWalletMenu = binding.loveWalletMenu;
        loveWalletMenu.setOnClickListener(this::openService25932);

        menuItems.add(new MenuItem2("25932", "", loveWalletMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_10)
                .override(144, 144)
                .into(binding.googleDriveStorageIcon);

        LinearLayout googleDriveStorageMenu = binding.googleDriveStorageMenu;
        googleDriveStorageMenu.setOnClickListener(this::openService29169);

        menuItems.add(new MenuItem2("29169", "", googleDriveStorageMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_07)
                .override(144, 144)
                .into(binding.registrationIcon);

        LinearLayout registrationMenu = binding.registrationMenu;
        registrationMenu.setOnClickListener(this::openService25933);

        menuItems.add(new MenuItem2("25933", "", registrationMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_08)
                .override(144, 144)
                .into(binding.reportingIcon);

        LinearLayout reportingMenu = binding.reportingMenu;
        reportingMenu.setOnClickListener(this::openService25934);

        menuItems.add(new MenuItem2("25934", "", reportingMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_15)
                .override(144, 144)
                .into(binding.internetIcon);

        LinearLayout internetMenu = binding.internetMenu;
        internetMenu.setOnClickListener(this::openService26167);

        menuItems.add(new MenuItem2("26167", "", internetMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_11)
                .override(144, 144)
                .into(binding.insuranceIcon);

        LinearLayout insuranceMenu = binding.insuranceMenu;
        insuranceMenu.setOnClickListener(this::openService159355);

        menuItems.add(new MenuItem2("159355", "", insuranceMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_09)
                .override(144, 144)
                .into(binding.membershipIcon);

        LinearLayout membershipMenu = binding.membershipMenu;
        membershipMenu.setOnClickListener(this::openService25936);

        menuItems.add(new MenuItem2("25936", "", membershipMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_12)
                .override(144, 144)
                .into(binding.taxIcon);

        LinearLayout taxMenu = binding.taxMenu;
        taxMenu.setOnClickListener(this::openService355599);

        menuItems.add(new MenuItem2("355599", "", taxMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_13)
                .override(144, 144)
                .into(binding.eduPaymentIcon);

        LinearLayout eduPaymentMenu = binding.eduPaymentMenu;
        eduPaymentMenu.setOnClickListener(this::openService163914);

        menuItems.add(new MenuItem2("163914", "", eduPaymentMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_40)
                .override(144, 144)
                .into(binding.virtualAccountIcon);

        LinearLayout virtualAccountMenu = binding.virtualAccountMenu;
        virtualAccountMenu.setOnClickListener(this::openService463194);

        menuItems.add(new MenuItem2("463194", "", virtualAccountMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_45)
                .override(144, 144)
                .into(binding.virtualProductIcon);

        LinearLayout virtualProductMenu = binding.virtualProductMenu;
        virtualProductMenu.setOnClickListener(this::openService495784);

        menuItems.add(new MenuItem2("495784", "", virtualProductMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_19)
                .override(144, 144)
                .into(binding.megaIcon);

        LinearLayout megaMenu = binding.megaMenu;
        megaMenu.setOnClickListener(this::openService455223);

        menuItems.add(new MenuItem2("455223", "", megaMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_20)
                .override(144, 144)
                .into(binding.amazonIcon);

        LinearLayout amazonMenu = binding.amazonMenu;
        amazonMenu.setOnClickListener(this::openService455230);

        menuItems.add(new MenuItem2("455230", "", amazonMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_21)
                .override(144, 144)
                .into(binding.webzineIcon);

        LinearLayout webzineMenu = binding.webzineMenu;
        webzineMenu.setOnClickListener(this::openService455231);

        menuItems.add(new MenuItem2("455231", "", webzineMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_22)
                .override(144, 144)
                .into(binding.xlIcon);

        LinearLayout xlMenu = binding.xlMenu;
        xlMenu.setOnClickListener(this::openService455232);

        menuItems.add(new MenuItem2("455232", "", xlMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_23)
                .override(144, 144)
                .into(binding.netflixIcon);

        LinearLayout netflixMenu = binding.netflixMenu;
        netflixMenu.setOnClickListener(this::openService455233);

        menuItems.add(new MenuItem2("455233", "", netflixMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_24)
                .override(144, 144)
                .into(binding.youtubePremiumIcon);

        LinearLayout youtubePremiumMenu = binding.youtubePremiumMenu;
        youtubePremiumMenu.setOnClickListener(this::openService455234);

        menuItems.add(new MenuItem2("455234", "", youtubePremiumMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_25)
                .override(144, 144)
                .into(binding.disneyPlusIcon);

        LinearLayout disneyPlusMenu = binding.disneyPlusMenu;
        disneyPlusMenu.setOnClickListener(this::openService455235);

        menuItems.add(new MenuItem2("455235", "", disneyPlusMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_26)
                .override(144, 144)
                .into(binding.iflixIcon);

        LinearLayout iflixMenu = binding.iflixMenu;
        iflixMenu.setOnClickListener(this::openService455236);

        menuItems.add(new MenuItem2("455236", "", iflixMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_27)
                .override(144, 144)
                .into(binding.wetvIcon);

        LinearLayout wetvMenu = binding.wetvMenu;
        wetvMenu.setOnClickListener(this::openService455237);

        menuItems.add(new MenuItem2("455237", "", wetvMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_30)
                .override(500, 200)
                .into(binding.entertainmentIcon);

        LinearLayout entertainmentMenu = binding.entertainmentMenu;
        entertainmentMenu.setOnClickListener(this::openService472183);

        menuItems.add(new MenuItem2("472183", "", entertainmentMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_16)
                .override(144, 144)
                .into(binding.jakartaGrowcityIcon);

        LinearLayout jakartaGrowcityMenu = binding.jakartaGrowcityMenu;
        jakartaGrowcityMenu.setOnClickListener(this::openService25935);

        menuItems.add(new MenuItem2("25935", "", jakartaGrowcityMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_17)
                .override(144, 144)
                .into(binding.waterCampaignIcon);

        LinearLayout waterCampaignMenu = binding.waterCampaignMenu;
        waterCampaignMenu.setOnClickListener(this::openService25937);

        menuItems.add(new MenuItem2("25937", "", waterCampaignMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_18)
                .override(144, 144)
                .into(binding.goGreenIcon);

        LinearLayout goGreenMenu = binding.goGreenMenu;
        goGreenMenu.setOnClickListener(this::openService25938);

        menuItems.add(new MenuItem2("25938", "", goGreenMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_47)
                .override(144, 144)
                .into(binding.cambatikExhibitionIcon);

        LinearLayout cambatikExhibitionMenu = binding.cambatikExhibitionMenu;
        cambatikExhibitionMenu.setOnClickListener(this::openService25939);

        menuItems.add(new MenuItem2("25939", "", cambatikExhibitionMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_46)
                .override(144, 144)
                .into(binding.hotTopicsIcon);

        LinearLayout hotTopicsMenu = binding.hotTopicsMenu;
        hotTopicsMenu.setOnClickListener(this::openService29171);

        menuItems.add(new MenuItem2("29171", "", hotTopicsMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_50)
                .override(144, 144)
                .into(binding.majalahIcon);

        LinearLayout majalahMenu = binding.majalahMenu;
        majalahMenu.setOnClickListener(this::openService104387);

        menuItems.add(new MenuItem2("104387", "", majalahMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_28)
                .override(144, 144)
                .into(binding.asconnectIcon);

        LinearLayout asconnectMenu = binding.asconnectMenu;
        asconnectMenu.setOnClickListener(this::openService159423);

        menuItems.add(new MenuItem2("159423", "", asconnectMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_29)
                .override(144, 144)
                .into(binding.topPicksIcon);

        LinearLayout topPicksMenu = binding.topPicksMenu;
        topPicksMenu.setOnClickListener(this::openService159424);

        menuItems.add(new MenuItem2("159424", "", topPicksMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_31)
                .override(500, 200)
                .into(binding.binderyIcon);

        LinearLayout binderyMenu = binding.binderyMenu;
        binderyMenu.setOnClickListener(this::openService260896);

        menuItems.add(new MenuItem2("260896", "", binderyMenu));

        Glide.with(requireActivity())
                .load(R.drawable.icon_smallpulsa_32)
                .override(500, 200)
                .into(binding.fiflabIcon);

        LinearLayout fiflabMenu = binding.fiflabMenu;
        fiflabMenu.setOnClickListener(this::openService421009);

        menuItems.add(new MenuItem2("421009", "", fiflabMenu));



        // Any menu code set on the shared view model is opened here. The observer stops with the
        // view.
        dashboardViewModel.getMenuCode()
                .observe(getViewLifecycleOwner(), code -> {
                    openPostedMenu(code);
                });

        // Auto-scroll values set on the shared view model arrive here. A false value pauses the
        // loops and schedules their resume.
        dashboardViewModel.getAutoScroll()
                .observe(getViewLifecycleOwner(), auto -> {
                    updateAutoScroll(auto);
                });
    }

    /**
     * Each openService handler forwards one fixed code to menuRouter.openMenuByCode. The method
     * reference set on a tile must carry the same code the tile was registered with, or hiding and
     * opening would refer to different menus.
     */
    private void openService29171(View v) {
        menuRouter.openMenuByCode("29171");

    }

    private void openService104387(View v) {
        menuRouter.openMenuByCode("104387");
    }

    private void openService159423(View v) {
        menuRouter.openMenuByCode("159423");
    }

    private void openService159424(View v) {
        menuRouter.openMenuByCode("159424");
    }

    private void openService260896(View v) {
        menuRouter.openMenuByCode("260896");
    }

    private void openService421009(View v) {
        menuRouter.openMenuByCode("421009");
    }

    private void openService451489(View v) {
        menuRouter.openMenuByCode("451489");
    }

    private void openService495432(View v) {
        menuRouter.openMenuByCode("495432");
    }

    private void openService451488(View v) {
        menuRouter.openMenuByCode("451488");
    }

    private void openService163915(View v) {
        menuRouter.openMenuByCode("163915");
    }

    private void openService25932(View v) {
        menuRouter.openMenuByCode("25932");
    }

    private void openService29169(View v) {
        menuRouter.openMenuByCode("29169");
    }

    private void openService25933(View v) {
        menuRouter.openMenuByCode("25933");
    }

    private void openService25934(View v) {
        menuRouter.openMenuByCode("25934");
    }

    private void openService26167(View v) {
        menuRouter.openMenuByCode("26167");
    }

    private void openService159355(View v) {
        menuRouter.openMenuByCode("159355");
    }

    private void openService25936(View v) {
        menuRouter.openMenuByCode("25936");
    }

    private void openService355599(View v) {
        menuRouter.openMenuByCode("355599");
    }

    private void openService163914(View v) {
        menuRouter.openMenuByCode("163914");
    }

    private void openService463194(View v) {
        menuRouter.openMenuByCode("463194");
    }

    private void openService495784(View v) {
        menuRouter.openMenuByCode("495784");
    }

    private void openService455223(View v) {
        menuRouter.openMenuByCode("455223");
    }

    private void openService451486(View v) {
        menuRouter.openMenuByCode("451486");
    }

    private void openService455230(View v) {
        menuRouter.openMenuByCode("455230");
    }

    private void openService455231(View v) {
        menuRouter.openMenuByCode("455231");
    }

    private void openService455232(View v) {
        menuRouter.openMenuByCode("455232");
    }

    private void openService455233(View v) {
        menuRouter.openMenuByCode("455233");
    }

    private void openService455234(View v) {
        menuRouter.openMenuByCode("455234");
    }

    private void openService455235(View v) {
        menuRouter.openMenuByCode("455235");
    }

    private void openService455236(View v) {
        menuRouter.openMenuByCode("455236");
    }

    private void openService455237(View v) {
        menuRouter.openMenuByCode("455237");
    }

    private void openService472183(View v) {
        menuRouter.openMenuByCode("472183");
    }

    private void openService25935(View v) {
        menuRouter.openMenuByCode("25935");
    }

    private void openService451485(View v) {
        menuRouter.openMenuByCode("451485");
    }

    private void openService25937(View v) {
        menuRouter.openMenuByCode("25937");
    }

    private void openService25938(View v) {
        menuRouter.openMenuByCode("25938");
    }

    private void openService25939(View v) {
        menuRouter.openMenuByCode("25939");
    }

    /**
     * getMemoryClass reports the per-app heap limit in megabytes. A class of 256 on a device not
     * flagged low-RAM returns true, while a class of 96, or any device flagged low-RAM, returns
     * false.
     */
    boolean isHighMemoryDevice() {
        ActivityManager am = (ActivityManager) requireActivity()
                .getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLowRam = am.isLowRamDevice();
        int memoryClass = am.getMemoryClass();
        return !isLowRam && memoryClass >= 128;
    }

    /**
     * Reads the newInstance arguments. getArguments() is dereferenced again without a null check, so the
     * fragment must always be created with arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // A missing bundle falls back to tab 0 here.
        homeTab = arguments != null ? arguments.getInt("home") : 0;
        memberIdArg =  getArguments().getString("idmem");

        screenWidth = ApiClient2.getScreenWidth(requireActivity());
        if(isHighMemoryDevice()) {
            itemWidth = screenWidth / 2;
        }else {
            // The compound assignment halves screenWidth itself before the second division, so
            // afterwards screenWidth holds half the screen width and itemWidth a quarter of it.
            itemWidth = (screenWidth /= 2) / 2;
        }
        // Obtained here, before onViewCreated, because onViewCreated subscribes to its member data
        // straight away.
        walletViewModel
                = new ViewModelProvider(requireActivity())
                .get(DataViewModel.class);
    }

    private void openPostedMenu(String code) {
        // A null code and an empty code both mean there is nothing to open. The reset below makes
        // empty the idle value.
        if (code == null || code.isEmpty()) {
            return;
        }

        // The stored code is reset before routing. A later observer receives the latest value when
        // it subscribes, so it finds an empty code and returns at the guard instead of opening the
        // same menu again.
        dashboardViewModel.setMenuCode("");
        menuRouter.openMenuByCode(code);
    }

    /**
     * Paused or not, each run posts exactly one successor. Each pager therefore has a single
     * pending runnable, and a pause only skips the page change until autoScrollActive is true
     * again.
     */
    private void advanceViewPager(
            ViewPager pager,
            BannerAdapter adapter,
            int initialDelay
    ) {
        if (autoScrollActive) {
            int nextIndex
                    = pager.getCurrentItem() + 1;

            // adapter.getCount() is treated as the page count. With 3 pages and the current item at 2,
            // nextIndex becomes 3 and wraps to 0.
            if (nextIndex >= adapter.getCount()) {
                nextIndex = 0;
            }

            pager.setCurrentItem(nextIndex);
        }

        // Always continue scheduling, even if autoScrollActive is false
        scheduleViewPagerSwipe(
                initialDelay,
                pager,
                adapter
        );
    }

    private void scheduleViewPagerSwipe(
            int initialDelay,
            ViewPager pager,
            BannerAdapter adapter
    ) {
        // The loop lives only in mainHandler's queue. onDestroyView clears that queue, and after that nothing
        // restarts banner rotation unless onViewCreated runs again.
        mainHandler.postDelayed(
                () -> advanceViewPager(
                        pager,
                        adapter,
                        initialDelay
                ),
                initialDelay
        );
    }


    /**
     * Recycler counterpart of advanceViewPager: a null recyclerView ends the loop, while a pause
     * only skips the scroll. The cast to LinearLayoutManager holds for both layouts that
     * showResponse installs, because CenterZoomLayoutManager is assigned to a LinearLayoutManager
     * variable there.
     */
    private void swipeRecyclerItem(
            RecyclerView recyclerView,
            CardAdapter adapter,
            int delay
    ) {
        if (autoScrollActive && recyclerView != null) {
            RecyclerView.LayoutManager
                    layoutManager
                    = recyclerView.getLayoutManager();

            if (layoutManager != null) {
                LinearLayoutManager linearLayoutManager
                        = (LinearLayoutManager)
                        recyclerView.getLayoutManager();

                // findLastCompletelyVisibleItemPosition() is the current position and getItemCount()
                // the item count. With 5 items at position 2 the list scrolls to 3, and at position 4
                // it scrolls back to 0.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition()
                        < adapter.getItemCount() - 1) {

                    // When no item is fully visible the position is -1, which is below the last
                    // index of any non-empty list, so the target becomes 0.
                    linearLayoutManager.smoothScrollToPosition(
                            recyclerView,
                            new RecyclerView.State(),
                            linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1
                    );

                } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition()
                        == adapter.getItemCount() - 1) {

                    linearLayoutManager.smoothScrollToPosition(
                            recyclerView,
                            new RecyclerView.State(),
                            0
                    );

                }
            }
        }

        if (recyclerView != null) {
            scheduleRecyclerSwipe(
                    delay,
                    adapter,
                    recyclerView
            );
        }
    }


    /**
     * The delay is passed on unchanged each round, so the interval stays at the initialDelay given
     * to loadRecommendations for as long as the loop runs.
     */
    private void scheduleRecyclerSwipe(
            int delay,
            CardAdapter adapter,
            RecyclerView recyclerView
    ) {
        mainHandler.postDelayed(
                () -> swipeRecyclerItem(
                        recyclerView,
                        adapter,
                        delay
                ),
                delay
        );
    }


    /**
     * Single-step version of the scroll in swipeRecyclerItem, without the autoScrollActive check.
     * showResponse posts it once, 500 ms after a list is filled.
     */
    private static void scrollRecyclerNext(RecyclerView recyclerView, CardAdapter adapter) {
        if (recyclerView.getLayoutManager() != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() < adapter.getItemCount() - 1) {
                linearLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1);
            } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                linearLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), 0);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is set back to true only by onViewCreated, onResume and a true auto-scroll
        // value.
        autoScrollActive = false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // contentLayout is null until onViewCreated has run, so a configuration change before that
        // is ignored. This callback reaches the fragment only when the activity handles the change
        // itself instead of being recreated. The padding rules are the same as in onViewCreated.
        if (contentLayout != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int fullScreenWidth = ApiClient2.getScreenWidth(requireActivity());
                if(setting.navBarVisible.equals("yes")){
                    contentLayout.setPadding(fullScreenWidth / 4, 0, fullScreenWidth / 4,
                            getResources().getDimensionPixelSize(R.dimen.bottom_nav_content_height)
                    );
                }else{
                    contentLayout.setPadding(fullScreenWidth / 4, 0, fullScreenWidth / 4,
                            30 * displayDensity);
                }
            } else {
                if(setting.navBarVisible.equals("yes")){
                    contentLayout.setPadding(0, 0, 0,
                            getResources().getDimensionPixelSize(R.dimen.bottom_nav_content_height)
                    );
                }else{
                    contentLayout.setPadding(0, 0, 0,
                            30 * displayDensity);
                }
            }
        }
    }

    /**
     * Shared pause flag for every banner and card loop. The posted runnables read it on the main
     * thread, and the lifecycle callbacks and updateAutoScroll write it.
     */
    boolean autoScrollActive = false;
    boolean pendingRefresh = false;
    /**
     * Starts as an empty ApiResponse. bindAccount replaces it only with an account whose user id
     * is non-empty, and onResume reapplies whatever it holds.
     */
    ApiResponse currentAccount = new ApiResponse();
    boolean bannerVisible = true;
    String titleText = "";
    String subtitleText = "";
    String linkText = "";
    String imageText = "";
    String typeText = "";
    String linkUrlText = "";


    private void resumeAutoScroll() {
        dashboardViewModel.setAutoScroll(true);
    }

    /**
     * false pauses both banners and card lists, then re-enables them after 3000 ms through
     * resumeAutoScroll and the view model. true resumes at once and drops any pending resume.
     */
    private void updateAutoScroll(Boolean shouldScroll) {

        if (shouldScroll) {
            autoScrollActive = true;
            // Dropping the handler cancels a pending resume, so a resume that arrives early is not
            // followed by a second one from the timer.
            if (autoScrollHandler != null) {
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler = null;
            }

        } else {
            autoScrollActive = false;

            // While a resume is pending, further pauses do not restart the timer. A pause at 0 ms
            // and another at 2000 ms still resume at 3000 ms.
            if (autoScrollHandler == null) {
                autoScrollHandler = new Handler(Looper.getMainLooper());

                // resumeAutoScroll sets the view model flag to true, which calls back into this
                // method and clears autoScrollHandler. That lets the next pause schedule a new
                // resume.
                autoScrollHandler.postDelayed(() -> resumeAutoScroll(), 3000);
            }
        }
    }

    /**
     * Creating the fragment through this method guarantees the arguments that onCreate reads.
     */
    public static DashboardFragment newInstance(int tab, String memberId) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putInt("home", tab);
        args.putString("idmem", memberId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Queues the report request on ApiClient and routes the reply, together with the display
     * settings passed here, to handleResult. reportType is sent as the request's report id, a
     * layoutType of 2 selects item_card_grid and any other value the centre-zoom layout, and
     * initialDelay is both the first delay of the loop and its interval.
     */
    private void loadRecommendations(
            String reportType,
            RecyclerView recyclerView,
            String layoutType,
            Boolean autoScroll,
            int initialDelay,
            int imageHeight
    ) {

        new ApiClient().execute(
                new ReportCallable(reportType),
                response -> handleResult(
                        layoutType,
                        imageHeight,
                        autoScroll,
                        recyclerView,
                        initialDelay,
                        response
                )
        );
    }

    /**
     * Report request that ApiClient runs off the main thread. Each loadRecommendations call builds
     * one instance, which carries only the report id and the application context.
     */
    class ReportCallable implements Callable<JSONObject> {
        private final String reportId;
        // Taken on the main thread: call() runs in the background, where the fragment may be gone.
        private final Context context = requireActivity().getApplicationContext();

        public ReportCallable(String reportId) {
            this.reportId = reportId;
        }

        /**
         * Builds the cell-location part of the request and then makes the request on the calling
         * thread. Without both permissions, on a non-GSM phone or with no network operator, the
         * cell id and area code stay 0 and the country and network codes stay empty.
         */
        @Override
        public JSONObject call() {
            String networkOperator;
            ApiClient2 api;
            String mcc;
            String mnc;
            String cID;
            String lac;
            api = new ApiClient2();
            SharedPreferences pref = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // The registration id saved in the default preferences is sent with every report
            // request.
            String gcmRegID = pref.getString("regID", "");
            // Cell location is only sent when both permissions are granted
            if (ContextCompat.
                    checkSelfPermission(context,
                            Manifest.permission.
                                    ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.
                            checkSelfPermission(context,
                                    Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) {

                String mcc1 = "";
                String mnc1 = "";
                cID = "0";
                lac = "0";
                TelephonyManager tMan = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tMan.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    networkOperator = tMan.getNetworkOperator();
                    if (networkOperator != null && !networkOperator.isEmpty()) {
                        // On API 29 and later the cell comes from getAllCellInfo. GSM entries
                        // whose cell id or area code equals Integer.MAX_VALUE, which Android uses
                        // for unavailable fields, are skipped, and the last usable entry in the
                        // list wins.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            final List<CellInfo> cellInfo = tMan.getAllCellInfo();
                            for (int i = 0; cellInfo != null && i < cellInfo.size(); i++) {
                                if (cellInfo.get(i) instanceof CellInfoGsm) {
                                    CellInfoGsm cellInfoGSM = (CellInfoGsm) cellInfo.get(i);
                                    if (cellInfoGSM.getCellIdentity().getCid() != Integer.MAX_VALUE &&
                                            cellInfoGSM.getCellIdentity().getLac() != Integer.MAX_VALUE) {
                                        cID = cellInfoGSM.getCellIdentity().getCid() + "";
                                        lac = cellInfoGSM.getCellIdentity().getLac() + "";
                                        mnc1 = cellInfoGSM.getCellIdentity().getMncString();
                                        mcc1 = cellInfoGSM.getCellIdentity().getMccString();
                                        // getMncString and getMccString can return null, which is
                                        // turned into an empty string so the request always
                                        // receives a string.
                                        if (mnc1 == null) {
                                            mnc1 = "";
                                        }
                                        if (mcc1 == null) {
                                            mcc1 = "";
                                        }

                                    }
                                }
                            }
                        }else {
                            // Older releases use GsmCellLocation. The area code is masked to its
                            // low 16 bits, so a reported -1 becomes 65535. The operator string
                            // begins with the three-digit country code, so 12345 splits into 123
                            // and 45.
                            final GsmCellLocation location = (GsmCellLocation) tMan.getCellLocation();
                            if (location != null) {
                                cID = location.getCid() + "";
                                lac = (location.getLac() & 0xffff) + "";
                                if (networkOperator.length() >= 3) {
                                    mcc1 = networkOperator.substring(0, 3);
                                    mnc1 = networkOperator.substring(3);
                                }
                            }
                        }
                    }
                }
                mcc = mcc1;
                mnc = mnc1;
            } else {
                mcc = "";
                mnc = "";
                cID = "0";
                lac = "0";
            }
                    // memberIdArg is read from the fragment field on this background thread. The
                    // other literals are the same for every report.
                    return api.requestData(memberIdArg,
                    gcmRegID, "sldr2",
                            "", "",
                            reportId,
                    "", cID, lac, mcc, mnc);
        }
    }

    /**
     * The callback may arrive after the fragment is detached. isAdded() guards the requireActivity() call, and the
     * UI work is moved to the main thread because ApiClient runs the request in the background.
     */
    private void handleResult(String layoutType, int imageHeight, Boolean autoScroll, RecyclerView recyclerView, int initialDelay, JSONObject response) {
        if (isAdded()) {
            requireActivity().runOnUiThread(() -> showResponse(response, layoutType, imageHeight, autoScroll, recyclerView, initialDelay));
        }
    }

    /**
     * Chooses one of three outcomes from the keys the response carries: a card list, a dialog with
     * a store button, or a dialog whose button logs out. Any exception from JSON reading or
     * decryption is logged and swallowed, which leaves the list empty or the dialog unshown.
     */
    private void showResponse(JSONObject responseData, String layoutType, int imageHeight, Boolean autoScroll, RecyclerView recyclerView, int initialDelay) {
        final String TAG = "exxx";
        CryptoHelper crypto = new CryptoHelper();
        String title;
        String message;
        String okText;
        JSONArray dataArray;
        try {
            // First branch: 0001 is present and 0102 is absent. The string under 0101 must pass
            // isValidJson and the count under 1001 must be positive before 0101 is read again as
            // an array, so a count of 0 leaves the list untouched.
            if (responseData != null && !responseData.isNull("0001") && responseData.isNull("0102")) {
                String cryptedResponse = responseData.getString("0101");
                if (new ApiClient2().isValidJson(cryptedResponse)) {
                    int totalRecords = responseData.getInt("1001");
                    if (totalRecords > 0) {
                        ArrayList<HashMap<String, String>> nilai = new ArrayList<>();
                        dataArray = responseData.getJSONArray("0101");
                        if (dataArray.length() > 0) {

                            for (int i = 0; i < dataArray.length(); i++) {
                                final JSONObject rec = dataArray.getJSONObject(i);
                                final HashMap<String, String> map = new HashMap<>();
                                // Cards use the same three map keys as the static banners, with
                                // the record's linkweb stored under link.
                                map.put("gambar", rec.getString("gambar"));
                                map.put("jenis", rec.getString("jenis"));
                                map.put("link", rec.getString("linkweb"));
                                nilai.add(map);
                            }
                        }
                        CardAdapter cardAdapter;
                        LinearLayoutManager layoutManager;
                        if (layoutType.equals("2")) {
                            cardAdapter = new CardAdapter(requireActivity(), nilai, R.layout.item_card_grid, imageHeight, dashboardViewModel, autoScroll);
                            layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);

                        }  else {
                            cardAdapter = new CardAdapter(requireActivity(), nilai, R.layout.item_card_grid3, imageHeight, dashboardViewModel, autoScroll);
                            layoutManager = new CenterZoomLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
                        }
                        if (recyclerView != null) {
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(cardAdapter);

                            // After flings and scrolls end, the snap helper centres the card
                            // nearest the middle of the list.
                            LinearSnapHelper snapHelper = new LinearSnapHelper();
                            snapHelper.attachToRecyclerView(recyclerView);

                            // This single nudge runs whether or not autoScroll is set, and it
                            // ignores the pause flag. The repeating loop starts only for
                            // autoScroll lists, and its first step comes after initialDelay.
                            mainHandler.postDelayed(() -> scrollRecyclerNext(recyclerView, cardAdapter), 500);

                            if (autoScroll) {
                                scheduleRecyclerSwipe(initialDelay, cardAdapter, recyclerView);
                            }
                        }
                    }
                }
            } else if (responseData != null && !responseData.isNull("0101") && !responseData.isNull("0102") && !responseData.isNull("0103")) {
                // Second branch, reached when the first fails and 0101, 0102 and 0103 are all
                // present. The three values are decrypted through CryptoHelper into the title, the
                // message and the button label.
                title = new String(crypto.decrypt(responseData.getString("0101"), ""));
                message = new String(crypto.decrypt(responseData.getString("0102"), ""));
                okText = new String(crypto.decrypt(responseData.getString("0103"), ""));
                final SpannableString s = new SpannableString(message);
                // Linkify marks web addresses in the message as spans. The LinkMovementMethod set
                // after show() is what makes them tappable.
                Linkify.addLinks(s, Linkify.WEB_URLS);
                AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                        .setTitle(title)
                        .setMessage(s)
                        .setPositiveButton(okText,
                                (dialogInterface, i) -> openPlayStore(dialogInterface, i)).create();
                dialog.show();
                // The message TextView exists only after show() has built the dialog, which is why
                // the lookup comes after show().
                View view = dialog.findViewById(android.R.id.message);
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextIsSelectable(true);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else if (responseData != null && !responseData.isNull("0001") && !responseData.isNull("0101") && !responseData.isNull("0102")) {
                String type = responseData.getString("0001");
                if (type.equals("04")) {
                    title = new String(crypto.decrypt(responseData.getString("0101"), ""));
                    message = new String(crypto.decrypt(responseData.getString("0102"), ""));
                    final SpannableString s = new SpannableString(message);
                    Linkify.addLinks(s, Linkify.WEB_URLS);
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle(title)
                            .setMessage(s)
                            .setPositiveButton(R.string.relogin_pot,
                                    (dialogInterface, i) -> onLogoutClick(dialogInterface, i));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    View view = dialog.findViewById(android.R.id.message);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setTextIsSelectable(true);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Gagal error", e);
        }
    }

    /**
     * The market: scheme is tried first. If no app handles it, startActivity throws ActivityNotFoundException
     * and the web store address is used instead.
     */
    private void openPlayStore(DialogInterface dialogInterface, int i) {
        String packageName = requireActivity().getPackageName();
        dialogInterface.cancel();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Logout is handed to MainActivity through a boolean logout extra and is not carried out here.
     */
    private void onLogoutClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        Intent intent = new Intent(requireActivity(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    /**
     * Runs on each tap of the balance. It shows the balance of the account captured when the
     * listener was set, then asks the view model to toggle hiding, and it picks the icon from that
     * same captured account so the icon matches the text just set.
     */
    private void onBalanceToggle(ApiResponse account, PaymentViewModel transactionViewModel, View balanceValue) {

        balanceView.setText(account.getSaldo());
        if (account.isHideEnabled()) {
            transactionViewModel.toggleHideSaldo();

            if (eyeOpenIcon != null && eyeClosedIcon != null) {

                if (!account.getSaldo().equals("******")) {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(visibleBalanceIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                } else {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(hiddenBalanceIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }



            }
        } else {
            balanceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }


    /**
     * Observer for member data. An account with an empty user id is ignored, which leaves the
     * previous account, text and tiles in place. Any other account becomes currentAccount, and the
     * filter, tile visibility, dividers, balance, click listener and running text are all
     * refreshed from it.
     */
    private void bindAccount(
            View view,
            PaymentViewModel transactionViewModel,
            ApiResponse account
    ) {
        if (!account.getUserId().isEmpty()) {
            currentAccount = account;
            // Unlike in onResume, the filter is copied here even when it is empty.
            menuFilter = currentAccount.getHiddenMenus();

            // A non-empty hidden-menu list is applied to the tiles on every emission, as onResume
            // does on every resume.
            if (!account.getHiddenMenus().isEmpty() && !menuItems.isEmpty()) {
                for (int i = 0; i < menuItems.size(); i++) {
                    MenuItem2 menuItem = (MenuItem2) menuItems.get(i);
                    if (ApiClient2.containsCode(menuItem.getCode(), "|" + menuFilter + "|")) {
                        menuItem.getLayout().setVisibility(View.GONE);
                    } else {
                        menuItem.getLayout().setVisibility(View.VISIBLE);
                    }
                }
            }

            // Each divider's visibility is recomputed on every emission from a containsCode lookup
            // against the wrapped filter.
            if (ApiClient2.containsCode("", "|" + menuFilter + "|")) {
                view.findViewById(R.id.voucherGamesDivider).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.voucherGamesDivider).setVisibility(View.VISIBLE);
            }
            if (ApiClient2.containsCode("", "|" + menuFilter + "|")) {
                view.findViewById(R.id.membershipDivider).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.membershipDivider).setVisibility(View.VISIBLE);
            }
            if (ApiClient2.containsCode("", "|" + menuFilter + "|")) {
                view.findViewById(R.id.taxDivider).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.taxDivider).setVisibility(View.VISIBLE);
            }
            if (ApiClient2.containsCode("", "|" + menuFilter + "|")) {
                view.findViewById(R.id.woowDivider).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.woowDivider).setVisibility(View.VISIBLE);
            }
            if (ApiClient2.containsCode("", "|" + menuFilter + "|")) {
                view.findViewById(R.id.virtualProductDivider).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.virtualProductDivider).setVisibility(View.VISIBLE);
            }
            if (ApiClient2.containsCode("", "|" + menuFilter + "|")) {
                view.findViewById(R.id.netGamingDivider).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.netGamingDivider).setVisibility(View.VISIBLE);
            }
            if (ApiClient2.containsCode("", "|" + menuFilter + "|")) {
                view.findViewById(R.id.onGamingDivider).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.onGamingDivider).setVisibility(View.VISIBLE);
            }
            if (ApiClient2.containsCode("", "|" + menuFilter + "|")) {
                view.findViewById(R.id.holidayDivider).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.holidayDivider).setVisibility(View.VISIBLE);
            }
            if (ApiClient2.containsCode("", "|" + menuFilter + "|")) {
                view.findViewById(R.id.mobilePlusDivider).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.mobilePlusDivider).setVisibility(View.VISIBLE);
            }
            if (ApiClient2.containsCode("", "|" + menuFilter + "|")) {
                view.findViewById(R.id.pulsaRecurringDivider).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.pulsaRecurringDivider).setVisibility(View.VISIBLE);
            }
            if (ApiClient2.containsCode("", "|" + menuFilter + "|")) {
                view.findViewById(R.id.powerUserDivider).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.powerUserDivider).setVisibility(View.VISIBLE);
            }

            memberIdView.setText(account.getUserId());
            balanceView.setText(account.getSaldo());

            if (account.isHideEnabled()) {

                if (!account.getSaldo().equals("******")) {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(visibleBalanceIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                } else {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(hiddenBalanceIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }



            } else {
                balanceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // Each emission replaces the listener, so a tap always acts on the most recently bound
            // account.
            balanceView.setOnClickListener(v -> onBalanceToggle(account, transactionViewModel, v));


            // pointsText is first assigned here. onResume uses it only when the info template is
            // non-empty, and currentAccount starts empty until an account is bound.
            pointsText = binding.runningText;
            // Same substitution as in onResume, with [poin] handled before [nama]. Because the two
            // tokens are distinct strings, the different order does not change which text replaces
            // which token.
            if (!account.getInfoTemplate().isEmpty()) {
                String dataText = account.getInfoTemplate()
                        .replace("[idmember]", account.getUserId())
                        .replace("[saldo]", account.getSaldo())
                        .replace("[saldoewallet]", account.getSaldoEwallet1())
                        .replace("[saldoewallet2]", account.getSaldoEwallet2())
                        .replace("[saldoewallet3]", account.getSaldoEwallet3())
                        .replace("[saldoewallet4]", account.getSaldoEwallet4())
                        .replace("[saldoewallet5]", account.getSaldoEwallet5())
                        .replace("[komisi]", account.getCommission())
                        .replace("[poin]", account.getPoints())
                        .replace("[nama]", account.getName());
                pointsText.setText(dataText);
                pointsText.setSelected(true);

                if (!account.getHiddenMenus().isEmpty()) {
                    menuFilter = account.getHiddenMenus();
                }


            }
        }
    }

}
