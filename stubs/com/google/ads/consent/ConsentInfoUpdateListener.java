package com.google.ads.consent;

/** Stand-in for the consent service's status-update listener. */
public interface ConsentInfoUpdateListener {
    void a(ConsentStatus consentStatus);

    void a(String reason);
}
