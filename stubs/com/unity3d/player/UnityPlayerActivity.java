package com.unity3d.player;

import android.app.Activity;

/** Stand-in for Unity's main activity, the app's launcher; the engine itself is not rebuilt. */
public class UnityPlayerActivity extends Activity {
}
