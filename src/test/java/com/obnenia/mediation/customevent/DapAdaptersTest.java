/*
 * Robolectric tests of the DAP adapters for MoPub's banner, interstitial, medium interstitial and
 * native formats. Each adapter is created by class name through the host helpers in com.mopub,
 * then loaded, shown or invalidated. The DAP classes under stubs report a load at once from
 * load(), so all callbacks arrive before the load call returns. Every listener appends to one
 * list, and the tests assert on the order of events. A "pid" server extra that is empty, missing
 * or null must give a configuration error.
 */
package com.obnenia.mediation.customevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.duapps.ad.banner.BannerAdView;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.CustomEventHost;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DapAdaptersTest {
    /**
     * The server extras a valid load needs.
     */
    private static final Map<String, String> PID = Map.of("pid", "1234");
    /**
     * Holds loaded views and native ads, error codes and event strings, in the order they arrived.
     */
    private final List<Object> heard = new ArrayList<Object>();
    private Activity activity;

    private final CustomEventBanner.CustomEventBannerListener bannerListener = new CustomEventBanner.CustomEventBannerListener() {
        public void onBannerLoaded(View bannerView) { heard.add(bannerView); }
        public void onBannerFailed(MoPubErrorCode errorCode) { heard.add(errorCode); }
    };
    private final CustomEventInterstitial.CustomEventInterstitialListener interstitialListener = new CustomEventInterstitial.CustomEventInterstitialListener() {
        public void onInterstitialLoaded() { heard.add("loaded"); }
        public void onInterstitialFailed(MoPubErrorCode errorCode) { heard.add(errorCode); }
        public void onInterstitialShown() { heard.add("shown"); }
    };
    private final CustomEventNative.CustomEventNativeListener nativeListener = new CustomEventNative.CustomEventNativeListener() {
        public void onNativeAdLoaded(StaticNativeAd nativeAd) { heard.add(nativeAd); }
        public void onNativeAdFailed(NativeErrorCode errorCode) { heard.add(errorCode); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void bannerLoadsItsViewAndFailsWithoutPid() throws Exception {
        CustomEventBanner banner = CustomEventHost.loadBanner(DapBannerCustomEvent.class.getName(), activity, PID, bannerListener);
        // The banner view is reported before loadBanner returns, so it can be read right away.
        assertTrue(heard.get(0) instanceof BannerAdView);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView((View) heard.get(0));
        // Invalidating twice must not throw; the banner view is expected to be detached from its
        // parent.
        CustomEventHost.invalidate(banner);
        CustomEventHost.invalidate(banner);
        assertNull(((View) heard.get(0)).getParent());
        // An empty pid fails the load; the failure is the second entry, after the earlier view.
        CustomEventHost.loadBanner(DapBannerCustomEvent.class.getName(), activity, Map.of("pid", ""), bannerListener);
        assertEquals(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR, heard.get(1));
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        CustomEventInterstitial interstitial = CustomEventHost.loadInterstitial(
                DapInterstitialCustomEvent.class.getName(), activity, PID, interstitialListener);
        CustomEventHost.show(interstitial);
        assertEquals(List.of("loaded", "shown"), heard);
    }

    @Test
    public void mediumInterstitialLoadsAndShowsAndFailsWithoutPid() throws Exception {
        CustomEventInterstitial interstitial = CustomEventHost.loadInterstitial(
                DapInterstitialMediumCustomEvent.class.getName(), activity, PID, interstitialListener);
        CustomEventHost.show(interstitial);
        // An empty map has no pid at all, which must give the same error as an empty one.
        CustomEventHost.loadInterstitial(DapInterstitialMediumCustomEvent.class.getName(), activity, Map.of(), interstitialListener);
        assertEquals(List.of("loaded", "shown", MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR), heard);
    }

    @Test
    public void showBeforeLoadReportsInvalidState() throws Exception {
        // The load fails without a pid, so the show that follows has nothing loaded and reports an
        // invalid state.
        CustomEventInterstitial interstitial = CustomEventHost.loadInterstitial(
                DapInterstitialCustomEvent.class.getName(), activity, Map.of(), interstitialListener);
        CustomEventHost.show(interstitial);
        assertEquals(List.of(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR, MoPubErrorCode.NETWORK_INVALID_STATE), heard);
    }

    @Test
    public void reportErrorMapsDapCodes() throws Exception {
        DapInterstitialCustomEvent interstitial = (DapInterstitialCustomEvent) CustomEventHost.loadInterstitial(
                DapInterstitialCustomEvent.class.getName(), activity, PID, interstitialListener);
        // Expected mapping: 1001 gives no fill, 2001 an invalid state, and 3000 falls through to
        // unspecified; "loaded" comes first from the load.
        interstitial.reportError(1001);
        interstitial.reportError(2001);
        interstitial.reportError(3000);
        assertEquals(List.of("loaded", MoPubErrorCode.NETWORK_NO_FILL, MoPubErrorCode.NETWORK_INVALID_STATE,
                MoPubErrorCode.UNSPECIFIED), heard);
    }

    @Test
    public void invalidateTwiceLeavesNothingToShow() throws Exception {
        CustomEventInterstitial interstitial = CustomEventHost.loadInterstitial(
                DapInterstitialCustomEvent.class.getName(), activity, PID, interstitialListener);
        // After invalidation, show must report an invalid state instead of "shown".
        CustomEventHost.invalidate(interstitial);
        CustomEventHost.invalidate(interstitial);
        CustomEventHost.show(interstitial);
        assertEquals(List.of("loaded", MoPubErrorCode.NETWORK_INVALID_STATE), heard);
    }

    @Test
    public void nativeAdLoadsAndReportsItsImpressionOnceShown() throws Exception {
        CustomEventNative.load(DapNativeCustomEvent.class.getName(), activity, PID, nativeListener);
        StaticNativeAd nativeAd = (StaticNativeAd) heard.get(0);
        // The impression is recorded only after the prepared view is attached to the activity and
        // the looper runs for 100 ms.
        nativeAd.setNativeEventListener(() -> heard.add("impression"));
        View adView = new View(activity);
        nativeAd.prepare(adView);
        activity.setContentView(adView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(nativeAd, "impression"), heard);
        // Null server extras fail with the native configuration error, the third entry after the
        // ad and its impression.
        CustomEventNative.load(DapNativeCustomEvent.class.getName(), activity, null, nativeListener);
        assertEquals(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR, heard.get(2));
    }
}
