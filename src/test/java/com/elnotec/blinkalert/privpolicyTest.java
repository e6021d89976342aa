/*
 * Builds the privacy screen and checks that its web view last loaded the bundled
 * privacy_policy.html asset. It then opens the same asset directly to confirm it exists and holds
 * the heading text.
 */
package com.elnotec.blinkalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class privpolicyTest {
    @Test
    public void showsTheBundledPolicy() throws Exception {
        privpolicy screen = Robolectric.buildActivity(privpolicy.class).setup().get();
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(screen.webView).getLastLoadedUrl());
        try (InputStream policy = screen.getAssets().open("privacy_policy.html")) {
            // readAllBytes needs Java 9 or later.
            assertTrue(new String(policy.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy policy"));
        }
    }
}
