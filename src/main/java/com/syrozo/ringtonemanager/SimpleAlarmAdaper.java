/*
 * Shows SimpleAlarm entries as list rows with the time interval, the days and a mode spinner. As
 * in PriereAdapter, layout_adapter_simple_alarm is inflated only when no recycled view is given,
 * and the child views are cached in an MHolder tag. No listeners are attached, so nothing done in
 * a row changes the SimpleAlarm behind it.
 */
package com.syrozo.ringtonemanager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

public class SimpleAlarmAdaper extends ArrayAdapter
{
    private Context context ;
    private int ressource ;
    private List<SimpleAlarm> simpleAlarmList ;
    private LayoutInflater layoutInflater ;



    public SimpleAlarmAdaper(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context ;
        this.ressource = resource ;
        this.simpleAlarmList = objects ;
        layoutInflater = LayoutInflater.from(context) ;
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return simpleAlarmList.get(position);
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.layout_adapter_simple_alarm , parent , false) ;
        }

        // On a recycled view the tag already holds the MHolder, so findViewById runs once per
        // inflated view.
        MHolder holder = (MHolder) convertView.getTag();
        if(holder == null){
            holder = new MHolder();
            holder.debfin = convertView.findViewById(R.id.debfin);
            holder.activate = convertView.findViewById(R.id.activate);
            holder.daysOfweek = convertView.findViewById(R.id.daysOfweek);
            holder.mode = convertView.findViewById(R.id.mode);
            convertView.setTag(holder);
        }

        SimpleAlarm simpleAlarm = simpleAlarmList.get(position);
        // A null entry is shown as a new default SimpleAlarm, with a random id and every day,
        // without being stored in the list.
        if(simpleAlarm == null ) simpleAlarm = new SimpleAlarm();

        populatemode(simpleAlarm , holder.mode);

        // The text joins the string forms of the start and end Moment with " - ".
        holder.debfin.setText(simpleAlarm.getDebut() + " - " + simpleAlarm.getFin() );
        // List.toString yields a bracketed, comma-separated list, padded here with one space on
        // each side.
        holder.daysOfweek.setText(" " + simpleAlarm.getJoursList().toString() + " ");


        return convertView ;
    }



    private void populatemode(final SimpleAlarm simpleAlarm,  Spinner mode) {
        String[] ringtons = context.getResources().getStringArray(R.array.spinner);



        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item,ringtons);
        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_list_item_checked);
        // Only the adapter is set, with no selection, so the spinner shows its first entry
        // whatever the alarm holds.
        mode.setAdapter(dataAdapter);
    }

    private class MHolder
    {
        private Switch activate  ;
        private Spinner mode ;
        private TextView debfin , daysOfweek;

    }
}
