/*
 * Lets the user choose what the app stores in the private "Blink" preferences, and shows an ad
 * banner. The choice is a colour, a photo or the blink animation, with the integer 1BOOLEAN1
 * recording which one. onCreate wires three buttons to one shared prefsEditor. The image button
 * either starts an ACTION_PICK with code 1, or asks for storage permission with code 1, and
 * onRequestPermissionsResult then starts the same pick. onActivityResult re-encodes the picked
 * image as JPEG, writes it to BlinkAlert/BlinkAlert.jpg under external storage and stores that
 * path. loadAds reads PADS to decide whether the request carries the non-personalized flag.
 */
package com.elnotec.blinkalert;

import a.b.k.n;
import a.b.k.p;
import a.b.k.x;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.Toast;

import b.b.b.a.a.d;
import b.b.b.a.a.t.c_2;

import c.a.g;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class flashcolor extends n {
    /**
     * Shared by all three button listeners; each click runs it on the clicked view, fading from
     * full opacity to 0.8.
     */
    public AlphaAnimation clickAnimation;
    public AdView adView;

    public Button colorButton;
    /**
     * Both are requested together under code 1, but only the write permission is checked before
     * picking, and only the first grant result is read afterwards.
     */
    public static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public SharedPreferences prefs;
    /**
     * Resolved from R.color.colorPrimary in onCreate and handed to g as the starting colour each
     * time the colour button is tapped.
     */
    public int primaryColor;
    /**
     * One editor taken from prefs in onCreate and shared by every write path; each path ends with
     * commit, which writes synchronously.
     */
    public SharedPreferences.Editor prefsEditor;
    public Button selectImageButton;
    public Button blinkButton;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code falls through with no change to the stored
        // choice.
        if (requestCode == 1 && resultCode == RESULT_OK){
            Uri selectedImageUri =data.getData();
            Bitmap selectedImageBitmap = null;
            Log.d("1","1");
            try{
                selectedImageBitmap=MediaStore.Images.Media.getBitmap(this.getContentResolver(),selectedImageUri);
                Log.d("2","2");
            }
            catch(IOException e){
                e.printStackTrace();
                Log.d("3","3");
            }
            // Reached when getBitmap threw; returning here leaves the stored photo path and mode
            // as they were.
            if (selectedImageBitmap == null) {
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality 100 keeps the most detail; the whole encoded image is held in memory before
            // it is written out.
            selectedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            byte [] byteArray = bytes.toByteArray();
            String savepath =Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
            File folderfile= new File(savepath+"BlinkAlert"+File.separator);
            Log.d("4","4");
            // mkdir creates only the last folder and its result is not checked, so a failure shows
            // up later when the stream is opened.
            if(!folderfile.exists()){
                folderfile.mkdir();
                Log.d("5","5");
            }
            // The name is fixed, so every new pick replaces the previous photo at the same path.
            File imagefile=new File(savepath+"BlinkAlert"+File.separator+"BlinkAlert.jpg");

            try{
                Log.d(imagefile.getAbsolutePath(),"hi");
                imagefile.createNewFile();
                Log.d("6","6");
            }
            catch(IOException e){
                Log.d("7","7");
                e.printStackTrace();
            }
            OutputStream fos;
            try{
                Log.d("8","8");
                // If opening or writing throws, the preference writes and the toast below are
                // skipped, so the earlier choice stays in effect.
                fos=new FileOutputStream(imagefile);
                Log.d("9","9");
                fos.write(byteArray);
                Log.d("10","10");
                fos.close();
                prefsEditor.putString("BLINKPHOTO",imagefile.getAbsolutePath());
                // 1BOOLEAN1 holds the mode: 1 for a photo, 10 for the blink animation set by
                // blinkButton.
                prefsEditor.putInt("1BOOLEAN1",1);
                prefsEditor.commit();
                Toast.makeText(this, R.string.pictureaddedsuccessfully,Toast.LENGTH_LONG).show();
            }
            catch(FileNotFoundException e){
                Log.d("11","11");
                e.printStackTrace();
            }
            catch(IOException e){
                e.printStackTrace();
                Log.d("12","12");
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        p.c(1);
        clickAnimation= new AlphaAnimation(1f,0.8f);
        super.onCreate(savedInstanceState);
        primaryColor= a.h.e.a_2.a(this,R.color.colorPrimary);
        setContentView(R.layout.activity_flashcolor);
        prefs =  getSharedPreferences("Blink", Context.MODE_PRIVATE);
        prefsEditor= prefs.edit();
        colorButton = (Button)findViewById(R.id.button5);
        selectImageButton=(Button)findViewById(R.id.selectimage);
        blinkButton=(Button)findViewById(R.id.buttonblink);
        adView = (AdView)findViewById(R.id.adViewflash);
        // Must follow the prefs and adView assignments above, because loadAds reads PADS and loads
        // into adView.
        loadAds();
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.startAnimation(clickAnimation);
                g dialog = new g(flashcolor.this, primaryColor, new g.a_2() {
                    @Override
                    public void a(g picker) {
                    }

                    @Override
                    public void a(g picker, int color) {
                        // 1BOOLEAN1 mode 0 shows the chosen colour.
                        prefsEditor.putInt("BLINKCOLOR", color);
                        // BLINKPHOTO is not removed, so a later photo pick or mode switch still
                        // finds the old path.
                        prefsEditor.putInt("1BOOLEAN1", 0);
                        prefsEditor.commit();
                    }
                });
                dialog.a.show();
            }
        });
        selectImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.startAnimation(clickAnimation);
                final int permission = a.h.e.a_2.a(flashcolor.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is also the picker's code; the picker starts once the
                    // permission is granted, in onRequestPermissionsResult.
                    a.h.d.a_2.a(flashcolor.this, storagePermissions, 1);

                }
                else {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, 1);
                }

            }


        });
        blinkButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v) {
                v.startAnimation(clickAnimation);

                // Only the mode changes; BLINKCOLOR and BLINKPHOTO keep their earlier values.
                prefsEditor.putInt("1BOOLEAN1",10);
                prefsEditor.commit();
                Toast.makeText(flashcolor.this, R.string.youhaveselectedtheblinkanimation,Toast.LENGTH_LONG).show();
            }

        });}
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result, as when the request is interrupted, does nothing; the user
        // has to tap the image button again.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 1);
        }
    }

    public void loadAds() {
        x.a(this, new c_2() {
            @Override
            public void a(b.b.b.a.a.t.b_2 initializationStatus) {
            }
        });
        d adRequest;
        // PADS defaults to 1 when absent, so only a stored value of exactly 2 sends the plain
        // request; 1, 0 or any other value takes the non-personalized branch.
        if(prefs.getInt("PADS",1) == 2){
            adRequest = (new d.a_2())
                    .a();

        }
        else {
            // Request non-personalized ads
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            d.a_2 builder = new d.a_2();
            // The bundle is attached as extras for AdMobAdapter, which is where the npa flag is
            // read.
            builder.a(AdMobAdapter.class, bundle);
            adRequest = builder.a();
        }
        Log.d("yes","1");

        adView.a(adRequest);

    }


}
