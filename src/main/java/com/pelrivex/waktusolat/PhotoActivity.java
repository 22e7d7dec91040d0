/*
 * Shows a grid of greeting-card images and lets the user share one as a JPEG. Setup waits for
 * storage permission, which is checked on every resume. Once granted, initialize builds the views
 * once, a receiver for the "UPDATE_PHOTO" action is registered, and a photo sync starts if the
 * network is up. Each such broadcast refills the grid from CariMasjidConstants.photos. A tapped
 * card's bitmap is logged, written into a cleared DCIM/WSM folder and offered through a share
 * chooser. A progress bar laid over the window shows sync activity, placed below the header
 * according to whether the header was expanded at first layout.
 */
package com.pelrivex.waktusolat;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.comscore.Analytics;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class PhotoActivity extends BaseCompatActivity {

    /**
     * onReceive ignores the intent's contents and refills the outer activity's grid from the
     * shared static photo list.
     */
    class myPhotoReceiver extends BroadcastReceiver {

        PhotoActivity main = null;

        myPhotoReceiver(PhotoActivity _main) {
            main = _main;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            populatePhotos(CariMasjidConstants.photos);

        }

    }

    private RelativeLayout layout_network;
    private ProgressBar progressBar;

    /**
     * Position of the last tapped card, or -1 before any tap.
     */
    private int gridPosition = -1;
    Context ctx = null;
    int actionBarHeight = 0;
    /**
     * True unless the app bar is fully expanded. It is read only when the progress bar is
     * positioned.
     */
    private Boolean toolbarCollapsed = false;
    /**
     * Extra offset in pixels for the progress bar: 180 while expanded, 0 otherwise.
     */
    int expandedHeight = 0;

    private ExpandableHeightGridView gridView;
    private GridViewKadAdapter kadAdapter;
    private Button btnBack;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private NestedScrollView nestedScrollView;

    /**
     * Registered when permission is granted and unregistered in onPause; only one instance is kept
     * at a time.
     */
    private BroadcastReceiver localReceiver = null;

    /**
     * Only the toolbar is set up here. The rest waits for initialize, which needs storage
     * permission.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);  // provide compatibility to all the versions
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

        }

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

    }

    /**
     * progressBar is created here, so a non-null progressBar marks setup as done and later calls
     * return at once. It must have run before retryNetwork or populatePhotos touch progressBar or
     * gridView.
     */
    private void initialize() {
        if (progressBar != null)
            return;
        ctx = getApplicationContext();
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/thruster.ttf");
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(getString(R.string.title_activity_salamkad));
        collapsingToolbarLayout.setExpandedTitleTypeface(type);
        collapsingToolbarLayout.setOnClickListener(null);


        layout_network = findViewById(R.id.h_linear_layout_network);
        gridView = (ExpandableHeightGridView) findViewById(R.id.grid_view_settings);
        gridView.setExpanded(true);
        nestedScrollView = findViewById(R.id.nested_scroll_view);

        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        // Converts the theme's actionBarSize attribute into pixels through its resource id.
        actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 64 pixels high.
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 64));
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Only an offset of exactly 0 counts as expanded. A partly scrolled bar is treated
                // as collapsed, the same as a fully collapsed one.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    //  Collapsed
                    toolbarCollapsed = true;
                } else if (verticalOffset == 0) {
                    //Expanded
                    toolbarCollapsed = false;
                } else {
                    // Somewhere in between
                    toolbarCollapsed = true;
                }
            }
        });

        // The bar is added to the window's decor view so it overlays the whole screen, independent
        // of the content layout.
        final FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.addView(progressBar);
        // place the progress bar below the status bar, action bar and expanded header
        final ViewTreeObserver observer = progressBar.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // The visible frame's top is the status bar height. With a 24 px status bar and a
                // 56 px action bar, the bar sits at 24+56+180 = 260 px when expanded and at 80 px
                // otherwise.
                int statusBarHeight = rect.top;
                if (toolbarCollapsed) {
                    expandedHeight = 0;
                } else {
                    expandedHeight = 180;
                }
                View container = decorView.findViewById(android.R.id.content);
                progressBar.setY(statusBarHeight + actionBarHeight + expandedHeight);

                // Removed after the first layout, so the position is computed once and later
                // header scrolling does not move the bar.
                progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    /**
     * Shows the bar and hides the offline panel, then starts a sync. If the network is still down,
     * both views are restored.
     */
    public void retryNetwork(View view) {
        progressBar.setVisibility(View.VISIBLE);
        if (layout_network != null)
            layout_network.setVisibility(View.GONE);
        if (CariMasjidConstants.isNetworkAvailable(getApplicationContext())) {
            CommunicationUtil.getSyncPhoto(this);
        } else {

            progressBar.setVisibility(View.GONE);
            if (layout_network != null)
                layout_network.setVisibility(View.VISIBLE);
        }
    }


    public void onBackClick(View v) {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume because onPause unregisters the receiver, and this path registers
        // it again.
        checkPermission();

    }

    private void checkPermission() {
        // Permission is requested only when neither storage permission is granted. If either one
        // is held, setup goes ahead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        } else {
            initialize();
            try {
                // Drops any earlier receiver first. unregisterReceiver throws for a receiver that
                // is not registered, as after onPause, so that exception is swallowed.
                if (localReceiver != null)
                    unregisterReceiver(localReceiver);
            } catch (Exception ex) {

            }
            localReceiver = new myPhotoReceiver(this);

            if (CariMasjidConstants.isNetworkAvailable(getApplicationContext())) {
                progressBar.setVisibility(View.VISIBLE);
                CommunicationUtil.getSyncPhoto(this);
            } else {
                if (layout_network != null)
                    layout_network.setVisibility(View.VISIBLE);
            }


            registerReceiver(localReceiver, new IntentFilter("UPDATE_PHOTO"));
        }
    }

    /**
     * Equals the literal request code 101 used in checkPermission and onRequestPermissionsResult.
     */
    public static final int PERMISSION_STORAGE = 101;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {
            // Only the first result is checked, which is the write permission because it comes
            // first in the request array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initialize();
                localReceiver = new myPhotoReceiver(this);

                if (CariMasjidConstants.isNetworkAvailable(getApplicationContext())) {
                    progressBar.setVisibility(View.VISIBLE);
                    CommunicationUtil.getSyncPhoto(this);
                } else {
                    if (layout_network != null)
                        layout_network.setVisibility(View.VISIBLE);
                }


                registerReceiver(localReceiver, new IntentFilter("UPDATE_PHOTO"));

            } else {
                // A denial closes the activity, since nothing here works without storage access.
                Toast.makeText(this, "Required permission is not granted", Toast.LENGTH_LONG).show();
                finish();

            }

        }
    }

    @Override
    protected void onPause() {
        // Unregisters in step with the registration done in checkPermission. The catch covers a
        // receiver that was never registered.
        super.onPause();

        try {
            if (localReceiver != null)
                unregisterReceiver(localReceiver);
        } catch (Exception ex) {

        }

    }

    @Override
    protected void updateAds(boolean _ads) {
        if (_ads)
            showAds();
    }

    @Override
    protected void updateCampaign(boolean _needUpdate, boolean _new_avail, boolean _has_message) {

    }

    /**
     * Hides the bar in either case. A null list returns before the grid gets a new adapter, so the
     * previous photos stay on screen.
     */
    public void populatePhotos(ArrayList<PhotoItem> picRes) {
        progressBar.setVisibility(View.INVISIBLE);
        if (kadAdapter != null)
            kadAdapter = null;

        if (picRes == null)
            return;

        kadAdapter = new GridViewKadAdapter(this, R.layout.row_grid_kad, picRes);
        gridView.setAdapter(kadAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                gridPosition = position;
                try {

                    // Relies on each grid row carrying a GridViewKadAdapter.ViewHolder as its tag.
                    GridViewKadAdapter.ViewHolder holder = (GridViewKadAdapter.ViewHolder) v.getTag();
                    Bitmap bm = null;
                    Drawable drawable = holder.image.getDrawable();
                    // Only images backed by a BitmapDrawable can be shared. Any other drawable
                    // skips both logging and sharing.
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bd = (BitmapDrawable) holder.image.getDrawable();
                        bm = bd.getBitmap();
                    }


                    if (bm != null) {
                        logEvent(holder.imageTitle.getText().toString());
                        share(bm);
                    }

                } catch (ActivityNotFoundException exception) {
                    exception.printStackTrace();
                }
            }
        });
    }


    /**
     * Writes the bitmap as a JPEG and opens a chooser to send it. Any exception is printed and the
     * share silently stops.
     */
    private void share(Bitmap bm) {
        try {

            String extr = Environment.getExternalStorageDirectory().toString();
            File mFolder = new File(extr + "/DCIM/WSM/");
            // The folder is emptied before each save, so it only ever holds the most recently
            // shared image.
            if (!mFolder.exists())
                mFolder.mkdirs();
            // delete files in the directory
            try {
                if (mFolder.isDirectory()) {
                    File list[] = mFolder.listFiles();
                    if (list != null)
                        for (File curFile : list) {
                            curFile.delete();
                        }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Date c = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String formattedDate = df.format(c);
            // The name is the current date and time to the second plus ".jpg", so two shares
            // within the same second use the same name.
            File f = new File(mFolder, formattedDate + ".jpg");
            FileOutputStream fOut = new FileOutputStream(f);


            if (bm != null) {
                // Quality 100, the highest JPEG quality.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // Lets the receiving app read the content URI without holding storage permission
                // itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // getUriForFile throws IllegalArgumentException unless this authority matches a
                // provider that covers the file. That exception lands in the outer catch.
                Uri photoURI = FileProvider.getUriForFile(this, "com.pelrivex.waktusolat.provider", f);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the card title to three analytics sinks. The first two each have their own catch so
     * one failure does not block the rest; the last call is not guarded.
     */
    private void logEvent(String _val) {
        try {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Salam Kad")
                    .setAction(_val)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("Salam Kad", _val);
            Analytics.notifyViewEvent(map);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        CariMasjidConstants.logFirebaseEvent(mFirebaseAnalytics, "Salam_Kad", _val, "share_salam_kad");
    }

    /**
     * The rewarded-video callbacks below are required by the base class and do nothing here.
     */
    @Override
    public void onRewarded(RewardItem item) {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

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
}
