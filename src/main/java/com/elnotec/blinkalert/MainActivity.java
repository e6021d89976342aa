/*
 * Start screen that shows a scaled logo, pulses its layout between white and black, and opens
 * secondpage when the button is pressed. On create it also asks the consent library to update
 * consent information for the publisher id, passing a listener object that receives this activity.
 * The static helpers openConsentForm and requestAds forward to showConsentForm and loadAds, which
 * gives other classes a way to reach them. showConsentForm builds a form, starts loading it, calls
 * dismissConsentForm once it has loaded, and on close stores the chosen status under PADS. loadAds
 * builds an ad request, adding the npa extra when personalized ads are not wanted, and passes it
 * to the banner view.
 */
package com.elnotec.blinkalert;

import a.b.k.n;
import a.b.k.p;
import a.b.k.x;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.b.b.a.a.d;
import b.b.b.a.a.t.b_2;
import b.b.b.a.a.t.c_2;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends n {
    public Button startButton;
    public LinearLayout openingLayout;
    public ImageView imageView;
    public AdView adView;
    public ConsentForm consentForm;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        p.c(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This is the same preferences file the other screens use. The editor is kept in a field
        // so the consent close callback can write to it.
        prefs = getSharedPreferences("Blink", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        startButton = (Button) findViewById(R.id.button);
        openingLayout = (LinearLayout) findViewById(R.id.openingl);
        imageView = (ImageView) findViewById(R.id.imageView3);
        adView = findViewById(R.id.adView1);

        Log.d("S1", "Consent form has been opened ");
        String publisherId = "pub-0000000000000000";// publisher id
        ConsentInformation consentInformation = ConsentInformation.a(this);
        String[] publisherIds = {publisherId};
        consentInformation.a(publisherIds, new app.consent.ConsentUpdateListener(this));

        Bitmap originalImage = BitmapFactory.decodeResource(getResources(), R.drawable.smaddict1);
        double originalWidth = originalImage.getWidth();
        double originalHeight = originalImage.getHeight();
        double thumbnailWidth = 512;
        // Keeps the aspect ratio at a fixed width of 512 px. For example, a 1024 x 768 image gives
        // 512 / 1024 * 768 = 384. The doubles matter because integer division would turn 512 /
        // 1024 into 0.
        int targetHeight = (int) (thumbnailWidth / originalWidth * originalHeight);
        // Passing true as the filter argument smooths the image while it is scaled.
        imageView.setImageBitmap(Bitmap.createScaledBitmap(originalImage, 512, targetHeight, true));

        Log.d("adii", "2");

        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Calling overridePendingTransition right after startActivity replaces the default
                // opening animation with the fade.
                Intent intent = new Intent(MainActivity.this, secondpage.class);
                startActivity(intent);
                // apply the fade transition
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });
        int colorFrom = Color.WHITE;
        int colorTo = Color.BLACK;
        // Uses the same 800 ms white-black pulse as the blink flash, reversing and repeating
        // forever. It is held only in this local variable.
        ObjectAnimator colorAnimation = ObjectAnimator
                .ofInt(openingLayout, "backgroundColor", colorFrom, colorTo);
        colorAnimation.setDuration(800);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimation.start();
    }

    /**
     * These static forwarders need a non-null activity, because they call straight into its
     * instance methods.
     */
    public static void openConsentForm(MainActivity activity) {
        activity.showConsentForm();
    }

    public static void requestAds(MainActivity activity, boolean personalizedAds) {
        activity.loadAds(personalizedAds);
    }

    /**
     * Calls x.a with an empty callback and then builds and loads the request immediately, without
     * waiting for that callback.
     */
    public final void loadAds(boolean personalizedAds) {
        x.a(
                this,
                new c_2() {
                    @Override
                    public void a(b_2 initializationStatus) {
                        // Initialization complete.
                    }
                });
        // Load the adView.
        d adRequest;

        // When personalized ads are wanted, a plain default request is built.
        if (personalizedAds) {
            // Personalized ads.
            adRequest = new d.a_2().a();
        } else {
            Bundle extras = new Bundle();
            // Since we are using a non-personalized ad request, we will pass along the npa
            // key/value here.
            extras.putString("npa", "1");

            d.a_2 requestBuilder = new d.a_2();
            // The bundle is attached as network extras for AdMobAdapter before the request is
            // built.
            requestBuilder.a(AdMobAdapter.class, extras);
            adRequest = requestBuilder.a();
        }
        // Loads the request into the banner view found in onCreate.
        adView.a(adRequest);
    }

    public final void showConsentForm() {
        // If the URL fails to parse, the error is logged and the builder receives null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://www.appmaker.example/home/privacypolicy"); // privacy policy
        } catch (MalformedURLException e) {
            Log.e("admob1", "Error in processing privacy policy url", e);
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .a(new ConsentFormListener() {
                    @Override
                    public void a() {
                        // Consent form loaded successfully.
                        Log.d("SplashScreen", "Consent form is Loaded ");
                        // consentForm is assigned before consentForm.a() starts loading, so it is
                        // already set when this callback runs.
                        dismissConsentForm();
                    }

                    @Override
                    public void a(String errorDescription) {
                        // Consent form error.
                        Log.d("SplashScreen", "Consent form has error " + errorDescription);
                    }

                    @Override
                    public void b() {
                        // Consent form open
                        Log.d("SplashScreen", "Consent form has opened ");
                    }

                    @Override
                    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form closed.
                        if (consentStatus == ConsentStatus.PERSONALIZED) {
                            prefsEditor.putInt(
                                    "PADS",
                                    2);
                            prefsEditor.commit();
                        }

                        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            prefsEditor.putInt(
                                    "PADS",
                                    1);
                            prefsEditor.commit();
                        }
                        Log.d("SplashScreen", "Consent form is Closed ");
                    }
                })
                .c()
                .b()
                .a();
        // Runs only after the field has been assigned, so the loaded callback's dismissConsentForm
        // can reach it.
        consentForm.a();
    }

    /**
     * Requires showConsentForm to have run first; before that, consentForm is still null.
     */
    public void dismissConsentForm() {
        consentForm.b();
    }
}
