package a.h.d;

import android.app.Activity;
import android.os.Build;

/** Stand-in for the support library's activity helper: runtime permission requests. */
public class a_2 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 nothing happens and no result ever arrives, unlike the support library,
        // which reports the current grants back.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
