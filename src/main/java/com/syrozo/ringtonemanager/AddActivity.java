/*
 * Shows the saved simple alarms in a list and lets the user add new ones through a dialog.
 * onCreate reads every JSON entry of the "SimpleAlarm" preferences file into simpleAlarmList and
 * binds that list to the adapter. It then registers a preference listener and the floating button
 * that opens createDialog. In the dialog, the start and end buttons open time pickers that write
 * into static Utils fields, and OK turns those fields plus the checked days into a SimpleAlarm
 * saved as JSON under its id. That write fires the listener, which parses the entry and puts it at
 * the top of the list, so the screen updates without a reload.
 */
package com.syrozo.ringtonemanager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class AddActivity extends AppCompatActivity {

    private ListView listView;
    private SimpleAlarmAdaper alarmAdaper;
    /**
     * Backing list shared with alarmAdaper; the preference listener mutates it in place and then
     * notifies the adapter.
     */
    LinkedList<SimpleAlarm> simpleAlarmList;
    SharedPreferences preferences;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

        listView = findViewById(R.id.listadd);
        simpleAlarmList = new LinkedList<>();
        preferences = getSharedPreferences("SimpleAlarm",Context.MODE_PRIVATE);
        // serializeNulls writes null fields as explicit JSON nulls; this one Gson instance both
        // writes and reads every entry, so the format stays the same on both sides.
        gson = new GsonBuilder().serializeNulls().create();
        addAlarmFromSharedToList();

        alarmAdaper = new SimpleAlarmAdaper(this,R.layout.layout_adapter_simple_alarm,simpleAlarmList);

        listView.setAdapter(alarmAdaper);
        // Must run after setAdapter, because the callback calls alarmAdaper.notifyDataSetChanged
        // and would fail if the adapter were still null.
        listenerOfShared();
        handleFab();

    }


    /**
     * Builds the add dialog. It is shown before any findViewById, because an AlertDialog inflates
     * the view given to setView only when it is shown.
     */
    private void createDialog() {
        Calendar calendar = Calendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(R.layout.datetimepikerdialog);
        final AlertDialog dialog = builder.create();
        dialog.show();


        Button ok = dialog.findViewById(R.id.ok) ;
        final Button btstart = dialog.findViewById(R.id.btstart) ;
        final Button  btend = dialog.findViewById(R.id.btend) ;

        // Numbers are not zero-padded, so 9:05 is displayed as "9:5".
        btstart.setText(hour+ ":" + minute);
        btend .setText(hour+ ":" + minute);
        // The OK handler reads the static Utils fields, so they start at the times shown.
        Utils.hstart = Utils.hend = hour;
        Utils.mstart = Utils.mend = minute;
        handleBtStartEnd(btstart,true);
        handleBtStartEnd(btend,false);


        final ListView  daysList = dialog.findViewById(R.id.listdays);
        final  List<String> dayNames  = new ArrayList<>();
        // The day names are the Jours constant names in declaration order, so row i matches
        // Jours.values()[i] and Jours.valueOf turns a checked name back into its constant.
        for (int i = 0; i < Jours.values().length ; i++) {
            dayNames.add(Jours.values()[i].name());
        }

        // Created once per dialog and filled only inside the OK handler.
        final List<Jours> jours = new ArrayList<>();

        final ArrayAdapter adapter = new ArrayAdapter(dialog.getContext(),android.R.layout.simple_list_item_multiple_choice,dayNames);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


               // Holds only the positions the user touched; unchecked or untouched rows read as
               // false in the loop below.
               SparseBooleanArray checked = daysList.getCheckedItemPositions();

                for (int i = 0; i < adapter.getCount(); i++) {
                    if (checked.get(i)) {
                        String s = dayNames.get(i);
                        jours.add(Jours.valueOf(s));
                    }
                }


                getSharedPreferences("tmp",Context.MODE_PRIVATE);
                // The times come from the static Utils fields, preset to the current time when
                // the dialog opened and replaced by each confirmed picker.
                Moment MomentStart = new Moment(Utils.hstart,Utils.mstart);
                Moment MomentEnd = new Moment(Utils.hend,Utils.mend);
                Toast.makeText(AddActivity.this,jours.toString(),Toast.LENGTH_LONG).show();
                if (dialog.isShowing())
                dialog.dismiss();
                createSimpleAlamr(MomentStart,MomentEnd,jours);

            }
        });



        daysList.setAdapter(adapter);

    }
    /**
     * The id from Utils.getIdSimpleAlarm is both the alarm's id and its preference key. Reusing an
     * id would replace the stored entry. apply() updates the in-memory preferences at once and
     * notifies the listener registered in listenerOfShared, which adds the alarm to the list.
     */
    private void createSimpleAlamr(Moment start,Moment end,List<Jours> jours) {

        int id = Utils.getIdSimpleAlarm();
        SimpleAlarm simpleAlarm =  new SimpleAlarm(id,start,end,jours);
        String simpleAlarmJson = gson.toJson(simpleAlarm);
        preferences.edit().putString(String.valueOf(id),simpleAlarmJson).apply();
    }

    /**
     * The start flag picks the target of a confirmed time. True writes Utils.hstart/mstart and the
     * "tmp" keys hst/mst; false writes hend/mend. The button's label is updated as well.
     */
    private void handleBtStartEnd(final Button button, final boolean start) {
        final SharedPreferences pref = getSharedPreferences("tmp",Context.MODE_PRIVATE);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is built on each click, so it opens at the current time rather than
                // at the time picked before.
                final TimePicker timePicker = new TimePicker(button.getContext());
                timePicker.setIs24HourView(true);

                AlertDialog.Builder mAleb = new AlertDialog.Builder(button.getContext());
                mAleb.setView(timePicker);
                mAleb.setNegativeButton("Cancel",null);

                mAleb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // getCurrentHour and getCurrentMinute work on every API level, unlike
                    // getHour and getMinute (API 23).
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                        if (start) {
                            Utils.hstart = timePicker.getCurrentHour();
                            Utils.mstart = timePicker.getCurrentMinute();
                            pref.edit().putInt("hst", timePicker.getCurrentHour()).apply();
                            pref.edit().putInt("mst", timePicker.getCurrentMinute()).apply();

                        } else {
                            Utils.hend = timePicker.getCurrentHour();
                            Utils.mend = timePicker.getCurrentMinute();
                            pref.edit().putInt("hend", timePicker.getCurrentHour()).apply();
                            pref.edit().putInt("mend", timePicker.getCurrentMinute()).apply();
                        }

                        button.setText(timePicker.getCurrentHour()+  ":" +timePicker.getCurrentMinute());
                    }
                });

                mAleb.create().show();
            }
        });
    }

    /**
     * Treats every key in the file as an alarm id and every value as SimpleAlarm JSON. The rows
     * come in the key set's order, which follows no particular id order.
     */
    private void addAlarmFromSharedToList(){
         List<String> simplealarmlist = new ArrayList(preferences.getAll().keySet());
        for (int i = 0; i <simplealarmlist.size() ; i++) {
            String item = preferences.getString(simplealarmlist.get(i),null);
            SimpleAlarm simpleAlarm = gson.fromJson(item,SimpleAlarm.class);
            simpleAlarmList.add(simpleAlarm);
        }
    }

    // SharedPreferences holds its listeners weakly, so the activity keeps this one.
    SharedPreferences.OnSharedPreferenceChangeListener listener;

    /**
     * The callback reads key s back from the file. A removed key yields null and leaves the list
     * alone. Any write, including an overwrite of an existing key, parses the value and adds a new
     * row at the top.
     */
    void listenerOfShared() {
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                String item = preferences.getString(s,null);
                if (item != null) {
                    SimpleAlarm simpleAlarm = gson.fromJson(item,SimpleAlarm.class);
                   simpleAlarmList.addFirst(simpleAlarm);
                   alarmAdaper.notifyDataSetChanged();
                }

            }
        };
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    //for testig item only

    private void additems() {
        // Writes five SimpleAlarm objects made by the no-argument constructor, each under its own
        // getId(); the listener then adds them to the list.
        for (int i = 0; i <5 ; i++) {
            SimpleAlarm simpleAlarm = new SimpleAlarm();
            preferences.edit().putString(String.valueOf(simpleAlarm.getId()),gson.toJson(simpleAlarm)).apply();

        }

    }


   //This item for creating FAB
    private void handleFab() {
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setCompatElevation(5);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog, with fresh time presets, is built on every tap.
                createDialog();
            }
        });
    }
}
