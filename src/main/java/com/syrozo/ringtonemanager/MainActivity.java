/*
 * Main screen listing the prayer times. onCreate picks a layout by API level and gets the Facade
 * singleton with the application context. It then logs the install and open events through the
 * facade, binds a PriereAdapter, asks for Do Not Disturb access and enables SampleBootReceiver.
 * The static displayDialog edits the begin or end of one Priere from a time picker and passes it
 * to Facade.putPrayer, which stores it and reschedules its alarms. When the user comes back from
 * the access settings, onActivityResult checks again and reopens them while access is still
 * missing.
 */
package com.syrozo.ringtonemanager;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

    private Facade façade;
    private ListView listView;
    private PriereAdapter adapter ;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API 21 and 22 exactly get layout_lillop; every other level uses activity_main.
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)){
            setContentView(R.layout.layout_lillop);
        } else {
            setContentView(R.layout.activity_main);
        }



        listView = findViewById(R.id.listview);
        façade = Facade.getInstance(getApplicationContext());
        // The install event is logged only the first time; the next call logs an entry on every
        // onCreate, including one after recreation.
        façade.delegateIsChecked();
        façade.delegatePuteDateItem();


        // getlistpriere returns a new list, so the adapter's rows do not grow or shrink with later
        // changes to the facade's map.
        adapter = new PriereAdapter(this,R.layout.adapterlayout,façade.getlistpriere());


        listView.setAdapter(adapter);

        // The method returns at once below API 23, so it can be called here without a version
        // check.
        requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp();

        ComponentName receiver = new ComponentName(getApplicationContext(),SampleBootReceiver.class);
        PackageManager pm = getApplicationContext().getPackageManager();

        // Turns the boot receiver on at runtime; DONT_KILL_APP keeps the app's process running
        // while the setting changes.
        pm.setComponentEnabledSetting(receiver,PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
    }

    /**
     * Repeats onCreate's setup, but on API 21 and 22 it returns right after setting the layout,
     * skipping the permission request, the receiver and the install log.
     */
    private void testLillopandSetContentView(){
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)){
            setContentView(R.layout.layout_lillop);
            return;
        } else {
            setContentView(R.layout.activity_main);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp();

        ComponentName receiver = new ComponentName(getApplicationContext(),SampleBootReceiver.class);
        PackageManager pm = getApplicationContext().getPackageManager();

        pm.setComponentEnabledSetting(receiver,PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
        façade.delegateIsChecked();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    static public void displayDialog(final Context context, final Priere priere , final Button button , final String s,final Facade façade ) {
        AlertDialog.Builder Mbuilder = new AlertDialog.Builder(context);
        Mbuilder.setCancelable(true);
        Mbuilder.setTitle(priere.getTypePiere().name());
        Mbuilder.setView(R.layout.time_picker_layout);

        final AlertDialog dialog = Mbuilder.create();
        // Shown before the lookups, because the views from time_picker_layout exist only once the
        // dialog is shown.
        dialog.show();

        final TimePicker timePicker = dialog.findViewById(R.id.time_picker);
        final Button okButton = dialog.findViewById(R.id.ok);
        final Button canclelButton = dialog.findViewById(R.id.cancel);
        timePicker.setIs24HourView(true);
        okButton.setOnClickListener(new View.OnClickListener() {

            // getCurrentHour and getCurrentMinute work on every API level, unlike getHour and
            // getMinute (API 23).
            @Override
            public void onClick(View view) {
                // Only a showing dialog is handled, so a tap that arrives after it was dismissed
                // changes nothing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    button.setText(timePicker.getCurrentHour()+ ":" + timePicker.getCurrentMinute());
                    if (s.equals("to")) {
                        priere.getEnd().setHeure(timePicker.getCurrentHour());
                        priere.getEnd().setMinute(timePicker.getCurrentMinute());
                    } else {
                        priere.getBegin().setHeure(timePicker.getCurrentHour());
                        priere.getBegin().setMinute(timePicker.getCurrentMinute());
                    }
                    façade.putPrayer(priere);

                }
            }
        });

        canclelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing())
                dialog.dismiss();
            }
        });

    }



    //********************
    //     PRIVATE METHOD
    //*****************

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }else {
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            //if notification policy access not granted for this package
            if ( notificationManager == null || !notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                // Request code 10 is the one onActivityResult checks, which sends the user back to
                // settings until access is granted.
                startActivityForResult(intent, 10);
                Toast.makeText(this,"Ouskout a besoin du mode ne pas deranger pour fonctionner ",Toast.LENGTH_LONG).show();
            }
        }
    }

    //default Method to override in activity

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10) {
            requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp();
        }
    }



    private void requestforpermissions() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection goes to the default behaviour.
        return super.onOptionsItemSelected(item);
    }



}
