/*
 * Posts a push as a system notification. isAppIsInBackground reports whether any foreground
 * process belongs to this package. showNotificationMessage makes sure the channel exists on
 * Android 8 and later, and wraps the given intent so a tap opens it. It also adds a big-picture
 * style when imageUrl downloads and decodes. Every notification uses the same channel and id.
 */
package com.ralsarix.mechdirect.Notification;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ralsarix.mechdirect.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Shows push messages as system notifications and plays the notification sound.
 */
public class NotificationUtils {
    /**
     * Used both to create the channel and to build the notification. On Android 8 and later, a
     * notification whose channel does not exist is not shown.
     */
    private static final String CHANNEL_ID = "push";
    /**
     * Fixed, so each new notification replaces the previous one instead of stacking. PushTest
     * relies on this when it reads the first posted notification.
     */
    private static final int NOTIFICATION_ID = 100;
    private final Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    /** True unless a process of this app runs in the foreground. */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null. That case counts as background, like an empty
        // list.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && context.getPackageName().equals(process.processName)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Plays the default notification sound, where the device has one. */
    public void playNotificationSound() {
        Ringtone ringtone = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /** With the picture loaded from imageUrl, or without one when it can't be loaded. */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so it is safe to repeat this
            // on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Uses request code 0 with FLAG_UPDATE_CURRENT. For matching intents, the pending intent
        // is reused and its extras are replaced by the newest push's.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The download runs on the calling thread before notify is called. A null imageUrl skips
        // it.
        Bitmap picture = imageUrl == null ? null : getBitmapFromURL(imageUrl);
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(message));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static Bitmap getBitmapFromURL(String imageUrl) {
        // Any IOException while opening or reading yields null, and so does data BitmapFactory
        // cannot decode. In both cases the notification is posted without a picture.
        try (InputStream input = new URL(imageUrl).openStream()) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }
}
