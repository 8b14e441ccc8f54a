/*
 * Exercises the photo-picking flow around SelectPhotoActivity with Robolectric. It covers banners,
 * the permission request before the gallery, and decoding a gallery result through a registered
 * content provider. It also covers the crop hand-back via PhotoHolder and the Start button. Each
 * test builds fresh activities after setting the static fields they read. reset clears the shared
 * ones first, because static fields outlive any single activity.
 */
package com.belnotor.oldage.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnotor.oldage.R;
import com.belnotor.oldage.oldify.your.face.SplashScreen;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest {
    /** Stands in for the gallery's provider: the DATA column of content://test.images/PATH is PATH; no path, no row. */
    public static class ImageProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * MatrixCursor.addRow throws unless the row has one value per requested column, so the
         * caller must ask for exactly one column.
         */
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            if (!uri.getPath().isEmpty()) cursor.addRow(new Object[] {uri.getPath()});
            return cursor;
        }
        /**
         * Only query is used by these tests; the other operations report nothing.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void reset() {
        // Ads off keeps interstitials out of these tests, and adtype is restored after tests that
        // change it.
        SplashScreen.ads = false;
        SplashScreen.adtype = "admob";
        // Cleared so that a crop stored by an earlier test does not count as a picked parent.
        PhotoHolder.dadBitmap = null;
        PhotoHolder.momBitmap = null;
    }

    static Bitmap bitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void bannerOfTheChosenNetworkOnBothScreens() {
        // LodingActivity shows these as its parent images, so they are set before it is created.
        SelectPhotoActivity.dadBitmap = bitmap(4, 4);
        SelectPhotoActivity.momBitmap = bitmap(4, 4);
        String[] types = {"admob", "facebook", "none"};
        // Paired by index with types; "none" matches neither network and expects an empty
        // container.
        Class<?>[] banners = {com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class, null};
        for (int i = 0; i < types.length; i++) {
            SplashScreen.adtype = types[i];
            // Both screens are created after adtype is set, so each sees the current value when it
            // is built.
            for (Activity screen : new Activity[] {Robolectric.setupActivity(SelectPhotoActivity.class), Robolectric.setupActivity(LodingActivity.class)}) {
                RelativeLayout container = (RelativeLayout) screen.findViewById(R.id.adMobView);
                if (banners[i] == null) {
                    assertEquals(0, container.getChildCount());
                } else {
                    assertEquals(1, container.getChildCount());
                    assertEquals(banners[i], container.getChildAt(0).getClass());
                }
            }
        }
    }

    @Test
    public void tapAsksForPermissionThenOpensTheGallery() {
        SelectPhotoActivity activity = Robolectric.setupActivity(SelectPhotoActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.imgDad).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // only the permission dialog opens, no gallery
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        // With the permission granted, the same click opens the picker for a result: request code
        // 100 for dad, 101 for mom.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.imgDad).performClick();
        ShadowActivity.IntentForResult dad = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, dad.intent.getAction());
        assertEquals(100, dad.requestCode);
        activity.findViewById(R.id.imgMom).performClick();
        assertEquals(101, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void galleryResultIsDecodedAndOpensCrop() throws Exception {
        File file = File.createTempFile("mom", ".png");
        // A 4000x2000 image, large enough for the scaled decode; the one-bit type keeps the file
        // small.
        ImageIO.write(new BufferedImage(4000, 2000, BufferedImage.TYPE_BYTE_BINARY), "png", file);
        // Registers ImageProvider under the authority "test.images" so the activity's query
        // reaches it.
        Robolectric.setupContentProvider(ImageProvider.class, "test.images");
        SelectPhotoActivity activity = Robolectric.setupActivity(SelectPhotoActivity.class);

        // a cancelled pick, one with no provider (null cursor) and one with no row change nothing
        activity.onActivityResult(101, Activity.RESULT_CANCELED, null);
        // The first URI has no provider, so the query gets no cursor; the second has no path, so
        // the cursor is empty.
        for (String uri : new String[] {"content://no.provider/x", "content://test.images"}) {
            activity.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.momPicked);
        assertFalse(activity.isFinishing());

        // The file path becomes the URI path, which ImageProvider returns as DATA.
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.images" + file.getPath())));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("mom", crop.getStringExtra("type"));
        // a camera-sized photo is decoded scaled down
        assertEquals(1000, SelectPhotoActivity.pickedMomBitmap.getWidth());
        assertEquals(500, SelectPhotoActivity.pickedMomBitmap.getHeight());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropStoresTheCentredSquareAndReturns() {
        // 40x20 gives a 20x20 crop taken from x = 10, y = 0.
        SelectPhotoActivity.pickedDadBitmap = bitmap(40, 20);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("type", "dad")).setup().get();
        crop.findViewById(R.id.btnCrop).performClick();
        assertEquals(20, PhotoHolder.dadBitmap.getWidth());
        assertEquals(20, PhotoHolder.dadBitmap.getHeight());
        // Only the field named by type changes.
        assertNull(PhotoHolder.momBitmap);
        assertEquals(SelectPhotoActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());

        // A new picker reads PhotoHolder on create: the dad view must show that exact bitmap, and
        // only dadPicked is set.
        SelectPhotoActivity activity = Robolectric.setupActivity(SelectPhotoActivity.class);
        assertSame(PhotoHolder.dadBitmap, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgDad)).getDrawable()).getBitmap());
        assertTrue(activity.dadPicked);
        assertFalse(activity.momPicked);
    }

    @Test
    public void startNeedsBothParents() {
        // With only dad set, Start must open nothing.
        PhotoHolder.dadBitmap = bitmap(4, 4);
        SelectPhotoActivity activity = Robolectric.setupActivity(SelectPhotoActivity.class);
        activity.findViewById(R.id.btnstart).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        PhotoHolder.momBitmap = bitmap(5, 5);
        activity = Robolectric.setupActivity(SelectPhotoActivity.class);
        // Choosing the girl button before Start is expected to set selectedGender to 2.
        activity.findViewById(R.id.rbgirl).performClick();
        activity.findViewById(R.id.btnstart).performClick();
        assertEquals(LodingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, SelectPhotoActivity.selectedGender);
        // Start hands the same PhotoHolder bitmaps on through SelectPhotoActivity's static fields,
        // which LodingActivity reads.
        assertSame(PhotoHolder.dadBitmap, SelectPhotoActivity.dadBitmap);
        assertSame(PhotoHolder.momBitmap, SelectPhotoActivity.momBitmap);
    }

    @Test
    public void backClosesTheScreen() {
        SelectPhotoActivity activity = Robolectric.setupActivity(SelectPhotoActivity.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
