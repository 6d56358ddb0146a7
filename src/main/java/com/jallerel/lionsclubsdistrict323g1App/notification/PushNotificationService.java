/*
 * Turns each incoming GCM message into one notification drawn with a custom layout. The title and
 * message strings in the bundle fill the layout's two text views. Tapping the notification opens
 * BaseActivity with the whole bundle and its subtitle as extras, and the notification then removes
 * itself.
 */
package com.jallerel.lionsclubsdistrict323g1App.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GcmListenerService;
import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;

public class PushNotificationService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String subtitle = data.getString("subtitle");
        createNotification(data);
    }

    public void createNotification(Bundle data) {
        Intent resultIntent = new Intent(this, BaseActivity.class);
        resultIntent.putExtra("Push_Data" ,data);
        resultIntent.putExtra("type", data.getString("subtitle"));
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing pending intent is reused and
        // its extras are replaced, so a tap carries the latest message's data.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteViews = new RemoteViews(getPackageName(),R.layout.customnotification);
        remoteViews.setImageViewResource(R.id.imagenotileft,R.mipmap.ic_launcher);
        remoteViews.setTextViewText(R.id.title,data.getString("title"));
        remoteViews.setTextViewText(R.id.text,data.getString("message"));

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setPriority(android.app.Notification.PRIORITY_HIGH)
                        .setSmallIcon(R.mipmap.ic_launcher)

                        .setAutoCancel(true)
                        .setContent(remoteViews)
                        .setContentIntent(resultPendingIntent);

        // The id is fixed, so each new message replaces the previous notification and never adds a
        // second one.
        int mNotificationId = 1;
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotifyMgr.notify(mNotificationId, mBuilder.build());
    }
}
