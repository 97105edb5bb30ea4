/*
 * Shows a photo taken for account verification, lets the user retake it or submit it with an
 * optional typed value, and uploads it to the server. The photo path and the photo case come in as
 * intent extras. The user id and token come from a PaymentViewModel observer, so the view model
 * must have delivered a response with a non-empty user id before a submit can upload. The upload
 * sends the photo with encrypted session values, the stored registration id and any GSM cell data.
 * The server reply is turned into dialogs that open verification again, show a failure, point to
 * the store or ask for a new login. The photo file is deleted on retake, on back, on pause and
 * after a successful reply.
 */
package com.quasarix.otoreport;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.ApiResponse;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.UploadTask;
import com.quasarix.otoreport.library.setting;

import java.io.File;
import java.util.List;

import app.dashboard.PaymentViewModel;

import org.json.JSONObject;

/**
 * Screen state shared by the callbacks: response and photoFile gate the upload, caseFoto and
 * inputValue travel with it, and progressDialog is created per upload.
 */
public class VerifikasiAkun2Activity extends AppCompatActivity {
    /**
     * Supplies the ApiResponse used for session values and receives updated account info from a
     * successful reply.
     */
    private PaymentViewModel viewModel;
    GlobalVariables globals;
    ProgressDialog progressDialog;
    setting appSetting;
    /**
     * Set only when the intent carries a "file" extra. It is deleted on retake, back, pause and
     * after a "00" reply.
     */
    File photoFile;
    /**
     * Comes from the "casefoto" extra, or "" when absent. The value "idcard" reveals the text
     * input, and the value is forwarded to the camera screens and to the upload.
     */
    String caseFoto = "";
    /**
     * Captured from the input field at submit time, so it holds whatever was typed when the button
     * was pressed, even if the field is hidden.
     */
    String inputValue = "";
    CryptoHelper cipher = new CryptoHelper();
    /**
     * Starts as a fresh ApiResponse and is replaced by each value the view model observer
     * delivers.
     */
    ApiResponse response = new ApiResponse();
    boolean responseReady = false;
    /**
     * Parses HTML with the legacy mode on API 24 and later, and with the single-argument form on
     * older releases, so both paths give the same legacy parsing.
     */
    public static Spanned toSpanned(String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(value);
        }
    }

    /**
     * Routes the toolbar up arrow through the back dispatcher, so the registered back callback
     * runs and deletes the photo just as a hardware back press does.
     */
    private void onNavigationClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Keeps the latest server response; submitForm checks its user id and uploadFile reads its
     * user id and token.
     */
    private void applyResponse(ApiResponse data) {
        response = data;
        if (!response.getUserId().isEmpty()){
            if (!responseReady){
                responseReady = true;
            }
        }
    }

    /**
     * Removes the current photo first, then opens Camera2Activity on API 23 and later or
     * CameraActivity before that, passing the same photo case. It finishes this screen, so the
     * camera screen replaces it.
     */
    private void openCamera(View view) {
        if (photoFile.exists()){
            photoFile.delete();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(getApplicationContext(), Camera2Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("casefoto", caseFoto);

            startActivity(intent);
            finish();

        } else {
            Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("casefoto", caseFoto);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shared OK handler that simply cancels the failure dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Uploads only when a user id has arrived and the photo still exists. Otherwise it shows a
     * failure dialog whose message has clickable, selectable web links.
     */
    private void submitForm(View view) {
        EditText inputField = findViewById(R.id.ed_inputvalue);
        inputValue = inputField.getText().toString();

        if (!response.getUserId().isEmpty() && photoFile.exists()){
            uploadFile();
        } else {
            SpannableString s = new SpannableString(getApplicationContext().getString(R.string.verifikasi_akun_gagal_upload_file));
            // Linkify only adds URL spans; the LinkMovementMethod set below is what makes them
            // react to taps.
            Linkify.addLinks(s, Linkify.WEB_URLS);
            AlertDialog.Builder alertUploadFailed = new AlertDialog.Builder(this);
            alertUploadFailed.setTitle(getApplicationContext().getString(R.string.gagal)).setMessage(s).setPositiveButton("OK", (dialog, which) -> dismissDialog(dialog, which));
            Dialog dialog  = alertUploadFailed.create();
            dialog.show();
            // The message TextView exists only after show(), so it is looked up afterwards and may
            // still be null.
            TextView text = dialog.findViewById(android.R.id.message);
            if (text!=null){
                text.setTextIsSelectable(true);
                text.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * In landscape it pads both sides by the larger side inset, for example left 80 and right 0
     * gives 80 on each side, so content stays centred past a cutout. In portrait only the bottom
     * inset is applied. Top padding is always 0, and returning CONSUMED stops the insets from
     * reaching child views.
     */
    private WindowInsetsCompat applyWindowInsets(Toolbar toolbar, View v, WindowInsetsCompat insets) {
        Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int padding = Math.max(inset.left, inset.right);
            v.setPadding(padding, 0, padding, inset.bottom);
            toolbar.setPadding(padding, 0, padding, 0);
        } else {
            v.setPadding(0, 0, 0, inset.bottom);
            toolbar.setPadding(0, 0, 0, 0);
        }
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Any exception is logged and ignored, including when called before uploadFile has created
     * progressDialog and the field is still null.
     */
    public void dismissProgress() {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception je){
            Log.e("exxx", "Gagal URLEncoder.encode", je);
        }
    }

    /**
     * Sets up a non-cancelable horizontal bar with maximum 100. It dismisses a dialog already on
     * screen before showing it again with the new message.
     */
    public void showProgress(String remarks) {
        try{
            progressDialog.setCancelable(false);
            progressDialog.setTitle(getApplicationContext().getString(R.string.sedang_diproses));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setMessage(remarks);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
        }catch (Exception je){
            Log.e("exxx", "Gagal URLEncoder.encode", je);
        }
    }

    /**
     * Not guarded, so it needs progressDialog from uploadFile. Because the maximum is 100, percent
     * is read as 0 to 100.
     */
    public void updateProgress(int percent, String title, String remarks) {
        progressDialog.setTitle(title);
        progressDialog.setMessage(remarks);
        progressDialog.setProgress(percent);
    }

    /**
     * Collects the session values, the registration id and, when allowed, GSM cell data, encrypts
     * them, then starts the upload with callbacks that drive the progress dialog and handle the
     * reply.
     */
    public void uploadFile(){
        progressDialog = new ProgressDialog(this);
        // UploadTask takes an array of files, so the single photo is wrapped in a one-element
        // array.
        File[] file = new File[1];
        file[0] = photoFile;
        int cellId, lac;
        String mnc, mcc;
        String regid;
        String sessionkey;
        String sessioniv;
        String encSessionkey = "";
        String encSessioniv = "";
        String encRegid = "";

        // These defaults are sent when permissions are missing, the phone is not GSM or no usable
        // cell is found.
        cellId = 0;
        lac = 0;
        mnc = "";
        mcc = "";
        // The session key is taken from the user id and the session IV from the token of the
        // observed response.
        sessionkey = response.getUserId();
        sessioniv = response.getToken();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        regid = sharedPref.getString("regID", "");

        // GSM cell data is only collected when both permissions are granted
        if ( ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED  &&  ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ){
            TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE));
            if (telephonyManager.getPhoneType() == (TelephonyManager.PHONE_TYPE_GSM)) {
                String networkOperator = telephonyManager.getNetworkOperator();
                if (networkOperator != null && !networkOperator.isEmpty()) {
                    // On API 29 and later every reported cell is scanned. Integer.MAX_VALUE is the
                    // platform value for an unavailable field, so cells lacking a cid or lac are
                    // skipped. Each later valid GSM cell overwrites the earlier one, so the last
                    // one in the list wins.
                    if (Build.VERSION.SDK_INT > 28) {
                        List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                        for (int i=0; cellInfoList != null && i < cellInfoList.size(); i++) {
                            if (cellInfoList.get(i) instanceof CellInfoGsm) {

                                CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfoList.get(i);
                                if (cellInfoGsm.getCellIdentity().getCid() != Integer.MAX_VALUE) {
                                    if (cellInfoGsm.getCellIdentity().getLac() != Integer.MAX_VALUE) {
                                        cellId = cellInfoGsm.getCellIdentity().getCid();
                                        lac = cellInfoGsm.getCellIdentity().getLac();
                                        mnc = cellInfoGsm.getCellIdentity().getMncString();
                                        mcc = cellInfoGsm.getCellIdentity().getMccString();
                                        // getMncString and getMccString can return null, and these
                                        // are kept as "" so the empty checks before encryption
                                        // work.
                                        if (mnc == null) {
                                            mnc = "";
                                        }
                                        if (mcc == null) {
                                            mcc = "";
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Older releases read the legacy cell location. Its cast assumes a GSM
                        // location, which the phone type check above supports.
                        GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();

                        if (gsmCellLocation != null){
                            cellId = gsmCellLocation.getCid();
                            // Masks the lac to its low 16 bits, so a reported -1 becomes 65535.
                            lac = gsmCellLocation.getLac()  & 0xffff ;
                            // The operator string holds the MCC in its first three characters and
                            // the MNC after them, for example "12345" gives MCC "123" and MNC
                            // "45".
                            if (networkOperator.length() >= 3) {
                                mcc = networkOperator.substring(0, 3);
                                mnc = networkOperator.substring(3);
                            }
                        }
                    }
                }
            }
        }

        // Integer.toString never gives an empty string, so cell id and lac are always encrypted,
        // even when 0. MCC and MNC are encrypted only when non-empty; otherwise "" is sent.
        String strCellid = Integer.toString(cellId);
        String strLac= Integer.toString(lac);
        String strMcc= mcc;
        String strMnc= mnc;

        try{

            encSessionkey = CryptoHelper.encode(cipher.encrypt(sessionkey,""));
            // The IV field is built from sessionkey with sessioniv as the second argument, unlike
            // the other fields, which pass "" there.
            encSessioniv = CryptoHelper.encode(cipher.encrypt(sessionkey, sessioniv));
            encRegid = CryptoHelper.encode(cipher.encrypt(regid,""));

            if (strCellid != null && !strCellid.isEmpty()) {
                strCellid = CryptoHelper.encode(cipher.encrypt(strCellid,""));
            }
            if (strLac != null && !strLac.isEmpty()) {
                strLac = CryptoHelper.encode(cipher.encrypt(strLac,""));
            }
            if (strMcc != null && !strMcc.isEmpty()) {
                strMcc = CryptoHelper.encode(cipher.encrypt(strMcc,""));
            }
            if (strMnc != null && !strMnc.isEmpty()) {
                strMnc = CryptoHelper.encode(cipher.encrypt(strMnc,""));
            }
        } catch (Exception je){
            Log.e("exxx", "Gagal error", je);
        }

        showProgress(getApplicationContext().getString(R.string.verifikasi_akun_sedang_upload_data));
        // The callbacks below run as UploadTask invokes them, and each touches this activity's
        // dialog and views.
        new UploadTask().upload(setting.serverUrl, "10106", encSessionkey, encSessioniv, encRegid, strCellid, strLac, strMcc, strMnc, caseFoto, inputValue, setting.appId, setting.appName, setting.appVersion, "12", "85", "85.1", "1", "file", file, new UploadTask.UploadCallback(){

            @Override
            public void onError(){
                // Only hides the progress dialog; no error message is shown.
                dismissProgress();
            }

            // Only progress is used; max and totalSize are ignored, and progress goes into a bar
            // whose maximum is 100.
            @Override
            public void onProgress(int max, int progress, int totalSize){
                //for outside progress dialog
                updateProgress(progress, getApplicationContext().getString(R.string.sedang_diproses),getApplicationContext().getString(R.string.verifikasi_akun_sedang_upload_data));
            }

            private static void closeDialog(DialogInterface dialog, int which) {
                dialog.cancel();
            }

            @Override
            public void onResponse(String[] result){
                dismissProgress();
                for(String response : result){
                    Log.e("exxx",response);

                    runOnUiThread(() -> handleResponse(response));
                }
            }

            // Parses one JSON reply. A reply with "0001" and "saldo" updates account info, then
            // code "00" shows information and "01" shows failure. Otherwise "0101", "0102" and
            // "0103" together give a store prompt, and code "04" with "0101" and "0102" gives a
            // re-login prompt. Any parse or decrypt error is logged and nothing is shown.
            private void handleResponse(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj.isNull("0001") == false && obj.isNull("saldo") == false) {
                        // getString throws if any of these eleven keys is missing, which aborts
                        // the whole reply into the catch below before any dialog appears.
                        viewModel.updateAccountInfo(obj.getString("level"), obj.getString("saldo"), obj.getString("saldoewallet"), obj.getString("saldoewallet2"), obj.getString("saldoewallet3"), obj.getString("saldoewallet4"), obj.getString("saldoewallet5"), obj.getString("komisi"), obj.getString("poin"), obj.getString("nama"), obj.getString("flashnews"));
                        String strResponse = "";
                        String responseCode = obj.getString("0001");
                        if (responseCode.equals("00")) {
                            try{
                                // If decryption fails after the read, strResponse keeps the raw,
                                // still encrypted text, and the dialog shows that.
                                strResponse = obj.getString("0011");
                                strResponse = new String(cipher.decrypt(strResponse, ""));
                            } catch (Exception je){
                                Log.e("exxx", "Gagal error", je);
                            }

                            SpannableString s = new SpannableString(toSpanned(strResponse));
                            Linkify.addLinks(s, Linkify.WEB_URLS);
                            AlertDialog.Builder alertVerifikasi = new AlertDialog.Builder(VerifikasiAkun2Activity.this);
                            // Tapping OK deletes the photo and opens the first verification
                            // screen.
                            alertVerifikasi.setTitle(getApplicationContext().getString(R.string.informasi)).setMessage(s).setPositiveButton("OK", (dialog, which) -> openAccountVerification(dialog, which));
                            Dialog dialog  = alertVerifikasi.create();
                            dialog.show();
                            TextView text = dialog.findViewById(android.R.id.message);
                            if (text!=null){
                                text.setTextIsSelectable(true);
                                text.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        } else if (responseCode.equals("01")) {
                            try{
                                strResponse = obj.getString("0011");
                                strResponse = new String(cipher.decrypt(strResponse, ""));
                            } catch (Exception je){
                                Log.e("exxx", "Gagal error", je);
                            }
                            SpannableString s = new SpannableString(toSpanned(strResponse));
                            Linkify.addLinks(s, Linkify.WEB_URLS);
                            AlertDialog.Builder alertVerifikasi = new AlertDialog.Builder(VerifikasiAkun2Activity.this);
                            // The failure dialog just closes, leaving the photo so the user can
                            // submit again or retake it.
                            alertVerifikasi.setTitle(getApplicationContext().getString(R.string.gagal)).setMessage(s).setPositiveButton("OK", (dialog, which) -> closeDialog(dialog, which));
                            Dialog dialog  = alertVerifikasi.create();
                            dialog.show();
                            TextView text = dialog.findViewById(android.R.id.message);
                            if (text!=null){
                                text.setTextIsSelectable(true);
                                text.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        }
                    } else {
                        // This check runs first, so a reply with all three keys shows the store
                        // prompt even if it also carries code "04".
                        if (obj.isNull("0101")==false && obj.isNull("0102")== false && obj.isNull("0103")== false ) {
                            String strTitle, strBody, strButton;
                            strTitle = new String(cipher.decrypt(obj.getString("0101"),""));
                            strBody = new String(cipher.decrypt(obj.getString("0102"),""));
                            strButton = new String(cipher.decrypt(obj.getString("0103"),""));
                            // Unlike the other branches, the body is not parsed as HTML, so tags
                            // would appear as literal text.
                            SpannableString s = new SpannableString(strBody);
                            Linkify.addLinks(s, Linkify.WEB_URLS);

                            Dialog dialog  = new AlertDialog.Builder(VerifikasiAkun2Activity.this).setTitle(strTitle).setMessage(s).setPositiveButton(strButton, (dialog2, which) -> openPlayStore(dialog2, which)).create();
                            dialog.show();
                            TextView text = dialog.findViewById(android.R.id.message);
                            if (text!=null){
                                text.setTextIsSelectable(true);
                                text.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        } else if (obj.isNull("0001")==false && obj.isNull("0101")== false && obj.isNull("0102")== false) {
                            String sessionCode = obj.getString("0001");
                            // Other codes in this shape are ignored without a dialog.
                            if (sessionCode.equals("04")){
                                String strTitle, strBody;
                                strTitle = new String(cipher.decrypt(obj.getString("0101"),""));
                                strBody = new String(cipher.decrypt(obj.getString("0102"),""));

                                SpannableString s = new SpannableString(toSpanned(strBody));
                                Linkify.addLinks(s, Linkify.WEB_URLS);
                                AlertDialog.Builder alertSessionTimeout = new AlertDialog.Builder(VerifikasiAkun2Activity.this);
                                alertSessionTimeout.setTitle(strTitle).setMessage(s).setPositiveButton(R.string.relogin_pot, (dialog, which) -> logout(dialog, which));
                                Dialog sessionTimeoutDialog  = alertSessionTimeout.create();
                                sessionTimeoutDialog.show();
                                TextView text = sessionTimeoutDialog.findViewById(android.R.id.message);
                                if (text!=null){
                                    text.setTextIsSelectable(true);
                                    text.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                            }
                        }
                    }
                }catch (Exception je){
                    Log.e("exxx", "Gagal error", je);
                }
            }

            // Deletes the photo, then starts VerifikasiAkunActivity without finishing this screen.
            private void openAccountVerification(DialogInterface dialog, int which) {
                dialog.cancel();
                if (photoFile.exists()){
                    photoFile.delete();
                }
                Intent intent = new Intent(getApplicationContext(), VerifikasiAkunActivity.class);
                startActivity(intent);
            }

            // Starts MainActivity with the "logout" extra set to true.
            private void logout(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("logout", true);
                startActivity(intent);
            }

            // Tries the market scheme first. When no app handles it, the ActivityNotFoundException
            // falls back to the web store page for the same package.
            private void openPlayStore(DialogInterface dialog, int which) {
                dialog.cancel();
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate and only on API 35 and later, matching the
        // inset handling set up at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifikasiakun2);
        final Window window = getWindow();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        // Assumes the application object is a GlobalVariables and registers this screen as the
        // current activity.
        globals = ((GlobalVariables) getApplicationContext());
        globals.setCurrentActivity(this);
        appSetting = new setting(this);

        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        // Every new ApiResponse from the view model replaces response, which is what enables
        // uploading.
        viewModel.getApiResponse().observe(this,response -> applyResponse(response));

        Intent intent = getIntent();
        String photoPath = intent.getStringExtra("file");
        // A missing extra leaves caseFoto as "", which hides the input field and is forwarded
        // unchanged.
        if (intent.hasExtra("casefoto")){
            caseFoto = intent.getStringExtra("casefoto");
        }else {
            caseFoto = "";
        }
        // Only with a photo path are the buttons wired and the back callback registered. Without
        // it the buttons do nothing and back uses the default behaviour.
        if (photoPath != null) {
            photoFile = new File(photoPath);
            if (photoFile.exists()) {
                // Decodes the file at full size straight into the preview.
                Bitmap bm = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                ImageView imageView = findViewById(R.id.imageView);
                imageView.setImageBitmap(bm);
            }
            if (caseFoto.equals("idcard")){
                findViewById(R.id.lyt_inputvalue).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.lyt_inputvalue).setVisibility(View.GONE);
            }

            findViewById(R.id.button_camera).setOnClickListener(view -> openCamera(view));

            findViewById(R.id.button_submit).setOnClickListener(view -> submitForm(view));

            // Deletes the photo, then disables itself and re-dispatches so the default back
            // handling finishes the screen. Without disabling, the dispatch would land back in
            // this callback. It is re-enabled afterwards.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (photoFile.exists()){
                        photoFile.delete();
                    }
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            };
            getOnBackPressedDispatcher().addCallback(this, callback);
        }

        // Insets are handled only on API 35 and later, and only when the root layout is found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ) {
            final LinearLayout rootLayout = findViewById(R.id.frameLayout);
            if (rootLayout != null) {
                WindowCompat.setDecorFitsSystemWindows(window, false);
                ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v,insets) -> applyWindowInsets(toolbar, v, insets));
            }
        }
    }//end onCreate

    @Override
    protected void onPause() {
        super.onPause();
        if (photoFile.exists()){
            photoFile.delete();
        }
    }
}
