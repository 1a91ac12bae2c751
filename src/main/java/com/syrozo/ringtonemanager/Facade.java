/*
 * Gives a single entry point for prayer times. It caches one Priere per EnumPriere in listePriere,
 * stores them through HandleShared and schedules them through MyAlarmManager. getInstance builds
 * the object once; later calls return it and ignore their context. The constructor seeds the cache
 * through insertPriere. Each prayer has two alarm request codes, id*10 for begin and id*10+1 for
 * end. For example, id 3 gives 30 and 31, so the codes of different prayers never collide.
 */
package com.syrozo.ringtonemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Facade {
 private static Facade façade;
 private Context context;
 private HashMap<EnumPriere ,Priere>  listePriere;
 private HandleShared handleShared;


    /**
     * Lazy creation with no locking. MainActivity passes the application context, so the singleton
     * does not keep an activity alive.
     */
    public static Facade getInstance(Context context) {
        if (façade == null)
            façade = new Facade(context);
        return façade;
    }


    public Facade(Context context) {
        this.context = context;
        listePriere = new HashMap<>();
        handleShared = new HandleShared(context);
        insertPriere();
    }

 /**
  * Reschedules the begin and end alarms of every enum value from the cache.
  */
 public void restartAlarm() {
     for (int i = 0; i <EnumPriere.values().length ; i++) {
         updateAlarm(listePriere.get(EnumPriere.values()[i]));
     }
 }
    /**
     * Writes the prayer to storage first, then replaces the cached entry and reschedules both of
     * its alarms.
     */
    public void putPrayer(Priere priere) {

        handleShared.putValue(priere);
        listePriere.put(priere.getTypePiere(),priere);
        updateAlarm(priere);
    }

    public void updateAlarm(Priere priere) {
        MyAlarmManager.initialyzePrayerAlarm(context,priere,"begin",Utils.getIdPriere(priere) * 10);
        MyAlarmManager.initialyzePrayerAlarm(context,priere,"end",Utils.getIdPriere(priere) * 10 + 1);
    }

    /**
     * Cancels with the same action names and request codes that updateAlarm used, so the matching
     * pending alarms are cancelled.
     */
    public void clearAlarm() {
        for (int i = 0; i <EnumPriere.values().length ; i++) {
            Priere priere = listePriere.get(EnumPriere.values()[i]);
            MyAlarmManager.cancelAlarm(context,priere,"begin", Utils.getIdPriere(priere)* 10);
            MyAlarmManager.cancelAlarm(context,priere,"end", Utils.getIdPriere(priere)*10 + 1);
        }
    }

    /**
     * Changes and stores only the begin time, and schedules nothing; the alarms change only after
     * a later updateAlarm call.
     */
    public void setPriereMoment(EnumPriere key, Moment moment ){
        listePriere.get(key).setBegin(moment);
        handleShared.putValue(listePriere.get(key));

    }

    /* **************
     *   PRIVATE METHOD
     ****************
     */

    private void insertPriere() {
        EnumPriere[] priers = EnumPriere.values();

        // An empty file means a first run, so a default Priere is made for each enum value and
        // written. Otherwise the stored map replaces the cache, and an enum with no stored entry
        // maps to null.
        if (handleShared.isSharedEmpty()) {
            for (int i = 0; i < priers.length ; i++) {
                EnumPriere tmp = priers[i];
                listePriere.put(tmp,new Priere(tmp));
            }
            handleShared.putValues(listePriere);
        } else {
            listePriere =  handleShared.getValues();
        }

    }

    public static String getHeureMinutes(Moment m) {
        return m.getHeure() + ":" + m.getMinute();
    }


    public List<Priere> getlistpriere()
    {
        // A new list of the cached objects, in HashMap order rather than enum order.
        return new ArrayList<>(listePriere.values());
    }

    public void delegateIsChecked() {
        handleShared.ischecked();
    }

 public void delegatePuteDateItem() {
     handleShared.putDateItemCliecked();
 }
}
