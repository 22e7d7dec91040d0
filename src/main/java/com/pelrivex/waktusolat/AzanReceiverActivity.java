/*
 * Full-screen prayer-time alert shown over the lock screen: onCreate reads the prayer name and
 * time from the launching intent's extras, fills the labels, picks a mosque picture for that
 * prayer, and starts a three-minute timer that ends in doClose. There are two exits: doClose
 * clears the lock-screen window flags and finishes, while doStopAzan cancels the timer, sends an
 * explicit ACTION_STOP broadcast to AudioPlayerBroadcastReceiver, then finishes. An inner
 * receiver, registered only between onResume and onPause, routes AZAN_UI broadcasts to doStopAzan.
 * The base class calls updateCampaign to show or hide a promotional block filled from remote
 * config.
 */
package com.pelrivex.waktusolat;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.reward.RewardItem;

import java.util.Random;

public class AzanReceiverActivity extends BaseCompatActivity {

    /**
     * Image and target link set by updateCampaign and handed to CampaignActivity when the campaign
     * button is clicked.
     */
    protected String imgUrlCampaign;
    protected String urlCampaign;
    private TextView txtAzanPrayerName;
    private TextView txtAzanPrayerTime;
    private TextView txtAzanCityName;
    private ImageView imgAzanMasjid;
    private SharedPreferences settings;
    /**
     * Prayer name from the intent extra; it stays empty when no extras arrive, so none of the
     * mosque picture branches match.
     */
    String waktu = "";
    /**
     * Kept so doClose can clear the flags added in onCreate; doClose nulls it so a second close
     * skips the clearing.
     */
    private Window wind;
    /**
     * Auto-close timer, cancelled and nulled by both doStopAzan and onDestroy.
     */
    private CountDownTimer cdTimer;
    private BroadcastReceiver localReceiver =null;
    private Button btnStopAzan;
    private ImageButton btnClose;

    @BindView(R.id.tv_campaign_ttl)
    TextView tvCampaignTtl;
    @BindView(R.id.tv_campaign_sub)
    TextView tvCampaignSub;
    @BindView(R.id.btn_campaign)
    Button btnCampaign;
    @BindView(R.id.ll_campaign_info)
    LinearLayout llCampaignInfo;
    @BindView(R.id.btnCloseMap)
    Button btnCloseMap;

    @OnClick(R.id.btn_campaign)
    public void onBtnCampaignClicked() {
        Intent i = new Intent(AzanReceiverActivity.this, CampaignActivity.class);
        i.putExtra("param_image",imgUrlCampaign);
        i.putExtra("param_url",urlCampaign);
        startActivity(i);
    }

    @OnClick(R.id.btnCloseMap)
    public void onBtnCloseMapClicked() {
        // This close button stops the azan through doStopAzan rather than only closing the screen
        // through doClose.
        doStopAzan();
    }

    Context ctx = null;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the layout inflates with it.
        ThemeManager.onActivityCreateSetTheme(this);

