/*
 * Chooses one of two fixed drawables from a static value set on the picker screen; no parent photo
 * is used here.
 */
package com.belnotor.oldage.baby;

import android.os.Bundle;
import android.widget.ImageView;

import com.belnotor.oldage.R;
import com.belnotor.oldage.oldify.your.face.Wrapper;

/**
 * Shows the baby image for SelectPhotoActivity.selectedGender: the girl for 2, the boy otherwise.
 */
public class ResultActivity extends Wrapper {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ImageView babyImage = (ImageView) findViewById(R.id.imgBaby);
        // Only 2 gives the girl; 1 or any other value falls through to the boy.
        if (SelectPhotoActivity.selectedGender == 2) {
            babyImage.setImageResource(R.drawable.girl);
        } else {
            babyImage.setImageResource(R.drawable.boy);
        }
    }
}
