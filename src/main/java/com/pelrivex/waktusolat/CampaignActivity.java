/*
 * Full-screen campaign image with a close button; tapping the image logs an analytics event and
 * opens the campaign link. onCreate shows the image named in the launching intent's extras. The
 * config fetch started by the base class then either swaps in the configured azan popup image and
 * link or closes the screen when that campaign is switched off.
 */
package com.pelrivex.waktusolat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.reward.RewardItem;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class CampaignActivity extends BaseCompatActivity {

    public static final String TAG = "CampaignActivity";
    public static final String PARAM_URL = "param_url";
    public static final String PARAM_IMG = "param_image";

    @BindView(R.id.fullscreen_content)
    ImageView fullscreenContent;
    private String imgUrl;
    private String url;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_campaign);
        ButterKnife.bind(this);
        // mExtras must be non-null, so the launching intent has to carry extras; a missing link
        // becomes an empty string, which the click handler treats as nothing to open.
        imgUrl = mExtras.getString(PARAM_IMG);
        url = mExtras.getString(PARAM_URL,"");
        Picasso.get().load(imgUrl)
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE )
            .error(R.drawable.masjid_isyak2)
            .placeholder(R.drawable.masjid_isyak2)
            .into(fullscreenContent);
    }

    @Override
    protected void updateAds(boolean showAds) {

    }

    @Override
    protected void updateCampaign(boolean azanFlag, boolean sidemenuFlag, boolean sidemenu2Flag) {
        // Runs after every fetch attempt, whether it succeeds or fails; with the flag off the
        // screen closes even while the image from the extras is showing.
        if (azanFlag){
            imgUrl = mFirebaseRemoteConfig.getString("azan_popup_campaign_img");
            url = mFirebaseRemoteConfig.getString("azan_popup_campaign_url");
            Picasso.get().load(imgUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE )
                    .error(R.drawable.masjid_isyak2)
                    .placeholder(R.drawable.masjid_isyak2)
                    .into(fullscreenContent);
        } else {
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @OnClick(R.id.fullscreen_content)
    public void onFullscreenContentClicked() {
        Bundle bundle2 = new Bundle();
        bundle2.putString("campaign", "Azan Campaign");
        bundle2.putString("content", "Azan Campaign Banner");
        bundle2.putString("content_type", "Image");
        // The event is logged before the empty check, so a tap on a campaign without a link is
        // still counted.
        bundle2.putString("destination", url);
        bundle2.putString("method", "Click");
        mFirebaseAnalytics.logEvent("view_item", bundle2);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @OnClick(R.id.iv_close)
    public void onIvCloseClicked() {
        finish();
    }

    /**
     * Reward video callbacks required by the interface the base class implements; none of them
     * does anything here.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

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
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
