/*
 * Adapts a DAP native ad to MoPub's static native ad pipeline. loadNativeAd wraps a DuNativeAd and
 * a new ImpressionTracker in a NativeAdWrapper. The wrapper makes itself the DAP listener and
 * passes itself to the MoPub listener once onAdLoaded fires. MoPub then drives the wrapper:
 * prepare ties a view to the tracker and to DAP interaction handling, clear undoes that, and
 * destroy releases both.
 */
package com.obnenia.mediation.customevent;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.ImpressionTracker;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;

import java.util.Map;

public class DapNativeCustomEvent extends CustomEventNative {

	@Override
	protected void loadNativeAd(final Context context,
			final CustomEventNativeListener customEventNativeListener,
			final Map<String, Object> localExtras,
			final Map<String, String> serverExtras) {
		Log.d("DapNativeCustomEvent", "  custom event - loadNativeAd");
		if (ServerExtrasValidator.isValid(serverExtras)) {
			String pidKey = serverExtras.get("pid");
			// The pid must parse as an int, or Integer.valueOf throws NumberFormatException before
			// the DuNativeAd or the wrapper is built.
			final NativeAdWrapper nativeAd = new NativeAdWrapper(context,
		               new DuNativeAd(context, Integer.valueOf(pidKey)),
		               new ImpressionTracker(context),
		               customEventNativeListener);
			nativeAd.load();
		} else {
			customEventNativeListener
					.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
		}
	}

	/**
	 * 
	 * This is a simple class that wraps our DAP Ad such that it can be used when
	 * building {@link StaticNativeAd}'s. This just handles the these callbacks.
	 * 
	 */

	static class NativeAdWrapper extends StaticNativeAd implements
			DuAdListener {
		private Context context;
		private DuNativeAd nativeAd;
		private ImpressionTracker impressionTracker;
		private CustomEventNativeListener listener;

		/**
	     * Constructor
	     *
	     * @param context
	     * @param nativeAd
	     * @param impressionTracker
	     * @param listener
	     */
		NativeAdWrapper(final Context context,
				final DuNativeAd nativeAd, final ImpressionTracker impressionTracker,
				final CustomEventNativeListener listener) {
			this.context = context;
			this.nativeAd = nativeAd;
			this.impressionTracker = impressionTracker;
			this.listener = listener;
		}

		public void load() {
			// The listener is set before load so that the onAdLoaded callback reaches this
			// wrapper.
			nativeAd.setMobulaAdListener(this);
			nativeAd.load();
		}

		@Override
		public void onAdLoaded(DuNativeAd ad) {
			// The MoPub listener receives the wrapper itself, not the DuNativeAd, so later
			// prepare, clear and destroy calls arrive here.
			listener.onNativeAdLoaded(this);
		}

		@Override
		public void prepare(View targetView) {
			Log.d("DapNativeCustomEvent", "DAP native ad prepare.");
			// Adding the view to the tracker with this wrapper lets the tracker call
			// recordImpression back, which reports the impression through notifyAdImpressed.
			impressionTracker.addView(targetView, this);
			nativeAd.registerViewForInteraction(targetView);
		}

		@Override
		public void clear(View targetView) {
			// This reverses both registrations made in prepare for the same view.
			impressionTracker.removeView(targetView);
			nativeAd.unregisterView();
		}

		@Override
		public void destroy() {
			impressionTracker.destroy();
			nativeAd.destory();
		}

		@Override
		public void recordImpression(View targetView) {
			notifyAdImpressed();
		}

	}
}
