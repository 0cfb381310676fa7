/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * reads only the notification payload, and showNotification builds a notification that opens
 * FileManagerFree when tapped. On Android O and later it first registers the high-importance
 * channel the notification is posted to. Messages without a notification payload are dropped
 * without any visible effect.
 */
package si.evlarix.mymeasuresfree.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import si.evlarix.mymeasuresfree.FileManagerFree;
import si.evlarix.mymeasuresfree.R;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The same id names the channel created in showNotification and the channel the builder posts
     * to; the two must match or the notification has no registered channel on Android O and later.
     */
    private static String channelId = "Main_Channel";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        remoteMessage.getData().size();
        remoteMessage.getNotification();
        remoteMessage.getData().size();
        // Data-only messages have no notification part and end here without showing anything.
        if( remoteMessage.getNotification() != null ){
            RemoteMessage.Notification notification = remoteMessage.getNotification();

            String notificationBody = notification.getBody();
            String notificationTitle = notification.getTitle();

            showNotification(notificationTitle, notificationBody);
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }


    /**
     * Each call posts under the fixed notification id 0, so a new message replaces the one still
     * shown rather than stacking.
     */
    private void showNotification(String notifTitle, String notifBody) {
        Intent intent = new Intent(this, FileManagerFree.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing FileManagerFree instance instead of
        // stacking a new one, and FLAG_ONE_SHOT lets the pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Notification channels exist only from Android O onward; registering the channel again
        // with the same id on later messages reuses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, getString(R.string.notif_name), NotificationManager.IMPORTANCE_HIGH);

            mChannel.setDescription(getString(R.string.notif_decs));
            mChannel.enableLights(true);
            mChannel.setLightColor(0xFF1B83D6);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);

            notificationManager.createNotificationChannel(mChannel);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // A null or empty title falls back to the app name, so the notification never shows a
        // blank title line.
        notificationBuilder.setContentTitle(notifTitle == null || "".equals(notifTitle) ? getString(R.string.app_name) : notifTitle);
        notificationBuilder.setContentText(notifBody);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }
}
