/*
 * Shows the splash layout and schedules a repeating wake-up broadcast to NotificationApps that
 * starts immediately. After a one-second delay it opens either the Start screen or the tutorial,
 * depending on the stored tutorial state. The alarm is scheduled again on every launch;
 * FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so the new
 * alarm replaces the old one.
 */
package com.cynero.mobilesearch.voicemanager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class Splash extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AlarmManager am = (AlarmManager) this.getSystemService(Activity.ALARM_SERVICE);
        Intent intent = new Intent(this,
                NotificationApps.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                9012, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Repeat the notification broadcast every two hours, starting now
        int timer = (2* 60*60*1000);
        long   recentTimeMillis = Calendar.getInstance().getTimeInMillis();
        am.setRepeating(AlarmManager.RTC_WAKEUP, recentTimeMillis, timer,
                pendingIntent);
        startActivity();
    }

    private void init() {

        startNextActivity();
    }
    public void startNextActivity() {
        Intent nextIntent;

        // A true tutorial state goes straight to Start; false shows AppTutorial first.
        if(new TutorialHandler(this).getTutorialState()){

            nextIntent = new Intent(this, Start.class);
        }
        else{
            nextIntent = new Intent(this, AppTutorial.class);
        }
        startActivity(nextIntent);
        finish();
    }

    private void startActivity() {
        // After 1000 ms the next screen opens and this splash activity finishes, so back does not
        // return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 1000);
    }
}
