/*
 * Exercises the payment-method screen PilihMetodeBayar against TestServer: totals that add a
 * method's admin fee, paying by balance or e-wallet, masking balances, the promo footer, the app
 * lock, repeated and queued purchases, refusals, session end, the update prompt, bulk prices and
 * broadcast alerts. Every test starts signed in, with the server State and member M0001 held in
 * fields, so a test can change balances, fees or expiry between steps on a single screen. product
 * builds the launch intent and open waits for the e-wallet rows. click and pay drive AlertDialogs,
 * waiting out the loading dialog a request shows before returning the dialog that the reply
 * brings.
 */
package com.quasarix.otoreport;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Member;
import stubserver.State;

/** PilihMetodeBayar against the server stand-in, signed in as M0001 (saldo 150.000, e-wallets EW1, EW2). */
@RunWith(RobolectricTestRunner.class)
public class PilihMetodeBayarTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();
    /**
     * Live server data: a test changes it between steps, and the next request sees the change.
     */
    private State state;
    private Member member;

    /**
     * Runs before each test, signing in and then keeping the server state and M0001's record for
     * direct edits.
     */
    @Before
    public void signIn() throws Exception {
        TestServer.signIn();
        state = TestServer.use().state();
        member = state.members.get("M0001");
    }

    /**
     * Launch extras for buying kode for tujuan, with an empty enduser, jenis PULSA and qty 1.
     * output holds a product list keyed 0101; S10's entry matches the name Pulsa 10.000 and the
     * price 10.500 that the screen shows.
     */
    private Intent product(String kode, String tujuan) {
        return new Intent(ctx, PilihMetodeBayar.class).putExtra("kodeproduk", kode).putExtra("tujuan", tujuan)
                .putExtra("enduser", "").putExtra("jenis", "PULSA").putExtra("qty", "1")
                .putExtra("output", "{\"0101\":[{\"kode\":\"S10\",\"nama\":\"Pulsa 10.000\",\"harga_jual\":\"10.500\"},"
                        + "{\"kode\":\"PL20\",\"nama\":\"Token 20.000\",\"harga_jual\":\"20.800\"}]}");
    }

    /** The screen once its e-wallet list has arrived. */
    private static PilihMetodeBayar open(ActivityController<PilihMetodeBayar> c) throws Exception {
        PilihMetodeBayar a = c.setup().get();
        // The e-wallet rows become visible only after the wallet list arrives, so tests start from
        // a loaded screen; a member without wallets would never pass this wait.
        TestServer.await(() -> a.findViewById(R.id.row_ewallet_1).getVisibility() == View.VISIBLE);
        return a;
    }

    private PilihMetodeBayar open(Intent i) throws Exception {
        return open(Robolectric.buildActivity(PilihMetodeBayar.class, i));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric remembers the most recently shown AlertDialog, and the tests read each new
     * dialog through it.
     */
    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * True if v or any of its descendants is a ProgressBar; this tells the loading dialog apart
     * from a reply's dialog.
     */
    private static boolean loading(View v) {
        if (v instanceof ProgressBar) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (loading(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** Clicks a dialog button; when that shows the loading dialog, waits for the server's answer. */
    private static AlertDialog click(AlertDialog d, int which) throws Exception {
        d.getButton(which).performClick();
        // Idling runs the click's posted work before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog shown = latest();
        // A new dialog holding a ProgressBar is the loading dialog, and the test waits until it
        // closes, which happens once the reply has been handled. A click that only closes d or
        // shows a plain dialog returns at once, and the result can be d itself when nothing new
        // appeared.
        if (shown != d && loading(shown.getWindow().getDecorView())) TestServer.await(() -> !shown.isShowing());
        return latest();
    }

    /** Bayar, then yes in the confirmation dialog: the dialog the reply brings. */
    private static AlertDialog pay(Activity a) throws Exception {
        a.findViewById(R.id.button_konfirmasi_bayar).performClick();
        // Every payment first asks for confirmation; its positive button sends the request.
        assertEquals("Lanjutkan pembayaran?", shadowOf(latest()).getMessage().toString());
        return click(latest(), BUTTON_POSITIVE);
    }

    private static String says(AlertDialog d) {
        return shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
    }

    /**
     * Pops the next started intent and checks its target class, so each expected start is consumed
     * exactly once.
     */
    private static Intent started(Activity a, Class<?> target) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void choosingMethodAddsItsAdminFeeToTotal() throws Exception {
        // Copies wallet 1's JSON and changes its code to EW3 and its fee to 3000, before the
        // screen loads so the new wallet is part of the list.
        member.ewallets.add(new JSONObject(member.ewallet(1).toString()).put("kode_ewallet", "EW3").put("admin", "3000"));
        PilihMetodeBayar a = open(product("S10", "08123"));
        // With the main balance chosen, no fee is added, so the total equals the price, 10.500.
        assertEquals("Pulsa 10.000 10.500 10.500 150.000", text(a, R.id.product_name) + " " + text(a, R.id.harga_text)
                + " " + text(a, R.id.total_text) + " " + text(a, R.id.saldo_balance_utama));
        assertEquals("Dompet Satu 50.000 Dompet Dua 25.000", text(a, R.id.title_ewallet_1) + " "
                + text(a, R.id.saldo_balance_1) + " " + text(a, R.id.title_ewallet_2) + " " + text(a, R.id.saldo_balance_2));
        // Only three wallets exist, so row 4 stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.row_ewallet_4).getVisibility());

        a.findViewById(R.id.row_ewallet_1).performClick();
        // Wallet 1's fee is added: 10.500 + 1.000 = 11.500. Choosing it checks its radio and
        // clears the main one.
        assertEquals("1.000 11.500", text(a, R.id.selected_amount) + " " + text(a, R.id.total_text));
        assertTrue(((AppCompatRadioButton) a.findViewById(R.id.radio_ewallet_1)).isChecked());
        assertFalse(((AppCompatRadioButton) a.findViewById(R.id.radio_saldo_utama)).isChecked());
        a.findViewById(R.id.radio_ewallet_2).performClick();
        // Wallet 2: 10.500 + 1.500 = 12.000.
        assertEquals("1.500 12.000", text(a, R.id.selected_amount) + " " + text(a, R.id.total_text));
        a.findViewById(R.id.radio_cashback).performClick();         // row 3 has its own fee
        assertEquals("3.000 13.500", text(a, R.id.selected_amount) + " " + text(a, R.id.total_text));

        // refresh reloads the wallets (new fee) and falls back to the main balance
        member.ewallet(2).put("admin", "2500");
        shadowOf(a).clickMenuItem(R.id.refresh_button);
        // Until the reload ends the main balance is chosen, fee 0 and total 10.500; the wait below
        // covers the reload's dialog.
        assertEquals("0 10.500", text(a, R.id.selected_amount) + " " + text(a, R.id.total_text));
        AlertDialog wait = latest();
        TestServer.await(() -> !wait.isShowing());
        a.findViewById(R.id.row_ewallet_2).performClick();
        // Wallet 2's new fee now applies: 10.500 + 2.500 = 13.000.
        assertEquals("2.500 13.000", text(a, R.id.selected_amount) + " " + text(a, R.id.total_text));
    }

    @Test
    public void payingOpensTransactionAndBalanceDrops() throws Exception {
        PilihMetodeBayar a = open(product("S10", "08123"));
        a.findViewById(R.id.row_ewallet_1).performClick();
        pay(a);
        Intent t = started(a, TransaksiProsesActivity.class);
        assertEquals("Pulsa 10.000 08123 11.500 Sukses 1001 Pulsa 10.000 ke 08123 berhasil.",
                t.getStringExtra("produk") + " " + t.getStringExtra("tujuan") + " " + t.getStringExtra("harga") + " "
                        + t.getStringExtra("status") + " " + t.getStringExtra("kodetransaksi") + " "
                        + t.getStringExtra("keterangan"));
        // The fee is part of the charge: 50.000 − 11.500 leaves 38.500 on wallet 1, and the main
        // balance is untouched.
        assertEquals("38.500 150.000", text(a, R.id.saldo_balance_1) + " " + text(a, R.id.saldo_balance_utama));

        // e-wallet 2 pays on its own page
        a.findViewById(R.id.row_ewallet_2).performClick();
        a.findViewById(R.id.button_konfirmasi_bayar).performClick();
        click(latest(), BUTTON_POSITIVE);
        // Wallet 2's reply is a payment page, so WebViewActivity gets the URL, modekhusus 5 and
        // the wallet, product and destination codes.
        Intent w = started(a, WebViewActivity.class);
        assertEquals("https://pay.example/ew2 5 EW2 S10 08123", w.getStringExtra("target") + " "
                + w.getStringExtra("modekhusus") + " " + w.getStringExtra("kodeewallet") + " "
                + w.getStringExtra("kodeproduk") + " " + w.getStringExtra("tujuan"));
    }

    @Test
    public void withoutEwalletsTheMainBalanceShows() throws Exception {
        // device-2's member has no e-wallets and a balance of 8.000; open is not used because its
        // wait on the e-wallet rows would never end.
        TestServer.signIn("device-2");
        PilihMetodeBayar a = Robolectric.buildActivity(PilihMetodeBayar.class, product("S10", "08123")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8.000", text(a, R.id.saldo_balance_utama));
        assertEquals(View.GONE, a.findViewById(R.id.row_ewallet_1).getVisibility());
    }

    @Test
    public void eyeHidesAndShowsBalances() throws Exception {
        PilihMetodeBayar a = open(product("S10", "08123"));
        // A click on any balance toggles all of them together: the first click masks all three,
        // and a click on wallet 1 shows them all again.
        a.findViewById(R.id.saldo_balance_utama).performClick();
        assertEquals("****** ****** ******", text(a, R.id.saldo_balance_utama) + " " + text(a, R.id.saldo_balance_1)
                + " " + text(a, R.id.saldo_balance_2));
        a.findViewById(R.id.saldo_balance_1).performClick();
        assertEquals("150.000 50.000 25.000", text(a, R.id.saldo_balance_utama) + " " + text(a, R.id.saldo_balance_1)
                + " " + text(a, R.id.saldo_balance_2));
    }

    @Test
    public void promoFooterShowsAndOpensItsTarget() throws Exception {
        PilihMetodeBayar a = open(product("S10", "08123"));
        // The footer arrives after the wallets, so it needs its own wait.
        TestServer.await(() -> a.findViewById(R.id.gambar_pemberitahauan).getVisibility() == View.VISIBLE);
        assertEquals("Promo PULSA: Pulsa 10.000 dari Seluler A / Harga mulai Rp 10.500",
                text(a, R.id.pemberitahuan_text_satu) + " / " + text(a, R.id.pemberitahuan_text_dua));
        a.findViewById(R.id.gambar_pemberitahauan).performClick();
        assertEquals("https://promo.example/pulsa", started(a, WebViewActivity.class).getStringExtra("target"));
    }

    @Test
    public void appLockAsksForPasswordWhenComingBack() throws Exception {
        // With gunakanapplock on and the password 1234, the screen asks for it on every start, the
        // first one included.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("gunakanapplock", true)
                .putString("setpassword", "1234").commit();
        ActivityController<PilihMetodeBayar> c = Robolectric.buildActivity(PilihMetodeBayar.class, product("S10", "1"));
        PilihMetodeBayar a = open(c);
        AlertDialog prompt = latest();                       // a fresh start is locked too
        ((EditText) prompt.findViewById(R.id.passownerInput)).setText("1234");
        // The right password closes the prompt without showing a new dialog, so click returns the
        // same prompt.
        assertSame(prompt, click(prompt, BUTTON_POSITIVE));

        c.pause().stop();
        // Stopping and restarting counts as coming back, and the screen locks again.
        c.restart().resume();
        prompt = latest();
        ((EditText) prompt.findViewById(R.id.passownerInput)).setText("0000");
        AlertDialog error = click(prompt, BUTTON_POSITIVE);
        assertEquals("Error: Password aplikasi salah.", says(error));
        // The error's negative button reopens the prompt for another try.
        prompt = click(error, BUTTON_NEGATIVE);              // "Ulangi Password"
        ((EditText) prompt.findViewById(R.id.passownerInput)).setText("1234");
        assertSame(prompt, click(prompt, BUTTON_POSITIVE));
        // Unlocking starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        c.pause().stop();
        c.restart().resume();
        click(latest(), BUTTON_NEGATIVE);                    // "Keluar"
        // Keluar on the prompt starts MainActivity with keluar=true and finishes this screen,
        // which closes the task.
        assertTrue(started(a, MainActivity.class).getBooleanExtra("keluar", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void repeatIsConfirmedAndQueuedOneOpensReceipt() throws Exception {
        // The first purchase gets code 1001; paying again for the same product and destination
        // brings a confirmation that names it.
        PilihMetodeBayar a = open(product("S10", "08123"));
        pay(a);
        started(a, TransaksiProsesActivity.class);
        AlertDialog again = pay(a);
        assertEquals("Konfirmasi: Pulsa 10.000 ke 08123 sudah dibeli (1001). Kirim lagi?", says(again));
        click(again, BUTTON_POSITIVE);
        assertEquals("1002", started(a, TransaksiProsesActivity.class).getStringExtra("kodetransaksi"));
        // Two confirmed purchases of 10.500 each: 150.000 − 21.000 = 129.000.
        assertEquals("129.000", text(a, R.id.saldo_balance_utama));

        // "03": queued; asked again, the confirmed resend offers the receipt
        PilihMetodeBayar b = open(product("PL20", "5500112233"));
        // PL20 for this destination is queued: the reply's dialog says it is in process, and
        // nothing starts.
        assertEquals("Transaksi Diproses: Token Listrik 20.000 ke 5500112233 sedang diproses.", says(pay(b)));
        AlertDialog retry = pay(b);
        assertEquals("Konfirmasi", shadowOf(retry).getTitle().toString());
        // The confirmed resend of a queued purchase brings a dialog titled transaksi_diproses
        // whose positive button opens StrukTransaksi for record 1004 with back=main.
        AlertDialog receipt = click(retry, BUTTON_POSITIVE);
        assertEquals(ctx.getString(R.string.transaksi_diproses), shadowOf(receipt).getTitle().toString());
        click(receipt, BUTTON_POSITIVE);
        Intent s = started(b, StrukTransaksi.class);
        assertEquals("1004 main", s.getStringExtra("kodedata") + " " + s.getStringExtra("back"));
    }

    @Test
    public void refusalsSessionEndAndStorePrompt() throws Exception {
        PilihMetodeBayar a = open(product("S10", "08123"));
        // A balance of 10.000 is below the 10.500 price, and the refusal dialog quotes both
        // amounts.
        member.saldo = 10000;
        assertEquals("Informasi: Saldo tidak cukup: Rp 10.000, dibutuhkan Rp 10.500.", says(pay(a)));
        // confirmed resend refused: its OK closes the screen
        member.saldo = 150000;
        pay(a);
        started(a, TransaksiProsesActivity.class);
        AlertDialog again = pay(a);
        member.flashnews = null; // replies now lack a field: an error, not endless loading
        assertEquals("Informasi: Gagal memuat data, silakan coba lagi.", says(click(again, BUTTON_POSITIVE)));
        // Both the confirmed resend and a fresh pay end in the generic failure dialog rather than
        // leaving the loading dialog shown.
        assertEquals("Informasi: Gagal memuat data, silakan coba lagi.", says(pay(a)));
        member.flashnews = "";
        member.saldo = 10000;
        // flashnews is restored and the balance lowered again, so this confirmed resend reaches
        // the balance check.
        AlertDialog refused = click(pay(a), BUTTON_POSITIVE);
        assertEquals("Informasi: Saldo tidak cukup: Rp 10.000, dibutuhkan Rp 10.500.", says(refused));
        click(refused, BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        PilihMetodeBayar b = open(product("X9", "08123"));
        // X9 is not among the server's products, so the reply names it as unavailable.
        assertEquals("Informasi: Produk X9 tidak tersedia.", says(pay(b)));

        // The expiry ends the session on the next request; Masuk Ulang starts MainActivity with
        // logout=true.
        member.expired = true;
        AlertDialog out = pay(b);
        assertEquals("Sesi Berakhir: Sesi Anda telah berakhir. Silakan masuk ulang.", says(out));
        assertEquals("Masuk Ulang", out.getButton(BUTTON_POSITIVE).getText().toString());
        click(out, BUTTON_POSITIVE);
        assertTrue(started(b, MainActivity.class).getBooleanExtra("logout", false));

        // minVersion 90 makes the next pay come back with the update prompt, whose positive button
        // views the store URI.
        state.minVersion = "90";
        AlertDialog store = pay(b);
        assertEquals("Pembaruan Tersedia", shadowOf(store).getTitle().toString());
        click(store, BUTTON_POSITIVE);
        Intent view = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.quasarix.otoreport",
                view.getAction() + " " + view.getDataString());
    }

    @Test
    public void priceFromBulkPriceWithSeparatorsOrNone() throws Exception {
        // hargabulk x gives no price, so the price and total rows hide and the total is just
        // wallet 1's fee, 1.000.
        PilihMetodeBayar a = open(product("S10", "08123").putExtra("hargabulk", "x"));
        assertEquals("Pulsa 10.000", text(a, R.id.product_name));
        assertEquals(View.GONE, a.findViewById(R.id.row_harga).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.row_total).getVisibility());
        a.findViewById(R.id.row_ewallet_1).performClick();
        assertEquals("1.000", text(a, R.id.total_text));

        for (String bulk : new String[]{"12.500", "12,500-"}) {
            PilihMetodeBayar b = open(product("S10", "08123").putExtra("hargabulk", bulk));
            // Both 12.500 and 12,500- are read as 12500: the price row shows the extra as given,
            // the total shows 12.500, and wallet 1 adds 1.000 for 13.500.
            assertEquals(bulk + " 12.500", text(b, R.id.harga_text) + " " + text(b, R.id.total_text));
            b.findViewById(R.id.row_ewallet_1).performClick();
            assertEquals("13.500", text(b, R.id.total_text));
        }
    }

    @Test
    public void alertBroadcastShowsItsDialog() throws Exception {
        PilihMetodeBayar a = open(product("S10", "08123"));
        // The action is the package name plus .updsts. act alert with a gbc image URL shows the
        // custom dialog, whose first button opens lbc.
        Intent alert = new Intent(ctx.getPackageName() + ".updsts").putExtra("act", "alert").putExtra("judul", "Promo")
                .putExtra("pesan", "Diskon 10% hari ini").putExtra("gbc", "https://img.example/b.png")
                .putExtra("lbc", "https://promo.example/b").putExtra("tb1", "Lihat").putExtra("trgbc", "1");
        ctx.sendBroadcast(alert);
        shadowOf(a.getMainLooper()).idle();
        Dialog rich = ShadowDialog.getLatestDialog();
        assertEquals("Promo / Diskon 10% hari ini", ((TextView) rich.findViewById(R.id.gbc_title)).getText() + " / "
                + ((TextView) rich.findViewById(R.id.pemberitahuan_text)).getText());
        rich.findViewById(R.id.gbc_button_satu).performClick();
        assertEquals("https://promo.example/b", started(a, WebViewActivity.class).getStringExtra("target"));

        // a successful transaction's alert offers its receipt
        ctx.sendBroadcast(new Intent(alert).putExtra("gbc", "").putExtra("pesan", "Transaksi sukses")
                .putExtra("idtrx", "1001"));
        shadowOf(a.getMainLooper()).idle();
        assertEquals("Promo: Transaksi sukses", says(latest()));
        click(latest(), BUTTON_NEGATIVE);
        assertEquals("1001", started(a, StrukTransaksi.class).getStringExtra("kodedata"));
    }
}
