package com.mopub.nativeads;

/** Stand-in for MoPub's native ad error codes (MoPub is a host not served here). */
public enum NativeErrorCode {
    NATIVE_ADAPTER_CONFIGURATION_ERROR
}
