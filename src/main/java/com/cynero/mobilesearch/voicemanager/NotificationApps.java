/*
 * Broadcast receiver that posts one greeting per time-of-day window in each cycle and re-arms
 * itself as a repeating alarm. Flags CountM, CountE and CountN in shared preferences record which
 * greetings have been shown. The night greeting clears the morning and afternoon flags, and the
 * morning greeting clears the night flag, so each can fire again in the next cycle. Every greeting
 * posted also schedules this receiver to run every two hours from now.
 */
package com.cynero.mobilesearch.voicemanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;

import com.nauman.simplenotifications.SimpleNotifications;

import java.util.Calendar;
import java.util.Date;

public class NotificationApps extends BroadcastReceiver {
    Context context;
    /**
     * Loaded afresh from preferences on each broadcast; 0 means that window's greeting has not
     * been posted in the current cycle, 1 that it has.
     */
    int CountM=0;
    int CountE=0;
    int CountN=0;
    SharedPreferences prefs ;
    SharedPreferences.Editor editor ;
    @Override
    public void onReceive(Context context, Intent intent) {
        // editor and prefs point at the same private file, so flags written here are read back on
        // the next broadcast.
        editor = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
        prefs = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
         long [] pattern = {0,100,200,300};

        Date date = new Date();
        // Hour 0–23 in the device's local time zone; hours 0–5, 11–13 and 17–19 match no window,
        // so broadcasts then do nothing.
        int hour = date.getHours();

        CountM = prefs.getInt("CountM", 0);      // 0 is the default value
        CountN = prefs.getInt("CountN", 0);      // 0 is the default value
        CountE = prefs.getInt("CountE", 0);      // 0 is the default value
        // Example: at 08:30 the hour is 8, inside the 6–10 morning window; with CountM at 0 the
        // morning greeting posts and CountM becomes 1, so later morning broadcasts skip until a
        // night greeting resets it.
        if(hour>5 && hour < 11){
          //Morning
            if(CountM==0){
                editor.putInt("CountN", 0);
                editor.putInt("CountM", 1);
                // The flags are applied before the alarm is armed, so its first trigger, set to
                // the current time, finds CountM already 1 and does not post again.
                editor.apply();
                SimpleNotifications.generateNotification(context, 9012, "Power Voice","Power Voice", "Good Morning", "Best Voice Search app is here for your assistance.Tap to access app functionality.", R.drawable.logo,R.drawable.logo, MainActivity.class);
                Intent intentLoud = new Intent(context, NotificationApps.class);
                PendingIntent pendingIntentLoud = PendingIntent.getBroadcast(context, 9012, intentLoud, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManagerLoud = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // 1000·60·60·2 = 7,200,000 ms, a two-hour repeat starting now; the PendingIntent
                // reuses request code 9012 with FLAG_CANCEL_CURRENT, replacing any earlier one for
                // this receiver.
                alarmManagerLoud.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(),1000*60*60*2, pendingIntentLoud);
            }
        }
        else if(hour>13 && hour<17){
            //Afternoon
            if(CountE==0){
                // The afternoon flag is set only here and cleared only by the night greeting.
                editor.putInt("CountE", 1);
                editor.apply();
                SimpleNotifications.generateNotification(context, 9012, "Power Voice","Power Voice", "Good AfterNoon", "Night has gone, Morning has gone But I have good noon to say u Good Afternoon.", R.drawable.logo, R.drawable.logo, MainActivity.class);
                Intent intentLoud = new Intent(context, NotificationApps.class);
                PendingIntent pendingIntentLoud = PendingIntent.getBroadcast(context, 9012, intentLoud, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManagerLoud = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManagerLoud.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(),1000*60*60*2, pendingIntentLoud);
            }
        }
        else if(hour>19 && hour< 24){
            //Night
            if(CountN==0) {
                // Night clears the morning and afternoon flags, opening a new cycle for the next
                // day.
                editor.putInt("CountM", 0);
                editor.putInt("CountE", 0);
                editor.putInt("CountN", 1);
                editor.apply();
                SimpleNotifications.generateNotification(context, 9012, "Power Voice","Power Voice", "Good Night", "Voice Search is so easy now through this app !!!", R.drawable.logo,R.drawable.logo, MainActivity.class);
                Intent intentLoud = new Intent(context, NotificationApps.class);
                PendingIntent pendingIntentLoud = PendingIntent.getBroadcast(context, 9012, intentLoud, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManagerLoud = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManagerLoud.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(),1000*60*60*2, pendingIntentLoud);
            }
        }


    }
}
