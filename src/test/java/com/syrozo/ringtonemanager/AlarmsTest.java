/*
 * Robolectric tests of the alarm path. A Priere goes through Facade.putPrayer, its scheduled
 * PendingIntent is found by request code, and AlarmService is run with that intent to check the
 * ringer mode it leaves. Each test starts without a façade, so prayers and alarms come only from
 * what the test does.
 */
package com.syrozo.ringtonemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears the static façade so getInstance builds a new one bound to this test's
        // application.
        MainActivityTest.newProcess();
    }

    /**
     * Returns the ringer mode left after AlarmService handles the prayer's begin or end alarm; the
     * service must stop itself once done.
     */
    private int fire(Priere priere, String type) {
        Facade.getInstance(app).putPrayer(priere);
        // Begin uses request code id*10 and end uses id*10+1, the same scheme updateAlarm
        // schedules with.
        Intent scheduled = MainActivityTest.alarm(Utils.getIdPriere(priere) * 10 + (type.equals("begin") ? 0 : 1));
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class, scheduled).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        return ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }

    @Test
    public void serviceAppliesThePrayerModeAtBeginAndRingsAtEnd() {
        // Each fire call puts the same prayer again, so the alarm it finds is the one rescheduled
        // after the ringtone change.
        Priere priere = new Priere(EnumPriere.Dhur, new Moment(13, 0), new Moment(13, 30), EnumRingtone.MUTE);
        assertEquals(AudioManager.RINGER_MODE_SILENT, fire(priere, "begin"));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, fire(priere, "end"));
        priere.setRingtone(EnumRingtone.VIBRATE);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, fire(priere, "begin"));
        priere.setRingtone(EnumRingtone.RINGING);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, fire(priere, "begin"));
    }

    @Test
    public void aTimeAlreadyPastTodayIsScheduledForTomorrow() {
        long now = System.currentTimeMillis();
        // 0:00 has already passed today, so both Fajr alarms must be set for tomorrow, after now.
        Facade.getInstance(app).putPrayer(new Priere(EnumPriere.Fajr, new Moment(0, 0), new Moment(0, 0), EnumRingtone.MUTE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            assertTrue(alarm.triggerAtTime > now);
        }
    }

    @Test
    public void bootSchedulesEveryStoredPrayerAgain() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Launching MainActivity must leave the boot receiver enabled, or BOOT_COMPLETED would
        // never reach it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, SampleBootReceiver.class)));
        Facade.getInstance(app).putPrayer(new Priere(EnumPriere.Fajr, new Moment(5, 40), new Moment(6, 10), EnumRingtone.VIBRATE));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Cancelling every alarm mimics a reboot that drops them; request code 0 is Fajr's begin,
        // as the asserts below use it.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        }
        assertNull(MainActivityTest.alarm(0));

        // A new façade makes restartAlarm rebuild the prayers from SharedPreferences rather than
        // from memory.
        MainActivityTest.newProcess();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is only delivered once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        // Two alarms for each of the five prayers, with Fajr's times and VIBRATE mode read back
        // from storage.
        assertEquals(10, alarms.getScheduledAlarms().size());
        assertEquals("5:40", MainActivityTest.alarm(0).getStringExtra("at"));
        assertEquals("6:10", MainActivityTest.alarm(1).getStringExtra("at"));
        assertEquals(EnumRingtone.VIBRATE, Utils.getPriereFromGson(MainActivityTest.alarm(0).getStringExtra(Utils.PRIERE)).getRingtone());
    }
}
