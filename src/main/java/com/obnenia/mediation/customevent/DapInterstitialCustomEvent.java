/*
 * Adapts a DAP full-screen interstitial to MoPub's interstitial mediation. loadInterstitial stores
 * the MoPub listener, then creates an InterstitialAd of type SCREEN for the pid server extra, with
 * this object as its listener. The SDK callbacks onAdReceived and onAdPresent are forwarded as
 * MoPub loaded and shown events. showInterstitial shows the ad, or routes an error through
 * reportError when no ad object exists. onInvalidate releases the ad.
 */
package com.obnenia.mediation.customevent;

import android.content.Context;
import android.util.Log;

import com.duapps.ad.InterstitialAd;
import com.duapps.ad.InterstitialListener;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

public class DapInterstitialCustomEvent extends CustomEventInterstitial implements InterstitialListener {

	private CustomEventInterstitialListener listener;
	private InterstitialAd interstitialAd;

	@Override
	protected void loadInterstitial(final Context context,
			final CustomEventInterstitialListener customEventInterstitialListener,
			final Map<String, Object> localExtras,
			final Map<String, String> serverExtras) {
		Log.d("DapInterstitialCustom", "  custom event - loadInterstitial");
		listener = customEventInterstitialListener;
		if (ServerExtrasValidator.isValid(serverExtras)) {
			String pidKey = serverExtras.get("pid");
			// The pid must parse as an int, or Integer.valueOf throws NumberFormatException before
			// any listener call is made.
			interstitialAd = new InterstitialAd(context, Integer.valueOf(pidKey), InterstitialAd.Type.SCREEN);
			interstitialAd.setInterstitialListener(this);
			interstitialAd.load();
		} else {
			listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
		}
	}

	@Override
	protected void showInterstitial() {
		if (interstitialAd != null) {
			interstitialAd.show();
		} else {
			Log.d("DapInterstitialCustom", "Tried to show a DAP interstitial ad before it finished loading. Please try again.");
			if (listener != null) {
				// The check matters because reportError calls the listener without a null test.
				// Here 2001 becomes NETWORK_INVALID_STATE.
				reportError(2001);
			} else {
				Log.d("DapInterstitialCustom", "Interstitial listener not instantiated. Please load interstitial again.");
			}
		}
	}

	@Override
	protected void onInvalidate() {
		Log.d("DapInterstitialCustom", "Interstitial onInvalidate");
		if (interstitialAd != null) {
			interstitialAd.destory();
			// Clearing the field sends a later showInterstitial down the error branch instead of
			// showing a destroyed ad.
			interstitialAd = null;
		}
	}

	@Override
	public void onAdReceived() {
		listener.onInterstitialLoaded();
	}

	@Override
	public void onAdPresent() {
		listener.onInterstitialShown();
	}

	public void reportError(int errorCode) {
		Log.d("DapInterstitialCustom", "DAP interstitial ad failed to load. errorCode = "  + errorCode);
		// Maps an int code to a MoPub error: 1001 gives NETWORK_NO_FILL, 2001 gives
		// NETWORK_INVALID_STATE, and any other value, such as 0 or -1, gives UNSPECIFIED.
		if (errorCode == 1001) {
			listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
		} else if (errorCode == 2001) {
			listener.onInterstitialFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
		} else {
			listener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
		}
	}
}
