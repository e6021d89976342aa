package a.h.e;

import android.content.Context;
import android.os.Process;

/** Stand-in for the support library's context helper: colour resources and permission checks. */
public class a_2 {
    public static int a(Context context, int colorId) {
        // Reads the colour without the context's theme, unlike the support library, which on API
        // 23 and later resolves it through the theme.
        return context.getResources().getColor(colorId);
    }

    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
