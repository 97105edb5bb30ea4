/*
 * Turns a dashboard menu code into navigation. openMenuByCode walks an if-else chain of fixed code
 * strings and, on the first match, builds an Intent for one screen, fills it with string extras
 * and starts it from the held Activity. Product branches send a shared set of form texts and flow
 * values plus the schedule mode fixed at construction. Simpler screens get only a title and jenis,
 * and a few codes open web links. Two settings codes may first demand a stored password through a
 * dialog loop of showPasswordPrompt, checkPassword and their retry and restart handlers. An empty
 * or unknown code starts nothing.
 */
package app.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.CekSaldoActivity;
import com.quasarix.otoreport.CsoActivity;
import com.quasarix.otoreport.DaftarkanAgenActivity;
import com.quasarix.otoreport.HistoryInboxActivity;
import com.quasarix.otoreport.HistoryMutasiActivity;
import com.quasarix.otoreport.HistoryTrxActivity;
import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.JadwalTrxActivity;
import com.quasarix.otoreport.ListDownlineActivity;
import com.quasarix.otoreport.ListPengirim;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.NfcActivity;
import com.quasarix.otoreport.PilihKategoriActivity;
import com.quasarix.otoreport.PilihProdukActivity;
import com.quasarix.otoreport.PriceListActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.RekapPiutangActivity;
import com.quasarix.otoreport.Settings2Activity;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.StrukActivity;
import com.quasarix.otoreport.SubKategoriActivity;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TransaksiDownlineActivity;
import com.quasarix.otoreport.TransferSaldoActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.TukarPoinActivity;
import com.quasarix.otoreport.TukarPoinSaldoActivity;
import com.quasarix.otoreport.VerifikasiAkunActivity;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.ApiResponse;

/**
 * Routes product menu actions from the dashboard to the correct activities.
 */
public class ProductMenuRouter {

    /**
     * Context for every Intent, dialog builder, layout inflater and preference lookup in this
     * class, and the object whose startActivity launches each screen. It is set once by either
     * constructor and must still be a live Activity whenever openMenuByCode or showPasswordPrompt
     * runs, since both build UI against it.
     */
    Activity activity;
    /**
     * Set by both constructors alongside the activity. The routing below picks its target from the
     * menu code and, for the two settings codes, from stored preferences, without consulting this
     * object.
     */
    ApiResponse userSession;

    /**
     * Forwarded as the modejadwal extra by each branch that sends the full set of product form
     * extras. The short-form branches, the link branches and the settings and restart branches do
     * not forward it. Only the constructors write it, so every screen opened through one router
     * instance sees the same value.
     */
    String scheduleMode;

    /**
     * Two-argument form: fixes the schedule mode to the string "0", so every product screen opened
     * through this instance receives modejadwal "0". Callers that need another mode use the
     * three-argument constructor at the end of the class, which differs only in taking the value
     * from its caller.
     */
    public ProductMenuRouter(Activity activity, ApiResponse userSession) {
        this.activity = activity;
        this.userSession = userSession;
        scheduleMode = "0";
    }

    /**
     * Cancel handler of the wrong-password dialog. It closes that dialog and restarts the app's
     * task with MainActivity as its root, carrying keluar set to true. The which argument is not
     * read; the parameter pair only lets the lambda in checkPassword pass the
     * DialogInterface.OnClickListener arguments straight through.
     */
    private void exitToMainActivity(DialogInterface dialogInterface, int which) {
        // The dialog is closed before the new task starts, so it is not left showing on an
        // activity whose task is about to be cleared.
        dialogInterface.dismiss();
        // makeRestartActivityTask returns an Intent for the MainActivity component with
        // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK already set, so starting it finishes
        // every activity in the current task and makes MainActivity the new root. The inner Intent
        // is built only to obtain that component name.
        Intent intent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
        // addFlags ORs into the flags the factory already set, so CLEAR_TASK stays in force;
        // NEW_TASK is set a second time with no change, and CLEAR_TOP is added on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NO_HISTORY keeps the relaunched MainActivity out of the back stack once the user leaves
        // it, so Back from a later screen does not return to this instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // exitAppToMain and the sidemenu2977 branch build the same flags and the same keluar=true
        // extra, so all three restart paths hand MainActivity an identical Intent; a change made
        // to one belongs in all three.
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
    }

    /**
     * Retry handler of the wrong-password dialog: shows a fresh password prompt with a newly
     * inflated field. AlertDialog closes the error dialog by itself after a button click, so
     * nothing is dismissed here. Each retry builds a new prompt, so the cycle of prompt,
     * checkPassword and error dialog continues until the typed text matches or one of the two
     * Cancel buttons restarts the task.
     */
    private void retryPasswordPrompt(DialogInterface dialogInterface, int which) {
        showPasswordPrompt();
    }

