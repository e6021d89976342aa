package b.b.b.a.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ads service's ad request: it keeps each adapter's extras. */
public class d {
    public final Map<Class<?>, Bundle> extras;

    d(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    /** Builds a request. */
    public static class a_2 {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public a_2 a(Class<?> adapterClass, Bundle adapterExtras) {
            extras.put(adapterClass, adapterExtras);
            return this;
        }

        public d a() {
            return new d(new HashMap<>(extras));
        }
    }
}
