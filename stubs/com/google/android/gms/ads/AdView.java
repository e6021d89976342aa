package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.b.b.a.a.d;

/** Stand-in for the ads service's banner view. No network: it keeps the request and serves nothing. */
public class AdView extends View {
    public d request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only keeps the request; the ads SDK's AdView fetches an ad.
     */
    public void a(d adRequest) {
        request = adRequest;
    }
}
