/*
 * Shows the two parent photos chosen on the previous screen with a loading animation and a banner
 * ad, then after nine seconds opens ResultActivity and closes itself. The delayed task reads ad
 * settings and an interstitial counter from static fields of SplashScreen, which other screens
 * also change, so each navigation through any of them counts toward the next interstitial. The
 * handler reference is kept so that onDestroy can cancel that task.
 */
package com.belnotor.oldage.baby;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belnotor.oldage.R;
import com.belnotor.oldage.oldify.your.face.SplashScreen;
import com.belnotor.oldage.oldify.your.face.Wrapper;

public class LodingActivity extends Wrapper{
    public String videoName="video";

    private String appId = "YOUR_APP_ID";
    /**
     * Kept as a field only so onDestroy can reach the same handler that holds the pending
     * navigation task.
     */
    Handler handler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loding);
        // The banner network follows SplashScreen.adtype; for any value other than facebook or
        // admob no banner is added and the adMobView container stays empty.
        if (SplashScreen.adtype.equals("facebook")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, SplashScreen.fbanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
            adContainer.addView(adView);
            adView.loadAd();
        } else if (SplashScreen.adtype.equals("admob")) {
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);

            AdView adView = new AdView(this);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(SplashScreen.gbanner);

            // Add the AdView to the view hierarchy.
            adContainer.addView(adView);
            // The Google banner needs its size and unit id set before loadAd, which is why both
            // setters come first.
            adView.loadAd(new AdRequest.Builder().build());

        }
        // Both bars run the same loading animation from separate Animation instances, each with
        // its own listener; when its animation ends each bar is set to GONE so it no longer takes
        // layout space.
        View loadingView = findViewById(R.id.bar);
        Animation slide_up = AnimationUtils.loadAnimation(this, R.anim.loading);
        slide_up.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onAnimationEnd(Animation animation) {
                    loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        loadingView.startAnimation(slide_up);
        View loadingView1 = findViewById(R.id.bar1);
        Animation slide_up1 = AnimationUtils.loadAnimation(this, R.anim.loading);
        slide_up1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onAnimationEnd(Animation animation) {
                    loadingView1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        loadingView1.startAnimation(slide_up1);
        // The Handler is created on the main thread, so the Runnable runs there too. That lets it
        // start activities and show ads directly. The task is dropped if the screen is destroyed
        // before it runs.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With ads off the result screen opens at once. With ads on the shared counter
                // decides: when counter equals increment and the interstitial is loaded, increment
                // resets to 1 and the ad shows; otherwise increment grows by one. For example,
                // with counter 3 and increment 1, two visits raise increment to 2 and then 3, and
                // the next visit shows the ad. When the ad is not loaded at the match, increment
                // stays put, so the next visit tries again.
                if (!SplashScreen.ads) {
                    Intent loading = new Intent(LodingActivity.this, ResultActivity.class);
                    startActivity(loading);
                    LodingActivity.this.finish();
                } else
                if (SplashScreen.adtype.equals("facebook")) {
                    if (SplashScreen.counter == SplashScreen.increment) {
                        if (SplashScreen.interstitialAd.isAdLoaded()) {
                            SplashScreen.increment = 1;
                            Intent loading = new Intent(LodingActivity.this, ResultActivity.class);
                            startActivity(loading);
                            LodingActivity.this.finish();
                            SplashScreen.interstitialAd.show();
                        } else {
                            Intent loading = new Intent(LodingActivity.this, ResultActivity.class);
                            startActivity(loading);
                            LodingActivity.this.finish();
                        }

                    } else {
                        SplashScreen.increment++;
                        Intent loading = new Intent(LodingActivity.this, ResultActivity.class);
                        startActivity(loading);
                        LodingActivity.this.finish();

                    }
                } else if (SplashScreen.adtype.equals("admob")) {
                    if (SplashScreen.counter == SplashScreen.increment) {
                        if (SplashScreen.interstitialAd1.isLoaded()) {
                            SplashScreen.increment = 1;
                            Intent loading = new Intent(LodingActivity.this, ResultActivity.class);
                            startActivity(loading);
                            LodingActivity.this.finish();
                            SplashScreen.interstitialAd1.show();
                        } else {
                            Intent loading = new Intent(LodingActivity.this, ResultActivity.class);
                            startActivity(loading);
                            LodingActivity.this.finish();
                        }
                    } else {
                        SplashScreen.increment++;
                        Intent loading = new Intent(LodingActivity.this, ResultActivity.class);
                        startActivity(loading);
                        LodingActivity.this.finish();
                    }
                }

            }
        }, 9000);
        ((LinearLayout)findViewById(R.id.dadimage)).setBackgroundDrawable(new BitmapDrawable(SelectPhotoActivity.dadBitmap));
        ((LinearLayout)findViewById(R.id.momimage)).setBackgroundDrawable(new BitmapDrawable(SelectPhotoActivity.momBitmap));

    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message on this handler, which here is the
        // single delayed navigation task.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
