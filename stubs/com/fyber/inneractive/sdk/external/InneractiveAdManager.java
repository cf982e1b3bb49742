package com.fyber.inneractive.sdk.external;

/** Stand-in for Fyber's ad SDK, which no registry here serves: it keeps the GDPR consent given. */
public class InneractiveAdManager {
    private static Boolean gdprConsent;

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static Boolean getGdprConsent() {
        return gdprConsent;
    }
}
