/*
 * Lets the user pick a dad photo and a mom photo from the gallery, choose a gender and continue to
 * the loading screen. Each tap on a parent image checks the storage permission and then opens the
 * image picker; onActivityResult turns the returned URI into a file path, decodes it scaled down
 * into a static field and hands over to CropActivity, closing this screen. When the screen is
 * created, any bitmaps already in PhotoHolder are shown and count as picked. The start button
 * copies both shown bitmaps and the gender into static fields that LodingActivity reads, and
 * advances the interstitial counter shared through SplashScreen.
 */
package com.belnotor.oldage.baby;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belnotor.oldage.R;
import com.belnotor.oldage.oldify.your.face.SplashScreen;
import com.belnotor.oldage.oldify.your.face.Wrapper;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectPhotoActivity extends Wrapper {
    CircleImageView dadImage,momImage;
    /**
     * Request codes tell onActivityResult which parent the picker result belongs to.
     */
    public int dadRequestCode=100;
    public int momRequestCode=101;

    /**
     * Start only proceeds when both flags are true; each is set from PhotoHolder in onCreate or
     * after a successful pick.
     */
    public boolean momPicked=false;
    public boolean dadPicked=false;
    Button startButton;
    RadioButton boyRadio,girlRadio;
    /**
     * The static bitmaps outlive this instance: the picked ones hold each freshly decoded gallery
     * image, while dadBitmap and momBitmap hold what was on screen when start was pressed.
     */
    public static Bitmap pickedMomBitmap;
    public static Bitmap dadBitmap;
    public static Bitmap momBitmap;
    /**
     * Request code passed with the permission request from both image taps.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE=10;
    public static Bitmap pickedDadBitmap;
    /**
     * 1 for boy, 2 for girl; it keeps its previous value, 0 at first, when neither radio button is
     * checked.
     */
    public static int selectedGender;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);

        // Same banner setup as the loading screen: adtype picks the network, and any other value
        // leaves the container empty.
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
            AdRequest adRequest = new AdRequest.Builder().build();
            adContainer.addView(adView);
            adView.loadAd(adRequest);

        }
        startButton=(Button)findViewById(R.id.btnstart);
        boyRadio=(RadioButton)findViewById(R.id.rbboy);
        girlRadio=(RadioButton)findViewById(R.id.rbgirl);
        dadImage=(CircleImageView)findViewById(R.id.imgDad);
        momImage=(CircleImageView)findViewById(R.id.imgMom);
        // Bitmaps already held in PhotoHolder are shown and count as picked, so a parent does not
        // have to be chosen again when this screen is created anew.
        if (PhotoHolder.dadBitmap!=null){
            dadImage.setImageBitmap(PhotoHolder.dadBitmap);
            dadPicked=true;
        }
        if (PhotoHolder.momBitmap!=null){
            momImage.setImageBitmap(PhotoHolder.momBitmap);
            momPicked=true;
        }
        if (PhotoHolder.dadBitmap==null&&PhotoHolder.momBitmap==null){
            dadPicked=false;
            momPicked=false;
        }
        dadImage.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {

                // Without the permission this tap only asks for it and opens no picker; with it,
                // the gallery picker opens under the dad request code.
                if (ContextCompat.checkSelfPermission(SelectPhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                   requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE );
                }
                else {

                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, dadRequestCode);
                }
            }
        });

        momImage.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {

                // Same check as the dad image, but the picker result comes back under the mom
                // request code.
                if (ContextCompat.checkSelfPermission(SelectPhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE );
                }
                else {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, momRequestCode);
                }
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without both photos the tap does nothing.
                if(dadPicked&&momPicked){
                    // Images set through setImageBitmap are held as a BitmapDrawable, so the cast
                    // reads back the bitmap that is on screen.
                    dadBitmap=((BitmapDrawable)dadImage.getDrawable()).getBitmap();
                    momBitmap=((BitmapDrawable)momImage.getDrawable()).getBitmap();
                    if (boyRadio.isChecked()){
                        selectedGender=1;
                    }else if (girlRadio.isChecked()){
                        selectedGender=2;
                    }

                    // Navigation uses the same shared counter rules as LodingActivity: with ads
                    // on, an interstitial shows only when counter equals increment and the ad is
                    // loaded, and increment then resets to 1; otherwise it grows by one or, at a
                    // match with no loaded ad, stays. Because both screens change
                    // SplashScreen.increment, one pass from here through the loading screen can
                    // move it twice.
                    if (!SplashScreen.ads) {
                        Intent i = new Intent(SelectPhotoActivity.this, LodingActivity.class);
                        startActivity(i);
                        SelectPhotoActivity.this.finish();
                    } else
                    if (SplashScreen.adtype.equals("facebook")) {
                        if (SplashScreen.counter == SplashScreen.increment) {
                            if (SplashScreen.interstitialAd.isAdLoaded()) {
                                SplashScreen.increment = 1;
                                Intent i = new Intent(SelectPhotoActivity.this, LodingActivity.class);
                                startActivity(i);
                                SelectPhotoActivity.this.finish();
                                SplashScreen.interstitialAd.show();
                            } else {
                                Intent i = new Intent(SelectPhotoActivity.this, LodingActivity.class);
                                startActivity(i);
                                SelectPhotoActivity.this.finish();
                            }

                        } else {
                            SplashScreen.increment++;
                            Intent i = new Intent(SelectPhotoActivity.this, LodingActivity.class);
                            startActivity(i);
                            SelectPhotoActivity.this.finish();

                        }
                    } else if (SplashScreen.adtype.equals("admob")) {
                        if (SplashScreen.counter == SplashScreen.increment) {
                            if (SplashScreen.interstitialAd1.isLoaded()) {
                                SplashScreen.increment = 1;
                                Intent i = new Intent(SelectPhotoActivity.this, LodingActivity.class);
                                startActivity(i);
                                SelectPhotoActivity.this.finish();
                                SplashScreen.interstitialAd1.show();
                            } else {
                                Intent i = new Intent(SelectPhotoActivity.this, LodingActivity.class);
                                startActivity(i);
                                SelectPhotoActivity.this.finish();
                            }
                        } else {
                            SplashScreen.increment++;
                            Intent i = new Intent(SelectPhotoActivity.this, LodingActivity.class);
                            startActivity(i);
                            SelectPhotoActivity.this.finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // The returned content URI is resolved to a file path through the DATA column, and the
        // file is decoded scaled down. The result is only accepted on RESULT_OK with non-null data,
        // and a pick that gives no row or no image leaves this screen as it is.
        if (requestCode==dadRequestCode&&resultCode==RESULT_OK&&imageReturnedIntent!=null){
            Uri selectedImage = imageReturnedIntent.getData();
            // The DATA column holds the image's file path, which decodeScaled reads directly.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor==null) return;
            if (!cursor.moveToFirst()) { cursor.close(); return; }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            // A file that does not decode leaves the flag unset and this screen open.
            pickedDadBitmap = decodeScaled(picturePath);
            if (pickedDadBitmap==null) return;
            dadPicked=true;
            // The intent carries only the type extra naming the parent; the decoded bitmap stays
            // in the static pickedDadBitmap field rather than in the intent.
            Intent cropIntent=new Intent(this,CropActivity.class);
            cropIntent.putExtra("type","dad");
            startActivity(cropIntent);
            // This screen closes after starting the crop screen, so the dadPicked flag set above
            // goes with this instance; on recreation the flags come again from PhotoHolder.
            finish();
        }
        else if (requestCode==momRequestCode&&resultCode==RESULT_OK&&imageReturnedIntent!=null){

            Uri selectedImage = imageReturnedIntent.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor==null) return;
            if (!cursor.moveToFirst()) { cursor.close(); return; }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            // Mirrors the dad branch, storing the pick in pickedMomBitmap and marking the crop
            // request with type mom.
            pickedMomBitmap = decodeScaled(picturePath);
            if (pickedMomBitmap==null) return;
            momPicked=true;
            Intent cropIntent=new Intent(this,CropActivity.class);
            cropIntent.putExtra("type","mom");
            startActivity(cropIntent);
            finish();


        }else if(requestCode==MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE){
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, dadRequestCode);

        }else if(requestCode==MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE+1){
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, momRequestCode);
        }
    }

    /**
     * Decodes the picked file halved as often as needed for its longer side to be at most 1024
     * pixels, so that a full-size camera photo is not held in memory. Null when it is no image.
     */
    static Bitmap decodeScaled(String picturePath) {
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(picturePath,options);
        // Bounds decoding fills outWidth and outHeight without allocating pixels; the flag must be
        // cleared before the second decode or that one would return no bitmap either.
        options.inJustDecodeBounds=false;
        options.inSampleSize=1;
        // For a 4000 by 3000 photo: 4000/1 and 4000/2 are above 1024, 4000/4 is 1000, so
        // inSampleSize ends at 4 and the image decodes at about 1000 by 750. The size stays a
        // power of two because it only ever doubles.
        while (Math.max(options.outWidth,options.outHeight)/options.inSampleSize>1024){
            options.inSampleSize*=2;
        }
        return BitmapFactory.decodeFile(picturePath,options);
    }

    /**
     * Back only closes this screen and starts no other.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
