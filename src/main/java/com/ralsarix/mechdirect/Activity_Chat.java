/*
 * Runs a one-to-one chat screen between the signed-in user and a receiver whose uid and display
 * name arrive as intent extras. onCreate resolves the sender from Firebase Auth and the session,
 * then asks ChatPresenter for messages keyed by sender, receiver and pId. The presenter calls back
 * onGetMessagesSuccess once per message, which appends it to a ChatRecyclerAdapter created on
 * first use. Sending hands a Chat to the presenter and also writes a ChatUser summary under
 * chat_user. A local broadcast receiver, live only between onResume and onPause, triggers a reload
 * while no messages are shown, and a GPS fix is geocoded into an address and distance.
 */
package com.ralsarix.mechdirect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.database.FirebaseListAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ralsarix.mechdirect.Adapter.ChatRecyclerAdapter;
import com.ralsarix.mechdirect.Model.ChatMessage;
import com.ralsarix.mechdirect.chat.Chat;
import com.ralsarix.mechdirect.chat.ChatContract;
import com.ralsarix.mechdirect.chat.ChatPresenter;
import com.ralsarix.mechdirect.chat.ChatUser;
import com.ralsarix.mechdirect.chat.PushNotificationEvent;
import com.ralsarix.mechdirect.session.SessionManager;
import com.ralsarix.mechdirect.utils.GPSTracker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view side of ChatContract for ChatPresenter and as the editor listener for the
 * message box, so both the IME send action and the send button reach sendMessage.
 */
public class Activity_Chat extends AppCompatActivity implements ChatContract.View, TextView.OnEditorActionListener {




    private Button btn_meetingPlace,
            btn_makeOffer,
            btn_isNegotiable,
            btn_imInterested,
            btn_requestMobileNumber,
            btn_howOld,
            btn_isAvailable;

    private ListView chat_listView;
    private ProgressBar progressBar;

    private TextView product_desc, product_price, txt_userName, txt_buy, txt_distance;
    private ImageView product_img;
    private ImageButton btn_send, btn_back, btn_call;
    private EditText edit_massage;
    private String key = "";
    private static String TAG = "CHAT";
    private static String CHAT_TAG = "message";
    private DatabaseReference databaseReference,  SenderReferance, RecieverReferance,  chatUsers;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser firebaseUser;
    private CircleImageView user_image;

    private Toolbar toolbar;
    private SessionManager sessionManager;
    private String mobile, user_id;
    /**
     * recieverUid is overwritten in onCreate with the receiver extra before any presenter call or
     * Firebase path uses it.
     */
    private String recieverName, recieverUid = "YOUR_RECEIVER_UID", userImage, senderName, userName, pId, pDesc, pPrice, pImage, senderUid;
    public Boolean setuserOnlyOnce = false;

    private GPSTracker gps;
    /**
     * cLat and cLong hold the device fix from GPSTracker; lat and lon are the other end of the
     * distance computed in getLocation.
     */
    private double lon, lat, cLong, cLat;
    private String Address, Distance;

    private FirebaseListAdapter<ChatMessage> fireBaseListAdapter;

    public RecyclerView mRecyclerViewChat;
    public ChatPresenter mChatPresenter;
    public ChatRecyclerAdapter mChatRecyclerAdapter;
    /**
     * Both come from the launching intent's extras.
     */
    String receiver,mechanic_name;

