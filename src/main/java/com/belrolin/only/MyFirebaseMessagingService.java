/*
 * Turns each incoming FCM data message into a system notification and a stored notification
 * record. Values from the data map go into an Intent that opens ActivityHome and into a
 * NotificationQuery saved through Controller.appData. NotificationHelper.refresh is called after
 * that. Any exception along the way is logged and the message is dropped. Messages with an empty
 * data map are ignored.
 */
package com.belrolin.only;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belrolin.only.Activity.ActivityHome;

import java.util.ArrayList;

import l7.NotificationHelper;
import q7.NotificationQuery;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public Intent notificationIntent;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            ArrayList<NotificationQuery> notificationList = new ArrayList<NotificationQuery>();
            NotificationQuery notificationRecord = new NotificationQuery();

            String strTitle;
            String strMessage;
            String strDownload;
            String strAction;

            try{
                strTitle = remoteMessage.getData().getOrDefault("title", null);
                strMessage = remoteMessage.getData().getOrDefault("body", null);
                // download and action fall back to an empty string, while title and body stay null
                // when absent.
                strDownload = remoteMessage.getData().getOrDefault("download", null) != null ? remoteMessage.getData().getOrDefault("download", null) : "";
                strAction = remoteMessage.getData().getOrDefault("action", null) != null ? remoteMessage.getData().getOrDefault("action", null) : "";

                notificationIntent = new Intent(getApplicationContext(), ActivityHome.class);
                notificationIntent.putExtra("package", strDownload);
                notificationIntent.putExtra("action", strAction);
                notificationIntent.putExtra("fcm_notification", "Y");
                // With FLAG_ACTIVITY_SINGLE_TOP, an ActivityHome already on top receives these
                // extras instead of a new instance being created.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                notificationRecord.title = strTitle;
                notificationRecord.message = strMessage;
                // New records start unread, with read set to the string "0".
                notificationRecord.read = "0";
                notificationRecord.download = strDownload;

                NotificationHelper notificationHelper = new NotificationHelper(this);
                notificationHelper.showNotification(notificationIntent, remoteMessage.getData().getOrDefault("body", null));


                notificationList.add(notificationRecord);
                // addNotifications takes a list, so the single record is wrapped in one.
                Controller.appData.addNotifications(notificationList);

                NotificationHelper.refresh(getApplicationContext());



            }catch(Exception e){
                // String.valueOf turns a null exception message into the text null instead of
                // failing.
                Log.e("firebase", String.valueOf(e.getMessage()));
            }

        }


    }

}
