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
 * View binding of layout fragment_dashboard, written by hand in the shape the build tools generate: one field
 * per view with an id the fragment uses.
 */
public final class FragmentDashboardBinding implements ViewBinding {

    private final ScrollView rootView;

    public final LinearLayout contentLayout, internetDataMenu, prabayarMenu, topUpAndTransferMenu,
        savingsAndInvestmentMenu, voucherMenu, ePaymentMenu, loveWalletMenu, googleDriveStorageMenu,
        registrationMenu, reportingMenu, internetMenu, insuranceMenu, membershipMenu, taxMenu,
        eduPaymentMenu, virtualAccountMenu, virtualProductMenu, megaMenu, amazonMenu, webzineMenu, xlMenu,
        netflixMenu, youtubePremiumMenu, disneyPlusMenu, iflixMenu, wetvMenu, entertainmentMenu,
        jakartaGrowcityMenu, waterCampaignMenu, goGreenMenu, cambatikExhibitionMenu, hotTopicsMenu,
        majalahMenu, asconnectMenu, topPicksMenu, binderyMenu, fiflabMenu;
    public final TextView memberIdText, balanceText, runningText;
    public final RecyclerView peripheralsList, accessoriesList, frequentPurchasesList,
        autoScrollVirtualProductList;
    public final ViewPager sliderPager, promoBannerPager, featuredBannerPager, secondaryPromoPager,
        additionalBannerPager, finalBannerPager, supportBannerPager;
    public final ImageView internetDataIcon, prabayarIcon, topUpAndTransferIcon, savingsAndInvestmentIcon,
        voucherIcon, ePaymentIcon, loveWalletIcon, googleDriveStorageIcon, registrationIcon, reportingIcon,
        internetIcon, insuranceIcon, membershipIcon, taxIcon, eduPaymentIcon, virtualAccountIcon,
        virtualProductIcon, megaIcon, amazonIcon, webzineIcon, xlIcon, netflixIcon, youtubePremiumIcon,
        disneyPlusIcon, iflixIcon, wetvIcon, entertainmentIcon, jakartaGrowcityIcon, waterCampaignIcon,
        goGreenIcon, cambatikExhibitionIcon, hotTopicsIcon, majalahIcon, asconnectIcon, topPicksIcon,
        binderyIcon, fiflabIcon;