    // While the chat is shown, a push broadcast is handed on as a PushNotificationEvent.
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPushNotificationEvent(new PushNotificationEvent(intent.getStringExtra("firebaseuid")));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat2);
        receiver=getIntent().getStringExtra("receiver");
        mechanic_name=getIntent().getStringExtra("mechanic_name");
        Log.e("receiver====",receiver);
        Log.e(" receiver====",mechanic_name);
        recieverUid=receiver;
        sessionManager = new SessionManager(Activity_Chat.this);
         // pId is fixed, so every conversation opened here uses the same key in the presenter
         // calls and in the chat_user path.
         pId ="11" ;
        Log.e("pid==",""+pId);
        Log.e("recieverName==",""+recieverName);
        // declaring firebase instances
        firebaseAuth = FirebaseAuth.getInstance();

        // declaring firebase Reference
        databaseReference = FirebaseDatabase.getInstance().getReference(CHAT_TAG);
        chatUsers = FirebaseDatabase.getInstance().getReference("chat_user");

        // getting the reference of current user
        firebaseUser = firebaseAuth.getCurrentUser();
        // With no signed-in Firebase user, senderUid stays null and is passed as null to
        // getMessage and to every Chat and ChatUser built later.
        if (firebaseUser != null) {
            senderUid = firebaseUser.getUid();
            senderName = firebaseUser.getDisplayName();

        }
        user_id = sessionManager.getUserDetails().get("Key_id");
        // The session name replaces the Firebase display name assigned above.
        senderName = sessionManager.getUserDetails().get("Key_name");

        progressBar=findViewById(R.id.progressBar);
        mChatPresenter = new ChatPresenter(this);
        // getMessage runs before initViews, yet onGetMessagesSuccess needs mRecyclerViewChat,
        // which initViews sets; results must therefore arrive after onCreate returns.
        mChatPresenter.getMessage(senderUid, recieverUid, pId);

        getLocation();
        initViews();
        // txt_userName is only found inside initViews, so this must come after it.
        txt_userName.setText(mechanic_name);

    }

    private void initViews() {
        user_image = findViewById(R.id.user_image);
        toolbar = findViewById(R.id.toolbar);
        txt_userName = findViewById(R.id.txt_userName);
        txt_distance = findViewById(R.id.txt_distance);

        btn_call = findViewById(R.id.btn_call);


        mRecyclerViewChat = findViewById(R.id.recycler_view_chat);


        edit_massage = findViewById(R.id.edit_massage);
        edit_massage.setOnEditorActionListener(this);
        btn_send = findViewById(R.id.btn_send);
        btn_back = findViewById(R.id.btn_back);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the button checks for empty text; onEditorAction calls sendMessage without
                // that check.
                if (!edit_massage.getText().toString().equals(""))
                    sendMessage();

            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the send action so the keyboard does not handle it further.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
            return true;
        }

        return false;
    }

    public void sendMessage() {

        // The spinner is hidden again by onSendMessageSuccess or onSendMessageFailure.
        progressBar.setVisibility(View.VISIBLE);
        String massage = edit_massage.getText().toString();

        String reciever_id ="";
        String sender_id ="";
        // The token comes from this app instance's FirebaseInstanceId.
        String receiverFirebaseToken = FirebaseInstanceId.getInstance().getToken();

        DateFormat.getDateTimeInstance().format(new Date());
        String time_="";
        String date_="";
        // Carries both Firebase uids, the text, the current epoch millis and pId; the two id
        // fields and the time and date strings are passed empty.
        Chat mChat = new Chat(sender_id,reciever_id,senderUid,recieverUid,massage,     System.currentTimeMillis(),time_,date_,pId);
        mChatPresenter.sendMessage(getApplicationContext(), mChat, receiverFirebaseToken);

        // Summary record with the receiver name, pId, both uids, the last text and its timestamp,
        // with the boolean flag passed as false.
        ChatUser Sender = new ChatUser("", recieverName, "", 0.0, 0.0, "", pId, "", "", "", senderUid, recieverUid, massage, System.currentTimeMillis(),false,date_,time_);
        // setValue replaces chat_user/recieverUid/pId, so that node only ever holds the latest
        // message for this receiver and pId.
        chatUsers.child(recieverUid).child(pId).setValue(Sender);
    }

    @Override
    public void onSendMessageSuccess() {
        // The box is cleared only on success, so after a failure the typed text stays available to
        // send again.
        edit_massage.setText("");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSendMessageFailure(String message) {
        progressBar.setVisibility(View.GONE);
    }




    @Override
    public void onGetMessagesSuccess(Chat chat) {
        // The adapter is created on the first delivered message and then reused for every later
        // one.
        if (mChatRecyclerAdapter == null) {
            mChatRecyclerAdapter = new ChatRecyclerAdapter(new ArrayList<>());
            mRecyclerViewChat.setAdapter(mChatRecyclerAdapter);
            mChatRecyclerAdapter.notifyDataSetChanged();
        }
        Log.e("chat",""+chat);
        mChatRecyclerAdapter.add(chat);
        mChatRecyclerAdapter.notifyDataSetChanged();
        // After add the count is at least 1, so the target index is never negative.
        mRecyclerViewChat.smoothScrollToPosition(mChatRecyclerAdapter.getItemCount() - 1);
    }


    @Override
    public void onGetMessagesFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }






    /**
     * Without a location source, only the settings prompt is shown. If geocoding finds no address
     * or throws IOException, Address and Distance keep their previous values.
     */
    public void getLocation() {
        // A new GPSTracker is made on each call, so every call reads a fresh fix.
        gps = new GPSTracker(Activity_Chat.this);
        if (gps.canGetLocation()) {
            cLat = gps.getLatitude();
            cLong = gps.getLongitude();
            Geocoder geocoder = new Geocoder(Activity_Chat.this, Locale.getDefault());

            try {
                List<Address> addresses = geocoder.getFromLocation(cLat, cLong, 1);
                // The geocoder may return no match, in which case the method ends here before
                // touching Address or Distance.
                if (addresses == null || addresses.isEmpty()) return;
                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName(); // Only if available else return NULL
                Address = address;
                // distance returns statute miles, and the int cast truncates toward zero, so 3.8
                // becomes "3".
                double meters = distance(cLat, cLong, lat, lon);
                Distance =String.valueOf((int) meters);

            } catch (IOException e) {
            }
        } else {
            gps.showSettingsAlert();
        }
    }

    /**
     * Uses the spherical law of cosines: the angle between the points in degrees times 60 gives
     * nautical miles, and times 1.1515 gives statute miles. Example: two points one degree of
     * latitude apart on the same meridian give acos(cos 1°) = 1°, then 1 × 60 × 1.1515 = 69.09
     * miles.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        // For identical points, rounding can push dist just above 1, where Math.acos returns NaN;
        // the int cast in getLocation then turns NaN into 0.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means pushes reach this screen only
        // while it is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    public void onPushNotificationEvent(PushNotificationEvent pushNotificationEvent) {
        // A push triggers a reload only when no message is shown yet, and then it loads the
        // conversation with the uid from the push in place of recieverUid; once messages exist,
        // the push is ignored here.
        if (mChatRecyclerAdapter == null || mChatRecyclerAdapter.getItemCount() == 0) {
            mChatPresenter.getMessage(senderUid, pushNotificationEvent.getUid(), pId);
        }
    }


}
