/*
 * Drives Activity_Chat in Robolectric against the Firebase database and checks sending, listing,
 * reloading, push refetch and location handling. open builds the screen with receiver and
 * mechanic_name extras and idles the main looper. listed lays out the RecyclerView and reads back
 * the row texts. The location tests seed permissions and LocationManager last-known fixes before
 * calling open.
 */
package com.ralsarix.mechdirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.ralsarix.mechdirect.chat.ChatUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Each test talks to its own receiver: the in-process database lives as long as the test run. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Starts the chat as if opened with this receiver and the mechanic name Ade, and runs it
     * through create, start and resume. It then idles so the first database callbacks have arrived
     * before the caller looks.
     */
    private static ActivityController<Activity_Chat> open(String receiver) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Chat.class)
                .putExtra("receiver", receiver).putExtra("mechanic_name", "Ade");
        ActivityController<Activity_Chat> chat = Robolectric.buildActivity(Activity_Chat.class, intent).setup();
        idle();
        return chat;
    }

    /**
     * Database and broadcast callbacks are posted to the main looper. Running its queue makes them
     * happen before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity_Chat chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_massage)).setText(text);
    }

    /**
     * Sends one message from a fresh screen and then tears that screen down. A later open must
     * therefore reload the message from the database, not from the screen's own list.
     */
    private static void sendAndClose(String receiver, String text) {
        ActivityController<Activity_Chat> chat = open(receiver);
        type(chat.get(), text);
        chat.get().findViewById(R.id.btn_send).performClick();
        idle();
        chat.pause().stop().destroy();
    }

    private static List<String> listed(Activity_Chat chat) {
        RecyclerView list = chat.findViewById(R.id.recycler_view_chat);
        // The RecyclerView creates child rows only once it is measured and laid out. At 480 by
        // 2000 pixels every row of these short chats fits; rows below that height would not be
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void sendsFromButtonAndKeyboardAndListsEachMessage() {
        Activity_Chat chat = open("mech-send").get();
        assertEquals("Ade", ((TextView) chat.findViewById(R.id.txt_userName)).getText().toString());
        EditText input = chat.findViewById(R.id.edit_massage);

        // An empty message is sent first. The expected list below has only three entries, so the
        // empty message must not be sent.
        type(chat, "");
        chat.findViewById(R.id.btn_send).performClick();
        type(chat, "My car won't start");
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        // After a send, the input must be cleared and the progress bar hidden.
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.progressBar).getVisibility());
        type(chat, "I am at the gate");
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        type(chat, "Please hurry");
        // The keyboard's send action must send just as the button does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();

        assertEquals("", input.getText().toString());
        assertEquals(Arrays.asList("My car won't start", "I am at the gate", "Please hurry"), listed(chat));

        final List<ChatUser> latest = new ArrayList<>();
        // chat_user under the receiver holds one child per pId with the latest message, so its
        // first child must carry the last text sent.
        FirebaseDatabase.getInstance().getReference("chat_user").child("mech-send").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                latest.add(snapshot.getValue(ChatUser.class));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        assertEquals("Please hurry", latest.get(0).message);
    }

    @Test
    public void reopeningLoadsTheConversationForBothPartiesAndBackCloses() {
        sendAndClose("mech-again", "Hello");

        // Reopening the same receiver must load the message stored by the earlier screen.
        Activity_Chat again = open("mech-again").get();
        assertEquals(Collections.singletonList("Hello"), listed(again));
        // the mechanic's side of the same conversation finds it too
        Activity_Chat mechanic = open("mech-elsewhere").get();
        // The uids are passed in the other order but reach the same room, because the room key
        // sorts them. 11 is the pId the earlier message was stored under, as the listed result
        // shows.
        mechanic.mChatPresenter.getMessage("mech-again", FirebaseAuth.getInstance().getCurrentUser().getUid(), "11");
        idle();
        assertEquals(Collections.singletonList("Hello"), listed(mechanic));
        // The back button must finish the activity.
        again.findViewById(R.id.btn_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void pushRefetchesAnEmptyChatFromItsSender() {
        sendAndClose("mech-push", "On my way");

        // mech-unknown has no messages, so the list starts empty.
        Activity_Chat chat = open("mech-unknown").get();
        assertTrue(listed(chat).isEmpty());
        // A push naming mech-push must load that sender's chat into this open screen.
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("pushNotification").putExtra("firebaseuid", "mech-push"));
        idle();
        assertEquals(Collections.singletonList("On my way"), listed(chat));
    }

    /**
     * Sets the fix the shadow returns for one provider and returns the shared LocationManager.
     * Repeated calls therefore add fixes per provider rather than replacing all of them.
     */
    private static LocationManager locationManager(Location lastKnown, String provider) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(provider, lastKnown);
        return locationManager;
    }

    private static Location lagos() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(6.45);
        here.setLongitude(3.39);
        return here;
    }

    @Test
    public void withoutALocationTheAppMayReadTheSettingsPromptShows() {
        // The first open happens before the permission is granted. Before the second open, GPS is
        // left with no fix and only the network provider has one.
        LocationManager locationManager = locationManager(lagos(), LocationManager.GPS_PROVIDER);
        open("mech-gps");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        locationManager(lagos(), LocationManager.NETWORK_PROVIDER);
        Activity_Chat chat = open("mech-gps").get();

        // Dialogs shown across both opens are counted. The latest one must be the settings prompt,
        // whose positive button starts location source settings.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(chat).getNextStartedActivity().getAction());
    }

    /** Answers the address lookup, and remembers where it was asked about. */
    @Implements(Geocoder.class)
    public static class AskedGeocoder {
        /**
         * Static, so it keeps the value from the last lookup. The test reads it right after its
         * own open.
         */
        static double askedLatitude;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            askedLatitude = latitude;
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Marina, Lagos");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = AskedGeocoder.class)
    public void withLocationTheGeocoderIsAsked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager(lagos(), LocationManager.GPS_PROVIDER);

        open("mech-located");
        // 6.45 is the latitude of the lagos GPS fix, so the geocoder was asked about that fix, and
        // no settings prompt appeared.
        assertEquals(6.45, AskedGeocoder.askedLatitude, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withLocationButNoAddressTheChatStillOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager(lagos(), LocationManager.GPS_PROVIDER);

        assertEquals("Ade", ((TextView) open("mech-nowhere").get().findViewById(R.id.txt_userName)).getText().toString());
    }
}
