/*
 * Wires nine buttons to one click handler that starts the other screens, swaps PastHistoryFragment
 * into frame_container, or opens Activity_Chat. All push data goes through showPush: onCreate
 * passes it the starting intent, and pushReceiver passes it broadcasts while the screen is
 * resumed. showPush writes the status line. When a push carries a firebaseuid, it also stores that
 * uid with the mechanic's name and enables the chat button, whose click passes both on.
 */
package com.ralsarix.mechdirect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralsarix.mechdirect.Fragement.PastHistoryFragment;

/**
 * Home screen and launcher. It opens the other screens, shows the latest push about the job, read
 * from the starting intent (a tapped notification) and from the "pushNotification" broadcast while
 * it is shown, and opens the chat with the mechanic that push names.
 */
public class NavigationHomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Every id here must exist in the layout, because onCreate attaches the listener without a
     * null check. Each id also needs a case in onClick, or its click does nothing.
     */
    private static final int[] BUTTONS = {R.id.btn_about, R.id.btn_support, R.id.btn_promotions, R.id.btn_payment_methods,
            R.id.btn_send_request, R.id.btn_appointment, R.id.btn_price_confirm, R.id.btn_history, R.id.btn_chat};
    private TextView txt_status;
    private Button btn_chat;
    /**
     * Set only by a push that carries firebaseuid. A later push without one keeps the earlier
     * values.
     */
    private String firebaseuid, mechanic_name;

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPush(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_home);
        txt_status = findViewById(R.id.txt_status);
        btn_chat = findViewById(R.id.btn_chat);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        // A launch from a tapped notification carries the push extras in this starting intent.
        // PushTest checks that such an intent targets this activity.
        showPush(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so only broadcasts sent while the screen is
        // in front reach showPush. The starting intent is read only once, in onCreate.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    private void showPush(Intent intent) {
        String result = intent.getStringExtra("result");
        // An intent without a result extra, such as a plain launch, leaves the status line and the
        // chat button untouched.
        if (result == null) {
            return;
        }
        String name = intent.getStringExtra("mechanic_name");
        // For example, result Accept Work with mechanic_name Ade shows "Accept Work: Ade". Without
        // a name, only the result shows.
        txt_status.setText(name == null ? result : result + ": " + name);
        if (intent.getStringExtra("firebaseuid") != null) {
            firebaseuid = intent.getStringExtra("firebaseuid");
            mechanic_name = name;
            btn_chat.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_support:
                startActivity(new Intent(this, SupportActivity.class));
                break;
            case R.id.btn_promotions:
                startActivity(new Intent(this, PromotionsActivity.class));
                break;
            case R.id.btn_payment_methods:
                startActivity(new Intent(this, PaymentMethodsActivity.class));
                break;
            case R.id.btn_send_request:
                startActivity(new Intent(this, SendRequestFormActivity.class));
                break;
            case R.id.btn_appointment:
                startActivity(new Intent(this, PriceAppointmentActivity.class));
                break;
            case R.id.btn_price_confirm:
                startActivity(new Intent(this, PriceConfirmActivity.class));
                break;
            case R.id.btn_history:
                // Replaces whatever fragment frame_container holds. The transaction is not added
                // to the back stack.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new PastHistoryFragment()).commit();
                break;
            case R.id.btn_chat:
                Intent chat = new Intent(this, Activity_Chat.class);
                // The chat screen takes the other party's uid from the receiver extra, the same
                // extra ChatTest opens it with.
                chat.putExtra("receiver", firebaseuid);
                chat.putExtra("mechanic_name", mechanic_name);
                startActivity(chat);
                break;
        }
    }
}
