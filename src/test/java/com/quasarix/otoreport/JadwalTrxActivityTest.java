/*
 * Runs JadwalTrxActivity under Robolectric against a StubServer whose schedule table the tests
 * seed and read directly. Each test signs in, takes a fresh server state, adds rows with seed and
 * starts the screen with start. It then acts through helpers that tap list rows, pick popup-menu
 * items, fill the schedule form and press dialog buttons, idling the main looper after each click
 * so posted work has run. List loads and server replies are not in place right after a click, so
 * checks go through TestServer.await conditions on the total label, the rows or the latest dialog.
 * The tests cover paging, search, adding, editing, pausing and deleting, the form's frequency
 * sections, server refusals, session end, the product sheet and alert broadcasts.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The schedule screen against the server stand-in, as a signed-in member (M0001) uses it. */
@RunWith(RobolectricTestRunner.class)
public class JadwalTrxActivityTest {
    /**
     * Replaced in setUp for each test, so seeded rows and member changes do not carry over between
     * tests.
     */
    private StubServer server;
    private List<JSONObject> schedules;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
        server = TestServer.use(); // fresh state again; the stored member and token stay valid
        // The server's own list, not a copy: adding to it seeds rows without a request, and
        // reading it shows what the server saved.
        schedules = server.state().table("schedules");
    }

    /** A stored schedule (product S10) as the server keeps it. */
    private JSONObject seed(String member, String tujuan, String jenis, String freq, String tanggal) throws Exception {
        // Takes the next id from the server state; on a fresh state the first seeded row is the
        // one the pause and delete replies report as 1001. jenis "2" is repeating: frekuensi "2"
        // lists as Mingguan and "3" opens the monthly section. hari "3" shows as Setiap Rabu, and
        // tgl "15" as Setiap tanggal 15. The object is returned so a test can change it or read
        // what the server wrote into it.
        JSONObject s = new JSONObject().put("id", server.state().nextId()).put("kode_reseller", member)
                .put("kodeproduk", "S10").put("tujuan", tujuan).put("qty", "").put("enduser", "").put("descnotujuan", "Nomor HP")
                .put("textnoenduser", "").put("textqty", "").put("jenis", jenis).put("frekuensi", freq)
                .put("tanggal", tanggal).put("tgl", "15").put("hari", "3").put("status", "9");
        schedules.add(s);
        return s;
    }

    /** The extras a product screen comes back with to schedule a product. */
    private static Intent product(String code, String tujuan) {
        // Started with these extras, the screen opens the add form prefilled with product code id
        // and destination tujuan.
        return new Intent().putExtra("id", code).putExtra("namaproduk", "Pulsa 10.000").putExtra("namaprovider", "Seluler A")
                .putExtra("tujuan", tujuan).putExtra("descnotujuan", "Nomor HP").putExtra("qty", "").putExtra("enduser", "");
    }

    private static JadwalTrxActivity start(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume. The first list load ends
        // later, and a non-empty asda_tot label marks that it has finished.
        JadwalTrxActivity a = Robolectric.buildActivity(JadwalTrxActivity.class, intent).setup().get();
        TestServer.await(() -> text(a, R.id.asda_tot).length() > 0);
        return a;
    }

    private static String text(Object in, int id) {
        // Accepts a row view, a dialog or the activity, since the same ids are read from each.
        View v = in instanceof View ? ((View) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id)
                : ((JadwalTrxActivity) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static View row(JadwalTrxActivity a, int i) {
        ListView lv = a.findViewById(R.id.trx_list_asda);
        // Asking the adapter for a new view with no convertView renders row i even though the
        // ListView was never laid out and holds no child views.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** The rows as the list shows them: "label | destination | time". */
    private static List<String> rows(JadwalTrxActivity a) {
        List<String> out = new ArrayList<>();
        ListView lv = a.findViewById(R.id.trx_list_asda);
        // A list with no adapter yet counts as empty instead of throwing.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            View v = row(a, i);
            out.add(text(v, R.id.privatlabel_main) + " | " + text(v, R.id.trx_list_pesan2) + " | " + text(v, R.id.trx_list_waktu2));
        }
        return out;
    }

    private static void tap(JadwalTrxActivity a, int i) {
        ListView lv = a.findViewById(R.id.trx_list_asda);
        // Passes i as both position and id, with the freshly built row as the clicked view.
        lv.performItemClick(row(a, i), i, i);
    }

    /** Taps row i and picks an item of its popup menu. */
    private static void menu(JadwalTrxActivity a, int i, int item) {
        tap(a, i);
        // The tap opens the row's popup. Calling its listener with the item found by id does what
        // touching it would, so the item must exist in that row's menu, or findItem returns null.
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(item));
    }

    /** The next dialog that shows a message (a confirmation or a server reply). */
    private static AlertDialog reply() throws Exception {
        // Waits until the latest dialog is showing and has a message. This skips the moment when
        // an older dialog is still latest or the new one has no text yet.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && msg(ShadowAlertDialog.getLatestAlertDialog()).length() > 0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String msg(AlertDialog d) {
        CharSequence m = shadowOf(d).getMessage();
        // A dialog without a message reads as empty, so shown gives "Title: " rather than "Title:
        // null".
        return m == null ? "" : m.toString();
    }

    private static String shown(AlertDialog d) {
        return shadowOf(d).getTitle() + ": " + msg(d);
    }

    private static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The schedule form currently open. */
    private static AlertDialog form() {
        // Scans every dialog shown so far. The last one still showing that contains buttonSe wins;
        // null means no form is open.
        AlertDialog form = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.buttonSe) != null) form = (AlertDialog) d;
        }
        return form;
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tab(Dialog form, int position) {
        RecyclerView tabs = form.findViewById(R.id.tabs);
        // Measuring and laying out with a fixed size makes the RecyclerView bind view holders;
        // without a layout, findViewHolderForAdapterPosition returns null. Positions 0, 1 and 2
        // show onceh, weekd and montd.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 100);
        tabs.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Save, confirm, and the server's reply dialog. */
    private static AlertDialog save(Dialog form) throws Exception {
        // Every save passes a confirmation first. The second reply is the server's answer, left
        // unpressed for the caller.
        click(form, R.id.buttonSe);
        AlertDialog confirm = reply();
        assertEquals("Konfirmasi: Apakah Anda yakin?", shown(confirm));
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        return reply();
    }

    private static int visible(Dialog d, int id) {
        return d.findViewById(id).getVisibility();
    }

    @Test
    public void listsOwnSchedulesTwentyAPageWithShowMore() throws Exception {
        // Twenty-five own rows, destinations 0812000000 to 0812000024, plus one row for M0002 that
        // must not be listed.
        for (int i = 0; i < 25; i++) seed("M0001", String.format("08120000%02d", i), "2", "2", "2030-05-04 10:00:00");
        seed("M0002", "0899", "1", "1", "2030-05-04 10:00:00");
        JadwalTrxActivity a = start(new Intent());
        assertEquals("20 dari 25 jadwal", text(a, R.id.asda_tot));
        List<String> rows = rows(a);
        // A page holds 20 rows. The 21st entry is the show-more placeholder, whose destination and
        // time are empty.
        assertEquals(21, rows.size());
        assertEquals("Mingguan | Pulsa 10.000 ke 0812000000 | Setiap Rabu 10:00", rows.get(0));
        assertEquals("Tampilkan lebih banyak |  | ", rows.get(20));
        // Tapping the placeholder fetches the next page. The five new rows replace it, leaving 25
        // rows and no placeholder.
        tap(a, 20);
        TestServer.await(() -> rows(a).size() == 25);
        assertEquals("25 dari 25 jadwal", text(a, R.id.asda_tot));
        assertEquals("Mingguan | Pulsa 10.000 ke 0812000024 | Setiap Rabu 10:00", rows(a).get(24));
        // reloading starts the pages afresh: show more again leaves each schedule once and no placeholder
        shadowOf(a).clickMenuItem(R.id.action_info);
        // Waiting for the "20 " prefix makes sure the reload reached the first page before
        // show-more is tapped again.
        TestServer.await(() -> text(a, R.id.asda_tot).startsWith("20 "));
        tap(a, 20);
        TestServer.await(() -> text(a, R.id.asda_tot).startsWith("25 "));
        assertEquals(25, rows(a).size());
        assertEquals("Mingguan | Pulsa 10.000 ke 0812000024 | Setiap Rabu 10:00", rows(a).get(24));
        // a search that finds nothing empties the list
        MenuItem item = ((Toolbar) a.findViewById(R.id.toolbar_top)).getMenu().findItem(R.id.action_search_override);
        // The search view exists only once the action item is expanded. Submitting 0899 matches
        // only M0002's row, which this member never sees.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("0899", true);
        TestServer.await(() -> text(a, R.id.asda_tot).equals("Data tidak ditemukan"));
        assertEquals(0, rows(a).size());
    }

    @Test
    public void addsOneTimeAndWeeklySchedulesFromProductExtras() throws Exception {
        // Product extras make the screen open the add form by itself, over a list that loaded
        // empty.
        JadwalTrxActivity a = start(product("S10", "081111"));
        assertEquals("Data tidak ditemukan", text(a, R.id.asda_tot));
        AlertDialog form = form();
        // Title, type, description, code and destination joined so that one assertion covers every
        // prefilled field.
        assertEquals("Tambah Jadwal Seluler A Pulsa 10.000 S10 081111", text(form, R.id.detail_title) + " " + text(form, R.id.trx_type_pinj)
                + " " + text(form, R.id.trx_ket_pinj) + " " + text(form, R.id.trx_idtrx_pinj) + " " + text(form, R.id.label_a2bb));
        // pmndh holds the form's default time; the saved one-time row must end with the same text.
        String when = text(form, R.id.pmndh);
        AlertDialog done = save(form);
        assertEquals("Berhasil: Jadwal Pulsa 10.000 ke 081111 disimpan", shown(done));
        // OK on the success reply closes the form and reloads the list.
        press(done, AlertDialog.BUTTON_POSITIVE);
        TestServer.await(() -> rows(a).size() == 1);
        assertFalse(form.isShowing());
        assertTrue(rows(a).get(0).startsWith("Sekali | Pulsa 10.000 ke 081111 | ") && rows(a).get(0).endsWith(when));

        // The second screen also lists the first schedule, because both use the same server state,
        // so the weekly one is row 1.
        JadwalTrxActivity b = start(product("S10", "082222"));
        AlertDialog weekly = form();
        // radioper switches to repeating, which opens on weekly. Spinner position 2 is saved as
        // hari "3" and listed as Setiap Rabu.
        click(weekly, R.id.radioper);
        ((Spinner) weekly.findViewById(R.id.hari)).setSelection(2);
        ShadowLooper.idleMainLooper();
        // wkty holds the weekly time, which the listed row must end with.
        String at = text(weekly, R.id.wkty);
        press(save(weekly), AlertDialog.BUTTON_POSITIVE);
        TestServer.await(() -> rows(b).size() == 2);
        assertEquals("Mingguan | Pulsa 10.000 ke 082222 | Setiap Rabu " + at, rows(b).get(1));
    }

    @Test
    public void rowMenuPausesActivatesCopiesEditsAndDeletes() throws Exception {
        seed("M0001", "0812", "2", "2", "2030-05-04 10:00:00");
        seed("M0001", "0813", "1", "2", "2030-05-04 12:15:00");
        JadwalTrxActivity a = start(new Intent());
        // Pausing row 0 answers with the first seeded id. After the reload the row's label gains
        // "(dijeda)".
        menu(a, 0, R.id.jedaselama);
        AlertDialog r = reply();
        assertEquals("Berhasil: Jadwal 1001 dijeda", shown(r));
        press(r, AlertDialog.BUTTON_POSITIVE);
        TestServer.await(() -> rows(a).get(0).startsWith("Mingguan (dijeda) |"));
        menu(a, 0, R.id.aktifjadwal); // the paused row's menu offers activation
        press(reply(), AlertDialog.BUTTON_POSITIVE);
        TestServer.await(() -> rows(a).get(0).startsWith("Mingguan |"));

        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // copy and a long press both put "product ke destination" on the clipboard. The long press
        // goes straight to the listener with the built row view.
        menu(a, 0, R.id.copy);
        assertEquals("Pulsa 10.000 ke 0812", clip.getPrimaryClip().getItemAt(0).getText().toString());
        ListView lv = a.findViewById(R.id.trx_list_asda);
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(a, 1), 1, 1);
        assertEquals("Pulsa 10.000 ke 0813", clip.getPrimaryClip().getItemAt(0).getText().toString());

        menu(a, 1, R.id.edit);
        AlertDialog form = form();
        assertEquals("Ubah Jadwal", text(form, R.id.detail_title));
        click(form, R.id.radioper);
        // Tab 2 picks monthly. The saved row takes its day from the seed's tgl "15" and keeps the
        // stored 12:15.
        tab(form, 2);
        press(save(form), AlertDialog.BUTTON_POSITIVE);
        TestServer.await(() -> rows(a).get(1).equals("Bulanan | Pulsa 10.000 ke 0813 | Setiap tanggal 15 12:15"));

        // Delete asks for confirmation before any request, then reports the deleted id. The row
        // leaves both the list and the server table.
        menu(a, 0, R.id.hapus);
        AlertDialog sure = reply();
        assertEquals("Konfirmasi: Apakah Anda yakin?", shown(sure));
        press(sure, AlertDialog.BUTTON_POSITIVE);
        r = reply();
        assertEquals("Berhasil: Jadwal 1001 dihapus", shown(r));
        press(r, AlertDialog.BUTTON_POSITIVE);
        TestServer.await(() -> rows(a).size() == 1);
        assertEquals(1, schedules.size());
    }

    @Test
    public void searchesByDestinationAndClearingReloads() throws Exception {
        seed("M0001", "081200", "1", "1", "2030-05-04 10:00:00");
        seed("M0001", "081299", "1", "1", "2030-05-04 10:00:00");
        seed("M0001", "089900", "1", "1", "2030-05-04 10:00:00");
        JadwalTrxActivity a = start(new Intent());
        MenuItem item = ((Toolbar) a.findViewById(R.id.toolbar_top)).getMenu().findItem(R.id.action_search_override);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // Only the two destinations that begin with 0812 are listed, and the total counts just
        // those.
        search.setQuery("0812", true);
        TestServer.await(() -> rows(a).size() == 2);
        assertEquals("2 dari 2 jadwal", text(a, R.id.asda_tot));
        // The close button clears the query, and the screen reloads the unfiltered list of three.
        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        TestServer.await(() -> rows(a).size() == 3);

        // the system's search intent, as the searchable activity receives it
        JadwalTrxActivity b = start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "0899"));
        // Started as the search target, the query extra filters the first load, so only 089900 is
        // listed.
        assertEquals(1, rows(b).size());
    }

    @Test
    public void formShowsTheDayFieldsOfItsFrequencyAndParsesStoredTimes() throws Exception {
        start(product("S10", "081111"));
        AlertDialog form = form();
        // The date field defaults to five minutes from now, in Locale.US format. soon is computed
        // the same way so the expected text follows that default.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 5);
        assertEquals(new SimpleDateFormat("d MMM yyyy", Locale.US).format(soon.getTime()), text(form, R.id.tanggal1));
        Calendar now = Calendar.getInstance();
        // the day spinners start on today: Monday first, and days 29-31 fall back to the 1st
        assertEquals((now.get(Calendar.DAY_OF_WEEK) + 5) % 7, ((Spinner) form.findViewById(R.id.hari)).getSelectedItemPosition());
        // DAY_OF_WEEK counts Sunday as 1, so (d + 5) % 7 puts Monday (2) at 0 and Sunday at 6. On
        // the date spinner, the 15th is position 14 and the 30th falls back to 0.
        int day = now.get(Calendar.DAY_OF_MONTH);
        assertEquals(day > 28 ? 0 : day - 1, ((Spinner) form.findViewById(R.id.tanggal)).getSelectedItemPosition());
        // A one-time form shows wklty and hides rptl. Choosing repeating hides wklty.
        assertEquals(View.VISIBLE, visible(form, R.id.wklty));
        assertEquals(View.GONE, visible(form, R.id.rptl));
        click(form, R.id.radioper); // repeating starts weekly
        int[] sections = {R.id.onceh, R.id.weekd, R.id.montd};
        // Position 1 is checked first without a tap, because repeating opens on weekly. Then 0 and
        // 2 are tapped, and each time only the chosen section is visible.
        for (int pos : new int[]{1, 0, 2}) {
            if (pos != 1) tab(form, pos);
            for (int i = 0; i < 3; i++) assertEquals(i == pos ? View.VISIBLE : View.GONE, visible(form, sections[i]));
        }
        assertEquals(View.GONE, visible(form, R.id.wklty));
        click(form, R.id.radiotit);
        assertEquals(View.VISIBLE, visible(form, R.id.wklty));
        assertEquals(View.GONE, visible(form, R.id.rptl));

        // editing a monthly schedule at 12:15 opens it on its own day, date and 24-hour time
        seed("M0001", "0813", "2", "3", "2030-05-04 12:15:00").put("tgl", "21").put("hari", "6");
        // One-time, with an empty frekuensi. The server rewrites this same object on save, which
        // the last check reads.
        JSONObject once = seed("M0001", "0814", "1", "", "2030-05-04 12:15:00");
        JadwalTrxActivity a = start(new Intent());
        menu(a, 0, R.id.edit);
        AlertDialog edit = form();
        // The stored time fills the date field and two time fields in 24-hour form.
        assertEquals("4 May 2030 12:15 12:15", text(edit, R.id.tanggal1) + " " + text(edit, R.id.pmndh) + " " + text(edit, R.id.wktux));
        assertEquals(View.VISIBLE, visible(edit, R.id.montd));
        // Spinner positions are the stored value minus one: tgl "21" gives 20 and hari "6" gives
        // 5.
        assertEquals(20, ((Spinner) edit.findViewById(R.id.tanggal)).getSelectedItemPosition());
        assertEquals(5, ((Spinner) edit.findViewById(R.id.hari)).getSelectedItemPosition());

        // after that monthly form is cancelled, a one-time schedule switched to repeating saves the weekly it shows
        click(edit, R.id.buttonCa);
        // Row 1 is the one-time schedule. Switching it to repeating must open weekd, not the
        // monthly section that the cancelled form showed.
        menu(a, 1, R.id.edit);
        AlertDialog again = form();
        click(again, R.id.radioper);
        assertEquals(View.VISIBLE, visible(again, R.id.weekd));
        ((Spinner) again.findViewById(R.id.hari)).setSelection(2);
        ShadowLooper.idleMainLooper();
        save(again);
        // Spinner position 2 is stored as hari "3", with jenis and frekuensi both "2" for weekly.
        // save returns the reply unpressed, so this reads the server's write directly.
        assertEquals("2 2 3", once.getString("jenis") + " " + once.getString("frekuensi") + " " + once.getString("hari"));
    }

    @Test
    public void showsTheServersRefusalsAndSessionEnd() throws Exception {
        // A schedule whose time has already passed, so saving it unchanged is refused.
        seed("M0001", "0813", "1", "1", "2020-01-01 08:00:00");
        JadwalTrxActivity a = start(new Intent());
        menu(a, 0, R.id.edit);
        AlertDialog r = save(form());
        assertEquals("Perhatian: Waktu jadwal sudah lewat", shown(r));
        press(r, AlertDialog.BUTTON_POSITIVE);
        assertTrue(form().isShowing()); // left open for correction

        // The new screen's form is the last one showing, so form() finds it. An unknown code is
        // refused with the code in the message.
        start(product("XX", "0811"));
        assertEquals("Perhatian: Produk XX tidak dikenal", shown(save(form())));
        server.state().members.get("M0001").flashnews = null; // a reply that lacks a field
        // A reply with a field missing is shown with the same text as a failed connection.
        // flashnews is restored so later replies are whole again.
        assertEquals("Perhatian: Gagal terhubung ke server", shown(save(form())));
        server.state().members.get("M0001").flashnews = "";

        // The list still shows the row, so its menu sends a pause for an id the server no longer
        // has.
        schedules.clear(); // gone meanwhile
        menu(a, 0, R.id.jedaselama);
        assertEquals("Perhatian: Jadwal tidak ditemukan", shown(reply()));

        // A different server token makes the device's stored token stale, so the next save ends
        // the session.
        server.state().members.get("M0001").token = "tk-other";
        JadwalTrxActivity b = start(product("S10", "0811"));
        r = save(form());
        assertEquals("Sesi Berakhir: Sesi Anda telah berakhir. Silakan masuk ulang.", shown(r));
        assertEquals("Masuk Ulang", r.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Masuk Ulang starts MainActivity with logout set.
        press(r, AlertDialog.BUTTON_POSITIVE);
        Intent main = shadowOf(b).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("logout", false));

        // the list: session over -> re-login prompt; no server -> error whose OK goes to the main screen
        server.state().members.get("M0001").expired = true;
        // With the member marked expired, the first list load itself shows the session-end dialog.
        Robolectric.buildActivity(JadwalTrxActivity.class, new Intent()).setup();
        assertEquals("Sesi Berakhir: Sesi Anda telah berakhir. Silakan masuk ulang.", shown(reply()));
        // The list load fails against this address, and its error dialog's OK opens the main
        // screen without a logout extra.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("server_url", "http://127.0.0.1:9/api").commit();
        JadwalTrxActivity c = Robolectric.buildActivity(JadwalTrxActivity.class, new Intent()).setup().get();
        r = reply();
        assertEquals("OtoReport: Gagal terhubung ke server", shown(r));
        press(r, AlertDialog.BUTTON_POSITIVE);
        main = shadowOf(c).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra("logout"));
    }

    @Test
    public void bottomSheetTileOpensItsProductInScheduleMode() throws Exception {
        JadwalTrxActivity a = start(new Intent());
        assertEquals(View.GONE, a.findViewById(R.id.layout_p19).getVisibility()); // hidden for M0001 (29171)
        // The sheet starts hidden. The add button expands it after its animation, hence the
        // one-second idle.
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(a.findViewById(R.id.bottom_sheetx));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        a.findViewById(R.id.floating_addnote).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        // A tile starts its product screen with modejadwal "1".
        a.findViewById(R.id.layout_p11).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SubKategoriActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ProdukPromo", next.getStringExtra("grupkategori"));
        assertEquals("1", next.getStringExtra("modejadwal"));
        a.getOnBackPressedDispatcher().onBackPressed(); // back first closes the sheet
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        assertFalse(a.isFinishing());

        TestServer.signIn("device-2"); // M0002 hides nothing
        // A fresh screen for the second member, whose list shows tile p19.
        assertEquals(View.VISIBLE, start(new Intent()).findViewById(R.id.layout_p19).getVisibility());
    }

    @Test
    public void alertBroadcastShowsItsDialogOnlyWhileAlertsAreOn() throws Exception {
        // The controller is kept so this first screen can be paused and stopped before the quiet
        // case.
        ActivityController<JadwalTrxActivity> shown = Robolectric.buildActivity(JadwalTrxActivity.class).setup();
        JadwalTrxActivity a = shown.get();
        // The action is the package name plus ".updsts" with act "alert". judul and pesan become
        // the dialog's title and message, and idtrx becomes the receipt's kodedata.
        Intent alert = new Intent(a.getPackageName() + ".updsts").putExtra("act", "alert").putExtra("judul", "Transaksi")
                .putExtra("pesan", "Transaksi 0812 sukses").putExtra("idtrx", "123");
        a.sendBroadcast(alert);
        ShadowLooper.idleMainLooper();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Transaksi: Transaksi 0812 sukses", shown(d));
        press(d, AlertDialog.BUTTON_NEGATIVE); // print
        Intent receipt = shadowOf(a).getNextStartedActivity();
        assertEquals(StrukTransaksi.class.getName(), receipt.getComponent().getClassName());
        assertEquals("123", receipt.getStringExtra("kodedata"));

        // Adding gbc, lbc, tb1 and trgbc turns the alert into the custom dialog. Its proceed
        // button, labelled by tb1, opens lbc in WebViewActivity.
        a.sendBroadcast(new Intent(a.getPackageName() + ".updsts").putExtra("act", "alert").putExtra("judul", "Promo")
                .putExtra("pesan", "Diskon pulsa").putExtra("gbc", "https://img.example/promo.png")
                .putExtra("lbc", "https://promo.example/pulsa").putExtra("tb1", "Lihat").putExtra("trgbc", "1"));
        ShadowLooper.idleMainLooper();
        Dialog rich = ShadowDialog.getLatestDialog();
        assertEquals("Promo Diskon pulsa Lihat", text(rich, R.id.pesanbig_judul) + " " + text(rich, R.id.pesanbig) + " " + text(rich, R.id.buttonProceed));
        click(rich, R.id.buttonProceed);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://promo.example/pulsa", web.getStringExtra("target"));

        shown.pause().stop();
        // With pesanalertaktif off, the same broadcast must show nothing.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("pesanalertaktif", false).commit();
        JadwalTrxActivity quiet = start(new Intent());
        // Captured after start, so a dialog from the list load is not mistaken for an alert. An
        // unchanged latest dialog means none was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        quiet.sendBroadcast(alert);
        ShadowLooper.idleMainLooper();
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
