package com.google.ads.consent;

/** Stand-in for the consent service's form listener: loaded, error, opened and closed. */
public abstract class ConsentFormListener {
    public abstract void a();

    public abstract void a(String errorDescription);

    public abstract void b();

    public abstract void a(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
