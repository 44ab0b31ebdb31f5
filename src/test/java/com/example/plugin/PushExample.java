/*
 * A runnable walk-through that prints, instead of asserting, what each remaining alarm produces.
 * Four sendpush calls use three keys. Key 2 is sent twice, so only its 1200 s "Two gifts" version
 * should remain, and key 3 is cancelled. That should leave two alarms: key 1 at about 3600 s and
 * key 2 at about 1200 s.
 */
package com.example.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Does the host's part: starts the game, makes the calls that its C# would make, then fires each
 * alarm still scheduled, as Android does at its time, and prints the notification that shows.
 * Run it with: mvn -q test -Dtest=PushExample
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample {
    @Test
    public void run() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // now is taken before the calls, so each printed offset is at least the requested delay.
        // Integer division truncates it, for example 3,600,004 ms prints as 3600.
        long now = System.currentTimeMillis();
        Mypushplugin.sendpush("Stamina", "Stamina is full", "Come back and play", 3600, 1);
        Mypushplugin.sendpush("Gift", "A gift", "A gift is waiting", 600, 2);
        Mypushplugin.sendpush("Gift", "Two gifts", "Two gifts are waiting", 1200, 2);
        Mypushplugin.sendpush("Event", "Event", "The event starts", 7200, 3);
        // Cancelling key 3 removes the event alarm, so no line is printed for it.
        Mypushplugin.cancelpush(3);

        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(alarm);
            // Run the queued broadcast so the receiver posts before the lookup.
            shadowOf(Looper.getMainLooper()).idle();
            // The key stored in the alarm's intent is also the notification id, which the receiver
            // tests assert.
            int key = shadowOf(alarm.operation).getSavedIntent().getIntExtra("PRIMARY_KEY", 0);
            Notification notification = shown.getNotification(key);
            System.out.printf("id %d, set for %d s after the call: title \"%s\", text \"%s\", ticker \"%s\"%n",
                    key, (alarm.triggerAtTime - now) / 1000, notification.extras.getString(Notification.EXTRA_TITLE),
                    notification.extras.getString(Notification.EXTRA_TEXT), notification.tickerText);
        }
    }
}
