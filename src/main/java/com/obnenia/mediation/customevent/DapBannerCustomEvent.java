/*
 * Adapts a DAP banner to MoPub's banner mediation. loadBanner stores the MoPub listener, reads the
 * pid server extra, then builds and loads a BannerAdView with this object as its BannerListener.
 * When the view is ready, onAdLoaded hands that same view to the stored listener. loadBanner must
 * therefore run first, because both later methods use the fields it sets.
 */
package com.obnenia.mediation.customevent;

import android.content.Context;
import android.util.Log;

import com.duapps.ad.banner.BannerAdView;
import com.duapps.ad.banner.BannerListener;
import com.mopub.common.util.Views;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

public class DapBannerCustomEvent extends CustomEventBanner implements
		BannerListener {
	private CustomEventBannerListener listener;
	private BannerAdView bannerAdView;

	@Override
	protected void loadBanner(final Context context,
			final CustomEventBannerListener customEventBannerListener,
			final Map<String, Object> localExtras,
			Map<String, String> serverExtras) {
		Log.d("DapBannerCustomEvent", "  custom event - loadBanner");
		listener = customEventBannerListener;
		if (ServerExtrasValidator.isValid(serverExtras)) {
			String pidKey = serverExtras.get("pid");
			// The pid must parse as an int, or Integer.valueOf throws NumberFormatException before
			// any view exists.
			bannerAdView = new BannerAdView(context, Integer.valueOf(pidKey),
					1, this);
			bannerAdView.load();
		} else {
			listener
					.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
		}
	}

	@Override
	protected void onInvalidate() {
		Log.d("DapBannerCustomEvent", "onInvalidate()---.mDapBanner : "
				+ bannerAdView);
		if (null != bannerAdView) {
			// Detaching the view before onDestory takes it out of its layout, and nulling the
			// field makes a repeat onInvalidate do nothing.
			Views.removeFromParent(bannerAdView);
			bannerAdView.onDestory();
			bannerAdView = null;
		}
	}

	@Override
	public void onAdLoaded() {
		listener.onBannerLoaded(bannerAdView);
	}

}
