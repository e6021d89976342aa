package com.google.ads.mediation.admob;

/** Stand-in for the ads service's AdMob adapter: only its class names a request's extras. */
public class AdMobAdapter {
}
