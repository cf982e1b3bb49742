package com.solbevio.puzzlegame.dragnmerge;

import android.app.Activity;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.base.UnityCallbackMethodInfo;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start here: Robolectric plays Android and this class plays the hosts (Unity), then
 * prints what they received. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        unity();
    }

    private void unity() {
        System.out.println("== Unity bridge ==");
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityAndroidToolExtra.setMainActivity(activity);
        MJSDK.mapCallbackUnity.put(1, new UnityCallbackMethodInfo("Shop", "OnPrice"));
        MJSDK.mapCallbackUnity.put(69, new UnityCallbackMethodInfo("Leaderboard", "OnScores"));
        MJSDK.mapCallbackUnity.put(68, new UnityCallbackMethodInfo("Privacy", "OnGdpr"));

        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onGetProductPriceListener("coins_100", "0.99", "USD", true);
        StringBuilder scores = new StringBuilder("[");
        for (int i = 1; i <= 7; i++) {
            scores.append(i > 1 ? "," : "").append("{\"name\":\"p").append(i).append("\",\"score\":").append(i * 100).append('}');
        }
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onGetGameCenterScoresListener(1, scores.append(']').toString());
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onShowGDPRDialogListener(1, "policy", "en");
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onStartAudioListener(); // id 3: not registered

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity received: " + item.msg);
        }
        System.out.println("Fyber GDPR consent: " + InneractiveAdManager.getGdprConsent());
        System.out.println("internal path: " + UnityAndroidToolExtra.getInternalPath());
        UnityAndroidToolExtra.moveTaskToBack();
        System.out.println("moveTaskToBack: the game's task went to the back");
    }
}
