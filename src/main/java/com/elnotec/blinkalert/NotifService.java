/*
 * Foreground service that triggers a blink repeatedly while enabled and pauses during phone calls.
 * onCreate schedules a Timer task that calls triggerBlink after 5 s and then every Timing1 ms, and
 * it registers a call-state listener. onStartCommand dispatches on the intent action:
 * startforeground posts the notification with Start, PAUSE and Stop actions; play restarts the
 * timer; pause cancels it and stops audio; next and stopforeground end the service. The shared
 * running and pausedState flags stop play or a finished call from starting a second timer, and
 * they keep a finished call from undoing a user pause. triggerBlink runs on the timer thread and,
 * when the screen is on, opens Loadimage, vibrates and plays a clip as the saved options allow.
 */
package com.elnotec.blinkalert;

import a.h.d.f;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class NotifService extends Service {
    public PhoneStateListener phoneListener;

    /**
     * A new Timer replaces this one on every restart, because a cancelled Timer cannot schedule
     * again.
     */
    public Timer timer;
    /**
     * True while a timer is scheduled. The play action and the call-idle path start a new timer
     * only when it is false.
     */
    public boolean running;
    /**
     * 1 after the user pauses and 0 otherwise. The play action resets it, and a call ending does
     * not restart blinking while it is 1.
     */
    public int pausedState;
    /**
     * Main-thread handler created in onCreate. triggerBlink uses it to post the delayed audio stop
     * away from the timer thread.
     */
    public Handler handler;
    public SharedPreferences prefs;
    /**
     * Player for the current clip, replaced on each blink that plays sound and stopped and
     * released by stopAudio.
     */
    public MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getAction().equals("com.elnotec.blinkalert.action.startforeground")) {
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setAction("com.elnotec.blinkalert.action.main");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The three service PendingIntents below share request code 0 and flags 0. They stay
            // distinct because their actions differ, and Intent matching compares actions.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);

            Intent playIntent = new Intent(this, NotifService.class);
            playIntent.setAction("com.elnotec.blinkalert.action.play");
            PendingIntent pplayIntent = PendingIntent.getService(this, 0,
                    playIntent, 0);

            Intent pauseIntent = new Intent(this, NotifService.class);
            pauseIntent.setAction("com.elnotec.blinkalert.action.pause");
            PendingIntent ppauseIntent = PendingIntent.getService(this, 0,
                    pauseIntent, 0);

            Intent nextIntent = new Intent(this, NotifService.class);
            nextIntent.setAction("com.elnotec.blinkalert.action.next");
            PendingIntent pnextIntent = PendingIntent.getService(this, 0,
                    nextIntent, 0);

            f builder = new f(this, "blinkalert");
            builder.d = f.a("Blink Often");
            builder.e = f.a("Never Stop Blinking");
            builder.O.icon = R.mipmap.icon2_round;
            builder.f = pendingIntent;
            builder.a(2, true);
            builder.l = 2;
            builder.O.when = 0L;
            builder.a(android.R.drawable.ic_media_play, "Start", pplayIntent);
            builder.a(android.R.drawable.ic_media_pause, "PAUSE", ppauseIntent);
            builder.a(android.R.drawable.ic_menu_delete, "Stop", pnextIntent);
            Notification notification = builder.a();
            // Posts the notification under id 110 and moves the service into the foreground.
            startForeground(110,
                    notification);
        } else if (intent.getAction().equals("com.elnotec.blinkalert.action.play")) {
            // Ignored when a timer is already running, so pressing Start twice does not add a
            // second timer.
            if (running == false) {
                pausedState = 0;
                timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        triggerBlink(handler);
                    }
                }, 5 * 1000, prefs.getInt("Timing1", 30000));
                running = true;
            }
        } else if (intent.getAction().equals("com.elnotec.blinkalert.action.pause")) {
            // Marks a user pause, so a later CALL_STATE_IDLE leaves the timer off.
            pausedState = 1;
            // onCreate always creates a timer, so this field is set; cancelling an already
            // cancelled Timer has no further effect.
            timer.cancel();
            running = false;
            stopAudio();
        } else if (intent.getAction().equals("com.elnotec.blinkalert.action.next")) {
            stopAudio();
            // Passing true removes the notification. stopSelf then leads to onDestroy, which
            // unregisters the call listener.
            stopForeground(true);
            stopSelf();
        } else if (intent.getAction().equals(
                "com.elnotec.blinkalert.action.stopforeground")) {
            stopForeground(true);
            stopSelf();
        }
        // With START_NOT_STICKY, a service killed by the system is not recreated until a new start
        // request arrives.
        return START_NOT_STICKY;
    }

    /**
     * player is not cleared after release, so a later call can reach isPlaying on a released
     * player. The IllegalStateException this raises is caught and ignored.
     */
    public void stopAudio() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started only; returning null means clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = false;
        pausedState = 0;
        Log.d("hi1","5");
        prefs = getSharedPreferences("Blink", Context.MODE_PRIVATE);

        if (running == false) {
            timer = new Timer();
            handler = new Handler();
            // Blinking starts as soon as the service is created, before any play action arrives.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.d("hi1","6");
                    triggerBlink(handler);
                }
            }, 5 * 1000, prefs.getInt("Timing1", 30000));
            running = true;
        } else {
            timer.cancel();
        }

        phoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber)
            {
                // Ringing or off-hook stops the timer and any sound. Idle starts a fresh timer
                // only when none is running and the user has not paused.
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        timer.cancel();
                        running = false;
                        stopAudio();
                        break;

                    case TelephonyManager.CALL_STATE_IDLE:
                        if(running || pausedState != 0){
                            break;
                        }
                        timer = new Timer();
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {

                                triggerBlink(handler);
                            }
                        }, 5 * 1000, prefs.getInt("Timing1", 30000));
                        running = true;
                        break;

                    default:
                        break;
                }

                super.onCallStateChanged(state, incomingNumber);
            }
        };

        TelephonyManager manager = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
        // Without a telephony service no listener is registered, and blinking then carries on
        // through calls.
        if (manager != null) {
            manager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }


    }
    /**
     * Runs on the Timer's background thread and starts the activity, vibrator and MediaPlayer from
     * there. Only the delayed audio stop is posted through the main-thread handler.
     */
    public void triggerBlink(Handler handler){

        //To activate only when device screen is on
        boolean screenOn = false;
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if(Build.VERSION.SDK_INT>=20)
            screenOn = powerManager.isInteractive();
        else
            screenOn = powerManager.isScreenOn();

        if(screenOn == true) {

            // Every colour option except 100 launches the flash. The default here is 10, the
            // animated fade, whereas Loadimage reads the same key with default 5.
            if (prefs.getInt("1BOOLEAN1", 10) != 100) {
                // Start the Loadimage class
                Intent i = new Intent(this, Loadimage.class);

                // A service has no activity task, so NEW_TASK is needed to start an activity from
                // it. MULTIPLE_TASK lets each blink open its own task, and EXCLUDE_FROM_RECENTS
                // keeps these tasks out of the recent-apps list.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(i);
            }

            // Vibration option 1 is handled here, while option 3 is handled in Loadimage.
            if (prefs.getInt("Vib1", 10) == 1) {
                Log.d("B1", "0");
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                Log.d("B1", "1");
                // Vibrate for 500 milliseconds
                if (Build.VERSION.SDK_INT >= 26) {
                    Log.d("B1", "2");
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    Log.d("B1", "3");
                } else {
                    Log.d("B1", "4");
                    vibrator.vibrate(500);
                    Log.d("B1", "5");
                }
            }
            //Play the selected audio from its start offset and stop it after the selected duration.
            try {
                String blinkAudio = prefs.getString("1BlinkAudio", "");
                // Sound plays only when a clip path is saved and the sound option equals 1.
                if (blinkAudio.equalsIgnoreCase("") == false && prefs.getInt("Sou1", 2) == 1) {
                    // A player still sounding from the previous blink is stopped and released first.
                    stopAudio();
                    player = new MediaPlayer();
                    player.setDataSource(blinkAudio);
                    player.prepare();
                    // Playback begins at the saved start offset, given in milliseconds.
                    player.seekTo(prefs.getInt("1BlinkAudioStr", 0));
                    player.start();

                    // The stop delay is 1BlinkAudioDur minus 1BlinkAudioStr. For example, 7000 and
                    // 2000 stop the clip 5000 ms after it starts; a negative result runs the stop
                    // at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // stopping audio
                            NotifService.this.stopAudio();
                        }
                    }, prefs.getInt("1BlinkAudioDur", 5000) - prefs.getInt("1BlinkAudioStr", 0));
                }
            } catch (IOException | IllegalStateException e) {
                // IllegalStateException: a pause or call released the player while it was being
                // prepared here; the timer thread must survive it.
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener is unregistered whether or not a timer runs, so a call ending later
        // cannot restart blinking.
        TelephonyManager manager = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
        if (manager != null) {
            manager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        // The check on running keeps this from touching a timer that pause or a call has already
        // cancelled.
        if(running){
            timer.cancel();
            running = false;
        }

    }
}
