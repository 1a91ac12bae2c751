/*
 * Robolectric tests of MainActivity against its real storage and alarms, read through the prieres
 * SharedPreferences, the AlarmManager shadow, dialogs and toasts. newProcess, row and alarm are
 * also used by AlarmsTest. Each test starts with no façade, so every launch reads the prayers back
 * from storage and seeds defaults only when storage is empty.
 */
package com.syrozo.ringtonemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file HandleShared writes, keyed by prayer name with each Priere stored
     * as JSON.
     */
    private final SharedPreferences prieres = app.getSharedPreferences(HandleShared.prieres, Context.MODE_PRIVATE);

    /** The façade is process-wide; each test is a new install, so it starts without one. */
    static void newProcess() throws Exception {
        // Reflection is needed because the field is private and static with no reset method;
        // nulling it makes the next getInstance construct afresh.
        Field field = Facade.class.getDeclaredField("façade");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets work posted during setup run before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Finds the row by the prayer name shown in it; only rows already laid out as children of the
     * list are searched.
     */
    static View row(MainActivity activity, EnumPriere type) {
        ListView list = activity.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.priere)).getText().toString().equals(type.name())) return row;
        }
        throw new AssertionError(type + " not listed");
    }

    /**
     * Returns the saved intent of the alarm whose PendingIntent has this request code, or null. It
     * adds an extra "at" holding the trigger time as H:M without zero padding, the same form as
     * Moment.toString, so 21:00 reads "21:0".
     */
    static Intent alarm(int requestCode) {
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(alarm.triggerAtTime);
                intent.putExtra("at", calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
                return intent;
            }
        }
        return null;
    }

    @Test
    public void firstLaunchStoresDefaultsAndLaterLaunchShowsWhatWasStored() throws Exception {
        MainActivity activity = launch();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(5, list.getChildCount());
        // Every row must show the defaults first launch stored: begin and end equal to the stored
        // values, and ringtone RINGING shown as "SONNERIE".
        for (EnumPriere type : EnumPriere.values()) {
            View row = row(activity, type);
            Priere stored = Utils.getPriereFromGson(prieres.getString(type.name(), null));
            assertEquals(EnumRingtone.RINGING, stored.getRingtone());
            assertEquals(stored.getBegin().toString(), ((Button) row.findViewById(R.id.from)).getText().toString());
            assertEquals(stored.getEnd().toString(), ((Button) row.findViewById(R.id.to)).getText().toString());
            assertEquals("SONNERIE", ((Spinner) row.findViewById(R.id.type_spinner)).getSelectedItem());
        }

        Priere isha = new Priere(EnumPriere.Isha, new Moment(20, 15), new Moment(21, 0), EnumRingtone.VIBRATE);
        // Writing the preference directly and then dropping the façade checks that the second
        // launch shows storage, not memory.
        prieres.edit().putString("Isha", Utils.getPriereString(isha)).commit();
        newProcess();
        View row = row(launch(), EnumPriere.Isha);
        assertEquals("20:15", ((Button) row.findViewById(R.id.from)).getText().toString());
        assertEquals("21:0", ((Button) row.findViewById(R.id.to)).getText().toString());
        assertEquals("VIBREUR", ((Spinner) row.findViewById(R.id.type_spinner)).getSelectedItem());
    }

    /**
     * Clicks a row's from or to button and returns the time dialog it opened.
     */
    private AlertDialog pick(View row, int id) {
        row.findViewById(id).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void okSetsStoresAndSchedulesTheTimeAndCancelChangesNothing() {
        View row = row(launch(), EnumPriere.Asr);
        Button to = row.findViewById(R.id.to);
        String end = to.getText().toString();

        AlertDialog dialog = pick(row, R.id.from);
        assertEquals("Asr", shadowOf(dialog).getTitle().toString());
        TimePicker picker = dialog.findViewById(R.id.time_picker);
        picker.setHour(15);
        picker.setMinute(5);
        // OK must close the dialog, update the button, persist the begin time and reschedule both
        // Asr alarms, leaving the end alarm at its old time.
        dialog.findViewById(R.id.ok).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("15:5", ((Button) row.findViewById(R.id.from)).getText().toString());
        Priere stored = Utils.getPriereFromGson(prieres.getString("Asr", null));
        assertEquals("15:5", stored.getBegin().toString());
        Intent begin = alarm(Utils.ID_ASR * 10), endAlarm = alarm(Utils.ID_ASR * 10 + 1);
        assertEquals("15:5", begin.getStringExtra("at"));
        assertEquals("begin", begin.getStringExtra(Utils.TYPE));
        assertEquals(20, begin.getIntExtra(Utils.ID, -1));
        assertEquals("15:5", Utils.getPriereFromGson(begin.getStringExtra(Utils.PRIERE)).getBegin().toString());
        assertEquals(end, endAlarm.getStringExtra("at"));
        assertEquals("end", endAlarm.getStringExtra(Utils.TYPE));

        dialog = pick(row, R.id.to);
        assertEquals("Asr", shadowOf(dialog).getTitle().toString());
        ((TimePicker) dialog.findViewById(R.id.time_picker)).setHour(3);
        // Cancel must leave the end time untouched on screen and in storage, even though the
        // picker was moved to 3.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(end, to.getText().toString());
        assertEquals(end, Utils.getPriereFromGson(prieres.getString("Asr", null)).getEnd().toString());
    }

    @Test
    public void spinnerSetsStoresAndReschedulesTheMode() {
        Spinner spinner = row(launch(), EnumPriere.Magh).findViewById(R.id.type_spinner);
        // Position 0 is MUTE. Idling delivers the selection callback, which must store the mode
        // and reschedule both Magh alarms with it.
        spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(EnumRingtone.MUTE, Utils.getPriereFromGson(prieres.getString("Magh", null)).getRingtone());
        for (int code : new int[] {Utils.ID_MAGH * 10, Utils.ID_MAGH * 10 + 1}) {
            assertEquals(EnumRingtone.MUTE, Utils.getPriereFromGson(alarm(code).getStringExtra(Utils.PRIERE)).getRingtone());
        }
    }

    @Test
    public void asksForDoNotDisturbAccessUntilGrantedAndInflatesTheMenu() {
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // Without notification policy access, the launch asks for it with request code 10 and
        // explains why in a toast.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, asked.intent.getAction());
        assertEquals(10, asked.requestCode);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ouskout a besoin"));

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        ShadowToast.reset();
        // Once access is granted, the returned result must not trigger a new request or toast.
        shadow.receiveResult(asked.intent, 0, null);
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(0, ShadowToast.shownToastCount());

        // The PopupMenu only provides an empty Menu to pass to onCreateOptionsMenu.
        assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, activity.findViewById(R.id.listview)).getMenu()));
    }

    @Test
    public void logsTheInstallOnceAndEachLaunch() {
        launch();
        SharedPreferences id = app.getSharedPreferences("id", Context.MODE_PRIVATE);
        // First launch records a flag, the getMacAddress value and a date in the "id" preferences.
        assertTrue(id.getBoolean("OK", false));
        assertEquals(Utils.getMacAddress(), id.getString("adresse", null));
        assertNotNull(id.getString("date", null));

        // A later launch must keep the first date, so it is written only once.
        id.edit().putString("date", "installed before").commit();
        launch();
        assertEquals("installed before", id.getString("date", null));
    }
}
