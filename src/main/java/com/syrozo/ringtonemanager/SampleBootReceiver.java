package com.syrozo.ringtonemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarms do not survive a reboot: on BOOT_COMPLETED every prayer's alarms are scheduled again.
 */
public class SampleBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Facade.getInstance(context.getApplicationContext()).restartAlarm();
        }
    }
}
