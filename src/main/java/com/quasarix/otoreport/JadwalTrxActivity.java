/*
 * Lists, creates, edits and deletes scheduled transactions, and also offers a bottom sheet of menu
 * tiles that hand fixed codes to ProductMenuRouter. When PaymentViewModel delivers a session,
 * onSessionLoaded calls loadSchedules. That runs ScheduleListLoader through ApiClient and passes
 * the reply through handleTrxResponse and dispatchResult to onListLoaded, which fills the paged
 * ListView. showScheduleForm writes the user's choices into shared fields (tabMode, frequency,
 * dateText, timeText, dayOfWeek, dayOfMonth, scheduleId), and TrxRequestBuilder later encrypts and
 * posts them. Row actions go through ScheduleActionRequest, and every reply path closes the
 * progress dialog and builds its result dialog inside runOnUiThread.
 */
package com.quasarix.otoreport;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.PaymentViewModel;
import app.dashboard.ProductMenuRouter;
import app.dashboard.TrxCallback;
import app.dashboard.TrxListAdapter;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.ApiClient2;
import com.quasarix.otoreport.library.ApiRequester;
import com.quasarix.otoreport.library.ApiResponse;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.setting;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zendesk.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TrxCallback so dispatchResult can deliver list replies to onListLoaded through the
 * callback field. Implements OnItemSelectedListener so the two form spinners report the chosen day
 * into dayOfWeek and dayOfMonth.
 */
public class JadwalTrxActivity extends AppCompatActivity implements TrxCallback, AdapterView.OnItemSelectedListener {
    /**
     * Static, so every instance of this activity shares it. TrxRequestBuilder and
     * ScheduleActionRequest both store their raw reply here before returning it, so it holds the
     * reply of whichever of the two finished last.
     */
    static JSONObject lastResponse;
    ListView listView;
    TrxListAdapter adapter;
    /**
     * Raw list of HashMap rows that backs adapter. onListLoaded either swaps it for a new list
     * together with a new adapter or appends to it. onItemClicked and onItemMenuSelected index it
     * by list position, so its order must match what the adapter shows.
     */
    ArrayList items;
    /**
     * dateFormat and timeFormat build the form's display strings, which are also the values later
     * sent as dateText and timeText. dateTimeFormat is used only to parse the stored schedule time
     * that reaches showScheduleForm as tgl.
     */
    SimpleDateFormat dateFormat,timeFormat,dateTimeFormat;
    private TabAdapter tabAdapter;
    private String hiddenMenuKeys = "";
    private final List<MenuItem2> layoutList = new ArrayList<>();
    private PaymentViewModel viewModel;
    private BroadcastReceiver resultReceiver;
    private AlertDialog detailDialog;
    /**
     * totalCount holds key "0110" of the last accepted list reply. It is both the offset of the
     * next page and the switch between replacing and appending rows. lastShownCount remembers the
     * totalCount of the last show-more tap, so the placeholder row is removed once per offset.
     * A first page starts it afresh.
     */
    int totalCount=0,lastShownCount=0;
    Window window;
    GlobalVariables appGlobals;
    boolean alertEnabled;
    Toolbar toolbar;
    /**
     * Becomes "main" only when the launch intent carries back=main. The back callback then starts
     * MainActivity instead of running the default back action.
     */
    String backTarget="";
    setting appSetting;
    ArrayAdapter weekdayAdapter, monthDayAdapter;
    ApiResponse session = new ApiResponse();
    /**
     * Lets onSessionLoaded run the first list load or search only once, even when the session
     * LiveData emits again later.
     */
    boolean searchHandled=false;
    /**
     * The three filter strings of the last list request. ScheduleListLoader.call writes them from
     * its argument list, and dispatchResult passes them to onListLoaded. onSearchCleared reads
     * filterParam to decide whether clearing the search needs a reload.
     */
    String filterParam, filterParam2, filterParam3;
    /**
     * Set to this in onCreate; dispatchResult calls onListLoaded through it.
     */
    public TrxCallback callback = null;
    private final ArrayList tabTitles = new ArrayList<>();
    /**
     * Form state read by TrxRequestBuilder. tabMode is "1" for the radiotit choice and "2" for the
     * other one. trxMode is "B" for a new entry and "E" for an edit. frequency is "1" to "3" from
     * the tab position, and dayOfWeek and dayOfMonth are one-based spinner positions. The row menu
     * also sets scheduleId before an action request.
     */
    private String tabMode = "1", trxMode = "", frequency = "2", dateText = "", timeText = "", dayOfWeek = "", dayOfMonth = "", scheduleId = "";
    /**
     * Shared by showScheduleForm, which reads defaults from it, and by the date picker, which
     * writes the picked date back into it. A new form sets it to now again; an edit keeps the
     * last picked date as the starting point for its defaults.
     */
    Calendar calendar = Calendar.getInstance();
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private BottomSheetBehavior bottomSheet;
    ProductMenuRouter menuRouter;
    /**
     * True only after the bottom sheet last reported STATE_EXPANDED. The back callback and
     * onContentTouched check it to hide the sheet before doing anything else.
     */
    boolean sheetExpanded = false;
    /**
     * Product and destination details for the schedule in the form. They are seeded from the
     * launch intent and overwritten on every showScheduleForm call. TrxRequestBuilder encrypts
     * each one that is non-empty.
     */
    private String trxCode = "", destination = "", endUser = "", quantity = "", description = "", endUserTitle = "", qtyTitle = "";
    @Override
    public void onCreate(Bundle b) {
        // EdgeToEdge is enabled before super.onCreate, and only from API level 35. The insets
        // listener further down calls setDecorFitsSystemWindows with false on its own, provided
        // the root layout is found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(b);
        setContentView(R.layout.activity_jadwal_trx);

        window = this.getWindow();
        toolbar = findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        appGlobals = ((GlobalVariables) this.getApplicationContext());
        appGlobals.setCurrentActivity(this);
        appSetting = new setting(this);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);

        toolbar.setNavigationOnClickListener(this::onBackNavigate);

