/*
 * Tests the hub screen: the services and activities its buttons start, the vibration choice
 * surviving a rebuild, and the sound path from the picker's answer through the file copy to
 * NotifService playing it on a blink. hub is built afresh for each test. The sound test registers
 * fake content for a media address and answers the picker with it. It then builds a real
 * NotifService and steps the main looper until the player has ended.
 */
package com.elnotec.blinkalert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class secondpageTest {
    private final secondpage hub = Robolectric.buildActivity(secondpage.class).setup().get();

    private String opened(int buttonId) {
        hub.findViewById(buttonId).performClick();
        // Returns the class the click opened and takes that intent off the recorded queue.
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startsAndStopsTheServiceAndOpensTheScreens() {
        hub.startButton.performClick();
        assertEquals("com.elnotec.blinkalert.action.startforeground", shadowOf(hub).getNextStartedService().getAction());
        // getNotificationChannel exists only from API 26, so this test needs a Robolectric SDK of
        // 26 or later.
        assertNotNull(hub.getSystemService(NotificationManager.class).getNotificationChannel("blinkalert"));
        hub.stopButton.performClick();
        assertEquals("com.elnotec.blinkalert.action.stopforeground", shadowOf(hub).getNextStartedService().getAction());

        assertEquals(Setting1.class.getName(), opened(R.id.opensettings));
        assertEquals(flashcolor.class.getName(), opened(R.id.openflash));
        assertEquals(privpolicy.class.getName(), opened(R.id.openprivacy));
    }

    @Test
    public void keepsVibrationChoice() {
        // Clicking the radio button checks it in its group, which fires the group's listener and
        // stores 3.
        hub.findViewById(R.id.vibflash).performClick();
        assertEquals(3, hub.prefs.getInt("Vib1", 0));
        // A second screen reads the stored 3 on create and checks vibflash.
        secondpage reopened = Robolectric.buildActivity(secondpage.class).setup().get();
        assertEquals(R.id.vibflash, reopened.vibrationGroup.getCheckedRadioButtonId());
    }

    @Test
    public void pickedSoundIsCopiedAndPlayedOnABlink() throws Exception {
        byte[] sound = {1, 2, 3, 4, 5};
        Uri uri = Uri.parse("content://media/external/audio/media/3");
        // With a stream registered for this address, openInputStream returns these five bytes.
        shadowOf(hub.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(sound));
        // The click ticks the box, which stores Sou1 1 and launches the picker.
        hub.soundBox.performClick();
        Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult hands the answer to onActivityResult with pick's request code.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        String path = hub.prefs.getString("1BlinkAudio", "");
        // Byte-for-byte equality shows the whole content was copied.
        assertArrayEquals(sound, Files.readAllBytes(new File(path).toPath()));
        assertEquals(1, hub.prefs.getInt("Sou1", 0));

        // Gives the shadow player a 20000 ms sound at this path with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(20000, 0));
        ServiceController<NotifService> controller = Robolectric.buildService(NotifService.class).create();
        NotifService service = controller.get();
        // The new service reads Sou1 1 and the copied path from the same preferences.
        service.triggerBlink(service.handler);
        ShadowMediaPlayer player = shadowOf(service.player);
        assertEquals(DataSource.toDataSource(path), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // After 5000 ms the player is in END, meaning it was released long before the 20000 ms
        // sound could finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        // This controller is local, not the field, so it is destroyed by hand.
        controller.destroy();
    }
}
