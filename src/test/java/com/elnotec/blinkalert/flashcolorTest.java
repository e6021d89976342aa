/*
 * Tests the flashcolor screen together with the Loadimage overlay it configures. Each test acts on
 * the screen, then reads the stored preferences or builds a fresh overlay to see the effect. The
 * field initialiser builds a new screen per test, and overlay() builds a new Loadimage on every
 * call, so it always starts from the latest preferences. The tests cover the colour dialog, the
 * permission-then-picker path for a photo, and the blink button with the banner's personalization.
 */
package com.elnotec.blinkalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class flashcolorTest {
    private final flashcolor screen = Robolectric.buildActivity(flashcolor.class).setup().get();

    private static Loadimage overlay() {
        return Robolectric.buildActivity(Loadimage.class).setup().get();
    }

    @Test
    public void chosenColourBecomesTheOverlayBackground() {
        screen.colorButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is accepted unchanged; the overlay is then expected to show whatever
        // primaryColor holds.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted before the overlay reads the preferences.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.primaryColor, ((ColorDrawable) overlay().backgroundLayout.getBackground()).getColor());
    }

    @Test
    public void pickedPhotoIsCopiedAsJpegAndShownByTheOverlay() throws Exception {
        // Robolectric's MediaStore hands the picker's answer over as a blank 100 x 100 bitmap.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        screen.selectImageButton.performClick();
        // The first click asks for permissions instead of opening the picker; the null that
        // follows shows no picker was queued beside it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // Granting in the shadow first lets any permission check the screen makes after the
        // callback succeed.
        shadowOf(screen.getApplication()).grantPermissions(flashcolor.storagePermissions);
        // One PERMISSION_GRANTED for each entry of storagePermissions, which this array takes to
        // have two entries.
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // The callback is called by hand with request code 1; the system's permission dialog is
        // not simulated.
        screen.onRequestPermissionsResult(1, flashcolor.storagePermissions, granted);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick must store no BLINKPHOTO path.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertFalse(screen.prefs.contains("BLINKPHOTO"));

        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        File copy = new File(screen.prefs.getString("BLINKPHOTO", ""));
        try (FileInputStream in = new FileInputStream(copy)) {
            // 0xFF 0xD8 are the two bytes every JPEG file starts with, so the stored copy is JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // A successful pick also switches the mode to 1, which the overlay shows as the photo.
        assertEquals(1, screen.prefs.getInt("1BOOLEAN1", 0));
        Bitmap shown = ((BitmapDrawable) overlay().backgroundLayout.getBackground()).getBitmap();
        // A width of 100 matches the blank bitmap the picker's answer gives.
        assertEquals(100, shown.getWidth());
        // sameAs compares pixels with the file decoded again, which ties what the overlay shows to
        // the stored copy.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(copy.getPath())));
    }

    @Test
    public void blinkButtonChoosesTheAnimationAndBannerIsNonPersonalizedUnlessPads2() {
        screen.blinkButton.performClick();
        // Mode 10 is the same value LoadimageTest's pulse test uses.
        assertEquals(10, screen.prefs.getInt("1BOOLEAN1", 0));
        // Without PADS set, the banner request carries npa "1".
        assertEquals("1", screen.adView.request.extras.get(AdMobAdapter.class).getString("npa"));

        screen.prefs.edit().putInt("PADS", 2).commit();
        // A fresh screen is built so that its setup reads PADS 2; that request has no extras.
        assertTrue(Robolectric.buildActivity(flashcolor.class).setup().get().adView.request.extras.isEmpty());
    }
}
