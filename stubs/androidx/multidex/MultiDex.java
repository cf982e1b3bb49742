package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for androidx's MultiDex, which no registry here serves. From API 21 on the platform
 * loads every dex file of the app itself, and the library's install does nothing more; so does
 * this one.
 */
public class MultiDex {
    public static void install(Context context) {
    }
}
