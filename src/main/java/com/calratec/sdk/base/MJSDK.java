package com.calratec.sdk.base;

import java.util.HashMap;
import java.util.Map;

public class MJSDK {
    // callback id -> the Unity object and method that receive it; filled by the game
    public static Map<Integer, UnityCallbackMethodInfo> mapCallbackUnity = new HashMap<Integer, UnityCallbackMethodInfo>();
    // raw resource id of the notification sound
    public static int notifyAudio;
}
