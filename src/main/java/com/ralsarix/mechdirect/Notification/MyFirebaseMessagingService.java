/*
 * Turns incoming Firebase Cloud Messaging pushes into in-app broadcasts or system notifications.
 * onMessageReceived reads the notification body as a JSON object and passes it to
 * handleDataMessage. That method picks one of four branches by the "result" value (Start or End,
 * Accept Work, final Invoice, anything else) and copies that branch's keys into instance fields. A
 * matching branch then decides which fields go out as extras. When the app is in the foreground
 * they go on a local "pushNotification" broadcast with a sound; otherwise they go on an intent for
 * NavigationHomeActivity, shown through NotificationUtils. The fields live on the service
 * instance, so values from one message stay there for the next.
 */
package com.ralsarix.mechdirect.Notification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralsarix.mechdirect.NavigationHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onMessageReceived runs off the main thread, and results reach the UI here only through a
 * LocalBroadcastManager broadcast or a system notification.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Replaced on every notification shown, so it holds only the latest one. Of the String fields
     * below, only mechanic_name and mechanic_image are set anew for every message. A branch of
     * handleDataMessage that skips any other key keeps the value an earlier message left on this
     * instance, or null.
     */
    private NotificationUtils notificationUtils;
    /*Start Work*/
    String service_longitude,mechanic_id,mechanic_name,mechanic_mobile
            ,service_latitude,mechanic_image,service_charge,user_id,job_id,accept_id,
    status_work,payment_method,status,firebaseuid;

    /*Start / End*/
    String  service_status;

    /*Accept Work*/
    String approved_amount,mechanic_rating,description,user_rating;

    /*Final Invoice*/
    String total_amount,parts_total,parts_details,user_email,mechanic_email,payment_status
            ,user_name,user_mobile,bill_id;

    Context context;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage == null)
            return;

        // The notification body carries the JSON payload.
        if (remoteMessage.getNotification() != null) {
            // Only the notification part is read. A push carrying just a data payload fails this
            // check and produces nothing.
            Log.e(TAG, "Notification Body:======= " + remoteMessage.getNotification().getBody());
            String messagesnotification = remoteMessage.getNotification().getBody();
            Log.e(TAG, "Data Payload:====== " + messagesnotification);
            try {
                // The body must be a JSON object string. Anything else throws JSONException, which
                // is printed below, and handleDataMessage is not reached.
                JSONObject jobj=new JSONObject(messagesnotification);
                Log.e("obj data ====",""+jobj);
                // handleDataMessage catches its own exceptions, so the lines after it still run
                // even when it drops the message.
                handleDataMessage(jobj);
                // optString returns an empty string for a missing key, so the log call always gets
                // text. This local shadows the field of the same name and only feeds the log.
                String service_longitude = jobj.optString("service_longitude");
                Log.e("parse data ====",service_longitude);


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends the plain text as a "message" extra on the "pushNotification" broadcast and plays the
     * sound, but only in the foreground; in the background it does nothing.
     */
    private void handleNotification(String message) {
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

    /**
     * Parses the payload into fields, then delivers it. Every exception is caught and logged at
     * the end, so a bad message reaches neither the broadcast nor the notification.
     */
    private void handleDataMessage(JSONObject data) {
        Log.e(TAG, "push json: " + data.toString());
        try {
            // getString throws JSONException when "result" is absent, which ends the method at the
            // catch below before any field changes.
            Log.e(TAG,"resdata=====: "+data.getString("result"));
            String result = data.getString("result");
            // The notification's title and picture come from this message alone; a message that
            // names no mechanic is titled by its result.
            mechanic_name = data.optString("mechanic_name", result);
            mechanic_image = data.optString("mechanic_image");
            // equalsIgnoreCase makes the match case-blind, so "start", "END" and "Final Invoice"
            // pick the same branches. Every branch reads its keys with getString, so one missing
            // key throws and drops the message. Fields assigned before that key already hold new
            // values, while the later ones keep old ones.
            if (result.equalsIgnoreCase("Start")||result.equalsIgnoreCase("End")){
                 // Start and End read neither mechanic name nor image, so the notification title
                 // falls back to result. For example, {"result":"End"} with no mechanic_name is
                 // titled "End", and its image is empty unless the payload has mechanic_image.
                 mechanic_id=data.getString("mechanic_id");
                 user_id=data.getString("user_id");
                 job_id=data.getString("job_id");
                 service_status=data.getString("service_status");
                 status=data.getString("status");


            }else if (result.equalsIgnoreCase("Accept Work")){
                Log.e("message Accept===",result);
                // Here mechanic_name and mechanic_image are read again with getString, so unlike
                // the optional reads above, this branch requires both keys.
                approved_amount=data.getString("approved_amount");
                service_charge=data.getString("service_charge");
                mechanic_mobile=data.getString("mechanic_mobile");
                status_work=data.getString("status_work");
                status_work=data.getString("status_work");
                service_longitude=data.getString("service_longitude");
                user_rating=data.getString("user_rating");
                firebaseuid=data.getString("firebaseuid");
                mechanic_name=data.getString("mechanic_name");
                mechanic_image=data.getString("mechanic_image");
                accept_id=data.getString("accept_id");
                service_latitude=data.getString("service_latitude");
                description=data.getString("description");
                mechanic_rating=data.getString("mechanic_rating");
                user_id=data.getString("user_id");
                mechanic_id=data.getString("mechanic_id");
                payment_method=data.getString("payment_method");
                job_id=data.getString("job_id");

            }else if (result.equalsIgnoreCase("final Invoice")){

                result = data.getString("result");

                // This branch does not read mechanic_image, so an invoice's picture comes only
                // from the optional read above and is empty when the payload has none.
                total_amount=data.getString("total_amount");
                service_charge=data.getString("service_charge");
                mechanic_mobile=data.getString("mechanic_mobile");
                parts_total=data.getString("parts_total");
                parts_details=data.getString("parts_details");
                user_email=data.getString("user_email");
                mechanic_email=data.getString("mechanic_email");
                payment_status=data.getString("payment_status");
                user_name=data.getString("user_name");
                mechanic_name=data.getString("mechanic_name");
                user_mobile=data.getString("user_mobile");
                user_id=data.getString("user_id");
                mechanic_id=data.getString("mechanic_id");
                payment_method=data.getString("payment_method");
                payment_method=data.getString("payment_method");
                bill_id=data.getString("bill_id");
                job_id=data.getString("job_id");

            }else {
                // any other status update, e.g. "Reached"
                service_longitude=data.getString("service_longitude");
                // Every key in this fallback branch is required, mechanic_image included, so a
                // status update missing any of them is logged and dropped.
                mechanic_id=data.getString("mechanic_id");
                mechanic_name=data.getString("mechanic_name");
                mechanic_mobile=data.getString("mechanic_mobile");
                service_latitude=data.getString("service_latitude");
                mechanic_image=data.getString("mechanic_image");
                service_charge=data.getString("service_charge");
                user_id=data.getString("user_id");
                job_id=data.getString("job_id");
                accept_id=data.getString("accept_id");
                status_work=data.getString("status_work");
                payment_method=data.getString("payment_method");
                status=data.getString("status");
                firebaseuid=data.getString("firebaseuid");


            }




            // A foreground app gets a local broadcast and no system notification; a background app
            // gets a notification and no broadcast.
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message

                Intent pushNotification = new Intent("pushNotification");


                    // These branches repeat the parsing branches with the same result test. An
                    // extra named here but not read in the matching parse branch would carry
                    // whatever an earlier message left in that field, or null.
                    if (result.equalsIgnoreCase("Start")||result.equalsIgnoreCase("End")){

                        pushNotification.putExtra("result", result);
                        pushNotification.putExtra("mechanic_id", mechanic_id);
                        pushNotification.putExtra("user_id", user_id);
                        pushNotification.putExtra("job_id", job_id);
                        pushNotification.putExtra("service_status", service_status);
                        pushNotification.putExtra("status", status);



                    }else if (result.equalsIgnoreCase("Accept Work")){

                        // Accept Work is the only branch that sends approved_amount, description
                        // and the two rating values.
                        pushNotification.putExtra("result", result);
                        pushNotification.putExtra("approved_amount", approved_amount);
                        pushNotification.putExtra("service_charge", service_charge);
                        pushNotification.putExtra("mechanic_mobile", mechanic_mobile);
                        pushNotification.putExtra("status_work", status_work);
                        pushNotification.putExtra("status_work", status_work);
                        pushNotification.putExtra("service_longitude", service_longitude);
                        pushNotification.putExtra("user_rating", user_rating);
                        pushNotification.putExtra("firebaseuid", firebaseuid);
                        pushNotification.putExtra("mechanic_name", mechanic_name);
                        pushNotification.putExtra("mechanic_image", mechanic_image);
                        pushNotification.putExtra("accept_id", accept_id);
                        pushNotification.putExtra("service_latitude", service_latitude);
                        pushNotification.putExtra("description", description);
                        pushNotification.putExtra("mechanic_rating", mechanic_rating);
                        pushNotification.putExtra("user_id", user_id);
                        pushNotification.putExtra("mechanic_id", mechanic_id);
                        pushNotification.putExtra("payment_method", payment_method);
                        pushNotification.putExtra("job_id", job_id);


                    }else if (result.equalsIgnoreCase("final Invoice")) {

                        // The invoice extras include bill_id, the parts fields, payment_status and
                        // both email addresses, which no other branch sends.
                        pushNotification.putExtra("result", result);

                        pushNotification.putExtra("total_amount", total_amount);
                        pushNotification.putExtra("service_charge", service_charge);
                        pushNotification.putExtra("mechanic_mobile", mechanic_mobile);
                        pushNotification.putExtra("parts_total", parts_total);
                        pushNotification.putExtra("parts_details", parts_details);
                        pushNotification.putExtra("user_email", user_email);
                        pushNotification.putExtra("mechanic_email", mechanic_email);
                        pushNotification.putExtra("payment_status", payment_status);
                        pushNotification.putExtra("user_name", user_name);
                        pushNotification.putExtra("mechanic_name", mechanic_name);
                        pushNotification.putExtra("user_mobile", user_mobile);
                        pushNotification.putExtra("user_id", user_id);
                        pushNotification.putExtra("user_id", user_id);
                        pushNotification.putExtra("mechanic_id", mechanic_id);
                        pushNotification.putExtra("payment_method", payment_method);
                        pushNotification.putExtra("bill_id", bill_id);
                        pushNotification.putExtra("job_id", job_id);
                    }
                    else {

                        // The fallback sends accept_id and firebaseuid, which only it and Accept
                        // Work read.
                        pushNotification.putExtra("result", result);
                        pushNotification.putExtra("service_longitude", service_longitude);
                        pushNotification.putExtra("mechanic_id", mechanic_id);
                        pushNotification.putExtra("mechanic_name", mechanic_name);
                        pushNotification.putExtra("mechanic_mobile", mechanic_mobile);
                        pushNotification.putExtra("service_latitude", service_latitude);
                        pushNotification.putExtra("result", result);
                        pushNotification.putExtra("mechanic_image", mechanic_image);
                        pushNotification.putExtra("service_charge", service_charge);
                        pushNotification.putExtra("user_id", user_id);
                        pushNotification.putExtra("job_id", job_id);
                        pushNotification.putExtra("accept_id", accept_id);
                        pushNotification.putExtra("status_work", status_work);
                        pushNotification.putExtra("payment_method", payment_method);
                        pushNotification.putExtra("status", status);
                        pushNotification.putExtra("firebaseuid", firebaseuid);
                    }

                // Only receivers registered with LocalBroadcastManager in this process for the
                // "pushNotification" action get this intent.
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                // The sound takes the place of the system notification, which a foreground app
                // does not get.
                notificationUtils.playNotificationSound();
            } else {
                // app is in background, show a notification that opens the home screen

                Intent resultIntent = new Intent(getApplicationContext(), NavigationHomeActivity.class);

                // The extras repeat the broadcast's key sets, so the activity started from this
                // intent sees the same keys a foreground receiver would.
                if (result.equalsIgnoreCase("Start")||result.equalsIgnoreCase("End")){


                    resultIntent.putExtra("result", result);
                    resultIntent.putExtra("mechanic_id", mechanic_id);
                    resultIntent.putExtra("user_id", user_id);
                    resultIntent.putExtra("job_id", job_id);
                    resultIntent.putExtra("service_status", service_status);
                    resultIntent.putExtra("status", status);



                }else if (result.equalsIgnoreCase("Accept Work")){


                    resultIntent.putExtra("result", result);
                    resultIntent.putExtra("approved_amount", approved_amount);
                    resultIntent.putExtra("service_charge", service_charge);
                    resultIntent.putExtra("mechanic_mobile", mechanic_mobile);
                    resultIntent.putExtra("status_work", status_work);
                    resultIntent.putExtra("status_work", status_work);
                    resultIntent.putExtra("service_longitude", service_longitude);
                    resultIntent.putExtra("user_rating", user_rating);
                    resultIntent.putExtra("firebaseuid", firebaseuid);
                    resultIntent.putExtra("mechanic_name", mechanic_name);
                    resultIntent.putExtra("mechanic_image", mechanic_image);
                    resultIntent.putExtra("accept_id", accept_id);
                    resultIntent.putExtra("service_latitude", service_latitude);
                    resultIntent.putExtra("description", description);
                    resultIntent.putExtra("mechanic_rating", mechanic_rating);
                    resultIntent.putExtra("user_id", user_id);
                    resultIntent.putExtra("mechanic_id", mechanic_id);
                    resultIntent.putExtra("payment_method", payment_method);
                    resultIntent.putExtra("job_id", job_id);


                }else if (result.equalsIgnoreCase("final Invoice")) {



                    resultIntent.putExtra("result", result);

                    resultIntent.putExtra("total_amount", total_amount);
                    resultIntent.putExtra("service_charge", service_charge);
                    resultIntent.putExtra("mechanic_mobile", mechanic_mobile);
                    resultIntent.putExtra("parts_total", parts_total);
                    resultIntent.putExtra("parts_details", parts_details);
                    resultIntent.putExtra("user_email", user_email);
                    resultIntent.putExtra("mechanic_email", mechanic_email);
                    resultIntent.putExtra("payment_status", payment_status);
                   resultIntent.putExtra("user_name", user_name);
                    resultIntent.putExtra("mechanic_name", mechanic_name);
                    resultIntent.putExtra("user_mobile", user_mobile);
                    resultIntent.putExtra("user_id", user_id);
                    resultIntent.putExtra("user_id", user_id);
                    resultIntent.putExtra("mechanic_id", mechanic_id);
                    resultIntent.putExtra("payment_method", payment_method);
                    resultIntent.putExtra("bill_id", bill_id);
                    resultIntent.putExtra("job_id", job_id);
                }
                else {

                    resultIntent.putExtra("result", result);
                    resultIntent.putExtra("service_longitude", service_longitude);
                    resultIntent.putExtra("mechanic_id", mechanic_id);
                    resultIntent.putExtra("mechanic_name", mechanic_name);
                    resultIntent.putExtra("mechanic_mobile", mechanic_mobile);
                    resultIntent.putExtra("service_latitude", service_latitude);
                    resultIntent.putExtra("result", result);
                    resultIntent.putExtra("mechanic_image", mechanic_image);
                    resultIntent.putExtra("service_charge", service_charge);
                    resultIntent.putExtra("user_id", user_id);
                    resultIntent.putExtra("job_id", job_id);
                    resultIntent.putExtra("accept_id", accept_id);
                    resultIntent.putExtra("status_work", status_work);
                    resultIntent.putExtra("payment_method", payment_method);
                    resultIntent.putExtra("status", status);
                    resultIntent.putExtra("firebaseuid", firebaseuid);
                }


                // check for image attachment
                if (TextUtils.isEmpty(mechanic_image)) {
                    // mechanic_image is "" when this message has none.
                    showNotificationMessage(getApplicationContext(), mechanic_name, mechanic_name, mechanic_name, resultIntent);
                } else {
                    // image is present, show notification with image
                    showNotificationMessageWithBigImage(getApplicationContext(), mechanic_name, mechanic_name, mechanic_name, resultIntent,mechanic_image);
                }
            }
        } catch (JSONException e) {
            // Reached by any missing required key. org.json names that key in the message, and no
            // broadcast or notification goes out.
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            // Catches runtime failures in the delivery code, including from NotificationUtils, so
            // they are logged here and go no further.
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Callers pass mechanic_name as title, text and timeStamp alike. NEW_TASK is needed to start
     * an activity from a service context. CLEAR_TASK works only alongside it and empties the
     * existing task, so NavigationHomeActivity starts at its root.
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Showing notification with text and image
     * */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // Uses the same flags as showNotificationMessage. imageUrl is the non-empty mechanic_image
        // value, passed to NotificationUtils' five-argument overload.
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }
}
