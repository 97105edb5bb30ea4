/*
 * Lets the user pick how to pay for one product, either the main balance or one of up to five
 * e-wallet slots, shows the price plus the chosen slot's admin fee as a total, and then starts the
 * payment. onCreate reads the product, destination and price from the launching Intent, wires the
 * six selectable rows to selectPaymentMethod and observes balance data from PaymentViewModel.
 * onResume calls loadUserData, and the EwalletRequest result fills the per-slot codes and fees
 * that selectPaymentMethod and the observer read. Confirming goes through openWebViewPayment,
 * which either hands off to WebViewActivity or sends PaymentInitRequest; the retry dialogs send
 * PaymentConfirmRequest, and each response handler decrypts server messages before choosing a
 * dialog or next screen. A broadcast receiver is registered in onResume and removed in onPause,
 * and it shows transaction alerts while this screen is in front.
 */
package com.quasarix.otoreport;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.ApiClient2;
import com.quasarix.otoreport.library.ApiRequester;
import com.quasarix.otoreport.library.ApiResponse;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.ScaledDrawable;
import com.quasarix.otoreport.library.WalletInfo;
import com.quasarix.otoreport.library.setting;
import com.zendesk.util.StringUtils;

import app.dashboard.PaymentViewModel;
import app.dashboard.ProductMenuRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state is shared through fields rather than passed between methods: per-slot admin,
 * code, metodeTrx and projectTrx fields are written by handleEwalletResponse, copied into the
 * selected* fields by selectPaymentMethod, and read by the request callables and
 * openWebViewPayment when the user confirms. The AdapterView callbacks declared by the interface
 * have empty bodies.
 */
public class PilihMetodeBayar extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

   /**
    * Slot n (1 to 5) is filled from position n-1 of the wallet array in handleEwalletResponse and
    * is chosen by passing the string "n" to selectPaymentMethod; the main balance row is chosen
    * with "0".
    */
   private LinearLayout rowSaldoUtama, rowEwallet1, rowEwallet2, rowEwallet3, rowEwallet4, rowEwallet5;
   private TextView labelSaldoUtama, feeSaldoUtama, balanceSaldoUtama;
   private TextView titleEwallet1,  feeEwallet1, balanceEwallet1;
   private TextView titleEwallet2, feeEwallet2, balanceEwallet2;
   private TextView titleEwallet3, feeEwallet3, balanceEwallet3;
   private TextView titleEwallet4, feeEwallet4, balanceEwallet4;
   private TextView titleEwallet5, feeEwallet5, balanceEwallet5;
   /**
    * Each radio is paired with the row of the same slot; selectPaymentMethod sets all six checked
    * states on every call, which is what keeps only one of them checked.
    */
   AppCompatRadioButton radioSaldoUtama, radioEwallet1, radioEwallet2, radioEwallet5, radioEwallet4, radioEwallet3;

   /**
    * onCreate overwrites this and the next four defaults with getStringExtra, so each holds null
    * when its extra is missing. They are sent unchanged by both payment requests and forwarded to
    * WebViewActivity by openWebViewPayment.
    */
   private String kodeProduk = "";
   private String tujuan = "";
   private String endUser = "";
   private String jenis = "";
   private String qty = "";
   private String titleNoEnduser = "";
   private String titleQty = "";
   /**
    * Copied from the chosen slot's metodeTrx by selectPaymentMethod and cleared to "" for the main
    * balance; openWebViewPayment sends the user to the web view only when this is neither empty
    * nor "0".
    */
   private String selectedMetodeTrx = "";
   /**
    * Copied from the chosen slot's projectTrx; becomes the "target" extra of WebViewActivity in
    * openWebViewPayment.
    */
   private String selectedProjectTrx = "";

   private TextView productName, hargaText, selectedAmount, totalText;
   /**
    * Replaced by every emission of the view model's LiveData. EwalletRequest and both payment
    * requests read the user id and token from whatever object this field holds when they run.
    */
   ApiResponse balanceData = new ApiResponse();
   /**
    * dataLoaded gates the balance observer. It becomes true after a successful e-wallet response
    * or, in onResume, immediately when the e-wallet feature is off. promoLoaded starts from the
    * intent's "sudahgetconfig" flag and is set to true by handlePromoResponse.
    */
   boolean dataLoaded = false, promoLoaded = false;
   /**
    * "1" once promo config has been fetched, either by the caller (intent extra) or by
    * handlePromoResponse.
    */
   private String sudahGetConfig = "";
   /**
    * Promo contents are seeded from intent extras; handlePromoResponse replaces each one only when
    * the server returns that key with a non-null value, and linkWeb (declared below) follows the
    * same rule.
    */
   private String text1 = "", text2 = "", gambarFooter = "", jenisAction = "";
   /**
    * "0" means the main balance and "1" to "5" the e-wallet slots; handleEwalletResponse compares
    * against it to refresh the total of the slot that is currently chosen.
    */
   private String selectedMethod = "0";
   /**
    * Empty for the main balance; otherwise the chosen slot's wallet code, sent by both payment
    * requests and passed to WebViewActivity.
    */
   private String selectedKodeEwallet = "";
   /**
    * Preference flag; only "1" enables e-wallet loading in onResume and the e-wallet row updates
    * in the observer.
    */
   private String fiturEwallet = "";
   /**
    * Overwritten from key "1101" of the e-wallet response; when the e-wallet feature is on, the
    * main balance row is shown only while this equals "1".
    */
   private String showSaldoFlag = "1";

   /**
    * Eye icons drawn beside balances: drawableShow when the text is not the "******" mask,
    * drawableHide when it is. Both stay null if either icon resource fails to load, which the
    * toggle methods check for.
    */
   private ScaledDrawable drawableShow;
   private ScaledDrawable drawableHide;

   /**
    * Preference flags read in onCreate; fiturHideSaldo enables hiding in the view model, and
    * modeHide makes onResume toggle a masked balance once.
    */
   private String fiturHideSaldo = "";
   private String modeHide = "";

   /**
    * Price as plain digits so Long.parseLong can add the admin fee to it. Example: "5.000,-"
    * becomes "5000" after dots, commas and dashes are removed; an empty result is replaced with
    * "0" before parsing.
    */
   private String hargaBulk = "";

   /**
    * Admin fees kept as the server's display strings; selectPaymentMethod shows them as-is and
    * strips ".", "," and "-" only for the arithmetic.
    */
   private String adminEwallet1 = "";
   private String adminEwallet2 = "", linkWeb = "", adminEwallet3 = "", adminEwallet4 = "", adminEwallet5 = "";

   /**
    * Wallet codes per slot, set from "kode_ewallet"; the selected one is what both payment
    * requests send.
    */
   private String kodeEwallet1 = "";
   private String kodeEwallet2 = "";
   private String kodeEwallet3 = "";
   private String kodeEwallet4 = "";
   private String kodeEwallet5 = "";

   /**
    * Per-slot "metodetrx" values that decide web-view versus server payment once the slot is
    * selected.
    */
   private String metodeTrx1 = "";
   private String metodeTrx2 = "";
   private String metodeTrx3 = "";
   private String metodeTrx4 = "";
   private String metodeTrx5 = "";

   /**
    * Per-slot "projecttrx" values, used as the web view target when that slot pays through
    * WebViewActivity.
    */
   private String projectTrx1 = "";
   private String projectTrx2 = "";
   private String projectTrx3 = "";
   private String projectTrx4 = "";
   private String projectTrx5 = "";

   private LinearLayout rowHarga, rowTotal;

   /**
    * Promo footer views; filled or hidden by handlePromoResponse.
    */
   private TextView promoText1, promoText2;
   private ImageView imagePromo;

   /**
    * Set only by the "03" branch of handlePaymentConfirmResponse after decryption, then read by
    * openStrukTransaksi to open the receipt.
    */
   private String kodeData;

   /**
    * A fresh receiver is created in each onResume and set back to null when unregistered, so the
    * null checks in onPause and onStop never unregister the same instance twice.
    */
   private BroadcastReceiver statusReceiver;

   /**
    * The Application instance cast to GlobalVariables; its current activity is used as the context
    * for the password dialogs, and its active flag drives the app-lock check in onResume.
    */
   GlobalVariables globalVars;
   setting settings;
   /**
    * Opens an in-app menu for promo action "4", using linkWeb as the menu code.
    */
   private ProductMenuRouter menuRouter;
   /**
    * From preference "pesanalertaktif" (default true); when false the broadcast receiver shows no
    * alert dialogs.
    */
   boolean alertAktif;
   /**
    * Activity-scoped view model holding balances and wallet info; its LiveData is observed in
    * onCreate.
    */
   private PaymentViewModel paymentViewModel;
   @Override
   public void onCreate(Bundle savedInstanceState) {

      // VANILLA_ICE_CREAM is API level 35, so older devices keep the default window insets.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
         EdgeToEdge.enable(this); // Aktifkan edge-to-edge sebelum super.onCreate()
      }

      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_pilih_metode_bayar);

      Toolbar toolbar = findViewById(R.id.pilihmetode_toolbar);
      setSupportActionBar(toolbar);

      // setCurrentActivity is repeated in onResume so the shared reference follows this screen
      // when the user returns to it.
      globalVars  = (GlobalVariables) getApplicationContext();
      globalVars.setCurrentActivity(this);

      settings = new setting(this);

      if (getSupportActionBar() != null) {
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }

      // The toolbar's up arrow behaves like the system back button instead of navigating to a
      // parent activity.
      toolbar.setNavigationOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());

      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
      alertAktif = prefs.getBoolean("pesanalertaktif", true);

      // "0" defaults mean each feature is off unless the stored preference is exactly "1".
      fiturEwallet = prefs.getString("fiturewallet", "0");
      fiturHideSaldo = prefs.getString("fiturhidesaldo", "0");
      modeHide = prefs.getString("modehide", "0");

      Intent intent = getIntent();
      kodeProduk = intent.getStringExtra("kodeproduk");
      tujuan = intent.getStringExtra("tujuan");
      endUser = intent.getStringExtra("enduser");
      jenis = intent.getStringExtra("jenis");
      qty = intent.getStringExtra("qty");

      // The remaining extras fall back to "" when absent, so later isEmpty and equals calls on
      // them cannot meet null.
      String hargaData = intent.hasExtra("hargabulk") ? intent.getStringExtra("hargabulk") : "";
      titleNoEnduser = intent.hasExtra("titlenoenduser") ? intent.getStringExtra("titlenoenduser") : "";
      titleQty = intent.hasExtra("titleqty") ? intent.getStringExtra("titleqty") : "";
      sudahGetConfig = intent.hasExtra("sudahgetconfig") ? intent.getStringExtra("sudahgetconfig") : "";
      text1 = intent.hasExtra("text1") ? intent.getStringExtra("text1") : "";
      text2 = intent.hasExtra("text2") ? intent.getStringExtra("text2") : "";
      gambarFooter = intent.hasExtra("gambarfooter") ? intent.getStringExtra("gambarfooter") : "";
      jenisAction = intent.hasExtra("jenisaction") ? intent.getStringExtra("jenisaction") : "";
      linkWeb = intent.hasExtra("linkweb") ? intent.getStringExtra("linkweb") : "";

      // Marks promo data as already loaded when the caller passed "sudahgetconfig" as "1";
      // loadPromoData still runs later in onCreate either way.
      promoLoaded = sudahGetConfig.equals("1");

// Buat Drawable show/hide
      Drawable showIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.baseline_remove_red_eye_24, null);
      Drawable hideIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.baseline_remove_red_eye_24_non_aktif, null);

      // mutate() gives each icon its own drawable state, so tinting it black does not recolor the
      // same resource wherever else it is used. Both icons get square bounds of
      // eyeicondetail_width pixels.
      if (showIcon != null && hideIcon != null) {
         DrawableCompat.setTint(showIcon.mutate(), getResources().getColor(R.color.black));
         DrawableCompat.setTint(hideIcon.mutate(), getResources().getColor(R.color.black));

         // ScaledDrawable wraps the tinted icons so the bounds set below apply to them.
         drawableShow = new ScaledDrawable(showIcon);
         drawableHide = new ScaledDrawable(hideIcon);

         drawableShow.setBounds(0, 0,
                 getResources().getDimensionPixelSize(R.dimen.eyeicondetail_width),
                 getResources().getDimensionPixelSize(R.dimen.eyeicondetail_width));

         drawableHide.setBounds(0, 0,
                 getResources().getDimensionPixelSize(R.dimen.eyeicondetail_width),
                 getResources().getDimensionPixelSize(R.dimen.eyeicondetail_width));
      }

