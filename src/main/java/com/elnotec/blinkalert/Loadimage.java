/*
 * Shows a full-screen flash for one blink and then closes itself after a stored delay. On create
 * it reads the shared "Blink" preferences to choose the background: a saved colour, an image
 * decoded from a saved file path, or a white-to-black fade that repeats without end. It also puts
 * the saved text in the centre. If the screen is interactive and the vibration option is 3, it
 * vibrates once for half a second. A delayed callback finishes the activity, and onDestroy cancels
 * the fade so the endless animator stops with the activity.
 */
package com.elnotec.blinkalert;

import a.b.k.n;
import a.b.k.p;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Loadimage extends n {
    public TextView centerText;
    public SharedPreferences prefs;
    public LinearLayout backgroundLayout;
    public boolean screenOn;
    /**
     * Assigned only when the colour option is 10 and stays null otherwise, which is why onDestroy
     * checks it before cancelling.
     */
    public ObjectAnimator colorAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // fade transition
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        p.c(1);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loadimage);
        backgroundLayout = (LinearLayout) findViewById(R.id.colorscreen);

        prefs = getSharedPreferences("Blink", Context.MODE_PRIVATE);
        // Option 0 means a solid colour, 1 an image file and 10 the animated fade. The default 5
        // matches none of these, so when nothing is saved no branch below changes the background.
        int colorOption = prefs.getInt("1BOOLEAN1", 5);
        centerText = (TextView) findViewById(R.id.centertext);
        // An empty default leaves the centre text blank when no text was saved.
        String loadText = prefs.getString("Text", "");
        centerText.setText(loadText);

        screenOn = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The screen state decides the vibration below. A missing power service surfaces as a
        // NullPointerException, which is treated as screen off.
        try {
            // isInteractive exists from API 20; older releases only offer isScreenOn.
            if (Build.VERSION.SDK_INT >= 20)
                screenOn = powerManager.isInteractive();
            else
                screenOn = powerManager.isScreenOn();
        } catch (NullPointerException e) {
            screenOn = false;
        }

        if (colorOption == 0) {
            int selectedColor = prefs.getInt("BLINKCOLOR", 0);
            backgroundLayout.setBackgroundColor(selectedColor);
        }
        if (colorOption == 1) {
            // If no path was saved or the file cannot be decoded, decodeFile returns null and the
            // drawable carries no bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(prefs.getString("BLINKPHOTO", ""));//contains the path of the selected Image
            backgroundLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
        }
        if (colorOption == 10) {
            int colorFrom = Color.WHITE;
            int colorTo = Color.BLACK;
            colorAnimation = ObjectAnimator
                    .ofInt(backgroundLayout, "backgroundColor", colorFrom, colorTo);
            // Each leg takes 800 ms. With REVERSE and INFINITE this gives a 1.6 s
            // white-black-white cycle for as long as the screen is shown; onDestroy cancels it.
            colorAnimation.setDuration(800);
            // Without ArgbEvaluator, ofInt would count through the raw integers between the two
            // colours; this evaluator blends each ARGB channel instead.
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.start();
        }
        if (screenOn == true) {
            // Only vibration option 3 is handled here, while NotifService.triggerBlink vibrates
            // for option 1.
            if (prefs.getInt("Vib1", 1) == 3) {
                Log.d("hi2", "0");
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrate for 500 milliseconds
                if (Build.VERSION.SDK_INT >= 26) {
                    Log.d("hi2", "1");
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    Log.d("hi2", "2");
                } else {
                    Log.d("hi2", "3");
                    vibrator.vibrate(500);
                    Log.d("hi2", "4");
                }
                Log.d("hi2", "5");
            }
        }
        // This is how long the flash stays up. For example, a saved 1500 closes the screen 1.5 s
        // after creation. The default 2500 applies only if Setting1 never saved a value.
        int optiontime = prefs.getInt("Timing2", 2500);

        // The Handler is bound to the main thread's looper, so finish runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // closing activity
                Loadimage.this.finish();

            }
        }, optiontime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the options that never created an animator.
        if (colorAnimation != null) {
            colorAnimation.cancel();
        }
    }
}
