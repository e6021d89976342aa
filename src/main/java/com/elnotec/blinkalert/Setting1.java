/*
 * Settings screen that edits the blink interval, the flash length and the flash text in the shared
 * "Blink" preferences. A number picker offers fifteen labelled intervals. Its change listener
 * parses the number out of the chosen label and converts it to milliseconds. The save button
 * checks the typed flash length and then commits the text, picker index, interval and length
 * together. NotifService reads Timing1, and Loadimage reads Timing2 and Text.
 */
package com.elnotec.blinkalert;

import a.b.k.n;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

public class Setting1 extends n {
    public Button saveButton;
    public AlphaAnimation clickAnimation;
    public NumberPicker picker;
    public EditText textField;
    public EditText timeField;
    /**
     * Picker index from the most recent change, used only to pick the label that gets parsed.
     */
    public int selectedIndex;
    /**
     * Interval in milliseconds. It starts from the saved Timing1, so saving without touching the
     * picker keeps the old interval.
     */
    public int timingMs;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String[] displayedOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting1);

        prefs = getSharedPreferences("Blink", Context.MODE_PRIVATE);
        // Dims the save button to 80 % opacity as click feedback.
        clickAnimation = new AlphaAnimation(1F,0.8F);
        prefsEditor=prefs.edit();
        picker = (NumberPicker) findViewById(R.id.picker1);
        // The range 0..14 covers the fifteen labels below, and with wrapping off the wheel stops
        // at both ends.
        picker.setMaxValue(14);
        picker.setMinValue(0);
        picker.setWrapSelectorWheel(false);
        // The order matters: indices 0-4 are seconds and 5-14 are minutes, and the change listener
        // relies on that split.
        displayedOptions= new String[] {"10 " + getString(R.string.seconds), "15 " + getString(R.string.seconds), "20 " + getString(R.string.seconds), "30 " + getString(R.string.seconds), "45 " + getString(R.string.seconds), "1 " + getString(R.string.minute), "2 " + getString(R.string.minutes), "5 " + getString(R.string.minutes), "10 " + getString(R.string.minutes), "15 " + getString(R.string.minutes), "30 " + getString(R.string.minutes), "45 " + getString(R.string.minutes), "60 " + getString(R.string.minutes), "90 " + getString(R.string.minutes),"120 " + getString(R.string.minutes)};

        picker.setDisplayedValues( displayedOptions );
        // Default index 3 is the "30 seconds" label, matching the Timing1 default of 30000.
        picker.setValue(prefs.getInt("NP1", 3));
        textField = (EditText) findViewById(R.id.centretext2);
        timeField = (EditText) findViewById(R.id.centretext1);
        saveButton = (Button)findViewById(R.id.setsave);

        // Shown in seconds, so a saved 2500 ms appears as 2.5.
        timeField.setText(String.valueOf(prefs.getInt("Timing2",1500)/1000.0F));
        textField.setText(prefs.getString("Text", ""));
        timingMs = prefs.getInt("Timing1", 30000);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedIndex = picker.getValue();
                // Only staged in the editor; it is written when the save button commits.
                prefsEditor.putInt("NP1",picker.getValue());
                if (selectedIndex<=4){
                    // replaceAll strips every non-digit, so "45 seconds" parses to 45 and becomes
                    // 45000 ms. This means the translated unit words must contain no digits.
                    timingMs = Integer.parseInt(displayedOptions[selectedIndex].replaceAll("[^0-9]", ""));
                    timingMs = timingMs*1000;
                }
                else{
                    // "2 minutes" gives 2 * 60000 = 120000 ms. The largest option, 120 minutes,
                    // gives 7200000, well within int range.
                    timingMs = Integer.parseInt(displayedOptions[selectedIndex].replaceAll("[^0-9]", ""));
                    timingMs = timingMs *60000;
                }
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);

                String input=textField.getText().toString();
                // Typed seconds become milliseconds, e.g. "1.5" gives 1500. Zero is raised to 1
                // ms. An empty or non-numeric field is rejected like a too-long one.
                int blinkLengthMs;
                try {
                    // The cast truncates, so "1.2345" gives 1234 ms.
                    blinkLengthMs = (int) (Float.valueOf(timeField.getText().toString()) * 1000.0F);
                } catch (NumberFormatException e) {
                    Toast.makeText(Setting1.this, R.string.enterblinktimelesserthan10seconds, Toast.LENGTH_LONG).show();
                    return;
                }
                // A tiny entry such as "0.0004" truncates to 0 and is raised to 1.
                if ( blinkLengthMs == 0){
                    blinkLengthMs = 1;
                }
                // Lengths up to 9000 ms are accepted; anything longer shows the same message as
                // unparseable input.
                if(blinkLengthMs<=9000) {
                    if(input.equalsIgnoreCase("") == false)
                        prefsEditor.putString("Text",input);
                    else
                        prefsEditor.putString("Text","");
                    prefsEditor.putInt("NP1",picker.getValue());
                    prefsEditor.putInt("Timing1",timingMs);
                    prefsEditor.putInt("Timing2",blinkLengthMs);
                    // commit writes every staged value synchronously, including the picker index
                    // staged by the change listener.
                    prefsEditor.commit();
                    Toast.makeText(Setting1.this, R.string.settingsaved, Toast.LENGTH_LONG).show();                }
                else
                    Toast.makeText(Setting1.this, R.string.enterblinktimelesserthan10seconds, Toast.LENGTH_LONG).show();


            }
        });
    }
}
