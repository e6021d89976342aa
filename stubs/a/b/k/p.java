/*
 * Only stores the mode, unlike the support library, which applies it to activity themes.
 */
package a.b.k;

/**
 * Stand-in for the support library's app-wide night-mode setting. Mode 1 is never night, which the
 * app's light framework theme already gives, so the mode is only kept.
 */
public class p {
    public static int nightMode = -1;

    public static void c(int mode) {
        nightMode = mode;
    }
}
