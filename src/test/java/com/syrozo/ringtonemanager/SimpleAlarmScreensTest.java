/*
 * Covers AddActivity, which lists the SimpleAlarms stored as Gson JSON in the "SimpleAlarm"
 * preferences and adds new ones through a dialog opened by the floating button. It also covers
 * AlarmPreferences, where each button tap appends input views. Time picking goes through an
 * appcompat AlertDialog whose custom panel holds a TimePicker. Days are chosen by position in a
 * seven-item checkable list and reported in a toast as a list of Jours names.
 */
package com.syrozo.ringtonemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SimpleAlarmScreensTest {

    /**
     * One entry per alarm, with the alarm's id as key, such as "1", and its JSON as value.
     */
    private final SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("SimpleAlarm", Context.MODE_PRIVATE);

    private ListView launch() {
        AddActivity activity = Robolectric.buildActivity(AddActivity.class).setup().get();
        return activity.findViewById(R.id.listadd);
    }

    private Dialog openNewAlarm(ListView list) {
        ((View) list.getParent()).findViewById(R.id.fab).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void pickTime(Dialog dialog, int button, int hour, int minute) {
        dialog.findViewById(button).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The TimePicker is the first child of the dialog's custom panel and must be in 24-hour
        // mode. The positive button applies the time, then the looper is idled so the button text
        // updates.
        TimePicker timePicker = (TimePicker) ((ViewGroup) picker.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        assertTrue(timePicker.is24HourView());
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Same unpadded hour:minute form the dialog uses, so the preset time can be compared as text.
     */
    private static String now() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE);
    }

    @Test
    public void newAlarmIsStoredAndListedOnce() {
        ListView list = launch();
        String before = now();
        Dialog dialog = openNewAlarm(list);
        String preset = ((Button) dialog.findViewById(R.id.btstart)).getText().toString();
        // Checked against the time both before and after opening, so a minute rolling over in
        // between does not fail the test.
        assertTrue(preset.equals(before) || preset.equals(now()));

        pickTime(dialog, R.id.btstart, 7, 5);
        pickTime(dialog, R.id.btend, 8, 30);
        assertEquals("7:5", ((Button) dialog.findViewById(R.id.btstart)).getText().toString());
        ListView days = dialog.findViewById(R.id.listdays);
        assertEquals(7, days.getAdapter().getCount());
        days.setItemChecked(0, true);
        // Positions 0 and 4 are days L and V, which the toast and the stored list must both show
        // in that order.
        days.setItemChecked(4, true);
        dialog.findViewById(R.id.ok).performClick();

        assertEquals("[L, V]", ShadowToast.getTextOfLatestToast());
        // Exactly one entry is written, and it holds the picked times and days.
        assertEquals(1, stored.getAll().size());
        SimpleAlarm alarm = new Gson().fromJson((String) stored.getAll().values().iterator().next(), SimpleAlarm.class);
        assertEquals("7:5 - 8:30", alarm.getDebut() + " - " + alarm.getFin());
        assertEquals(Arrays.asList(Jours.L, Jours.V), alarm.getJoursList());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("7:5 - 8:30", rowText(list, 0, R.id.debfin));
        // The days column wraps the list in one space on each side.
        assertEquals(" [L, V] ", rowText(list, 0, R.id.daysOfweek));
    }

    @Test
    public void storedAlarmsAreListedAndAnAlarmWithNoDayOrPickedTimeIsKept() {
        SimpleAlarm before = new SimpleAlarm(1, new Moment(22, 0), new Moment(23, 45), Arrays.asList(Jours.S, Jours.D));
        // Seeded before launch, so the list must load it from storage. Its mode spinner offers
        // three choices.
        stored.edit().putString("1", new Gson().toJson(before)).commit();
        ListView list = launch();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("22:0 - 23:45", rowText(list, 0, R.id.debfin));
        assertEquals(3, list.getAdapter().getView(0, null, list).<android.widget.Spinner>findViewById(R.id.mode).getAdapter().getCount());

        Dialog dialog = openNewAlarm(list);
        String preset = ((Button) dialog.findViewById(R.id.btstart)).getText().toString();
        // OK with nothing picked still saves an alarm, with the preset time as both start and end
        // and an empty day list.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("[]", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored.getAll().size());
        assertEquals(2, list.getAdapter().getCount());
        // The new alarm takes row 0, ahead of the alarm stored before it.
        assertEquals(preset + " - " + preset, rowText(list, 0, R.id.debfin));
        assertEquals(" [] ", rowText(list, 0, R.id.daysOfweek));
    }

    @Test
    public void eachTapAppendsATextATimeAndADate() {
        AlarmPreferences activity = Robolectric.buildActivity(AlarmPreferences.class).setup().get();
        LinearLayout layout = activity.findViewById(R.id.layout);
        int before = layout.getChildCount();
        activity.findViewById(R.id.bt).performClick();
        activity.findViewById(R.id.bt).performClick();
        // Each tap appends three views, an EditText, a TimePicker and a DatePicker in that order,
        // so two taps add six.
        assertEquals(before + 6, layout.getChildCount());
        for (int i = before; i < before + 6; i += 3) {
            assertTrue(layout.getChildAt(i) instanceof EditText);
            assertTrue(layout.getChildAt(i + 1) instanceof TimePicker);
            assertTrue(layout.getChildAt(i + 2) instanceof DatePicker);
        }
    }
}
