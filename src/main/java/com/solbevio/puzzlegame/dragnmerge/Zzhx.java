package com.solbevio.puzzlegame.dragnmerge;

/**
 * Stand-in for the game's string hider. The real class decodes the hidden strings of the code;
 * this one hands each argument back as given and decodes nothing (see README).
 */
public class Zzhx {
    public static String zzby(String s) {
        return s;
    }
}
