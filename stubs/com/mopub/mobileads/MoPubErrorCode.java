package com.mopub.mobileads;

/** Stand-in for MoPub's ad error codes (MoPub is a host not served here): those the adapters report. */
public enum MoPubErrorCode {
    ADAPTER_CONFIGURATION_ERROR,
    NETWORK_NO_FILL,
    NETWORK_INVALID_STATE,
    UNSPECIFIED
}
