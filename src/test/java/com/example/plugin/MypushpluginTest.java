/*
 * Robolectric tests that check how Mypushplugin.sendpush and cancelpush leave the system alarm
 * schedule. Each test first starts the Unity launcher activity, so UnityPlayer.currentActivity is
 * set before any plug-in call. It then reads the alarms through the shadow AlarmManager. The
 * checks cover the alarm type and time, the receiver that the pending intent targets, the extras
 * it carries, and how alarms that share a key replace or cancel one another.
 */
package com.example.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MypushpluginTest {
    private ShadowAlarmManager alarms;

    @Before
    public void startGame() {
        // setup() runs onCreate, which stores this activity in UnityPlayer.currentActivity; the
        // field is set before each test body runs.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void sendpushSchedulesOneAlarmPerKeyWithTheNewestText() {
        // The two timestamps bracket both calls, so the trigger time can be checked against a
        // window instead of an exact value.
        long before = System.currentTimeMillis();
        Mypushplugin.sendpush("Title", "Old ticker", "Old text", 3600, 5);
        Mypushplugin.sendpush("Title", "Ticker", "Text", 3600, 5);
        long after = System.currentTimeMillis();

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Both calls use key 5, so the second one must replace the first instead of adding another
        // alarm.
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The 3600 s delay becomes 3,600,000 ms; with before=1000 and after=1005 the trigger must
        // fall in 3,601,000..3,606,005.
        assertTrue(alarm.triggerAtTime >= before + 3600_000 && alarm.triggerAtTime <= after + 3600_000);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Mypushreceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("Title", intent.getStringExtra("TITLE"));
        // The ticker is expected under the extra name "TUUTI", as the name stands.
        assertEquals("Ticker", intent.getStringExtra("TUUTI"));
        assertEquals("Text", intent.getStringExtra("MESSAGE"));
        assertEquals(5, intent.getIntExtra("PRIMARY_KEY", 0));
    }

    @Test
    public void cancelpushRemovesOnlyThatKeysAlarm() {
        // Cancelling key 9, which was never scheduled, must neither throw nor disturb the alarms
        // scheduled after it.
        Mypushplugin.cancelpush(9);
        Mypushplugin.sendpush("One", "One", "One", 60, 1);
        Mypushplugin.sendpush("Two", "Two", "Two", 60, 2);
        Mypushplugin.cancelpush(1);

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // Only key 2's alarm may survive cancelpush(1).
        assertEquals(2, shadowOf(scheduled.get(0).operation).getSavedIntent().getIntExtra("PRIMARY_KEY", 0));
    }
}
