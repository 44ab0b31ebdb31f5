/*
 * Robolectric tests of Mypushreceiver's side of a push. A fired alarm should post a notification
 * whose id is the push key. It should carry the sent title, body and ticker, an icon48 small icon
 * and a large icon, and a tap intent that opens UnityPlayerActivity. A direct broadcast without a
 * key should post under id 0.
 */
package com.example.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MypushreceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Notification shown(int id) {
        // Idling the main looper runs the queued broadcast delivery, so the receiver has posted
        // before the notification is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void firedAlarmShowsNotificationThatOpensTheGame() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Mypushplugin.sendpush("Title", "Ticker", "Body", 60, 7);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Firing sends the alarm's pending intent, which delivers the broadcast to Mypushreceiver.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());

        Notification notification = shown(7);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Ticker", notification.tickerText.toString());
        // Comparing the resource entry name avoids depending on the generated numeric resource id.
        assertEquals("icon48", context.getResources().getResourceEntryName(notification.getSmallIcon().getResId()));
        assertNotNull(notification.getLargeIcon());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void broadcastWithoutKeyIsShownUnderIdZero() {
        // Nothing sets PRIMARY_KEY here, so the receiver is expected to fall back to id 0.
        context.sendBroadcast(new Intent(context, Mypushreceiver.class).putExtra("TITLE", "No key"));

        assertEquals("No key", shown(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
