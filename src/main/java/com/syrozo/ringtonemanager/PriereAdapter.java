/*
 * Shows each Priere from the list passed to the constructor as a reusable row with its name, a
 * start button, an end button and a ringtone spinner. getView recycles rows through a Holder kept
 * in the view tag, fills the texts, sets up the spinner through populateSpinner and reattaches
 * click handlers through handleclick. A time button hands its Priere to
 * MainActivity.displayDialog, and a spinner choice changes the Priere in place and saves it
 * through the shared Facade.
 */
package com.syrozo.ringtonemanager;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.List;

public class PriereAdapter extends ArrayAdapter {
    private Context context;
    private final int ressource;
    private List<Priere> priereList;
    /**
     * Obtained once from Facade.getInstance and handed to both the spinner listener and the time
     * dialog, so every row saves through the same object.
     */
    private Facade façade;
    LayoutInflater inflater;

    public PriereAdapter(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context = context;
        this.ressource = resource;
        this.priereList = objects;
        inflater = LayoutInflater.from(context);
        façade = Facade.getInstance(context);
    }

    @Nullable
    @Override
    public Priere getItem(int position) {

        return priereList.get(position);
    }

    @Override
    public int getCount() {
        return priereList.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A new row is inflated only when the ListView offers no recycled one; otherwise the old
        // view is reused and its contents are overwritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapterlayout, parent, false);
        }


        // A freshly inflated view has no tag yet, so the findViewById lookups run once per view
        // and later binds read the cached Holder.
        Holder holder = (Holder) convertView.getTag();
        if (holder == null) {
            holder = new Holder();

            holder.priere = convertView.findViewById(R.id.priere);
            holder.from = convertView.findViewById(R.id.from);
            holder.to = convertView.findViewById(R.id.to);
            holder.spinner = convertView.findViewById(R.id.type_spinner);
            convertView.setTag(holder);
        }

        Priere priere = priereList.get(position);
        // A null entry is shown as a default Priere, but that object exists only for this call and
        // is not written back to the list.
        if (priere == null) priere = new Priere();

        // The spinner is rebuilt on every bind because a recycled row still carries the selection
        // and listener of the Priere it showed before.
        populateSpinner(holder.spinner, priere, façade);
        
        holder.priere.setText(priere.getTypePiere().toString());
        holder.from.setText(Facade.getHeureMinutes(priere.getBegin()));
        holder.to.setText(Facade.getHeureMinutes(priere.getEnd()));


        // Listeners are reset for the same reason; otherwise tapping a recycled row's buttons
        // would edit the earlier Priere.
        handleclick(holder, priere);
        return convertView;
    }

    private void handleclick(final Holder holder, final Priere priere) {
        holder.from.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {

                // The "from" or "to" string tells displayDialog which end of the interval the
                // chosen time belongs to.
                MainActivity.displayDialog(context, priere, holder.from, "from", façade);
            }
        });


        holder.to.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                MainActivity.displayDialog(context, priere, holder.to, "to", façade);
            }
        });

    }

    private void handletimepicker(TimePicker timePicker, final Button b, final Priere priere, final String type) {
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                b.setText(hourOfDay + ":" + minute);
                if(type.equals("to")){
                    priere.getEnd().setHeure(hourOfDay);
                    priere.getEnd().setMinute(minute);
                }
                else {
                    priere.getBegin().setHeure(hourOfDay);
                    priere.getBegin().setMinute(minute);
                }

            }
        });
    }



    private void populateSpinner(Spinner spinner, final Priere priere, final Facade façade) {
        String[] ringtons = context.getResources().getStringArray(R.array.spinner);



        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item,ringtons);
        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_list_item_checked);
        spinner.setAdapter(dataAdapter);



        // VIBRATE opens the spinner on row 1, RINGING on row 2, anything else on row 0.
        int position = Utils.getpos(priere);
        spinner.setSelection(position);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The row index goes back through getWithPos as an EnumRingtone ordinal, then the
                // whole Priere is persisted.
                priere.setRingtone(Utils.getWithPos(position));
                façade.putPrayer(priere);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    private class Holder {
        private TextView priere;
        private Button from, to;
        private Spinner spinner;

    }

}
