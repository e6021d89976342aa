package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

/**
 * Stand-in for the consent service's form: a plain dialog with the offered choices. a() loads it,
 * b() shows it; a choice is kept for ConsentInformation and handed to the listener.
 */
public class ConsentForm {
    private final Builder options;

    private ConsentForm(Builder options) {
        this.options = options;
    }

    /**
     * Reports the form as loaded at once, with nothing fetched and no error path; the consent
     * SDK's form loads a web page and can report an error instead.
     */
    public void a() {
        options.listener.a();
    }

    public void b() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(options.context)
                .setMessage("Ads in this app follow your choice. Privacy policy: " + options.privacyUrl)
                .setCancelable(false);
        if (options.personalized) {
            dialog.setPositiveButton("Personalized ads", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (options.nonPersonalized) {
            dialog.setNegativeButton("Non-personalized ads", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        options.listener.b();
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.a(options.context).keep(status);
        options.listener.a(status, false);
    }

    /** Collects the form's listener and offered choices. */
    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder a(ConsentFormListener formListener) {
            listener = formListener;
            return this;
        }

        public Builder c() {
            personalized = true;
            return this;
        }

        public Builder b() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm a() {
            return new ConsentForm(this);
        }
    }
}