        try {
            // Lets the alert wake the screen and appear over the lock screen; a failure here is
            // only logged so the screen is still built.
            wind = this.getWindow();
            wind.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            wind.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            wind.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        setContentView(R.layout.activity_azan);
        // Binds the campaign views and click handlers, so it must follow setContentView, which
        // inflates the views it looks up.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
        
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        try {
            ctx  = this.getApplicationContext();

            settings = PreferenceManager.getDefaultSharedPreferences(ctx);

            txtAzanPrayerName = (TextView) findViewById(R.id.txtAzanPrayerName);
            txtAzanPrayerTime = (TextView) findViewById(R.id.txtAzanPrayerTime);
            txtAzanCityName = (TextView) findViewById(R.id.txtAzanCityName);

            // Read before the extras so the time label follows the user's 12/24-hour choice.
            final boolean is24 = PrefsMenu.is24jam(ctx);
            Bundle b = getIntent().getExtras();
            if(b!=null){
                waktu = b.getString("waktu");
                String curTime = b.getString("curTime");
                // Matches "isya" in any case and shows "Isyak" instead; other names go through
                // toDisplayCase, e.g. "ZOHOR" becomes "Zohor".
                txtAzanPrayerName.setText( toDisplayCase(waktu.toLowerCase().equals("isya") ? "Isyak" : waktu ));
                try{
                    // If the conversion throws, the raw curTime string is shown unchanged.
                    txtAzanPrayerTime.setText(CariMasjidConstants.Convert24to12(curTime,is24));
                }catch(Exception e){
                    txtAzanPrayerTime.setText( curTime );
                }

            }

            // With automatic location the stored city name is used, otherwise the chosen place; an
            // empty result falls back to the manual place key.
            boolean auto_lokasi = PrefsLocation.getAutoLocation(ctx);
            String nama_tempat = "";
            if(auto_lokasi){
                nama_tempat = settings.getString("city_name", "");
            }else{
                nama_tempat = settings.getString("tempat", "");
            }
            if(!nama_tempat.isEmpty())
                txtAzanCityName.setText( nama_tempat );
            else
                txtAzanCityName.setText( settings.getString("tempat","") );

            //show azan picture
            imgAzanMasjid = (ImageView) findViewById(R.id.imgAzanMosque);
            settings.getString("country", "malaysia");

            // Zohor and asar share the rotating daytime set, and an unmatched name leaves the
            // layout's default image.
            if(waktu.toLowerCase().equals("subuh"))
            {
                imgAzanMasjid.setImageResource(getMasjidSubuhId());
            }
            else if(waktu.toLowerCase().equals("zohor"))
            {
                imgAzanMasjid.setImageResource(getMasjidSiangId());
            }
            else if(waktu.toLowerCase().equals("asar"))
            {
                imgAzanMasjid.setImageResource(getMasjidSiangId());
            }
            else if(waktu.toLowerCase().equals("maghrib"))
            {
                imgAzanMasjid.setImageResource(getMasjidMaghribId());
            }
            else if(waktu.toLowerCase().equals("isya"))
            {
                imgAzanMasjid.setImageResource(getMasjidIsyakId());
            }

        } catch (Exception e) {
            // A failure anywhere above is logged and the screen keeps whatever was already set, so
            // the auto-close timer below still starts.
            e.printStackTrace();
        }

        // close the pop up automatically after 3 minutes
        cdTimer = new CountDownTimer(180000, 1000) {
            // Per-second ticks are ignored; only the finish matters.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                doClose();
            }

        }.start();

