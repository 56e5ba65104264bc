/*
 * Feeds MyFirebaseMessagingService push bodies built from the key sets below and checks what comes
 * out. In the foreground, each push must become a pushNotification local broadcast carrying every
 * key as an extra. In the background, it must become a notification that opens
 * NavigationHomeActivity. Bodies that are not JSON, lack a key or are absent must produce nothing.
 * Background is simulated by emptying the running process list.
 */
package com.ralsarix.mechdirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsarix.mechdirect.Notification.MyFirebaseMessagingService;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Key sets per push kind. START serves both Start and End, ACCEPT serves Accept Work, INVOICE
     * serves final Invoice, and OTHER is used with Reached.
     */
    private static final String[] START = {"mechanic_id", "user_id", "job_id", "service_status", "status"};
    private static final String[] ACCEPT = {"approved_amount", "service_charge", "mechanic_mobile", "status_work", "service_longitude",
            "user_rating", "firebaseuid", "mechanic_name", "mechanic_image", "accept_id", "service_latitude", "description",
            "mechanic_rating", "user_id", "mechanic_id", "payment_method", "job_id"};
    private static final String[] INVOICE = {"total_amount", "service_charge", "mechanic_mobile", "parts_total", "parts_details",
            "user_email", "mechanic_email", "payment_status", "user_name", "mechanic_name", "user_mobile", "user_id", "mechanic_id",
            "payment_method", "bill_id", "job_id"};
    private static final String[] OTHER = {"service_longitude", "mechanic_id", "mechanic_name", "mechanic_mobile", "service_latitude",
            "mechanic_image", "service_charge", "user_id", "job_id", "accept_id", "status_work", "payment_method", "status", "firebaseuid"};

    private final Context app = RuntimeEnvironment.getApplication();

    /** Every key of a branch, each holding its own name, with mechanic_image empty. */
    private static JSONObject push(String result, String... keys) throws JSONException {
        JSONObject body = new JSONObject().put("result", result);
        for (String key : keys) {
            // Each value equals its key, so an assertion can tell which extra landed where.
            // mechanic_image is empty, so no picture is fetched unless a test overrides it.
            body.put(key, key.equals("mechanic_image") ? "" : key);
        }
        return body;
    }

    private static void deliver(Object body) {
        Intent intent = new Intent();
        // A null body leaves out the notification_body extra entirely.
        if (body != null) {
            intent.putExtra("notification_body", body.toString());
        }
        // Creates the service and delivers the intent as one start command. Idling afterwards
        // delivers any local broadcasts the service sent.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The receiver stays registered for the rest of the test, and the returned list fills as
     * broadcasts arrive.
     */
    private List<Intent> broadcasts() {
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("pushNotification"));
        return received;
    }

    private void inBackground() {
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // With no running processes, isAppIsInBackground finds no foreground process of this
        // package and reports background.
        shadowOf(activityManager).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
    }

    private Notification posted() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // All pushes share one notification id, so after several the list still holds only the
        // latest one. This is how the Start push's title replaces Accept Work's further down.
        return all.isEmpty() ? null : all.get(0);
    }

    @Test
    public void inForegroundEachKindIsBroadcastWithItsExtras() throws JSONException {
        List<Intent> received = broadcasts();
        String[][] keys = {START, START, ACCEPT, INVOICE, OTHER};
        String[] results = {"Start", "End", "Accept Work", "final Invoice", "Reached"};
        // Result i is sent with key set i and must be the i-th broadcast, so broadcasts must
        // arrive in delivery order.
        for (int i = 0; i < results.length; i++) {
            deliver(push(results[i], keys[i]));
            Intent broadcast = received.get(i);
            assertEquals(results[i], broadcast.getStringExtra("result"));
            for (String key : keys[i]) {
                assertEquals(key.equals("mechanic_image") ? "" : key, broadcast.getStringExtra(key));
            }
        }
        // In the foreground, nothing is posted as a notification.
        assertNull(posted());
    }

    @Test
    public void inBackgroundANotificationOpensHomeWithTheExtras() throws Exception {
        inBackground();
        deliver(push("Accept Work", ACCEPT));
        Notification notification = posted();
        // The title is the mechanic_name value, which push sets to the key's own name.
        assertEquals("mechanic_name", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NavigationHomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Accept Work", tap.getStringExtra("result"));
        assertEquals("firebaseuid", tap.getStringExtra("firebaseuid"));
        // mechanic_image is empty here, so no picture is attached.
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));

        // a Start push names no mechanic: its notification still says what happened
        deliver(push("Start", START));
        assertEquals("Start", posted().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void inBackgroundTheMechanicsPictureShows() throws Exception {
        // Writes a 2 by 2 red PNG to a temp file. Its file URI is then read through URL.openStream
        // like any image link.
        File picture = File.createTempFile("mechanic", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        inBackground();
        deliver(push("Reached", OTHER).put("mechanic_image", picture.toURI().toString()));
        assertNotNull(posted().extras.get(Notification.EXTRA_PICTURE));
        picture.delete();
    }

    @Test
    public void aBodyThatIsNotJsonOrLacksAKeyOrAPushWithoutNotificationForwardsNothing() throws JSONException {
        List<Intent> received = broadcasts();
        deliver("Your mechanic is on the way");
        JSONObject missing = push("Accept Work", ACCEPT);
        missing.remove("job_id");
        deliver(missing);
        deliver(null);
        inBackground();
        deliver(missing);
        assertTrue(received.isEmpty());
        assertNull(posted());
    }
}
