package l7;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belrolin.only.Controller;
import com.belrolin.only.R;

/**
 * Posts push messages as system notifications and tells the open screens to recount the badge.
 */
public class NotificationHelper {

    public final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Posts the body on the "noti" channel; a tap starts the given intent.
     */
    public final void showNotification(Intent intent, String body) {
        String channel = Controller.notificationChannels.get(0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channel,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent tapIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(body)
                .setContentIntent(tapIntent)
                .setAutoCancel(true);
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * Sends the "FCM" broadcast, which the home screen turns into the unread count on its badge.
     */
    public static void refresh(Context context) {
        Intent intent = new Intent("FCM");
        intent.putStringArrayListExtra("message", Controller.notificationChannels);
        context.sendBroadcast(intent);
    }
}