    private FragmentDashboardBinding(ScrollView rootView) {
        this.rootView = rootView;
        contentLayout = rootView.findViewById(R.id.contentLayout);
        memberIdText = rootView.findViewById(R.id.memberIdText);
        balanceText = rootView.findViewById(R.id.balanceText);
        runningText = rootView.findViewById(R.id.runningText);
        peripheralsList = rootView.findViewById(R.id.peripheralsList);
        sliderPager = rootView.findViewById(R.id.sliderPager);
        internetDataMenu = rootView.findViewById(R.id.internetDataMenu);
        internetDataIcon = rootView.findViewById(R.id.internetDataIcon);
        prabayarMenu = rootView.findViewById(R.id.prabayarMenu);
        prabayarIcon = rootView.findViewById(R.id.prabayarIcon);
        topUpAndTransferMenu = rootView.findViewById(R.id.topUpAndTransferMenu);
        topUpAndTransferIcon = rootView.findViewById(R.id.topUpAndTransferIcon);
        savingsAndInvestmentMenu = rootView.findViewById(R.id.savingsAndInvestmentMenu);
        savingsAndInvestmentIcon = rootView.findViewById(R.id.savingsAndInvestmentIcon);
        voucherMenu = rootView.findViewById(R.id.voucherMenu);
        voucherIcon = rootView.findViewById(R.id.voucherIcon);
        ePaymentMenu = rootView.findViewById(R.id.ePaymentMenu);
        ePaymentIcon = rootView.findViewById(R.id.ePaymentIcon);
        loveWalletMenu = rootView.findViewById(R.id.loveWalletMenu);
        loveWalletIcon = rootView.findViewById(R.id.loveWalletIcon);
        googleDriveStorageMenu = rootView.findViewById(R.id.googleDriveStorageMenu);
        googleDriveStorageIcon = rootView.findViewById(R.id.googleDriveStorageIcon);
        registrationMenu = rootView.findViewById(R.id.registrationMenu);
        registrationIcon = rootView.findViewById(R.id.registrationIcon);
        reportingMenu = rootView.findViewById(R.id.reportingMenu);
        reportingIcon = rootView.findViewById(R.id.reportingIcon);
        internetMenu = rootView.findViewById(R.id.internetMenu);
        internetIcon = rootView.findViewById(R.id.internetIcon);
        insuranceMenu = rootView.findViewById(R.id.insuranceMenu);
        insuranceIcon = rootView.findViewById(R.id.insuranceIcon);
        membershipMenu = rootView.findViewById(R.id.membershipMenu);
        membershipIcon = rootView.findViewById(R.id.membershipIcon);
        taxMenu = rootView.findViewById(R.id.taxMenu);
        taxIcon = rootView.findViewById(R.id.taxIcon);
        eduPaymentMenu = rootView.findViewById(R.id.eduPaymentMenu);
        eduPaymentIcon = rootView.findViewById(R.id.eduPaymentIcon);
        virtualAccountMenu = rootView.findViewById(R.id.virtualAccountMenu);
        virtualAccountIcon = rootView.findViewById(R.id.virtualAccountIcon);
        virtualProductMenu = rootView.findViewById(R.id.virtualProductMenu);
        virtualProductIcon = rootView.findViewById(R.id.virtualProductIcon);
        megaMenu = rootView.findViewById(R.id.megaMenu);
        megaIcon = rootView.findViewById(R.id.megaIcon);
        promoBannerPager = rootView.findViewById(R.id.promoBannerPager);
        amazonMenu = rootView.findViewById(R.id.amazonMenu);
        amazonIcon = rootView.findViewById(R.id.amazonIcon);
        webzineMenu = rootView.findViewById(R.id.webzineMenu);
        webzineIcon = rootView.findViewById(R.id.webzineIcon);
        xlMenu = rootView.findViewById(R.id.xlMenu);
        xlIcon = rootView.findViewById(R.id.xlIcon);
        netflixMenu = rootView.findViewById(R.id.netflixMenu);
        netflixIcon = rootView.findViewById(R.id.netflixIcon);
        youtubePremiumMenu = rootView.findViewById(R.id.youtubePremiumMenu);
        youtubePremiumIcon = rootView.findViewById(R.id.youtubePremiumIcon);
        disneyPlusMenu = rootView.findViewById(R.id.disneyPlusMenu);
        disneyPlusIcon = rootView.findViewById(R.id.disneyPlusIcon);
        iflixMenu = rootView.findViewById(R.id.iflixMenu);
        iflixIcon = rootView.findViewById(R.id.iflixIcon);
        wetvMenu = rootView.findViewById(R.id.wetvMenu);
        wetvIcon = rootView.findViewById(R.id.wetvIcon);
        entertainmentMenu = rootView.findViewById(R.id.entertainmentMenu);
        entertainmentIcon = rootView.findViewById(R.id.entertainmentIcon);
        featuredBannerPager = rootView.findViewById(R.id.featuredBannerPager);
        jakartaGrowcityMenu = rootView.findViewById(R.id.jakartaGrowcityMenu);
        jakartaGrowcityIcon = rootView.findViewById(R.id.jakartaGrowcityIcon);
        waterCampaignMenu = rootView.findViewById(R.id.waterCampaignMenu);
        waterCampaignIcon = rootView.findViewById(R.id.waterCampaignIcon);
        goGreenMenu = rootView.findViewById(R.id.goGreenMenu);
        goGreenIcon = rootView.findViewById(R.id.goGreenIcon);
        cambatikExhibitionMenu = rootView.findViewById(R.id.cambatikExhibitionMenu);
        cambatikExhibitionIcon = rootView.findViewById(R.id.cambatikExhibitionIcon);
        hotTopicsMenu = rootView.findViewById(R.id.hotTopicsMenu);
        hotTopicsIcon = rootView.findViewById(R.id.hotTopicsIcon);
        majalahMenu = rootView.findViewById(R.id.majalahMenu);
        majalahIcon = rootView.findViewById(R.id.majalahIcon);
        asconnectMenu = rootView.findViewById(R.id.asconnectMenu);
        asconnectIcon = rootView.findViewById(R.id.asconnectIcon);
        topPicksMenu = rootView.findViewById(R.id.topPicksMenu);
        topPicksIcon = rootView.findViewById(R.id.topPicksIcon);
        binderyMenu = rootView.findViewById(R.id.binderyMenu);
        binderyIcon = rootView.findViewById(R.id.binderyIcon);
        fiflabMenu = rootView.findViewById(R.id.fiflabMenu);
        fiflabIcon = rootView.findViewById(R.id.fiflabIcon);
        secondaryPromoPager = rootView.findViewById(R.id.secondaryPromoPager);
        accessoriesList = rootView.findViewById(R.id.accessoriesList);
        additionalBannerPager = rootView.findViewById(R.id.additionalBannerPager);
        finalBannerPager = rootView.findViewById(R.id.finalBannerPager);
        frequentPurchasesList = rootView.findViewById(R.id.frequentPurchasesList);
        supportBannerPager = rootView.findViewById(R.id.supportBannerPager);
        autoScrollVirtualProductList = rootView.findViewById(R.id.autoScrollVirtualProductList);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentDashboardBinding((ScrollView) root);
    }
}
