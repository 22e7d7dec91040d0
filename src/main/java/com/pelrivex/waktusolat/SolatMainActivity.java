/*
 * Runs the app's main prayer-time screen: it reads today's row for the stored zone from the local
 * waktusolat table, shows each time, marks the current period and the next start time, and draws a
 * qibla needle on a sensor compass. On a first run, with no zone stored, non-cancelable dialogs
 * walk through negeri, kawasan and place; the last pick stores the zone, schedules repeating
 * alarms and fetches the timetable. Fresh data reaches the screen through the UPDATE_UI broadcast,
 * which myReceiver turns into init and updateview calls, while isUpdating keeps updateview from
 * refilling blanked rows during a fetch. Other screens pass work to it through one-shot preference
 * flags that onResume reads and clears, and location work runs through RxJava subscriptions held
 * in one composite. A sliding side menu lists shortcuts to other screens, installed plugins and
 * remote-config campaigns, and the share menu captures part of the layout as an image.
 */
package com.pelrivex.waktusolat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pelrivex.waktusolat.activity.QuranActivity;
import com.pelrivex.waktusolat.activity.WebActivity;
import com.pelrivex.waktusolat.rx.HiddenPreferences;
import com.pelrivex.waktusolat.rx.LocationDisabledException;
import com.pelrivex.waktusolat.rx.LocationPreferences;
import com.pelrivex.waktusolat.rx.LocationRepository;
import com.pelrivex.waktusolat.rx.LocationService;
import com.pelrivex.waktusolat.rx.LocationTimeoutException;
import com.pelrivex.waktusolat.util.Version;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Extends BaseCompatActivity, from which it inherits mFirebaseRemoteConfig (read in setGridIcons)
 * and the updateAds, updateCampaign and rewarded-video methods it overrides near the end. Much of
 * the state below is written by one method and read by another across lifecycle callbacks, so the
 * field comments name the writers and readers.
 */
public class SolatMainActivity extends BaseCompatActivity {

    /**
     * Request code for the storage permission prompt raised by checkNeededPermission;
     * onRequestPermissionsResult compares against it to decide between starting ShareTask and
     * showing the refusal toast.
     */
    public static final int PERMISSION_STORAGE = 101;
    private static final String TAG = "waktusolat";

    private static PendingIntent pendingIntent;
    static final int pick_calendar_request = 1;
    static final int pick_kawasan_request = 0;

    private TextView imsak_time, subuh_time, syuruk_time, dhuha_time;
    private TextView zohor_time, asar_time, maghrib_time, isya_time;
    private TextView txtCityName, txtWeekDay, txtDate, txtWeekDayShare, txtHijriShare;
    TextView txtDegree, txtGreg;

    private TextView textTimeSubuhShare, textTimeZohorShare, textTimeAsarShare, textTimeMaghribShare, textTimeIsyakShare;

    private LinearLayout layoutSubuhShare, layoutZohorShare, layoutAsarShare, layoutMaghribShare, layoutIsyakShare, layoutWSMShare;
    private ImageView imageCompass, imgQiblah;
    private FrameLayout headerLayoutShare;

    private RelativeLayout layout_network, layout_search_location;

    private CountDownTimer cdTimer, cdTimerLocation;
    private AlertDialog ad, updateDialog;
    private Dialog alertDialogLS;

    private AlertDialog tempatDialog, tempatDialog2;
    private AlertDialog negeriDialog, kawasanDialog;
    private AlertDialog xiaomiDialog;
    private String[] tempats;
    private String[] tempats_gps;

    private ImageButton btnShare;
    private Button btnBack;
    private SlidingMenu menuPrefs;
    private TextView textLogo;
    private CheckBox chkTravel;

    private int BNN = 0;
    /**
     * Backing list for the side-menu grid. The adapter built in addItemsRunTime wraps this same
     * list, and onClosed turns the clicked position straight into gridArray.get(posi), so code
     * that reorders or clears it must rebuild the adapter before the next click.
     */
    private ArrayList<Item> gridArray = new ArrayList<>();
    private CustomGridViewAdapter customGridAdapter;
    private GridView gridView;
    /**
     * Picasso keeps only weak references to Target objects, so the two targets created in
     * setGridIcons are parked in these fields to keep them reachable until their bitmaps arrive.
     */
    private Target mSideMenuTarget, mSideMenuTargetCampaign;

    private SolatCompass compass;
    private Kiblat mQiblah;
    private Location locc;
    private SolatDB solatdb;

    private CoordinatorLayout main_coord;

    HashMap<String, String> waktunames;
    /**
     * Filled by getKiblatFromDb with today's times reformatted, keyed by the exact waktusolat
     * column names such as imsak, subuh and zohor. updateTimeFormatInDb depends on the keys being
     * column names, because it writes each entry back using the key as the column.
     */
    HashMap<String, String> waktus;

    /**
     * Set while a timetable refresh is in flight (clearText and LocationInfoTask.onPreExecute) and
     * cleared when updateview fills the rows, when updateview finds no data offline, when
     * LocationInfoTask finishes, or when myReceiver gets an "updating" key. onCreate, onResume and
     * updateUse24jam skip updateview while it is true, so blanked fields are not refilled
     * mid-fetch.
     */
    public boolean isUpdating = false;
    /**
     * Grid position chosen in the side menu, or -1 for none. onItemClick only records it and
     * closes the menu; the OnClosedListener from setMenuPrefs launches the item and puts the value
     * back to -1, so a menu closed by swipe or back launches nothing.
     */
    private int posi = -1;
    private int cnt = 0;
    private String dto = "Hijri";
    private boolean use24jam = false;
    private boolean syncHijri = false;
    private boolean antiClockWise = false;

    private String curDegree = "0:0:0";
    /**
     * Whether the compass found a usable sensor; taken from SolatCompass at creation, re-read
     * after each compass restart in onResume, and consulted by checkKiblat to decide whether the
     * needle may show.
     */
    private boolean isSensorWorking = false;
    boolean networkResult = false;
    boolean running = false;
    private boolean isInit = true;

    private float currentDegree = 0f;
    /**
     * Qibla azimuth and its complement (360 minus the azimuth), written by runQiblahFromDb and
     * copied into the compass. A value of 0 means no qibla has been computed yet, which
     * checkKiblat reads as a reason to hide the needle.
     */
    private float currentQiblahDegree = 0f;

    boolean isMobile = false, isWifi = false;
    private float offsetQiblahDegree = 0f;

    Context ctx = null;
    private BroadcastReceiver localReceiver = null;
    HiddenPreferences mHiddenPreferences = null;
    LocationRepository mLocationRepository = null;
    /**
     * Holds the live location subscriptions. dounsubb calls clear(), which in RxJava 1
     * unsubscribes everything held but leaves the composite usable, so later location requests can
     * keep adding to it.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Location error state left by the last failed location stream. setErrorFlags writes these,
     * clearErrorFlags resets them, and the error branches of getTravelLoc, getAutoLoc and
     * getFluffyLoc read them through the has* helpers to choose between a permission prompt, a
     * resolution dialog and the settings screen.
     */
    private LocationDisabledException mLocationDisabledException;
    private boolean mPermissionError = false;
    private boolean mLocationError = false;

