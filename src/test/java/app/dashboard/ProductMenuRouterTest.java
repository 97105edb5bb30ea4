/*
 * Drives ProductMenuRouter under Robolectric and checks which activity each menu code starts and
 * which extras it carries. Every call goes through open: it hands a code to openMenuByCode, runs
 * the main looper so posted work finishes, and takes the next started intent from the shared host
 * activity. Each assertion therefore sees only the intent of its own call. The tests cover product
 * flows and their flowmenu values, plain screens, outgoing links and the in-app web page, the exit
 * and logout flags, and the password prompt placed in front of settings when the app lock is on.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.ApiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProductMenuRouterTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets a freshly set-up host
     * with an empty started-activity queue.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * getNextStartedActivity removes the intent it returns, so reading one extra a second time
     * means opening the code again. It returns null when the router started nothing, for example
     * when it showed a dialog instead.
     */
    private Intent open(ProductMenuRouter router, String code) {
        router.openMenuByCode(code);
        // Without idling, work the router posts to the main looper would not have run, and the
        // started intent could still be missing.
        ShadowLooper.idleMainLooper();
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Builds the router with a fresh ApiResponse and no schedule argument; for a product code this
     * form gives modejadwal "0", as the first test shows.
     */
    private Intent open(String code) {
        return open(new ProductMenuRouter(host, new ApiResponse()), code);
    }

    /**
     * getShortClassName is relative to the package, so ".SubKategoriActivity" becomes
     * "SubKategoriActivity". A class in another package keeps its full name with the dots dropped.
     * A null intent throws here, so the cases where nothing opens use assertNull instead.
     */
    private static String target(Intent i) {
        return i.getComponent().getShortClassName().replace(".", "");
    }

    /** A product tile opens its product flow with the full set of product extras. */
    @Test
    public void productCodeOpensItsFlowWithProductExtras() {
        Intent i = open("451486");
        assertEquals("SubKategoriActivity", target(i));
        // The fourteen extras are joined in a fixed order. String.join writes "null" for a missing
        // extra, so every one must be present. Here flowmenu is "7", subkategori "0", tujuan is
        // empty and modejadwal is "0".
        assertEquals("OMNI|OMNI|Telkomsel OMNI|Nomor Tujuan:|0|Nomor HP Pembeli|0|Tentukan Jumlah|0|Voucher Awal|7|0||0",
                String.join("|", i.getStringExtra("grupkategori"), i.getStringExtra("jenis"), i.getStringExtra("title"),
                        i.getStringExtra("descnotujuan"), i.getStringExtra("styleinput"), i.getStringExtra("titlenoenduser"),
                        i.getStringExtra("styleinputenduser"), i.getStringExtra("titleqty"), i.getStringExtra("styleinputqty"),
                        i.getStringExtra("textvcrawal"), i.getStringExtra("flowmenu"), i.getStringExtra("subkategori"),
                        i.getStringExtra("tujuan"), i.getStringExtra("modejadwal")));
        // built by the schedule screen, the same code carries schedule mode "1"
        assertEquals("1", open(new ProductMenuRouter(host, new ApiResponse(), "1"), "332878").getStringExtra("modejadwal"));
    }

    /** Every code reaches its screen; product flows keep the screen/flowmenu pairing. */
    @Test
    public void everyCodeOpensItsScreen() {
        // Each row reads "Screen flowmenu: codes". A flowmenu of "-" means the intent must carry
        // no flowmenu extra at all.
        String[] table = {
                "SubKategoriActivity 7: 451486 451485 451489 495432 451488 163915 29169 25933 25934 26167 159355 25936 355599 163914 "
                        + "463194 495784 455223 455230 455231 455232 455233 455234 455235 455236 455237 25935 25937 25938 29171 "
                        + "104387 159423 159424 260896 260209",
                "PilihProdukActivity 2: 495563",
                "PilihKategoriActivity 3: 25939",
                "PilihKategoriActivity 4: 260895 260212 260897 455197 455199 455200 455201 455203 455204 455206 455207 455208 "
                        + "455209 455210 455211 455212 455213 455321 332880 332882",
                "IsiPulsaActivity 5: 25932",
                "IsiPulsaActivity 1: 455222 455216 455315 455316 455317 455318 455319 455320 332878",
                "NfcActivity -: 472183", "DaftarkanAgenActivity -: 421009 77095 sidemenu2972", "TiketDepositActivity -: 332877",
                "CekSaldoActivity -: 25944", "ListPengirim -: 25954 sidemenu2973", "HistoryInboxActivity -: 160490",
                "ListDownlineActivity -: 25951", "TransferSaldoActivity -: 25947 sidemenu2971",
                "TransaksiDownlineActivity -: 25955", "PriceListActivity -: 25959", "TukarPoinActivity -: 460088",
                "JadwalTrxActivity -: 455334", "StrukActivity -: 25950", "VerifikasiAkunActivity -: 261390",
                "SettingsActivity -: 455333 sidemenu2974", "HistoryTrxActivity -: 455323",
                "HistoryMutasiActivity -: 455324 455325 455326", "RekapPiutangActivity -: 421355",
                "TukarPoinSaldoActivity -: 455311", "TukarKomisiActivity -: 455312", "CsoActivity -: sidemenu2970",
                "Settings2Activity -: sidemenu21155", "WebViewActivity -: 495551 sidemenu28583",
        };
        // Counting the codes checks the table itself: a code dropped or merged while editing a row
        // moves the total away from 97.
        int n = 0;
        for (String row : table) {
            // Splitting on ": " separates the head from the codes. The head then splits on its
            // space into the screen name head[0] and the expected flowmenu head[1].
            String[] head = row.split(": ")[0].split(" ");
            for (String code : row.split(": ")[1].split(" ")) {
                Intent i = open(code);
                // The code is the failure message, so a mismatch names the code that broke.
                assertEquals(code, head[0], target(i));
                assertEquals(code, head[1].equals("-") ? null : head[1], i.getStringExtra("flowmenu"));
                n++;
            }
        }
        assertEquals(97, n);
        // A few single extras checked outside the table. The two reads for 260209 need two
        // separate opens, because each open consumes its intent.
        assertEquals("Daftarkan Mitra", open("sidemenu2972").getStringExtra("title"));
        assertEquals("transfersaldo", open("455325").getStringExtra("jenis"));
        assertEquals("GameLainnya|1", open("260209").getStringExtra("jenis") + "|" + open("260209").getStringExtra("styleinput"));
        assertEquals("Tentukan Jumlah Deposit", open("332878").getStringExtra("titleqty"));
        // an empty or unknown code opens nothing
        assertNull(open(""));
        assertNull(open("999999"));
    }

    /** Links go out through ACTION_VIEW; the in-app ones open WebViewActivity, which loads the target. */
    @Test
    public void externalLinksAndWebView() {
        // Each pair is a code and the exact data URI its ACTION_VIEW intent must carry.
        String[][] views = {{"25952", "https://merchant.example/v1/qris/static"},
                {"261388", "https://wa.me/620000000000"}, {"261389", "https://t.me/example_support"}};
        for (String[] v : views) {
            Intent i = open(v[0]);
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(v[1], i.getDataString());
        }
        // This side-menu entry opens its page in WebViewActivity rather than through ACTION_VIEW,
        // with the address in the target extra and modekhusus set to "1".
        Intent web = open("sidemenu28583");
        assertEquals("https://shop.example/privacypolicy.php|1", web.getStringExtra("target") + "|" + web.getStringExtra("modekhusus"));
        // Starting WebViewActivity with the real intent from 495551 checks the whole hand-off: the
        // WebView must load the same address that 25952 sends through ACTION_VIEW.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open("495551")).setup().get();
        // Relies on WebViewActivity placing its WebView as the first child of the content frame. A
        // wrapper layout around it would make this cast fail.
        WebView view = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://merchant.example/v1/qris/static", shadowOf(view).getLastLoadedUrl());
    }

    /** Exit restarts the task with "keluar"; logout opens the main screen with "logout". */
    @Test
    public void exitAndLogout() {
        Intent exit = open("sidemenu2977");
        assertEquals("MainActivity", target(exit));
        assertTrue(exit.getBooleanExtra("keluar", false));
        // The mask requires all three flags and ignores any other flags on the intent.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY;
        assertEquals(flags, exit.getFlags() & flags);
        Intent logout = open("sidemenu2976");
        assertEquals("MainActivity", target(logout));
        assertTrue(logout.getBooleanExtra("logout", false));
        // Unlike exit, logout must leave the task uncleared. Its other flags are not checked.
        assertEquals(0, logout.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * Acts on whichever dialog is latest, so call it right after a prompt opens. It clicks the
     * positive button and idles, so the next dialog or started activity is in place when it
     * returns. The prompt is returned so the caller can check its state.
     */
    private AlertDialog typePassword(String text) {
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.passownerInput)).setText(text);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return prompt;
    }

    /** Settings behind the app lock: right password, wrong password, retry, cancel. */
    @Test
    public void appLockGuardsSettings() {
        // lock off, or on without a stored password: settings open directly
        assertEquals("SettingsActivity", target(open("455333")));
        // commit writes synchronously, so the router reads the new values on the next open. An
        // empty stored password counts as none, so settings still open directly.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean("gunakanapplock", true).putString("setpassword", "").commit();
        assertEquals("SettingsActivity", target(open("sidemenu2974")));

        PreferenceManager.getDefaultSharedPreferences(host).edit().putString("setpassword", "Rahasia1").commit();
        // With a password stored, the code shows the prompt instead of starting anything, so no
        // intent is queued.
        assertNull(open("455333"));
        AlertDialog prompt = typePassword("Rahasia1");
        // After a matching entry the prompt, whose positive button reads OK, is dismissed and
        // settings become the next started activity.
        assertEquals("OK", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertTrue(!prompt.isShowing());
        assertEquals("SettingsActivity", target(shadowOf(host).getNextStartedActivity()));

        // wrong password (case differs): error dialog, retry gives a fresh, empty prompt
        assertNull(open("sidemenu2974"));
        // Differs from the stored password only in case and is refused, so the comparison is
        // case-sensitive.
        typePassword("rahasia1");
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The error message is the mustinput string and the negative button retries. No activity
        // has been started at this point.
        assertEquals(host.getString(R.string.mustinput), shadowOf(error).getMessage().toString());
        assertEquals("Coba Lagi", error.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Retry builds a new prompt instead of reusing the old one, so its field is empty.
        AlertDialog fresh = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("", ((EditText) fresh.findViewById(R.id.passownerInput)).getText().toString());

        // an empty entry is wrong too; Cancel on the error dialog restarts the main screen with "keluar"
        typePassword("");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Same target and keluar extra as the intent from the exit code sidemenu2977.
        Intent exit = shadowOf(host).getNextStartedActivity();
        assertEquals("MainActivity", target(exit));
        assertTrue(exit.getBooleanExtra("keluar", false));

        // Cancel on the prompt itself does the same
        assertNull(open("455333"));
        AlertDialog last = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        last.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(host).getNextStartedActivity().getBooleanExtra("keluar", false));
    }
}
