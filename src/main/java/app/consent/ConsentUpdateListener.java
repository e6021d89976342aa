/*
 * Receives the outcome of a consent-status lookup and passes it to static helpers on MainActivity,
 * always with the activity given at construction. A failed lookup is only logged, so in that case
 * no form opens and no banner is requested.
 */
package app.consent;

import android.util.Log;

import com.elnotec.blinkalert.MainActivity;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

/**
 * Acts on the consent status for the launch screen: an unknown status opens the consent form, a
 * known one loads the banner, personalized or not.
 */
public class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public MainActivity activity;

    public ConsentUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ConsentStatus consentStatus) {
        // UNKNOWN means no choice exists yet, so the form comes before any banner.
        if (consentStatus == ConsentStatus.UNKNOWN) {
            MainActivity.openConsentForm(activity);
        } else if (consentStatus == ConsentStatus.PERSONALIZED) {
            MainActivity.requestAds(activity, true);
        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            MainActivity.requestAds(activity, false);
        }
    }

    @Override
    public void a(String reason) {
        Log.e("consent", "Consent status update failed: " + reason);
    }
}
