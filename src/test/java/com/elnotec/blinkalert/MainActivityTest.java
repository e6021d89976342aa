/*
 * Tests the launch screen. One test checks that the logo bitmap is 512 pixels wide and that the
 * start button opens secondpage. The others answer the first-launch consent form with one of its
 * two buttons, relaunch, and check the stored PADS code and the extras on the banner's ad request.
 * adView.request is read straight off the activity's banner and is null while no request has been
 * made.
 */
package com.elnotec.blinkalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchScreenShowsScaledLogoAndOpensSecondpage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(512, ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap().getWidth());
        activity.startButton.performClick();
        // getNextStartedActivity takes the intent off Robolectric's recorded queue, so a second
        // call would return the next one.
        assertEquals(secondpage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** First launch: the form shows and no banner loads; the choice is kept for the next launch. */
    private MainActivity chooseThenRelaunch(int button) {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertNull(first.adView.request);
        form.getButton(button).performClick();
        // Idling runs any work the click posted, so the choice is stored before the second launch
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // The second launch finds the stored choice, so its banner request reflects it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void personalizedChoiceKeepsPads2AndAsksWithoutExtras() {
        MainActivity later = chooseThenRelaunch(AlertDialog.BUTTON_POSITIVE);
        // BUTTON_POSITIVE stores 2 and BUTTON_NEGATIVE stores 1; 0 is only the getInt default,
        // meaning nothing was stored.
        assertEquals(2, prefs(later).getInt("PADS", 0));
        assertTrue(later.adView.request.extras.isEmpty());
    }

    @Test
    public void nonPersonalizedChoiceKeepsPads1AndAsksWithNpa() {
        MainActivity later = chooseThenRelaunch(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, prefs(later).getInt("PADS", 0));
        // npa "1" is the AdMob extra asking for non-personalized ads; the personalized request
        // carries no extras at all.
        assertEquals("1", later.adView.request.extras.get(AdMobAdapter.class).getString("npa"));
    }

    private static SharedPreferences prefs(MainActivity activity) {
        return activity.getSharedPreferences("Blink", 0);
    }
}
