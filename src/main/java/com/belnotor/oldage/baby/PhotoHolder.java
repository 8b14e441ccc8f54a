package com.belnotor.oldage.baby;

import android.graphics.Bitmap;

/**
 * The cropped photos, kept across the recreated SelectPhotoActivity.
 */
public class PhotoHolder {
    /**
     * Static, so the squares survive the activities that finish and are recreated.
     */
    public static Bitmap dadBitmap, momBitmap;
}