// Inisialisasi View
      rowSaldoUtama = findViewById(R.id.row_saldo_utama);
      rowEwallet1 = findViewById(R.id.row_ewallet_1);
      rowEwallet2 = findViewById(R.id.row_ewallet_2);
      rowEwallet3 = findViewById(R.id.row_ewallet_3);
      rowEwallet4 = findViewById(R.id.row_ewallet_4);
      rowEwallet5 = findViewById(R.id.row_ewallet_5);

      labelSaldoUtama = findViewById(R.id.label_saldo_utama);
      feeSaldoUtama = findViewById(R.id.fee_saldo_utama);
      balanceSaldoUtama = findViewById(R.id.saldo_balance_utama);


      titleEwallet1 = findViewById(R.id.title_ewallet_1);
      feeEwallet1 = findViewById(R.id.fee_ewallet_1);
      balanceEwallet1 = findViewById(R.id.saldo_balance_1);

      titleEwallet2 = findViewById(R.id.title_ewallet_2);
      feeEwallet2 = findViewById(R.id.fee_ewallet_2);
      balanceEwallet2 = findViewById(R.id.saldo_balance_2);

      titleEwallet3 = findViewById(R.id.title_ewallet_3);
      feeEwallet3 = findViewById(R.id.fee_ewallet_3);
      balanceEwallet3 = findViewById(R.id.saldo_balance_3);

      titleEwallet4 = findViewById(R.id.title_ewallet_4);
      feeEwallet4 = findViewById(R.id.fee_ewallet_4);
      balanceEwallet4 = findViewById(R.id.saldo_balance_4);

      titleEwallet5 = findViewById(R.id.title_ewallet_5);
      feeEwallet5 = findViewById(R.id.fee_ewallet_5);
      balanceEwallet5 = findViewById(R.id.saldo_balance_5);

      radioSaldoUtama = findViewById(R.id.radio_saldo_utama);
      radioEwallet1 = findViewById(R.id.radio_ewallet_1);
      radioEwallet2 = findViewById(R.id.radio_ewallet_2);
      // The assignments, not the id names, decide which slot each of these three radios drives.
      radioEwallet3 = findViewById(R.id.radio_cashback);
      radioEwallet4 = findViewById(R.id.radio_harga);
      radioEwallet5 = findViewById(R.id.radio_saldo);

      rowSaldoUtama = findViewById(R.id.row_saldo_utama);

      productName = findViewById(R.id.product_name);
      hargaText = findViewById(R.id.harga_text);
      selectedAmount = findViewById(R.id.selected_amount);
      totalText = findViewById(R.id.total_text);
      rowHarga = findViewById(R.id.row_harga);
      rowTotal = findViewById(R.id.row_total);

      // Price source, checked in order: a non-empty "hargabulk" extra wins (with the product name
      // still looked up in "output"); otherwise the matching product's "harga_jual" in the
      // "output" JSON is used; with neither, hargaBulk stays "".
      if (hargaData != null && !hargaData.isEmpty()) {
         // Tampilkan nama produk jika ada dari output
         if (intent.hasExtra("output") && !intent.getStringExtra("output").isEmpty()) {
            try {
               JSONObject response = new JSONObject(intent.getStringExtra("output"));
               // The "output" JSON holds a product array under key "0101"; the loop stops at the
               // first entry whose "kode" equals kodeProduk.
               JSONArray sukses = response.getJSONArray("0101");

               if (sukses.length() > 0) {
                  for (int i = 0; i < sukses.length(); i++) {
                     JSONObject item = sukses.getJSONObject(i);
                     if (kodeProduk.equals(item.getString("kode"))) {
                        productName.setText(item.getString("nama"));
                        break;
                     }
                  }
               }
            } catch (JSONException e) {
               Log.e("exxx", "Gagal error", e);
            }
         }

         // The value "x" hides both price and total rows, and hargaBulk stays "" in that case.
         if (hargaData.equals("x")) {
            rowHarga.setVisibility(View.GONE);
            rowTotal.setVisibility(View.GONE);
         } else {
            // The text view shows the price as received, while hargaBulk keeps only digits for
            // arithmetic. Example: "12.500" is displayed unchanged and stored as "12500".
            hargaBulk = hargaData;
            hargaText.setText(hargaData);

            hargaBulk = hargaBulk.replace(".", "");
            hargaBulk = hargaBulk.replace(",", "");
            hargaBulk = hargaBulk.replace("-", "");

            // A price made only of separators, such as "-", would strip to ""; "0" keeps the later
            // Long.parseLong calls working.
            if (hargaBulk.isEmpty()) {
               hargaBulk = "0";
            }

            rowHarga.setVisibility(View.VISIBLE);
            rowTotal.setVisibility(View.VISIBLE);

         }
      } else if (intent.hasExtra("output") && !intent.getStringExtra("output").isEmpty()) {
         // Tampilkan nama produk jika ada dari output
         try {
            JSONObject response = new JSONObject(intent.getStringExtra("output"));
            JSONArray sukses = response.getJSONArray("0101");

            if (sukses.length() > 0) {
               for (int i = 0; i < sukses.length(); i++) {
                  JSONObject item = sukses.getJSONObject(i);
                  if (kodeProduk.equals(item.getString("kode"))) {
                     productName.setText(item.getString("nama"));

                     // Same stripping as the extra-based path; the rows become visible only when a
                     // matching product is found.
                     hargaBulk = item.getString("harga_jual");
                     hargaText.setText(item.getString("harga_jual"));
                     hargaBulk = hargaBulk.replace(".", "");
                     hargaBulk = hargaBulk.replace(",", "");
                     hargaBulk = hargaBulk.replace("-", "");

                     if (hargaBulk.isEmpty()) {
                        hargaBulk = "0";
                     }

                     rowHarga.setVisibility(View.VISIBLE);
                     rowTotal.setVisibility(View.VISIBLE);
                     break;
                  }
               }
            }
         } catch (JSONException e) {
            Log.e("exxx", "Gagal error", e);
         }
      }
// Warna radiobutton dinamis (hitam saat unchecked, abu saat checked)
      int[][] states = new int[][]{
              new int[]{-android.R.attr.state_checked}, // unchecked
              new int[]{android.R.attr.state_checked}   // checked
      };

      int[] colors = new int[]{
              ContextCompat.getColor(getApplicationContext(), R.color.black), // unchecked
              ContextCompat.getColor(getApplicationContext(), R.color.grey)  // checked
      };

      ColorStateList colorStateList = new ColorStateList(states, colors);

      CompoundButtonCompat.setButtonTintList(radioSaldoUtama, colorStateList);
      CompoundButtonCompat.setButtonTintList(radioEwallet1, colorStateList);
      CompoundButtonCompat.setButtonTintList(radioEwallet2, colorStateList);
      CompoundButtonCompat.setButtonTintList(radioEwallet3, colorStateList);
      CompoundButtonCompat.setButtonTintList(radioEwallet4, colorStateList);
      CompoundButtonCompat.setButtonTintList(radioEwallet5, colorStateList);

      // Starts with the main balance selected, before any wallet data exists, so the total
      // initially shows the price alone.
      selectPaymentMethod("0");

      // Both the row and its radio get a listener; clicking the radio checks it by itself, and
      // selectPaymentMethod then unchecks the other five.
      rowSaldoUtama.setOnClickListener(v -> selectPaymentMethod("0"));
      radioSaldoUtama.setOnClickListener(v -> selectPaymentMethod("0"));
      rowEwallet1.setOnClickListener(v -> selectPaymentMethod("1"));
      radioEwallet1.setOnClickListener(v -> selectPaymentMethod("1"));
      rowEwallet2.setOnClickListener(v -> selectPaymentMethod("2"));
      radioEwallet2.setOnClickListener(v -> selectPaymentMethod("2"));
      rowEwallet3.setOnClickListener(v -> selectPaymentMethod("3"));
      radioEwallet3.setOnClickListener(v -> selectPaymentMethod("3"));
      rowEwallet4.setOnClickListener(v -> selectPaymentMethod("4"));
      radioEwallet4.setOnClickListener(v -> selectPaymentMethod("4"));
      rowEwallet5.setOnClickListener(v -> selectPaymentMethod("5"));
      radioEwallet5.setOnClickListener(v -> selectPaymentMethod("5"));

      // ViewModelProvider returns the same instance for this activity across configuration
      // changes, so balances and wallet info survive a rotation.
      paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
      paymentViewModel.setHideSaldo(fiturHideSaldo.equals("1"));

      //ambil data saldo
      paymentViewModel.getApiResponse().observe(this, response -> {
         balanceData = response;
         if (!dataLoaded || balanceData.getUserId().isEmpty()) return;

         balanceSaldoUtama.setText(balanceData.getSaldo());
         // When hiding is enabled the eye icon reflects the current text: a value equal to the
         // "******" mask gets the closed-eye icon. Clicking the balance toggles through
         // toggleSaldoUtama with this emission's response.
         if (balanceData.isHideEnabled()) {
            if(! balanceData.getSaldo().equals("******"))
            {
               balanceSaldoUtama.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableShow, null);

               balanceSaldoUtama.setCompoundDrawablePadding(20);
            }
            else
            {
               balanceSaldoUtama.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableHide, null);
               balanceSaldoUtama.setCompoundDrawablePadding(20);
            }
            balanceSaldoUtama.setOnClickListener(view -> toggleSaldoUtama(response, view));
         } else {
            balanceSaldoUtama.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
         }

         WalletInfo wallet = paymentViewModel.getWalletInfo();

         // With the e-wallet feature off, none of the wallet rows are touched here and they keep
         // their layout visibility.
         if (fiturEwallet.equals("1") ) {
            rowSaldoUtama.setVisibility(showSaldoFlag.equals("1") ? View.VISIBLE : View.GONE);

            // EWALLET 1
            if (!wallet.getKodeEwallet1().isEmpty()) {
               titleEwallet1.setText(wallet.getNamaEwallet1());
               balanceEwallet1.setText(response.getSaldoEwallet1());
               adminEwallet1 = wallet.getAdminEwallet1();
               if (balanceData.isHideEnabled()) {
                  if(! response.getSaldoEwallet1().equals("******"))
                  {
                     balanceEwallet1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableShow, null);

                     balanceEwallet1.setCompoundDrawablePadding(20);
                  }
                  else
                  {
                     balanceEwallet1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableHide, null);
                     balanceEwallet1.setCompoundDrawablePadding(20);
                  }
                  // Each emission installs a new click listener bound to that emission's response,
                  // replacing the previous one.
                  balanceEwallet1.setOnClickListener(view -> toggleSaldoEwallet1(response, view));
               } else {
                  balanceEwallet1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
               }
               rowEwallet1.setVisibility(View.VISIBLE);
            } else {
               rowEwallet1.setVisibility(View.GONE);
            }

//EWALLET 2
            if (!wallet.getKodeEwallet2().isEmpty()) {
               titleEwallet2.setText(wallet.getNamaEwallet2());
               balanceEwallet2.setText(response.getSaldoEwallet2());
               adminEwallet2 = wallet.getAdminEwallet2();
               if (balanceData.isHideEnabled()) {
                  if(! response.getSaldoEwallet2().equals("******"))
                  {
                     balanceEwallet2.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableShow, null);

                     balanceEwallet2.setCompoundDrawablePadding(20);
                  }
                  else
                  {
                     balanceEwallet2.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableHide, null);
                     balanceEwallet2.setCompoundDrawablePadding(20);
                  }
                  balanceEwallet2.setOnClickListener(view -> toggleSaldoEwallet2(response, view));
               } else {
                  balanceEwallet2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
               }
               rowEwallet2.setVisibility(View.VISIBLE);
            } else {
               rowEwallet2.setVisibility(View.GONE);
            }

// EWALLET 3
            if (!wallet.getKodeEwallet3().isEmpty()) {
               titleEwallet3.setText(wallet.getNamaEwallet3());
               balanceEwallet3.setText(response.getSaldoEwallet3());
               adminEwallet3 = wallet.getAdminEwallet3();
               if (balanceData.isHideEnabled()) {


                  if(! response.getSaldoEwallet3().equals("******"))
                  {
                     balanceEwallet3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableShow, null);

                     balanceEwallet3.setCompoundDrawablePadding(20);
                  }
                  else
                  {
                     balanceEwallet3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableHide, null);
                     balanceEwallet3.setCompoundDrawablePadding(20);
                  }
                  balanceEwallet3.setOnClickListener(view -> toggleSaldoEwallet3(response, view));
               } else {
                  balanceEwallet3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
               }
               rowEwallet3.setVisibility(View.VISIBLE);
            } else {
               rowEwallet3.setVisibility(View.GONE);
            }

//EWALLET 4
            if (!wallet.getKodeEwallet4().isEmpty()) {
               titleEwallet4.setText(wallet.getNamaEwallet4());
               balanceEwallet4.setText(response.getSaldoEwallet4());
               adminEwallet4 = wallet.getAdminEwallet4();
               if (balanceData.isHideEnabled()) {
                  if(! response.getSaldoEwallet4().equals("******"))
                  {
                     balanceEwallet4.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableShow, null);

                     balanceEwallet4.setCompoundDrawablePadding(20);
                  }
                  else
                  {
                     balanceEwallet4.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableHide, null);
                     balanceEwallet4.setCompoundDrawablePadding(20);
                  }

                  balanceEwallet4.setOnClickListener(view -> toggleSaldoEwallet4(response, view));
               } else {
                  balanceEwallet4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
               }
               rowEwallet4.setVisibility(View.VISIBLE);
            } else {
               rowEwallet4.setVisibility(View.GONE);
            }

