/*
 * Carries the fields of one scheduled notification. Two static helpers convert an instance to a
 * String and back using Java object serialization, so it can be stored as text. Both directions
 * name their charset through DragMergeStrings.decode.
 */
package com.calvonia.adplugin;

import android.app.Activity;

import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class NotificationData implements Serializable
{
    /**
     * The boxed types can hold null, unlike repeatCount, which defaults to 0.
     */
    public Integer id;
    public Long timeMillis;
    public String channel;
    public String title;
    public String message;
    public String ticker;
    public String[] labels;
    public String[] extras;
    public Boolean repeating;
    public int repeatCount;
    public Class<? extends Activity> activityClass;
    /**
     * The constructor sets this to an empty list, so new instances never start with null.
     * Deserialized ones restore whatever the stream held.
     */
    public List<Long> triggerTimes;

    public NotificationData()
    {
        this.triggerTimes = new ArrayList<>();
    }

    public static String serialize(NotificationData notificationData) throws IOException
    {
        // Serialize data object to a byte array
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(out);
        os.writeObject(notificationData);

        // Closing the ObjectOutputStream flushes its buffered block data into out. Calling
        // toByteArray before that could return incomplete bytes.
        os.close();
        byte[] buff = out.toByteArray();
        // deserialize must use the same charset name. The text round trip returns the original
        // bytes only with a charset that maps each byte value to a char and back unchanged.
        String serialized = new String(buff, DragMergeStrings.decode(""));

        out.close();

        return serialized;
    }

    /**
     * Throws ClassNotFoundException if a serialized class cannot be loaded. The cast below throws
     * ClassCastException if the stream holds some other type.
     */
    public static NotificationData deserialize(String notificationData) throws IOException, ClassNotFoundException
    {
        // Deserialize data object from a byte array
        ByteArrayInputStream in = new ByteArrayInputStream(notificationData.getBytes(DragMergeStrings.decode("")));
        ObjectInputStream is = new ObjectInputStream(in);
        NotificationData data = (NotificationData) is.readObject();

        is.close();
        in.close();

        return data;
    }
}