        listView = findViewById(R.id.trx_list_asda);
        Intent intent = getIntent();
        // Objects.equals already copes with a missing extra, so only the exact string "main"
        // changes backTarget.
        if(intent.getStringExtra("back")!=null && Objects.equals(intent.getStringExtra("back"), "main")){
            backTarget="main";
        }
        // For a search launch the flag stays false, so onSessionLoaded runs the
        // SearchManager.QUERY text instead of the plain first-page load.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchHandled=false;
        }

        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        // Every session emission goes to onSessionLoaded, which stores it in session. The Callable
        // classes read the session id and keys when they run, and the first list load waits for an
        // emission whose id is non-empty.
        viewModel.getApiResponse().observe(this, response -> {
            this.onSessionLoaded(intent, response);
        });

        // menuRouter receives the ApiResponse object that session holds at this moment.
        // onSessionLoaded later points session at another object, which does not change the
        // reference already passed here.
        menuRouter = new ProductMenuRouter(this, session, "1");

        // Every tile below follows one pattern. Glide loads its drawable at 144 by 144, a click
        // handler passes a fixed code to menuRouter.openMenuByCode, and a MenuItem2 pairs the same
        // code with the layout so onSessionLoaded can set its visibility.

        Glide.with(this).load(R.drawable.distribute2).override(144, 144).into((ImageView) findViewById(R.id.gambar_p45));
        LinearLayout layout45 = findViewById(R.id.layout_p45);
        layout45.setOnClickListener(this::onTile451486Clicked);
        layoutList.add(new MenuItem2("451486", "", layout45));

        Glide.with(this).load(R.drawable.request2).override(144, 144).into((ImageView) findViewById(R.id.gambar_p46));
        LinearLayout layout46 = findViewById(R.id.layout_p46);
        layout46.setOnClickListener(this::onTile451485Clicked);
        layoutList.add(new MenuItem2("451485", "", layout46));

        Glide.with(this).load(R.drawable.send2).override(144, 144).into((ImageView) findViewById(R.id.gambar_p47));
        LinearLayout layout47 = findViewById(R.id.layout_p47);
        layout47.setOnClickListener(this::onTile451489Clicked);
        layoutList.add(new MenuItem2("451489", "", layout47));

        Glide.with(this).load(R.drawable.notestiker).override(144, 144).into((ImageView) findViewById(R.id.gambar_p59));
        LinearLayout layout59 = findViewById(R.id.layout_p59);
        layout59.setOnClickListener(this::onTile495432Clicked);
        layoutList.add(new MenuItem2("495432", "", layout59));

        Glide.with(this).load(R.drawable.tambahdata).override(144, 144).into((ImageView) findViewById(R.id.gambar_p48));
        LinearLayout layout48 = findViewById(R.id.layout_p48);
        layout48.setOnClickListener(this::onTile451488Clicked);
        layoutList.add(new MenuItem2("451488", "", layout48));

        Glide.with(this).load(R.drawable.pulsa).override(144, 144).into((ImageView) findViewById(R.id.gambar_p11));
        LinearLayout layout11 = findViewById(R.id.layout_p11);
        layout11.setOnClickListener(this::onTile163915Clicked);
        layoutList.add(new MenuItem2("163915", "", layout11));

        Glide.with(this).load(R.drawable.pulsa_pascabayar).override(144, 144).into((ImageView) findViewById(R.id.gambar_p12));
        LinearLayout layout12 = findViewById(R.id.layout_p12);
        layout12.setOnClickListener(this::onTile25932Clicked);
        layoutList.add(new MenuItem2("25932", "", layout12));

        Glide.with(this).load(R.drawable.pln_pascabayar).override(144, 144).into((ImageView) findViewById(R.id.gambar_p22));
        LinearLayout layout22 = findViewById(R.id.layout_p22);
        layout22.setOnClickListener(this::onTile29169Clicked);
        layoutList.add(new MenuItem2("29169", "", layout22));

        Glide.with(this).load(R.drawable.data).override(144, 144).into((ImageView) findViewById(R.id.gambar_p13));
        LinearLayout layout13 = findViewById(R.id.layout_p13);
        layout13.setOnClickListener(this::onTile25933Clicked);
        layoutList.add(new MenuItem2("25933", "", layout13));

        Glide.with(this).load(R.drawable.tv_p).override(144, 144).into((ImageView) findViewById(R.id.gambar_p14));
        LinearLayout layout14 = findViewById(R.id.layout_p14);
        layout14.setOnClickListener(this::onTile25934Clicked);
        layoutList.add(new MenuItem2("25934", "", layout14));

        Glide.with(this).load(R.drawable.skpdata).override(144, 144).into((ImageView) findViewById(R.id.gambar_p21));
        LinearLayout layout21 = findViewById(R.id.layout_p21);
        layout21.setOnClickListener(this::onTile26167Clicked);
        layoutList.add(new MenuItem2("26167", "", layout21));

        Glide.with(this).load(R.drawable.uang_masukq).override(144, 144).into((ImageView) findViewById(R.id.gambar_p6));
        LinearLayout layout6 = findViewById(R.id.layout_p6);
        layout6.setOnClickListener(this::onTile159355Clicked);
        layoutList.add(new MenuItem2("159355", "", layout6));

        Glide.with(this).load(R.drawable.voucher_planet_gamespulsa).override(144, 144).into((ImageView) findViewById(R.id.gambar_p15));
        LinearLayout layout15 = findViewById(R.id.layout_p15);
        layout15.setOnClickListener(this::onTile25936Clicked);
        layoutList.add(new MenuItem2("25936", "", layout15));

        Glide.with(this).load(R.drawable.vouchergame).override(144, 144).into((ImageView) findViewById(R.id.gambar_p39));
        LinearLayout layout39 = findViewById(R.id.layout_p39);
        layout39.setOnClickListener(this::onTile355599Clicked);
        layoutList.add(new MenuItem2("355599", "", layout39));

        Glide.with(this).load(R.drawable.energi_prabayar).override(144, 144).into((ImageView) findViewById(R.id.gambar_p7));
        LinearLayout layout7 = findViewById(R.id.layout_p7);
        layout7.setOnClickListener(this::onTile163914Clicked);
        layoutList.add(new MenuItem2("163914", "", layout7));

        Glide.with(this).load(R.drawable.emoney6).override(144, 144).into((ImageView) findViewById(R.id.gambar_p33));
        LinearLayout layout33 = findViewById(R.id.layout_p33);
        layout33.setOnClickListener(this::onTile463194Clicked);
        layoutList.add(new MenuItem2("463194", "", layout33));

        Glide.with(this).load(R.drawable.uang_elektronik).override(144, 144).into((ImageView) findViewById(R.id.gambar_p62));
        LinearLayout layout62 = findViewById(R.id.layout_p62);
        layout62.setOnClickListener(this::onTile495784Clicked);
        layoutList.add(new MenuItem2("495784", "", layout62));

        Glide.with(this).load(R.drawable.uang_elektronik_flash).override(144, 144).into((ImageView) findViewById(R.id.gambar_p36));
        LinearLayout layout36 = findViewById(R.id.layout_p36);
        layout36.setOnClickListener(this::onTile455223Clicked);
        layoutList.add(new MenuItem2("455223", "", layout36));

        Glide.with(this).load(R.drawable.uang_elektronik_gojek).override(144, 144).into((ImageView) findViewById(R.id.gambar_p37));
        LinearLayout layout37 = findViewById(R.id.layout_p37);
        layout37.setOnClickListener(this::onTile455230Clicked);
        layoutList.add(new MenuItem2("455230", "", layout37));

        Glide.with(this).load(R.drawable.gopay).override(144, 144).into((ImageView) findViewById(R.id.gambar_p38));
        LinearLayout layout38 = findViewById(R.id.layout_p38);
        layout38.setOnClickListener(this::onTile455231Clicked);
        layoutList.add(new MenuItem2("455231", "", layout38));

        Glide.with(this).load(R.drawable.linkaja).override(144, 144).into((ImageView) findViewById(R.id.gambar_p39a));
        LinearLayout layout39a = findViewById(R.id.layout_p39a);
        layout39a.setOnClickListener(this::onTile455232Clicked);
        layoutList.add(new MenuItem2("455232", "", layout39a));

        Glide.with(this).load(R.drawable.maxim).override(144, 144).into((ImageView) findViewById(R.id.gambar_p40));
        LinearLayout layout40 = findViewById(R.id.layout_p40);
        layout40.setOnClickListener(this::onTile455233Clicked);
        layoutList.add(new MenuItem2("455233", "", layout40));

        Glide.with(this).load(R.drawable.grab).override(144, 144).into((ImageView) findViewById(R.id.gambar_p41));
        LinearLayout layout41 = findViewById(R.id.layout_p41);
        layout41.setOnClickListener(this::onTile455234Clicked);
        layoutList.add(new MenuItem2("455234", "", layout41));

        Glide.with(this).load(R.drawable.ovo).override(144, 144).into((ImageView) findViewById(R.id.gambar_p42));
        LinearLayout layout42 = findViewById(R.id.layout_p42);
        layout42.setOnClickListener(this::onTile455235Clicked);
        layoutList.add(new MenuItem2("455235", "", layout42));

        Glide.with(this).load(R.drawable.dana).override(144, 144).into((ImageView) findViewById(R.id.gambar_p43));
        LinearLayout layout43 = findViewById(R.id.layout_p43);
        layout43.setOnClickListener(this::onTile455236Clicked);
        layoutList.add(new MenuItem2("455236", "", layout43));

        Glide.with(this).load(R.drawable.shopeepay).override(144, 144).into((ImageView) findViewById(R.id.gambar_p44));
        LinearLayout layout44 = findViewById(R.id.layout_p44);
        layout44.setOnClickListener(this::onTile455237Clicked);
        layoutList.add(new MenuItem2("455237", "", layout44));

        Glide.with(this).load(R.drawable.game_online).override(144, 144).into((ImageView) findViewById(R.id.gambar_p8));
        LinearLayout layout8 = findViewById(R.id.layout_p8);
        layout8.setOnClickListener(this::onTile25935Clicked);
        layoutList.add(new MenuItem2("25935", "", layout8));

        Glide.with(this).load(R.drawable.pulsa_luarnegeri).override(144, 144).into((ImageView) findViewById(R.id.gambar_p9));
        LinearLayout layout9 = findViewById(R.id.layout_p9);
        layout9.setOnClickListener(this::onTile25937Clicked);
        layoutList.add(new MenuItem2("25937", "", layout9));

        Glide.with(this).load(R.drawable.voucher_luarnegeri).override(144, 144).into((ImageView) findViewById(R.id.gambar_p10));
        LinearLayout layout10 = findViewById(R.id.layout_p10);
        layout10.setOnClickListener(this::onTile25938Clicked);
        layoutList.add(new MenuItem2("25938", "", layout10));

        Glide.with(this).load(R.drawable.game_internasional).override(144, 144).into((ImageView) findViewById(R.id.gambar_p66));
        LinearLayout layout66 = findViewById(R.id.layout_p66);
        layout66.setOnClickListener(this::onTile25939Clicked);
        layoutList.add(new MenuItem2("25939", "", layout66));

        Glide.with(this).load(R.drawable.pln_prabayar).override(144, 144).into((ImageView) findViewById(R.id.gambar_p19));
        LinearLayout layout19 = findViewById(R.id.layout_p19);
        layout19.setOnClickListener(this::onTile29171Clicked);
        layoutList.add(new MenuItem2("29171", "", layout19));

        Glide.with(this).load(R.drawable.datasupermurah).override(144, 144).into((ImageView) findViewById(R.id.gambar_p20));
        LinearLayout layout20 = findViewById(R.id.layout_p20);
        layout20.setOnClickListener(this::onTile104387Clicked);
        layoutList.add(new MenuItem2("104387", "", layout20));

        Glide.with(this).load(R.drawable.uang_bagi).override(144, 144).into((ImageView) findViewById(R.id.gambar_p4));
        LinearLayout layout4 = findViewById(R.id.layout_p4);
        layout4.setOnClickListener(this::onTile159423Clicked);
        layoutList.add(new MenuItem2("159423", "", layout4));

        Glide.with(this).load(R.drawable.uang_masukf).override(144, 144).into((ImageView) findViewById(R.id.gambar_p5));
        LinearLayout layout5 = findViewById(R.id.layout_p5);
        layout5.setOnClickListener(this::onTile159424Clicked);
        layoutList.add(new MenuItem2("159424", "", layout5));

        Glide.with(this).load(R.drawable.tosll2).override(144, 144).into((ImageView) findViewById(R.id.gambar_p30));
        LinearLayout layout30 = findViewById(R.id.layout_p30);
        layout30.setOnClickListener(this::onTile260896Clicked);
        layoutList.add(new MenuItem2("260896", "", layout30));

        Glide.with(this).load(R.drawable.discord).override(144, 144).into((ImageView) findViewById(R.id.gambar_p34));
        LinearLayout layout34 = findViewById(R.id.layout_p34);
        layout34.setOnClickListener(this::onTile332878Clicked);
        layoutList.add(new MenuItem2("332878", "", layout34));

        Glide.with(this).load(R.drawable.speedtest2).override(144, 144).into((ImageView) findViewById(R.id.gambar_p35));
        LinearLayout layout35 = findViewById(R.id.layout_p35);
        layout35.setOnClickListener(this::onTile332880Clicked);
        layoutList.add(new MenuItem2("332880", "", layout35));

        Glide.with(this).load(R.drawable.geotrack).override(144, 144).into((ImageView) findViewById(R.id.gambar_p47a));
        LinearLayout layout47a = findViewById(R.id.layout_p47a);
        layout47a.setOnClickListener(this::onTile332882Clicked);
        layoutList.add(new MenuItem2("332882", "", layout47a));

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(JadwalTrxActivity.this);
        // Read once here and defaulting to true when the preference was never stored. The receiver
        // registered in onResume shows alert dialogs only while it is true.
        alertEnabled = sharedPref.getBoolean("pesanalertaktif", true);
        ///bottomsheet
        findViewById(R.id.trx_body).setOnTouchListener(this::onContentTouched);
        View bottomSheetx = findViewById(R.id.bottom_sheetx);
        bottomSheet = BottomSheetBehavior.from(bottomSheetx);
        // The sheet starts with STATE_HIDDEN, so it appears only through the floating button or
        // the action_shop menu item.
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View sheet, float slideOffset) {
            }
            @Override
            public void onStateChanged(View sheet, int newState) {
                // Only STATE_EXPANDED sets sheetExpanded to true. Every other state, including
                // dragging and settling, sets it to false. setDraggable receives false on expansion
                // and true otherwise.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setDraggable(false);
                    sheetExpanded=true;
                }
                else {
                    bottomSheet.setDraggable(true);
                    sheetExpanded=false;
                }
            }
        });
        findViewById(R.id.floating_addnote).setOnClickListener(this::toggleBottomSheet);
        ///endbottomsheet
        //start adapter
        items = new ArrayList();
        // onListLoaded calls setAdapter only when totalCount is at most 20, and it then uses a new
        // adapter built there rather than this one.
        adapter = new TrxListAdapter(this, items);
        //tab
        tabTitles.add(this.getApplicationContext().getString(R.string.jadwal_title_onetime));
        tabTitles.add(this.getApplicationContext().getString(R.string.jadwal_title_repeat));
        tabTitles.add(this.getApplicationContext().getString(R.string.jadwal_title_recurring));
        //hariselect
        List<String> hari_list = new ArrayList<String>();
        // The order must match the day conversion in showScheduleForm, which turns Calendar's
        // Monday into position 1 and Sunday into position 7. onItemSelected stores position plus
        // one, so this list's first entry is saved as "1".
        hari_list.add(this.getApplicationContext().getString(R.string.reseller_senin));
        hari_list.add(this.getApplicationContext().getString(R.string.reseller_selasa));
        hari_list.add(this.getApplicationContext().getString(R.string.reseller_rabu));
        hari_list.add(this.getApplicationContext().getString(R.string.reseller_kamis));
        hari_list.add(this.getApplicationContext().getString(R.string.reseller_jumat));
        hari_list.add(this.getApplicationContext().getString(R.string.reseller_sabtu));
        hari_list.add(this.getApplicationContext().getString(R.string.reseller_minggu));
        weekdayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, hari_list);
        weekdayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //tglselect
        String[] monthDays = {"   1 ", "   2 ", "   3 ", "   4 ", "   5 ", "   6 ", "   7 ", "   8 ", "   9 ", "  10  ","  11  ","  12  ","  13  ","  14  ","  15  ","  16  ","  17  ","  18  ","  19  ","  20  ","  21  ","  22  ","  23  ","  24  ","  25  ","  26  ","  27  ","  28  "};
        // Only 1 to 28 are offered, so every month has the chosen day. The padding spaces are for
        // display only, because dayOfMonth is built from the spinner position, not the text.
        monthDayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, monthDays);
        monthDayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //end adapter

        dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
        timeFormat  = new SimpleDateFormat("HH:mm", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Starting at 0 means the first show-more tap always removes the placeholder, because a
        // placeholder exists only when totalCount is above 0.
        lastShownCount=0;
        callback = this;
        // The id extra is used only to find the matching record below. showScheduleForm then
        // clears scheduleId again, because both calls here pass an empty mode.
        if(intent.hasExtra("id")){scheduleId=intent.getStringExtra("id");}else{scheduleId="";}
        String namaproduk = "", namaprovider = "";
        if(intent.hasExtra("namaproduk")){namaproduk=intent.getStringExtra("namaproduk");}
        if(intent.hasExtra("namaprovider")){namaprovider=intent.getStringExtra("namaprovider");}
        if(intent.hasExtra("tujuan")){destination=intent.getStringExtra("tujuan");}else{destination="";}
        if(intent.hasExtra("qty")){quantity=intent.getStringExtra("qty");}else{quantity="";}
        if(intent.hasExtra("enduser")){endUser=intent.getStringExtra("enduser");}else{endUser="";}
        if(intent.hasExtra("descnotujuan")){description=intent.getStringExtra("descnotujuan");}else{description="";}
        if(intent.hasExtra("titleqty")){qtyTitle=intent.getStringExtra("titleqty");}else{qtyTitle="";}
        if(intent.hasExtra("titlenoenduser")){endUserTitle=intent.getStringExtra("titlenoenduser");}else{endUserTitle="";}
        // With an "output" extra, the form opens for the record in array "0101" whose "kode"
        // equals the id extra, using that record's "bnama" and "nama" as provider and product
        // names. The loop stops at the first match, and no form opens when nothing matches. A
        // missing key ends the search through the JSONException catch.
        if(intent.hasExtra("output") && !Objects.equals(intent.getStringExtra("output"), "")){
            try {
                JSONObject results = new JSONObject(intent.getStringExtra("output"));
                JSONArray records = results.getJSONArray("0101");
                if (records.length() > 0) {
                    for (int j=0; j<records.length();j++) {
                        JSONObject rs = records.getJSONObject(j);
                        if(scheduleId.equals(rs.getString("kode"))){
                            showScheduleForm("",rs.getString("kode"),rs.getString("bnama"),rs.getString("nama"),destination,quantity,endUser, description, qtyTitle, endUserTitle,"","","","","");
                            break;
                        }
                    }
                }

            }catch (JSONException jsonEx){
                Log.e("exxx","Gagal error",jsonEx);
            }
        }else if(intent.hasExtra("id") && intent.hasExtra("tujuan") && !Objects.equals(intent.getStringExtra("id"), "") && !Objects.equals(intent.getStringExtra("tujuan"), "")){
            showScheduleForm("",scheduleId,namaprovider,namaproduk,destination,quantity,endUser, description, qtyTitle, endUserTitle,"","","","","");
        }
        ///tombol back
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Back first closes an expanded bottom sheet, and that press does nothing else.
                if(sheetExpanded){
                    sheetExpanded=false;
                    bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                else if(backTarget.equals("main")){
                    appGlobals.setBackToMain(Boolean.TRUE);
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
                else {
                    // Handle the back button event
                    setEnabled(false);
                    // The callback disables itself so the dispatcher's onBackPressed goes to the
                    // next handler instead of calling back into this one. It re-enables afterwards
                    // so the next press is caught again.
                    JadwalTrxActivity.this.getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        };
        this.getOnBackPressedDispatcher().addCallback(this, backCallback);

        LinearLayout outLayout = findViewById(R.id.activity_jadwal_trx);
        if (outLayout != null){
            WindowCompat.setDecorFitsSystemWindows(window, false);
            LinearLayout bottomPadded = bottomSheetx.findViewById(R.id.bottom_padded);
            // Density is truncated to an int. With density 2.75 the unit is 2 pixels, so the
            // landscape bottom padding is 2 × 50 = 100 pixels. A density below 1 truncates to 0
            // and removes this padding.
            final int densityUnit = (int) (Resources.getSystem().getDisplayMetrics().density);
            ViewCompat.setOnApplyWindowInsetsListener(outLayout, (v, windowInsets) -> {
                // barInsets is the Insets value read from windowInsets for the combined type mask.
                // The landscape branch uses its left and right sides, the portrait branch its
                // bottom.
                Insets barInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                int scrW = ApiClient2.getScreenWidth(this);
                int scrH = ApiClient2.getScreenHeight(this);
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Landscape uses the larger of the left and right insets on both sides, so the
                    // content stays centred. The sheet list gets 7/11 of the screen height, so
                    // 1080 gives 687. bottomPadded is centred at 5/9 of the width plus 20, so 2340
                    // gives 1320.
                    int sideInset = Math.max(barInsets.left, barInsets.right);
                    v.setPadding(sideInset, 0, sideInset, 0);
                    toolbar.setPadding(sideInset, 0, sideInset, 0);
                    bottomSheetx.findViewById(R.id.rvBottomSheet).getLayoutParams().height = (scrH * 7 / 11);
                    bottomSheetx.setPadding(0, 0, 0, 0);
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) bottomSheetx.getLayoutParams();
                    mlp.leftMargin = sideInset;
                    mlp.rightMargin = sideInset;
                    bottomSheetx.setLayoutParams(mlp);

                    bottomPadded.getLayoutParams().width = (scrW * 5 / 9) + 20;
                    ((FrameLayout.LayoutParams) bottomPadded.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
                    bottomPadded.setPadding(0, 0, 0, densityUnit * 50);
                } else {
                    // Portrait clears the side padding and margins. It gives the sheet list half
                    // the screen height and bottomPadded the full width, and raises bottomPadded
                    // by the bottom inset plus 20 density units.
                    v.setPadding(0, 0, 0, 0);
                    toolbar.setPadding(0, 0, 0, 0);
                    bottomSheetx.findViewById(R.id.rvBottomSheet).getLayoutParams().height = (scrH / 2);
                    bottomSheetx.setPadding(0, 0, 0, 0);
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) bottomSheetx.getLayoutParams();
                    mlp.leftMargin = 0;
                    mlp.rightMargin = 0;
                    bottomSheetx.setLayoutParams(mlp);

                    bottomPadded.getLayoutParams().width = scrW;
                    ((FrameLayout.LayoutParams) bottomPadded.getLayoutParams()).gravity = Gravity.START;
                    bottomPadded.setPadding(0, 0, 0, barInsets.bottom + (densityUnit * 20));
                }
                // Returning CONSUMED keeps the insets from being passed on to child views, because
                // the padding set above already accounts for them.
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }
    /**
     * Callable that ApiClient runs for list requests. Its argument list holds the page offset
     * followed by three filter strings, in the order loadSchedules adds them.
     */
    private class ScheduleListLoader implements Callable{
        private final ArrayList requestArgs;

        public ScheduleListLoader(ArrayList param) {
            super();
            this.requestArgs = param;
        }

        @Override
        public JSONObject call()  {
            String reqSession = session.getUserId();
            ArrayList args = requestArgs;
            ApiClient2 apiClient = new ApiClient2();
            String regID = PreferenceManager.getDefaultSharedPreferences(JadwalTrxActivity.this.getApplicationContext()).getString("regID","");

            // These writes to activity fields happen when the request runs. dispatchResult later
            // passes the values to onListLoaded, and a show-more tap sends them back so the next
            // page keeps the same filters.
            filterParam = (String) args.get(1);
            filterParam2 = (String) args.get(2);
            filterParam3 = (String) args.get(3);

            int cellId = 0;
            int lac = 0;
            String strG = "", strC = "";
            // Cell data is collected only when both coarse location and phone state permissions
            // are granted. Otherwise, and for any phone type other than GSM, the request carries
            // cell id 0, LAC 0 and empty country and network codes.
            if (ContextCompat.checkSelfPermission(JadwalTrxActivity.this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(JadwalTrxActivity.this.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) JadwalTrxActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                switch (telephonyManager.getPhoneType()) {
                    case TelephonyManager.PHONE_TYPE_CDMA:
                        break;
                    case TelephonyManager.PHONE_TYPE_GSM:
                        String networkOperator = telephonyManager.getNetworkOperator();
                        if (networkOperator != null && !networkOperator.isEmpty()) {
                            if (Build.VERSION.SDK_INT >Build.VERSION_CODES.P) {
                                // From API level 29 the loop walks every CellInfo without
                                // breaking. It keeps the last GSM cell whose cid and LAC are both
                                // available, and it turns null MNC or MCC strings into empty
                                // strings.
                                List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                                for (int i = 0; cellInfoList != null && i < cellInfoList.size(); i++) {
                                    if (cellInfoList.get(i) instanceof CellInfoGsm) {
                                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfoList.get(i);
                                        if (cellInfoGsm.getCellIdentity().getCid() != CellInfo.UNAVAILABLE && cellInfoGsm.getCellIdentity().getLac() != CellInfo.UNAVAILABLE) {

                                            cellId = cellInfoGsm.getCellIdentity().getCid();
                                            lac = cellInfoGsm.getCellIdentity().getLac();
                                            strG = cellInfoGsm.getCellIdentity().getMncString();
                                            strC = cellInfoGsm.getCellIdentity().getMccString();
                                            if(strG==null){
                                                strG="";
                                            }
                                            if(strC==null){
                                                strC="";
                                            }
                                        }
                                    }
                                }
                            } else { //deprecated
                                // Older levels use GsmCellLocation. The LAC is masked to its low
                                // 16 bits, and the operator string is split after three characters
                                // into country and network codes, so "12345" gives "123" and "45".
                                // A string shorter than three characters leaves both codes empty.
                                GsmCellLocation loc = (GsmCellLocation) telephonyManager.getCellLocation();
                                if (loc != null) {
                                    cellId = loc.getCid();
                                    lac = loc.getLac() & 0xffff;
                                    if (networkOperator.length() >= 3) {
                                        strC = networkOperator.substring(0, 3);
                                        strG = networkOperator.substring(3);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
            String sCellId = Integer.toString(cellId);
            String sLac = Integer.toString(lac);
            // args.get(0) is the page offset. The cell id and LAC go as the decimal strings built
            // just above.
            return apiClient.requestData(reqSession, regID, "jdwl", (String) args.get(0), filterParam, filterParam2, filterParam3, sCellId, sLac, strC, strG);
        }
    }
    private void toggleBottomSheet(View view) {
        // Any state other than STATE_EXPANDED, hidden or collapsed alike, leads to an expand
        // request, so the floating button works as an open/close toggle.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
    /**
     * Builds and shows the add/edit dialog. An empty mode means a new schedule: trxMode "B",
     * tabMode "1" and scheduleId cleared. Any other mode edits ID with that mode. The shared
     * fields are written first because the save path reads them, not the dialog's views, so any
     * new input must also be copied into a field. Empty freq, tgl, day_of_month or day_of_week
     * fall back to defaults from calendar.
     */
    private void showScheduleForm(String ID, String kodeProduk, String namaProvider, String namaProduk, String tujuan, String qty, String enduser, String desc, String titleQty, String titleNoEnduser, String mode, String freq, String tgl, String day_of_month, String day_of_week) {
        trxCode=kodeProduk;
        destination=tujuan;
        quantity=qty;
        endUser=enduser;
        description=desc;
        qtyTitle=titleQty;
        endUserTitle=titleNoEnduser;
        if(mode.isEmpty()) {
            trxMode = "B";
            tabMode="1";
            scheduleId="";
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        else {
            trxMode = "E";
            tabMode=mode;
            scheduleId=ID;
        }
        // Dismissing the previous dialog keeps only one form open. detailDialog is the single
        // reference that dismissAndRefresh and refreshAfterConfirm close later.
        if(detailDialog!=null){detailDialog.dismiss();}
        detailDialog = new AlertDialog.Builder(this).create();
        View detailView = getLayoutInflater().inflate(R.layout.asda_details,null);
        TextView typeTitle = detailView.findViewById(R.id.trx_type_pinj);
        TextView kode = detailView.findViewById(R.id.trx_idtrx_pinj);
        TextView keterangan = detailView.findViewById(R.id.trx_ket_pinj);
        TextView detailTitle = detailView.findViewById(R.id.detail_title);
        TextView labelTujuan = detailView.findViewById(R.id.inquiry_ket);
        TextView tampilNoTujuan = detailView.findViewById(R.id.label_a2bb);
        TextView labelQty = detailView.findViewById(R.id.inquiry_catper);
        TextView tampilQty = detailView.findViewById(R.id.label_a1bb);
        TextView labelEndUser = detailView.findViewById(R.id.trx_biaya_pinj);
        TextView tampilEndUser = detailView.findViewById(R.id.label_a3bb);
        LinearLayout qty_section = detailView.findViewById(R.id.trx_qty_section);
        LinearLayout enduser_section = detailView.findViewById(R.id.trx_info_section);

        labelTujuan.setText(desc);
        tampilNoTujuan.setText(tujuan);
        // Quantity is hidden when it is empty or exactly "0". The end-user block below is hidden
        // only when empty.
        if(qty.isEmpty() || qty.equals("0")){
            qty_section.setVisibility(View.GONE);
        }
        else {
            qty_section.setVisibility(View.VISIBLE);
            labelQty.setText(titleQty);
            tampilQty.setText(qty);
        }
        if(enduser.isEmpty()){
            enduser_section.setVisibility(View.GONE);
        }
        else {
            enduser_section.setVisibility(View.VISIBLE);
            labelEndUser.setText(titleNoEnduser);
            tampilEndUser.setText(enduser);
        }
        typeTitle.setText(namaProvider);
        kode.setText(trxCode);
        keterangan.setText(namaProduk);

        LinearLayout wklty=detailView.findViewById(R.id.wklty);
        LinearLayout rptl=detailView.findViewById(R.id.rptl);
        LinearLayout onceh=detailView.findViewById(R.id.onceh);
        LinearLayout weekd=detailView.findViewById(R.id.weekd);
        LinearLayout montd=detailView.findViewById(R.id.montd);
        //inittab
        RecyclerView tabList = detailView.findViewById(R.id.tabs);
        // Tab clicks go to onTabSelected together with the three section layouts, which switches
        // both frequency and the visible section.
        tabAdapter = new TabAdapter(tabTitles, (position, title, tab) -> onTabSelected(onceh,weekd,montd,position,title,tab));

        String _dw, _dm;
        if(day_of_week.isEmpty()){
            // Calendar counts from Sunday; the spinner starts on Monday
            int dw = calendar.get(Calendar.DAY_OF_WEEK);
            // Example: Sunday is 1 in Calendar, so 1 − 2 = −1, which wraps to 6 and then becomes
            // "7", the last spinner entry. Monday is 2, giving 0 and then "1".
            dw = dw - 2;
            if (dw == -1) {
                dw = 6;
            }
            dw = dw + 1;
            _dw=String.valueOf(dw);
        }
        else{
            _dw=day_of_week;
        }
        Spinner hari = detailView.findViewById(R.id.hari);
        Spinner tangal = detailView.findViewById(R.id.tanggal);
        hari.setAdapter(weekdayAdapter);
        dayOfWeek=_dw;
        // The stored day is one-based, so one is subtracted to get the spinner position. A
        // non-numeric day_of_week throws NumberFormatException here. The listener is this
        // activity, which tells the two spinners apart by id.
        hari.setSelection(Integer.parseInt(dayOfWeek)-1);
        hari.setOnItemSelectedListener(this);

        if(day_of_month.isEmpty()){
            // only days 1 to 28 can be chosen
            int _m = calendar.get(Calendar.DAY_OF_MONTH);
            _m = _m - 1;
            // Example: on the 31st, 31 − 1 = 30 is above 27, so it wraps to 0 and the default
            // becomes "1". On the 15th it stays 14 and becomes "15". Days 29 to 31 all default to
            // the 1st.
            if (_m > 27) {
                _m = 0;
            }
            _m = _m + 1;
            _dm=String.valueOf(_m);
        }
        else{
            _dm=day_of_month;
        }
        tangal.setAdapter(monthDayAdapter);
        dayOfMonth=_dm;
        // Same one-based to zero-based conversion as the day-of-week spinner.
        tangal.setSelection(Integer.parseInt(dayOfMonth)-1);
        tangal.setOnItemSelectedListener(this);

        LinearLayoutManager lLayout = new LinearLayoutManager(getApplicationContext());
        // setOrientation receives LinearLayoutManager.HORIZONTAL before the manager is attached to
        // the tab list.
        lLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabList.setLayoutManager(lLayout);
        tabList.setItemAnimator(new DefaultItemAnimator());
        tabList.setAdapter(tabAdapter);
        //endinittab
        RadioGroup schedType = detailView.findViewById(R.id.sched_type);
        RadioButton radioOnce = detailView.findViewById(R.id.radiotit);
        RadioButton radioRepeating = detailView.findViewById(R.id.radioper);
        // For tabMode "1", the wklty block is shown and setSelectedPosition gets 100, a value
        // outside the tab positions 0 to 2. All three repeat sections stay hidden.
        if(tabMode.equals("1")){
            radioOnce.setChecked(true);
            radioRepeating.setChecked(false);
            wklty.setVisibility(View.VISIBLE);
            rptl.setVisibility(View.GONE);

            tabAdapter.setSelectedPosition(100);
            tabAdapter.notifyDataSetChanged();

            onceh.setVisibility(View.GONE);
            weekd.setVisibility(View.GONE);
            montd.setVisibility(View.GONE);
        }
        else {
            radioRepeating.setChecked(true);
            radioOnce.setChecked(false);
            wklty.setVisibility(View.GONE);
            rptl.setVisibility(View.VISIBLE);

            // With no stored frequency, an edit defaults to frequency "2" and tab position 1. A
            // stored freq of "1" to "3" selects tab freq − 1 and shows its matching section.
            if(freq.isEmpty()){
                frequency="2";
                tabAdapter.setSelectedPosition(1);
                onceh.setVisibility(View.GONE);
                weekd.setVisibility(View.VISIBLE);
                montd.setVisibility(View.GONE);
            }
            else {
                frequency=freq;
                tabAdapter.setSelectedPosition(Integer.parseInt(freq)-1);
                if (freq.equals("1")) {
                    onceh.setVisibility(View.VISIBLE);
                    weekd.setVisibility(View.GONE);
                    montd.setVisibility(View.GONE);
                }
                if (freq.equals("2")) {
                    onceh.setVisibility(View.GONE);
                    weekd.setVisibility(View.VISIBLE);
                    montd.setVisibility(View.GONE);
                }
                if (freq.equals("3")) {
                    onceh.setVisibility(View.GONE);
                    weekd.setVisibility(View.GONE);
                    montd.setVisibility(View.VISIBLE);
                }
            }
            tabAdapter.notifyDataSetChanged();
        }
        //set listener

        schedType.setOnCheckedChangeListener((radioGroup, id) -> {
            // Switching radio buttons changes tabMode, the tab highlight and visibility. The
            // repeat branch also sets the weekly frequency that its highlighted tab stands for.
            if(id==R.id.radiotit){
                tabMode="1";
                wklty.setVisibility(View.VISIBLE);
                rptl.setVisibility(View.GONE);

                tabAdapter.setSelectedPosition(100);
                tabAdapter.notifyDataSetChanged();

                onceh.setVisibility(View.GONE);
                weekd.setVisibility(View.GONE);
                montd.setVisibility(View.GONE);
            }
            else{
                tabMode="2";
                frequency="2";
                wklty.setVisibility(View.GONE);
                rptl.setVisibility(View.VISIBLE);

                tabAdapter.setSelectedPosition(1);
                tabAdapter.notifyDataSetChanged();

                onceh.setVisibility(View.GONE);
                weekd.setVisibility(View.VISIBLE);
                montd.setVisibility(View.GONE);
            }
        });
        EditText tanggal1 = detailView.findViewById(R.id.tanggal1);
        EditText pmndh = detailView.findViewById(R.id.pmndh);
        EditText pmndd = detailView.findViewById(R.id.pmndd);
        EditText repetpmndd = detailView.findViewById(R.id.wkty);
        EditText waktux = detailView.findViewById(R.id.wktux);
        if(tgl.isEmpty()){
            // For a new entry, date and time default to now plus five minutes, taken from
            // calendar, which a new form sets to now. At 23:58 that gives 00:03, and the date moves
            // to the next day too, because both strings come from the same instant.
            dateText=dateFormat.format(calendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(5));

            timeText=timeFormat.format(calendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(5));
        }
        else{
            // An edit parses tgl with dateTimeFormat. If parsing fails, dateText and timeText keep
            // whatever they held from the previous form.
            Date dateValue = null;
            try {
                dateValue = dateTimeFormat.parse(tgl);
            }catch (ParseException p){
                Log.e("exxx","error exception", p);
            }
            if(dateValue!=null) {
                dateText = dateFormat.format(dateValue);
                timeText = timeFormat.format(dateValue);
            }
        }
        // All four time fields start with the same timeText. Each picker writes to that one shared
        // field, so the time saved is whichever picker was used last.
        tanggal1.setText(dateText);
        pmndh.setText(timeText);
        pmndd.setText(timeText);
        repetpmndd.setText(timeText);
        waktux.setText(timeText);
        // Writes the picked date into the shared calendar as well as into dateText, so reopening
        // the picker starts from that date.
        dateSetListener = (view, year, month, dayOfMonth) -> {
            // Set the selected date to the calendar
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Update the date EditText widget with the selected date
            dateText = new SimpleDateFormat("d MMM yyyy", Locale.US).format(calendar.getTimeInMillis());
            tanggal1.setText(dateText);
        };
        tanggal1.setOnClickListener(this::showDatePicker);
        // The picker is seeded by splitting the field text at the colon, so that text must stay in
        // hour:minute form. The result is stored without zero padding, so hour 9 and minute 5
        // become "9:5". The final false argument asks for a 12-hour picker.
        pmndh.setOnClickListener(v -> {
            final String[] time1 = pmndh.getText().toString().split(":");
            int hour1 = Integer.parseInt(time1[0]);
            int minute1 = Integer.parseInt(time1[1]);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, (timePicker, hourOfDay, minuteOfHour) -> {
                timeText=hourOfDay + ":" + minuteOfHour;
                pmndh.setText(timeText);
            }, hour1, minute1, false);
            timePickerDialog.show();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        });
        pmndd.setOnClickListener(v -> {
            final String[] time1 = pmndd.getText().toString().split(":");
            int hour1 = Integer.parseInt(time1[0]);
            int minute1 = Integer.parseInt(time1[1]);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, (timePicker, hourOfDay, minuteOfHour) -> {
                timeText=hourOfDay + ":" + minuteOfHour;
                pmndd.setText(timeText);
            }, hour1, minute1, false);
            timePickerDialog.show();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        });
        repetpmndd.setOnClickListener(v -> {
            final String[] time1 = repetpmndd.getText().toString().split(":");
            int hour1 = Integer.parseInt(time1[0]);
            int minute1 = Integer.parseInt(time1[1]);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, (timePicker, hourOfDay, minuteOfHour) -> {
                timeText=hourOfDay + ":" + minuteOfHour;
                repetpmndd.setText(timeText);
            }, hour1, minute1, false);
            timePickerDialog.show();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        });
        // Works like the pmndh handler, for waktux. All four handlers write the same timeText
        // field.
        waktux.setOnClickListener(v -> {
            final String[] time1 = waktux.getText().toString().split(":");
            int hour1 = Integer.parseInt(time1[0]);
            int minute1 = Integer.parseInt(time1[1]);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, (timePicker, hourOfDay, minuteOfHour) -> {
                timeText=hourOfDay + ":" + minuteOfHour;
                waktux.setText(timeText);
            }, hour1, minute1, false);
            timePickerDialog.show();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        });
        final Button buttonCa = detailView.findViewById(R.id.buttonCa);
        final Button buttonSe = detailView.findViewById(R.id.buttonSe);
        // An empty ID means a new schedule and picks the adding title. An edit shows the other
        // title.
        if (ID.isEmpty()) {
            detailTitle.setText(R.string.sched_adding_title);
        } else {
            detailTitle.setText(R.string.payment_details_label);
        }
        buttonCa.setOnClickListener(this::dismissScheduleForm);

        // Save first asks for confirmation through confirmSchedule, and only the positive answer
        // reaches proceedSchedule.
        buttonSe.setOnClickListener(view -> confirmSchedule(ID, view));

        detailDialog.setView(detailView);
        detailDialog.show();
    }
    private void dismissScheduleForm(View view) {
        detailDialog.dismiss();
    }
    /**
     * Keeps frequency and the visible section in step with the tapped tab. A position above 2
     * changes only the adapter's highlight.
     */
    private void onTabSelected(LinearLayout onceh, LinearLayout weekd, LinearLayout montd, int pos, String title, View view){
        tabAdapter.setSelectedPosition(pos);
        tabAdapter.notifyDataSetChanged();
        if(pos==0){
            frequency="1";
            onceh.setVisibility(View.VISIBLE);
            weekd.setVisibility(View.GONE);
            montd.setVisibility(View.GONE);
        }
        else if(pos==1) {
            frequency="2";
            onceh.setVisibility(View.GONE);
            weekd.setVisibility(View.VISIBLE);
            montd.setVisibility(View.GONE);
        }
        else if(pos==2){
            frequency="3";
            onceh.setVisibility(View.GONE);
            weekd.setVisibility(View.GONE);
            montd.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The picker opens on the date in calendar. Its minimum is one second before now, so today can
     * still be picked while earlier days cannot.
     */
    private void showDatePicker(View view) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create and show the DatePickerDialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this.dateSetListener, year, month, day);
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }
    private void proceedSchedule(String ID, DialogInterface dialogInterface, int which) {
        // Because && binds tighter than ||, this rejects an empty tabMode, or a new entry (empty
        // ID) that has no product code. The next check needs date and time for tabMode "1", and
        // frequency and time for "2". Any other tabMode gets the same toast.
        if(tabMode.isEmpty() || ID.isEmpty() && trxCode.isEmpty()){
            Toast.makeText(getApplicationContext(), this.getApplicationContext().getString(R.string.payment_error_saldo), Toast.LENGTH_SHORT).show();
            return;
        }
        if((tabMode.equals("1") && !dateText.isEmpty() && !timeText.isEmpty()) || (tabMode.equals("2") && !frequency.isEmpty() && !timeText.isEmpty())){
            submitNewSchedule();
        } else {
            Toast.makeText(getApplicationContext(), this.getApplicationContext().getString(R.string.payment_error_saldo), Toast.LENGTH_SHORT).show();
        }
    }
    private void confirmSchedule(String ID, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.action_delete);
        builder.setMessage(R.string.are_you_sure);
        builder.setPositiveButton(R.string.yes_pot, (dialogInterface, which) -> proceedSchedule(ID, dialogInterface, which));
        builder.setNegativeButton(R.string.no_pot, (dialogInterface, which) -> cancelSaveConfirm(dialogInterface, which));
        builder.show();
    }
    private void submitNewSchedule(){
        // The progress dialog cannot be cancelled, so it stays until a handleTrxResult dialog
        // dismisses it.
        AlertDialog.Builder progressBuilder = new AlertDialog.Builder(this);
        progressBuilder.setCancelable(false);
        progressBuilder.setView(R.layout.cool_progress_bar);
        AlertDialog progressBar = progressBuilder.create();
        runOnUiThread(progressBar::show);

        ApiClient apiClient = new ApiClient();
        // TrxRequestBuilder reads the shared form fields when it runs, not when it is created.
        apiClient.execute(new TrxRequestBuilder(),value -> this.handleTrxResult(progressBar,value));
    }
    private static void cancelSaveConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
    /**
     * Builds the save request from the session, the shared form fields and the cell data, encrypts
     * the values, and posts the map to setting.serverUrl through ApiRequester.
     */
    private class TrxRequestBuilder implements Callable {
        @Override
        public JSONObject call() {
            ApiRequester apiRequester = new ApiRequester();
            String userId = session.getUserId();
            String authToken = session.getToken();
            String secretKey = session.getToken();
            String regID = PreferenceManager.getDefaultSharedPreferences(JadwalTrxActivity.this.getApplicationContext()).getString("regID","");

            int cellId = 0;
            int lac = 0;
            String strG = "", strC = "";
            // Same cell lookup as in ScheduleListLoader, but the results are encrypted before they
            // are sent.
            if (ContextCompat.checkSelfPermission(JadwalTrxActivity.this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(JadwalTrxActivity.this.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) JadwalTrxActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                switch (telephonyManager.getPhoneType()) {
                    case TelephonyManager.PHONE_TYPE_CDMA:
                        break;
                    case TelephonyManager.PHONE_TYPE_GSM:
                        String networkOperator = telephonyManager.getNetworkOperator();
                        if (networkOperator != null && !networkOperator.isEmpty()) {
                            if (Build.VERSION.SDK_INT >Build.VERSION_CODES.P) {
                                List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                                for (int i = 0; cellInfoList != null && i < cellInfoList.size(); i++) {
                                    if (cellInfoList.get(i) instanceof CellInfoGsm) {
                                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfoList.get(i);
                                        if (cellInfoGsm.getCellIdentity().getCid() != CellInfo.UNAVAILABLE && cellInfoGsm.getCellIdentity().getLac() != CellInfo.UNAVAILABLE) {

                                            cellId = cellInfoGsm.getCellIdentity().getCid();
                                            lac = cellInfoGsm.getCellIdentity().getLac();
                                            strG = cellInfoGsm.getCellIdentity().getMncString();
                                            strC = cellInfoGsm.getCellIdentity().getMccString();
                                            if(strG==null){
                                                strG="";
                                            }
                                            if(strC==null){
                                                strC="";
                                            }
                                        }
                                    }
                                }
                            } else { //deprecated
                                GsmCellLocation loc = (GsmCellLocation) telephonyManager.getCellLocation();
                                if (loc != null) {
                                    cellId = loc.getCid();
                                    lac = loc.getLac() & 0xffff;
                                    if (networkOperator.length() >= 3) {
                                        strC = networkOperator.substring(0, 3);
                                        strG = networkOperator.substring(3);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
            String sCellId = Integer.toString(cellId);
            String sLac = Integer.toString(lac);

            // Every optional value starts as an empty string and is replaced by its encrypted and
            // encoded form only when its source field is non-empty. Empty fields are therefore
            // sent as empty strings.
            Map<String, String> output = new HashMap();
            String encSession = "";
            String encReqSession = "";
            String encRegID = "";
            String encScheduleId = "";
            String encTrxCode = "";
            String encDestination = "";
            String encEndUser = "";
            String encQuantity = "";
            String encDescription = "";
            String encEndUserTitle = "";
            String encQtyTitle = "";
            String encDate = "";
            String encFrequency = "";
            String encTime = "";
            String encDayOfWeek = "";
            String encDayOfMonth = "";
            CryptoHelper ch = new CryptoHelper();
            try {
                // The session id is sent twice: once encrypted with an empty second argument and
                // once with the session's secret key. The regID, cell id, LAC and the two codes
                // use the empty second argument, while the auth token and the schedule data use
                // the secret key.
                encSession = CryptoHelper.encode(ch.encrypt(userId, ""));
                encReqSession = CryptoHelper.encode(ch.encrypt(userId, secretKey));
                encRegID = CryptoHelper.encode(ch.encrypt(regID, ""));
                if(authToken!=null && !authToken.isEmpty()){authToken = CryptoHelper.encode(ch.encrypt(authToken, secretKey));}
                if(scheduleId!=null && !scheduleId.isEmpty()){encScheduleId = CryptoHelper.encode(ch.encrypt(scheduleId, secretKey));}
                if(trxCode!=null && !trxCode.isEmpty()){encTrxCode = CryptoHelper.encode(ch.encrypt(trxCode, secretKey));}
                if(destination!=null && !destination.isEmpty()){encDestination = CryptoHelper.encode(ch.encrypt(destination, secretKey));}
                if(endUser!=null && !endUser.isEmpty()){encEndUser = CryptoHelper.encode(ch.encrypt(endUser, secretKey));}
                if(quantity!=null && !quantity.isEmpty()){encQuantity = CryptoHelper.encode(ch.encrypt(quantity, secretKey));}
                if(description!=null && !description.isEmpty()){encDescription = CryptoHelper.encode(ch.encrypt(description, secretKey));}
                if(endUserTitle!=null && !endUserTitle.isEmpty()){encEndUserTitle = CryptoHelper.encode(ch.encrypt(endUserTitle, secretKey));}
                if(qtyTitle!=null && !qtyTitle.isEmpty()){encQtyTitle = CryptoHelper.encode(ch.encrypt(qtyTitle, secretKey));}
                if(dateText!=null && !dateText.isEmpty()){encDate = CryptoHelper.encode(ch.encrypt(dateText, secretKey));}
                if(frequency!=null && !frequency.isEmpty()){encFrequency = CryptoHelper.encode(ch.encrypt(frequency, secretKey));}
                if(timeText!=null && !timeText.isEmpty()){encTime = CryptoHelper.encode(ch.encrypt(timeText, secretKey));}
                if(dayOfWeek!=null && !dayOfWeek.isEmpty()){encDayOfWeek = CryptoHelper.encode(ch.encrypt(dayOfWeek, secretKey));}
                if(dayOfMonth!=null && !dayOfMonth.isEmpty()){encDayOfMonth = CryptoHelper.encode(ch.encrypt(dayOfMonth, secretKey));}
                sCellId = CryptoHelper.encode(ch.encrypt(sCellId, ""));
                sLac = CryptoHelper.encode(ch.encrypt(sLac, ""));
                if(!strC.isEmpty()){
                    strC = CryptoHelper.encode(ch.encrypt(strC, ""));
                }
                if(!strG.isEmpty()){
                    strG = CryptoHelper.encode(ch.encrypt(strG, ""));
                }
            } catch (Exception e) {
                // A failure is only logged, and the map is still built. Values from the failing
                // step onward keep what they held before this block.
                Log.e("exxx","Gagal error",e);
            }
            // Here "D0001" carries "1001j", while ScheduleActionRequest sends "1001s". tabMode and
            // trxMode are the only form fields sent without encryption.
            output.put("D0001", "1001j");
            output.put("1001", encSession);
            output.put("1011", encReqSession);
            output.put("1110", authToken);
            output.put("j101", trxMode);
            output.put("1101", encTrxCode);
            output.put("0101", encDestination);
            output.put("1010", encEndUser);
            output.put("0100", encQuantity);
            output.put("k001", encScheduleId);
            output.put("3010", tabMode);
            output.put("3110", encDate);
            output.put("3101", encFrequency);
            output.put("3011", encTime);
            output.put("3001", encDayOfWeek);
            output.put("3111", encDayOfMonth);
            output.put("4001", encDescription);
            output.put("4010", encEndUserTitle);
            output.put("4110", encQtyTitle);
            output.put("1111", encRegID);
            output.put("2020", sCellId);
            output.put("2121", sLac);
            output.put("2222", strC);
            output.put("1212", strG);
            output.put("K0101",setting.appKey);
            output.put("N0101",setting.appName);
            output.put("N0111",setting.appCode);
            output.put("V1001","12");
            output.put("V1002","85");
            output.put("V1003","1");
            output.put("V1004","85.1");

            // The reply is stored in the static lastResponse and also returned to ApiClient's
            // callback.
            lastResponse = apiRequester.post(setting.serverUrl, output);
            return lastResponse;
        }
    }
    /**
     * Joins the reply's eleven user fields into one column='value' list separated by ", ". Single
     * quotes inside a value are doubled, so a'b becomes 'a''b'. getString throws JSONException if
     * any key is missing, and the caller's catch logs it.
     */
    private static String userColumns(JSONObject respond) throws JSONException {
        String[] columns = {"level", "saldo", "saldoewallet", "saldoewallet2", "saldoewallet3", "saldoewallet4", "saldoewallet5", "komisi", "poin", "nama", "flashnews"};
        StringBuilder set = new StringBuilder();
        for (String column : columns) {
            if (set.length() > 0) {
                set.append(", ");
            }
            set.append(column).append("='").append(respond.getString(column).replace("'", "''")).append("'");
        }
        return set.toString();
    }
    /**
     * Routes the save reply by which keys are present, checked in order. "0001" with "saldo" is a
     * normal reply, where "00" or "01" picks the success or error dialog. "0101", "0102" and
     * "0103" together lead to the store prompt. "0001" equal to "04" with "0101" and "0102" leads
     * to the re-login prompt. Anything else shows "0101" decrypted, or server_error when it is
     * missing; another code or a failure to read the reply also shows server_error.
     */
    private void handleTrxResult(AlertDialog progressBar, JSONObject respond){
        try {
            CryptoHelper ch = new CryptoHelper();
            if(respond!=null && !respond.isNull("0001") && !respond.isNull("saldo")){
                String resp = respond.getString("0001");
                // The user fields go to the view model before the code is checked, so they are
                // updated even for an error reply.
                viewModel.update("user",userColumns(respond),"1");
                if(resp.equals("00")){
                    try{
                        // On success, "0101" becomes the message and "1001" the title of the OK
                        // dialog. A missing field or decrypt failure shows server_error.
                        String _pesan = new String(ch.decrypt(respond.getString("0101"),""));
                        String _judul = new String(ch.decrypt(respond.getString("1001"),""));
                        runOnUiThread(() -> showOkDialog(progressBar, _pesan, _judul));
                    }
                    catch(Exception ex){
                        Log.e("exxx","Gagal error", ex);
                        runOnUiThread(() -> showNoticeDialog(progressBar, getApplicationContext().getString(R.string.server_error)));
                    }
                }
                else if(resp.equals("01")){
                    try{
                        String pesan = (!respond.isNull("0101")) ? new String(ch.decrypt(respond.getString("0101"),"")) : getApplicationContext().getString(R.string.server_error);
                        runOnUiThread(() -> showErrorDialog(progressBar, pesan));
                    }
                    catch(Exception ex){
                        Log.e("exxx","Gagal error", ex);
                        runOnUiThread(() -> showNoticeDialog(progressBar, getApplicationContext().getString(R.string.server_error)));
                    }
                }
                else {
                    runOnUiThread(() -> showNoticeDialog(progressBar, getApplicationContext().getString(R.string.server_error)));
                }
            }
            else if(respond!=null && !respond.isNull("0101") && !respond.isNull("0102") && !respond.isNull("0103")){
                String _judul = new String(ch.decrypt(respond.getString("0101"),""));
                String _pesan = new String(ch.decrypt(respond.getString("0102"),""));
                String link = new String(ch.decrypt(respond.getString("0103"),""));
                runOnUiThread(() -> showMarketRetryDialog(progressBar,_pesan,_judul,link));
            }
            else if(respond!=null && !respond.isNull("0001") && !respond.isNull("0101") && !respond.isNull("0102")) {
                if (respond.getString("0001").equals("04")) {
                    String btn = new String(ch.decrypt(respond.getString("0101"), ""));
                    String body = new String(ch.decrypt(respond.getString("0102"), ""));
                    runOnUiThread(() -> showLogoutPrompt(progressBar,btn, body));
                }
                else {
                    runOnUiThread(() -> showNoticeDialog(progressBar, getApplicationContext().getString(R.string.server_error)));
                }
            }
            else {
                String pesan = (respond != null && !respond.isNull("0101")) ? new String(ch.decrypt(respond.getString("0101"), "")) : getApplicationContext().getString(R.string.server_error);
                runOnUiThread(() -> showNoticeDialog(progressBar, pesan));
            }
        }
        catch(Exception ex){
            Log.e("exxx","Gagal error", ex);
            runOnUiThread(() -> showNoticeDialog(progressBar, getApplicationContext().getString(R.string.server_error)));
        }
    }

    /**
     * Used for action replies. resp is the action code, passed on to refreshAfterConfirm when OK
     * is pressed. Web links in the message become clickable.
     */
    private void showConfirmDialog(AlertDialog progressBar, String pesan, String judul, String resp) {
        progressBar.dismiss();
        SpannableString spannableString = new SpannableString(pesan);
        Linkify.addLinks(spannableString,Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(judul)
                .setMessage(spannableString)
                .setPositiveButton("OK", (dialog, which) -> refreshAfterConfirm(resp,dialog,which));
        Dialog infoDialog = builder.create();
        infoDialog.show();
        // The message view can be looked up only after show(). The instanceof check also skips a
        // null result.
        View msg = infoDialog.findViewById(android.R.id.message);
        if (msg instanceof TextView) {
            ((TextView) msg).setTextIsSelectable(true);
            ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void refreshAfterConfirm(String resp, DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        // After a delete ("D") the edit form is closed as well. Every action then reloads the
        // first page with no filters.
        if(resp.equals("D")) {
            if (detailDialog != null) {
                detailDialog.dismiss();
            }
        }
        this.loadSchedules("0", "", "", "");
    }

    /**
     * Shows a "01" save error. OK closes only this dialog, so the schedule form stays open for
     * correction.
     */
    private void showErrorDialog(AlertDialog progressBar, String pesan) {
        progressBar.dismiss();
        SpannableString spannableString = new SpannableString(pesan);
        Linkify.addLinks(spannableString,Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_form_alert)
                .setMessage(spannableString)
                .setPositiveButton("OK", (dialog, which) -> cancelErrorDialog(dialog,which));
        Dialog infoDialog = builder.create();
        infoDialog.show();
        View msg = infoDialog.findViewById(android.R.id.message);
        if (msg instanceof TextView) {
            ((TextView) msg).setTextIsSelectable(true);
            ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static void cancelErrorDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    /**
     * Fallback for save replies that matched none of the other shapes. OK closes only this dialog.
     */
    private void showNoticeDialog(AlertDialog progressBar, String pesan) {
        progressBar.dismiss();
        SpannableString spannableString = new SpannableString(pesan);
        Linkify.addLinks(spannableString,Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_form_alert)
                .setMessage(spannableString)
                .setPositiveButton("OK", (dialog, which) -> cancelNoticeDialog(dialog,which));
        Dialog infoDialog = builder.create();
        infoDialog.show();
        View msg = infoDialog.findViewById(android.R.id.message);
        if (msg instanceof TextView) {
            ((TextView) msg).setTextIsSelectable(true);
            ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * btn becomes the title and body the message. The single button leads to logoutFromPrompt.
     */
    private void showLogoutPrompt(AlertDialog progressBar, String btn, String body) {
        progressBar.dismiss();
        SpannableString spannableString = new SpannableString(body);
        Linkify.addLinks(spannableString,Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(btn)
                .setMessage(spannableString)
                .setPositiveButton(R.string.relogin_pot, (dialog, which) -> logoutFromPrompt(dialog, which));
        Dialog infoDialog = builder.create();
        infoDialog.show();
        View msg = infoDialog.findViewById(android.R.id.message);
        if (msg instanceof TextView) {
            ((TextView) msg).setTextIsSelectable(true);
            ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Starts MainActivity with the boolean extra logout set to true.
     */
    private void logoutFromPrompt(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent _intent = new Intent(getApplicationContext(), MainActivity.class);
        _intent.putExtra("logout",true);
        startActivity(_intent);
    }

    /**
     * The button label is the decrypted "0103" value. Pressing it opens this app's store listing.
     */
    private void showMarketRetryDialog(AlertDialog progressBar, String pesan, String judul, String link) {
        progressBar.dismiss();
        SpannableString spannableString = new SpannableString(pesan);
        Linkify.addLinks(spannableString,Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Dialog retryDialog = builder.setTitle(judul)
                .setMessage(spannableString)
                .setPositiveButton(link, (dialog, id) -> openStoreListingFromSupport(dialog,id) )
                .create();
        retryDialog.show();
        View msg = retryDialog.findViewById(android.R.id.message);
        if (msg instanceof TextView) {
            ((TextView) msg).setTextIsSelectable(true);
            ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Tries the market: scheme first, and falls back to the web store page for the same package
     * when no app can handle it.
     */
    private void openStoreListingFromSupport(DialogInterface dialog, int id) {
        dialog.cancel();
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private static void cancelNoticeDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Sets up the search view: full width, the app's text colours, and no extract UI for the
        // soft keyboard. It also replaces the clear button and installs a listener whose
        // onQueryTextSubmit runs searchDestination on non-null text while onQueryTextChange returns false.
        getMenuInflater().inflate(R.menu.main_override, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search_override);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        if (null!=searchView) {
            searchView.setMaxWidth(Integer.MAX_VALUE);
            EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchEditText.setHintTextColor(ContextCompat.getColor(this,R.color.pilihan_dark));
            searchEditText.setTextColor(ContextCompat.getColor(this,R.color.pilihan_dark));
            searchEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            ImageView cancelButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            // The close button is replaced so that clearing the search can also reload the
            // unfiltered list.
            cancelButton.setOnClickListener(view -> onSearchCleared(searchView,view));

            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint(getString(R.string.search_trx_asda_hint));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (query != null) {
                        searchDestination(query);
                    }
                    return true;
                }
            });

            searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        return true;
    }

    private void onSearchCleared(SearchView searchView, View view) {
        EditText searchEditText = findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setText("");
        // Reloads the first page only when the last list request carried a first filter. Otherwise
        // clearing only empties the field and the query.
        if(!filterParam.isEmpty()){
            this.loadSchedules("0", "", "", "");
        }
        searchView.setQuery("", false);
        searchView.onActionViewCollapsed();
    }

    private void searchDestination(String query) {
        // The query goes as the first filter in the form tujuan=<query>. An empty query sends
        // nothing.
        if(!query.isEmpty()){
            this.loadSchedules("0", "tujuan="+query, "", "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_shop opens the tile sheet and action_info reloads the first unfiltered page. Any
        // other item goes to the default handling.
        if (item.getItemId() == R.id.action_shop) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        else if (item.getItemId() == R.id.action_info) {
            this.loadSchedules("0", "", "", "");
        }
        else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
    /**
     * Toolbar navigation always sets the back-to-main flag and starts MainActivity, whatever
     * backTarget holds.
     */
    private void onBackNavigate(View view){
        appGlobals.setBackToMain(Boolean.TRUE);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }
    private boolean onContentTouched(View view, MotionEvent motionEvent) {
        if(sheetExpanded) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            sheetExpanded=false;
        }
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        // Returns false so the touch is not consumed and the body can still handle it.
        return false;
    }
    /**
     * Packs the offset and three filters, in that order, into the list that ScheduleListLoader
     * reads by index. "0" asks for the first page.
     */
    public void loadSchedules(String from, String tujuan, String namaSchedule, String namaProvider) {
        ArrayList<String> requestArgs = new ArrayList<String>();
        requestArgs.add(from);
        requestArgs.add(tujuan);
        requestArgs.add(namaSchedule);
        requestArgs.add(namaProvider);
        this.requestScheduleList(requestArgs);
    }

    private void onSessionLoaded(Intent intent, ApiResponse response) {
        this.session = response;
        // Emissions with an empty session id are ignored. The first one with an id stores the
        // hidden menu keys and runs either the intent's search or the first-page load, once only.
        if(!this.session.getUserId().isEmpty()) {
            hiddenMenuKeys = this.session.getHiddenMenus();
            // hide the menu tiles listed in the session's hidden keys
            for (int i = 0; i < layoutList.size(); i++) {
                MenuItem2 tile = layoutList.get(i);
                // hiddenMenuKeys is wrapped in pipe characters and passed, with the tile code, to
                // ApiClient2.containsCode. A match sets GONE and anything else sets VISIBLE, so every
                // tile gets an explicit visibility.
                if (ApiClient2.containsCode(tile.getCode(),"|"+hiddenMenuKeys+"|")) {
                    tile.getLayout().setVisibility(View.GONE);
                } else {
                    tile.getLayout().setVisibility(View.VISIBLE);
                }
            }
            if(!searchHandled) {
                searchHandled=true;
                if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                    String query = intent.getStringExtra(SearchManager.QUERY);
                    if (query != null) {
                        searchDestination(query);
                    }
                } else {
                    this.loadSchedules("0", "", "", "");
                }
            }
        }
    }
    private void requestScheduleList(ArrayList<String> requestArgs){
        // Non-cancellable progress dialog, shown through runOnUiThread. It stays up until one of
        // the handleTrxResponse dialogs or dispatchResult dismisses it.
        AlertDialog.Builder progressBuilder = new AlertDialog.Builder(this);
        progressBuilder.setCancelable(false);
        progressBuilder.setView(R.layout.cool_progress_bar);
        AlertDialog progressBar = progressBuilder.create();
        runOnUiThread(progressBar::show);

        ApiClient apiClient = new ApiClient();
        apiClient.execute(new ScheduleListLoader(requestArgs),respond -> handleTrxResponse(progressBar,respond));
    }
    /**
     * Uses the same key checks as handleTrxResult, but a normal reply goes straight to
     * dispatchResult without looking at the code. The fallback is showNoAccountDialog with the
     * server_error text.
     */
    private void handleTrxResponse(AlertDialog progressBar, JSONObject respond){
        CryptoHelper ch = new CryptoHelper();
        try {
            if(respond!=null && !respond.isNull("0001") && !respond.isNull("saldo")){
                viewModel.update("user",userColumns(respond),"1");
                runOnUiThread(() -> dispatchResult(progressBar,respond));
            }
            else if(respond!=null && !respond.isNull("0101") && !respond.isNull("0102") && !respond.isNull("0103")){
                String _judul = new String(ch.decrypt(respond.getString("0101"),""));
                String _pesan = new String(ch.decrypt(respond.getString("0102"),""));
                String link = new String(ch.decrypt(respond.getString("0103"),""));
                runOnUiThread(() -> showMarketPrompt(progressBar,_pesan,_judul,link));
            }
            else if(respond!=null && !respond.isNull("0001") && !respond.isNull("0101") && !respond.isNull("0102")) {
                if (respond.getString("0001").equals("04")) {
                    String btn = new String(ch.decrypt(respond.getString("0101"), ""));
                    String body = new String(ch.decrypt(respond.getString("0102"), ""));
                    runOnUiThread(() -> showLogoutInfo(progressBar,btn, body));
                }
                else {
                    runOnUiThread(() -> showNoAccountDialog(progressBar));
                }
            }
            else {
                runOnUiThread(() -> showNoAccountDialog(progressBar));
            }
        }
        catch(Exception ex){
            Log.e("exxx","Gagal error", ex);
            runOnUiThread(() -> showNoAccountDialog(progressBar));
        }
    }
    /**
     * Closes the progress dialog and passes the reply, with this request's three filter strings,
     * to onListLoaded through callback.
     */
    private void dispatchResult(AlertDialog progressBar,JSONObject respond){
        progressBar.dismiss();
        callback.onListLoaded(respond,filterParam,filterParam2,filterParam3);
    }

    /**
     * Its only button goes to returnToMain, which sends the user back to MainActivity.
     */
    private void showNoAccountDialog(AlertDialog progressBar) {
        progressBar.dismiss();
        SpannableString spannableString = new SpannableString(getApplicationContext().getString(R.string.server_error));
        Linkify.addLinks(spannableString,Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_title)
                .setMessage(spannableString)
                .setPositiveButton(R.string.ok_bot, (dialog, which) -> returnToMain(dialog, which));
        Dialog infoDialog = builder.create();
        infoDialog.show();
        View msg = infoDialog.findViewById(android.R.id.message);
        if (msg instanceof TextView) {
            ((TextView) msg).setTextIsSelectable(true);
            ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Sets the back-to-main flag on the app globals and starts MainActivity without the logout
     * extra.
     */
    private void returnToMain(DialogInterface dialog, int which) {
        dialog.cancel();
        appGlobals.setBackToMain(Boolean.TRUE);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    private void showLogoutInfo(AlertDialog progressBar, String btn, String body) {
        progressBar.dismiss();
        SpannableString spannableString = new SpannableString(body);
        Linkify.addLinks(spannableString,Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(btn)
                .setMessage(spannableString)
                .setPositiveButton(R.string.relogin_pot, (dialog, which) -> logoutFromListPrompt(dialog, which));
        Dialog infoDialog = builder.create();
        infoDialog.show();
        View msg = infoDialog.findViewById(android.R.id.message);
        if (msg instanceof TextView) {
            ((TextView) msg).setTextIsSelectable(true);
            ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same as logoutFromPrompt, reached from list replies.
     */
    private void logoutFromListPrompt(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent _intent = new Intent(getApplicationContext(), MainActivity.class);
        _intent.putExtra("logout",true);
        startActivity(_intent);
    }

    private void showMarketPrompt(AlertDialog progressBar, String pesan, String judul, String link) {
        progressBar.dismiss();
        SpannableString spannableString = new SpannableString(pesan);
        Linkify.addLinks(spannableString,Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Dialog retryDialog = builder.setTitle(judul)
                .setMessage(spannableString)
                .setPositiveButton(link, (dialog, id) -> openStoreListingFromRetry(dialog,id) )
                .create();
        retryDialog.show();
        View msg = retryDialog.findViewById(android.R.id.message);
        if (msg instanceof TextView) {
            ((TextView) msg).setTextIsSelectable(true);
            ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void openStoreListingFromRetry(DialogInterface dialog, int id) {
        dialog.cancel();
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver exists only between onResume and pause. Clearing the field makes the later
        // onStop find null, so it does not unregister twice.
        if (this.resultReceiver != null) {
            this.unregisterReceiver(this.resultReceiver);
            this.resultReceiver = null;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (this.resultReceiver != null) {
            this.unregisterReceiver(this.resultReceiver);
            this.resultReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        appGlobals.setCurrentActivity(this);
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                if (intent.getAction() != null && intent.getAction().equals(getPackageName() + ".updsts") && Objects.equals(intent.getStringExtra("act"), "alert")) {
                    // Only broadcasts with act "alert" and both judul and pesan are handled, and
                    // only while alertEnabled is true. Notification id 0 is cancelled before a
                    // dialog is shown.
                    if (intent.getStringExtra("judul") != null && intent.getStringExtra("pesan") != null && alertEnabled) {
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.cancel(0);
                        String pesan = intent.getStringExtra("pesan");
                        // Success form: idtrx must be numeric and not "0", and the lowercased
                        // message must contain one of the three keywords. Only then is the print
                        // button offered, which opens StrukTransaksi for that idtrx.
                        if (pesan != null && intent.getStringExtra("idtrx") != null && StringUtils.isNumeric(intent.getStringExtra("idtrx")) && !Objects.equals(intent.getStringExtra("idtrx"), "0") && (pesan.toLowerCase().contains("sukses") || pesan.toLowerCase().contains("berhasil") || pesan.toLowerCase().contains("success"))) {
                            SpannableString spannableString = new SpannableString(pesan);
                            Linkify.addLinks(spannableString, Linkify.WEB_URLS);

                            AlertDialog.Builder builder = new AlertDialog.Builder(JadwalTrxActivity.this);
                            Dialog dr = builder.setTitle(intent.getStringExtra("judul"))
                                    .setMessage(spannableString)
                                    .setPositiveButton("OK", (dialog, which) -> closeAlert(dialog, which))
                                    .setNegativeButton(JadwalTrxActivity.this.getApplicationContext().getString(R.string.print_inquiry), (dialog, which) -> openReceipt(intent, dialog, which))
                                    .create();
                            dr.show();
                            View msg = dr.findViewById(android.R.id.message);
                            if (msg instanceof TextView) {
                                ((TextView) msg).setTextIsSelectable(true);
                                ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        } else if (intent.getStringExtra("gbc") != null && !Objects.equals(intent.getStringExtra("gbc"), "")) {
                            // Otherwise a non-empty gbc extra selects the custom dialog, with its
                            // image loaded by Glide from that extra. lbc is the link, tb1 and tb2
                            // are the button labels, and trgbc is the link type, which defaults to
                            // "2".
                            String base64PictureData = (intent.getStringExtra("gbc") != null) ? intent.getStringExtra("gbc") : "";
                            String pictUrl = (intent.getStringExtra("lbc") != null) ? intent.getStringExtra("lbc") : "";
                            String proceedButtonText = (intent.getStringExtra("tb1") != null) ? intent.getStringExtra("tb1") : "";
                            String cancelButtonText = (intent.getStringExtra("tb2") != null) ? intent.getStringExtra("tb2") : "";
                            String typeCall = (intent.getStringExtra("trgbc") != null) ? intent.getStringExtra("trgbc") : "2";

                            Dialog dialogCustom = new Dialog(JadwalTrxActivity.this);
                            dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogCustom.setContentView(R.layout.pesan_big_indog);
                            Window _window = dialogCustom.getWindow();
                            if (_window != null) {
                                SpannableString spannableString = new SpannableString(pesan);
                                Linkify.addLinks(spannableString, Linkify.WEB_URLS);
                                _window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialogCustom.setCancelable(false);
                                Button buttonProceed = dialogCustom.findViewById(R.id.buttonProceed);
                                Button buttonClose = dialogCustom.findViewById(R.id.buttonClose);
                                ImageView imageView = dialogCustom.findViewById(R.id.pesan_big_img);
                                TextView pesanbigJudul = dialogCustom.findViewById(R.id.pesanbig_judul);
                                TextView pesanbig = dialogCustom.findViewById(R.id.pesanbig);
                                pesanbigJudul.setText(intent.getStringExtra("judul"));
                                pesanbig.setText(spannableString);
                                pesanbig.setTextIsSelectable(true);
                                pesanbig.setMovementMethod(LinkMovementMethod.getInstance());
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                Glide.with(JadwalTrxActivity.this).load(base64PictureData).into(imageView);
                                // The image becomes tappable whenever a link exists, but the
                                // proceed button needs both a link and its label. Without tb2 the
                                // close button keeps its layout text.
                                if (pictUrl != null && !pictUrl.isEmpty()) {
                                    imageView.setOnClickListener(v -> openLink(typeCall, pictUrl, v));
                                }
                                if (proceedButtonText != null && pictUrl != null && !proceedButtonText.isEmpty() && !pictUrl.isEmpty()) {
                                    buttonProceed.setText(proceedButtonText);
                                    buttonProceed.setVisibility(View.VISIBLE);
                                    buttonProceed.setOnClickListener(v -> openLinkFromButton(typeCall, pictUrl, v));
                                } else {
                                    buttonProceed.setVisibility(View.GONE);
                                }
                                if (cancelButtonText != null && !cancelButtonText.isEmpty()) {
                                    buttonClose.setText(cancelButtonText);
                                }
                                buttonClose.setOnClickListener(v -> closeDialog(dialogCustom, v));
                                dialogCustom.show();
                            }
                        } else {
                            // Any other alert gets the title, the linkified message and a single
                            // OK.
                            SpannableString spannableString = new SpannableString(pesan);
                            Linkify.addLinks(spannableString, Linkify.WEB_URLS);

                            AlertDialog.Builder builder = new AlertDialog.Builder(JadwalTrxActivity.this);
                            Dialog dr = builder.setTitle(intent.getStringExtra("judul"))
                                    .setMessage(spannableString)
                                    .setPositiveButton("OK", (dialog, which) -> closeAlertFromDialog(dialog, which))
                                    .create();
                            dr.show();
                            View msg = dr.findViewById(android.R.id.message);
                            if (msg instanceof TextView) {
                                ((TextView) msg).setTextIsSelectable(true);
                                ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        }
                    }
                }
            }

            private static void closeDialog(Dialog dialog, View view) {
                dialog.cancel();
            }

            // Link type "1" opens the link inside WebViewActivity through the target extra. Any
            // other type hands it to whichever app handles ACTION_VIEW for that URI.
            private void openLink(String typeCall, String pictUrl, View v) {
                Intent open;
                if (typeCall != null && typeCall.equals("1")) {
                    open = new Intent(getApplicationContext(), WebViewActivity.class);
                    open.putExtra("target", pictUrl);
                } else {
                    open = new Intent(Intent.ACTION_VIEW);
                    open.setData(Uri.parse(pictUrl));
                }
                startActivity(open);
            }

            private void openLinkFromButton(String typeCall, String url, View v) {
                Intent open;
                if (typeCall != null && typeCall.equals("1")) {
                    open = new Intent(getApplicationContext(), WebViewActivity.class);
                    open.putExtra("target", url);
                } else {
                    open = new Intent(Intent.ACTION_VIEW);
                    open.setData(Uri.parse(url));
                }
                startActivity(open);
            }

            private static void closeAlert(DialogInterface dialog, int which) {
                dialog.cancel();
            }

            // Passes the broadcast's idtrx to StrukTransaksi as kodedata, then closes the dialog.
            private void openReceipt(Intent intent, DialogInterface dialog, int which) {
                Intent _intent = new Intent(getApplicationContext(), StrukTransaksi.class);
                _intent.putExtra("kodedata", intent.getStringExtra("idtrx"));
                startActivity(_intent);
                dialog.cancel();
            }

            private static void closeAlertFromDialog(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        // A registration failure is only logged, and in that case no alert dialogs appear until a
        // later resume succeeds.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(resultReceiver, new IntentFilter(getPackageName() + ".updsts"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(this, resultReceiver, new IntentFilter(getPackageName() + ".updsts"), ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception e) {
            Log.e("exxx","Gagal error",e);
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both form spinners share this listener and are told apart by id. The position is stored
        // one-based, so the third entry becomes "3". Child 0 is the view showing the current
        // selection, which is why it is recoloured.
        Spinner spinner = (Spinner) parent;
        if(spinner.getId() == R.id.hari)
        {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.pilihan_dark2));
            dayOfWeek = String.valueOf(position+1);
        }
        else if(spinner.getId() == R.id.tanggal)
        {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.pilihan_dark2));
            dayOfMonth = String.valueOf(position+1);
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    @Override
    public void onListLoaded(JSONObject respond, String tujuan, String namaSchedule, String namaProvider) {
        int total = 0;
        try {
            // A page is accepted only when ApiClient2.isValidJson approves "0101" and "1001" is
            // positive. "1001" becomes total, "0110" becomes totalCount, and "0111" becomes the
            // header text.
            if (new ApiClient2().isValidJson(respond.getString("0101")) && respond.getInt("1001") > 0) {
                String resp = respond.getString("0111");
                total = respond.getInt("1001");
                totalCount = respond.getInt("0110");
                TextView header = findViewById(R.id.asda_tot);
                header.setText(resp);
                // small pages replace the list, larger ones are appended
                if (totalCount <= 20) {
                    // Example: a page with totalCount 20 replaces the list and the adapter. A
                    // later page with totalCount 40 is appended to the same list and adapter, and
                    // the setAdapter call at the end is skipped.
                    items = new ArrayList();
                    adapter = new TrxListAdapter(this, items);
                    lastShownCount = 0;
                }
                JSONArray records = respond.getJSONArray("0101");
                if (records.length() > 0) {
                    for (int j=0; j<records.length();j++) {
                        JSONObject rs = records.getJSONObject(j);
                        // Each row copies the record's fields under the keys that the adapter and
                        // the row menu read. infotujuan is stored twice, as keterangan and as
                        // pesancp, which is the text the copy action uses. A missing field throws
                        // and ends the rest of the page.
                        HashMap map = new HashMap();
                        map.put("iddata", rs.getString("id"));
                        map.put("kodereseller", rs.getString("kode_reseller"));
                        map.put("keterangan", rs.getString("infotujuan"));
                        map.put("pesancp", rs.getString("infotujuan"));
                        map.put("jenisjadwal", rs.getString("jenistxt"));
                        map.put("waktujadwal", rs.getString("infowaktu"));
                        map.put("jenis", rs.getString("jenis"));
                        map.put("frekuensi", rs.getString("frekuensi"));
                        map.put("tanggal", rs.getString("tanggal"));
                        map.put("tgl", rs.getString("tgl"));
                        map.put("hari", rs.getString("hari"));
                        map.put("status", rs.getString("status"));
                        map.put("kodeproduk", rs.getString("kodeproduk"));
                        map.put("tujuan", rs.getString("tujuan"));
                        map.put("qty", rs.getString("qty"));
                        map.put("enduser", rs.getString("enduser"));
                        map.put("namaproduk", rs.getString("namaproduk"));
                        map.put("namaprovider", rs.getString("namaprovider"));
                        map.put("descnotujuan", rs.getString("descnotujuan"));
                        map.put("textnoenduser", rs.getString("textnoenduser"));
                        map.put("textqty", rs.getString("textqty"));
                        items.add(map);
                    }
                }
            }
            else {
                // An empty result clears the list and shows data_not_found. totalCount goes back
                // to 0, so the new adapter is attached below.
                items = new ArrayList();
                totalCount = 0;
                adapter = new TrxListAdapter(this, items);
                TextView header = findViewById(R.id.asda_tot);
                header.setText(getString(R.string.data_not_found));
            }
        }catch(JSONException jsonEx){
            Log.e("exxx","Gagal error",jsonEx);
        }
        // row that loads the next page when tapped
        if(totalCount>0 && totalCount<total){
            // Example: totalCount 20 of total 45 adds the placeholder, and onItemClicked
            // recognises it by the "showmore" text in trx_list_id2. totalCount 45 of 45, or
            // totalCount 0, adds none.
            HashMap map2 = new HashMap();
            map2.put("iddata", "showmore");
            map2.put("kodereseller", "");
            map2.put("keterangan", "");
            map2.put("keterangan2", "");
            map2.put("pesancp", "");
            map2.put("jenisjadwal", getString(R.string.show_more));
            map2.put("waktujadwal", "");
            map2.put("jenis", "");
            map2.put("frekuensi", "");
            map2.put("tanggal", "");
            map2.put("tgl", "");
            map2.put("hari", "");
            map2.put("status", "");
            map2.put("kodeproduk", "");
            map2.put("tujuan", "");
            map2.put("qty", "");
            map2.put("enduser", "");
            map2.put("namaproduk", "");
            map2.put("namaprovider", "");
            map2.put("descnotujuan", "");
            map2.put("textnoenduser", "");
            map2.put("textqty", "");
            items.add(map2);
        }
        adapter.notifyDataSetChanged();
        // The listeners are set again on every load so the click handler captures this reply's
        // filter strings.
        listView.setOnItemLongClickListener((parent, view, position, id) -> onItemLongClicked(parent,view,position,id));
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClicked(tujuan,namaSchedule,namaProvider,parent,view,position,id));
        if(totalCount<=20) {
            listView.setAdapter(adapter);
        }
    }
    /**
     * Copies the text shown in the row's trx_list_pesan2 view. Returning true marks the long press
     * as handled.
     */
    private boolean onItemLongClicked(AdapterView<?> parent, View view, int position, long id) {
        ClipboardManager clipboard;
        ClipData clip;
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        TextView pesancopy = view.findViewById(R.id.trx_list_pesan2);
        String _pesan = pesancopy.getText().toString();
        clip = ClipData.newPlainText("dikopi", _pesan);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), _pesan + " " + getApplicationContext().getString(R.string.label_dicopy), Toast.LENGTH_SHORT).show();
        return true;
    }
    /**
     * tujuan, namaSchedule and namaProvider hold the three filter strings of the loaded list, as
     * loadSchedules names them. The show-more call sends totalCount as the offset, followed by the
     * same three filters.
     */
    private void onItemClicked(String tujuan, String namaSchedule, String namaProvider, AdapterView<?> parent, View view, int position, long id) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        ArrayList items2 = items;
        TextView pesanid = view.findViewById(R.id.trx_list_id2);
        String _pesanid = pesanid.getText().toString();
        HashMap map = (HashMap) items2.get(position);
        if (_pesanid.equals("showmore")) {
            loadSchedules(Integer.toString(totalCount), tujuan, namaSchedule, namaProvider);
            // The placeholder is removed only when this totalCount was not already requested.
            // lastShownCount then records it, so a repeat request for the same offset leaves the
            // list as it is.
            if (lastShownCount != totalCount) {
                items.remove(position);
            }
            lastShownCount = totalCount;
            adapter.notifyDataSetChanged();
        } else {
            TextView anchor = view.findViewById(R.id.privatlabel_main);
            PopupMenu popupMenu = new PopupMenu(this.getApplicationContext(), anchor);
            // Status "9" and status "1" each get their own menu resource. Any other status gets
            // the general one.
            if (Objects.equals(map.get("status"), "9")) {
                popupMenu.getMenuInflater().inflate(R.menu.popup_trx_active, popupMenu.getMenu());
            } else if (Objects.equals(map.get("status"), "1")) {
                popupMenu.getMenuInflater().inflate(R.menu.popup_trx_paused, popupMenu.getMenu());
            } else {
                popupMenu.getMenuInflater().inflate(R.menu.popup_trx_menu, popupMenu.getMenu());
            }
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(menuItem -> onItemMenuSelected(items2, position, menuItem));
        }
    }
    /**
     * Handles the row popup: copy puts pesancp on the clipboard, edit reopens the form from the
     * row's stored fields, and the remaining items send an action code for the row's iddata.
     * Unknown items still return true.
     */
    private boolean onItemMenuSelected(ArrayList items2, int position, MenuItem menuItem) {
        HashMap m = (HashMap) items2.get(position);
        if (menuItem.getItemId() == R.id.copy) {
            ClipboardManager clipboard;
            ClipData clip;
            clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String _pesan = (String) m.get("pesancp");
            clip = ClipData.newPlainText("dikopi", _pesan);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), _pesan+" "+getApplicationContext().getString(R.string.label_dicopyadd), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (menuItem.getItemId() == R.id.edit) {
            String _iddata = (String) m.get("iddata");
            String _kodeproduk = (String) m.get("kodeproduk");
            String _namaprovider = (String) m.get("namaprovider");
            String _namaproduk = (String) m.get("namaproduk");
            String _tujuan = (String) m.get("tujuan");
            String _qty = (String) m.get("qty");
            String _enduser = (String) m.get("enduser");
            String _descnotujuan = (String) m.get("descnotujuan");
            String _titleqty = (String) m.get("textqty");
            String _titlenoenduser = (String) m.get("textnoenduser");
            // jenis becomes the mode argument, so a non-empty value opens the form in edit mode.
            // requireNonNull throws at once when the row lacks it.
            String _jenis = (String) m.get("jenis");
            Objects.requireNonNull(_jenis);
            String _freq = (String) m.get("frekuensi");
            String _tanggal = (String) m.get("tanggal");
            String _tgl = (String) m.get("tgl");
            String _hari = (String) m.get("hari");
            showScheduleForm(_iddata, _kodeproduk, _namaprovider, _namaproduk, _tujuan, _qty, _enduser, _descnotujuan,_titleqty,_titlenoenduser,_jenis,_freq,_tanggal,_tgl,_hari);
            return true;
        }
        if (menuItem.getItemId() == R.id.hapus) {
            // scheduleId is set before the confirmation because confirmDeleteSchedule takes no row
            // argument and sends the field's value.
            scheduleId = (String) m.get("iddata");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.action_delete);
            builder.setMessage(R.string.are_you_sure);
            builder.setPositiveButton(R.string.yes_pot, (dialogInterface, which) -> confirmDeleteSchedule(dialogInterface, which));
            builder.setNegativeButton(R.string.no_pot, (dialogInterface, which) -> cancelDeleteDialog(dialogInterface, which));
            builder.show();
            return true;
        }
        // These two actions send "A" or "N" without any confirmation.
        if (menuItem.getItemId() == R.id.aktifjadwal) {
            scheduleId = (String) m.get("iddata");
            requestScheduleAction("A", scheduleId);
            return true;
        }
        if (menuItem.getItemId() == R.id.jedaselama) {
            scheduleId = (String) m.get("iddata");
            requestScheduleAction("N", scheduleId);
            return true;
        }
        return true;
    }
    private void confirmDeleteSchedule(DialogInterface dialogInterface, int which) {
        requestScheduleAction("D", scheduleId);
    }
    private static void cancelDeleteDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
    /**
     * Shows a non-cancellable progress dialog, then runs ScheduleActionRequest. The reply goes to
     * handleTrxResultWithFlag together with the action code.
     */
    private void requestScheduleAction(String actionCode, String scheduleId){
        AlertDialog.Builder progressBuilder = new AlertDialog.Builder(JadwalTrxActivity.this);
        progressBuilder.setCancelable(false);
        progressBuilder.setView(R.layout.cool_progress_bar);
        AlertDialog progressBar = progressBuilder.create();
        this.runOnUiThread(progressBar::show);

        ApiClient apiClient = new ApiClient();
        apiClient.execute(new ScheduleActionRequest(actionCode, scheduleId),respond -> handleTrxResultWithFlag(progressBar,actionCode,respond));
    }
    /**
     * Keeps its own copies of the action code and id, so later changes to the scheduleId field do
     * not affect a request already created.
     */
    private class ScheduleActionRequest implements Callable {
        private final String actionCode;
        private final String scheduleId;

        public ScheduleActionRequest(String actionCode, String scheduleId) {
            this.actionCode=actionCode;
            this.scheduleId=scheduleId;
        }

        @Override
        public JSONObject call() {
            ApiRequester apiRequester = new ApiRequester();
            String userId = session.getUserId();
            String authToken = session.getToken();
            String secretKey = session.getToken();
            String regID = PreferenceManager.getDefaultSharedPreferences(JadwalTrxActivity.this.getApplicationContext()).getString("regID","");

            int cellId = 0;
            int lac = 0;
            String strG = "", strC = "";
            if (ContextCompat.checkSelfPermission(JadwalTrxActivity.this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(JadwalTrxActivity.this.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) JadwalTrxActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                switch (telephonyManager.getPhoneType()) {
                    case TelephonyManager.PHONE_TYPE_CDMA:
                        break;
                    case TelephonyManager.PHONE_TYPE_GSM:
                        String networkOperator = telephonyManager.getNetworkOperator();
                        if (networkOperator != null && !networkOperator.isEmpty()) {
                            if (Build.VERSION.SDK_INT >Build.VERSION_CODES.P) {
                                List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                                for (int i = 0; cellInfoList != null && i < cellInfoList.size(); i++) {
                                    if (cellInfoList.get(i) instanceof CellInfoGsm) {
                                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfoList.get(i);
                                        if (cellInfoGsm.getCellIdentity().getCid() != CellInfo.UNAVAILABLE && cellInfoGsm.getCellIdentity().getLac() != CellInfo.UNAVAILABLE) {

                                            cellId = cellInfoGsm.getCellIdentity().getCid();
                                            lac = cellInfoGsm.getCellIdentity().getLac();
                                            strG = cellInfoGsm.getCellIdentity().getMncString();
                                            strC = cellInfoGsm.getCellIdentity().getMccString();
                                            if(strG==null){
                                                strG="";
                                            }
                                            if(strC==null){
                                                strC="";
                                            }
                                        }
                                    }
                                }
                            } else { //deprecated
                                GsmCellLocation loc = (GsmCellLocation) telephonyManager.getCellLocation();
                                if (loc != null) {
                                    cellId = loc.getCid();
                                    lac = loc.getLac() & 0xffff;
                                    if (networkOperator.length() >= 3) {
                                        strC = networkOperator.substring(0, 3);
                                        strG = networkOperator.substring(3);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
            String sCellId = Integer.toString(cellId);
            String sLac = Integer.toString(lac);

            Map<String, String> output = new HashMap();
            String encSession = "";
            String encReqSession = "";
            String encRegID = "";
            String encScheduleId = "";
            String encAction = "";
            CryptoHelper ch = new CryptoHelper();
            try {
                encSession = CryptoHelper.encode(ch.encrypt(userId, ""));
                encReqSession = CryptoHelper.encode(ch.encrypt(userId, secretKey));
                encRegID = CryptoHelper.encode(ch.encrypt(regID, ""));
                if(authToken!=null && !authToken.isEmpty()){authToken = CryptoHelper.encode(ch.encrypt(authToken, secretKey));}
                if(scheduleId!=null && !scheduleId.isEmpty()){encScheduleId = CryptoHelper.encode(ch.encrypt(scheduleId, secretKey));}
                if(actionCode!=null && !actionCode.isEmpty()){encAction = CryptoHelper.encode(ch.encrypt(actionCode, secretKey));}
                sCellId = CryptoHelper.encode(ch.encrypt(sCellId, ""));
                sLac = CryptoHelper.encode(ch.encrypt(sLac, ""));
                if(!strC.isEmpty()){
                    strC = CryptoHelper.encode(ch.encrypt(strC, ""));
                }
                if(!strG.isEmpty()){
                    strG = CryptoHelper.encode(ch.encrypt(strG, ""));
                }
            } catch (Exception e) {
                Log.e("exxx","Gagal error",e);
            }
            // Only the action code, the id, the session and the device data are sent. "D0001" is
            // "1001s" here, and the encrypted action code goes under "0101".
            output.put("D0001", "1001s");
            output.put("1001", encSession);
            output.put("1011", encReqSession);
            output.put("1110", authToken);
            output.put("0101", encAction);
            output.put("k001", encScheduleId);
            output.put("1111", encRegID);
            output.put("2020", sCellId);
            output.put("2121", sLac);
            output.put("2222", strC);
            output.put("1212", strG);
            output.put("K0101",setting.appKey);
            output.put("N0101",setting.appName);
            output.put("N0111",setting.appCode);
            output.put("V1001","12");
            output.put("V1002","85");
            output.put("V1003","1");
            output.put("V1004","85.1");

            lastResponse = apiRequester.post(setting.serverUrl, output);
            return lastResponse;
        }
    }
    private static void cancelWarningDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
    /**
     * Shows a "01" reply to a row action. OK closes only this dialog.
     */
    private void showWarningDialog(AlertDialog progressBar, String pesan) {
        progressBar.dismiss();
        SpannableString spannableString = new SpannableString(pesan);
        Linkify.addLinks(spannableString,Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_form_alert)
                .setMessage(spannableString)
                .setPositiveButton("OK", (dialog, which) -> cancelWarningDialog(dialog,which));
        Dialog infoDialog = builder.create();
        infoDialog.show();
        View msg = infoDialog.findViewById(android.R.id.message);
        if (msg instanceof TextView) {
            ((TextView) msg).setTextIsSelectable(true);
            ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Routes replies the same way as handleTrxResult, but success goes to showConfirmDialog with
     * the action code so a delete can also close the form. The other outcomes use the Warning,
     * Market, Logout and Info dialogs.
     */
    private void handleTrxResultWithFlag(AlertDialog progressBar, String actionCode, JSONObject respond){
        try {
            CryptoHelper ch = new CryptoHelper();
            if(respond!=null && !respond.isNull("0001") && !respond.isNull("saldo")){
                String resp = respond.getString("0001");
                viewModel.update("user",userColumns(respond),"1");
                if(resp.equals("00")){
                    try{
                        String _pesan = new String(ch.decrypt(respond.getString("0101"),""));
                        String _judul = new String(ch.decrypt(respond.getString("1001"),""));
                        runOnUiThread(() -> showConfirmDialog(progressBar, _pesan, _judul, actionCode));
                    }
                    catch(Exception ex){
                        Log.e("exxx","Gagal error", ex);
                        runOnUiThread(() -> showInfoDialog(progressBar, getApplicationContext().getString(R.string.server_error)));
                    }
                }
                else if(resp.equals("01")){
                    try{
                        String pesan = (!respond.isNull("0101")) ? new String(ch.decrypt(respond.getString("0101"),"")) : getApplicationContext().getString(R.string.server_error);
                        runOnUiThread(() -> showWarningDialog(progressBar, pesan));
                    }
                    catch(Exception ex){
                        Log.e("exxx","Gagal error", ex);
                        runOnUiThread(() -> showInfoDialog(progressBar, getApplicationContext().getString(R.string.server_error)));
                    }
                }
                else {
                    runOnUiThread(() -> showInfoDialog(progressBar, getApplicationContext().getString(R.string.server_error)));
                }
            }
            else if(respond!=null && !respond.isNull("0101") && !respond.isNull("0102") && !respond.isNull("0103")){
                String _judul = new String(ch.decrypt(respond.getString("0101"),""));
                String _pesan = new String(ch.decrypt(respond.getString("0102"),""));
                String link = new String(ch.decrypt(respond.getString("0103"),""));
                runOnUiThread(() -> showMarketDialog(progressBar,_pesan,_judul,link));
            }
            else if(respond!=null && !respond.isNull("0001") && !respond.isNull("0101") && !respond.isNull("0102")) {
                if (respond.getString("0001").equals("04")) {
                    String btn = new String(ch.decrypt(respond.getString("0101"), ""));
                    String body = new String(ch.decrypt(respond.getString("0102"), ""));
                    runOnUiThread(() -> showLogoutDialog(progressBar,btn, body));
                }
                else {
                    runOnUiThread(() -> showInfoDialog(progressBar, getApplicationContext().getString(R.string.server_error)));
                }
            }
            else {
                String pesan = (respond != null && !respond.isNull("0101")) ? new String(ch.decrypt(respond.getString("0101"), "")) : getApplicationContext().getString(R.string.server_error);
                runOnUiThread(() -> showInfoDialog(progressBar, pesan));
            }
        }
        catch(Exception ex){
            Log.e("exxx","Gagal error", ex);
            runOnUiThread(() -> showInfoDialog(progressBar, getApplicationContext().getString(R.string.server_error)));
        }
    }

    /**
     * Success after saving a schedule. OK runs dismissAndRefresh, which also closes the form.
     */
    private void showOkDialog(AlertDialog progressBar, String pesan, String judul) {
        progressBar.dismiss();
        SpannableString spannableString = new SpannableString(pesan);
        Linkify.addLinks(spannableString,Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(judul)
                .setMessage(spannableString)
                .setPositiveButton("OK", (dialog, which) -> dismissAndRefresh(dialog,which));
        Dialog infoDialog = builder.create();
        infoDialog.show();
        View msg = infoDialog.findViewById(android.R.id.message);
        if (msg instanceof TextView) {
            ((TextView) msg).setTextIsSelectable(true);
            ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void dismissAndRefresh(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        // detailDialog is set here, because the save path always starts from the form's save
        // button.
        detailDialog.dismiss();
        this.loadSchedules("0", "", "", "");
    }

    /**
     * Same store prompt as showMarketRetryDialog, reached from action replies.
     */
    private void showMarketDialog(AlertDialog progressBar, String pesan, String judul, String link) {
        progressBar.dismiss();
        SpannableString spannableString = new SpannableString(pesan);
        Linkify.addLinks(spannableString,Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Dialog retryDialog = builder.setTitle(judul)
                .setMessage(spannableString)
                .setPositiveButton(link, (dialog, id) -> openStoreListing(dialog,id) )
                .create();
        retryDialog.show();
        View msg = retryDialog.findViewById(android.R.id.message);
        if (msg instanceof TextView) {
            ((TextView) msg).setTextIsSelectable(true);
            ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void openStoreListing(DialogInterface dialog, int id) {
        dialog.cancel();
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Re-login prompt for action replies. It reuses logoutFromPrompt.
     */
    private void showLogoutDialog(AlertDialog progressBar, String btn, String body) {
        progressBar.dismiss();
        SpannableString spannableString = new SpannableString(body);
        Linkify.addLinks(spannableString,Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(btn)
                .setMessage(spannableString)
                .setPositiveButton(R.string.relogin_pot, (dialog, which) -> logoutFromPrompt(dialog, which));
        Dialog infoDialog = builder.create();
        infoDialog.show();
        View msg = infoDialog.findViewById(android.R.id.message);
        if (msg instanceof TextView) {
            ((TextView) msg).setTextIsSelectable(true);
            ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Fallback for action replies that matched no other shape. OK closes only this dialog.
     */
    private void showInfoDialog(AlertDialog progressBar, String pesan) {
        progressBar.dismiss();
        SpannableString spannableString = new SpannableString(pesan);
        Linkify.addLinks(spannableString,Linkify.WEB_URLS);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_form_alert)
                .setMessage(spannableString)
                .setPositiveButton("OK", (dialog, which) -> cancelInfoDialog(dialog,which));
        Dialog infoDialog = builder.create();
        infoDialog.show();
        View msg = infoDialog.findViewById(android.R.id.message);
        if (msg instanceof TextView) {
            ((TextView) msg).setTextIsSelectable(true);
            ((TextView) msg).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void cancelInfoDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Each tile handler passes the code its tile was registered with in onCreate to
     * menuRouter.openMenuByCode. A code changed in only one of the two places would make the hide
     * loop and the click target disagree.
     */
    private void onTile451486Clicked(View view) {
        menuRouter.openMenuByCode("451486");
    }

    private void onTile451485Clicked(View view) {
        menuRouter.openMenuByCode("451485");
    }

    private void onTile451489Clicked(View view) {
        menuRouter.openMenuByCode("451489");
    }

    private void onTile495432Clicked(View view) {
        menuRouter.openMenuByCode("495432");
    }

    private void onTile451488Clicked(View view) {
        menuRouter.openMenuByCode("451488");
    }

    private void onTile163915Clicked(View view) {
        menuRouter.openMenuByCode("163915");
    }

    private void onTile25932Clicked(View view) {
        menuRouter.openMenuByCode("25932");
    }

    private void onTile29169Clicked(View view) {
        menuRouter.openMenuByCode("29169");
    }

    private void onTile25933Clicked(View view) {
        menuRouter.openMenuByCode("25933");
    }

    private void onTile25934Clicked(View view) {
        menuRouter.openMenuByCode("25934");
    }

    private void onTile26167Clicked(View view) {
        menuRouter.openMenuByCode("26167");
    }

    private void onTile159355Clicked(View view) {
        menuRouter.openMenuByCode("159355");
    }

    private void onTile25936Clicked(View view) {
        menuRouter.openMenuByCode("25936");
    }

    private void onTile355599Clicked(View view) {
        menuRouter.openMenuByCode("355599");
    }

    private void onTile163914Clicked(View view) {
        menuRouter.openMenuByCode("163914");
    }

    private void onTile463194Clicked(View view) {
        menuRouter.openMenuByCode("463194");
    }

    private void onTile495784Clicked(View view) {
        menuRouter.openMenuByCode("495784");
    }

    private void onTile455223Clicked(View view) {
        menuRouter.openMenuByCode("455223");
    }

    private void onTile455230Clicked(View view) {
        menuRouter.openMenuByCode("455230");
    }

    private void onTile455231Clicked(View view) {
        menuRouter.openMenuByCode("455231");
    }

    private void onTile455232Clicked(View view) {
        menuRouter.openMenuByCode("455232");
    }

    private void onTile455233Clicked(View view) {
        menuRouter.openMenuByCode("455233");
    }

    private void onTile455234Clicked(View view) {
        menuRouter.openMenuByCode("455234");
    }

    private void onTile455235Clicked(View view) {
        menuRouter.openMenuByCode("455235");
    }

    private void onTile455236Clicked(View view) {
        menuRouter.openMenuByCode("455236");
    }

    private void onTile455237Clicked(View view) {
        menuRouter.openMenuByCode("455237");
    }

    private void onTile25935Clicked(View view) {
        menuRouter.openMenuByCode("25935");
    }

    private void onTile25937Clicked(View view) {
        menuRouter.openMenuByCode("25937");
    }

    private void onTile25938Clicked(View view) {
        menuRouter.openMenuByCode("25938");
    }

    /**
     * Like the others, this handler opens only the code given here; the visibility of its tile was
     * decided by the loop in onSessionLoaded.
     */
    private void onTile25939Clicked(View view) {
        menuRouter.openMenuByCode("25939");
    }

    private void onTile29171Clicked(View view) {
        menuRouter.openMenuByCode("29171");
    }

    private void onTile104387Clicked(View view) {
        menuRouter.openMenuByCode("104387");
    }

    private void onTile159423Clicked(View view) {
        menuRouter.openMenuByCode("159423");
    }

    private void onTile159424Clicked(View view) {
        menuRouter.openMenuByCode("159424");
    }

    private void onTile260896Clicked(View view) {
        menuRouter.openMenuByCode("260896");
    }

    private void onTile332878Clicked(View view) {
        menuRouter.openMenuByCode("332878");
    }

    private void onTile332880Clicked(View view) {
        menuRouter.openMenuByCode("332880");
    }

    /**
     * Last tile handler, bound to layout_p47a. Its code matches the MenuItem2 created for that
     * layout.
     */
    private void onTile332882Clicked(View view) {
        menuRouter.openMenuByCode("332882");
    }
}
