/*
 * Schedules local notifications for a Unity app through AlarmManager. sendpush puts the title,
 * ticker, body and key as extras on a broadcast Intent to Mypushreceiver and sets a wake-up alarm,
 * and cancelpush removes a pending alarm. Both build the PendingIntent with primary_key as its
 * request code, so one key links a schedule to its cancel.
 */
package com.example.plugin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

/**
 * Unityプラグインとしてのランチャーとのブリッジ機能を提供するクラスです。
 */
public class Mypushplugin {

    /**
     * Pushを予約します。
     * @param title タイトル
     * @param tuuti ティッカ文字列
     * @param message 本文
     * @param delay_seconds 現在時刻から何秒後にPushするか
     * @param primary_key 自身で作成した固有のID
     */
    public static void sendpush(final String title,final String tuuti,final String message,final int delay_seconds,final int primary_key) {
        //すでに登録されているPUSHをキャンセル
        cancelpush(primary_key);

        // Both methods need a live Unity activity, but they only use it to reach the application
        // context.
        Activity activity = UnityPlayer.currentActivity;
        final Context applicationContext = activity.getApplicationContext();

        // Extras are not part of PendingIntent matching, so this Intent and the bare one in
        // cancelpush name the same alarm when the key matches.
        Intent intent = new Intent(applicationContext,Mypushreceiver.class);
        intent.putExtra("TITLE",title);
        intent.putExtra("TUUTI",tuuti);
        intent.putExtra("MESSAGE",message);
        intent.putExtra("PRIMARY_KEY",primary_key);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // delay_seconds is an offset, not an absolute time: 3600 fires one hour after now.
        // Zero or negative offsets give a time already past.
        calendar.add(Calendar.SECOND, delay_seconds);

        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with this key take the new extras
        // instead of keeping the old text.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(applicationContext, primary_key, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager)applicationContext.getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP counts in wall-clock time and wakes the device when that time comes.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    public static void cancelpush(int primary_key){
        Activity activity = UnityPlayer.currentActivity;
        final Context applicationContext = activity.getApplicationContext();

        Intent intent = new Intent(applicationContext,Mypushreceiver.class);
        // FLAG_CANCEL_CURRENT voids any PendingIntent already held for this key before the alarm
        // for it is cleared.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(applicationContext, primary_key, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager am = (AlarmManager)applicationContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

}
