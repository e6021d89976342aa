package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the consent service, no network: the status is the one last chosen in the form,
 * kept on the device, and UNKNOWN before any choice.
 */
public class ConsentInformation {
    private final SharedPreferences store;

    private ConsentInformation(Context context) {
        store = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation a(Context context) {
        return new ConsentInformation(context);
    }

    /**
     * Ignores the publisher IDs and never fails, unlike the consent SDK, which queries a server.
     */
    public void a(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.a(ConsentStatus.valueOf(store.getString("status", ConsentStatus.UNKNOWN.name())));
    }

    void keep(ConsentStatus status) {
        store.edit().putString("status", status.name()).commit();
    }
}
