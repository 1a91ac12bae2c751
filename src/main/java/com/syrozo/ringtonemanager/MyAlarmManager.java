/*
 * Schedules and cancels daily wake-up alarms that start AlarmService for one prayer's begin or end
 * time. initialyzePrayerAlarm turns the prayer's hour and minute into the next matching clock
 * time. It packs the prayer as JSON, together with the type and id, into an Intent and wraps that
 * in a PendingIntent keyed by id. It then registers a repeating daily alarm. cancelAlarm rebuilds
 * the same PendingIntent so that AlarmManager can find that alarm and drop it. An instance only
 * pairs a Moment with a PendingIntent through plain accessors, which the static methods do not
 * touch.
 */
package com.syrozo.ringtonemanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class MyAlarmManager {

    private Moment moment ;
    private PendingIntent pendingIntent;

    public MyAlarmManager(Moment moment, PendingIntent pendingIntent) {
        this.moment = moment;
        this.pendingIntent = pendingIntent;
    }



    public Moment getMoment() {
        return moment;
    }

    public void setMoment(Moment moment) {
        this.moment = moment;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /**
     * Any type other than Utils.BEGIN, END included, takes the prayer's end time. Example: at
     * 14:30 with a begin of 05:10, the calendar first reads today 05:10, which has already passed,
     * so the first alarm is tomorrow at 05:10. After that it repeats about once a day, as
     * setInexactRepeating lets the system batch it. Returns the PendingIntent that was registered.
     */
    public static  PendingIntent initialyzePrayerAlarm(Context context , Priere priere , String type , int id ){
        Calendar calendar = Calendar.getInstance() ;
        // Only the hour and minute are replaced below, so the seconds and milliseconds keep the
        // current clock values.
        calendar.setTimeInMillis(System.currentTimeMillis());
        if(type.equals(Utils.BEGIN)) {
            calendar.set(Calendar.HOUR_OF_DAY, priere.getBegin().getHeure());
            calendar.set(Calendar.MINUTE, priere.getBegin().getMinute());
        }
        else {
            calendar.set(Calendar.HOUR_OF_DAY, priere.getEnd().getHeure());
            calendar.set(Calendar.MINUTE, priere.getEnd().getMinute());
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmService.class);
        alarmIntent.putExtra(Utils.PRIERE, Utils.getPriereString(priere));
        alarmIntent.putExtra(Utils.TYPE, type);
        alarmIntent.putExtra(Utils.ID, id);
        // The request code id and the AlarmService component identify this PendingIntent, and
        // extras take no part in that match. FLAG_UPDATE_CURRENT therefore swaps the new extras
        // into an existing PendingIntent with the same id.
        PendingIntent pendingIntent = PendingIntent.getService(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Replace any previously scheduled alarm for this request code
        alarmManager.cancel(pendingIntent);
        // A time already past today is set for tomorrow, as AlarmManager would fire it right away.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        long wake = calendar.getTimeInMillis();
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,wake, AlarmManager.INTERVAL_DAY, pendingIntent);
        return pendingIntent ;
    }


    /**
     * Builds the Intent and PendingIntent the same way initialyzePrayerAlarm does, so passing the
     * same id reaches the alarm that was registered under it.
     */
    public static void cancelAlarm(Context context , Priere priere , String type  , int id  ){
        Calendar calendar = Calendar.getInstance() ;
        calendar.setTimeInMillis(System.currentTimeMillis());
        if(type.equals(Utils.BEGIN)) {
            calendar.set(Calendar.HOUR_OF_DAY, priere.getBegin().getHeure());
            calendar.set(Calendar.MINUTE, priere.getBegin().getMinute());
        }
        else {
            calendar.set(Calendar.HOUR_OF_DAY, priere.getEnd().getHeure());
            calendar.set(Calendar.MINUTE, priere.getEnd().getMinute());
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmService.class);
        alarmIntent.putExtra(Utils.PRIERE, Utils.getPriereString(priere));
        alarmIntent.putExtra(Utils.TYPE, type);
        alarmIntent.putExtra(Utils.ID, id);
        PendingIntent pendingIntent = PendingIntent.getService(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }


    public static void initialyzeAlarmforSpecificDAte(Context context , Calendar calendar){
    }
}
