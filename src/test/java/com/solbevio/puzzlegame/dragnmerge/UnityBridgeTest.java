/*
 * Robolectric tests of the callback bridge that turns game events into Unity messages. A numeric
 * id in MJSDK.mapCallbackUnity names the Unity object and method for each event. The tests read
 * the messages back from Robolectric's log under the tag "Unity", in the form
 * Object.Method(arguments joined without separators). Ids 1, 68 and 69 receive prices, GDPR
 * answers and Game Center scores.
 */
package com.solbevio.puzzlegame.dragnmerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.base.UnityCallbackMethodInfo;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {

    @Before
    public void setUp() {
        // The map is static, so registrations from one test would otherwise leak into the next.
        MJSDK.mapCallbackUnity.clear();
    }

    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void eventReachesRegisteredObjectAndMethod() {
        MJSDK.mapCallbackUnity.put(1, new UnityCallbackMethodInfo("Shop", "OnPrice"));
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onGetProductPriceListener("gem", "1.99", "EUR", true);
        // The arguments are joined as "gem" + "1.99" + "EUR"; the boolean does not appear in the
        // message.
        assertEquals(List.of("Shop.OnPrice(gem1.99EUR)"), unityMessages());
    }

    @Test
    public void gameCenterScoresGoInBatchesOfFive() {
        MJSDK.mapCallbackUnity.put(69, new UnityCallbackMethodInfo("Board", "OnScores"));
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onGetGameCenterScoresListener(1, "[1,2,3,4,5,6,7]");
        // Seven scores go out in two messages: the leading "1" is the first argument, followed by
        // scores 1 to 5 and then 6 to 7.
        assertEquals(List.of("Board.OnScores(112345)", "Board.OnScores(167)"), unityMessages());
    }

    @Test
    public void unregisteredIdSendsNothing() {
        MJSDK.mapCallbackUnity.put(1, new UnityCallbackMethodInfo("Shop", "OnPrice"));
        // Only id 1 is registered, so neither the audio event nor the score event may log
        // anything.
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onStartAudioListener();
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onGetGameCenterScoresListener(1, "[1]");
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void gdprAnswerReachesUnityAndSetsFyberConsentToTheUsersChoice() {
        MJSDK.mapCallbackUnity.put(68, new UnityCallbackMethodInfo("Privacy", "OnGdpr"));
        // Choice 0 is expected to set the Fyber consent to true, and choice 1 to false.
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onShowGDPRDialogListener(0, "pp", "de");
        assertEquals(List.of("Privacy.OnGdpr(0ppde)"), unityMessages());
        assertEquals(Boolean.TRUE, InneractiveAdManager.getGdprConsent());
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onShowGDPRDialogListener(1, "pp", "de");
        assertEquals(Boolean.FALSE, InneractiveAdManager.getGdprConsent());
    }

    @Test
    public void internalPathIsTheMainActivityFilesDir() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAndroidToolExtra.setMainActivity(activity);
        assertEquals(activity.getFilesDir().toString(), UnityAndroidToolExtra.getInternalPath());
    }
}