    /**
     * OK handler of the password prompt. It reads the typed text, loads setpassword from the
     * default shared preferences, and either opens SettingsActivity or shows an error dialog whose
     * buttons lead to exitToMainActivity or retryPasswordPrompt. Example: stored "1234" and typed
     * "1234" opens settings; typed "1243" or " 1234" shows the error. When no password is stored,
     * or the stored one is empty, the error appears whatever is typed, even an empty entry. The
     * dialog and which arguments come from the prompt's click listener.
     */
    private void checkPassword(EditText editText, DialogInterface dialog, int which) {
        // EditText.getText never returns null, so passwordInput is at worst an empty string and
        // can be the receiver of equals below without its own null check.
        String passwordInput = editText.getText().toString();
        // Same default preferences file that the two settings branches of openMenuByCode read, so
        // the password compared here is the one whose presence made those branches show the
        // prompt.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Null comes back when the key was never saved; any stored string, an empty one included,
        // is returned as it is.
        String storedPassword = preferences.getString("setpassword", null);

        // Short-circuit order matters: the null test guards isEmpty, and both guard the
        // comparison, so a missing preference lands in the error branch instead of throwing.
        // Matching is exact and case-sensitive with no trimming. Worked case: stored "abc" and
        // typed "ABC" make equals false, the negation true, and the error dialog opens. The stored
        // value is read at click time, not when the prompt was built.
        if (storedPassword == null || storedPassword.isEmpty() || !passwordInput.equals(storedPassword)) {
            // The error wording comes from the mustinput string resource, so it follows the app's
            // resources and locale rather than anything set in this class.
            String errorMessage = activity.getString(R.string.mustinput);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Error");
            builder.setMessage(errorMessage);
            // The positive slot carries the literal label Cancel and routes to exitToMainActivity,
            // which restarts the whole task, so the dashboard that opened the prompt is not
            // returned to. The listener's dialog and id are passed through unchanged.
            builder.setPositiveButton("Cancel", (errorDialog, id) -> exitToMainActivity(errorDialog, id));
            // The negative slot takes its label from the password_retry resource and reopens the
            // prompt through retryPasswordPrompt, keeping the user inside the password loop.
            builder.setNegativeButton(activity.getString(R.string.password_retry), (errorDialog, id) -> retryPasswordPrompt(errorDialog, id));
            // show returns at once; the outcome arrives later through one of the two button
            // lambdas, so nothing after this call may depend on the user's choice.
            builder.create().show();
        } else {
            // Closes the prompt before settings open. AlertDialog also closes itself after a
            // button click, so this call and the automatic close act on the same dialog, and the
            // prompt does not remain behind the settings screen.
            dialog.dismiss();
            // Reached only after a non-empty stored password matched exactly. The settings menu
            // codes start SettingsActivity directly when the app lock is off or no password is
            // stored, without passing through here.
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        }
    }

    /**
     * Cancel handler of the password prompt itself. It rebuilds the restart Intent of
     * exitToMainActivity, so backing out of the prompt clears the task instead of returning to the
     * dashboard. The prompt is made non-cancelable, so this button and OK are the only ways to
     * leave it; Back and outside taps do nothing.
     */
    private void exitAppToMain(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Factory Intent with NEW_TASK and CLEAR_TASK set, so MainActivity becomes the only
        // activity in the task; the flags added below are ORed in on top of these.
        Intent intent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // keluar=true matches the other two restart paths, so MainActivity cannot tell from the
        // Intent alone which of them started it.
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
    }

