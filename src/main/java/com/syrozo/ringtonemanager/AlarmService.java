/*
 * Sets the phone's ringer mode for one alarm delivery, then stops. onStartCommand rebuilds the
 * Priere from the JSON extra "priere" and passes it, with the "type" extra, to handleAudioMAnager.
 * An "end" delivery restores normal ringing. Any other type maps the record's EnumRingtone to a
 * ringer mode, with vibrate as the fallback.
 */
package com.syrozo.ringtonemanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class AlarmService extends Service {


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      String priereJson =   intent.getStringExtra("priere");
      String type = intent.getStringExtra("type");
      intent.getIntExtra("id",-1);
      Priere priere = Utils.getPriereFromGson(priereJson);
      handleAudioMAnager(priere,   type);
      // The work finishes synchronously, so the service stops itself for this start id at once;
      // stopSelfResult leaves it running if a newer start has arrived.
      stopSelfResult(startId);
      return Service.START_REDELIVER_INTENT;
    }

    private void  handleAudioMAnager(Priere priere, String val) {

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        EnumRingtone enumRingtone = priere.getRingtone();


        if (val.equals("end")) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } else {
            switch (enumRingtone) {
                case RINGING:
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    break;
                case VIBRATE:
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    break;
                case MUTE:
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    break;
                default:
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            }
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no binder.
        return null;
    }
}
