/*
 * Holds the Unity game object and method names that MJSDK.mapCallbackUnity pairs with a callback
 * id.
 */
package com.calratec.sdk.base;

public class UnityCallbackMethodInfo {
    public String gameobjectName;
    public String motholdName;

    public UnityCallbackMethodInfo(String gameobjectName, String motholdName) {
        this.gameobjectName = gameobjectName;
        this.motholdName = motholdName;
    }
}
