/*
 * Calls NotificationApps.onReceive directly at chosen local times and reads back notification 9012
 * to see which greeting, if any, was posted. The local time is set by replacing the default time
 * zone. What the receiver remembers of earlier greetings lasts across calls within one test, so
 * tests chain calls in order to check when a greeting repeats.
 */
package com.cynero.mobilesearch.voicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The repeating greeting broadcast. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAppsTest {
    /**
     * Saved at construction so that restoreZone can put back the zone every broadcastAt replaces.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    /** Delivers the broadcast at half past {@code hour}, local time, and returns what it posted. */
    private Notification broadcastAt(int hour) {
        // Minutes since midnight UTC, since currentTimeMillis counts from the epoch with no zone
        // applied.
        long minuteOfDay = System.currentTimeMillis() / 60000 % 1440;
        // The zone's offset is the gap to the wanted hour:30, which makes local time read hour:30.
        // For example, at 14:10 UTC minuteOfDay is 850, so for hour 8 the offset is 510 - 850 =
        // -340 minutes, or -20,400,000 ms, and 14:10 minus 5:40 is 8:30.
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + 30 - minuteOfDay) * 60000), "test"));
        // Clearing first means a null from getNotification shows that this call posted nothing,
        // rather than hiding an earlier post.
        notificationManager.cancelAll();
        new NotificationApps().onReceive(app, new Intent(app, NotificationApps.class));
        return shadowOf(notificationManager).getNotification(9012);
    }

    @Test
    public void morningGreetingIsPostedOnceOpensTheMainScreenAndReschedules() {
        Notification morning = broadcastAt(8);
        assertEquals("Good Morning", morning.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Best Voice Search app is here for your assistance.Tap to access app functionality.",
                morning.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(morning.contentIntent).getSavedIntent().getComponent().getClassName());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Two hours in milliseconds.
        assertEquals(2 * 60 * 60 * 1000, alarm.interval);
        assertEquals(NotificationApps.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        assertNull(broadcastAt(9));
    }

    @Test
    public void eachPartOfTheDayGreetsOnceAndTheNightLetsTheNextDayGreetAgain() {
        assertEquals("Good AfterNoon", broadcastAt(15).extras.getString(Notification.EXTRA_TITLE));
        assertNull(broadcastAt(16));
        assertEquals("Good Morning", broadcastAt(6).extras.getString(Notification.EXTRA_TITLE));
        assertNull(broadcastAt(10));

        Notification night = broadcastAt(22);
        assertEquals("Good Night", night.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Voice Search is so easy now through this app !!!", night.extras.getString(Notification.EXTRA_TEXT));
        assertNull(broadcastAt(23));

        assertEquals("Good Morning", broadcastAt(7).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Good AfterNoon", broadcastAt(14).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Good Night", broadcastAt(20).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void hoursOutsideTheThreeWindowsPostNothing() {
        // These hours fall between the windows the other tests use, and each must return null.
        for (int hour : new int[]{0, 5, 11, 13, 17, 19}) {
            assertNull("hour " + hour, broadcastAt(hour));
        }
    }
}
