package com.syrozo.ringtonemanager;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric is the host here. Does the launcher's part, opening MainActivity with the
 * app's own manifest, Application and resources, and prints a line per row of the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.priere)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.from)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.to)).getText() + "  "
                    + ((Spinner) row.findViewById(R.id.type_spinner)).getSelectedItem());
        }
    }
}