    /**
     * Dispatcher for one menu tap. The code is compared with each literal in turn using equals,
     * and the first match starts one activity, opens a link or, for the two settings codes, may
     * show the password prompt instead. Example: "25932" fails every earlier test and launches
     * IsiPulsaActivity with flowmenu "5"; "99999" matches nothing and the method returns with no
     * effect. Matching is exact, so " 25932" with a leading space also does nothing. A null code
     * throws a NullPointerException at isEmpty, so callers pass a non-null string.
     */
    public void openMenuByCode(String menuCode) {
        // Assigned inside whichever branch runs. A branch that only opens the password prompt
        // leaves it unset, which the compiler accepts because it is never read after the chain.
        Intent intent;

        // An empty code is skipped here; it would match no literal below either, so this test only
        // saves walking the whole chain. It gives no protection against null, which fails on this
        // very call.
        if(!menuCode.isEmpty()){

            // Pattern shared by most product branches: an explicit Intent to SubKategoriActivity,
            // then grupkategori and jenis values for the product, a title, the destination prompt,
            // texts for the buyer-number and quantity steps, three voucher labels, and the flow,
            // sub-category, destination and schedule extras. Every value is a String, including
            // digit-like flags such as styleinput and flowmenu, so a receiver reads them as
            // strings; putting an int instead would change the extra's type. Adding a product
            // means copying one block and changing its identifying values.
            if(menuCode.equals("451486")) {
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","OMNI");
                intent.putExtra("jenis","OMNI");
                intent.putExtra("title","Telkomsel OMNI");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                // The three style flags styleinput, styleinputenduser and styleinputqty are "0"
                // here and in every branch that sends them, except one SubKategoriActivity branch
                // further down that sets only styleinput to "1".
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                // Help text for the buyer-number step. Some branches send the same sentence with
                // an HTML line-break tag between its two parts, others with a plain space; that
                // separator is the only difference between the two variants.
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                // The three voucher labels are sent with identical wording by every product
                // branch, whatever its category, so a receiver always finds all three keys
                // present.
                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                // Flow selector passed as text. Across the branches in this chain,
                // SubKategoriActivity always gets "7", PilihProdukActivity "2", IsiPulsaActivity
                // "5" once and "1" otherwise, and PilihKategoriActivity "3" once and "4"
                // otherwise. A new branch for one of these targets keeps the value its siblings
                // use unless it needs the single-use variant.
                intent.putExtra("flowmenu","7");
                // subkategori "0" and an empty tujuan are fixed in every product branch, so this
                // router never preselects a sub-category or a destination number for the next
                // screen.
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                // Per-instance schedule mode from the constructor, "0" for the two-argument form.
                // A null handed to the three-argument constructor is stored here as a null String
                // extra rather than being left out of the bundle.
                intent.putExtra("modejadwal",scheduleMode);

                // Started with no flags added, so unlike the restart branches this leaves the
                // current task in place.
                activity.startActivity(intent);

            } else if ( menuCode.equals("451485")) {

                // Same extras and flow value as the previous branch; only grupkategori, jenis and
                // title change, so these blocks differ solely in which product set is named.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","DIGIPOS");
                intent.putExtra("jenis","DIGIPOS");
                intent.putExtra("title","DigiPOS Aja :");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("451489")) {

                // Here grupkategori and jenis differ in both wording and letter case, so the two
                // keys carry independent values and neither can be derived from the other or from
                // the title.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","ISIMPEL");
                intent.putExtra("jenis","Simpel");
                intent.putExtra("title","i-Simpel");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("495432")) {

                // Group key and jenis are the same literal in this block; where they differ, as in
                // the block just above, both are still sent as separate extras.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","RITA");
                intent.putExtra("jenis","RITA");
                intent.putExtra("title","RITA CuanMAX");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("451488")) {

                // grupkategori and jenis differ only in letter case here, so any comparison
                // between them on the receiving side would have to ignore case to treat them as
                // equal.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","SIDOMPUL");
                intent.putExtra("jenis","Sidompul");
                intent.putExtra("title","Sidompul");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("495563")) {

                // This branch targets PilihProdukActivity instead of SubKategoriActivity and sends
                // no grupkategori key, only jenis, and it is the only branch in the chain that
                // passes flowmenu "2". getStringExtra for grupkategori on this launch returns
                // null.
                intent = new Intent(activity, PilihProdukActivity.class);
                intent.putExtra("jenis","BYUD");
                intent.putExtra("title","by.U Data Postpaid");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","2");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("163915")) {

                // Group key and jenis differ in wording, not just case, and the title is a third
                // separate string; all three travel independently in the Intent.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","ProdukPromo");
                intent.putExtra("jenis","Product Promo");
                intent.putExtra("title","Produk Promo");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("25932")) {

                // The single entry to IsiPulsaActivity with flowmenu "5"; the other
                // IsiPulsaActivity branches further down pass "1". As with PilihProdukActivity, no
                // grupkategori is sent, so only jenis and the text extras identify the product.
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis","PULSA REGULER");
                intent.putExtra("title","Pulsa Regular");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","5");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("29169")) {

                // Back to the SubKategoriActivity pattern with flowmenu "7"; the buyer-number text
                // in this and the next few blocks uses the line-break variant.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","PULSATRANSFER");
                intent.putExtra("jenis","Pulsa Tranfers");
                intent.putExtra("title","PULSA TRANSFER");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("25933")) {

                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","PaketData");
                intent.putExtra("jenis","Paket Data");
                intent.putExtra("title","Isi Ulang Paket Data");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("25934")) {

                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","TELFONSMS");
                intent.putExtra("jenis","TELPON &amp; SMS");
                intent.putExtra("title","Paket Telpon &amp; SMS");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("26167")) {

                // grupkategori, jenis and title are all one literal here, making this the plainest
                // instance of the SubKategoriActivity pattern.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","Voucher");
                intent.putExtra("jenis","Voucher");
                intent.putExtra("title","Voucher");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("159355")) {

                // This block returns to the plain-space variant of the buyer-number text; the rest
                // of its extras follow the shared pattern unchanged.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","PERDANA");
                intent.putExtra("jenis","Aktivasi Perdana");
                intent.putExtra("title","Aktivasi Kartu Perdana");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455222")) {

                // IsiPulsaActivity again, now with flowmenu "1" and a destination prompt worded
                // for a voucher or serial number instead of a phone number. descnotujuan is the
                // extra that varies most among branches that otherwise share a target and flow
                // value.
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis","Inject Voucher");
                intent.putExtra("title","Inject Voucher");
                intent.putExtra("descnotujuan","No Voucher / SN :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","1");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("25936")) {

                // Customer-ID wording in descnotujuan replaces the phone-number wording used by
                // most branches; the rest of the block, including flowmenu "7" and the empty
                // tujuan, is unchanged.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","TOKENPLN");
                intent.putExtra("jenis","PLN TOKEN");
                intent.putExtra("title","Token Listrik PLN");
                intent.putExtra("descnotujuan","ID Pelanggan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("355599")) {

                // Account-number wording in descnotujuan, with the same flowmenu "7", empty tujuan
                // and schedule mode as the telephone products; the block otherwise matches the
                // SubKategoriActivity pattern.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","TARIKSALDO");
                intent.putExtra("jenis","TRF");
                intent.putExtra("title","Transfer Bank");
                intent.putExtra("descnotujuan","Nomor Rekening Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("163914")) {

                // Group key and jenis differ here only by the space inside jenis, so they are not
                // interchangeable strings even though they read alike.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","TVPRABAYAR");
                intent.putExtra("jenis","TV PRABAYAR");
                intent.putExtra("title","TV Prabayar");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("463194")) {

                // grupkategori "Game" is also sent by a later branch that uses jenis
                // "GameLainnya". The two codes share the group key and are told apart only by
                // jenis, title and styleinput, which is "0" here and "1" there.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","Game");
                intent.putExtra("jenis","Game");
                intent.putExtra("title","Top up Game");
                intent.putExtra("descnotujuan","ID Game :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("495784")) {

                // Group key, jenis and title are one literal again; in such a block the only
                // varying parts are the code tested and that literal.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","STREAMING");
                intent.putExtra("jenis","STREAMING");
                intent.putExtra("title","STREAMING");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455223")) {

                // Three branches use group keys built on the same ProdukLainnya stem: this one, a
                // later one with an Ewallet suffix and a later one with a PPOB suffix. Each is a
                // distinct literal, and no other branch sends this exact key.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","ProdukLainnya");
                intent.putExtra("jenis","Lainnya");
                intent.putExtra("title","Lainnya");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455230")) {

                // Start of a run of consecutive codes, each opening SubKategoriActivity with its
                // own SALDO group key and jenis. The blocks are otherwise identical, so a change
                // to the shared texts has to be repeated in every one of them.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","SALDODANA");
                intent.putExtra("jenis","Dana");
                intent.putExtra("title","Top up Saldo Dana");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455231")) {

                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","SALDOOVO");
                intent.putExtra("jenis","Ovo");
                intent.putExtra("title","Top up Saldo Ovo");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455232")) {

                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","SALDOLINKAJA");
                intent.putExtra("jenis","Link Aja");
                intent.putExtra("title","Top up Saldo Link Aja");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455233")) {

                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","SALDOSHOPEE");
                intent.putExtra("jenis","Shopee Pay");
                intent.putExtra("title","Top up Saldo Shopee Pay");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455234")) {

                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","SALDOGOPAY");
                intent.putExtra("jenis","Gopay");
                intent.putExtra("title","Top up Saldo Gopay");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455235")) {

                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","SALDOGRAB");
                intent.putExtra("jenis","Grab");
                intent.putExtra("title","Top up Saldo Grab");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455236")) {

                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","SALDOMAXIM");
                intent.putExtra("jenis","Maxim");
                intent.putExtra("title","Top up Saldo Maxim");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455237")) {

                // Last block of that run; its group key follows the ProdukLainnya stem instead of
                // the SALDO prefix used by the codes just above it.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","ProdukLainnyaEwallet");
                intent.putExtra("jenis","Lainnyaewallet");
                intent.putExtra("title","Top up Saldo i-Saku");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("472183")) {

                // Short-form branch: NfcActivity receives only empty title and jenis strings, with
                // no schedule mode and no form texts, so this screen is launched the same way
                // regardless of how the router was constructed.
                intent = new Intent(activity, NfcActivity.class);
                intent.putExtra("title","");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            }  else if ( menuCode.equals("25935")) {

                // Bill-payment block; the destination prompt asks for a customer ID, and the flow
                // value stays "7" like every other SubKategoriActivity branch.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","TAGIHANPLN");
                intent.putExtra("jenis","PLN POSTPAID");
                intent.putExtra("title","Bayar Tagihan Listik PLN");
                intent.putExtra("descnotujuan","ID Pelanggan PLN:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("25937")) {

                // grupkategori and jenis here share no wording at all, so neither can be worked
                // out from the other or from the title.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","Wifi");
                intent.putExtra("jenis","TELKOM");
                intent.putExtra("title","Bayar Tagihan Internet");
                intent.putExtra("descnotujuan","ID Pelanggan :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("25938")) {

                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","PDAM");
                intent.putExtra("jenis","PDAM");
                intent.putExtra("title","Bayar Tagihan Pdam");
                intent.putExtra("descnotujuan","ID Pelanggan :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("25939")) {

                // PilihKategoriActivity with flowmenu "3"; this is the only branch passing that
                // value, while every later PilihKategoriActivity branch passes "4". Like the other
                // PilihKategoriActivity and IsiPulsaActivity launches, it sets no grupkategori
                // key.
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","BPJS");
                intent.putExtra("title","Bayar Tagihan BPJS");
                intent.putExtra("descnotujuan","No BPJS Terdaftar :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","3");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("29171")) {

                // jenis "BAYAR E-COMMERCE" is also used by a later PilihKategoriActivity branch;
                // the two launches share jenis but differ in target class, grupkategori presence,
                // destination prompt and flow value.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","VIRTUALACCOUNT");
                intent.putExtra("jenis","BAYAR E-COMMERCE");
                intent.putExtra("title","Virtual Account");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("104387")) {

                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","Finance");
                intent.putExtra("jenis","Finance");
                intent.putExtra("title","MultiFinance");
                intent.putExtra("descnotujuan","ID Pelanggan :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("159423")) {

                // Group key is one word, jenis a two-word phrase and title a third phrase; the
                // three strings are independent extras.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","PASCABAYAR");
                intent.putExtra("jenis","Telepon Pascabayar");
                intent.putExtra("title","Tagihan Pascabayar");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("159424")) {

                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","GASPGN");
                intent.putExtra("jenis","Bayar Tagihan Gas Negara");
                intent.putExtra("title","Bayar Tagihan Gas");
                intent.putExtra("descnotujuan","ID Pelanggan :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("260896")) {

                // Third of the ProdukLainnya group keys; its jenis is an upper-case token
                // unrelated in wording to the title, and flowmenu stays "7".
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","ProdukLainnyaPPOB");
                intent.putExtra("jenis","TAGIHANLAIN");
                intent.putExtra("title","Tagihan Lainnya");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("421009")) {

                // DaftarkanAgenActivity is reached from three codes: this one with an empty title
                // and two later ones with their own titles. None of them sends form extras or the
                // schedule mode, so the title string is the only thing that distinguishes them in
                // the Intent.
                intent = new Intent(activity, DaftarkanAgenActivity.class);
                intent.putExtra("title","");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("260895")) {

                // Start of the PilihKategoriActivity run with flowmenu "4"; apart from jenis,
                // title and destination prompt, each block in the run sends the same extras.
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","ASURANSI");
                intent.putExtra("title","Tagihan Asuransi");
                intent.putExtra("descnotujuan","Nomor Kontrak:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("260212")) {

                // Shares jenis with the earlier SubKategoriActivity block that sends the same
                // literal, but opens PilihKategoriActivity with flowmenu "4", no grupkategori and
                // its own destination prompt.
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","BAYAR E-COMMERCE");
                intent.putExtra("title","Bayar Tagihan E-Recommerce");
                intent.putExtra("descnotujuan","Nomor VA:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("260897")) {

                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","PAJAK");
                intent.putExtra("title","Bayar Tagihan Pajak");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455197")) {

                // Consecutive codes from here differ only in jenis and title, all going to
                // PilihKategoriActivity with flowmenu "4" and the generic destination prompt.
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","DATATSEL");
                intent.putExtra("title","Produk Telkomsel");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455199")) {

                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","DATAINDOSAT");
                intent.putExtra("title","Produk Indosat");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455200")) {

                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","DATAXL");
                intent.putExtra("title","Produk XL");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455201")) {

                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","DATAAXIS");
                intent.putExtra("title","Produk Axis");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455203")) {

                // Here title repeats the jenis literal instead of a separate display wording,
                // unlike the neighbouring blocks; the two are separate extras, so changing one
                // leaves the other as it is.
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","DATASMARTFREN");
                intent.putExtra("title","DATASMARTFREN");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455204")) {

                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","DATATHREE");
                intent.putExtra("title","Produk Three");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455206")) {

                // Game branches from here send a descnotujuan asking for a game ID and go to
                // PilihKategoriActivity with flowmenu "4". jenis is written without spaces in most
                // of them, and title carries the spaced form.
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","MobileLegends");
                intent.putExtra("title","Mobile Legends");
                intent.putExtra("descnotujuan","ID Game :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455207")) {

                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","CallOfDuty");
                intent.putExtra("title","Call Of Duty");
                intent.putExtra("descnotujuan","ID Game :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455208")) {

                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","FreeFire");
                intent.putExtra("title","Free Fire");
                intent.putExtra("descnotujuan","ID Game :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455209")) {

                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","PUBGMobile");
                intent.putExtra("title","PUBG Mobile");
                intent.putExtra("descnotujuan","ID Game :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455210")) {

                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","Valorant");
                intent.putExtra("title","Valorant");
                intent.putExtra("descnotujuan","ID Game :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455211")) {

                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","HonorOfKings");
                intent.putExtra("title","Honor Of Kings");
                intent.putExtra("descnotujuan","ID Game :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455212")) {

                // The spacing is reversed from the neighbouring blocks: jenis has a space and
                // title does not. Each is its own literal, so neither is derived from the other.
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","Life After");
                intent.putExtra("title","LifeAfter");
                intent.putExtra("descnotujuan","ID Game :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455213")) {

                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","GensinImpact");
                intent.putExtra("title","Gensin Impact");
                intent.putExtra("descnotujuan","ID Game :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455216")) {

                // Unlike the game branches around it, this code opens IsiPulsaActivity with
                // flowmenu "1" rather than PilihKategoriActivity with "4"; its jenis and title
                // again swap the spaced and unspaced forms.
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis","Clash Of Clans");
                intent.putExtra("title","ClashOfClans");
                intent.putExtra("descnotujuan","ID Game :");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","1");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("260209")) {

                // The only branch that sets styleinput to "1". It reuses grupkategori "Game" from
                // the earlier game top-up block but passes its own jenis, so the two launches
                // reach SubKategoriActivity with the same group key and different kinds.
                intent = new Intent(activity, SubKategoriActivity.class);
                intent.putExtra("grupkategori","Game");
                intent.putExtra("jenis","GameLainnya");
                intent.putExtra("title","Game Lainnya");
                intent.putExtra("descnotujuan","ID Game :");
                intent.putExtra("styleinput","1");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","7");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455315")) {

                // Start of a run of consecutive codes that each open IsiPulsaActivity with
                // flowmenu "1"; jenis and title are the same literal in each block, and only that
                // literal changes between them.
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis","E-Toll");
                intent.putExtra("title","E-Toll");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","1");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455316")) {

                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis","KasPro");
                intent.putExtra("title","KasPro");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","1");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455317")) {

                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis","Doku");
                intent.putExtra("title","Doku");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","1");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455318")) {

                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis","Sakuku");
                intent.putExtra("title","Sakuku");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","1");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455319")) {

                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis","M-Tix");
                intent.putExtra("title","M-Tix");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","1");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455320")) {

                // Last block of that IsiPulsaActivity run; like the others it sends the full form
                // extras with the generic destination prompt.
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis","Brizzi");
                intent.putExtra("title","Brizzi");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","1");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("455321")) {

                // This code breaks the IsiPulsaActivity run: it opens PilihKategoriActivity with
                // flowmenu "4", like the other category lists.
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","E-WalletLainnya");
                intent.putExtra("title","E-Wallet Lainnya");
                intent.putExtra("descnotujuan","Nomor Tujuan:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("332877")) {

                // TiketDepositActivity gets a non-empty title with an empty jenis and none of the
                // form extras, the same short form used for the account and history screens
                // further down.
                intent = new Intent(activity, TiketDepositActivity.class);
                intent.putExtra("title","Melalui Bank");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("332878")) {

                // Deposit through IsiPulsaActivity with flowmenu "1". Its titleqty is the only one
                // in the chain worded for a deposit amount; every other branch sends the generic
                // quantity title.
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis","QRIS");
                intent.putExtra("title","Deposit Via Qris");
                intent.putExtra("descnotujuan","Nomor Terdaftar:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah Deposit");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","1");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("332880")) {

                // Deposit choices that need a category list go to PilihKategoriActivity with
                // flowmenu "4", the same value used by the bill and game lists.
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","minimarket");
                intent.putExtra("title","Deposit Via Minimarket");
                intent.putExtra("descnotujuan","Nomor Terdafta:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("332882")) {

                // Same structure as the minimarket deposit block just above:
                // PilihKategoriActivity, flowmenu "4" and a registered-number prompt; only jenis,
                // title and that prompt's wording differ.
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis","VA");
                intent.putExtra("title","Deposit Via Virtual Account");
                intent.putExtra("descnotujuan","Nomor Terdaftar:");
                intent.putExtra("styleinput","0");
                intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser","0");
                intent.putExtra("titleqty","Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");

                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu","4");
                intent.putExtra("subkategori","0");
                intent.putExtra("tujuan","");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);

            } else if ( menuCode.equals("25952")) {

                // Implicit view Intent: no target class is named, so Android resolves an app that
                // handles the https link, usually a browser. Another code further down opens the
                // same link inside WebViewActivity; the two differ only in where the page is
                // shown.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://merchant.example/v1/qris/static"));
                activity.startActivity(intent);

            } else if ( menuCode.equals("25944")) {

                // Short-form launch: CekSaldoActivity receives a title and an empty jenis, with no
                // schedule mode and no form texts.
                intent = new Intent(activity, CekSaldoActivity.class);
                intent.putExtra("title","Info Akun");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("495551")) {

                // WebViewActivity takes its page from the target extra and receives modekhusus
                // "1". The side-menu privacy-policy branch uses the same two keys with the same
                // mode value, so both are launched in one way.
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("target","https://merchant.example/v1/qris/static");
                intent.putExtra("modekhusus","1");
                activity.startActivity(intent);

            } else if ( menuCode.equals("25954")) {

                // ListPengirim is also opened by sidemenu2973; the two launches differ only in
                // title wording, and jenis is empty in both.
                intent = new Intent(activity, ListPengirim.class);
                intent.putExtra("title","No. Terdaftar");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("160490")) {

                intent = new Intent(activity, HistoryInboxActivity.class);
                intent.putExtra("title","Messenger");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("77095")) {

                // Second of the three DaftarkanAgenActivity entries; only its title sets it apart
                // from the other two.
                intent = new Intent(activity, DaftarkanAgenActivity.class);
                intent.putExtra("title","Daftarkan Agen");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("25951")) {

                intent = new Intent(activity, ListDownlineActivity.class);
                intent.putExtra("title","List Downline");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("25947")) {

                // sidemenu2971 builds exactly the same Intent, with the same class, title and
                // empty jenis, so the dashboard code and the side-menu code lead to identical
                // launches.
                intent = new Intent(activity, TransferSaldoActivity.class);
                intent.putExtra("title","Transfer Saldo");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("25955")) {

                // Short-form launches from here to the history screens send title and jenis only,
                // so none of them carries the schedule mode given to the constructor.
                intent = new Intent(activity, TransaksiDownlineActivity.class);
                intent.putExtra("title","Hasil Trx Agen");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("25959")) {

                intent = new Intent(activity, PriceListActivity.class);
                intent.putExtra("title","List Harga");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("460088")) {

                // Several screens from here on get empty title and jenis strings; the keys are
                // still sent, so getStringExtra returns an empty string rather than null for them.
                intent = new Intent(activity, TukarPoinActivity.class);
                intent.putExtra("title","");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("455334")) {

                intent = new Intent(activity, JadwalTrxActivity.class);
                intent.putExtra("title","");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            }  else if ( menuCode.equals("25950")) {

                intent = new Intent(activity, StrukActivity.class);
                intent.putExtra("title","");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("261390")) {

                intent = new Intent(activity, VerifikasiAkunActivity.class);
                intent.putExtra("title","");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("455333")) {

                // Settings entry gated by the app lock. The screen opens directly unless
                // gunakanapplock is true and a non-empty setpassword exists; in that case the
                // password prompt appears and SettingsActivity is started only by checkPassword.
                // Example: lock on with password "1234" shows the prompt; lock on with no stored
                // password, or lock off with any password, opens settings at once. The flag
                // defaults to false, so a device that never saved it skips the prompt.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                boolean gunakanapplock = preferences.getBoolean("gunakanapplock",false);
                String storedPassword = preferences.getString("setpassword",null);

                // The null test comes before isEmpty so a missing password is handled by
                // short-circuiting instead of throwing. Requiring a non-empty password here also
                // keeps the prompt away when checkPassword would reject every entry.
                if(gunakanapplock && storedPassword != null && !storedPassword.isEmpty()){

                    // No Intent is built on this path; the prompt's buttons decide what opens
                    // next, and this method returns as soon as the dialog is shown.
                    showPasswordPrompt();

                } else {

                    intent = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(intent);

                }

            } else if ( menuCode.equals("261388")) {

                // External link opened with ACTION_VIEW, like the next branch; the system picks
                // the handling app, and no extras or schedule mode are attached.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://wa.me/620000000000"));
                activity.startActivity(intent);

            } else if ( menuCode.equals("261389")) {

                // Second external link; handled exactly as the previous branch, with only the
                // address differing.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://t.me/example_support"));
                activity.startActivity(intent);

            } else if ( menuCode.equals("455323")) {

                intent = new Intent(activity, HistoryTrxActivity.class);
                intent.putExtra("title","");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("455324")) {

                // HistoryMutasiActivity is opened by three consecutive codes, all with an empty
                // title; jenis is the only difference, taking one of three fixed values, so a
                // fourth history type would need a new code and a new jenis literal here.
                intent = new Intent(activity, HistoryMutasiActivity.class);
                intent.putExtra("title","");
                intent.putExtra("jenis","tambahsaldo");
                activity.startActivity(intent);

            } else if ( menuCode.equals("455325")) {

                intent = new Intent(activity, HistoryMutasiActivity.class);
                intent.putExtra("title","");
                intent.putExtra("jenis","transfersaldo");
                activity.startActivity(intent);

            } else if ( menuCode.equals("455326")) {

                intent = new Intent(activity, HistoryMutasiActivity.class);
                intent.putExtra("title","");
                intent.putExtra("jenis","tukarkomisi");
                activity.startActivity(intent);

            } else if ( menuCode.equals("421355")) {

                intent = new Intent(activity, RekapPiutangActivity.class);
                intent.putExtra("title","");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("455311")) {

                // Two point-exchange codes: this one goes to TukarPoinSaldoActivity and the next
                // to TukarKomisiActivity, each with its own title and an empty jenis.
                intent = new Intent(activity, TukarPoinSaldoActivity.class);
                intent.putExtra("title","Poin Ke Saldo");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("455312")) {

                intent = new Intent(activity, TukarKomisiActivity.class);
                intent.putExtra("title","Poin Ke Hadiah");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("sidemenu2970")) {

                // Side-menu codes use a sidemenu prefix instead of digits, but they pass through
                // the same equals chain and are matched exactly like the numeric dashboard codes.
                intent = new Intent(activity, CsoActivity.class);
                intent.putExtra("title","Hubungi CS");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("sidemenu2972")) {

                // Third DaftarkanAgenActivity entry, differing from the other two only in its
                // title.
                intent = new Intent(activity, DaftarkanAgenActivity.class);
                intent.putExtra("title","Daftarkan Mitra");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("sidemenu2971")) {

                // Identical to the dashboard transfer branch: same class, same title, empty jenis.
                intent = new Intent(activity, TransferSaldoActivity.class);
                intent.putExtra("title","Transfer Saldo");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("sidemenu2973")) {

                // Same ListPengirim target as the dashboard code, with a longer title wording.
                intent = new Intent(activity, ListPengirim.class);
                intent.putExtra("title","Nomor Terdaftar");
                intent.putExtra("jenis","");
                activity.startActivity(intent);

            } else if ( menuCode.equals("sidemenu2974")) {

                // Same app-lock gate as the dashboard settings branch: same preference keys, same
                // defaults and same outcome, so both entry points gate SettingsActivity on one
                // password; a change to one gate belongs in the other.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                boolean gunakanapplock = preferences.getBoolean("gunakanapplock",false);
                String storedPassword = preferences.getString("setpassword",null);

                if(gunakanapplock && storedPassword != null && !storedPassword.isEmpty()){

                    showPasswordPrompt();

                } else {

                    intent = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(intent);

                }

            } else if ( menuCode.equals("sidemenu21155")) {

                // Settings2Activity opens with no extras and no password check, unlike the two
                // SettingsActivity entries that pass through the app-lock gate.
                intent = new Intent(activity, Settings2Activity.class);
                activity.startActivity(intent);

            } else if ( menuCode.equals("sidemenu28583")) {

                // Same WebViewActivity keys as the static-link branch, target and modekhusus "1",
                // here pointing at a privacy-policy page.
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("target","https://shop.example/privacypolicy.php");
                intent.putExtra("modekhusus","1");
                activity.startActivity(intent);

            } else if ( menuCode.equals("sidemenu2977")) {

                // Restart branch built inline: the same Intent as exitToMainActivity and
                // exitAppToMain. MainActivity becomes the only activity in a fresh task and
                // receives keluar set to true, which is also what both password-dialog Cancel
                // buttons send.
                intent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("keluar", true);
                activity.startActivity(intent);

            } else if ( menuCode.equals("sidemenu2976")) {

                // Differs from the restart branch above: a plain explicit Intent with no task
                // flags and the extra logout set to true instead of keluar, so this call itself
                // does not clear the current task.
                intent = new Intent(activity, MainActivity.class);
                intent.putExtra("logout", true);
                activity.startActivity(intent);

            }

        }

    }

    /**
     * Shows the password dialog used by the two settings branches and by retryPasswordPrompt. The
     * layout is inflated with no parent, so its root layout parameters are not applied and the
     * dialog supplies the container. The dialog cannot be cancelled by Back or an outside tap,
     * leaving OK, which hands the field to checkPassword, and Cancel, which restarts the task
     * through exitAppToMain. The OK lambda captures the EditText and reads it only at click time,
     * so the check sees what was typed last.
     */
    public void showPasswordPrompt() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.inputpasword, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);

        // Looked up in the freshly inflated view, not the activity, because the field belongs to
        // the dialog's own layout and is not part of the activity's view tree.
        EditText editText = dialogView.findViewById(R.id.passownerInput);

        // setCancelable(false) stops Back and outside taps from closing the prompt, so the user
        // has to choose one of the two buttons.
        builder.setCancelable(false)
                .setPositiveButton(activity.getString(R.string.password_ok), (dialog, id) -> checkPassword(editText, dialog, id))
                .setNegativeButton("Cancel", (dialog, id) -> exitAppToMain(dialog, id));
        // Returns at once; checkPassword or exitAppToMain runs later on the main thread when a
        // button is tapped.
        builder.create().show();
    }

    /**
     * Three-argument form: the schedule mode is stored exactly as given, null or any other string,
     * and is forwarded as modejadwal on each product launch. Apart from that value it sets the
     * same fields as the two-argument constructor.
     */
    public ProductMenuRouter(Activity activity, ApiResponse userSession, String scheduleMode) {
        this.activity = activity;
        this.userSession = userSession;
        this.scheduleMode = scheduleMode;
    }
}
