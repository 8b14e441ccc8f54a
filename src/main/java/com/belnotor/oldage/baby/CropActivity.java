/*
 * Takes the full-size pick left in SelectPhotoActivity's static fields and crops it once in
 * onCreate. On the button it writes that same crop into the PhotoHolder field chosen by the "type"
 * value, restarts the picker and finishes itself.
 */
package com.belnotor.oldage.baby;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belnotor.oldage.R;
import com.belnotor.oldage.oldify.your.face.Wrapper;

/**
 * Shows the picked photo of the parent named by the "type" extra cropped to its centred square,
 * and on its button stores that square in PhotoHolder and goes back to SelectPhotoActivity.
 */
public class CropActivity extends Wrapper {
    Bitmap croppedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // The extra must be present, since it is dereferenced at once. Any value other than "dad"
        // is treated as mom, both here and in the listener.
        final String type = getIntent().getStringExtra("type");
        Bitmap picked = type.equals("dad") ? SelectPhotoActivity.pickedDadBitmap : SelectPhotoActivity.pickedMomBitmap;
        int side = Math.min(picked.getWidth(), picked.getHeight());
        // The offsets centre the square. A 40x20 pick gives side 20, x = (40 - 20) / 2 = 10 and y
        // = 0; with an odd difference the extra pixel stays on the right or bottom.
        croppedBitmap = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2, (picked.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.imgCrop)).setImageBitmap(croppedBitmap);
        ((Button) findViewById(R.id.btnCrop)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("dad")) {
                    PhotoHolder.dadBitmap = croppedBitmap;
                } else {
                    PhotoHolder.momBitmap = croppedBitmap;
                }
                Intent i = new Intent(CropActivity.this, SelectPhotoActivity.class);
                startActivity(i);
                CropActivity.this.finish();
            }
        });
    }
}
