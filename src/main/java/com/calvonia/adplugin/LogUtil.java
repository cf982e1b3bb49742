/*
 * Gates Android logging by one static level that all four methods read. Each message goes out
 * under the tag from DragMergeStrings.decode.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

public class LogUtil {

	/**
	 * Defaults to INFO, so logDebug prints nothing until setLogLevel(Config.LOG_LEVEL_DEBUG) is
	 * called.
	 */
	private static int logLevel = Config.LOG_LEVEL_INFO;

	/**
	 * There is no range check. Any value above 4 mutes every method, and any value of 1 or less
	 * lets all of them print.
	 */
	public static void setLogLevel(int nLevel) {
		logLevel = nLevel;
	}

	public static void logInfo(String msg) {
        // Null messages are dropped before the level check, since Log would otherwise receive
        // null.
        if (msg == null) {
            return;
        }
        if (logLevel <= Config.LOG_LEVEL_INFO) {
            Log.i(DragMergeStrings.decode(""), msg); 
        }
	}

	public static void logDebug(String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= Config.LOG_LEVEL_DEBUG) {
            Log.d(DragMergeStrings.decode(""), msg);
        }
	}

	public static void logWarn(String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= Config.LOG_LEVEL_WARNING) {
            Log.w(DragMergeStrings.decode(""), msg);
        }
	}

	public static void logError(String msg) {
        if (msg == null) {
            return;
        }
		if (logLevel <= Config.LOG_LEVEL_ERROR) {
			Log.e(DragMergeStrings.decode(""), msg);
		}
	}

}
