/*
 * Tests NotifService directly through a Robolectric service controller. Each test drives a freshly
 * created service with action intents, simulated call states or direct triggerBlink calls. It
 * checks the running and pausedState fields, the foreground notification, the activities started
 * and the vibration. The @After method destroys the service after every test. One test also
 * destroys it mid-call to check that a later call state changes nothing.
 */
package com.elnotec.blinkalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class NotifServiceTest {
    /**
     * JUnit makes a new instance for each test method, so these initialisers build and create a
     * new service every time.
     */
    private final ServiceController<NotifService> controller = Robolectric.buildService(NotifService.class);
    private final NotifService service = controller.create().get();

    @After
    public void stopTimer() {
        controller.destroy();
    }

    private void send(String action) {
        // Prefixes the short name with the app's action namespace and calls onStartCommand
        // directly, bypassing startService, with flags 0 and start id 1.
        service.onStartCommand(new Intent("com.elnotec.blinkalert.action." + action), 0, 1);
    }

    @Test
    public void postsForegroundNotificationAndItsActionsDriveTheTimer() {
        // running is already true right after create, before any action arrives.
        assertTrue(service.running);
        send("startforeground");
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(110, shadowOf(service).getLastForegroundNotificationId());
        // Index 1 is the middle one of the three actions.
        assertEquals(3, notification.actions.length);
        assertEquals("PAUSE", notification.actions[1].title.toString());

        // The notification's actions are exercised by sending their action names directly, not by
        // firing their PendingIntents.
        send("pause");
        assertFalse(service.running);
        assertEquals(1, service.pausedState);
        send("play");
        assertTrue(service.running);
        assertEquals(0, service.pausedState);
        send("next");
        // next comes last because it stops the service and drops foreground.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void callsStopBlinkingAndIdleResumesUnlessPaused() {
        TelephonyManager telephony = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        // The service's listener reacts within this call, so running has changed by the next line.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(service.running);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.running);

        send("pause");
        // After a pause, neither OFFHOOK nor the following IDLE brings blinking back, so
        // pausedState wins over the idle resume.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(service.running);
    }

    @Test
    public void stopDuringACallLeavesNoListenerToRestartBlinking() {
        TelephonyManager telephony = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Destroying mid-call must remove the call listener; otherwise the IDLE below would set
        // running true again.
        controller.destroy();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(service.running);
    }

    @Test
    public void blinkWithScreenOnOpensOverlayAndVibrates() {
        // Vib1 1 vibrates on every blink, so this blink should both open Loadimage and vibrate.
        service.prefs.edit().putInt("Vib1", 1).commit();
        // Called by hand with the service's own handler instead of waiting for the timer.
        service.triggerBlink(service.handler);
        ShadowApplication application = shadowOf(service.getApplication());
        // Started activities are read from the application's shadow, where Robolectric records
        // them.
        assertEquals(Loadimage.class.getName(), application.getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // With mode 100 a blink must start no overlay.
        service.prefs.edit().putInt("1BOOLEAN1", 100).commit();
        service.triggerBlink(service.handler);
        assertNull(application.getNextStartedActivity());

        service.prefs.edit().putInt("1BOOLEAN1", 10).commit();
        // Back in mode 10, the screen is now off (not interactive), and no overlay starts either;
        // this shows the screen state alone decides here.
        shadowOf((PowerManager) service.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        service.triggerBlink(service.handler);
        assertNull(application.getNextStartedActivity());
    }
}
