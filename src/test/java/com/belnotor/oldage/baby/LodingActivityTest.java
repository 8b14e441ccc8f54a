/*
 * Drives LodingActivity and ResultActivity through Robolectric, setting the static fields they
 * read before creating them. The first test checks the parent photos and the hidden bars. It then
 * advances the paused main looper to the exact millisecond the screen should move on. The second
 * test loops over both genders.
 */
package com.belnotor.oldage.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.belnotor.oldage.R;
import com.belnotor.oldage.oldify.your.face.SplashScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LodingActivityTest {
    @Test
    public void loadingShowsParentsHidesBarsThenOpensResult() {
        SplashScreen.ads = false;
        // Two distinct bitmaps, so each assertSame ties one image view to its own parent.
        SelectPhotoActivity.dadBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        SelectPhotoActivity.momBitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        ActivityController<LodingActivity> controller = Robolectric.buildActivity(LodingActivity.class).create();
        // Taken right after create(), where the delay is expected to start, so the idle times
        // below are measured from creation.
        long created = SystemClock.uptimeMillis();
        LodingActivity activity = controller.start().resume().visible().get();
        assertSame(SelectPhotoActivity.dadBitmap, ((BitmapDrawable) activity.findViewById(R.id.dadimage).getBackground()).getBitmap());
        assertSame(SelectPhotoActivity.momBitmap, ((BitmapDrawable) activity.findViewById(R.id.momimage).getBackground()).getBitmap());
        assertEquals(View.GONE, activity.findViewById(R.id.bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bar1).getVisibility());

        // Advances to 8999 ms after creation, one short of 9 s, when nothing may have started yet;
        // the next 1 ms must open ResultActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 8999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(ResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultShowsTheBabyOfTheChosenGender() {
        for (int gender = 1; gender <= 2; gender++) {
            SelectPhotoActivity.selectedGender = gender;
            ResultActivity result = Robolectric.setupActivity(ResultActivity.class);
            ImageView baby = (ImageView) result.findViewById(R.id.imgBaby);
            // getCreatedFromResId gives the resource the drawable was made from: gender 1 expects
            // boy, 2 expects girl.
            assertEquals(gender == 2 ? R.drawable.girl : R.drawable.boy, shadowOf(baby.getDrawable()).getCreatedFromResId());
        }
    }
}
