/*
 * Checks the launcher's interstitial loading and its delay, and the interstitial counter shared by
 * SelectPhotoActivity and LodingActivity. transition builds one screen, makes it move on by its
 * own trigger and returns increment. interstitialCycle uses that to see how each transition
 * changed SplashScreen's static counter state, per screen and per network.
 */
package com.belnotor.oldage.oldify.your.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.belnotor.oldage.R;
import com.belnotor.oldage.baby.LodingActivity;
import com.belnotor.oldage.baby.PhotoHolder;
import com.belnotor.oldage.baby.SelectPhotoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Test
    public void startLoadsTheChosenInterstitialThenOpensThePicker() {
        SplashScreen.ads = true;
        for (String type : new String[] {"admob", "facebook"}) {
            SplashScreen.adtype = type;
            // Cleared so the assertion below sees only what this splash created.
            SplashScreen.interstitialAd = null;
            SplashScreen.interstitialAd1 = null;
            SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
            // These ad classes count as loaded as soon as loadAd runs, so this checks that the
            // splash called it for the chosen network.
            assertTrue(type.equals("admob") ? SplashScreen.interstitialAd1.isLoaded() : SplashScreen.interstitialAd.isAdLoaded());
            assertNull(shadowOf(splash).getNextStartedActivity());
            // Once the 2 s delay has passed, the picker must be open and the splash finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(SelectPhotoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    /** One transition of the screen (Start on SelectPhotoActivity, the 9 s on LodingActivity); returns increment. */
    static int transition(Class<? extends Activity> screen) {
        Activity activity = Robolectric.setupActivity(screen);
        if (screen == SelectPhotoActivity.class) {
            // Start needs both PhotoHolder bitmaps, which the caller sets.
            activity.findViewById(R.id.btnstart).performClick();
        } else {
            // 9 s is when LodingActivity is expected to move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        }
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        return SplashScreen.increment;
    }

    @Test
    public void interstitialCycleOnBothScreensAndNetworks() {
        PhotoHolder.dadBitmap = PhotoHolder.momBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        SplashScreen.counter = 3;
        for (Class<? extends Activity> screen : new Class[] {SelectPhotoActivity.class, LodingActivity.class}) {
            SplashScreen.ads = false;
            // With ads off, the transition must leave increment at 3.
            SplashScreen.increment = 3;
            assertEquals(3, transition(screen));
            SplashScreen.ads = true;
            for (String type : new String[] {"admob", "facebook"}) {
                SplashScreen.adtype = type;
                // Fresh, unloaded ads of both networks for each round.
                SplashScreen.interstitialAd = new com.facebook.ads.InterstitialAd(RuntimeEnvironment.getApplication(), "id");
                SplashScreen.interstitialAd1 = new com.google.android.gms.ads.InterstitialAd(RuntimeEnvironment.getApplication());
                SplashScreen.increment = 3;
                // increment 3 reaches counter 3, but with no loaded ad nothing is shown and the
                // count stays 3.
                assertEquals("not loaded: " + type, 3, transition(screen));
                if (type.equals("admob")) {
                    // Even a null request marks this ad as loaded.
                    SplashScreen.interstitialAd1.loadAd(null);
                } else {
                    SplashScreen.interstitialAd.loadAd();
                }
                // With a loaded ad at increment 3, the ad is shown and increment resets to 1. From
                // 1, the next transition only counts up to 2.
                assertEquals("shown: " + type, 1, transition(screen));
                assertEquals("below: " + type, 2, transition(screen));
            }
        }
    }
}
