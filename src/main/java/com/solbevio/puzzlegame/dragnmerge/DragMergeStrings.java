package com.solbevio.puzzlegame.dragnmerge;

/**
 * Stand-in for the SDK's string hider. The real class decodes the hidden strings of the code;
 * each call here hands its argument back as given and decodes nothing (see README).
 */
public class DragMergeStrings {
    public static String get(String s) {
        return s;
    }

    public static String getString(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }

    public static String decryptString(String s) {
        return s;
    }
}
