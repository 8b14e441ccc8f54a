package com.belnotor.oldage.oldify.your.face;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belnotor.oldage.R;
import com.belnotor.oldage.baby.SelectPhotoActivity;

/**
 * Launcher. Holds the ad settings that the other screens read, loads the interstitial of the
 * chosen network, then opens SelectPhotoActivity.
 */
public class SplashScreen extends Wrapper {
    /**
     * Banners follow adtype alone; this flag governs the interstitial count.
     */
    public static boolean ads = true;
    /** "admob" or "facebook": the network of the banners and the interstitial. */
    public static String adtype = "admob";
    public static String gbanner = "YOUR_BANNER_ID";
    public static String fbanner = "YOUR_PLACEMENT_ID";
    /** An interstitial shows on every counter-th transition; increment counts them. */
    public static int counter = 3;
    /**
     * With counter 3, increment goes 1, 2, 3. At 3 a loaded interstitial shows and it falls back
     * to 1; an unloaded one holds it at 3.
     */
    public static int increment = 1;
    public static com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Only the field that matches adtype is created below.
     */
    public static InterstitialAd interstitialAd1;
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Any other adtype loads no interstitial and leaves both fields as they were.
        if (adtype.equals("facebook")) {
            interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_ID");
            interstitialAd.loadAd();
        } else if (adtype.equals("admob")) {
            interstitialAd1 = new InterstitialAd(this);
            interstitialAd1.setAdUnitId("YOUR_INTERSTITIAL_ID");
            interstitialAd1.loadAd(new AdRequest.Builder().build());
        }
        handler = new Handler();
        // The picker opens after 2000 ms whether or not the interstitial has loaded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashScreen.this, SelectPhotoActivity.class);
                startActivity(i);
                SplashScreen.this.finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending start, so a splash closed within 2 s opens no picker.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
