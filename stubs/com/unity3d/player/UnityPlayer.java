package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player, which is not rebuilt here. UnitySendMessage is how the
 * Android side calls into the game; this one logs each message under the tag "Unity".
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String value) {
        Log.i("Unity", gameObject + "." + method + "(" + value + ")");
    }
}
