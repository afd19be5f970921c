/*
 * Builds Splash and follows what it schedules and starts, using Robolectric's alarm and activity
 * shadows. Whether the tutorial appears depends on the flag TutorialHandler keeps in
 * SharedPreferences. That flag persists across screens within one test, so a single test can run
 * Splash twice and see both outcomes.
 */
package com.cynero.mobilesearch.voicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

/** Splash, the first-run tutorial and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Intent nextScreenOfSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advancing the paused main looper by one second lets Splash's delayed start run; the
        // started intent is recorded only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashSchedulesTheGreetingBroadcastEveryTwoHoursFromNow() {
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(Splash.class).setup();

        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(2 * 60 * 60 * 1000, alarm.interval);
        // The first trigger falls between the two clock readings, so the first greeting is due
        // right away rather than two hours later.
        assertTrue(alarm.triggerAtTime >= before && alarm.triggerAtTime <= System.currentTimeMillis());
        // 9012 is also the id under which NotificationAppsTest reads the posted notification.
        assertEquals(9012, shadowOf(alarm.operation).getRequestCode());
        assertEquals(NotificationApps.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsTheTutorialWhoseButtonOpensStartFromThenOn() {
        Intent first = nextScreenOfSplash();
        assertEquals(AppTutorial.class.getName(), first.getComponent().getClassName());

        AppTutorial tutorial = Robolectric.buildActivity(AppTutorial.class, first).setup().get();
        // The done button stores the finished flag through TutorialHandler before starting Start.
        tutorial.findViewById(R.id.tutorialDoneBtn).performClick();
        assertEquals(Start.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());

        // A second Splash in the same test reads the stored flag and skips the tutorial.
        assertEquals(Start.class.getName(), nextScreenOfSplash().getComponent().getClassName());
    }

    @Test
    public void mainScreenOpensTheMapAndSpeechScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mapsbtn).performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.speakbtn).performClick();
        assertEquals(SpeackToWrite.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
