/*
 * Drives the Loadimage overlay under Robolectric. Each test writes its settings into the "Blink"
 * preferences, builds the overlay, then steps the paused main looper by fixed amounts. It then
 * checks the text, the background colour, the vibration and whether the activity is finishing.
 * Settings are written before setup so that the overlay starts with them.
 */
package com.elnotec.blinkalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadimageTest {
    /**
     * This is the same file the app's screens write, so these values are what Loadimage reads.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Blink", 0);

    /** Frames then run only as the test moves the clock, so the overlay's timing can be seen. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private static int background(Loadimage overlay) {
        // The cast assumes the background is a plain colour, which holds for both modes tested
        // here.
        return ((ColorDrawable) overlay.backgroundLayout.getBackground()).getColor();
    }

    @Test
    public void showsTextOnColourVibratesAndClosesAfterTiming2() {
        // Mode 0 shows the colour with the text, Vib1 3 vibrates while it shows, and Timing2 2000
        // closes it after 2000 ms.
        prefs.edit().putString("Text", "Look up").putInt("1BOOLEAN1", 0).putInt("BLINKCOLOR", Color.RED)
                .putInt("Vib1", 3).putInt("Timing2", 2000).commit();
        Loadimage overlay = Robolectric.buildActivity(Loadimage.class).setup().get();
        assertEquals("Look up", overlay.centerText.getText().toString());
        assertEquals(Color.RED, background(overlay));
        assertTrue(shadowOf((Vibrator) overlay.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // At 1990 ms the overlay must still be open; 20 more ms bring the clock to 2010, just past
        // Timing2's 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1990));
        assertFalse(overlay.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(overlay.isFinishing());
    }

    @Test
    public void blinkModePulsesWhiteToBlack() {
        // Only the mode is set, so Vib1 is unset and no vibration is expected at the end.
        prefs.edit().putInt("1BOOLEAN1", 10).commit();
        Loadimage overlay = Robolectric.buildActivity(Loadimage.class).setup().get();
        assertEquals(Color.WHITE, background(overlay));
        int darkest = 0xFF;
        // Sixteen 100 ms steps sample 1.6 s of the pulse. Keeping the lowest blue channel shows
        // that it reached black at some step, which a single sample could miss.
        for (int step = 0; step < 16; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            darkest = Math.min(darkest, Color.blue(background(overlay)));
        }
        assertEquals(0, darkest);
        assertFalse(shadowOf((Vibrator) overlay.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
