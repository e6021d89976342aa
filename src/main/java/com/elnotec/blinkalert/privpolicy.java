/*
 * Shows the bundled privacy_policy.html asset in a WebView, loaded once in onCreate after the
 * layout is set, with no network needed.
 */
package com.elnotec.blinkalert;

import a.b.k.n;

import android.os.Bundle;
import android.webkit.WebView;

public class privpolicy extends n {
            public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privpolicy);
        webView= (WebView) findViewById(R.id.pri);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