    /**
     * Request codes for the location settings screen, the permission prompt and the resolution
     * dialog. onActivityResult reacts to the settings and resolution codes; the permission code
     * goes out with requestLocationPermissions and comes back to onRequestPermissionsResult, which
     * runs its common steps for every code.
     */
    private final int DEFAULT_LOCATION_REQUEST_CODE = 4079;
    private final int DEFAULT_PERMISSIONS_REQUEST_CODE = 4857;
    private final int DEFAULT_RESOLUTION_REQUEST_CODE = 2540;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Build.MODEL chooses the content layout: two exact model strings get solat_main_mega, any
        // model containing the third string gets solat_main_nexus9, and every other device gets
        // solat_main. All three layouts need the same view ids, since findViews binds and uses
        // them without checking which layout was loaded.
        if (Build.MODEL.equals("GT-I9205") || Build.MODEL.equals("GT-I9200")) {
            setContentView(R.layout.solat_main_mega);
        } else if (Build.MODEL.contains("Nexus 9")) {
            setContentView(R.layout.solat_main_nexus9);
        } else {
            setContentView(R.layout.solat_main);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The overflow menu holds the share actions handled in onOptionsItemSelected, so its icon
        // is replaced by the share icon.
        toolbar.setOverflowIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_action_share_white));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The navigation button opens the side menu. menuPrefs is only created later by
        // setMenuPrefs, but the listener reads it at click time, after onCreate has finished.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_drawer);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    menuPrefs.showMenu();
                }
            });
        }

        waktunames = new HashMap<>();
        waktus = new HashMap<>();

        // The application context is what the preferences, database and static helper calls below
        // receive, rather than the activity itself.
        ctx = getApplicationContext();

        // The hidden preferences feed LocationRepository, which backs every location request
        // method further down; onResume rebuilds both if they are ever null.
        mHiddenPreferences = new HiddenPreferences(ctx);
        mLocationRepository = new LocationRepository(ctx, mHiddenPreferences);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);

        // Order matters: findViews binds chkTravel before setSettings sets it, and setMenuPrefs
        // creates menuPrefs before setGridIcons, whose initPermanentGrid ends in
        // addItemsRunTime(menuPrefs, ...) and looks up the grid view inside that menu.
        findViews();
        setSettings();
        setMenuPrefs();
        setGridIcons(true, false);

        // The compass starts with both qibla degrees at 0; runQiblahFromDb later writes the real
        // azimuth and offset straight into the compass fields. The needle stays invisible until
        // checkKiblat sees a computed value and a working sensor.
        compass = new SolatCompass(SolatMainActivity.this, currentQiblahDegree, offsetQiblahDegree, txtDegree);
        compass.arrowView = imageCompass;
        compass.arrowKiblatView = imgQiblah;
        isSensorWorking = compass.isSensorAvailable();
        imgQiblah.setVisibility(View.INVISIBLE);

        // These three settings are read once here; onResume applies later 24-hour and
        // clock-direction changes through its one-shot task flags.
        use24jam = PrefsMenu.is24jam(ctx);
        syncHijri = PrefsMenu.isSyncHijri(ctx);
        antiClockWise = PrefsMenu.isAntiClock(ctx);

        updateUseAntiClock(antiClockWise);

        String negeri = sharedPref.getString("negeri", "");
        String kawasan = sharedPref.getString("kawasan", "");
        String tempat = sharedPref.getString("tempat", "");
        // All three location keys empty means no zone has been picked, so the negeri, kawasan and
        // place dialog chain starts. Otherwise init normalises today's stored times and draws the
        // qibla, updateview fills the screen, createService schedules the repeating alarms and
        // setLotame sends the country and device id.
        if (negeri.isEmpty() && kawasan.isEmpty() && tempat.isEmpty()) {
            openNegeriDialog();
        } else {
            init();
            if (!isUpdating) {
                updateview();
            }
            createService();
            setLotame();
        }
        CariMasjidConstants.UpdateWidgetTask(ctx);
        // Network calls run only when none of the selection dialogs is open; on a first run
        // negeriDialog has just been created above, so syncing waits until a zone exists. It then
        // asks for app updates, runs either the Hijri sync or the plain database sync depending on
        // the setting, and checks whether next month's timetable is stored.
        if (negeriDialog == null && kawasanDialog == null && tempatDialog == null && tempatDialog2 == null
                && CariMasjidConstants.isNetworkAvailable(ctx)) {
            String country = sharedPref.getString("country", "malaysia");
            CommunicationUtil.getAppUpdate(ctx);
            if (syncHijri) {
                CommunicationUtil.getSyncHijri(country, ctx);
            } else {
                CommunicationUtil.getSyncDB(country, ctx);
            }
            checkNextMonth(ctx);
        }

        // Created once here; onResume registers it for the UPDATE_UI action and onPause
        // unregisters it, so UI broadcasts reach this activity only between those two callbacks.
        localReceiver = new myReceiver(this);

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new Instance ID token
                        task.getResult().getToken();
                    }
                });

        // Subscribes to the campaign topic; openUrlCampaign handles the extras when the launching
        // intent came from such a notification.
        FirebaseMessaging.getInstance().subscribeToTopic("CampaignNotification");
        openUrlCampaign();
    }


    /**
     * Opens the campaign URL passed in the push notification extras
     */
    public void openUrlCampaign() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Both flags default to false, so a normal launch, or a push that sets only one of
            // them, opens nothing; only when both are true is launchUrl handed to an ACTION_VIEW
            // intent.
            boolean fromPushNotificationCampaign = extras.getBoolean("fromPushNotificationCampaign", false);
            boolean needLaunchWeb = extras.getBoolean("needLaunchWeb", false);
            String launchUrl = extras.getString("launchUrl");
            if(fromPushNotificationCampaign && needLaunchWeb) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(launchUrl));
                startActivity(i);
            }
        }
    }


    /**
     * Creates grid items on side menu
     */
    private void addItemsRunTime(final SlidingMenu v, final boolean mShowBanner, final boolean mShowBanner2) {
        gridView = v.findViewById(R.id.grid_view_settings);
        // A fresh adapter is built on every call and bound to the shared gridArray, so callers
        // first rebuild the list and then call this to make the grid show it. The two banner flags
        // pass through to the adapter unchanged.
        customGridAdapter = new CustomGridViewAdapter(SolatMainActivity.this, R.layout.row_grid, gridArray, mShowBanner, mShowBanner2);
        gridView.setAdapter(customGridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click only records the position and closes the menu; the OnClosedListener
                // installed in setMenuPrefs starts the activity once the menu has finished
                // closing.
                posi = position;
                v.showContent();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the side menu if it is open; otherwise the task is moved to the
        // background instead of finishing, so this activity and its state stay alive.
        if (menuPrefs.isMenuShowing()){
            menuPrefs.showContent();
        }else {
            try {
                moveTaskToBack(true);
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void setLotame() {
        // Runs only with a network. The device id comes from mobile_device_id; when none is stored
        // a random UUID is generated for this call, and the method itself writes nothing back to
        // preferences.
        if (CariMasjidConstants.isNetworkAvailable(ctx))
        {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
            String country = sharedPref.getString("country", "malaysia");
            String id = sharedPref.getString("mobile_device_id", "");
            if(TextUtils.isEmpty(id)){
                id = UUID.randomUUID().toString();
            }
            CommunicationUtil.syncLotame(country, id, ctx);
        }
    }

    private void setMenuPrefs() {
        // configure the SlidingMenu
        menuPrefs = new SlidingMenu(this);
        menuPrefs.setMode(SlidingMenu.LEFT);
        menuPrefs.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menuPrefs.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menuPrefs.setMenu(R.layout.settings_grid_layout);
        menuPrefs.setShadowWidthRes(R.dimen.shadow_width);
        menuPrefs.setShadowDrawable(R.drawable.shadow);
        menuPrefs.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menuPrefs.setSlidingEnabled(true);

        // Launching happens here rather than in the grid click so the new screen opens after the
        // menu closes. Each launched intent gets the source tag, the two theme colour strings, the
        // theme number and the Hijri offset as extras; any launch failure is only logged, and posi
        // is reset whatever happens.
        menuPrefs.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                try {
                    if (posi != -1) {
                        Intent intent = gridArray.get(posi).getIntent();
                        intent.putExtra("sourceActivity", "waktusolat");
                        SharedPreferences sharedPref126 = PreferenceManager.getDefaultSharedPreferences(ctx);
                        String headerColor = sharedPref126.getString("preference_theme_value", "");
                        String backColor = sharedPref126.getString("preference_theme_desc", "");
                        int theme = PrefsMenu.getTheme(ctx);
                        int offset = PrefsMenu.getHijriOffset(ctx);
                        intent.putExtra("headerColor", headerColor);
                        intent.putExtra("backColor", backColor);
                        intent.putExtra("themeColor",theme);
                        intent.putExtra("offset",offset);
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                posi = -1;
            }
        });

        // Starts with the content shown and the menu hidden. updateCampaign calls this method
        // again, which builds a new SlidingMenu and attaches it to the activity.
        menuPrefs.showContent();
    }

    private void setSettings() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Seeds defaults on each start; an empty country is stored as malaysia.
        String country = sharedPref.getString("country", "");
        if(country.isEmpty()){
            sharedPref.edit().putString("country", "malaysia")
                    .apply();
        }
        // For Indonesia, a stored negeri of "Jakarta Raya" is renamed to "Jakarta", the same name
        // getkodkawasanindonesia writes as its default.
        if(country.toLowerCase().equals("indonesia")){
            String negeri = sharedPref.getString("negeri", "");
            if(!negeri.isEmpty() && negeri.equals("Jakarta Raya")){
                sharedPref.edit().putString("negeri", "Jakarta")
                        .apply();
            }
        }

        // Each of the five reminder keys is checked on its own; any that is empty gets the value
        // "5" with the description "5 minutes", and keys the user already set are left alone.
        if (sharedPref.getString("reminder_subuh", "").isEmpty()){
            sharedPref.edit().putString("reminder_subuh_desc", "5 minutes")
                    .putString("reminder_subuh", "5")
                    .apply();
        }
        if (sharedPref.getString("reminder_zohor", "").isEmpty()){
            sharedPref.edit().putString("reminder_zohor_desc", "5 minutes")
                    .putString("reminder_zohor", "5")
                    .apply();
        }
        if (sharedPref.getString("reminder_asar", "").isEmpty()){
            sharedPref.edit().putString("reminder_asar_desc", "5 minutes")
                    .putString("reminder_asar", "5")
                    .apply();
        }
        if (sharedPref.getString("reminder_maghrib", "").isEmpty()){
            sharedPref.edit().putString("reminder_maghrib_desc", "5 minutes")
                    .putString("reminder_maghrib", "5")
                    .apply();
        }
        if (sharedPref.getString("reminder_isya", "").isEmpty()){
            sharedPref.edit().putString("reminder_isya_desc", "5 minutes")
                    .putString("reminder_isya", "5")
                    .apply();
        }
        // With no provider chosen, the provider key defaults to the key_JAKIM string resource, the
        // same value doSyncHijriResult2 compares against before it refetches timetables.
        if(sharedPref.getString("key_provider_selected", "").isEmpty()){
            sharedPref.edit().putString("key_provider_selected", getResources().getString(R.string.key_JAKIM))
                    .apply();
        }

        // Travel mode is paired with automatic location here: if travel is on while auto location
        // is off, auto location is switched back on.
        boolean auto_location = sharedPref.getBoolean(ctx.getString(R.string.preference_auto_location), true);
        boolean usingTravel = PrefsLocation.getTravel(ctx);
        if(usingTravel && !auto_location){
            sharedPref.edit().putBoolean(ctx.getString(R.string.preference_auto_location), true).apply();
        }
        // The checkbox mirrors the stored travel flag. Its click listener is removed before
        // setChecked and reinstalled by setTravelOnClick; the same sequence is used wherever
        // chkTravel is changed from code.
        if(usingTravel){
            chkTravel.setOnClickListener(null);
            chkTravel.setChecked(true);
            setTravelOnClick();
        }else{
            chkTravel.setOnClickListener(null);
            chkTravel.setChecked(false);
            setTravelOnClick();
        }
    }

    public void setTravelInfo() {
        // Re-syncs the checkbox with the stored travel flag; myReceiver calls this for the
        // "travelinfo" key.
        if(PrefsLocation.getTravel(ctx)){
            chkTravel.setOnClickListener(null);
            chkTravel.setChecked(true);
            setTravelOnClick();
        }else{
            chkTravel.setOnClickListener(null);
            chkTravel.setChecked(false);
            setTravelOnClick();
        }
    }

    public void init() {
        // updateTimeFormatInDb only writes back what getKiblatFromDb has just put into waktus, so
        // those two must run in this order; drawKiblat is independent of both. myReceiver calls
        // init again after new timetable data arrives, so fresh rows get the same normalisation.
        isInit = true;
        getKiblatFromDb();
        updateTimeFormatInDb();
        drawKiblat();
    }

    private void runQiblahFromDb(String latitude, String longitude){
        // Empty coordinates leave the qibla untouched. The azimuth is the Kiblat bearing plus the
        // value of getDeclination; an exact 0 or 360 is treated as no result and the previous
        // values stay. For an azimuth of 292.5 the offset is 360 − 292.5 = 67.5, and both go into
        // the compass before checkKiblat decides visibility.
        if(!latitude.isEmpty() && !longitude.isEmpty()) {
            mQiblah = new Kiblat(Double.parseDouble(latitude), Double.parseDouble(longitude));
            float kiblatAzimuth = mQiblah.getQiblahAngle() + mQiblah.getDeclination();
            if (kiblatAzimuth != 0 && kiblatAzimuth != 360) {
                currentQiblahDegree = kiblatAzimuth;
                offsetQiblahDegree = 360 - currentQiblahDegree;
                compass.currentKiblatAzimuth = currentQiblahDegree;
                compass.offsetKiblatAzimuth = offsetQiblahDegree;
                checkKiblat();
            }
        }
    }

    // Show update on an alert dialog
    public void showUpdateAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Waktu Solat Update");
        alertDialogBuilder.setIcon(R.drawable.ic_launcher);
        alertDialogBuilder.setMessage("New version available for updates. Do you want to update now?");

        // OK opens the app's store details page through a market: URI; failures such as no handler
        // for that URI are only logged. Both buttons clear updateDialog.
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri
                                    .parse("market://details?id=com.pelrivex.waktusolat"));
                            startActivity(i);
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        updateDialog = null;
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        updateDialog = null;
                    }
                });

        // create alert dialog
        updateDialog = alertDialogBuilder.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The compass sensor listener follows the visible lifetime: started in onStart,
            // restarted in onResume, stopped in onPause and onStop.
            compass.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            compass.stop();
            // The zone dialogs are dismissed and nulled on stop. updateview returns early while
            // negeriDialog, kawasanDialog or tempatDialog2 is non-null, so stale references would
            // block screen refreshes; onResume reopens the chain if no zone was saved.
            if (tempatDialog != null) {
                tempatDialog.dismiss();
                tempatDialog = null;
            }
            if (tempatDialog2 != null) {
                tempatDialog2.dismiss();
                tempatDialog2 = null;
            }
            if (negeriDialog != null) {
                negeriDialog.dismiss();
                negeriDialog = null;
            }
            if (kawasanDialog != null) {
                kawasanDialog.dismiss();
                kawasanDialog = null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing first stops any pending location callback from reaching this destroyed
        // activity; the dialogs are then dismissed as in onStop.
        dounsubb();
        try {
            Log.d("waktusolat", "Destroying doalogs.");
            if (tempatDialog != null) {
                tempatDialog.dismiss();
                tempatDialog = null;
            }
            if (tempatDialog2 != null) {
                tempatDialog2.dismiss();
                tempatDialog2 = null;
            }
            if (negeriDialog != null) {
                negeriDialog.dismiss();
                negeriDialog = null;
            }
            if (kawasanDialog != null) {
                kawasanDialog.dismiss();
                kawasanDialog = null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The three objects are recreated only if they are null; normally onCreate has already set
        // them.
        if(ctx == null)
            ctx = getApplicationContext();

        if(mHiddenPreferences == null)
            mHiddenPreferences = new HiddenPreferences(ctx);

        if(mLocationRepository == null)
            mLocationRepository = new LocationRepository(ctx, mHiddenPreferences);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);

        // taskNightMode is a one-shot flag. It is cleared before the restart because the new
        // instance reads the same preferences in its own onResume and would otherwise restart
        // again. finish() does not return from this method, so the remaining steps still run on
        // the finishing instance.
        String taskNightMode = sharedPref.getString("taskNightMode", "");
        if(taskNightMode.equals("updateNightMode")) {
            sharedPref.edit().putString("taskNightMode", "")
                    .apply();
            updateUseAntiClock(sharedPref.getBoolean("preference_use_anticlock",false));
            //reload activity
            finish();
            startActivity(new Intent(this, getClass()));
        }

        // Same one-shot restart, for a theme change.
        String taskTheme = sharedPref.getString("taskTheme", "");
        if(taskTheme.equals("updateTheme")) {
            sharedPref.edit().putString("taskTheme", "")
                    .apply();
            //reload activity
            finish();
            startActivity(new Intent(this, getClass()));
        }

        // Paired with unregisterReceiver in onPause.
        registerReceiver(localReceiver, new IntentFilter("com.pelrivex.waktusolat.UPDATE_UI"));

        String negeri = sharedPref.getString("negeri", "");
        String kawasan = sharedPref.getString("kawasan", "");
        String tempat = sharedPref.getString("tempat", "");
        // The zone keys can be wiped while the activity was away, so any half-finished dialogs are
        // discarded and the chain restarts at negeri.
        if (negeri.isEmpty() && kawasan.isEmpty() && tempat.isEmpty()) {

            if (tempatDialog2 != null) {
                tempatDialog2.dismiss();
                tempatDialog2 = null;
            }
            if (kawasanDialog != null) {
                kawasanDialog.dismiss();
                kawasanDialog = null;
            }
            if (negeriDialog != null) {
                negeriDialog.dismiss();
                negeriDialog = null;
            }
            openNegeriDialog();
        }


        // A fresh location reading and city lookup happen on resume only when the GPS provider is
        // on, both location permissions are granted and automatic location is enabled; otherwise
        // the stored zone is kept.
        if (!isUpdating) {
            updateview();

            if ((((LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER))) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if(PrefsLocation.getAutoLocation(ctx)){
                        getLocation(true);
                    }
                }
            }
        }
        // The qibla is recomputed on every resume from the stored zone coordinates, or from a live
        // location when none are stored.
        drawKiblat();
        CariMasjidConstants.UpdateWidgetTask(ctx);
        // "task" is a one-shot instruction read from preferences. Each recognised value is cleared
        // before acting so a later resume does not repeat it; "detail_location" is only cleared,
        // with no further action.
        String task = sharedPref.getString("task", "");
        if(task.equals("updateJadualByTask")) {
            sharedPref.edit().putString("task", "")
                    .apply();
            updateJadualByTask();
        }else if(task.equals("auto_location")) {
            sharedPref.edit().putString("task", "")
                    .apply();
            if(PrefsLocation.getAutoLocation(ctx)){
                getAutoLocation();
            }
        }else if(task.equals("detail_location")) {
            sharedPref.edit().putString("task", "")
                    .apply();
        }else if(task.equals("updateHijri")) {
            sharedPref.edit().putString("task", "")
                    .apply();
            if(PrefsMenu.isSyncHijri(ctx)){
                CommunicationUtil.getSyncHijri(sharedPref.getString("country", "malaysia"), ctx);
            }
        }
        // The 24-hour and clock-direction flags work the same way: clear first, then apply the
        // stored boolean.
        String task24jam = sharedPref.getString("task24jam", "");
        if(task24jam.equals("updateUse24jam")) {
            sharedPref.edit().putString("task24jam", "")
                    .apply();
            updateUse24jam(sharedPref.getBoolean("preference_use_24jam",false));
        }

        String taskAntiClock = sharedPref.getString("taskAntiClock", "");
        if(taskAntiClock.equals("updateUseAntiClock")) {
            sharedPref.edit().putString("taskAntiClock", "")
                    .apply();
            updateUseAntiClock(sharedPref.getBoolean("preference_use_anticlock",false));
        }
        // For a travel change: with travel on, automatic location is switched on and a new
        // location request starts if it was off, and the checkbox is corrected in either direction
        // with its listener detached. With a network, LocationInfoTask then blanks the times and
        // restarts location services.
        String taskTravel = sharedPref.getString("taskTravel", "");
        if(taskTravel.equals("travel")) {
            sharedPref.edit().putString("taskTravel", "")
                    .apply();
            if(PrefsLocation.getTravel(ctx)){
                if(!sharedPref.getBoolean(ctx.getString(R.string.preference_auto_location), true)) {
                    sharedPref.edit().putBoolean(ctx.getString(R.string.preference_auto_location), true).apply();
                    getAutoLocation();
                }
                if(!chkTravel.isChecked()) {
                    chkTravel.setOnClickListener(null);
                    chkTravel.setChecked(true);
                    setTravelOnClick();
                }
            }else if(chkTravel.isChecked()){
                chkTravel.setOnClickListener(null);
                chkTravel.setChecked(false);
                setTravelOnClick();
            }
            if(CariMasjidConstants.isNetworkAvailable(ctx))
                new LocationInfoTask(this).execute();
        }

        // task_provider takes precedence: when both flags are set, only task_provider is cleared
        // and task_correction waits for a later resume. Either one triggers a fresh automatic
        // location and city lookup.
        String taskProvider = sharedPref.getString("task_provider", "");
        if(!taskProvider.isEmpty()) {
            sharedPref.edit().putString("task_provider", "")
                    .apply();
            getAutoLoc(true);
        }else {
            String taskCorrection = sharedPref.getString("task_correction", "");
            if(!taskCorrection.isEmpty()) {
                sharedPref.edit().putString("task_correction", "")
                        .apply();
                getAutoLoc(true);
            }
        }

        // Stopping and starting the compass re-registers the sensor and lets isSensorWorking pick
        // up sensor availability again.
        try {
            compass.stop();
            compass.start();
            isSensorWorking = compass.isSensorAvailable();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void checkNight(){
        // Decision table, with day meaning syuruk passed and maghrib not yet passed. Night mode 2
        // moves to theme 8 at any hour; mode 1 returns to the saved theme whenever AppThemeNight
        // is showing; mode 0 follows the clock, the saved theme by day and theme 8 by night. A
        // switch happens only when the current theme differs from the target.
        int theme = PrefsMenu.getTheme(getApplicationContext());
        int currentTheme = getThemeId();
        int night = PrefsMenu.nightMode(getApplicationContext());
        if(!CariMasjidConstants.maghribPassed(getApplicationContext()) && CariMasjidConstants.syurukPassed(getApplicationContext())){
            if (!CariMasjidConstants.maghribPassed(getApplicationContext()) && CariMasjidConstants.syurukPassed(getApplicationContext())) {
                if(night == 0) {
                    if (R.style.AppThemeNight == currentTheme) {
                        ThemeManager.changeToTheme(SolatMainActivity.this, theme);
                    }
                }else if(night == 2) {
                    if (R.style.AppThemeNight != currentTheme) {
                        ThemeManager.changeToTheme(SolatMainActivity.this, 8);
                    }
                }else if (night == 1){
                    if (R.style.AppThemeNight == currentTheme) {
                        ThemeManager.changeToTheme(SolatMainActivity.this, theme);
                    }
                }
            }
        }else if(night == 0){
            if (R.style.AppThemeNight != currentTheme) {
                ThemeManager.changeToTheme(SolatMainActivity.this, 8);
            }
        }else if(night == 2){
            if (R.style.AppThemeNight != currentTheme) {
                ThemeManager.changeToTheme(SolatMainActivity.this, 8);
            }
        }else if (night == 1){
            if (R.style.AppThemeNight == currentTheme) {
                ThemeManager.changeToTheme(SolatMainActivity.this, theme);
            }
        }
    }

    private void checkNight2(){
        // Acts only for night mode 0. After maghrib or before syuruk it switches to theme 8 unless
        // ThemeManager.sTheme is already 8 and the applied style is AppThemeNight; otherwise,
        // during the day, it switches back to the saved theme when sTheme is 8.
        if(CariMasjidConstants.maghribPassed(getApplicationContext())){
            if(ThemeManager.sTheme != 8){
                int night2 = PrefsMenu.nightMode(getApplicationContext());
                if(night2 == 0) {
                    ThemeManager.changeToTheme(SolatMainActivity.this, 8);
                }
            }else if(R.style.AppThemeNight != getThemeId()){
                int night2 = PrefsMenu.nightMode(getApplicationContext());
                if(night2 == 0) {
                    ThemeManager.changeToTheme(SolatMainActivity.this, 8);
                }
            }
        }else if(!CariMasjidConstants.syurukPassed(getApplicationContext())){
            if(ThemeManager.sTheme != 8){
                int night2 = PrefsMenu.nightMode(getApplicationContext());
                if(night2 == 0) {
                    ThemeManager.changeToTheme(SolatMainActivity.this, 8);
                }
            }else if(R.style.AppThemeNight != getThemeId()){
                int night2 = PrefsMenu.nightMode(getApplicationContext());
                if(night2 == 0) {
                    ThemeManager.changeToTheme(SolatMainActivity.this, 8);
                }
            }
        }else if(!CariMasjidConstants.maghribPassed(getApplicationContext())){
            if(ThemeManager.sTheme == 8){
                int night2 = PrefsMenu.nightMode(getApplicationContext());
                if(night2 == 0) {
                    int theme = PrefsMenu.getTheme(getApplicationContext());
                    ThemeManager.changeToTheme(SolatMainActivity.this, theme);
                }
            }
        }else if(CariMasjidConstants.syurukPassed(getApplicationContext())){
            if(ThemeManager.sTheme == 8){
                int night2 = PrefsMenu.nightMode(getApplicationContext());
                if(night2 == 0) {
                    int theme = PrefsMenu.getTheme(getApplicationContext());
                    ThemeManager.changeToTheme(SolatMainActivity.this, theme);
                }
            }
        }
    }

    int getThemeId() {
        // Reads the theme resource id through reflection on Context.getThemeResId, which is not
        // part of the public SDK. Any failure returns 0, and since resource ids are non-zero the
        // callers then treat the current theme as not being AppThemeNight.
        try {
            Class<?> cls = Context.class;
            Method m = cls.getMethod("getThemeResId");
            m.setAccessible(true);
            Object result = m.invoke(this);
            return ((Integer) result).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Resources.Theme getThemeeee() {
        // Uses the same decision table as checkNight, but layers a style onto the Theme from
        // super.getTheme instead of switching themes. Saved theme numbers 1 to 7 map to the colour
        // styles, 8 to AppThemeNight and anything else to AppThemeGreen; for example night mode 1
        // with saved theme 3 while AppThemeNight is active applies AppThemeGrey. applyStyle with
        // force true overrides attributes the theme already set.
        Resources.Theme theme =  super.getTheme();
        int theme2 = PrefsMenu.getTheme(getApplicationContext());
        int currentTheme = getThemeId();
        int night = PrefsMenu.nightMode(getApplicationContext());
        if(!CariMasjidConstants.maghribPassed(getApplicationContext()) && CariMasjidConstants.syurukPassed(getApplicationContext())){
            if (!CariMasjidConstants.maghribPassed(getApplicationContext()) && CariMasjidConstants.syurukPassed(getApplicationContext())) {
                if(night == 0) {
                    if (R.style.AppThemeNight == currentTheme) {
                        switch (theme2) {
                            case 1:
                                theme.applyStyle(R.style.AppThemeBlue, true);
                                break;
                            case 2:
                                theme.applyStyle(R.style.AppThemeYellow, true);
                                break;
                            case 3:
                                theme.applyStyle(R.style.AppThemeGrey, true);
                                break;
                            case 4:
                                theme.applyStyle(R.style.AppThemeOrange, true);
                                break;
                            case 5:
                                theme.applyStyle(R.style.AppThemePurple, true);
                                break;
                            case 6:
                                theme.applyStyle(R.style.AppThemePink, true);
                                break;
                            case 7:
                                theme.applyStyle(R.style.AppThemeRed, true);
                                break;
                            case 8:
                                theme.applyStyle(R.style.AppThemeNight, true);
                                break;
                            default:
                                theme.applyStyle(R.style.AppThemeGreen, true);
                                break;
                        }
                    }
                }else if(night == 2) {
                    if (R.style.AppThemeNight != currentTheme) {
                        theme.applyStyle(R.style.AppThemeNight, true);
                    }
                }else if (night == 1){
                    if (R.style.AppThemeNight == currentTheme) {
                        switch (theme2) {
                            case 1:
                                theme.applyStyle(R.style.AppThemeBlue, true);
                                break;
                            case 2:
                                theme.applyStyle(R.style.AppThemeYellow, true);
                                break;
                            case 3:
                                theme.applyStyle(R.style.AppThemeGrey, true);
                                break;
                            case 4:
                                theme.applyStyle(R.style.AppThemeOrange, true);
                                break;
                            case 5:
                                theme.applyStyle(R.style.AppThemePurple, true);
                                break;
                            case 6:
                                theme.applyStyle(R.style.AppThemePink, true);
                                break;
                            case 7:
                                theme.applyStyle(R.style.AppThemeRed, true);
                                break;
                            case 8:
                                theme.applyStyle(R.style.AppThemeNight, true);
                                break;
                            default:
                                theme.applyStyle(R.style.AppThemeGreen, true);
                                break;
                        }
                    }
                }
            }
        }else if(night == 0){
            if (R.style.AppThemeNight != currentTheme) {
                theme.applyStyle(R.style.AppThemeNight, true);
            }
        }else if(night == 2){
            if (R.style.AppThemeNight != currentTheme) {
                theme.applyStyle(R.style.AppThemeNight, true);
            }
        }else if (night == 1){
            if (R.style.AppThemeNight == currentTheme) {
                switch (theme2) {
                    case 1:
                        theme.applyStyle(R.style.AppThemeBlue, true);
                        break;
                    case 2:
                        theme.applyStyle(R.style.AppThemeYellow, true);
                        break;
                    case 3:
                        theme.applyStyle(R.style.AppThemeGrey, true);
                        break;
                    case 4:
                        theme.applyStyle(R.style.AppThemeOrange, true);
                        break;
                    case 5:
                        theme.applyStyle(R.style.AppThemePurple, true);
                        break;
                    case 6:
                        theme.applyStyle(R.style.AppThemePink, true);
                        break;
                    case 7:
                        theme.applyStyle(R.style.AppThemeRed, true);
                        break;
                    case 8:
                        theme.applyStyle(R.style.AppThemeNight, true);
                        break;
                    default:
                        theme.applyStyle(R.style.AppThemeGreen, true);
                        break;
                }
            }
        }
        return theme;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the compass here pairs with the restart in onResume.
        try {
            compass.stop();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            if (localReceiver != null) {
                unregisterReceiver(localReceiver);
            }
        } catch (Exception e12) {
            // receiver was not registered
        }
    }

    @Override
    protected void updateAds(boolean isInternational){
        // Ads are shown only when the flag is true; false leaves the screen unchanged.
        if(isInternational) {
            showMainAds();
        }
    }

    @Override
    protected void updateCampaign(boolean v1, boolean v2, boolean v3){
        // Rebuilds the side menu and its grid when campaign settings arrive; only v2 and v3 are
        // used, as the two banner flags.
        setMenuPrefs();
        setGridIcons(v2, v3);
    }

    private void checkKiblat() {
        // Hidden when no qibla has been computed (azimuth 0, or offset 0 or 360). With a value and
        // a working sensor both the needle and the degree text show; without a sensor both stay
        // hidden and a one-time snackbar explains why.
        if (currentQiblahDegree == 0f || offsetQiblahDegree == 360f || offsetQiblahDegree == 0f) {
            imgQiblah.setVisibility(View.INVISIBLE);
            txtDegree.setVisibility(View.INVISIBLE);
        } else {
            if (isSensorWorking) {
                imgQiblah.setVisibility(View.VISIBLE);
                txtDegree.setVisibility(View.VISIBLE);
            } else {
                imgQiblah.setVisibility(View.INVISIBLE);
                txtDegree.setVisibility(View.INVISIBLE);
                SharedPreferences sharedPref5 = PreferenceManager.getDefaultSharedPreferences(ctx);
                boolean isShowWarningCompass = sharedPref5.getBoolean("isShowWarningCompass", false);
                if(!isShowWarningCompass) {
                    try {
                        Snackbar.make(main_coord, "Compass is not supported in your device. Kiblat disabled.", Snackbar.LENGTH_LONG)
                                .show();
                    } catch (Exception e) {
                        // no view to show the warning on
                    }

                    // The flag is stored even when the snackbar could not be shown, so the warning
                    // is attempted only once for these preferences.
                    sharedPref5.edit().putBoolean("isShowWarningCompass", true).apply();
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private boolean showLocationServicesAlert2() {
        // Returns false with no dialog when both the GPS and network providers are on; otherwise
        // shows a dialog the user can only leave through OK, which opens the location settings,
        // and returns true.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return false;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Location Services Not Active");
        alertDialogBuilder
                .setMessage("Please enable Location Services or GPS to locate your current location");

        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            alertDialogLS.dismiss();
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

        // create alert dialog
        alertDialogLS = alertDialogBuilder.create();
        alertDialogLS.setCanceledOnTouchOutside(false);
        alertDialogLS.setCancelable(false);
        // show alert
        alertDialogLS.show();
        return true;
    }

    @SuppressWarnings("deprecation")
    private void showTravelLocationServicesAlert(
    ) {
        // Same settings prompt as showLocationServicesAlert2, held in the shared alertDialogLS
        // field and not cancelable.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Location Services Not Active");
        alertDialogBuilder
                .setMessage("Please enable Location Services or GPS to locate your current location.");

        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

        // create alert dialog
        alertDialogLS = alertDialogBuilder.create();
        alertDialogLS.setCanceledOnTouchOutside(false);
        alertDialogLS.setCancelable(false);
        // show alert
        alertDialogLS.show();
    }

    private void OnTravelClick(
    ) {
        // A working location comes first: getTravelLoc shows the confirmation only after a
        // location arrives, and unchecks the box if the request fails.
        getTravelLoc(true);
    }

    private void showTravelOnAlert() {
        // alertDialogLS is shared by all location and travel prompts, so an earlier one is
        // dismissed before this replaces it.
        if (alertDialogLS != null) {
            alertDialogLS.dismiss();
            alertDialogLS = null;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Travelling Alert");
        alertDialogBuilder
                .setMessage("Turn ON this feature only when you travel outside Malaysia, Brunei, Singapore and Indonesia. \n\nClick OK to proceed.");

        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
                            // OK records travel as on and raises request_travel, then
                            // LocationInfoTask runs on the thread pool executor to blank the times
                            // and restart location services. Cancel unchecks the box, because the
                            // tap that led here had already checked it.
                            sharedPref.edit().putBoolean("preference_travel", true).putBoolean("request_travel", true).apply();

                            new LocationInfoTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            chkTravel.setOnClickListener(null);
                            chkTravel.setChecked(false);
                            setTravelOnClick();
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

        // create alert dialog
        alertDialogLS = alertDialogBuilder.create();
        alertDialogLS.setCanceledOnTouchOutside(false);
        alertDialogLS.setCancelable(false);
        // show alert
        alertDialogLS.show();
    }

    private void showTravelOffAlert() {
        if (alertDialogLS != null) {
            alertDialogLS.dismiss();
            alertDialogLS = null;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Travelling Alert");
        alertDialogBuilder
                .setMessage("Are you sure to turn OFF this feature?\n\nClick OK to proceed.");

        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
                            // OK stores travel as off, raises request_travel and restarts location
                            // services; Cancel re-checks the box, since the tap that opened this
                            // dialog had already unchecked it.
                            sharedPref.edit().putBoolean("preference_travel", false).putBoolean("request_travel", true).apply();

                            new LocationInfoTask(getApplicationContext()).execute();
                            chkTravel.setOnClickListener(null);
                            chkTravel.setChecked(false);
                            setTravelOnClick();
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            chkTravel.setOnClickListener(null);
                            chkTravel.setChecked(true);
                            setTravelOnClick();
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

        // create alert dialog
        alertDialogLS = alertDialogBuilder.create();
        alertDialogLS.setCanceledOnTouchOutside(false);
        alertDialogLS.setCancelable(false);
        // show alert
        alertDialogLS.show();
    }

    private void startLocationServices() {
        // Turns automatic location back on if needed, then starts a fresh location request whose
        // result triggers a city lookup through getAutoLoc.
        SharedPreferences sharedPrefll = PreferenceManager.getDefaultSharedPreferences(ctx);
        if(!sharedPrefll.getBoolean(ctx.getString(R.string.preference_auto_location), true)) {
            sharedPrefll.edit().putBoolean(ctx.getString(R.string.preference_auto_location), true).apply();
        }
        getAutoLocation();
    }

    private void findViews() {

        imsak_time = findViewById(R.id.imsak_time);
        subuh_time = findViewById(R.id.subuh_time);
        syuruk_time = findViewById(R.id.syuruk_time);
        dhuha_time = findViewById(R.id.dhuha_time);
        zohor_time = findViewById(R.id.zohor_time);
        asar_time = findViewById(R.id.asar_time);
        maghrib_time = findViewById(R.id.maghrib_time);
        isya_time = findViewById(R.id.isya_time);

        txtCityName = findViewById(R.id.txtCityName);
        // Toggles between the short and the detailed city name
        txtCityName.setOnClickListener(new View.OnClickListener(){
                                           @Override
                                           public void onClick(View v) {
                                               // Tapping only does something in automatic mode.
                                               // Each tap swaps city_name between the short and
                                               // detailed names from PrefsLocation and flips the
                                               // detail flag, so taps alternate; the label falls
                                               // back to tempat and then to the country's default
                                               // kawasan when city_name is missing.
                                               boolean automatic = PrefsLocation.getAutoLocation(ctx);
                                               boolean detailed = PrefsLocation.getDetailLocation(ctx);
                                               if(automatic) {
                                                   try{
                                                       SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
                                                       if(detailed){
                                                           String city = PrefsLocation.getCity(ctx);
                                                           sp.edit().putString("city_name", city).apply();
                                                       }else{
                                                           String cityDetail = PrefsLocation.getCityDetail(ctx);
                                                           sp.edit().putString("city_name", cityDetail).apply();
                                                       }
                                                       PrefsLocation.setDetailLocation(ctx, !detailed);

                                                       String country = sp.getString("country", "malaysia");
                                                       txtCityName.setText("  " + sp.getString( "city_name",
                                                               sp.getString("tempat", CariMasjidConstants.getDefaultKawasan(country))).toUpperCase()  + "  ");
                                                       txtWeekDayShare.setText(sp.getString( "city_name",
                                                               sp.getString("tempat", CariMasjidConstants.getDefaultKawasan(country))).toUpperCase());
                                                       CariMasjidConstants.UpdateWidgetTask(ctx);
                                                   } catch (Exception e) {
                                                       e.printStackTrace();
                                                   }
                                               }
                                           }
                                       }
        );

        txtWeekDay = findViewById(R.id.txtWeekDay);

        String dayname = CariMasjidConstants.getDayName();
        txtWeekDay.setText(dayname);

        // The font from assets is loaded once and shared by the Gregorian date, Hijri date and
        // degree labels.
        Typeface typeFace = Typeface.createFromAsset(getAssets(),
                "fonts/trajan.ttf");

        txtGreg = findViewById(R.id.txtGreg);
        txtGreg.setTypeface(typeFace);

        txtDate = findViewById(R.id.txtDate);
        txtDate.setTypeface(typeFace);

        txtDegree = findViewById(R.id.txtDegree);
        txtDegree.setTypeface(typeFace);

        txtWeekDayShare = findViewById(R.id.txtWeekDay_share);
        textTimeSubuhShare = findViewById(R.id.textTimeSubuhShare);
        textTimeZohorShare = findViewById(R.id.textTimeZohorShare);
        textTimeAsarShare = findViewById(R.id.textTimeAsarShare);
        textTimeMaghribShare = findViewById(R.id.textTimeMaghribShare);
        textTimeIsyakShare = findViewById(R.id.textTimeIsyakShare);
        txtHijriShare = findViewById(R.id.txtHijriShare);

        headerLayoutShare = findViewById(R.id.headerLayoutShare);
        // The drawing cache must stay enabled so ShareTask can read this view's bitmap through
        // getDrawingCache.
        headerLayoutShare.setDrawingCacheEnabled(true);

        layoutSubuhShare = findViewById(R.id.layoutSubuhShare);
        layoutZohorShare = findViewById(R.id.layoutZohorShare);
        layoutAsarShare = findViewById(R.id.layoutAsarShare);
        layoutMaghribShare = findViewById(R.id.layoutMaghribShare);
        layoutIsyakShare = findViewById(R.id.layoutIsyakShare);
        layoutWSMShare = findViewById(R.id.layoutWSMShare);
        imageCompass = (ImageView) findViewById(R.id.imgCompass);
        imgQiblah = (ImageView) findViewById(R.id.imgQiblah);
        layout_network = (RelativeLayout) findViewById(R.id.h_linear_layout_network_main);

        layout_search_location = (RelativeLayout) findViewById(R.id.layout_search_location);

        chkTravel = (CheckBox) findViewById(R.id.chk_travel);
        // Installs the initial travel listener; later code removes and reinstalls it around every
        // programmatic setChecked.
        setTravelOnClick();

        main_coord = findViewById(R.id.main_coord);
    }

    private void setTravelOnClick() {
        // OnClickListener runs after the checkbox has toggled, so isChecked is the new state:
        // checking starts a location request before asking for confirmation, unchecking asks
        // whether to turn travel off.
        chkTravel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Perform action on clicks, depending on whether it's now checked
                if (((CheckBox) v).isChecked()) {
                    OnTravelClick();
                } else {
                    showTravelOffAlert();
                }
            }
        });
    }

    private void getKiblatFromDb() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);

        // Reads today's row for the current zone and stores reformatted times in waktus for
        // updateTimeFormatInDb to write back. waktus is cleared first so nothing from an earlier
        // day or zone is written.
        waktus.clear();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        SQLiteDatabase db = null;
        solatdb = SolatDB.getInstance(ctx);
        db = solatdb.getReadableDatabase();
        Cursor c = null;
        try {

            String format = "kk:mm";
            CharSequence time_text = DateFormat.format(format, new Date());
            String cr_time = time_text.toString();
            format = "dd-MM-yyyy";
            CharSequence date_text = DateFormat.format(format, new Date());
            String cr_date = date_text.toString();
            String zone = getkodkawasan();
            if (!TextUtils.isEmpty(zone)) {
                // Rows are keyed by the date as dd-MM-yyyy and the zone code from getkodkawasan;
                // an empty code skips the query and leaves waktus empty.
                c = db.rawQuery("select imsak,subuh,syuruk,zohor,asar,maghrib,isya,tarikh,kawasan,direction,dhuha from waktusolat where tarikh=? and kawasan=?",
                        new String[]{cr_date, zone});
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    // Drop the leading digit of two-digit hours
                    String imsak = c.getString(0);
                    String[] wimsak = imsak.split(":");
                    // For example "05:40" becomes "5:40"; an hour already written with one digit,
                    // such as "5:40", is left out of waktus and so left unchanged in the database.
                    if(wimsak[0].length()==2) {
                        waktus.put("imsak", wimsak[0].substring(1) + ":" + wimsak[1]);
                    }

                    String subuh = c.getString(1);
                    String[] wsubuh = subuh.split(":");
                    if(wsubuh[0].length()==2) {
                        waktus.put("subuh", wsubuh[0].substring(1) + ":" + wsubuh[1]);
                    }

                    String syuruk = c.getString(2);
                    String[] wsyuruk = syuruk.split(":");
                    if(wsyuruk[0].length()==2) {
                        waktus.put("syuruk", wsyuruk[0].substring(1) + ":" + wsyuruk[1]);
                    }

                    String dhuha = "";
                    String country = sharedPref.getString("country", "malaysia");
                    // Brunei and Indonesia rows carry their own dhuha column with dots as
                    // separators; for other countries dhuha is computed from subuh and syuruk.
                    if (country.equals("brunei") || country.equals("indonesia")) {
                        dhuha = c.getString(10);
                        dhuha = dhuha.replace(".", ":");
                    } else {
                        dhuha = CariMasjidConstants.getDhuhaTime(subuh, syuruk);
                    }

                    String[] wdhuha = dhuha.split(":");
                    if(wdhuha[0].length()==2) {
                        waktus.put("dhuha", wdhuha[0].substring(1) + ":" + wdhuha[1]);
                    }

                    // A dhuha with no colon at all, such as a computed "7.30", is stored as
                    // "7:30".
                    if (wdhuha.length == 1) {
                        waktus.put("dhuha", dhuha.replace(".", ":"));
                    }

                    // Single-digit afternoon hours are converted to 24-hour form
                    String zohor = c.getString(3);
                    String[] c1 = zohor.split(":");
                    int len1 = c1[0].length();
                    // For example a stored "1:15" becomes "13:15" through Convert12to24. This
                    // matters because updateview parses these strings as HH:mm; left as "1:15" the
                    // time would sort before subuh and the current period would come out wrong.
                    // Hours that already have two digits are left out of waktus.
                    if (len1 == 1) {
                        zohor = Convert12to24(zohor);
                        waktus.put("zohor", zohor);
                    }

                    String asar = c.getString(4);
                    c1 = asar.split(":");
                    len1 = c1[0].length();
                    if (len1 == 1) {
                        asar = Convert12to24(asar);
                        waktus.put("asar", asar);
                    }

                    String maghrib1 = c.getString(5);
                    c1 = maghrib1.split(":");
                    len1 = c1[0].length();
                    if (len1 == 1) {
                        maghrib1 = Convert12to24(maghrib1);
                        waktus.put("maghrib", maghrib1);
                    }

                    String isya = c.getString(6);
                    c1 = isya.split(":");
                    len1 = c1[0].length();
                    if (len1 == 1) {
                        isya = Convert12to24(isya);
                        waktus.put("isya", isya);
                    }
                }
                // The cursor is closed here and again guarded in finally, which also closes the
                // database handle.
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Rejectedexception", e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (db != null)
                db.close();
        }
    }

    private void drawKiblat() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String country = sharedPref.getString("country", "malaysia");
        // Coordinates come from tempat_gps as "lat:lng", falling back to the country default from
        // CariMasjidConstants. Anything that does not split into exactly two parts leads to a live
        // location request through getLocForKiblat instead.
        String zoneGps = sharedPref.getString("tempat_gps", "");
        if(zoneGps.isEmpty()) {
            zoneGps = CariMasjidConstants.getTempatGps(country, ctx);
        }
        String[] coord = zoneGps.split(":");
        if (coord.length == 2) {
            runQiblahFromDb(coord[0], coord[1]);
        } else {
            try {
                getLocForKiblat(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateTimeFormatInDb() {

        // Writes nothing when waktus is empty. Each entry becomes one UPDATE of today's row for
        // the zone, setting the column named by its key; columns whose format needed no change are
        // not touched.
        if (waktus.size() > 0) {
            SQLiteDatabase db = null;
            solatdb = SolatDB.getInstance(ctx);
            db = solatdb.getWritableDatabase();
            try {

                String format = "dd-MM-yyyy";
                CharSequence date_text = DateFormat.format(format, new Date());
                String cr_date = date_text.toString();
                String zone = getkodkawasan();
                if (!TextUtils.isEmpty(zone)) {
                    for (String i : waktus.keySet()) {
                        String value = waktus.get(i);

                        ContentValues vals = new ContentValues();
                        vals.put(i, value);
                        db.update("waktusolat", vals, "tarikh=? AND kawasan=?", new String[]{cr_date, zone});
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "Rejectedexception", e);
            } finally {
                if (db != null)
                    db.close();
            }
        }
    }

    private void selecttempat(int which) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        // tempats and tempats_gps are parallel arrays split from the same kawasan entry, so one
        // index picks a place name and its coordinates. The index is stored both as a long
        // (tempat_d) and an int (tempat_idx), and the negeri and kawasan indices are copied from
        // their _d longs into _idx ints.
        String namaKawasan = tempats[which];
        String gpsKawasan = tempats_gps[which];
        tempatDialog = null;
        txtCityName.setText(namaKawasan);
        sharedPref.edit().putLong("tempat_d", (long) which)
                .putLong("tempat_gps_d", (long) which)
                .putString("tempat", namaKawasan)
                .putString("tempat_gps", gpsKawasan)
                .putString("city_name", namaKawasan)
                .putInt("negeri_idx", (int)sharedPref.getLong("negeri_d", 0))
                .putInt("kawasan_idx", (int)sharedPref.getLong("kawasan_d", 0))
                .putInt("tempat_idx", which)
                .putInt("tempat_gps_idx", which)
                .apply();

        // The qibla is redrawn for the new coordinates, then a fresh location request runs whose
        // success leads to the autostart prompt.
        drawKiblat();
        getFluffyLoc(true);
    }

    private void openTempatDialog() {
        // Not cancelable, so a place must be picked; selecttempat clears the field after the pick.
        tempatDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.select_tempat_default)
                .setItems(tempats, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selecttempat(which);
                    }
                })
                .create();
        tempatDialog.setCancelable(false);
        tempatDialog.show();
    }

    public void updateview() {

        // Returns early while a zone dialog is open, before findViews has bound the views, or when
        // no zone is stored at all.
        if(negeriDialog != null || kawasanDialog != null || tempatDialog2 != null)
            return;

        if (txtGreg == null) {
            return;
        }
        ctx = getApplicationContext();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String negeri = sharedPref.getString("negeri", "");
        String kawasan = sharedPref.getString("kawasan", "");
        String tempat = sharedPref.getString("tempat", "");
        if (negeri.isEmpty() && kawasan.isEmpty() && tempat.isEmpty()) {
            return;
        }

        if(layout_search_location.getVisibility() == View.VISIBLE)
            layout_search_location.setVisibility(View.GONE);

        boolean automatic = PrefsLocation.getAutoLocation(ctx);
        int offset = PrefsMenu.getHijriOffset(ctx);

        // Date header first: the Gregorian date, then today's Hijri date with the user offset. The
        // Hijri line is recomputed further down once today's row is found, advancing a day after
        // maghrib.
        String format = "d MMMM yyyy";
        txtGreg.setText(DateFormat.format(format, new Date()));

        String format3 = "dd-MM-yyyy";
        CharSequence dtext = DateFormat.format(format3, new Date());
        String cddate = dtext.toString().toUpperCase();

        txtDate.setText(CariMasjidConstants.getCurrentIslamicDateInTitle(getApplicationContext(), new GregorianCalendar(), offset));
        txtHijriShare.setText(CariMasjidConstants.getDayName().toUpperCase() + " " + cddate + " | " + txtDate.getText().toString().toUpperCase());

        String dayname = CariMasjidConstants.getDayName();
        txtWeekDay.setText(dayname);

        String country = sharedPref.getString("country", "malaysia");

        // With no tempat stored, the kawasan string is split on ", ". More than one place means a
        // place still has to be chosen, so the selection chain restarts; exactly one is stored as
        // the tempat. In automatic mode city_name is preferred for the labels, otherwise tempat;
        // both fall back to the country's default kawasan.
        if(sharedPref.getString("tempat", "").isEmpty()) {
            tempats = sharedPref.getString("kawasan", CariMasjidConstants.getDefaultKawasan(country)).split(", ");
            if (tempats.length > 1) {
                if(negeriDialog == null)
                    openNegeriDialog();
            }else{
                sharedPref.edit().putString("tempat", sharedPref.getString("kawasan", CariMasjidConstants.getDefaultKawasan(country))).apply();
                if (automatic) {
                    txtCityName.setText("  " + sharedPref.getString( "city_name",
                            sharedPref.getString("tempat", CariMasjidConstants.getDefaultKawasan(country))) + "  ");
                    txtWeekDayShare.setText(sharedPref.getString( "city_name",
                            sharedPref.getString("tempat",CariMasjidConstants.getDefaultKawasan(country))).toUpperCase());
                } else {
                    txtCityName.setText("  " + sharedPref.getString("tempat", CariMasjidConstants.getDefaultKawasan(country)) + "  ");
                    txtWeekDayShare.setText(sharedPref.getString("tempat", CariMasjidConstants.getDefaultKawasan(country)).toUpperCase());
                }
            }
        } else if (automatic) {
            txtCityName.setText("  " + sharedPref.getString( "city_name",
                    sharedPref.getString("tempat", CariMasjidConstants.getDefaultKawasan(country))) + "  ");
            txtWeekDayShare.setText(sharedPref.getString( "city_name",
                    sharedPref.getString("tempat",CariMasjidConstants.getDefaultKawasan(country))).toUpperCase());
        } else {
            txtCityName.setText("  " + sharedPref.getString("tempat", CariMasjidConstants.getDefaultKawasan(country)) + "  ");
            txtWeekDayShare.setText(sharedPref.getString("tempat", CariMasjidConstants.getDefaultKawasan(country)).toUpperCase());
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        SQLiteDatabase db = null;
        solatdb = SolatDB.getInstance(ctx);
        db = solatdb.getReadableDatabase();
        Cursor c = null;
        try {
            String format1 = "kk:mm";
            CharSequence time_text = DateFormat.format(format1, new Date());
            String cr_time = time_text.toString();
            String format2 = "dd-MM-yyyy";
            CharSequence date_text = DateFormat.format(format2, new Date());
            String cr_date = date_text.toString();
            String zone = getkodkawasan();
            if (!TextUtils.isEmpty(zone)) {
                c = db.rawQuery("select imsak,subuh,syuruk,zohor,asar,maghrib,isya,tarikh,kawasan,direction,dhuha from waktusolat where tarikh=? and kawasan=?",
                        new String[]{cr_date, zone});
                if (c.getCount() > 0) {
                    c.moveToFirst();

                    // The clock time is parsed with the same HH:mm pattern as the stored times, so
                    // every comparison below is between times on the same reference day.
                    Date d2 = sdf.parse(cr_time);

                    String imsak = c.getString(0);
                    String imsak_n = c.getString(0);
                    String subuh = c.getString(1);
                    String subuh_n = c.getString(1);
                    String syuruk = c.getString(2);
                    String syuruk_n = c.getString(2);
                    String dhuha = "";
                    String dhuha_n = "";
                    // Only Brunei reads the stored dhuha column here; every other country computes
                    // it from subuh and syuruk, whereas getKiblatFromDb also reads the column for
                    // Indonesia.
                    if (country.equals("brunei")) {
                        dhuha = c.getString(10);
                        dhuha = dhuha.replace(".", ":");
                        dhuha_n = c.getString(10);
                        dhuha_n = dhuha_n.replace(".", ":");
                    } else {
                        dhuha = CariMasjidConstants.getDhuhaTime(subuh, syuruk);
                        dhuha_n = CariMasjidConstants.getDhuhaTime(subuh, syuruk);
                    }
                    String zuhor = c.getString(3);
                    String zuhor_n = c.getString(3);
                    String asar = c.getString(4);
                    String asar_n = c.getString(4);
                    String maghrib = c.getString(5);
                    String maghrib_n = c.getString(5);
                    String isya = c.getString(6);
                    String isya_n = c.getString(6);

                    imsak_time.setText(imsak_n);
                    boolean use24jam = PrefsMenu.is24jam(ctx);
                    boolean usingTravel = PrefsLocation.getTravel(ctx);
                    // Current prayer period and the start of the next one
                    String CurWaktu = "";
                    String NextWaktu = "";
                    // Each check covers a window from one time up to, but not including, the next.
                    // Later checks overwrite earlier ones, so the last matching window wins. While
                    // a window is current, the row background of the period after it is disabled;
                    // other refreshes re-enable it. Example: at 13:30 with zohor 13:15 and asar
                    // 16:30, CurWaktu is "zohor", NextWaktu is "16:30" and asarBg is disabled.
                    if (d2.equals(sdf.parseObject(imsak)) || (d2.after(sdf.parse(imsak)) && d2.before(sdf.parse(subuh)))) {
                        ((RelativeLayout) findViewById(R.id.subuhBg)).setEnabled(false);
                        CurWaktu = "imsak";
                        NextWaktu = subuh;
                    } else {
                        ((RelativeLayout) findViewById(R.id.subuhBg)).setEnabled(true);
                    }
                    subuh_time.setText(subuh_n);
                    textTimeSubuhShare.setText(subuh_n);
                    if (d2.equals(sdf.parseObject(subuh)) || (d2.after(sdf.parse(subuh)) && d2.before(sdf.parse(syuruk)))) {
                        ((RelativeLayout) findViewById(R.id.syurukBg)).setEnabled(false);
                        CurWaktu = "subuh";
                        NextWaktu = syuruk;
                    } else {
                        ((RelativeLayout) findViewById(R.id.syurukBg)).setEnabled(true);
                    }
                    syuruk_time.setText(syuruk_n);

                    if (d2.equals(sdf.parseObject(syuruk)) || (d2.after(sdf.parse(syuruk)) && d2.before(sdf.parse(dhuha)))) {
                        ((RelativeLayout) findViewById(R.id.dhuhaBg)).setEnabled(false);
                        CurWaktu = "syuruk";
                        NextWaktu = dhuha;
                    } else {
                        ((RelativeLayout) findViewById(R.id.dhuhaBg)).setEnabled(true);
                    }
                    dhuha_time.setText(dhuha_n);
                    if (d2.equals(sdf.parseObject(dhuha)) || (d2.after(sdf.parse(dhuha)) && d2.before(sdf.parse(zuhor)))) {
                        ((RelativeLayout) findViewById(R.id.zohorBg)).setEnabled(false);
                        CurWaktu = "dhuha";
                        NextWaktu = zuhor;
                    } else {
                        ((RelativeLayout) findViewById(R.id.zohorBg)).setEnabled(true);
                    }
                    // In travel mode the afternoon times are shown as stored; otherwise
                    // Convert24to12 formats them, keeping 24-hour form when use24jam is set.
                    // Morning times are shown as stored in every mode, and the share card copies
                    // whatever the main labels show.
                    if(usingTravel){
                        zohor_time.setText(zuhor_n);
                        asar_time.setText(asar_n);
                        maghrib_time.setText(maghrib_n);
                        isya_time.setText(isya_n);
                    }else {
                        zohor_time.setText(CariMasjidConstants.Convert24to12(zuhor_n, use24jam));
                        asar_time.setText(CariMasjidConstants.Convert24to12(asar_n, use24jam));
                        maghrib_time.setText(CariMasjidConstants.Convert24to12(maghrib_n, use24jam));
                        isya_time.setText(CariMasjidConstants.Convert24to12(isya_n, use24jam));
                    }
                    textTimeZohorShare.setText(zohor_time.getText().toString());

                    if (d2.equals(sdf.parseObject(zuhor)) || (d2.after(sdf.parse(zuhor)) && d2.before(sdf.parse(asar)))) {
                        ((RelativeLayout) findViewById(R.id.asarBg)).setEnabled(false);
                        CurWaktu = "zohor";
                        NextWaktu = asar;
                    } else {
                        ((RelativeLayout) findViewById(R.id.asarBg)).setEnabled(true);
                    }
                    textTimeAsarShare.setText(asar_time.getText().toString());

                    if (d2.equals(sdf.parseObject(asar)) || (d2.after(sdf.parse(asar)) && d2.before(sdf.parse(maghrib)))) {
                        ((RelativeLayout) findViewById(R.id.maghribBg)).setEnabled(false);
                        CurWaktu = "asar";
                        NextWaktu = maghrib;
                    } else {
                        ((RelativeLayout) findViewById(R.id.maghribBg)).setEnabled(true);
                    }
                    textTimeMaghribShare.setText(maghrib_time.getText().toString());

                    if (d2.equals(sdf.parseObject(maghrib)) || (d2.after(sdf.parse(maghrib)) && d2.before(sdf.parse(isya)))) {
                        ((RelativeLayout) findViewById(R.id.isyakBg)).setEnabled(false);
                        CurWaktu = "maghrib";
                        NextWaktu = isya;
                    } else {
                        ((RelativeLayout) findViewById(R.id.isyakBg)).setEnabled(true);
                    }
                    textTimeIsyakShare.setText(isya_time.getText().toString());

                    // Isya runs past midnight until imsak
                    if (d2.equals(sdf.parseObject(isya)) || d2.after(sdf.parse(isya)) || d2.before(sdf.parse(imsak))) {
                        ((RelativeLayout) findViewById(R.id.imsakBg)).setEnabled(false);
                        CurWaktu = "isya";
                        NextWaktu = imsak;
                    } else {
                        ((RelativeLayout) findViewById(R.id.imsakBg)).setEnabled(true);
                    }

                    // curwaktu is rewritten only when the period changes, while nextwaktu is
                    // written on every successful refresh.
                    String preCurWaktu = sharedPref.getString("curwaktu", "tiada");
                    if(!preCurWaktu.equals(CurWaktu)){
                        sharedPref.edit().putString("curwaktu", CurWaktu).apply();
                    }
                    sharedPref.edit().putString("nextwaktu", NextWaktu).apply();

                    Calendar cal = new GregorianCalendar();
                    // After maghrib the Hijri date shown is the next day's, since the Hijri day
                    // begins at sunset; the user offset still applies.
                    if (CariMasjidConstants.maghribPassed(getApplicationContext())) {
                        cal.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    txtDate.setText(CariMasjidConstants.getCurrentIslamicDateInTitle(getApplicationContext(), cal, offset));
                    txtHijriShare.setText(CariMasjidConstants.getDayName().toUpperCase() + " " + cddate + " | " + txtDate.getText().toString().toUpperCase());

                    CariMasjidConstants.getNextAlarmInfo(getApplicationContext());
                    CariMasjidConstants.getNextReminderInfo(getApplicationContext());

                    // A successful fill clears isUpdating, and the night-mode check runs only when
                    // no night-mode restart is pending in taskNightMode.
                    cnt = 0;
                    isUpdating = false;
                    if(sharedPref.getString("taskNightMode", "").equals("")) {
                        checkNight();
                    }
                } else {
                    // No row for today: with a network the timetable is requested, directly or
                    // through LocationInfoTask in travel mode; offline, isUpdating is dropped so a
                    // later refresh can try again.
                    if(CariMasjidConstants.isNetworkAvailable(ctx)) {
                        if(!PrefsLocation.getTravel(ctx)){
                            getJadualSolat(country);
                        }else {
                            new LocationInfoTask(this).execute();
                        }
                    } else {
                        isUpdating = false;
                    }

                }
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Rejectedexception", e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (db != null)
                db.close();
        }

        // Any running location countdown is cancelled at the end of every refresh that got past
        // the early returns.
        if(cdTimerLocation != null){
            cdTimerLocation.cancel();
            cdTimerLocation = null;
        }
    }

    public String getkodkawasan() {
        // Resolves the zone code for timetable queries. In travel mode the stored code is returned
        // as is. A country outside the four known ones starts an automatic location request, but
        // the stored code is returned straight away without using that request's result.
        ctx = getApplicationContext();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        if (sharedPref.getString("country", "").isEmpty()) {
            sharedPref.edit().putString("country", "malaysia").apply();
        }
        String country = sharedPref.getString("country", "malaysia");
        if (PrefsLocation.getTravel(ctx)) {
            return sharedPref.getString("kod_kawasan", "");
        }
        if (!country.equals("singapore") && !country.equals("brunei") && !country.equals("indonesia")
                && !country.equals("malaysia")) {
            getAutoLocation();
        }
        if (country.equals("singapore")) {
            return getkodkawasansingapore();
        }
        if (country.equals("brunei")) {
            return getkodkawasanbrunei();
        }
        if (country.equals("indonesia")) {
            return getkodkawasanindonesia();
        }
        return sharedPref.getString("kod_kawasan", "");
    }

    public String getkodkawasanindonesia() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String kod = sharedPref.getString("kod_kawasan", "");
        // With no stored code, a fixed default zone is written together with its coordinates and
        // names in one edit, so readers of those keys see a complete zone; the Brunei and
        // Singapore variants below follow the same pattern.
        if (kod.isEmpty()) {
            kod = "308";
            sharedPref.edit().putString("kod_kawasan", "308")
                    .putString("tempat_gps", "-6.180000:106.830000").putString("tempat", "Jakarta")
                    .putString("kawasan", "Jakarta").putString("negeri", "Jakarta").apply();
        }
        return kod;
    }

    public String getkodkawasanbrunei() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String kod = sharedPref.getString("kod_kawasan", "");
        if (kod.isEmpty()) {
            kod = "b01";
            sharedPref.edit().putString("kod_kawasan", "b01")
                    .putString("tempat_gps", "4.930028:114.949951").putString("tempat", "Bandar Seri Begawan")
                    .putString("kawasan", "Bandar Seri Begawan").putString("negeri", "Brunei-Muara").apply();
        }
        return kod;
    }

    public String getkodkawasansingapore() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String kod = sharedPref.getString("kod_kawasan", "");
        if (kod.isEmpty()) {
            kod = "s01";
            sharedPref.edit().putString("kod_kawasan", "s01")
                    .putString("tempat_gps", "1.300052:103.849812").putString("tempat", "Singapore")
                    .putString("kawasan", "Singapore").putString("negeri", "Singapore").apply();
        }
        return kod;
    }

    /**
     * Open kiblat website
     */
    public void openCompassOnline(View view) {
        // Has the public void (View) signature that a layout onClick attribute needs; opens the
        // online qibla finder through ACTION_VIEW.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://qiblafinder.withgoogle.com"));
        startActivity(i);
    }

    public void updateUse24jam(boolean b) {
        // updateview reads the 24-hour setting through PrefsMenu rather than this field, and is
        // skipped while a refresh is in flight; the widget is refreshed either way.
        use24jam = b;
        if (!isUpdating)
            updateview();
        CariMasjidConstants.UpdateWidgetTask(ctx);
    }

    private void updateUseAntiClock(boolean b) {
        // The clock is switched to run in the chosen direction, and the face drawable is picked to
        // match both the direction and whether theme 8 is active.
        antiClockWise = b;
        AnalogClock ac = findViewById(R.id.clock);
        LinearLayout layout_toh = findViewById(R.id.clock_layout);
        if (antiClockWise) {
            ac.doAntiClockWise();
            layout_toh.setBackgroundResource(ThemeManager.sTheme ==
                    8 ? R.drawable.jam_utama_anti_night : R.drawable.jam_utama_anti);
        } else {
            ac.doClockWise();
            layout_toh.setBackgroundResource(ThemeManager.sTheme ==
                    8 ? R.drawable.jam_utama_night : R.drawable.jam_utama);
        }
    }

    public void retryNetwork(View v) {
        // Retry handler with the layout onClick signature; repeats the timetable request.
        updateJadualByTask();
    }

    public void updateJadualByTask() {
        // Closes any open alert and hides the network error banner, then requests the timetable
        // only with a network; offline, the banner stays hidden and nothing is requested.
        cnt = 0;
        if(this.ad != null){
            this.ad.dismiss();
            this.ad = null;
        }
        if(layout_network != null)
            layout_network.setVisibility(View.GONE);
        if(CariMasjidConstants.isNetworkAvailable(ctx)) {
            executeJadual();
        }
    }

    public void checkUpdate(String version) {
        try {
            // A null or empty version is ignored. Only a compareTo result of exactly 1, with a
            // network, shows the update dialog; equal or older server versions do nothing.
            if(version != null && !version.isEmpty()) {
                PackageInfo pInfo = getPackageManager().getPackageInfo(
                        getPackageName(), 0);

                Version serverVersion = new Version(version);
                Version localVersion = new Version(pInfo.versionName);
                if (serverVersion.compareTo(localVersion) == 1) {
                    if(CariMasjidConstants.isNetworkAvailable(ctx))
                        showUpdateAlert();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void doSyncHijriResult(){
        // Refreshes only the Hijri label after a sync, and only when a zone code is stored; the
        // day advances after maghrib, as in updateview.
        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
            String kawasan = sharedPref.getString("kod_kawasan", "");
            if(!kawasan.isEmpty()) {
                int offset = PrefsMenu.getHijriOffset(ctx);
                Calendar cal = new GregorianCalendar();
                if (CariMasjidConstants.maghribPassed(getApplicationContext())) {
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
                txtDate.setText(CariMasjidConstants.getCurrentIslamicDateInTitle(getApplicationContext(), cal, offset));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void doSyncHijriResult2(String syncHijri[]) {
        // Element 0 is a data sync counter and element 1 the Hijri offset. Timetables are wiped
        // and refetched only for the key_JAKIM provider, when the counter exceeds the one stored
        // per country, a zone code exists and a network is up. For example, stored 3 and received
        // 4 clears and refetches, then stores 4; receiving 4 again does nothing.
        if (syncHijri.length > 0){
            int syncValue = Integer.parseInt(syncHijri[0]);
            ctx = getApplicationContext();
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
            if(sharedPref != null){
                String providerKey = PrefsProvider.getProviderValue(ctx);
                if(providerKey.equals(getResources().getString(R.string.key_JAKIM))) {
                    String country = sharedPref.getString("country", "malaysia");
                    if(syncValue > sharedPref.getInt("solatdatasync"+country, 0) &&
                            !sharedPref.getString("kod_kawasan", "").isEmpty() &&
                            CariMasjidConstants.isNetworkAvailable(ctx)){
                        new DBPreferences();
                        DBPreferences.clearSolatData(getApplicationContext());
                        new Bundle();
                        getJadualSolat(country);
                        sharedPref.edit().putInt("solatdatasync"+country, syncValue).apply();
                    }
                }
                // The offset is stored as received; only -2 to 2 get a description, other values
                // keep the old one. Element 1 is read inside this try, so a one-element array
                // still completes the counter check above.
                try{
                    sharedPref.edit().putString(ctx.getString(R.string.preference_hijri_offset),
                            syncHijri[1]).apply();

                    if(syncHijri[1].equals("-2")){
                        sharedPref.edit().putString("preference_hijri_offset_desc",
                                "-2 days").apply();
                    }else if(syncHijri[1].equals("-1")){
                        sharedPref.edit().putString("preference_hijri_offset_desc",
                                "-1 days").apply();
                    }else if(syncHijri[1].equals("0")){
                        sharedPref.edit().putString("preference_hijri_offset_desc",
                                "No offset").apply();
                    }else if(syncHijri[1].equals("1")){
                        sharedPref.edit().putString("preference_hijri_offset_desc",
                                "+1 days").apply();
                    }else if(syncHijri[1].equals("2")){
                        sharedPref.edit().putString("preference_hijri_offset_desc",
                                "+2 days").apply();
                    }
                    String kawasan = sharedPref.getString("kod_kawasan", "");
                    if(!kawasan.isEmpty()) {
                        int offset = PrefsMenu.getHijriOffset(ctx);
                        Calendar cal = new GregorianCalendar();
                        if (CariMasjidConstants.maghribPassed(getApplicationContext())) {
                            cal.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        txtDate.setText(CariMasjidConstants.getCurrentIslamicDateInTitle(getApplicationContext(), cal, offset));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    public void executeJadual() {
        // In travel mode the request goes through LocationInfoTask and only with a network;
        // otherwise getJadualSolat blanks the times and requests them for the stored zone.
        cnt = 0;

        new Bundle();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String country = sharedPref.getString("country", "malaysia");

        boolean usingTravel = PrefsLocation.getTravel(ctx);
        if(usingTravel){
            if(CariMasjidConstants.isNetworkAvailable(ctx)) {
                new LocationInfoTask(this).execute();
            }
        }else{
            getJadualSolat(country);
        }
    }

    private void clearText(){
        // Besides blanking the times, sets isUpdating so callers that check it hold off on
        // updateview until the flag is cleared.
        txtWeekDay.setText("Updating...");
        imsak_time.setText("");
        subuh_time.setText("");
        syuruk_time.setText("");
        dhuha_time.setText("");
        zohor_time.setText("");
        asar_time.setText("");
        maghrib_time.setText("");
        isya_time.setText("");
        isUpdating = true;
    }

    private void getJadualSolat(String country){
        // The zone code comes from getkodkawasan, which may seed a default zone first; with no
        // code, nothing is requested.
        clearText();
        String kod = getkodkawasan();
        if(!TextUtils.isEmpty(kod)) {
            CommunicationUtil.getJadualSolat(country, kod, ctx);
        }
    }

    public void createService() {
        // Schedules two repeating broadcasts starting at the current minute. ServiceReceiver fires
        // every 60,000 ms under request code 613; GpsReceiver fires every 15 minutes (900,000 ms),
        // or every 3 minutes (180,000 ms) from API 26 (O) on, under request code 615. The distinct
        // request codes keep the two PendingIntents apart.
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        Context context = getApplicationContext();
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent(context, ServiceReceiver.class);
        intent.setAction("com.pelrivex.waktusolat.startService");
        long oneMinute = 60 * 1000;

        long autoServiceInterval = 15 * oneMinute;

        // Below API 26 the location service is also started directly; from API 26 on no service is
        // started here and the GPS alarm runs at the shorter interval.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            autoServiceInterval = 3 * oneMinute;
        }else {
            // Start LocationService
            Intent lIntent = new Intent(ctx, LocationService.class).setAction("com.pelrivex.waktusolat.LocationService.ACTION_STARTUP");
            ctx.startService(lIntent);
        }

        int locListenerCode = 613 ;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, locListenerCode, intent, 0);
        // Each alarm is cancelled before being set, so repeated calls leave one schedule per
        // receiver. From API 19 setRepeating is inexact, so the system may batch these deliveries.
        mgr.cancel(pendingIntent);
        mgr.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), oneMinute, pendingIntent);

        Intent gpsIntent = new Intent(context, GpsReceiver.class);
        gpsIntent.setAction("com.pelrivex.waktusolat.startGps");
        int gpsListenerCode = 615 ;
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, gpsListenerCode, gpsIntent, 0);
        mgr.cancel(pendingIntent2);
        mgr.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), autoServiceInterval, pendingIntent2);
    }

    private String Convert12to24(String s) {

        // Adds 12 to the hour: "1:15" becomes "13:15". getKiblatFromDb passes only single-digit
        // hours; a parse failure returns the input unchanged.
        String convertedTime = "";
        try {
            String[] time = s.toString().split(":");
            int val = Integer.parseInt(time[0]);
            convertedTime = Integer.toString(val + 12) + ":" + time[1];
            System.out.println("convertedTime : " + convertedTime);
            return convertedTime;
        } catch (Exception d) {
            d.printStackTrace();
        }
        return s;
    }

    private void openNegeriDialog(){
        // On the way back from kawasan's Back button, the kawasan dialog is dismissed first. The
        // list holds the country's default negeri names and cannot be cancelled, so a first run
        // cannot continue without a zone.
        if(kawasanDialog != null){
            kawasanDialog.dismiss();
            kawasanDialog = null;
        }

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String country = sharedPref.getString("country", "malaysia");

        negeriDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.select_negeri_default)
                .setItems(CariMasjidConstants.getDefaultNegeriArray(country), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectnegeri(which);
                    }
                })
                .create();

        negeriDialog.setCancelable(false);
        negeriDialog.show();
    }

    private void selectnegeri(int which) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Only the negeri index is stored here; names and codes are written once a kawasan is
        // picked.
        sharedPref.edit().putLong("negeri_d", which)
                .apply();
        negeriDialog = null;
        openKawasanDialog();
    }


    private void openKawasanDialog(){
        // Reached from a negeri pick or from the place dialog's Back button, which is why a
        // leftover place dialog is dismissed. The items are the kawasan names for the stored
        // negeri index.
        if(tempatDialog2 != null){
            tempatDialog2.dismiss();
            tempatDialog2 = null;
        }

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String country = sharedPref.getString("country", "malaysia");

        kawasanDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.select_kawasan_default)
                .setItems(CariMasjidConstants.getDefaultNamaKawasanArray(country)[(int)sharedPref.getLong("negeri_d", 0)], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectkawasan(which);
                    }
                })
                .setNeutralButton("Back", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openNegeriDialog();
                    }
                })
                .create();

        kawasanDialog.setCancelable(false);
        kawasanDialog.show();
    }

    private void selectkawasan(int which) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);

        String country = sharedPref.getString("country", "malaysia");

        // The name, code and GPS tables are indexed [negeri][kawasan] and must stay parallel,
        // since the same index pair picks the code, the display name and the coordinates.
        sharedPref.edit().putLong("kawasan_d", which)
                .apply();
        int selectedNegeri = (int)sharedPref.getLong("negeri_d", 0);

        String newkod_kawasan = CariMasjidConstants.getDefaultKodKawasanArray(country)[selectedNegeri][which];
        sharedPref.edit().putString("kod_kawasan", newkod_kawasan)
                .apply();

        String namaKawasan = CariMasjidConstants.getDefaultNamaKawasanArray(country)[selectedNegeri][which];
        sharedPref.edit().putString("kawasan", namaKawasan)
                .apply();

        String gpsKawasan = CariMasjidConstants.getDefaultGpsKawasanArray(country)[selectedNegeri][which];
        sharedPref.edit().putString("kawasan_gps", gpsKawasan)
                .apply();

        String namaNegeri = CariMasjidConstants.getDefaultNegeriArray(country)[selectedNegeri];
        sharedPref.edit().putString("negeri", namaNegeri)
                .apply();
        kawasanDialog = null;

        // One kawasan entry may list several places separated by ", ", with coordinates split the
        // same way. More than one place opens the place dialog; a single place is stored as the
        // tempat and the full setup runs at once.
        tempats = namaKawasan.split(", ");
        tempats_gps = gpsKawasan.split(", ");

        if (tempats.length > 1) {
            openTempatDialog2();
        }else{
            sharedPref.edit().putInt("negeri_idx", (int)sharedPref.getLong("negeri_d", 0))
                    .putInt("kawasan_idx", (int)sharedPref.getLong("kawasan_d", 0))
                    .putInt("tempat_idx", 0)
                    .putInt("tempat_gps_idx", 0)
                    .putString("tempat", namaKawasan)
                    .putString("city_name", namaKawasan)
                    .apply();

            // Picking a zone turns automatic location on in both preference stores and clears any
            // preferred location; reInit then refetches the timetable, Hijri sync runs if enabled,
            // alarms are rescheduled and a fresh location request runs.
            sharedPref.edit().putBoolean(ctx.getString(R.string.preference_auto_location), true).apply();
            LocationPreferences mLocationPreferences = new LocationPreferences(ctx);
            mLocationPreferences.setUsingAutomaticLocation(true);
            mLocationPreferences.setPreferredLocation(null);
            reInit();
            syncHijri = PrefsMenu.isSyncHijri(ctx);
            if(syncHijri){
                CommunicationUtil.getSyncHijri(country, ctx);
            }
            createService();
            getFluffyLoc(true);
            setLotame();
        }
    }

    private void selecttempat2(int which) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);

        // Same storage as selecttempat, followed by the full setup that selectkawasan runs for a
        // single-place kawasan; drawKiblat runs first so the compass uses the coordinates just
        // stored.
        String namaKawasan = tempats[which];
        String gpsKawasan = tempats_gps[which];

        txtCityName.setText(namaKawasan);
        tempatDialog2 = null;

        sharedPref.edit().putLong("tempat_d", (long) which)
                .putLong("tempat_gps_d", (long) which)
                .putInt("negeri_idx", (int)sharedPref.getLong("negeri_d", 0))
                .putInt("kawasan_idx", (int)sharedPref.getLong("kawasan_d", 0))
                .putInt("tempat_idx", which)
                .putInt("tempat_gps_idx", which)
                .putString("tempat", namaKawasan)
                .putString("tempat_gps", gpsKawasan)
                .putString("city_name", namaKawasan)
                .apply();

        sharedPref.edit().putBoolean(ctx.getString(R.string.preference_auto_location), true).apply();
        LocationPreferences mLocationPreferences = new LocationPreferences(ctx);
        mLocationPreferences.setUsingAutomaticLocation(true);
        mLocationPreferences.setPreferredLocation(null);
        drawKiblat();
        reInit();
        createService();
        getFluffyLoc(true);
        setLotame();
        syncHijri = PrefsMenu.isSyncHijri(ctx);
        if(syncHijri) {
            CommunicationUtil.getSyncHijri(sharedPref.getString("country", "malaysia"), ctx);
        }
    }

    private void openTempatDialog2() {
        // Not cancelable; Back returns to the kawasan list of the same negeri.
        tempatDialog2 = new AlertDialog.Builder(this)
                .setTitle(R.string.select_tempat_default)
                .setItems(tempats, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selecttempat2(which);
                    }
                })
                .setNeutralButton("Back", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openKawasanDialog();
                    }
                })
                .create();
        tempatDialog2.setCancelable(false);
        tempatDialog2.show();
    }

    private void reInit(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Sets the reset and updatetime flags and refreshes the widget before the timetable is
        // requested again.
        sharedPref.edit().putBoolean("reset", true).apply();
        CariMasjidConstants.UpdateWidgetTask(ctx);

        sharedPref.edit().putBoolean("updatetime", true).apply();

        if(!PrefsLocation.getAutoLocation(ctx)){
            sharedPref.edit().putBoolean(ctx.getString(R.string.preference_auto_location), true).apply();
        }

        updateJadualByTask();
    }

    private boolean getAutoLocation() {
        // Starts a fresh location request and city lookup; the return value is true whatever
        // happens.
        getAutoLoc(true);
        return true;
    }

    private void promptAutoStart() {
        try {
            // Matches Build.MANUFACTURER case-insensitively against four vendor strings; the first
            // three each get their own autostart prompt, the fourth does nothing, and any
            // exception is swallowed.
            String manufacturer = Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                ifXiaomiAlert();
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                ifOppoAlert();
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                ifVivoAlert();
            } else if ("huawei".equalsIgnoreCase(manufacturer)) {
                // no prompt for Huawei
            }
        } catch (Exception e) {
            // ignored
        }
    }

    private void ifXiaomiAlert() {
        // The dialog field is checked first and is not reset anywhere in this class, so one
        // activity instance shows this prompt at most once. The shared skipAutostartAppsMessage
        // flag stops all three autostart prompts once the user ticks the box.
        if(this.xiaomiDialog != null)
            return;
        try {
            final SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            if (!sharedpreferences.getBoolean("skipAutostartAppsMessage", false)) {
                final SharedPreferences.Editor editor = sharedpreferences.edit();

                Intent intent = new Intent();
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                // The prompt is offered only if the vendor's autostart screen resolves on the
                // device; otherwise the flag is set so the check is not repeated.
                if (isCallable(intent)) {
                    final CheckBox checkBox = new CheckBox(this);
                    checkBox.setText("Do not show again");
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            editor.putBoolean("skipAutostartAppsMessage", isChecked);
                            // The editor was created before the dialog, and each tick or untick
                            // applies the new value at once.
                            editor.apply();
                        }
                    });
                    this.xiaomiDialog = new AlertDialog.Builder(SolatMainActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Xiaomi Autostart Permission")
                            .setMessage(String.format("%s requires to be enabled in 'Autostart' to function properly.%n", getString(R.string.app_name)))
                            .setView(checkBox)
                            .setPositiveButton("Autostart", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    xiaomiAutostartApps();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .create();
                    this.xiaomiDialog.show();
                } else {
                    editor.putBoolean("skipAutostartAppsMessage", true);
                    editor.apply();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void xiaomiAutostartApps() {
        try {
            Intent intent = new Intent();
            // Opens the vendor's autostart screen by explicit component; if it cannot be started
            // the failure is only logged.
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ifVivoAlert() {
        // Same flow as the first vendor prompt but without a dialog field, so repeated calls can
        // show it again until the flag is set.
        try {
            final SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            if (!sharedpreferences.getBoolean("skipAutostartAppsMessage", false)) {
                final SharedPreferences.Editor editor = sharedpreferences.edit();

                Intent intent = new Intent();
                intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
                if (isCallable(intent)) {
                    final CheckBox checkBox = new CheckBox(this);
                    checkBox.setText("Do not show again");
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            editor.putBoolean("skipAutostartAppsMessage", isChecked);
                            editor.apply();
                        }
                    });
                    new AlertDialog.Builder(SolatMainActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Vivo Autostart Permission")
                            .setMessage(String.format("%s requires to be enabled in 'Autostart' to function properly.%n", getString(R.string.app_name)))
                            .setView(checkBox)
                            .setPositiveButton("Autostart", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    vivoAutostartApps();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } else {
                    editor.putBoolean("skipAutostartAppsMessage", true);
                    editor.apply();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void vivoAutostartApps() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ifOppoAlert() {
        // Same flow again, aimed at this vendor's startup manager screen.
        try {
            final SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            if (!sharedpreferences.getBoolean("skipAutostartAppsMessage", false)) {
                final SharedPreferences.Editor editor = sharedpreferences.edit();

                Intent intent = new Intent();
                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                if (isCallable(intent)) {
                    final CheckBox checkBox = new CheckBox(this);
                    checkBox.setText("Do not show again");
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            editor.putBoolean("skipAutostartAppsMessage", isChecked);
                            editor.apply();
                        }
                    });
                    new AlertDialog.Builder(SolatMainActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Oppo Autostart Permission")
                            .setMessage(String.format("%s requires to be enabled in 'Autostart' to function properly.%n", getString(R.string.app_name)))
                            .setView(checkBox)
                            .setPositiveButton("Autostart", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    oppoAutostartApps();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } else {
                    editor.putBoolean("skipAutostartAppsMessage", true);
                    editor.apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void oppoAutostartApps() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ifHuaweiAlert() {
        // Uses its own skipProtectedAppsMessage flag, separate from the autostart prompts, and
        // targets the vendor's protected-apps screen.
        try {
            final SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            if (!sharedpreferences.getBoolean("skipProtectedAppsMessage", false)) {
                final SharedPreferences.Editor editor = sharedpreferences.edit();

                Intent intent = new Intent();
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
                if (isCallable(intent)) {
                    final CheckBox checkBox = new CheckBox(this);
                    checkBox.setText("Do not show again");
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            editor.putBoolean("skipProtectedAppsMessage", isChecked);
                            editor.apply();
                        }
                    });
                    new AlertDialog.Builder(SolatMainActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Huawei Protected Apps")
                            .setMessage(String.format("%s requires to be enabled in 'Protected Apps' to function properly.%n", getString(R.string.app_name)))
                            .setView(checkBox)
                            .setPositiveButton("Protected Apps", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    huaweiProtectedApps();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } else {
                    editor.putBoolean("skipProtectedAppsMessage", true);
                    editor.apply();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void huaweiProtectedApps() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isCallable(Intent intent) {
        // True when at least one activity resolves the intent under MATCH_DEFAULT_ONLY, so a
        // screen the device lacks is not offered.
        return getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    private void onShareThisAppClick() {
        // Plain-text share of the app link with a fixed subject; the chooser lets the user pick
        // the target app.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_TEXT, "https://goo.gl/6eZq6I");
        share.putExtra(Intent.EXTRA_SUBJECT, "Waktu Solat Malaysia");

        startActivity(Intent.createChooser(share, "Share to..."));
    }

    private void setGridIcons(final boolean mShowBanner, final boolean mShowBanner2){
        // The permanent items are built right away so the menu works before any campaign image
        // loads. With a campaign, the images load asynchronously and each arrival rebuilds the
        // list and the adapter.
        Log.d("SolatMainActivity", "Setting grid icons");
        gridArray.clear();
        initPermanentGrid(mShowBanner, mShowBanner2);

        if (mShowBanner || mShowBanner2) {
            Log.d("SolatMainActivity", "Has sidemenu campaign");
            final Intent intentItem1 = new Intent(SolatMainActivity.this, WebActivity.class);
            intentItem1.putExtra("param_url", mFirebaseRemoteConfig.getString("sidemenu_campaign_url"));
            intentItem1.putExtra("param_title", mFirebaseRemoteConfig.getString("campaign_url_title"));

            final Intent intentItem3 = new Intent(SolatMainActivity.this, WebActivity.class);
            intentItem3.putExtra("param_url", mFirebaseRemoteConfig.getString("sidemenu_campaign_url2"));
            intentItem3.putExtra("param_title", mFirebaseRemoteConfig.getString("campaign_url_title2"));

            // Second campaign: its item is inserted at index 0 and the adapter rebuilt. When both
            // load, the first campaign's target has already rebuilt the list, so the final order
            // is second campaign, first campaign, then the permanent items.
            final Target targetCampaign = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Log.d("SolatMainActivity", "bitmap loaded");
                    gridArray.add(0, new Item(bitmap, mFirebaseRemoteConfig.getString("sidemenu_campaign_title2"), intentItem3, false));
                    addItemsRunTime(menuPrefs, mShowBanner, mShowBanner2);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    e.printStackTrace();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            // First campaign: on success the list is cleared, its item goes first, the permanent
            // items follow, and only then is the second image requested so that it lands in front.
            // On failure the permanent list is rebuilt and the second image is still tried if
            // enabled.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    Log.d("SolatMainActivity", "bitmap loaded");
                    gridArray.clear();
                    gridArray.add(new Item(bitmap, mFirebaseRemoteConfig.getString("sidemenu_campaign_title"), intentItem1, false));
                    initPermanentGrid(mShowBanner, mShowBanner2);

                    if(mShowBanner2){
                        Log.d("SolatMainActivity", "Icon Campaign " + mFirebaseRemoteConfig.getString("sidemenu_campaign_ic2"));
                        Picasso.get()
                                .load(mFirebaseRemoteConfig.getString("sidemenu_campaign_ic2"))
                                .into(targetCampaign);
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    e.printStackTrace();
                    gridArray.clear();
                    if(mShowBanner2){
                        initPermanentGrid(mShowBanner, mShowBanner2);
                        Log.d("SolatMainActivity", "Icon Campaign " + mFirebaseRemoteConfig.getString("sidemenu_campaign_ic2"));
                        Picasso.get()
                                .load(mFirebaseRemoteConfig.getString("sidemenu_campaign_ic2"))
                                .into(targetCampaign);
                    }else {
                        initPermanentGrid(mShowBanner, mShowBanner2);
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            // Kept in fields because Picasso holds targets through weak references; a target held
            // only in a local could be collected before its callback runs.
            mSideMenuTarget = target;
            mSideMenuTargetCampaign = targetCampaign;
            // With only the second campaign enabled, the permanent list is rebuilt and only the
            // second image is loaded.
            if(mShowBanner) {
                Log.d("SolatMainActivity", "Icon " + mFirebaseRemoteConfig.getString("sidemenu_campaign_ic"));
                Picasso.get()
                        .load(mFirebaseRemoteConfig.getString("sidemenu_campaign_ic"))
                        .into(target);
            }else if(mShowBanner2){
                gridArray.clear();
                initPermanentGrid(mShowBanner, mShowBanner2);
                Log.d("SolatMainActivity", "Icon Campaign " + mFirebaseRemoteConfig.getString("sidemenu_campaign_ic2"));
                Picasso.get()
                        .load(mFirebaseRemoteConfig.getString("sidemenu_campaign_ic2"))
                        .into(targetCampaign);
            }
        }else{
            Log.d("SolatMainActivity", "Remote campaigns instantiated");
            gridArray.clear();
            initPermanentGrid(mShowBanner, mShowBanner2);
        }
    }

    private void initPermanentGrid(boolean mShowBanner, boolean mShowBanner2){
        // Icons are decoded from resources on every call, and one setGridIcons pass can call this
        // several times.
        Bitmap quranIcon = BitmapFactory.decodeResource(getResources(), R.drawable.quran_icon);
        Bitmap wudukIcon = BitmapFactory.decodeResource(getResources(), R.drawable.wuduk_icon);
        Bitmap niatSolatIcon = BitmapFactory.decodeResource(getResources(), R.drawable.niatsolat_icon);
        Bitmap solatSunatJemaah = BitmapFactory.decodeResource(getResources(), R.drawable.tahajjud_icon);
        Bitmap safarIcon = BitmapFactory.decodeResource(getResources(), R.drawable.jamak_icon);
        Bitmap wiridIcon = BitmapFactory.decodeResource(getResources(), R.drawable.wirid_icon);
        Bitmap doaSolat = BitmapFactory.decodeResource(getResources(), R.drawable.doasolat_icon);
        Bitmap qunutIcon = BitmapFactory.decodeResource(getResources(), R.drawable.qunut_icon);
        Bitmap doaAzanIcon = BitmapFactory.decodeResource(getResources(), R.drawable.doa_azan);
        Bitmap dhuhaIcon = BitmapFactory.decodeResource(getResources(), R.drawable.dhuha_icon);
        Bitmap hajatIcon = BitmapFactory.decodeResource(getResources(), R.drawable.hajat_icon);
        Bitmap taubatIcon = BitmapFactory.decodeResource(getResources(), R.drawable.taubat_icon);
        Bitmap sahwiIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sahwi_icon);
        Bitmap dinarIcon = BitmapFactory.decodeResource(getResources(), R.drawable.dinar_icon);
        Bitmap jenazahIcon = BitmapFactory.decodeResource(getResources(), R.drawable.jenazah_icon);
        Bitmap tazkirahIcon = BitmapFactory.decodeResource(getResources(), R.drawable.tazkirah);
        Bitmap halalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.halal_icon);
        Bitmap masjidIcon = BitmapFactory.decodeResource(getResources(), R.drawable.mosque_icon);
        Bitmap compassIcon = BitmapFactory.decodeResource(getResources(), R.drawable.compass_icon);
        Bitmap pluginsIcon = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_icon);
        Bitmap settingIcon = BitmapFactory.decodeResource(getResources(), R.drawable.setting_icon);
        Bitmap photoIcon = BitmapFactory.decodeResource(getResources(), R.drawable.salamkad_icon);

        // The order here is the order on screen, and positions index gridArray directly in
        // onClosed. Plugins go between Seribu Dinar and Tazkirah; a plugin scan failure is logged
        // and the remaining items are still added.
        Intent intentItem7 = new Intent(SolatMainActivity.this, QuranActivity.class);
        gridArray.add(new Item(quranIcon, "Quran", intentItem7, false));

        Intent intentItem8 = new Intent(SolatMainActivity.this, WudukActivity.class);
        gridArray.add(new Item(wudukIcon, "Wuduk", intentItem8, false));

        Intent intentItem9 = new Intent(SolatMainActivity.this, NiatSolatActivity.class);
        gridArray.add(new Item(niatSolatIcon, "Niat Solat", intentItem9, false));

        Intent intentItem10 = new Intent(SolatMainActivity.this, WiridActivity.class);
        gridArray.add(new Item(wiridIcon, "Wirid & Zikir", intentItem10, false));

        Intent intentItem11 = new Intent(SolatMainActivity.this, DoaActivity.class);
        gridArray.add(new Item(doaSolat, "Doa Solat", intentItem11, false));

        Intent intentItem12 = new Intent(SolatMainActivity.this, QunutActivity.class);
        gridArray.add(new Item(qunutIcon, "Doa Qunut", intentItem12, false));

        Intent intentItem13 = new Intent(SolatMainActivity.this, DoaAzanActivity.class);
        gridArray.add(new Item(doaAzanIcon, "Doa Azan", intentItem13, false));

        Intent intentItem14 = new Intent(SolatMainActivity.this, DhuhaActivity.class);
        gridArray.add(new Item(dhuhaIcon, "Solat Dhuha", intentItem14, false));

        Intent intentItem3 = new Intent(SolatMainActivity.this, JamakActivity.class);
        gridArray.add(new Item(safarIcon, "Solat Jamak", intentItem3, false));

        Intent intentItem6 = new Intent(SolatMainActivity.this, TahajudActivity.class);
        gridArray.add(new Item(solatSunatJemaah, "Solat Tahajjud", intentItem6, false));

        // Istikharah reuses the hajat icon.
        Intent intentItem20 = new Intent(SolatMainActivity.this, IstikharahActivity.class);
        gridArray.add(new Item(hajatIcon, "Istikharah", intentItem20, false));

        Intent intentItem21 = new Intent(SolatMainActivity.this, HajatActivity.class);
        gridArray.add(new Item(hajatIcon, "Solat Hajat", intentItem21, false));

        Intent intentItem17 = new Intent(SolatMainActivity.this, TaubatActivity.class);
        gridArray.add(new Item(taubatIcon, "Solat Taubat", intentItem17, false));

        Intent intentItem18 = new Intent(SolatMainActivity.this, JenazahActivity.class);
        gridArray.add(new Item(jenazahIcon, "Solat Jenazah", intentItem18, false));

        Intent intentItem19 = new Intent(SolatMainActivity.this, SahwiActivity.class);
        gridArray.add(new Item(sahwiIcon, "Sujud Sahwi", intentItem19, false));

        Intent intentItem15 = new Intent(SolatMainActivity.this, DinarActivity.class);
        gridArray.add(new Item(dinarIcon, "Seribu Dinar", intentItem15, false));

        try {
            getPlugins();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intentItem16 = new Intent(SolatMainActivity.this, TazkirahActivity.class);
        gridArray.add(new Item(tazkirahIcon, "Tazkirah", intentItem16, false));

        Intent intentItem28 = new Intent(SolatMainActivity.this, HalalActivity.class);
        gridArray.add(new Item(halalIcon, "Halal Food", intentItem28, false));

        Intent intentItem22 = new Intent(SolatMainActivity.this, MainActivity.class);
        gridArray.add(new Item(masjidIcon, "Masjid", intentItem22, false));

        Intent intentItem27 = new Intent(SolatMainActivity.this, PluginActivity.class);
        gridArray.add(new Item(pluginsIcon, "Plugins", intentItem27, false));

        Intent intentItem23 = new Intent(SolatMainActivity.this, PhotoActivity.class);
        gridArray.add(new Item(photoIcon, "Salam Kad", intentItem23, false));

        // The qibla finder entry is an ACTION_VIEW intent; onClosed adds the same theme extras to
        // it as to the in-app screens.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://qiblafinder.withgoogle.com"));
        Intent intentItem24 = i;
        gridArray.add(new Item(compassIcon, "Qibla Finder", intentItem24, false));

        Intent intentItem25 = new Intent(SolatMainActivity.this, PrefsMenu.class);
        gridArray.add(new Item(settingIcon, "Settings", intentItem25, false));

        // Re-binds the adapter so the grid shows the list just built.
        addItemsRunTime(menuPrefs, mShowBanner, mShowBanner2);
    }

    private void getPlugins() {
        ArrayList<PInfo> plugins = getInstalledApps(false);
        for(PInfo p : plugins){
            // Each installed plugin is added with the plugin flag set, using its label, icon
            // bitmap and launch intent.
            gridArray.add(new Item(p.img, p.title, p.intent, true));
        }
    }


    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        final Bitmap bmp;
        try {
            // Only a BitmapDrawable can be unwrapped; any other drawable, such as a vector or
            // layered icon, fails the cast, is logged and yields null.
            bmp = ((BitmapDrawable) drawable).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bmp;
    }

    /**
     * Lists installed packages whose name starts with com.pelrivex.waktusolat.plugins. Packages with
     * a null versionName are skipped unless getSysPackages is true.
     */
    private ArrayList<PInfo> getInstalledApps(boolean getSysPackages) {
        ArrayList<PInfo> res = new ArrayList<PInfo>();
        PackageManager pm = getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        // For each matching package the launch intent, label, package name, version and icon
        // bitmap are collected; the bitmap is null when the icon is not a BitmapDrawable.
        for(int i=0;i<packs.size();i++) {
            PackageInfo p = packs.get(i);
            if ((!getSysPackages) && (p.versionName == null)) {
                continue ;
            }
            if(p.packageName.startsWith("com.pelrivex.waktusolat.plugins")) {
                PInfo newInfo = new PInfo();
                newInfo.intent = pm.getLaunchIntentForPackage(p.packageName);
                newInfo.title = p.applicationInfo.loadLabel(pm).toString();
                newInfo.pname = p.packageName;
                newInfo.versionName = p.versionName;
                newInfo.versionCode = p.versionCode;
                newInfo.img = getBitmapFromDrawable(p.applicationInfo.loadIcon(pm));
                res.add(newInfo);
            }
        }
        return res;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_solat_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each share item shows the matching part of the share card and then captures it;
            // other items fall through to super.
            case R.id.action_share_subuh:
                showhidelayout(1);
                runShareTask();
                break;
            case R.id.action_share_zohor:
                showhidelayout(2);
                runShareTask();
                break;
            case R.id.action_share_asar:
                showhidelayout(3);
                runShareTask();
                break;
            case R.id.action_share_maghrib:
                showhidelayout(4);
                runShareTask();
                break;
            case R.id.action_share_isyak:
                showhidelayout(5);
                runShareTask();
                break;
            case R.id.action_share_all:
                showhidelayout(6);
                runShareTask();
                break;
            case R.id.action_share_app:
                onShareThisAppClick();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void runShareTask() {
        // Storage access is checked before every capture; the capture itself runs in ShareTask.
        checkNeededPermission();
    }

    private void checkNeededPermission() {
        // A request is made only when both the read and write permissions are missing; the answer
        // arrives in onRequestPermissionsResult under PERMISSION_STORAGE.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_STORAGE);
        } else {
            //You already have the permission, just go ahead.
            new ShareTask().execute();
        }
    }

    private void showhidelayout(int i) {
        // Values 1 to 5 show one period (subuh, zohor, asar, maghrib, isyak) plus layoutWSMShare;
        // 6 shows all five and hides layoutWSMShare; any other value leaves visibility as it was.
        switch (i) {
            case 1:
                layoutZohorShare.setVisibility(View.GONE);
                layoutAsarShare.setVisibility(View.GONE);
                layoutMaghribShare.setVisibility(View.GONE);
                layoutIsyakShare.setVisibility(View.GONE);
                layoutSubuhShare.setVisibility(View.VISIBLE);
                layoutWSMShare.setVisibility(View.VISIBLE);
                break;
            case 2:
                layoutSubuhShare.setVisibility(View.GONE);
                layoutZohorShare.setVisibility(View.VISIBLE);
                layoutAsarShare.setVisibility(View.GONE);
                layoutMaghribShare.setVisibility(View.GONE);
                layoutIsyakShare.setVisibility(View.GONE);
                layoutWSMShare.setVisibility(View.VISIBLE);
                break;
            case 3:
                layoutZohorShare.setVisibility(View.GONE);
                layoutAsarShare.setVisibility(View.VISIBLE);
                layoutSubuhShare.setVisibility(View.GONE);
                layoutMaghribShare.setVisibility(View.GONE);
                layoutIsyakShare.setVisibility(View.GONE);
                layoutWSMShare.setVisibility(View.VISIBLE);
                break;
            case 4:
                layoutZohorShare.setVisibility(View.GONE);
                layoutAsarShare.setVisibility(View.GONE);
                layoutMaghribShare.setVisibility(View.VISIBLE);
                layoutSubuhShare.setVisibility(View.GONE);
                layoutIsyakShare.setVisibility(View.GONE);
                layoutWSMShare.setVisibility(View.VISIBLE);
                break;
            case 5:
                layoutZohorShare.setVisibility(View.GONE);
                layoutAsarShare.setVisibility(View.GONE);
                layoutMaghribShare.setVisibility(View.GONE);
                layoutIsyakShare.setVisibility(View.VISIBLE);
                layoutSubuhShare.setVisibility(View.GONE);
                layoutWSMShare.setVisibility(View.VISIBLE);
                break;
            case 6:
                layoutZohorShare.setVisibility(View.VISIBLE);
                layoutAsarShare.setVisibility(View.VISIBLE);
                layoutMaghribShare.setVisibility(View.VISIBLE);
                layoutIsyakShare.setVisibility(View.VISIBLE);
                layoutSubuhShare.setVisibility(View.VISIBLE);
                layoutWSMShare.setVisibility(View.GONE);
                break;
        }
    }

    @SuppressLint("NewApi")
    private void setupWindowAnimations() {
        // Slide exit transition of 1000 ms; Slide needs API 21, hence the lint suppression.
        Slide slide = new Slide();
        slide.setDuration(1000);
        getWindow().setExitTransition(slide);
    }

    @SuppressLint("NewApi")
    private void setupWindowAnimations2() {
        // Slides toward the left edge for both exit and re-enter, with the duration taken from the
        // anim_duration_long resource.
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.setDuration(getResources().getInteger(R.integer.anim_duration_long));
        getWindow().setReenterTransition(slide);
        getWindow().setExitTransition(slide);
    }

    // Requests next month's timetable when it is not stored yet
    private void checkNextMonth(Context ctx){

        // Runs only for a stored zone outside travel mode. The calendar moves to day 1 of the next
        // month, rolling into the next year after the last month, and is formatted dd-MM-yyyy with
        // Locale.US so the digits match the stored keys. When that row is missing and a network is
        // up, the timetable is requested with a month offset of 1.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String zone = sharedPref.getString("kod_kawasan", "");

        String country = sharedPref.getString("country", "malaysia");
        boolean usingTravel = PrefsLocation.getTravel(ctx);
        if(!zone.isEmpty() && !usingTravel){
            Calendar cal = new GregorianCalendar();
            cal.setTimeInMillis(System.currentTimeMillis());
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MONTH, 1);
            SQLiteDatabase db = SolatDB.getInstance(ctx).getReadableDatabase();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                Cursor c = db.rawQuery("select * from waktusolat where tarikh=? and kawasan=?",
                        new String[]{sdf.format(cal.getTime()), zone});
                if(c.getCount() == 0) {
                    if(CariMasjidConstants.isNetworkAvailable(ctx)) {
                        CommunicationUtil.getJadualSolatOffset(country, zone, 1, ctx);
                    }
                }
                // The cursor is closed here after the check; the database is closed in finally.
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null)
                    db.close();
            }
        }
    }

    private void getTravelLoc(boolean fresh) {

        // Error flags are cleared first so the error branch reads only this attempt's failure.
        clearErrorFlags();

        Subscription subscription = mLocationRepository.getLocation(fresh)
                .subscribe
                        (
                                new Action1<Location>() {
                                    @Override
                                    public void call(Location location) {
                                        // A received location shows that location works, so only
                                        // then is the travel confirmation shown; the subscription
                                        // is dropped once the value arrives.
                                        showTravelOnAlert();
                                        dounsubb();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        dounsubb();
                                        // Failures are classified first: missing permission
                                        // triggers a permission request; disabled or timed-out
                                        // location opens the resolution dialog when one is
                                        // available, or the location settings otherwise. In every
                                        // error case the travel box is unchecked, because travel
                                        // was not turned on.
                                        setErrorFlags(throwable);
                                        if (hasPermissionError()) {
                                            requestLocationPermissions();
                                        } else if (hasLocationError()) {
                                            if (hasLocationResolution()) {
                                                try {
                                                    ActivityCompat.startIntentSenderForResult(
                                                            SolatMainActivity.this,
                                                            getLocationResolution(),
                                                            DEFAULT_RESOLUTION_REQUEST_CODE,
                                                            null, 0, 0, 0, null);
                                                } catch (IntentSender.SendIntentException e) {
                                                    openLocationSettings();
                                                }
                                            } else {
                                                openLocationSettings();
                                            }
                                        }

                                        chkTravel.setOnClickListener(null);
                                        chkTravel.setChecked(false);
                                        setTravelOnClick();
                                    }
                                }
                        );
        mSubscription.add(subscription);

    }

    public void getCityTask(CityResquestListener listener, Location location, Context mContext) {
        // Runs the city lookup on the thread pool executor, so it does not queue behind serial
        // AsyncTasks such as LocationInfoTask started with execute(); the listener receives the
        // result.
        new CityRequest(mContext, location, listener)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    private void getLocForKiblat(boolean fresh) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Does nothing while the GPS provider is off. Any earlier location subscription is
        // cancelled first; on success the qibla is computed from the location, and errors are
        // dropped without any prompt.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return;

        dounsubb();

        clearErrorFlags();

        Subscription subscription = mLocationRepository.getLocation(fresh)
                .subscribe
                        (
                                new Action1<Location>() {
                                    @Override
                                    public void call(Location location) {
                                       if(location != null) {
                                           String locationlat = Double.toString(location.getLatitude());
                                           String locationlng = Double.toString(location.getLongitude());
                                           runQiblahFromDb(locationlat, locationlng);
                                       }
                                        dounsubb();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        dounsubb();
                                    }
                                }
                        );
        mSubscription.add(subscription);

    }

    private void getAutoLoc(boolean fresh) {
        // Cancels any running location request first. Success hands the location to CityRequest;
        // errors go through the same permission, resolution and settings handling as getTravelLoc,
        // without touching the travel box.
        dounsubb();

        clearErrorFlags();

        Subscription subscription = mLocationRepository.getLocation(fresh)
                .subscribe
                        (
                                new Action1<Location>() {
                                    @Override
                                    public void call(Location location) {
                                       if(location != null) {
                                           getCityTask(new CityDelegateAsync(), location, ctx);
                                       }
                                        dounsubb();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        setErrorFlags(throwable);
                                        if (hasPermissionError()) {
                                            requestLocationPermissions();
                                        } else if (hasLocationError()) {
                                            if (hasLocationResolution()) {
                                                try {
                                                    ActivityCompat.startIntentSenderForResult(
                                                            SolatMainActivity.this,
                                                            getLocationResolution(),
                                                            DEFAULT_RESOLUTION_REQUEST_CODE,
                                                            null, 0, 0, 0, null);
                                                } catch (IntentSender.SendIntentException e) {
                                                    openLocationSettings();
                                                }
                                            } else {
                                                openLocationSettings();
                                            }
                                        }
                                        dounsubb();
                                    }
                                }
                        );
        mSubscription.add(subscription);

    }

    private void getLocation(boolean fresh) {
        // Like getAutoLoc but error flags are neither cleared nor set, and a failure only drops
        // the subscription, so no prompt appears.
        dounsubb();

        Subscription subscription = mLocationRepository.getLocation(fresh)
                .subscribe
                        (
                                new Action1<Location>() {
                                    @Override
                                    public void call(Location location) {
                                        if(location != null){
                                            getCityTask(new CityDelegateAsync(), location, ctx);
                                        }
                                        dounsubb();

                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        dounsubb();
                                    }
                                }
                        );
        mSubscription.add(subscription);

    }

    private void getFluffyLoc(boolean fresh) {
        // Used after a zone pick. Success goes to the autostart prompt; a permission error
        // requests permissions; a location error starts the resolution dialog if one exists and
        // otherwise does nothing; any other error still reaches the autostart prompt.
        dounsubb();

        clearErrorFlags();

        Subscription subscription = mLocationRepository.getLocation(fresh)
                .subscribe
                        (
                                new Action1<Location>() {
                                    @Override
                                    public void call(Location location) {
                                        promptAutoStart();
                                        dounsubb();

                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        setErrorFlags(throwable);
                                        if (hasPermissionError()) {
                                            requestLocationPermissions();
                                        } else if (hasLocationError()) {
                                            if (hasLocationResolution()) {
                                                try {
                                                    ActivityCompat.startIntentSenderForResult(
                                                            SolatMainActivity.this,
                                                            getLocationResolution(),
                                                            DEFAULT_RESOLUTION_REQUEST_CODE,
                                                            null, 0, 0, 0, null);
                                                } catch (IntentSender.SendIntentException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }else{
                                            promptAutoStart();
                                        }
                                        dounsubb();
                                    }
                                }
                        );
        mSubscription.add(subscription);

    }

    private void dounsubb() {
        // clear() unsubscribes every subscription held and keeps the composite reusable; the
        // location methods call this before subscribing and again inside their callbacks, so a
        // request that starts with it replaces the previous one.
        try {
            if (mSubscription != null) mSubscription.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setErrorFlags(Throwable throwable) {
        // SecurityException means missing permission; LocationDisabledException and
        // LocationTimeoutException mean a location problem, but only the disabled case is kept for
        // its resolution. After clearErrorFlags, a timeout therefore has no resolution and leads
        // to the settings screen; any other error clears every flag.
        if (throwable instanceof SecurityException) {
            mPermissionError = true;
            mLocationError = false;
        } else if (throwable instanceof LocationDisabledException || throwable instanceof LocationTimeoutException) {
            if (throwable instanceof LocationDisabledException) {
                mLocationDisabledException = (LocationDisabledException) throwable;
            }
            mPermissionError = false;
            mLocationError = true;
        } else {
            clearErrorFlags();
        }
    }

    private void clearErrorFlags() {
        mPermissionError = false;
        mLocationDisabledException = null;
        mLocationError = false;
    }

    private boolean hasPermissionError() {
        return mPermissionError;
    }

    private boolean hasLocationError() {
        return mLocationError;
    }

    private boolean hasLocationResolution() {
        // A resolution exists only when the stored disabled-location exception carries a status.
        return mLocationDisabledException != null && mLocationDisabledException.hasStatus();
    }

    private IntentSender getLocationResolution() {
        return hasLocationResolution() ?
                mLocationDisabledException.getStatus().getResolution().getIntentSender() :
                null;
    }

    private void openLocationSettings() {
        // The result returns to onActivityResult with DEFAULT_LOCATION_REQUEST_CODE.
        Intent locationSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(locationSettings, DEFAULT_LOCATION_REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the settings screen or the resolution dialog, accepted or not, clears
        // the flags, reschedules alarms, refreshes the screen and offers the autostart prompt.
        if (requestCode == DEFAULT_LOCATION_REQUEST_CODE || requestCode == DEFAULT_RESOLUTION_REQUEST_CODE) {
            clearErrorFlags();

            createService();
            updateview();
            promptAutoStart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Storage results start the share or show a toast. The reset, reschedule, refresh and
        // autostart steps below run for every request code, the storage one included.
        if (requestCode == PERMISSION_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ShareTask().execute();
            } else {
                Toast.makeText(this, "Required permission is not granted. Unable to share.", Toast.LENGTH_LONG).show();
            }
        }
        clearErrorFlags();

        createService();
        updateview();
        promptAutoStart();
    }

    private void requestLocationPermissions() {
        // Location and storage permissions are requested together under one code; the result goes
        // to onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                DEFAULT_PERMISSIONS_REQUEST_CODE);
    }

    private void checkNighttt() {
    }

    public void OnShareClick(View v) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without changes so the inflated menu is shown as it is.
        return true;
    }

    /**
     * Rewarded-video callbacks are overridden with empty bodies; none of these events changes this
     * screen.
     */
    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * getInstalledApps fills intent, title, pname, versionName, versionCode and img; getPlugins
     * reads img, title and intent. The remaining fields keep their defaults.
     */
    class PInfo {
        public int icon;
        public Intent intent;
        public String title = "", pname="", versionName = "";
        public int versionCode = 0;
        public Bitmap img = null;
        public Drawable drawable = null;
        public Boolean isPlugin = false;
    }

    /**
     * Does no background work; it only orders UI steps on the main thread, blanking the times and
     * setting isUpdating before, then restarting location services and clearing the flag after.
     * execute() queues it on the serial executor, while showTravelOnAlert runs it on the thread
     * pool.
     */
    private class LocationInfoTask extends AsyncTask<Void, Void, Void> {

        Context context;
        public LocationInfoTask(Context ctx){
            context = ctx;
        }

        @Override
        protected void onPreExecute() {
            txtWeekDay.setText("Updating...");
            imsak_time.setText("");
            subuh_time.setText("");
            syuruk_time.setText("");
            dhuha_time.setText("");
            zohor_time.setText("");
            asar_time.setText("");
            maghrib_time.setText("");
            isya_time.setText("");
            isUpdating = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            startLocationServices();
            isUpdating = false;
        }

    }

    /**
     * Sleeps one second off the main thread and then does nothing further.
     */
    private class CompassTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // interrupted
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    private class ShareTask extends AsyncTask<Void, Void, Void> {

        /**
         * The 400 ms pause runs off the main thread and gives the share card time to be laid out
         * after showhidelayout changed its visibility, before the drawing cache is read.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                // interrupted
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            FileOutputStream fos = null;
            try {
                // Images go to a WSM folder under the external DCIM directory; every existing file
                // there is deleted first, so only the newest card remains. Files are named by
                // capture time as yyyyMMdd_HHmmss.png.
                String path = Environment.getExternalStorageDirectory().toString() + File.separatorChar + Environment.DIRECTORY_DCIM + File.separatorChar + "WSM" + File.separatorChar;

                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Delete previously shared images
                try {
                    if(file.isDirectory()) {
                        File[] files = file.listFiles();

                        if(files != null) {
                            for(File fil : files){
                                fil.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String strdate = dateFormat.format(date);

                File mypath = new File(file, strdate + ".png");
                fos = new FileOutputStream(mypath);

                Bitmap bmDraw = headerLayoutShare.getDrawingCache();

                // A null cache means nothing was drawn, so no image is shared. The PNG quality
                // argument is ignored because PNG is lossless. The file is shared through the
                // FileProvider authority with read permission granted to the receiving app.
                if (bmDraw != null) {
                    // Use the compress method on the BitMap object to write image to the OutputStream
                    bmDraw.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    share.putExtra(Intent.EXTRA_TEXT, "https://goo.gl/6eZq6I");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Waktu Solat Malaysia");
                    share.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile( SolatMainActivity.this, "com.pelrivex.waktusolat.provider", mypath));

                    startActivity(Intent.createChooser(share, "Share via"));
                }
                // Disabling and re-enabling the cache discards the captured bitmap, so the next
                // share redraws the card with its new visibility.
                headerLayoutShare.setDrawingCacheEnabled(false);
                headerLayoutShare.setDrawingCacheEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    share.putExtra(Intent.EXTRA_SUBJECT, "Waktu Solat Malaysia");
                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.pelrivex.waktusolat");
                    startActivity(Intent.createChooser(share, "Share via"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } finally {
                // Closing again after the earlier close has no effect on a FileOutputStream.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Holds the activity passed in at creation and dispatches on the "key" extra of the UPDATE_UI
     * broadcast.
     */
    class myReceiver extends BroadcastReceiver {
        SolatMainActivity main = null;
        myReceiver(SolatMainActivity main){
            super();
            this.main = main;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                if(intent.getAction().equals("com.pelrivex.waktusolat.UPDATE_UI")){
                    // "updating" and "updatinginitupdateview" both clear isUpdating, rerun init so
                    // new rows get the same time normalisation, then refresh; "updateview" only
                    // refreshes; "checkupdate" compares the sent version; "synchijri" refreshes
                    // the Hijri line and the widget; unknown keys are ignored.
                    String key = intent.getStringExtra("key");
                    if(key.equals("updateview")){
                        this.main.updateview();
                    }else if(key.equals("updating")){
                        main.isUpdating = false;
                        main.init();
                        this.main.updateview();
                    }else if(key.equals("checkupdate")){
                        String version = intent.getStringExtra("version");
                        this.main.checkUpdate(version);
                    }else if(key.equals("synchijri")){
                        this.main.doSyncHijriResult();
                        CariMasjidConstants.UpdateWidgetTask(getApplicationContext());
                    }else if(key.equals("updatinginitupdateview")){
                        main.isUpdating = false;
                        main.init();
                        this.main.updateview();
                    } else if(key.equals("travelinfo")){
                        this.main.setTravelInfo();
                    }
                }
            }
        }
    }
}
