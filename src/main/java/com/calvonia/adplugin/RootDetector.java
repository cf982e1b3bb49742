/*
 * Reports whether the device looks rooted by running three checks in order: the build tags,
 * whether a file exists, and a process probe. isRooted stops at the first check that returns true,
 * so later checks run only when earlier ones fail.
 */
package com.calvonia.adplugin;

import android.os.Build;

import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

import java.io.File;

public class RootDetector {
    private static boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        // Build.TAGS can be null, and in that case this check simply returns false.
        return buildTags != null && buildTags.contains(DragMergeStrings.decode(""));
    }

    private static boolean hasSuBinary() {
        try {
            // Any exception, such as a SecurityException from exists, counts as "not found".
            File file = new File(DragMergeStrings.decode(""));
            return file.exists();
        } catch(Exception e) {
            return false;
        }
    }

    private static boolean hasRootApp() {
        ProcessProbe probe = new ProcessProbe();
        // Counts as rooted whenever the probe's execute returns any non-null result for ROOT_APP.
        return probe.execute(ProcessProbe.Target.ROOT_APP) != null;
    }

    public static boolean isRooted() {
        if (hasTestKeys())
            return true;
        else if (hasSuBinary())
            return true;
        else if (hasRootApp())
            return true;
        return false;
    }
}
