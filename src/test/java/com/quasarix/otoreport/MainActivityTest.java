/*
 * Drives MainActivity under Robolectric against TestServer, checking sign-in, the logout and
 * keluar extras, the home and dashboard tabs, hidden-menu tiles, the banner and card auto-scroll
 * loops, and the card request's update and session-end dialogs. Each test sets up the server side
 * through TestServer first (signIn or use, then edits to its state) and only then launches the
 * activity, so the first requests see the prepared data. Helpers read the fragment in
 * R.id.container, count adapter items and advance the main looper. Tests that switch tabs go
 * through dashboard, which waits for the dashboard's view before any of its views are looked up.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import app.dashboard.AccountStore;
import app.dashboard.DashboardFragment;
import app.dashboard.HomeFragment;
import app.dashboard.HomeViewModel;
import app.dashboard.PaymentViewModel;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Application context shared by the tests for preferences, intents and AccountStore.
     */
    private final Context ctx = ApplicationProvider.getApplicationContext();

    /**
     * setup brings the activity through create, start, resume and visible; the logout and keluar
     * cases build with create() only, because their routing happens in onCreate.
     */
    private static ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * The fragment in R.id.container is the shown tab; it is null before a tab is committed, which
     * the await conditions tolerate because instanceof is false for null.
     */
    private static Fragment tab(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Returns 0 while the RecyclerView has no adapter yet, so await conditions can be checked
     * before the data arrives without a null dereference.
     */
    private static int cards(MainActivity a, int list) {
        RecyclerView rv = a.findViewById(list);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * The last fully visible position in the home card strip, which the tests read as the card the
     * auto-scroll has moved to.
     */
    private static int cardAt(MainActivity a) {
        RecyclerView rv = a.findViewById(R.id.cardRecycler);
        return ((LinearLayoutManager) rv.getLayoutManager()).findLastCompletelyVisibleItemPosition();
    }

    /**
     * Runs main-looper tasks due within ms milliseconds of virtual time; idle(0) runs only work
     * that is already posted, such as click handlers or observer updates.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Changes the bottom navigation to the dashboard tab and waits until DashboardFragment is
     * shown with its view created, so findViewById can reach its views; it returns a so calls can
     * be chained.
     */
    private static MainActivity dashboard(MainActivity a) throws Exception {
        ((BottomNavigationView) a.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.tab_dashboard);
        TestServer.await(() -> tab(a) instanceof DashboardFragment && tab(a).getView() != null);
        return a;
    }

    private static String shownText(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** An empty store signs the device in by its regID; both tabs show that member; a side-menu item routes. */
    @Test
    public void startSignsInAndShowsTheTabs() throws Exception {
        // use() comes before the preference write and the launch so the sign-in request made at
        // start goes to TestServer; the asserts below expect regID device-2 to sign in as member
        // M0002.
        TestServer.use();
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("regID", "device-2").commit();
        MainActivity a = launch(new Intent(ctx, MainActivity.class)).get();
        TestServer.await(() -> tab(a) instanceof HomeFragment);
        // Both the stored account and the home tab's idmem argument hold M0002, so the signed-in
        // id reaches the fragment through its arguments.
        assertEquals("M0002", AccountStore.get(ctx).getAccount().getValue().getUserId());
        assertEquals("M0002", tab(a).getArguments().getString("idmem"));
        dashboard(a);
        assertEquals("M0002", shownText(a, R.id.memberIdText));
        assertEquals(1, tab(a).getArguments().getInt("home"));

        // getNextStartedActivity pops the started intent, so each later check sees only its own
        // start.
        shadowOf(a).clickMenuItem(R.id.sidemenu21155);
        assertEquals(Settings2Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** "logout" clears the member and restarts the task without the extra; "keluar" closes the task. */
    @Test
    public void logoutClearsTheMemberAndKeluarCloses() throws Exception {
        // signIn leaves a member in the store, so the empty user id asserted after create() comes
        // from the logout path.
        TestServer.signIn();
        MainActivity out = Robolectric.buildActivity(MainActivity.class,
                new Intent(ctx, MainActivity.class).putExtra("logout", true)).create().get();
        assertEquals("", AccountStore.get(ctx).getAccount().getValue().getUserId());
        Intent fresh = shadowOf(out).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), fresh.getComponent().getClassName());
        // The restart intent carries no logout extra, so the fresh activity starts normally
        // instead of taking the logout path again.
        assertFalse(fresh.hasExtra("logout"));
        assertTrue((fresh.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(out.isFinishing());

        // keluar finishes without starting anything, so the started-activity queue stays empty.
        MainActivity exit = Robolectric.buildActivity(MainActivity.class,
                new Intent(ctx, MainActivity.class).putExtra("keluar", true)).create().get();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    /** Home tab: marquee from the template, section "8" cards, a tile opens its screen, cards act on jenis/link. */
    @Test
    public void homeTabShowsMemberCardsAndRoutes() throws Exception {
        TestServer.signIn();
        MainActivity a = launch(new Intent(ctx, MainActivity.class)).get();
        TestServer.await(() -> cards(a, R.id.cardRecycler) == 3);
        // The marquee joins the member's name and id with the saldo, e-wallet, komisi and poin
        // amounts, each formatted with dot thousands separators as in 150.000.
        assertEquals("Halo Sari Cell (M0001) | Saldo 150.000 | E-wallet 50.000 | Komisi 12.500 | Poin 340",
                shownText(a, R.id.marqueeText));

        // The tile's start is popped here so the card asserts below see only the starts their own
        // clicks cause.
        a.findViewById(R.id.menu25944).performClick();
        assertEquals(CekSaldoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // card 1 ("3") opens its link in WebViewActivity; card 0 ("4") posts its code, which opens once
        RecyclerView rv = a.findViewById(R.id.cardRecycler);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://promo.example/home", web.getStringExtra("target"));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // idle(0) lets the posted menu code reach the observer that opens the screen.
        idle(0);
        assertEquals(CekSaldoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After the screen opens, the menu code is set back to an empty string, and no second
        // start is queued, so the code opens its screen only once.
        assertEquals("", new ViewModelProvider(a).get(HomeViewModel.class).getMenuCode().getValue());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Dashboard tab: member id and balance, the eye toggle masks and unmasks, the four card lists fill. */
    @Test
    public void dashboardTabShowsBalanceToggleAndCardLists() throws Exception {
        TestServer.signIn();
        StubServer server = TestServer.use();
        // The extra section-11 card is added to the server state before launch so that it is part
        // of the dashboard's card replies.
        server.state().cards.get("11").add(new JSONObject().put("gambar", "https://img.example/11.png")
                .put("jenis", "1").put("linkweb", ""));
        MainActivity a = dashboard(launch(new Intent(ctx, MainActivity.class)).get());
        assertEquals("M0001", shownText(a, R.id.memberIdText));
        assertEquals("150.000", shownText(a, R.id.balanceText));
        // Each click on the balance toggles the mask: the first click shows ******, the second
        // restores 150.000.
        a.findViewById(R.id.balanceText).performClick();
        assertEquals("******", shownText(a, R.id.balanceText));
        a.findViewById(R.id.balanceText).performClick();
        assertEquals("150.000", shownText(a, R.id.balanceText));

        // The four lists can fill at different times, so the test waits until all four counts hold
        // together.
        TestServer.await(() -> cards(a, R.id.peripheralsList) == 2 && cards(a, R.id.accessoriesList) == 2
                && cards(a, R.id.frequentPurchasesList) == 1 && cards(a, R.id.autoScrollVirtualProductList) == 1);
        a.findViewById(R.id.internetDataMenu).performClick();
        assertEquals(SubKategoriActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Tiles in the member's hidden menus are gone after a resume, on both tabs; others come back. */
    @Test
    public void hiddenMenusHideTilesOnResume() throws Exception {
        TestServer.signIn();
        // The controller is kept so the same activity can be paused and resumed later.
        ActivityController<MainActivity> c = launch(new Intent(ctx, MainActivity.class));
        MainActivity a = c.get();
        TestServer.await(() -> tab(a) instanceof HomeFragment);
        // Before any update, M0001's data hides menu460088 and shows menu25944.
        assertEquals(View.GONE, a.findViewById(R.id.menu460088).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu25944).getVisibility());

        // Writes a new hidden-menu list for the user row, with ids separated by |; the pause and
        // resume that follow make the tab read it again.
        new ViewModelProvider(a).get(PaymentViewModel.class).update("user", "hidemenu='25944|451486'", "1");
        c.pause().resume();
        // menu460088 is not in the new list, so it comes back; menu25944 is listed, so it goes.
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu460088).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.menu25944).getVisibility());

        dashboard(a);
        // The dashboard is created after the update, so its first show already applies the same
        // list.
        assertEquals(View.GONE, a.findViewById(R.id.internetDataMenu).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.hotTopicsMenu).getVisibility());
    }

    /** A hidden-menu list that arrives while a tab is shown hides its tiles at once, on both tabs. */
    @Test
    public void hiddenMenusHideTilesWhileShown() throws Exception {
        TestServer.signIn();
        MainActivity a = launch(new Intent(ctx, MainActivity.class)).get();
        TestServer.await(() -> tab(a) instanceof HomeFragment);
        // Activity-scoped, so the same instance serves the dashboard update below.
        PaymentViewModel account = new ViewModelProvider(a).get(PaymentViewModel.class);
        account.update("user", "hidemenu='25944|451486'", "1");
        // idle(0) delivers the change to the shown tab without any lifecycle event.
        idle(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu460088).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.menu25944).getVisibility());

        dashboard(a);
        // A list holding only 451485 brings internetDataMenu back and hides prabayarMenu on the
        // dashboard.
        account.update("user", "hidemenu='451485'", "1");
        idle(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.internetDataMenu).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.prabayarMenu).getVisibility());
    }

    /** The tab's banner and card loops end with its view; a re-created view runs its own (home, then dashboard). */
    @Test
    public void loopsEndWithTheViewAndStartWithTheNext() throws Exception {
        TestServer.signIn();
        MainActivity a = launch(new Intent(ctx, MainActivity.class)).get();
        TestServer.await(() -> cards(a, R.id.cardRecycler) == 3);
        // Home keeps its loops on the uiHandler field and the dashboard on mainHandler; both are
        // read by reflection.
        assertViewLoopsEnd(a, "uiHandler");
        assertViewLoopsEnd(dashboard(a), "mainHandler");
    }

    /**
     * Detaching destroys the tab's view, and the handler captured before that must then hold no
     * messages or callbacks. Re-attaching builds a new view, and whatever handler is then in the
     * field must have pending work again. The field is read again after attach because the
     * fragment may hold a new handler object by then.
     */
    private static void assertViewLoopsEnd(MainActivity a, String handlerField) {
        Fragment f = tab(a);
        Object old = ReflectionHelpers.getField(f, handlerField);
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        // hasMessagesOrCallbacks is not public Handler API, so it is called by reflection.
        assertFalse(ReflectionHelpers.<Boolean>callInstanceMethod(old, "hasMessagesOrCallbacks"));
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(ReflectionHelpers.getField(f, handlerField), "hasMessagesOrCallbacks"));
    }

    /** Cards step every 5 s and wrap to the first after the last; banners wrap; a touch pauses 3 s. */
    @Test
    public void cardsAndBannersWrapAndTouchPauses() throws Exception {
        TestServer.signIn();
        MainActivity a = launch(new Intent(ctx, MainActivity.class)).get();
        TestServer.await(() -> cards(a, R.id.cardRecycler) == 3);
        // Within the first second after the three cards load the strip is on card 1; each further
        // 5 s moves it one card, and after card 2 it wraps to 0.
        idle(1000);
        assertEquals(1, cardAt(a));
        idle(5000);
        assertEquals(2, cardAt(a));
        idle(5000);
        assertEquals(0, cardAt(a));
        ViewPager banner = a.findViewById(R.id.firstBannerPager);
        assertEquals(0, banner.getCurrentItem());

        idle(3500);
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN uses the current uptime as both down time and event time, so the pause is
        // timed from this moment; the strip then stays on 0 for the next second and reaches 1 only
        // within the following 5 s.
        banner.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(1000);
        assertEquals(0, cardAt(a));
        idle(5000);
        assertEquals(1, cardAt(a));
    }

    /** The card request's other replies: the store prompt opens the store; "04" logs the member out. */
    @Test
    public void cardRequestStorePromptAndSessionEnd() throws Exception {
        TestServer.signIn();
        // minVersion 99 is set before launch, so the card request is answered with the update
        // prompt instead of cards.
        TestServer.use().state().minVersion = "99";
        MainActivity a = launch(new Intent(ctx, MainActivity.class)).get();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pembaruan Tersedia", shadowOf(prompt).getTitle().toString());
        assertEquals("Perbarui", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Perbarui opens the store's details page for the app's package through a market: URI.
        assertEquals("market://details?id=com.quasarix.otoreport",
                shadowOf(a).getNextStartedActivity().getDataString());
        // No cards load when the prompt comes back in their place.
        assertEquals(0, cards(a, R.id.cardRecycler));

        // reset forgets the update prompt, so the await below waits for a new dialog rather than
        // seeing the old one.
        ShadowAlertDialog.reset();
        // An expired M0001 makes the dashboard's request end the session.
        TestServer.use().state().members.get("M0001").expired = true;
        MainActivity d = dashboard(launch(new Intent(ctx, MainActivity.class)).get());
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sesi Berakhir", shadowOf(end).getTitle().toString());
        assertEquals(ctx.getString(R.string.relogin_pot), end.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent logout = shadowOf(d).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), logout.getComponent().getClassName());
        // Signing in again goes back through MainActivity's logout path, tested above.
        assertTrue(logout.getBooleanExtra("logout", false));
    }
}
