/*
 * Wires the hub's controls once, in onCreate. The start and stop buttons send action intents to
 * NotifService, three more buttons open other screens, and the vibration group and sound box each
 * write a code straight into the "Blink" preferences. Every write goes through one editor made in
 * onCreate and is committed at once, so the value is on disk before the service or another screen
 * next reads it. Ticking the sound box also launches an audio picker; its answer arrives in
 * onActivityResult, which copies the sound into app storage and stores that file's path.
 */
package com.elnotec.blinkalert;

import a.b.k.n;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hub screen. It starts and stops NotifService, opens the other screens and keeps the vibration
 * ("Vib1") and sound ("Sou1", "1BlinkAudio") choices in the "Blink" preferences.
 */
public class secondpage extends n {
    public Button startButton;
    public Button stopButton;
    public RadioGroup vibrationGroup;
    public CheckBox soundBox;
    /**
     * Read once in onCreate to restore the controls; prefsEditor is the single editor that every
     * listener writes through.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondpage);

        prefs = getSharedPreferences("Blink", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        startButton = (Button) findViewById(R.id.startservice);
        stopButton = (Button) findViewById(R.id.stopservice);
        vibrationGroup = (RadioGroup) findViewById(R.id.vibration);
        soundBox = (CheckBox) findViewById(R.id.sound);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NotifService's notification names this channel; a foreground notification on an
                // unknown channel is refused.
                if (Build.VERSION.SDK_INT >= 26) {
                    // Creating a channel whose id already exists does not fail, so every tap may
                    // repeat this.
                    NotificationChannel channel = new NotificationChannel("blinkalert",
                            getString(R.string.channelname), NotificationManager.IMPORTANCE_DEFAULT);
                    getSystemService(NotificationManager.class).createNotificationChannel(channel);
                }
                startNotifService("com.elnotec.blinkalert.action.startforeground");
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping also goes through startService; only the action tells NotifService what
                // to do.
                startNotifService("com.elnotec.blinkalert.action.stopforeground");
            }
        });
        opensOnClick(R.id.opensettings, Setting1.class);
        opensOnClick(R.id.openflash, flashcolor.class);
        opensOnClick(R.id.openprivacy, privpolicy.class);

        // "Vib1": 10 none (NotifService's default), 1 on every blink (NotifService vibrates), 3
        // while the flash shows (Loadimage vibrates).
        int vibration = prefs.getInt("Vib1", 10);
        // Any stored code other than 1 or 3 checks vibnone, for example the default 10.
        vibrationGroup.check(vibration == 1 ? R.id.vibblink : vibration == 3 ? R.id.vibflash : R.id.vibnone);
        // The saved choice is checked before this listener is attached, so restoring it writes
        // nothing back.
        vibrationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id stores 10, including -1 when the group is cleared.
                prefsEditor.putInt("Vib1", checkedId == R.id.vibblink ? 1 : checkedId == R.id.vibflash ? 3 : 10);
                prefsEditor.commit();
            }
        });

        // "Sou1": 1 plays the picked sound on every blink, 2 (NotifService's default) stays silent.
        soundBox.setChecked(prefs.getInt("Sou1", 2) == 1);
        // Attached after setChecked for the same reason; otherwise a stored 1 would open the audio
        // picker on every create.
        soundBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                prefsEditor.putInt("Sou1", isChecked ? 1 : 2);
                prefsEditor.commit();
                // Unticking stores 2 but keeps the earlier copy and its "1BlinkAudio" path. If the
                // picker is cancelled after ticking, Sou1 stays 1 with whatever path was stored
                // before, or none.
                if (isChecked) {
                    Intent audioPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    audioPickerIntent.setType("audio/*");
                    // Request code 2 is what onActivityResult matches on.
                    startActivityForResult(audioPickerIntent, 2);
                }
            }
        });
    }

    /**
     * Each call reaches the service's onStartCommand with the given action, whether or not the
     * service is already running.
     */
    public void startNotifService(String action) {
        Intent intent = new Intent(this, NotifService.class);
        intent.setAction(action);
        startService(intent);
    }

    /**
     * screen is final so that the anonymous listener can capture it.
     */
    public void opensOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(secondpage.this, screen));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is the sound picker. MediaPlayer plays a file path, not a content address, so the
        // sound is copied into the app's own file; the fixed name makes each pick overwrite it.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            File audioFile = new File(getFilesDir(), "BlinkAudio");
            // Both streams close even when copying fails; a failure leaves a partial file and
            // stores no new path.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(audioFile)) {
                byte[] buffer = new byte[8192];
                // Copies up to 8192 bytes per read until read returns -1. A 20000-byte sound takes
                // reads of 8192, 8192 and 3616.
                for (int count; (count = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, count);
                }
                // The path is stored only after the whole copy has succeeded.
                prefsEditor.putString("1BlinkAudio", audioFile.getAbsolutePath());
                prefsEditor.commit();
            } catch (IOException e) {
                // A failed copy is only printed, and Sou1 stays 1.
                e.printStackTrace();
            }
        }
    }
}
