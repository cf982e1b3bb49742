/*
 * Resolves a resource id at run time by reflection, reading an int field from a nested class of a
 * class named after the given package, and returns 0 when any step fails.
 */
package com.calvonia.adplugincore;

import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

public class ResUtils {
    
    public static int getResourseIdByName(String packageName,String className, String name) {
        int id = 0;
        try {
            Class r = Class.forName(packageName + DragMergeStrings.get("AAAAAtZX"));
            final Class<?>[] classes = r.getClasses();
            Class desireClass = null;
            for (int i = 0; i < classes.length; i++) {
                // Each nested class name is split by a fixed separator and its second piece is
                // compared with className; the first match wins.
                if (classes[i].getName().split(DragMergeStrings.get("AAAAAqQh"))[1]
                        .equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }

            if (desireClass != null)
                id = desireClass.getField(name).getInt(desireClass);
        } 
        catch (ClassNotFoundException e) {
             e.printStackTrace();
        }
        catch (IllegalArgumentException e) {
             e.printStackTrace();
        } 
        catch (SecurityException e) {
             e.printStackTrace();
        }
        catch (IllegalAccessException e) {
             e.printStackTrace();
        } 
        catch (NoSuchFieldException e) {
             e.printStackTrace();
        } 
        // Stays 0 if no nested class matched or one of the caught reflection calls threw.
        return id;
    }
}
