/*
 * Builds the persistent player notification: stop, play and pause buttons broadcast to the player
 * service's receiver, and tapping the body reopens the main activity with its parent back stack.
 * Every PendingIntent uses the shared pendingIntentFlags. On Android O and later, the "MY-RADIO"
 * channel that the notification names is registered. The Notification is returned to the caller,
 * not posted here.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.appfile.radiocidadefortalezabr.R;
import com.appfile.radiocidadefortalezabr.activity.MainActivity;
import com.appfile.radiocidadefortalezabr.service.PlayerService;

public class NotificationHelper {

    /**
     * Evaluated once at class load. FLAG_UPDATE_CURRENT makes a matching existing PendingIntent
     * take the new intent's extras, and the immutability flag is added only when PlatformVersion
     * requires it.
     */
    public static int pendingIntentFlags = PlatformVersion.requiresMutabilityFlag() ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

    public static Notification buildNotification(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntentWithParentStack(intent);
        PendingIntent resultPendingIntent = taskStackBuilder.getPendingIntent(202, pendingIntentFlags);

        // Request codes 201 to 204 differ for each PendingIntent, so the three action broadcasts
        // and the content intent stay separate.
        PendingIntent playIntent = createActionIntent(context, 204, "com.appfile.radiocidadefortalezabr.ACTION_PLAY");
        PendingIntent pauseIntent = createActionIntent(context, 203, "com.appfile.radiocidadefortalezabr.ACTION_PAUSE");
        PendingIntent stopIntent = createActionIntent(context, 201, "com.appfile.radiocidadefortalezabr.ACTION_STOP");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "MY-RADIO");
        // Buttons appear in the order they are added: stop, play, pause.
        notificationBuilder.addAction(R.drawable.img_cross_icon_notify, context.getString(R.string.stop), stopIntent);
        notificationBuilder.addAction(R.drawable.img_play_icon_notify, context.getString(R.string.play), playIntent);
        notificationBuilder.addAction(R.drawable.img_pause_icon_notify, context.getString(R.string.pause), pauseIntent);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        notificationBuilder.setContentTitle(AppInfo.appName)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(icon)
                .setOngoing(true)
                .setChannelId("MY-RADIO")
                .setContentIntent(resultPendingIntent);

        Notification notification = notificationBuilder.build();
        // Assigning replaces every flag the builder set with just these two, so the notification
        // cannot be cleared or swiped away.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;

        // Recreating a channel with an existing id does not duplicate it, so calling this
        // repeatedly is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("MY-RADIO", AppInfo.appName, NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        return notification;
    }

    private static PendingIntent createActionIntent(Context context, int requestCode, String action) {
        Intent intent = new Intent(context, PlayerService.RadioActionReceiver.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, requestCode, intent, pendingIntentFlags);
    }
}
