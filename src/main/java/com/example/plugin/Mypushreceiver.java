/*
 * Handles the alarm broadcast set up by Mypushplugin. onReceive reads the text and key extras and
 * builds a tap action that opens a fixed package's launcher activity. It loads the app icon as the
 * large image and a drawable named icon48 as the small icon, then posts the notification. The key
 * from the extras becomes the notification ID, so a later push with the same key replaces the one
 * on screen.
 */
package com.example.plugin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

//Push通知受け取り＆通知実体
public class Mypushreceiver extends BroadcastReceiver {
    public void onReceive(Context context,Intent intent){

        //パラメータ取得
        String title = intent.getStringExtra("TITLE");
        String tuuti = intent.getStringExtra("TUUTI");
        String message = intent.getStringExtra("MESSAGE");
        // A missing key falls back to 0, so all such pushes share one notification slot.
        int primary_key = intent.getIntExtra("PRIMARY_KEY",0);

        //Intent再作成
        String PACKAGE_NAME = "com.fenvevio.gesu";
        PackageManager pckManager = context.getPackageManager();
        // The package opened on tap is fixed here rather than taken from context.getPackageName(),
        // which is used below.
        Intent LaunchIntent = pckManager.getLaunchIntentForPackage(PACKAGE_NAME);

        // Request code 0 with FLAG_CANCEL_CURRENT means each push replaces the previous tap
        // action, which carries no per-push data.
        PendingIntent launchPendingIntent = PendingIntent.getActivity(context, 0,
                LaunchIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        ApplicationInfo ai = null;
        try {
            ai = pckManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the app's own info can't be read, no notification is posted.
            return;
        }
        int iconId =  ai.icon;
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), iconId );

        //iconの取得
        int resId = context.getResources().getIdentifier( "icon48", "drawable", context.getPackageName() );

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentIntent(launchPendingIntent);
        mBuilder.setTicker(tuuti);
        mBuilder.setSmallIcon(resId);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setWhen(System.currentTimeMillis());
        // Auto-cancel removes the notification once it is tapped.
        mBuilder.setAutoCancel(true);
        mBuilder.setColor(Color.BLACK);
        // DEFAULT_ALL asks for the default sound, vibration and lights.
        mBuilder.setDefaults(Notification.DEFAULT_ALL);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(primary_key, mBuilder.build());
    }
}
