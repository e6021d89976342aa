package a.b.k;

import android.content.Context;

import b.b.b.a.a.t.b_2;
import b.b.b.a.a.t.c_2;

/** Stand-in for the ads service's initializer. No network: it answers complete at once. */
public class x {
    /**
     * context goes unused here, unlike the real initializer, which needs it.
     */
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
