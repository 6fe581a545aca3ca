/*
 * Posts and removes a single ongoing notification that shows whether the device has a network
 * connection. Both show methods build a PendingIntent that opens SplashScreen with the
 * open-from-notification action. Each attaches that intent to a connected or disconnected layout,
 * marks the result as ongoing and posts it under notificationId, so each post replaces whatever
 * the other one posted. show and hide are the package-level entry points, and cancelNotification
 * removes the notification entirely.
 */
package com.zaldalin.fac.connect;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.zaldalin.fac.SplashScreen;
import com.cablevision.optimum.hsf.R;

public class ConnectNotifier {
    /**
     * This value is used both as the notification id and as the PendingIntent request code. If it
     * changes between calls, later notify or cancel calls target a different notification from the
     * one already shown.
     */
    public int notificationId = 1;
    private NotificationManager notificationManager;
    private Context context;

    public ConnectNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Notification buildConnectedNotification(PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.connected))
                .setContentText(context.getString(R.string.device_has_network_connection))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.lcc_notification_connected);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_transparent));

        return builder.build();
    }

    public void showConnectedNotification() {
        Intent notificationIntent = new Intent(context, SplashScreen.class);
        notificationIntent.setAction(ConnectActions.ACTION_OPEN_FROM_NOTIFICATION);
        
        // The request code and target are the same on every call, so FLAG_UPDATE_CURRENT reuses
        // the existing PendingIntent and refreshes its intent instead of adding another.
        PendingIntent intent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = buildConnectedNotification(intent);
        // FLAG_NO_CLEAR and FLAG_ONGOING_EVENT mean that clearing all notifications leaves this
        // one in place. cancelNotification is the way the code removes it.
        notification.flags |= (Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT);

        notificationManager.notify(notificationId, notification);
    }

    public Notification buildDisconnectedNotification(PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.disconnected))
                .setContentText(context.getString(R.string.device_has_no_network_connection))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.lcc_notification_disconnected);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_transparent));

        return builder.build();
    }

    public void showDisconnectedNotification() {
        Intent notificationIntent = new Intent(context, SplashScreen.class);
        notificationIntent.setAction(ConnectActions.ACTION_OPEN_FROM_NOTIFICATION);
        
        // This is the same request code and target as in showConnectedNotification, so switching
        // between the two states rewrites one PendingIntent.
        PendingIntent intent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = buildDisconnectedNotification(intent);
        // The disconnected state is also pinned, so the indicator stays visible in both states.
        notification.flags |= (Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT);

        notificationManager.notify(notificationId, notification);
    }

    // The status indicator of ConnectionStatusIndService.
    void show() {
        showConnectedNotification();
    }

    void hide() {
        // Hiding posts the disconnected notification in the same slot rather than removing it.
        showDisconnectedNotification();
    }

    public void cancelNotification() {
        notificationManager.cancel(notificationId);
    }
}