        // Created once here but registered only in onResume.
        localReceiver = new myAzanReceiver(this);
    }

    class myAzanReceiver extends BroadcastReceiver {

        AzanReceiverActivity main  = null;
        myAzanReceiver(AzanReceiverActivity m ){
            this.main = m;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // An AZAN_UI broadcast received while this screen is resumed stops the azan and closes
            // the screen.
            if( intent != null && intent.getAction().equals("com.pelrivex.waktusolat.AZAN_UI") ){
                String key = intent.getStringExtra("key");
                this.main.doStopAzan();
            }

        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not applied to the views, so a repeat launch keeps showing the details
        // from the first launch.
        super.onNewIntent(intent);
    }

    private int getMasjidIndex(){
        Random r = new Random();
        // nextInt(4) gives 0 to 3, so the result is 1 to 4, matching the four cases in
        // getMasjidSiangId and never producing the 0 used as the not-yet-chosen marker.
        return r.nextInt(4) + 1;
    }
    private int getMasjidSiangId() {

        // A stored 0 means no daytime picture has been chosen yet.
        int masjidIndex = settings.getInt("masjidIndex", 0);
        if(masjidIndex ==0)
        {
            //initialize
            masjidIndex = getMasjidIndex();
        }else{

            //change only if not the same
            int tmpMasjidIndex = getMasjidIndex();
            // Rerolls until the index differs from the stored one, so consecutive daytime alerts
            // never repeat a picture; e.g. stored 3, rolls 3 then 1, so 1 is saved and
            // masjid_siang011 is returned.
            while(tmpMasjidIndex == masjidIndex){
                tmpMasjidIndex = getMasjidIndex();
            }

            if(tmpMasjidIndex != masjidIndex){
                masjidIndex = tmpMasjidIndex;
            }
        }
        // Saved asynchronously so the next daytime alert can avoid this index.
        settings.edit().putInt("masjidIndex", masjidIndex).apply();

        switch(masjidIndex)
        {
            case 1:
                return R.drawable.masjid_siang011;
            case 2:
                return R.drawable.masjid_siang022;
            case 3:
                return R.drawable.masjid_siang033;
            case 4:
                return R.drawable.masjid_siang044;
        }
        return R.drawable.masjid_siang011;
    }

    private int getMasjidMaghribId() {
        return R.drawable.masjid_maghrib1;
    }
    private int getMasjidIsyakId() {
        return R.drawable.masjid_isyak2;
    }
    private int getMasjidSubuhId() {

        return R.drawable.masjid_subuh1;
    }

    /**
     * Takes a View so it can act as a layout click handler; it closes without sending the stop
     * broadcast.
     */
    public void onCloseAzanClick(View v)
    {
        doClose();
    }

    @Override
    public void onBackPressed() {
        // Back and toolbar navigation go through doClose so the window flags are cleared before
        // finishing.
        doClose();
    }
    public void doClose(){
        try{
            // Clears the wake and lock-screen flags from onCreate; finish runs even if clearing
            // throws.
            if(wind !=null){
                wind.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                wind.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                wind.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                wind = null;
            }

        }catch(ActivityNotFoundException e){
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        finish();

    }

    public void doStopAzan(){

        try{

            // Cancelling first keeps the timer from calling doClose after this activity has
            // finished.
            if(this.cdTimer != null)
            {
                this.cdTimer.cancel();
                this.cdTimer = null;
            }
            // An explicit broadcast addressed to AudioPlayerBroadcastReceiver with the stop
            // action; the screen finishes whether or not sending succeeds.
            Intent i = new Intent(getApplicationContext(), AudioPlayerBroadcastReceiver.class);
            i.setAction("com.pelrivex.waktusolat.ACTION_STOP");
            sendBroadcast(i);
        }catch(ActivityNotFoundException e){
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Capitalises the first character and each one after a space, apostrophe, hyphen or slash,
     * lowercasing the rest; e.g. "maghrib-isya" gives "Maghrib-Isya", and an empty string gives an
     * empty string.
     */
    public String toDisplayCase(String s) {

        final String ACTIONABLE_DELIMITERS = " '-/"; // these cause the character following to be capitalized

        StringBuilder sb = new StringBuilder();
        boolean capNext = true;

        for (char c : s.toCharArray()) {
            c = (capNext)
                    ? Character.toUpperCase(c)
                    : Character.toLowerCase(c);
            sb.append(c);
            // The delimiters have no case, so testing the converted character gives the same
            // result as testing the original.
            capNext = (ACTIONABLE_DELIMITERS.indexOf((int) c) >= 0);

        }
        return sb.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_close_azan, menu);
        // Returning true makes the inflated close menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_close_azan:
                getApplicationContext();
                // The close action finishes the activity, then still falls through to the
                // superclass handler.
                doClose();
                break;

            default:
        }

        return super.onOptionsItemSelected(item);
    }




    @Override
    protected void onResume() {
        // Registered while resumed and unregistered in onPause, so AZAN_UI broadcasts take effect
        // only while this screen is in the foreground.
        this.registerReceiver(localReceiver, new IntentFilter("com.pelrivex.waktusolat.AZAN_UI") );
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception from unregistering, such as for a receiver that was never registered, is
        // swallowed.
        try{
            if(localReceiver !=null){
                unregisterReceiver(localReceiver);
            }
        }catch(Exception e){

        }
    }
    

    @Override
    protected void updateAds(boolean isFromFirebase) {

    }

    @Override
    protected void updateCampaign(boolean isCampaign, boolean isIklan, boolean isB2Cv4) {
        // Shows the campaign block and fills its texts from remote config keys, or hides the block
        // entirely.
        if (isCampaign) {
            llCampaignInfo.setVisibility(View.VISIBLE);

            //read firebase remote config
            tvCampaignTtl.setText(mFirebaseRemoteConfig.getString("azan_popup_campaign_ttl"));
            tvCampaignSub.setText(mFirebaseRemoteConfig.getString("azan_popup_campaign_sub"));
            btnCampaign.setText(mFirebaseRemoteConfig.getString("azan_popup_campaign_btn"));
            try {
                Log.d("Pop Up Campaign", "Color: " + mFirebaseRemoteConfig.getString("azan_popup_campaign_clr"));
                // Color.parseColor throws on an unparsable value, which leaves the button's
                // existing background.
                btnCampaign.setBackgroundColor(Color.parseColor(mFirebaseRemoteConfig.getString("azan_popup_campaign_clr")));
            } catch (Exception e) {

            }

            imgUrlCampaign = mFirebaseRemoteConfig.getString("azan_popup_campaign_img");
            urlCampaign = mFirebaseRemoteConfig.getString("azan_popup_campaign_url");

        } else
            llCampaignInfo.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its onFinish cannot call doClose on a destroyed activity.
        if (cdTimer != null) {
            cdTimer.cancel();
            cdTimer = null;
        }
        super.onDestroy();
    }

    /**
     * These rewarded video callbacks are overridden with empty bodies, so ad events have no effect
     * on this screen.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
