package com.quasarix.otoreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quasarix.otoreport.library.ApiResponse;

import app.dashboard.AccountStore;
import app.dashboard.DashboardFragment;
import app.dashboard.HomeFragment;
import app.dashboard.PaymentViewModel;
import app.dashboard.ProductMenuRouter;

/**
 * The launcher. With no member in the account store it signs the device in first (the sign-in
 * stand-in, with the device's regID); then it shows the home tab and the dashboard tab for that
 * member. The options menu offers the side-menu codes through ProductMenuRouter. Extra "logout"
 * clears the stored member and starts afresh; extra "keluar" closes the app's task.
 */
public class MainActivity extends AppCompatActivity {

    private ProductMenuRouter router;
    private BottomNavigationView bottomNav;
    private String memberId;
    private boolean signingIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("keluar", false)) {
            finishAndRemoveTask();
            return;
        }
        if (getIntent().getBooleanExtra("logout", false)) {
            AccountStore.get(this).clear();
            startActivity(Intent.makeRestartActivityTask(getComponentName()));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.setOnItemSelectedListener(item -> showTab(item.getItemId()));
        router = new ProductMenuRouter(this, new ApiResponse());

        PaymentViewModel paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        paymentViewModel.getApiResponse().observe(this, account -> {
            router = new ProductMenuRouter(this, account);
            if (account.getUserId().isEmpty()) {
                if (!signingIn) {
                    signingIn = true;
                    paymentViewModel.signIn(PreferenceManager.getDefaultSharedPreferences(this).getString("regID", ""));
                }
            } else if (memberId == null) {
                memberId = account.getUserId();
                showTab(bottomNav.getSelectedItemId());
            }
        });
    }

    private boolean showTab(int tabId) {
        if (memberId != null) {
            Fragment tab = tabId == R.id.tab_dashboard ? DashboardFragment.newInstance(1, memberId)
                    : HomeFragment.newInstance(0, memberId);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, tab).commit();
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item's id is named after its side-menu code, e.g. "sidemenu21155".
        router.openMenuByCode(getResources().getResourceEntryName(item.getItemId()));
        return true;
    }
}