// EWALLET 5
            if (!wallet.getKodeEwallet5().isEmpty()) {
               titleEwallet5.setText(wallet.getNamaEwallet5());
               balanceEwallet5.setText(response.getSaldoEwallet5());
               adminEwallet5 = wallet.getAdminEwallet5();
               if (balanceData.isHideEnabled()) {


                  if(! response.getSaldoEwallet5().equals("******"))
                  {
                     balanceEwallet5.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableShow, null);

                     balanceEwallet5.setCompoundDrawablePadding(20);
                  }
                  else
                  {
                     balanceEwallet5.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableHide, null);
                     balanceEwallet5.setCompoundDrawablePadding(20);
                  }
                  balanceEwallet5.setOnClickListener(view -> toggleSaldoEwallet5(response, view));
               } else {
                  balanceEwallet5.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
               }
               rowEwallet5.setVisibility(View.VISIBLE);
            } else {
               rowEwallet5.setVisibility(View.GONE);
            }

         }
      });
      // The router receives the object balanceData references at this moment; the observer later
      // reassigns the field, which does not change the reference already passed.
      this.menuRouter = new ProductMenuRouter(this, balanceData);

      promoText1 = findViewById(R.id.pemberitahuan_text_satu);
      promoText2 = findViewById(R.id.pemberitahuan_text_dua);
      imagePromo = findViewById(R.id.gambar_pemberitahauan);

      // Runs even when promoLoaded is already true, so the footer is refreshed from the server on
      // each creation.
      loadPromoData();

      Button button = findViewById(R.id.button_konfirmasi_bayar);
      button.setOnClickListener(this::showPaymentConfirm);
   }

   /**
    * Makes one option the selection: sets the selected code fields, greys the chosen row's texts,
    * gives it the primary background, checks only its radio, shows its fee and sets total = price
    * + fee. Example: hargaBulk "10500" and adminEwallet2 "1.000" for method "2" give 10500 + 1000
    * = 11500, formatted by ApiClient2.formatNumber. Any value other than "0" to "5" changes
    * nothing but selectedMethod.
    */
   private void selectPaymentMethod(String method) {
      selectedMethod = method;

      // The main balance has no wallet code or transaction method, which sends openWebViewPayment
      // down the server-request path.
      if (method.equals("0")) {
         selectedKodeEwallet = "";
         selectedMetodeTrx = "";
         selectedProjectTrx = "";

         labelSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         titleEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         feeSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         feeEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         balanceSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         balanceEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         rowSaldoUtama.setBackgroundResource(R.drawable.design_primary_color);
         rowEwallet1.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet2.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet3.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet4.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet5.setBackgroundResource(R.drawable.design_dark_grey);

         radioSaldoUtama.setChecked(true);
         radioEwallet1.setChecked(false);
         radioEwallet2.setChecked(false);
         radioEwallet3.setChecked(false);
         radioEwallet4.setChecked(false);
         radioEwallet5.setChecked(false);

         // No admin fee for the main balance, so the total is the price alone; hargaBulk may still
         // be "" here when the price was hidden or not found.
         selectedAmount.setText("0");

         totalText.setText(ApiClient2.formatNumber(hargaBulk));
      } else if (method.equals("1")) {
         selectedKodeEwallet = kodeEwallet1;
         selectedMetodeTrx = metodeTrx1;
         selectedProjectTrx = projectTrx1;

         labelSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         titleEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         feeSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         feeEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         balanceSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         balanceEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         rowSaldoUtama.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet1.setBackgroundResource(R.drawable.design_primary_color);
         rowEwallet2.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet3.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet4.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet5.setBackgroundResource(R.drawable.design_dark_grey);

         radioSaldoUtama.setChecked(false);
         radioEwallet1.setChecked(true);
         radioEwallet2.setChecked(false);
         radioEwallet3.setChecked(false);
         radioEwallet4.setChecked(false);
         radioEwallet5.setChecked(false);

         // The fee is displayed as received, while adm1 keeps only digits. Long.parseLong needs
         // both strings to be digits, so an empty or non-numeric fee throws NumberFormatException,
         // which this method does not catch.
         selectedAmount.setText(adminEwallet1);
         String adm1 = adminEwallet1.replace(".", "").replace(",", "").replace("-", "");


         if (hargaBulk.isEmpty()) {
            hargaBulk = "0";
         }

         totalText.setText(ApiClient2.formatNumber(String.valueOf(Long.parseLong(hargaBulk) + Long.parseLong(adm1))));
      } else if (method.equals("2")) {
         selectedKodeEwallet = kodeEwallet2;
         selectedMetodeTrx = metodeTrx2;
         selectedProjectTrx = projectTrx2;

         labelSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         titleEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         feeSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         feeEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         balanceSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         balanceEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         rowSaldoUtama.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet1.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet2.setBackgroundResource(R.drawable.design_primary_color);
         rowEwallet3.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet4.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet5.setBackgroundResource(R.drawable.design_dark_grey);

         radioSaldoUtama.setChecked(false);
         radioEwallet1.setChecked(false);
         radioEwallet2.setChecked(true);
         radioEwallet3.setChecked(false);
         radioEwallet4.setChecked(false);
         radioEwallet5.setChecked(false);

         selectedAmount.setText(adminEwallet2);
         String adm2 = adminEwallet2.replace(".", "").replace(",", "").replace("-", "");

         if (hargaBulk.isEmpty()) {
            hargaBulk = "0";
         }

         totalText.setText(ApiClient2.formatNumber(String.valueOf(Long.parseLong(hargaBulk) + Long.parseLong(adm2))));
      } else if (method.equals("3")) {
         selectedKodeEwallet = kodeEwallet3;
         selectedMetodeTrx = metodeTrx3;
         selectedProjectTrx = projectTrx3;

         labelSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         titleEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         feeSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         feeEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         balanceSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         balanceEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         rowSaldoUtama.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet1.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet2.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet3.setBackgroundResource(R.drawable.design_primary_color);
         rowEwallet4.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet5.setBackgroundResource(R.drawable.design_dark_grey);

         radioSaldoUtama.setChecked(false);
         radioEwallet1.setChecked(false);
         radioEwallet2.setChecked(false);
         radioEwallet3.setChecked(true);
         radioEwallet4.setChecked(false);
         radioEwallet5.setChecked(false);

         selectedAmount.setText(adminEwallet3);
         String adm3 = adminEwallet3.replace(".", "").replace(",", "").replace("-", "");

         if (hargaBulk.isEmpty()) {
            hargaBulk = "0";
         }

         totalText.setText(ApiClient2.formatNumber(String.valueOf(Long.parseLong(hargaBulk) + Long.parseLong(adm3))));
      } else if (method.equals("4")) {
         selectedKodeEwallet = kodeEwallet4;
         selectedMetodeTrx = metodeTrx4;
         selectedProjectTrx = projectTrx4;

         labelSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         titleEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         feeSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         feeEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         balanceSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
         balanceEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

         rowSaldoUtama.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet1.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet2.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet3.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet4.setBackgroundResource(R.drawable.design_primary_color);
         rowEwallet5.setBackgroundResource(R.drawable.design_dark_grey);

         radioSaldoUtama.setChecked(false);
         radioEwallet1.setChecked(false);
         radioEwallet2.setChecked(false);
         radioEwallet3.setChecked(false);
         radioEwallet4.setChecked(true);
         radioEwallet5.setChecked(false);

         selectedAmount.setText(adminEwallet4);
         String adm4 = adminEwallet4.replace(".", "").replace(",", "").replace("-", "");

         if (hargaBulk.isEmpty()) {
            hargaBulk = "0";
         }

         totalText.setText(ApiClient2.formatNumber(String.valueOf(Long.parseLong(hargaBulk) + Long.parseLong(adm4))));
      } else if (method.equals("5")) {
         selectedKodeEwallet = kodeEwallet5;
         selectedMetodeTrx = metodeTrx5;
         selectedProjectTrx = projectTrx5;

         labelSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         titleEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));

         feeSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         feeEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));

         balanceSaldoUtama.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
         balanceEwallet5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));

         rowSaldoUtama.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet1.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet2.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet3.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet4.setBackgroundResource(R.drawable.design_dark_grey);
         rowEwallet5.setBackgroundResource(R.drawable.design_primary_color);

         radioSaldoUtama.setChecked(false);
         radioEwallet1.setChecked(false);
         radioEwallet2.setChecked(false);
         radioEwallet3.setChecked(false);
         radioEwallet4.setChecked(false);
         radioEwallet5.setChecked(true);

         selectedAmount.setText(adminEwallet5);
         String adm5 = adminEwallet5.replace(".", "").replace(",", "").replace("-", "");

         if (hargaBulk.isEmpty()) {
            hargaBulk = "0";
         }

         totalText.setText(ApiClient2.formatNumber(String.valueOf(Long.parseLong(hargaBulk) + Long.parseLong(adm5))));
      }
   }

   /**
    * Yes continues to openWebViewPayment with whatever option is selected at that moment; No only
    * closes the dialog.
    */
   private void showPaymentConfirm(View v) {

      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setTitle(R.string.confirmation_button);
      dialog.setMessage(R.string.yes_no_payment);
      dialog.setPositiveButton(R.string.yes, this::openWebViewPayment);
      dialog.setNegativeButton(R.string.no, PilihMetodeBayar::cancelDialogStatic);
      dialog.show();
   }

   /**
    * The callable runs through ApiClient and its JSONObject result is passed to
    * handlePromoResponse.
    */
   private void loadPromoData() {
      ApiClient apiClient = new ApiClient();
      apiClient.execute(new PromoRequest(), result -> {
         handlePromoResponse(result);
      });
   }

   /**
    * Inner class so call() can read jenis and kodeProduk from the activity when it runs.
    */
   private class PromoRequest implements Callable<JSONObject> {
      public PromoRequest() {

      }

      @Override
      public JSONObject call() {
         ApiRequester apiRequester = new ApiRequester();

         // Create the parameters to send
         HashMap<String, String> parameters = new HashMap<>();
         // Constant keys and values sent with every promo request, alongside the app identity
         // fields from setting.
         parameters.put("C0001", "1up01d");
         parameters.put("act", "fm");
         parameters.put("cttn", jenis);
         parameters.put("prd", kodeProduk);
         parameters.put("hlmn", "7");
         parameters.put("K0101", setting.appKey);
         parameters.put("N0101", setting.appName);
         parameters.put("N0111", setting.appCode);
         parameters.put("V1001", "12");
         parameters.put("V1002", "85");
         parameters.put("V1003", "1");
         parameters.put("V1004", "85.1");

         return apiRequester.post(setting.serverUrl, parameters);
      }
   }

   /**
    * Applies promo fields from the server, then shows each text or the image only when it is
    * non-empty. The image gets a click action only for action type "2" (external viewer), "3"
    * (WebViewActivity) or "4" (in-app menu); any other type leaves it without a listener.
    */
   private void handlePromoResponse(JSONObject result) {
      try {
         promoLoaded = true;

         // A null result or a null key keeps the value that came from the intent, so a failed
         // request still shows the caller's promo.
         if (result != null && !result.isNull("fmtxt1")) {
            text1 = result.getString("fmtxt1");
         }

         if (result != null && !result.isNull("fmtxt2")) {
            text2 = result.getString("fmtxt2");
         }

         if (result != null && !result.isNull("fmgbr")) {
            gambarFooter = result.getString("fmgbr");
         }

         if (result != null && !result.isNull("fmjns")) {
            jenisAction = result.getString("fmjns");
         }

         if (result != null && !result.isNull("fmtarget")) {
            linkWeb = result.getString("fmtarget");
         }

         sudahGetConfig = "1";

         // promoText1 is assigned in onCreate before loadPromoData is called.
         if (promoText1 != null) {
            if (!text1.isEmpty()) {
               promoText1.setText(fromHtmlCompat(text1));
               promoText1.setVisibility(View.VISIBLE);
            } else {
               promoText1.setVisibility(View.GONE);
            }

            if (!text2.isEmpty()) {
               promoText2.setText(fromHtmlCompat(text2));
               promoText2.setVisibility(View.VISIBLE);
            } else {
               promoText2.setVisibility(View.GONE);
            }

            if (!gambarFooter.isEmpty()) {
               // Glide loads the URL asynchronously into the image view; the view is made visible
               // before the load finishes.
               Glide.with(PilihMetodeBayar.this).load(gambarFooter).into(imagePromo);
               imagePromo.setVisibility(View.VISIBLE);

               if (jenisAction != null && jenisAction.equals("2")) {
                  imagePromo.setOnClickListener(view -> openPromoLink(view));
               } else if (jenisAction != null && jenisAction.equals("3")) {
                  imagePromo.setOnClickListener(view -> openPromoWebView(view));
               } else if (jenisAction != null && jenisAction.equals("4")) {
                  imagePromo.setOnClickListener(view -> openPromoMenu(view));
               }
            } else {
               imagePromo.setVisibility(View.GONE);
            }
         }
      } catch (Exception e) {
         Log.e("exxx", "Gagal error", e);
      }
   }

   /**
    * The system chooses the app that handles linkWeb; the URI is whatever the promo response or
    * intent supplied.
    */
   private void openPromoLink(View v) {
      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setData(Uri.parse(linkWeb));
      startActivity(i);
   }

   /**
    * Opens linkWeb inside the app's own web view instead of an external browser.
    */
   private void openPromoWebView(View v) {
      Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
      i.putExtra("target", linkWeb);
      startActivity(i);
   }

   /**
    * Here linkWeb holds a menu code, not a URL.
    */
   private void openPromoMenu(View v) {
      menuRouter.openMenuByCode(linkWeb);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Menghubungkan file menu_refresh.xml dengan menu
      MenuInflater inflater = getMenuInflater();
      // Inflates the toolbar menu that contains the refresh button handled below.
      inflater.inflate(R.menu.menu_refresh, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Memeriksa apakah item yang diklik adalah tombol refresh
      if (item.getItemId() == R.id.refresh_button) {
         // Reloads wallets with a visible loading dialog and resets the choice to the main
         // balance, so the total cannot show a fee from stale wallet data.
         loadUserData(true);
         selectPaymentMethod("0");
         return true;
      }

      return super.onOptionsItemSelected(item);
   }

   /**
    * Builds a loading dialog, shows it only when asked, and fetches wallets with EwalletRequest;
    * handleEwalletResponse dismisses the dialog when it was shown.
    */
   private void loadUserData(boolean showLoadingDialog) {
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setCancelable(false);
      builder.setView(R.layout.layout_loading_dialog);
      AlertDialog dialog = builder.create();

      if (showLoadingDialog) {
         // showDialogCancelable switches the dialog to cancelable before showing it, so the
         // setCancelable(false) above does not take effect when it is shown.
         runOnUiThread(() -> showDialogCancelable(dialog));
      }

      // Use ApiClient to perform
      ApiClient apiClient = new ApiClient();
      apiClient.execute(new EwalletRequest(), result -> {
         handleEwalletResponse(showLoadingDialog, dialog, result);
      });

   }

   /**
    * Accepts the response only when "0001" equals "00" and "0101", "0111" and "0011" are non-null.
    * Positions 0 to 4 of the "0101" array fill slots 1 to 5; JSONArray.isNull is true for null
    * entries and for indexes past the end, so a two-entry array sets slots 1 and 2 and clears
    * slots 3 to 5. Entries beyond the fifth are ignored.
    */
   private void handleEwalletResponse(boolean showLoadingDialog, AlertDialog dialog, JSONObject result) {
      if (showLoadingDialog) {
         runOnUiThread(dialog::dismiss);
      }

      try {
         if (result != null && !result.isNull("0001") && !result.isNull("0101") && !result.isNull("0111")
                 && !result.isNull("0011") && result.getString("0001").equals("00")) {
            // Set before parsing, so a later exception still leaves the observer free to draw.
            dataLoaded = true;
            JSONArray ewallets = result.getJSONArray("0101");
            if (ewallets.length() > 0) {
               if (!ewallets.isNull(0)) {
                  JSONObject ewallet = ewallets.getJSONObject(0);
                  // Every one of the ten keys must exist; a missing key throws JSONException,
                  // caught at the end, which leaves this and all later slots unchanged.
                  paymentViewModel.setEwallet1(ewallet.getString("kode_ewallet"), ewallet.getString("nama"),
                          ewallet.getString("saldo"), ewallet.getString("admin"),
                          ewallet.getString("jenisgambar"), ewallet.getString("icon"),
                          ewallet.getString("jenisaction"), ewallet.getString("link"),
                          ewallet.getString("metodetrx"), ewallet.getString("projecttrx"));
                  adminEwallet1 = ewallet.getString("admin");
                  kodeEwallet1 = ewallet.getString("kode_ewallet");
                  metodeTrx1 = ewallet.getString("metodetrx");
                  projectTrx1 = ewallet.getString("projecttrx");
                  // Only the slot that is currently selected gets its total recalculated here; the
                  // rows themselves are redrawn by the observer in onCreate.
                  if (selectedMethod.equals("1")) {
                     selectedAmount.setText(adminEwallet1);
                     String adm1 = adminEwallet1.replace(".", "").replace(",", "").replace("-", "");
                     if (hargaBulk.isEmpty()) {
                        hargaBulk = "0";
                     }
                     totalText.setText(ApiClient2.formatNumber(String.valueOf(Long.parseLong(hargaBulk) + Long.parseLong(adm1))));
                  }
               } else {
                  paymentViewModel.clearEwallet1();
               }

               if (!ewallets.isNull(1)) {
                  JSONObject ewallet = ewallets.getJSONObject(1);
                  paymentViewModel.setEwallet2(ewallet.getString("kode_ewallet"), ewallet.getString("nama"),
                          ewallet.getString("saldo"), ewallet.getString("admin"),
                          ewallet.getString("jenisgambar"), ewallet.getString("icon"),
                          ewallet.getString("jenisaction"), ewallet.getString("link"),
                          ewallet.getString("metodetrx"), ewallet.getString("projecttrx"));
                  adminEwallet2 = ewallet.getString("admin");
                  kodeEwallet2 = ewallet.getString("kode_ewallet");
                  metodeTrx2 = ewallet.getString("metodetrx");
                  projectTrx2 = ewallet.getString("projecttrx");
                  if (selectedMethod.equals("2")) {
                     selectedAmount.setText(adminEwallet2);
                     String adm2 = adminEwallet2.replace(".", "").replace(",", "").replace("-", "");
                     if (hargaBulk.isEmpty()) {
                        hargaBulk = "0";
                     }
                     totalText.setText(ApiClient2.formatNumber(String.valueOf(Long.parseLong(hargaBulk) + Long.parseLong(adm2))));
                  }
               } else {
                  paymentViewModel.clearEwallet2();
               }

               if (!ewallets.isNull(2)) {
                  JSONObject ewallet = ewallets.getJSONObject(2);
                  paymentViewModel.setEwallet3(ewallet.getString("kode_ewallet"), ewallet.getString("nama"),
                          ewallet.getString("saldo"), ewallet.getString("admin"),
                          ewallet.getString("jenisgambar"), ewallet.getString("icon"),
                          ewallet.getString("jenisaction"), ewallet.getString("link"),
                          ewallet.getString("metodetrx"), ewallet.getString("projecttrx"));
                  adminEwallet3 = ewallet.getString("admin");
                  kodeEwallet3 = ewallet.getString("kode_ewallet");
                  metodeTrx3 = ewallet.getString("metodetrx");
                  projectTrx3 = ewallet.getString("projecttrx");
                  if (selectedMethod.equals("3")) {
                     selectedAmount.setText(adminEwallet3);
                     String adm3 = adminEwallet3.replace(".", "").replace(",", "").replace("-", "");
                     if (hargaBulk.isEmpty()) {
                        hargaBulk = "0";
                     }
                     totalText.setText(ApiClient2.formatNumber(String.valueOf(Long.parseLong(hargaBulk) + Long.parseLong(adm3))));
                  }
               } else {
                  paymentViewModel.clearEwallet3();
               }

               if (!ewallets.isNull(3)) {
                  JSONObject ewallet = ewallets.getJSONObject(3);
                  paymentViewModel.setEwallet4(ewallet.getString("kode_ewallet"), ewallet.getString("nama"),
                          ewallet.getString("saldo"), ewallet.getString("admin"),
                          ewallet.getString("jenisgambar"), ewallet.getString("icon"),
                          ewallet.getString("jenisaction"), ewallet.getString("link"),
                          ewallet.getString("metodetrx"), ewallet.getString("projecttrx"));
                  adminEwallet4 = ewallet.getString("admin");
                  kodeEwallet4 = ewallet.getString("kode_ewallet");
                  metodeTrx4 = ewallet.getString("metodetrx");
                  projectTrx4 = ewallet.getString("projecttrx");
                  if (selectedMethod.equals("4")) {
                     selectedAmount.setText(adminEwallet4);
                     String adm4 = adminEwallet4.replace(".", "").replace(",", "").replace("-", "");
                     if (hargaBulk.isEmpty()) {
                        hargaBulk = "0";
                     }
                     totalText.setText(ApiClient2.formatNumber(String.valueOf(Long.parseLong(hargaBulk) + Long.parseLong(adm4))));
                  }
               } else {
                  paymentViewModel.clearEwallet4();
               }

               if (!ewallets.isNull(4)) {
                  JSONObject ewallet = ewallets.getJSONObject(4);
                  paymentViewModel.setEwallet5(ewallet.getString("kode_ewallet"), ewallet.getString("nama"),
                          ewallet.getString("saldo"), ewallet.getString("admin"),
                          ewallet.getString("jenisgambar"), ewallet.getString("icon"),
                          ewallet.getString("jenisaction"), ewallet.getString("link"),
                          ewallet.getString("metodetrx"), ewallet.getString("projecttrx"));
                  adminEwallet5 = ewallet.getString("admin");
                  kodeEwallet5 = ewallet.getString("kode_ewallet");
                  metodeTrx5 = ewallet.getString("metodetrx");
                  projectTrx5 = ewallet.getString("projecttrx");
                  if (selectedMethod.equals("5")) {
                     selectedAmount.setText(adminEwallet5);
                     String adm5 = adminEwallet5.replace(".", "").replace(",", "").replace("-", "");
                     if (hargaBulk.isEmpty()) {
                        hargaBulk = "0";
                     }
                     totalText.setText(ApiClient2.formatNumber(String.valueOf(Long.parseLong(hargaBulk) + Long.parseLong(adm5))));
                  }
               } else {
                  paymentViewModel.clearEwallet5();
               }
            }
            // Reached only when all five slot blocks succeed; a missing "1101" key skips the
            // account update and saveData.
            showSaldoFlag = result.getString("1101");
            paymentViewModel.setAccountData(result.getString("0110"), result.getString("0111"),
                    result.getString("0011"), result.getString("1011"));
            paymentViewModel.saveData();
         }
      } catch (Exception e) {
         Log.e("exxx", "Gagal error", e);
      }
   }

   /**
    * Reads the user id and token from balanceData when call() runs, gathers cell identity,
    * encrypts the values with CryptoHelper and posts them to setting.serverUrl.
    */
   private class EwalletRequest implements Callable<JSONObject> {
      public EwalletRequest() {

      }

      String idUser, tokenUser;
      @Override
      public JSONObject call() {
         idUser = balanceData.getUserId();
         tokenUser = balanceData.getToken();

         ApiRequester apiRequester = new ApiRequester();
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
         String reg_id = prefs.getString("regID", "");

         int cid = 0;
         String mnc = "";
         String mcc = "";
         int lac = 0;

         // Cell data is read only when both location and phone-state permissions are granted and
         // the phone type is GSM; otherwise cid and lac stay 0 and mcc and mnc stay "".
         if (ContextCompat.checkSelfPermission(PilihMetodeBayar.this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PilihMetodeBayar.this.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
            {
               String networkOperator = telephonyManager.getNetworkOperator();

               if (networkOperator != null && !networkOperator.isEmpty()) {
                  // Newer APIs (above P) scan every cell; later GSM entries with both cid and lac
                  // available overwrite earlier ones, so the last such cell in the list is the one
                  // sent.
                  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                     int gsmCid = 0;
                     int gsmLac = 0;

                     List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();  //This will give info of all sims present inside your mobile
                     for (int i = 0; cellInfos != null && i<cellInfos.size(); i++) {
                        if (cellInfos.get(i) instanceof CellInfoGsm) {
                           CellInfoGsm cellInfogsm = (CellInfoGsm) cellInfos.get(i);

                           if (cellInfogsm.getCellIdentity().getCid() != CellInfo.UNAVAILABLE && cellInfogsm.getCellIdentity().getLac() != CellInfo.UNAVAILABLE) {
                              gsmCid = cellInfogsm.getCellIdentity().getCid();
                              gsmLac = cellInfogsm.getCellIdentity().getLac();
                              mnc = cellInfogsm.getCellIdentity().getMncString();
                              mcc = cellInfogsm.getCellIdentity().getMccString();

                              if (mnc == null)
                                 mnc = "";
                              if (mcc == null)
                                 mcc = "";
                           }
                        }
                     }
                     cid = gsmCid;
                     lac = gsmLac;
                  } else {
                     // Older path: the operator string's first three characters become mcc and the
                     // rest mnc. Example: "12345" gives mcc "123" and mnc "45".
                     GsmCellLocation location = (GsmCellLocation)telephonyManager.getCellLocation();
                     if (location != null) {
                        cid = location.getCid();
                        // Keeps the low 16 bits only. Example: a lac of -1 becomes 65535.
                        lac = location.getLac() & 0xffff;
                        if (networkOperator.length() >= 3) {
                           mcc = networkOperator.substring(0, 3);
                           mnc = networkOperator.substring(3);
                        }
                     }
                  }
               }
            }
         }
         // Prepare it to enc format
         String c_id = Integer.toString(cid);
         String l_ac = Integer.toString(lac);

         // Create the parameters to send
         HashMap<String, String> parameters = new HashMap<>();

         // Enc all data
         CryptoHelper cryptoHelper = new CryptoHelper();
         String key = settings.key;

         // Values that fail to encrypt are sent as they are
         String uid = "";
         // uid, stk, geId and ip start empty, while the cell fields start as plain text; an
         // exception in the try stops every encryption after it.
         String stk = "";
         String geId = "";
         String ucId = c_id;
         String lcId = l_ac;
         String ucm = mcc;
         String ulm = mnc;
         String ip = "";

         try {
            uid = CryptoHelper.encode(cryptoHelper.encrypt(idUser, ""));
            // The token is passed as encrypt's second argument, where every other call here passes
            // an empty string.
            stk = CryptoHelper.encode(cryptoHelper.encrypt(idUser, tokenUser));
            geId = CryptoHelper.encode(cryptoHelper.encrypt(reg_id, ""));
            if (c_id != null && !c_id.isEmpty()) {
               ucId = CryptoHelper.encode(cryptoHelper.encrypt(c_id, ""));
            }
            if (l_ac != null && !l_ac.isEmpty()) {
               lcId = CryptoHelper.encode(cryptoHelper.encrypt(l_ac, ""));
            }
            if (mcc != null && !mcc.isEmpty()) {
               ucm = CryptoHelper.encode(cryptoHelper.encrypt(mcc, ""));
            }
            if (mnc != null && !mnc.isEmpty()) {
               ulm = CryptoHelper.encode(cryptoHelper.encrypt(mnc, ""));
            }
            // The product code is encrypted only when present; otherwise "1100" is sent as an
            // empty string.
            if (kodeProduk != null && !kodeProduk.isEmpty()) {
               ip = CryptoHelper.encode(cryptoHelper.encrypt(kodeProduk, ""));
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Fixed request keys; the app identity fields come from setting, as in PromoRequest.
         parameters.put("G0001", "E1001");
         parameters.put("1001", uid);
         parameters.put("1011", stk);
         parameters.put("1100", ip);
         parameters.put("1111", geId);
         parameters.put("2020", ucId);
         parameters.put("2121", lcId);
         parameters.put("2222", ucm);
         parameters.put("1212", ulm);
         parameters.put("K0101", setting.appKey);
         parameters.put("N0101", setting.appName);
         parameters.put("N0111", setting.appCode);
         parameters.put("V1001", "12");
         parameters.put("V1002", "85");
         parameters.put("V1003", "1");
         parameters.put("V1004", "85.1");

         return apiRequester.post(setting.serverUrl, parameters);
      }
   }

   /**
    * Same cell-identity gathering as EwalletRequest, but the values are passed unencrypted to
    * ApiClient2.sendTransaction together with the selected wallet code, product, destination,
    * quantity and end user.
    */
   class PaymentInitRequest implements Callable<JSONObject> {
      public PaymentInitRequest() {

      }

      @Override
      public JSONObject call() {
         String idUser = balanceData.getUserId();
         String reg_id = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", "");
         ApiClient2 apiClient2 = new ApiClient2();

         int cid = 0;
         String mnc = "";
         String mcc = "";
         int lac = 0;

         if (ContextCompat.checkSelfPermission(PilihMetodeBayar.this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PilihMetodeBayar.this.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
            {
               String networkOperator = telephonyManager.getNetworkOperator();

               if (networkOperator != null && !networkOperator.isEmpty()) {
                  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                     int gsmCid = 0;
                     int gsmLac = 0;

                     List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();  //This will give info of all sims present inside your mobile
                     for (int i = 0; cellInfos != null && i<cellInfos.size(); i++) {
                        if (cellInfos.get(i) instanceof CellInfoGsm) {
                           CellInfoGsm cellInfogsm = (CellInfoGsm) cellInfos.get(i);

                           if (cellInfogsm.getCellIdentity().getCid() != CellInfo.UNAVAILABLE && cellInfogsm.getCellIdentity().getLac() != CellInfo.UNAVAILABLE) {
                              gsmCid = cellInfogsm.getCellIdentity().getCid();
                              gsmLac = cellInfogsm.getCellIdentity().getLac();
                              mnc = cellInfogsm.getCellIdentity().getMncString();
                              mcc = cellInfogsm.getCellIdentity().getMccString();

                              if (mnc == null)
                                 mnc = "";
                              if (mcc == null)
                                 mcc = "";
                           }
                        }
                     }
                     cid = gsmCid;
                     lac = gsmLac;
                  } else {
                     GsmCellLocation location = (GsmCellLocation)telephonyManager.getCellLocation();
                     if (location != null) {
                        cid = location.getCid();
                        lac = location.getLac() & 0xffff;
                        if (networkOperator.length() >= 3) {
                           mcc = networkOperator.substring(0, 3);
                           mnc = networkOperator.substring(3);
                        }
                     }
                  }
               }
            }
         }
         // Prepare it to enc format
         String c_id = Integer.toString(cid);
         String l_ac = Integer.toString(lac);

         // The seventh argument is "0" here and "1" in PaymentConfirmRequest; it is the only
         // argument that differs between the two requests.
         return apiClient2.sendTransaction(idUser, reg_id, selectedKodeEwallet, kodeProduk, tujuan, qty, "0", endUser, c_id, l_ac, mcc, mnc);
      }
   }

   /**
    * Chooses the outcome of the first payment request. With "0001" and "saldo" present, the
    * account figures are updated and "0001" selects the dialog; otherwise the key sets decide
    * between a store dialog, a logout dialog or an info message. Every path, including the catch,
    * ends in a dialog method that first dismisses the loading dialog.
    */
   private void handlePaymentInitResponse(AlertDialog dialog, JSONObject result) {
      // Enc all data
      CryptoHelper cryptoHelper = new CryptoHelper();

      final String catDone = "00";
      final String catInfo = "01";
      final String catFail = "02";
      final String catWait = "03";

      try {
         if (result != null && !result.isNull("0001") && !result.isNull("saldo")) {
            String state = result.getString("0001");

            // All eleven keys must exist; a missing one throws and falls to the catch, which shows
            // the generic error instead of the status dialog.
            paymentViewModel.updateAccountInfo(
                    result.getString("level"),
                    result.getString("saldo"),
                    result.getString("saldoewallet"),
                    result.getString("saldoewallet2"),
                    result.getString("saldoewallet3"),
                    result.getString("saldoewallet4"),
                    result.getString("saldoewallet5"),
                    result.getString("komisi"),
                    result.getString("poin"),
                    result.getString("nama"),
                    result.getString("flashnews")
            );

            switch (state) {
               case catInfo: {
                  // A null "0101" falls back to the generic profile error text instead of
                  // decrypting.
                  String message = result.isNull("0101") ? getApplicationContext().getString(R.string.dash_profile_error) : new String(cryptoHelper.decrypt(result.getString("0101"), ""));

                  runOnUiThread(() -> {
                     showInfoDialog(dialog, message);
                  });
                  break;
               }

               case catFail: {
                  // De-crypt the message
                  String messageFail = new String(cryptoHelper.decrypt(result.getString("0101"), ""));
                  // Yes on this dialog sends PaymentConfirmRequest through onRetryPayment.
                  runOnUiThread(() -> { showConfirmRetryDialog(dialog, messageFail);});
                  break;
               }

               case catWait: {
                  // De-crypt the message
                  String messWait = new String(cryptoHelper.decrypt(result.getString("0101"), ""));
                  String titleWait = new String(cryptoHelper.decrypt(result.getString("1001"), ""));
                  runOnUiThread(() -> {showTitledDialog(dialog, messWait, titleWait);});
                  break;
               }

               case catDone: {
                  String recollectMsg = "";
                  String stsRecoll = "";
                  String message2 = "";
                  // Decryption failures are only logged here; recollectMsg then stays "", which
                  // sends the flow to the else branch below.
                  try {
                     // De-crypt the message
                     message2 = result.getString("0101");
                     message2 = new String(cryptoHelper.decrypt(message2, ""));
                     stsRecoll = result.getString("0111");
                     stsRecoll = new String(cryptoHelper.decrypt(stsRecoll, ""));
                     recollectMsg = result.getString("1110");
                     recollectMsg = new String(cryptoHelper.decrypt(recollectMsg, ""));
                  } catch (Exception e) {
                     Log.e("exxx", "Gagal error", e);
                  }
                  // Only a decrypted "1110" equal to "ok" opens the transaction screen; the
                  // decrypted "0111" becomes its transaction code.
                  if (recollectMsg.equals("ok")) {
                     // Read before posting to the UI thread, so a missing "0110" object reaches
                     // the outer catch rather than the posted action.
                     JSONObject datTrx = result.getJSONObject("0110");
                     String finalMessage2 = message2;
                     String finalStsRecoll = stsRecoll;
                     runOnUiThread(() -> { openTransaksiProses(dialog, finalStsRecoll, finalMessage2, datTrx); });
                  } else {
                     // De-crypt the message
                     String messDealConf = new String(cryptoHelper.decrypt(result.getString("0101"), ""));
                     String titleDealConf = new String(cryptoHelper.decrypt(result.getString("1001"), ""));
                     runOnUiThread(() -> { showLoginErrorDialog(dialog, messDealConf, titleDealConf);});
                  }
                  break;
               }

               // Any status outside "00" to "03" gets the generic message.
               default: {
                  runOnUiThread(() -> {showInfoDialog(dialog, getApplicationContext().getString(R.string.dash_profile_error));});
                  break;
               }
            }
         } else if (result != null && !result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")) {
            String title = new String(cryptoHelper.decrypt(result.getString("0101"), ""));
            String message = new String(cryptoHelper.decrypt(result.getString("0102"), ""));
            String btn = new String(cryptoHelper.decrypt(result.getString("0103"), ""));

            runOnUiThread(() -> {showStoreDialog(dialog, message, title, btn);});
         } else if (result != null && !result.isNull("0001") && !result.isNull("0101") && !result.isNull("0102")) {
            // Only status "04" shows the logout dialog; other statuses that have these keys get
            // the generic profile error.
            if (Objects.equals(result.getString("0001"), "04")) {
               String title = new String(cryptoHelper.decrypt(result.getString("0101"), ""));
               String message = new String(cryptoHelper.decrypt(result.getString("0102"), ""));

               runOnUiThread(() -> {showLogoutDialogAlt(dialog, message, title);});
            } else {
               runOnUiThread(() -> {showInfoDialog(dialog, getApplicationContext().getString(R.string.dash_profile_error));});
            }
         } else {
            // De-crypt the message
            String message = result != null && !result.isNull("0101")
                    ? new String(cryptoHelper.decrypt(result.getString("0101"), ""))
                    : getApplicationContext().getString(R.string.dash_profile_error);

            runOnUiThread(() -> {showInfoDialog(dialog, message);});
         }
      } catch (Exception e) {
         // Covers missing keys and decryption errors anywhere above, and still dismisses the
         // loading dialog via showInfoDialog.
         Log.e("exxx", "Gagal error", e);
         runOnUiThread(() -> {showInfoDialog(dialog, getApplicationContext().getString(R.string.dash_profile_error));});
      }
   }

   /**
    * OK handler of showInfoDialog; only closes that dialog.
    */
   private static void cancelDialogAlt(DialogInterface dialog, int id) {
      dialog.cancel();
   }

   /**
    * Used by showLogoutDialogAlt; MainActivity receives "logout" as true.
    */
   private void goToLoginAlt(DialogInterface dialog, int id) {
      // Tutup dialog saat tombol "OK" diklik
      dialog.cancel();
      Intent intent = new Intent(getApplicationContext(), MainActivity.class);
      intent.putExtra("logout", true);
      startActivity(intent);
   }

   /**
    * Compares the typed password with the stored "setpassword". On a match nothing further runs
    * and the dialog closes. On a mismatch, or when no password is stored, an error dialog offers
    * exit (restartAppUnlocked) or another attempt (showPasswordDialog).
    */
   private void usePassEvent(EditText editText, DialogInterface dialog, int id) {
      // Mendapatkan nilai PIN dari EditText
      String appPassword = editText.getText().toString();

      // Mendapatkan SharedPreferences
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

      // Mendapatkan nilai PIN yang disimpan di SharedPreferences
      String savedPassword = prefs.getString("setpassword", null);

      // Periksa apakah PIN cocok
      if (savedPassword == null || savedPassword.isEmpty() || !appPassword.equals(savedPassword)) {
            String btnYesLogout = getApplicationContext().getString(R.string.error_password_lock);
            // Built on the activity that GlobalVariables holds as current, not necessarily this
            // one.
            AlertDialog.Builder builder = new AlertDialog.Builder(globalVars.getCurrentActivity());
            builder.setTitle("Error");
            builder.setMessage(btnYesLogout);
            builder.setCancelable(false);

         String setLogout = getApplicationContext().getString(R.string.device_exit_button);
         String setLogin = getApplicationContext().getString(R.string.menu_ubah_password);
         builder.setPositiveButton(setLogout, this::restartAppUnlocked);
         builder.setNegativeButton(setLogin, this::showPasswordDialog);

         Dialog dialog2 = builder.create();
         dialog2.setCanceledOnTouchOutside(false);
         dialog2.show();
      }
   }

   /**
    * Clears the app's active flag, then restarts MainActivity as the root of a new task with
    * "keluar" set and finishes this screen. makeRestartActivityTask already clears the existing
    * task, and NO_HISTORY keeps the restarted activity off the back stack once the user leaves it.
    */
   private void restartAppUnlocked(DialogInterface dialog, int id) {
      dialog.dismiss();
      globalVars.setAppActive(false);
      Intent intent = Intent.makeRestartActivityTask(new Intent(getApplicationContext(), MainActivity.class)
              .getComponent());
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      intent.putExtra("keluar", true);
      startActivity(intent);
      finish();
   }

   private void showPasswordDialog(DialogInterface dialog, int id) {
      showPasswordDialogInner();
   }

   /**
    * Non-cancelable lock prompt; OK checks the input through usePassEvent and exit restarts the
    * app.
    */
   public void showPasswordDialogInner() {
      View view = LayoutInflater.from(globalVars.getCurrentActivity()).inflate(R.layout.inputpasword, null);
      AlertDialog.Builder builder = new AlertDialog.Builder(globalVars.getCurrentActivity());
      builder.setView(view);
      EditText passwordInput = view.findViewById(R.id.passownerInput);
      builder.setCancelable(false)
              .setPositiveButton(getApplicationContext().getString(R.string.password_ok), (dialog, id) -> usePassEvent(passwordInput, dialog, id))
              .setNegativeButton(getApplicationContext().getString(R.string.device_exit_button), this::restartAppUnlocked);
      Dialog dialog = builder.create();
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
   }

   private static void cancelDialog(DialogInterface dialog, int id) {
      dialog.cancel();
   }

   /**
    * Uses kodeData from the "03" confirm response; "back" is set to "main".
    */
   private void openStrukTransaksi(DialogInterface dialog, int id) {
      // Tutup dialog saat tombol "OK" diklik
      dialog.cancel();
      Intent intent = new Intent(getApplicationContext(), StrukTransaksi.class);
      intent.putExtra("back", "main");
      intent.putExtra("kodedata", kodeData);
      startActivity(intent);
   }

   /**
    * API 24 and up take the mode argument; older versions only have the one-argument form.
    */
   public static Spanned fromHtmlCompat(String html) {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
              ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
              : Html.fromHtml(html);
   }

   /**
    * Used only for the refresh loading dialog, which may be dismissed with back or an outside tap.
    */
   private static void showDialogCancelable(AlertDialog dialog) {
      dialog.setCancelable(true);
      dialog.show();
   }

   /**
    * All six toggle methods call the same view-model method without a slot argument, then redraw
    * only their own row from the response captured by the observer. The icon follows the resulting
    * text: the "******" mask gets the closed-eye icon.
    */
   private void toggleSaldoUtama(ApiResponse response, View v) {
      paymentViewModel.toggleHideSaldo();
      balanceSaldoUtama.setText(response.getSaldo());
      if (drawableShow != null && drawableHide != null) {
         if (!response.getSaldo().equals("******")) {
            balanceSaldoUtama.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableShow, null);
            balanceSaldoUtama.setCompoundDrawablePadding(20);
         } else {
            balanceSaldoUtama.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableHide, null);
            balanceSaldoUtama.setCompoundDrawablePadding(20);
         }
      }
   }

   /**
    * Same behavior as toggleSaldoUtama for slot 1.
    */
   private void toggleSaldoEwallet1(ApiResponse response, View v) {
      paymentViewModel.toggleHideSaldo();
      balanceEwallet1.setText(response.getSaldoEwallet1());
      if (drawableShow != null && drawableHide != null) {
         if (!response.getSaldoEwallet1().equals("******")) {
            balanceEwallet1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableShow, null);
            balanceEwallet1.setCompoundDrawablePadding(20);
         } else {
            balanceEwallet1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableHide, null);
            balanceEwallet1.setCompoundDrawablePadding(20);
         }
      }
   }

   /**
    * Same behavior as toggleSaldoUtama for slot 2.
    */
   private void toggleSaldoEwallet2(ApiResponse response, View v) {
      paymentViewModel.toggleHideSaldo();
      balanceEwallet2.setText(response.getSaldoEwallet2());
      if (drawableShow != null && drawableHide != null) {
         if (!response.getSaldoEwallet2().equals("******")) {
            balanceEwallet2.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableShow, null);
            balanceEwallet2.setCompoundDrawablePadding(20);
         } else {
            balanceEwallet2.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableHide, null);
            balanceEwallet2.setCompoundDrawablePadding(20);
         }
      }
   }

   /**
    * Same behavior as toggleSaldoUtama for slot 3.
    */
   private void toggleSaldoEwallet3(ApiResponse response, View v) {
      paymentViewModel.toggleHideSaldo();
      balanceEwallet3.setText(response.getSaldoEwallet3());
      if (drawableShow != null && drawableHide != null) {
         if (!response.getSaldoEwallet3().equals("******")) {
            balanceEwallet3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableShow, null);
            balanceEwallet3.setCompoundDrawablePadding(20);
         } else {
            balanceEwallet3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableHide, null);
            balanceEwallet3.setCompoundDrawablePadding(20);
         }
      }
   }

   /**
    * Same behavior as toggleSaldoUtama for slot 4.
    */
   private void toggleSaldoEwallet4(ApiResponse response, View v) {
      paymentViewModel.toggleHideSaldo();
      balanceEwallet4.setText(response.getSaldoEwallet4());
      if (drawableShow != null && drawableHide != null) {
         if (!response.getSaldoEwallet4().equals("******")) {
            balanceEwallet4.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableShow, null);
            balanceEwallet4.setCompoundDrawablePadding(20);
         } else {
            balanceEwallet4.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableHide, null);
            balanceEwallet4.setCompoundDrawablePadding(20);
         }
      }
   }

   /**
    * Same behavior as toggleSaldoUtama for slot 5.
    */
   private void toggleSaldoEwallet5(ApiResponse response, View v) {
      paymentViewModel.toggleHideSaldo();
      balanceEwallet5.setText(response.getSaldoEwallet5());
      if (drawableShow != null && drawableHide != null) {
         if (!response.getSaldoEwallet5().equals("******")) {
            balanceEwallet5.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableShow, null);
            balanceEwallet5.setCompoundDrawablePadding(20);
         } else {
            balanceEwallet5.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableHide, null);
            balanceEwallet5.setCompoundDrawablePadding(20);
         }
      }
   }

   /**
    * A slot whose transaction method is set and not "0" pays inside WebViewActivity at its project
    * target, with modekhusus "5" and the transaction extras; the main balance and slots without
    * such a method go to the server through PaymentInitRequest.
    */
   private void openWebViewPayment(DialogInterface dialog, int id) {
      if (!selectedMetodeTrx.isEmpty() && !selectedMetodeTrx.equals("0")) {
         Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
         i.putExtra("target", Objects.requireNonNull(selectedProjectTrx));
         i.putExtra("modekhusus", "5");
         i.putExtra("kodeewallet", selectedKodeEwallet);
         i.putExtra("kodeproduk", kodeProduk);
         i.putExtra("tujuan", tujuan);
         i.putExtra("qty", qty);
         i.putExtra("enduser", endUser);

         startActivity(i);
      } else {
         loadPaymentData();
      }
   }

   /**
    * The loading dialog cannot be cancelled by the user; one of the dialog methods called from
    * handlePaymentInitResponse dismisses it.
    */
   private void loadPaymentData() {
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setCancelable(false);
      builder.setView(R.layout.layout_loading_dialog);
      AlertDialog dialog = builder.create();
      runOnUiThread(dialog::show);

      // Use ApiClient to perform
      ApiClient apiClient = new ApiClient();
      apiClient.execute(new PaymentInitRequest(), result -> {
         // Process and display the response
         handlePaymentInitResponse(dialog, result);
      });
   }

   private static void cancelDialogStatic(DialogInterface dialog, int id) {
      dialog.cancel();
   }

   /**
    * Reached from the Yes buttons of the retry dialogs; identical to loadPaymentData except that
    * it sends PaymentConfirmRequest.
    */
   private void loadPaymentDataConfirm() {
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setCancelable(false);
      builder.setView(R.layout.layout_loading_dialog);
      AlertDialog dialog = builder.create();
      runOnUiThread(dialog::show);

      // Use ApiClient to perform
      ApiClient apiClient = new ApiClient();
      apiClient.execute(new PaymentConfirmRequest(), result -> {
         // Process and display the response
         handlePaymentConfirmResponse(dialog, result);
      });
   }

   /**
    * Copy of PaymentInitRequest's gathering logic, differing only in passing "1" as the seventh
    * argument.
    */
   class PaymentConfirmRequest implements Callable<JSONObject> {
      public PaymentConfirmRequest() {

      }

      @Override
      public JSONObject call() {
         String idUser = balanceData.getUserId();
         String reg_id = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", "");
         ApiClient2 apiClient2 = new ApiClient2();

         int cid = 0;
         String mnc = "";
         String mcc = "";
         int lac = 0;

         if (ContextCompat.checkSelfPermission(PilihMetodeBayar.this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PilihMetodeBayar.this.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
            {
               String networkOperator = telephonyManager.getNetworkOperator();

               if (networkOperator != null && !networkOperator.isEmpty()) {
                  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                     int gsmCid = 0;
                     int gsmLac = 0;

                     List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();  //This will give info of all sims present inside your mobile
                     for (int i = 0; cellInfos != null && i<cellInfos.size(); i++) {
                        if (cellInfos.get(i) instanceof CellInfoGsm) {
                           CellInfoGsm cellInfogsm = (CellInfoGsm) cellInfos.get(i);

                           if (cellInfogsm.getCellIdentity().getCid() != CellInfo.UNAVAILABLE && cellInfogsm.getCellIdentity().getLac() != CellInfo.UNAVAILABLE) {
                              gsmCid = cellInfogsm.getCellIdentity().getCid();
                              gsmLac = cellInfogsm.getCellIdentity().getLac();
                              mnc = cellInfogsm.getCellIdentity().getMncString();
                              mcc = cellInfogsm.getCellIdentity().getMccString();

                              if (mnc == null)
                                 mnc = "";
                              if (mcc == null)
                                 mcc = "";
                           }
                        }
                     }
                     cid = gsmCid;
                     lac = gsmLac;
                  } else {
                     GsmCellLocation location = (GsmCellLocation)telephonyManager.getCellLocation();
                     if (location != null) {
                        cid = location.getCid();
                        lac = location.getLac() & 0xffff;
                        if (networkOperator.length() >= 3) {
                           mcc = networkOperator.substring(0, 3);
                           mnc = networkOperator.substring(3);
                        }
                     }
                  }
               }
            }
         }
         // Prepare it to enc format
         String c_id = Integer.toString(cid);
         String l_ac = Integer.toString(lac);

         return apiClient2.sendTransaction(idUser, reg_id, selectedKodeEwallet, kodeProduk, tujuan, qty, "1", endUser, c_id, l_ac, mcc, mnc);
      }
   }

   /**
    * Same key checks and status codes as handlePaymentInitResponse, with different outcomes: info
    * and generic errors use dialogs whose button closes this screen, "02" retries the confirm
    * request, "03" stores a receipt code, and "04" offers a relogin.
    */
   private void handlePaymentConfirmResponse(AlertDialog dialog, JSONObject result) {
      // Enc all data
      CryptoHelper cryptoHelper = new CryptoHelper();

      final String catDone = "00";
      final String catInfo = "01";
      final String catFail = "02";
      final String catWait = "03";

      try {
         if (result != null && !result.isNull("0001") && !result.isNull("saldo")) {
            String state = result.getString("0001");
            paymentViewModel.updateAccountInfo(
                    result.getString("level"),
                    result.getString("saldo"),
                    result.getString("saldoewallet"),
                    result.getString("saldoewallet2"),
                    result.getString("saldoewallet3"),
                    result.getString("saldoewallet4"),
                    result.getString("saldoewallet5"),
                    result.getString("komisi"),
                    result.getString("poin"),
                    result.getString("nama"),
                    result.getString("flashnews")
            );
            switch (state) {
               case catInfo: {
                  // Shown through showInfoAndLeave, so OK also leaves this screen.
                  String message = result.isNull("0101") ? getApplicationContext().getString(R.string.dash_profile_error) : new String(cryptoHelper.decrypt(result.getString("0101"), ""));

                  runOnUiThread(() -> {
                     showInfoAndLeave(dialog, message);});
                  break;
               }

               case catFail: {
                  // De-crypt the message
                  String messageFail = new String(cryptoHelper.decrypt(result.getString("0101"), ""));
                  runOnUiThread(() -> { showRetryDialog(dialog, messageFail);});
                  break;
               }

               case catWait: {
                  // De-crypt the message
                  String messWait = new String(cryptoHelper.decrypt(result.getString("0101"), ""));
                  // The decrypted "0111" becomes the receipt code that the OK button of the next
                  // dialog opens.
                  kodeData = result.getString("0111");
                  kodeData = new String(cryptoHelper.decrypt(kodeData, ""));
                  runOnUiThread(() -> {showReceiptDialog(dialog, messWait);});
                  break;
               }

               case catDone: {
                  String recollectMsg = "";
                  String stsRecoll = "";
                  String message2 = "";
                  try {
                     // De-crypt the message
                     message2 = result.getString("0101");
                     message2 = new String(cryptoHelper.decrypt(message2, ""));
                     stsRecoll = result.getString("0111");
                     stsRecoll = new String(cryptoHelper.decrypt(stsRecoll, ""));
                     recollectMsg = result.getString("1110");
                     recollectMsg = new String(cryptoHelper.decrypt(recollectMsg, ""));
                  } catch (Exception e) {
                     Log.e("exxx", "Gagal error", e);
                  }
                  // As in the init handler, only "ok" opens the transaction screen; otherwise the
                  // login dialog appears.
                  if (recollectMsg.equals("ok")) {
                     JSONObject datTrx = result.getJSONObject("0110");
                     String finalMessage2 = message2;
                     String finalStsRecoll = stsRecoll;
                     runOnUiThread(() -> { openTransaksiProsesAlt(dialog, finalStsRecoll, finalMessage2, datTrx); });
                  } else {
                     // De-crypt the message
                     String messDealConf = new String(cryptoHelper.decrypt(result.getString("0101"), ""));
                     String titleDealConf = new String(cryptoHelper.decrypt(result.getString("1001"), ""));
                     runOnUiThread(() -> { showLoginDialog(dialog, messDealConf, titleDealConf);});
                  }
                  break;
               }

               default: {
                  runOnUiThread(() -> {showErrorAndLeave(dialog, getApplicationContext().getString(R.string.dash_profile_error));});
                  break;
               }
            }
         } else if (result != null && !result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")) {
            String title = new String(cryptoHelper.decrypt(result.getString("0101"), ""));
            String message = new String(cryptoHelper.decrypt(result.getString("0102"), ""));
            String btn = new String(cryptoHelper.decrypt(result.getString("0103"), ""));

            runOnUiThread(() -> {showStoreDialog(dialog, message, title, btn);});
         } else if (result != null && !result.isNull("0001") && !result.isNull("0101") && !result.isNull("0102")) {
            if (Objects.equals(result.getString("0001"), "04")) {
               String title = new String(cryptoHelper.decrypt(result.getString("0101"), ""));
               String message = new String(cryptoHelper.decrypt(result.getString("0102"), ""));

               runOnUiThread(() -> {showLogoutDialog(dialog, message, title);});
            } else {
               runOnUiThread(() -> {showErrorAndLeave(dialog, getApplicationContext().getString(R.string.dash_profile_error));});
            }
         } else {
            // De-crypt the message
            String message = result != null && !result.isNull("0101")
                    ? new String(cryptoHelper.decrypt(result.getString("0101"), ""))
                    : getApplicationContext().getString(R.string.dash_profile_error);

            runOnUiThread(() -> {showErrorAndLeave(dialog, message);});
         }
      } catch (Exception e) {
         Log.e("exxx", "Gagal error", e);
         runOnUiThread(() -> {showErrorAndLeave(dialog, getApplicationContext().getString(R.string.dash_profile_error));});
      }
   }

   /**
    * Marks the app active before opening MainActivity without the "logout" extra, unlike
    * goToLogin.
    */
   private void onLoginRetry(DialogInterface d, int i) {
      globalVars.setAppActive(true);
      Intent intent = new Intent(getApplicationContext(), MainActivity.class);
      startActivity(intent);
      d.cancel();
   }

   /**
    * Dialog for status "02" of the init request; Yes moves on to the confirm request.
    */
   private void showConfirmRetryDialog(AlertDialog dialog, String message) {
      dialog.dismiss();
      SpannableString s = new SpannableString(message);
      Linkify.addLinks(s, Linkify.WEB_URLS);
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setTitle(R.string.dashboard_confirm_title_info);
      builder.setMessage(s);
      builder.setPositiveButton(R.string.yes, this::onRetryPayment);
      builder.setNegativeButton(R.string.no, PilihMetodeBayar::cancelDialog);
      Dialog dial = builder.create();
      dial.show();

      // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
      View messageView = dial.findViewById(android.R.id.message);
      if (messageView instanceof TextView) {
         TextView messageTextView = (TextView) messageView;
         messageTextView.setTextIsSelectable(true);
         messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   private void onRetryPayment(DialogInterface dialog, int id) {
      loadPaymentDataConfirm();
   }

   /**
    * Status "03" of the init request; both title and message come decrypted from the server.
    */
   private void showTitledDialog(AlertDialog dialog, String message, String title) {
      dialog.dismiss();
      SpannableString s = new SpannableString(message);
      Linkify.addLinks(s, Linkify.WEB_URLS);
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setTitle(title)
              .setMessage(s)
              .setPositiveButton("OK", PilihMetodeBayar::cancelDialog);
      Dialog dial = builder.create();
      dial.show();

      // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
      View messageView = dial.findViewById(android.R.id.message);
      if (messageView instanceof TextView) {
         TextView messageTextView = (TextView) messageView;
         messageTextView.setTextIsSelectable(true);
         messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   /**
    * Status "03" of the confirm request; OK opens the receipt for kodeData.
    */
   private void showReceiptDialog(AlertDialog dialog, String message) {
      dialog.dismiss();
      SpannableString s = new SpannableString(message);
      Linkify.addLinks(s, Linkify.WEB_URLS);
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setTitle(getApplicationContext().getString(R.string.transaksi_diproses))
              .setMessage(s)
              .setPositiveButton("OK", this::openStrukTransaksi);
      Dialog dial = builder.create();
      dial.show();

      // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
      View messageView = dial.findViewById(android.R.id.message);
      if (messageView instanceof TextView) {
         TextView messageTextView = (TextView) messageView;
         messageTextView.setTextIsSelectable(true);
         messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   /**
    * Copies five fields of the transaction object into TransaksiProsesActivity extras; if one is
    * missing the error is logged and no screen opens, with the loading dialog already dismissed.
    */
   private void openTransaksiProses(AlertDialog dialog, String kodeTransaksi, String keterangan, JSONObject datTrx) {
      dialog.dismiss();
      try {
         String dealTxDate = datTrx.getString("tanggal");
         String dealProduct = datTrx.getString("produk");
         String dealTujuan = datTrx.getString("tujuan");
         String dealxCodeStatus = datTrx.getString("status");
         String dealValue = datTrx.getString("harga");

         Intent intent = new Intent(getApplicationContext(), TransaksiProsesActivity.class);

         intent.putExtra("kodetransaksi", kodeTransaksi);   // String kodetransaksi
         intent.putExtra("keterangan", keterangan);    // String keterangan
         intent.putExtra("tanggal", dealTxDate);         // String tanggal
         intent.putExtra("produk", dealProduct);         // String produk
         intent.putExtra("tujuan", dealTujuan);          // String tujuan
         intent.putExtra("status", dealxCodeStatus);     // String status
         intent.putExtra("harga", dealValue);            // String harga

         startActivity(intent);
      } catch (JSONException e_gagal) {
         Log.e("exxx", "Gagal error", e_gagal);
      }
   }

   /**
    * Non-cancelable, so OK is the only way out, and it leads to MainActivity.
    */
   private void showLoginErrorDialog(AlertDialog dialog, String message, String title) {
      dialog.dismiss();
      SpannableString s = new SpannableString(message);
      Linkify.addLinks(s, Linkify.WEB_URLS);
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setCancelable(false)
              .setTitle(title)
              .setMessage(s)
              .setPositiveButton("OK", this::onLoginRetry);
      Dialog dial = builder.create();
      dial.show();

      // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
      View messageView = dial.findViewById(android.R.id.message);
      if (messageView instanceof TextView) {
         TextView messageTextView = (TextView) messageView;
         messageTextView.setTextIsSelectable(true);
         messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   /**
    * Status "02" of the confirm request; Yes resends the same confirm request.
    */
   private void showRetryDialog(AlertDialog dialog, String message) {
      dialog.dismiss();
      SpannableString s = new SpannableString(message);
      Linkify.addLinks(s, Linkify.WEB_URLS);
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setTitle(R.string.dashboard_confirm_title_info);
      builder.setMessage(s);
      builder.setPositiveButton(R.string.yes, this::confirmRetry);
      builder.setNegativeButton(R.string.no, PilihMetodeBayar::cancelDialogStatic);
      Dialog dial = builder.create();
      dial.show();

      // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
      View messageView = dial.findViewById(android.R.id.message);
      if (messageView instanceof TextView) {
         TextView messageTextView = (TextView) messageView;
         messageTextView.setTextIsSelectable(true);
         messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   private void confirmRetry(DialogInterface d, int i) {
      loadPaymentDataConfirm();
   }

   /**
    * Status "04" of the confirm request; non-cancelable, and its button logs the user out through
    * goToLogin.
    */
   private void showLogoutDialog(AlertDialog dialog, String message, String title) {
      dialog.dismiss();
      SpannableString s = new SpannableString(message);
      Linkify.addLinks(s, Linkify.WEB_URLS);
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setCancelable(false)
              .setTitle(title)
              .setMessage(s)
              .setPositiveButton(R.string.relogin_pot, this::goToLogin);
      Dialog dial = builder.create();
      dial.show();

      // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
      View messageView = dial.findViewById(android.R.id.message);
      if (messageView instanceof TextView) {
         TextView messageTextView = (TextView) messageView;
         messageTextView.setTextIsSelectable(true);
         messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   /**
    * MainActivity receives "logout" as true; this screen is not finished here.
    */
   private void goToLogin(DialogInterface dialog, int id) {
      // Tutup dialog saat tombol "OK" diklik
      dialog.cancel();
      Intent intent = new Intent(getApplicationContext(), MainActivity.class);
      intent.putExtra("logout", true);
      startActivity(intent);
   }

   /**
    * Used by the confirm handler; same steps as openTransaksiProses.
    */
   private void openTransaksiProsesAlt(AlertDialog dialog, String kodeTransaksi, String keterangan, JSONObject datTrx) {
      dialog.dismiss();
      try {
         String dealTxDate = datTrx.getString("tanggal");
         String dealProduct = datTrx.getString("produk");
         String dealTujuan = datTrx.getString("tujuan");
         String dealxCodeStatus = datTrx.getString("status");
         String dealValue = datTrx.getString("harga");

         Intent intent = new Intent(getApplicationContext(), TransaksiProsesActivity.class);

         intent.putExtra("kodetransaksi", kodeTransaksi);   // String kodetransaksi
         intent.putExtra("keterangan", keterangan);    // String keterangan
         intent.putExtra("tanggal", dealTxDate);         // String tanggal
         intent.putExtra("produk", dealProduct);         // String produk
         intent.putExtra("tujuan", dealTujuan);          // String tujuan
         intent.putExtra("status", dealxCodeStatus);     // String status
         intent.putExtra("harga", dealValue);            // String harga

         startActivity(intent);
      } catch (JSONException e_gagal) {
         Log.e("exxx", "Gagal error", e_gagal);
      }
   }

   /**
    * Non-cancelable dialog for a "00" confirm response whose recollect value is not "ok".
    */
   private void showLoginDialog(AlertDialog dialog, String message, String title) {
      dialog.dismiss();
      SpannableString s = new SpannableString(message);
      Linkify.addLinks(s, Linkify.WEB_URLS);
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setCancelable(false)
              .setTitle(title)
              .setMessage(s)
              .setPositiveButton("OK", this::onLoginAgain);
      Dialog dial = builder.create();
      dial.show();

      // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
      View messageView = dial.findViewById(android.R.id.message);
      if (messageView instanceof TextView) {
         TextView messageTextView = (TextView) messageView;
         messageTextView.setTextIsSelectable(true);
         messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   private void onLoginAgain(DialogInterface d, int i) {
      globalVars.setAppActive(true);
      Intent intent = new Intent(getApplicationContext(), MainActivity.class);
      startActivity(intent);
      d.cancel();
   }

   /**
    * OK only closes the dialog, so the user stays on this screen and can try again.
    */
   private void showInfoDialog(AlertDialog dialog, String message) {
      dialog.dismiss();
      SpannableString s = new SpannableString(message);
      Linkify.addLinks(s, Linkify.WEB_URLS);
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setTitle(R.string.informasi)
              .setMessage(s)
              .setPositiveButton("OK", PilihMetodeBayar::cancelDialogAlt);
      Dialog dial = builder.create();
      dial.show();

      // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
      View messageView = dial.findViewById(android.R.id.message);
      if (messageView instanceof TextView) {
         TextView messageTextView = (TextView) messageView;
         messageTextView.setTextIsSelectable(true);
         messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   /**
    * Both the title and the button label come decrypted from the server.
    */
   private void showStoreDialog(AlertDialog dialog, String message, String title, String button) {
      dialog.dismiss();
      SpannableString s = new SpannableString(message);
      Linkify.addLinks(s, Linkify.WEB_URLS);
      AlertDialog dial = new AlertDialog.Builder(PilihMetodeBayar.this)
              .setTitle(title)
              .setMessage(s)
              .setPositiveButton(button, this::openStoreListing)
              .create();
      dial.show();

      // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
      View messageView = dial.findViewById(android.R.id.message);
      if (messageView instanceof TextView) {
         TextView messageTextView = (TextView) messageView;
         messageTextView.setTextIsSelectable(true);
         messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   /**
    * Uses this app's own package name, so the listing opened is this app's.
    */
   private void openStoreListing(DialogInterface dialog, int id) {
      // Tutup dialog saat tombol "OK" diklik
      dialog.cancel();
      String packageName = getPackageName();

      // Buka halaman aplikasi di Google Play Store atau situs web web-nya
      try {
         startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
      } catch (ActivityNotFoundException e) {
         // Jika Google Play Store tidak terpasang, buka situs web-nya
         startActivity(new Intent(Intent.ACTION_VIEW,
                 Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
      }
   }

   /**
    * Init-request counterpart of showLogoutDialog, wired to goToLoginAlt.
    */
   private void showLogoutDialogAlt(AlertDialog dialog, String message, String title) {
      dialog.dismiss();
      SpannableString s = new SpannableString(message);
      Linkify.addLinks(s, Linkify.WEB_URLS);
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setCancelable(false)
              .setTitle(title)
              .setMessage(s)
              .setPositiveButton(R.string.relogin_pot, this::goToLoginAlt);
      Dialog dial = builder.create();
      dial.show();

      // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
      View messageView = dial.findViewById(android.R.id.message);
      if (messageView instanceof TextView) {
         TextView messageTextView = (TextView) messageView;
         messageTextView.setTextIsSelectable(true);
         messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   /**
    * Confirm-request info dialog; OK closes this screen through closeDialogAndGoBack.
    */
   private void showInfoAndLeave(AlertDialog dialog, String message) {
      dialog.dismiss();
      SpannableString s = new SpannableString(message);
      Linkify.addLinks(s, Linkify.WEB_URLS);
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setTitle(R.string.informasi)
              .setMessage(s)
              .setPositiveButton("OK", this::closeDialogAndGoBack);
      Dialog dial = builder.create();
      dial.show();

      // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
      View messageView = dial.findViewById(android.R.id.message);
      if (messageView instanceof TextView) {
         TextView messageTextView = (TextView) messageView;
         messageTextView.setTextIsSelectable(true);
         messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   /**
    * Same as showInfoAndLeave but with the close label on its button.
    */
   private void showErrorAndLeave(AlertDialog dialog, String message) {
      dialog.dismiss();
      SpannableString s = new SpannableString(message);
      Linkify.addLinks(s, Linkify.WEB_URLS);
      AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
      builder.setTitle(R.string.informasi)
              .setMessage(s)
              .setPositiveButton(R.string.tutup, this::closeDialogAndGoBack);
      Dialog dial = builder.create();
      dial.show();

      // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
      View messageView = dial.findViewById(android.R.id.message);
      if (messageView instanceof TextView) {
         TextView messageTextView = (TextView) messageView;
         messageTextView.setTextIsSelectable(true);
         messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   /**
    * Cancels the dialog first, then dispatches back as the toolbar arrow does.
    */
   private void closeDialogAndGoBack(DialogInterface dialog, int id) {
      // Tutup dialog saat tombol "OK" diklik
      dialog.cancel();
      getOnBackPressedDispatcher().onBackPressed(); // Menutup activity saat ini
   }

   /**
    * Handles this app's ".updsts" broadcasts with act "alert" when alerts are enabled and both
    * "judul" and "pesan" are present. Success-like text with a usable "idtrx" gets a dialog with a
    * receipt button; otherwise a non-empty "gbc" image gets the custom broadcast dialog, and
    * anything else a plain dialog.
    */
   private BroadcastReceiver createBroadcastReceiver() {
      return new BroadcastReceiver() {
         private static void cancelDialogBare(DialogInterface dialog, int id) {
            dialog.cancel();
         }

         private static void cancelDialogView(Dialog dialog, View w) {
            dialog.cancel();
         }

         // Action "1" opens the link in WebViewActivity; any other value, including the "2"
         // default set below, hands it to an external viewer.
         private void openLink(String jenisAction, String linkWeb, View w) {
            Intent intent;
            if (jenisAction != null && jenisAction.equals("1")) {
               intent = new Intent(getApplicationContext(), WebViewActivity.class);
               intent.putExtra("target", linkWeb);
            } else {
               intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkWeb));
            }
            startActivity(intent);
         }

         // Same behavior as openLink, used by the first button of the broadcast dialog.
         private void openLinkAlt(String jenisAction, String linkWeb, View w) {
            Intent intent;
            if (jenisAction != null && jenisAction.equals("1")) {
               intent = new Intent(getApplicationContext(), WebViewActivity.class);
               intent.putExtra("target", linkWeb);
            } else {
               intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkWeb));
            }
            startActivity(intent);
         }

         // The broadcast's "idtrx" becomes the receipt code.
         private void openStrukFromIntent(Intent intent, DialogInterface dialog, int id) {
            Intent inten = new Intent(getApplicationContext(), StrukTransaksi.class);
            inten.putExtra("kodedata", intent.getStringExtra("idtrx"));
            startActivity(inten);
            dialog.cancel();
         }

         private static void dismissDialogCancel(DialogInterface dialog, int id) {
            dialog.cancel();
         }

         @Override
         public void onReceive(Context context, Intent intent) {
            // Repeats the filter's action check, since onReceive could be called with any intent.
            if (intent.getAction() != null && intent.getAction().equals(getPackageName() + ".updsts")) {
               if (Objects.equals(intent.getStringExtra("act"), "alert")) {
                  if(alertAktif) {
                     if (intent.getStringExtra("judul") != null && intent.getStringExtra("pesan") != null) {

                        NotificationManager nmgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // Removes the notification posted with id 0 once the alert is shown in the
                        // app.
                        nmgr.cancel(0);

                        String text = intent.getStringExtra("pesan");

                        // Receipt dialog only when "idtrx" is numeric, not "0", and the lowercased
                        // text contains "sukses", "berhasil" or "success". Example: "Transaksi
                        // SUKSES" with idtrx "123" qualifies; the same text with idtrx "0" does
                        // not.
                        if (text != null && intent.getStringExtra("idtrx") != null && StringUtils.isNumeric(intent.getStringExtra("idtrx")) && !Objects.equals(intent.getStringExtra("idtrx"), "0") && (text.toLowerCase().contains("sukses") || text.toLowerCase().contains("berhasil") || text.toLowerCase().contains("success"))) {
                           SpannableString s = new SpannableString(text);
                           Linkify.addLinks(s, Linkify.WEB_URLS);

                           AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
                           builder.setTitle(intent.getStringExtra("judul"))
                                   .setMessage(s)
                                   .setPositiveButton("OK", (dialog, id) -> dismissDialogCancel(dialog, id))
                                   .setNegativeButton(getApplicationContext().getString(R.string.dialog_receipt), (dialog, id) -> openStrukFromIntent(intent, dialog, id));
                           Dialog dial = builder.create();
                           dial.show();

                           // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
                           View messageView = dial.findViewById(android.R.id.message);
                           if (messageView instanceof TextView) {
                              TextView messageTextView = (TextView) messageView;
                              messageTextView.setTextIsSelectable(true);
                              messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                           }
                        } else {
                           if (intent.getStringExtra("gbc") != null && !Objects.equals(intent.getStringExtra("gbc"), "")) {

                              String gbc = intent.getStringExtra("gbc") != null ? intent.getStringExtra("gbc") : "";
                              String lbc = intent.getStringExtra("lbc") != null ? intent.getStringExtra("lbc") : "";
                              String text1 = intent.getStringExtra("tb1") != null ? intent.getStringExtra("tb1") : "";
                              String text2 = intent.getStringExtra("tb2") != null ? intent.getStringExtra("tb2") : "";
                              // Missing "trgbc" defaults to "2", which openLink treats as an
                              // external link.
                              String jenisAction = intent.getStringExtra("trgbc") != null ? intent.getStringExtra("trgbc") : "2";

                              Dialog bbdialog = new Dialog(PilihMetodeBayar.this);
                              bbdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                              bbdialog.setContentView(R.layout.layout_broadcast_dialog);
                              // The whole dialog is configured and shown only when it has a
                              // window; otherwise nothing appears.
                              if (bbdialog.getWindow() != null) {
                                 SpannableString s = new SpannableString(text);
                                 Linkify.addLinks(s, Linkify.WEB_URLS);
                                 // The transparent window background lets the layout's own shape
                                 // show as the dialog's edge.
                                 bbdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                 bbdialog.setCancelable(false);
                                 Button button1 = bbdialog.findViewById(R.id.gbc_button_satu);
                                 Button button2 = bbdialog.findViewById(R.id.gbc_button_dua);
                                 ImageView imageMsg = bbdialog.findViewById(R.id.image_broadcast);
                                 TextView titleMsg = bbdialog.findViewById(R.id.gbc_title);
                                 TextView messageMsg = bbdialog.findViewById(R.id.pemberitahuan_text);
                                 titleMsg.setText(intent.getStringExtra("judul"));
                                 messageMsg.setText(s);
                                 messageMsg.setTextIsSelectable(true);
                                 messageMsg.setMovementMethod(LinkMovementMethod.getInstance());
                                 imageMsg.setScaleType(ImageView.ScaleType.FIT_XY); // atau CENTER_CROP, sesuai kebutuhan

                                 Glide.with(PilihMetodeBayar.this).load(gbc).into(imageMsg);

                                 // The image is clickable only when a link is supplied.
                                 if (lbc != null && !lbc.isEmpty()) {
                                    imageMsg.setOnClickListener(view -> openLink(jenisAction, lbc, view));
                                 }

                                 // The first button appears only when both its label and the link
                                 // exist.
                                 if (text1 != null && lbc != null && !text1.isEmpty() && !lbc.isEmpty()) {
                                    button1.setText(text1);
                                    button1.setVisibility(View.VISIBLE);
                                    button1.setOnClickListener(view -> openLinkAlt(jenisAction, lbc, view));
                                 } else {
                                    button1.setVisibility(View.GONE);
                                 }

                                 // Without "tb2" the second button keeps its layout text; it only
                                 // closes the dialog.
                                 if (text2 != null && !text2.isEmpty()) {
                                    button2.setText(text2);
                                 }

                                 button2.setOnClickListener(view -> cancelDialogView(bbdialog, view));
                                 bbdialog.show();

                              }
                           } else {
                              // Without an image, the broadcast is shown as a plain titled dialog
                              // whose OK only closes it.
                              SpannableString s = new SpannableString(text);
                              Linkify.addLinks(s, Linkify.WEB_URLS);
                              AlertDialog.Builder builder = new AlertDialog.Builder(PilihMetodeBayar.this);
                              builder.setTitle(intent.getStringExtra("judul"))
                                      .setMessage(s)
                                      .setPositiveButton("OK", (dialog, id) -> cancelDialogBare(dialog, id));
                              Dialog dial = builder.create();
                              dial.show();

                              // Mendapatkan TextView pesan di dalam dialog dan mengaktifkan klik tautan
                              View messageView = dial.findViewById(android.R.id.message);
                              if (messageView instanceof TextView) {
                                 TextView messageTextView = (TextView) messageView;
                                 messageTextView.setTextIsSelectable(true);
                                 messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      };
   }

   @Override
   protected void onResume() {
      super.onResume();

      // App lock: when the shared flag says the app was inactive, it is marked active and the
      // password prompt appears if the lock is enabled and a password is stored.
      if (!globalVars.isAppActive()) {
         globalVars.setAppActive(true);
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
         boolean padlok = prefs.getBoolean("gunakanapplock", false);
         String password = prefs.getString("setpassword", null);

         if (padlok && password != null && !password.isEmpty()) {
            showPasswordDialogInner();
         }
      }

      globalVars.setCurrentActivity(PilihMetodeBayar.this);

      // With the e-wallet feature off, no wallet request is made and dataLoaded is set at once so
      // the observer can draw the main balance.
      if (fiturEwallet.equals("1")) {
         loadUserData(false);
      } else {
         dataLoaded = true;
      }

      // When modehide is "1" and the current balance is the "******" mask, the hide state is
      // toggled once.
      if (modeHide.equals("1") && balanceData.getSaldo().equals("******")) {
         paymentViewModel.toggleHideSaldo();
      }

      // A new receiver each time, paired with the unregister in onPause.
      statusReceiver = createBroadcastReceiver();
      try {
         // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action; a failed
         // registration is only logged.
         ContextCompat.registerReceiver(this, statusReceiver, new IntentFilter(getPackageName() + ".updsts"), ContextCompat.RECEIVER_NOT_EXPORTED);
      } catch (Exception e) {
         Log.e("exxx", "Gagal error", e);
      }
   }

   @Override
   protected void onPause() {
      super.onPause();

      // Unregistering here matches the registration in onResume; clearing the field makes the
      // later onStop check skip it.
      if (statusReceiver != null) {
         unregisterReceiver(statusReceiver);
         statusReceiver = null;
      }
   }

   @Override
   protected void onStop() {
      super.onStop();

      // Only acts if onPause did not already unregister the receiver.
      if (statusReceiver != null) {
         unregisterReceiver(statusReceiver);
         statusReceiver = null;
      }
   }
   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {

   }

}
