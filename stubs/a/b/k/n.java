package a.b.k;

import android.app.Activity;

/** Stand-in for the support library's activity base class: a plain framework Activity. */
public class n extends Activity {
}
