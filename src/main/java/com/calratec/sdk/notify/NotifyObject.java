/*
 * Describes one local notification and turns it into a string and back: to() applies Java
 * serialization and then Base64, and from() reverses both steps.
 */
package com.calratec.sdk.notify;

import android.app.Activity;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One local notification: what it shows, where a tap leads and when its alarms fire. It travels
 * to AlarmReceiver as the "KEY_NOTIFY" string made by to().
 */
public class NotifyObject implements Serializable {
    public int type;
    public String title;
    public String content;
    public String[] aryTitle;
    public String[] aryContent;
    public String subText;
    public String param;
    public int icon;
    public int smallicon;
    /**
     * Starts as an empty list in every new object.
     */
    public List<Long> times = new ArrayList<Long>();
    public long firstTime;
    public boolean ifRepreat;
    public Class<? extends Activity> activityClass;

    /**
     * NO_WRAP keeps the output free of line breaks, and from() decodes with the same flag; every
     * field, activityClass included, must stay serializable.
     */
    public static String to(NotifyObject notifyObject) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(out);
        os.writeObject(notifyObject);
        os.close();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Returns null on any failure, such as bad Base64, an incompatible stream or a wrong type, so
     * callers must check for null.
     */
    public static NotifyObject from(String notifyStr) {
        try {
            ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(notifyStr, Base64.NO_WRAP)));
            return (NotifyObject) is.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
