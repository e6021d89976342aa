/*
 * Tests Setting1's save button. pick sets the picker and fires its change listener by hand,
 * because NumberPicker.setValue does not notify it. The tests then fill the fields, click save,
 * and read the preferences and the latest toast. A blink length that is too long or empty must
 * give the warning toast and write nothing.
 */
package com.elnotec.blinkalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Setting1Test {
    private static void pick(Setting1 screen, int index) {
        screen.picker.setValue(index);
        // The old value passed is always 3, whatever the picker held before.
        shadowOf(screen.picker).getOnValueChangeListener().onValueChange(screen.picker, 3, index);
    }

    @Test
    public void saveStoresIntervalLengthAndText() {
        Setting1 screen = Robolectric.buildActivity(Setting1.class).setup().get();
        // Fifteen displayed values means indices 0 to 14.
        assertEquals(15, screen.picker.getDisplayedValues().length);
        pick(screen, 1);
        screen.timeField.setText("2.5");
        screen.textField.setText("Wake up");
        screen.saveButton.performClick();
        SharedPreferences prefs = screen.prefs;
        // Index 1 saves 15000 ms (15 s), and the text "2.5" saves 2500 ms, the seconds times 1000.
        assertEquals(15000, prefs.getInt("Timing1", 0));
        assertEquals(2500, prefs.getInt("Timing2", 0));
        assertEquals("Wake up", prefs.getString("Text", null));
        assertEquals(screen.getString(R.string.settingsaved), ShadowToast.getTextOfLatestToast());

        pick(screen, 14);
        screen.saveButton.performClick();
        // Index 14 stores the index itself under NP1 and 120 minutes, 7200000 ms, under Timing1.
        assertEquals(14, prefs.getInt("NP1", 0));
        assertEquals(120 * 60000, prefs.getInt("Timing1", 0));
    }

    @Test
    public void blinkLengthOverNineSecondsOrEmptyIsRefused() {
        Setting1 screen = Robolectric.buildActivity(Setting1.class).setup().get();
        pick(screen, 5);
        screen.timeField.setText("9.5");
        screen.saveButton.performClick();
        assertEquals(screen.getString(R.string.enterblinktimelesserthan10seconds),
                ShadowToast.getTextOfLatestToast());
        // Not even the interval picked at index 5 is stored, so a refused save writes nothing at
        // all.
        assertFalse(screen.prefs.contains("Timing1"));
        assertFalse(screen.prefs.contains("Timing2"));

        // Clearing the earlier toast keeps the next assertion from passing on the old one.
        ShadowToast.reset();
        screen.timeField.setText("");
        screen.saveButton.performClick();
        assertEquals(screen.getString(R.string.enterblinktimelesserthan10seconds),
                ShadowToast.getTextOfLatestToast());
        assertFalse(screen.prefs.contains("Timing2"));
    }
}
