/*
 * Each press of the button appends a new EditText, TimePicker and DatePicker to the screen's
 * LinearLayout. The added views keep piling up, so n presses leave 3n views, and nothing here
 * reads their values.
 */
package com.syrozo.ringtonemanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

public class AlarmPreferences extends AppCompatActivity {

    LinearLayout layout ;
    Button bt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_preferences);
        layout = findViewById(R.id.layout);
        bt = findViewById(R.id.bt);

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One params object is shared by all three views: each takes the full width and
                // wraps its height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                EditText editText = new EditText(AlarmPreferences.this);
                editText.setLayoutParams(params);
                layout.addView(editText);



                TimePicker timePicker = new TimePicker(AlarmPreferences.this);
                timePicker.setLayoutParams(params);

                DatePicker datePicker = new DatePicker(AlarmPreferences.this);
                datePicker.setLayoutParams(params);

                layout.addView(timePicker);
                layout.addView(datePicker);


            }
        });
    }
}
