package c.a;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the colour-picker library's dialog: red, green and blue sliders over a preview. OK
 * hands the colour to the listener, cancel tells it so.
 */
public class g {
    public final AlertDialog a;
    private final View preview;
    private final SeekBar[] sliders = new SeekBar[3];

    public g(Context context, int initialColor, final a_2 listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        int[] channels = {Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        for (int i = 0; i < 3; i++) {
            sliders[i] = new SeekBar(context);
            sliders[i].setMax(255);
            sliders[i].setProgress(channels[i]);
            sliders[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    preview.setBackgroundColor(color());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(sliders[i]);
        }
        preview.setBackgroundColor(color());
        a = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.a(this, color()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.a(this))
                .setOnCancelListener(dialog -> listener.a(this))
                .create();
    }

    private int color() {
        return Color.rgb(sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress());
    }

    /** Hears the user's answer. */
    public interface a_2 {
        void a(g dialog);

        void a(g dialog, int color);
    }
}
