/*
 * Stores each Priere as Gson JSON in the "PRIERES" preferences file, keyed by its EnumPriere name.
 * It also logs events to Firebase Realtime Database under a child named by Utils.getMacAddress().
 * The put methods serialise and the get methods parse back; a key that is missing reads as null.
 * ischecked writes a "Bien Installer" entry only until an "OK" flag is set in the "id" file, while
 * putDateItemCliecked writes "Clic sur Icone" on every call. Both events are keyed by "
 * day:month:year (hour:minute )", so two events of the same kind in one minute share a key and the
 * later overwrites the earlier.
 */
package com.syrozo.ringtonemanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class HandleShared {
    public  static final  String prieres  ="PRIERES";

    private SharedPreferences sharedPreferences;
    private Context context;
    private Gson gson;
    private final FirebaseDatabase database;
    private final DatabaseReference myRef;
    private final  String macAd ;





    public HandleShared(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(prieres, Context.MODE_MULTI_PROCESS);

        gson  = new GsonBuilder().serializeNulls().create();


        macAd = Utils.getMacAddress();
        this.database = FirebaseDatabase.getInstance();
        // Every event is written below this per-device node.
        this.myRef = database.getReference().child(macAd);
    }

    public void ischecked() {

        SharedPreferences preferences = context.getSharedPreferences("id",Context.MODE_PRIVATE);
        // Once the flag is true, every later call returns here without logging again.
        if (preferences.contains("OK") && preferences.getBoolean("OK",false)) {
            return ;
        }
        preferences.edit().putBoolean("OK",true).apply();
        preferences.edit().putString("adresse",macAd).apply();

        Calendar cacl = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1: day 3 of January at 9:05 gives " 3:1:YYYY (9:5 )".
        String date = " "+cacl.get(Calendar.DAY_OF_MONTH)+":"+(cacl.get(Calendar.MONTH)+1)+":"+cacl.get(Calendar.YEAR) + " ("+cacl.get(Calendar.HOUR_OF_DAY)+":"+cacl.get(Calendar.MINUTE)+" )" ;
        myRef.child(date).setValue("Bien Installer");
        preferences.edit().putString("date",date).apply();

    }

    /**
     * True only when nothing at all is stored. Facade uses it to decide whether to seed
     * defaults.
     */
    public boolean isSharedEmpty() {
        return sharedPreferences.getAll().isEmpty();
    }

    // put


    public void putValues(HashMap<EnumPriere,Priere> hashMap) {

      // Loops over the enum rather than the map. A missing map entry makes Gson write the string
      // "null", which getValue later parses back to null.
      for (int i = 0 ; i<EnumPriere.values().length ;i++) {

          EnumPriere tmp = EnumPriere.values()[i];
          Priere priere = hashMap.get(tmp);
          String jsonPriere = gson.toJson(priere);
          sharedPreferences.edit().putString(tmp.name(),jsonPriere).apply();

      }
    }

    public void putValue(Priere priere) {
        String json = gson.toJson(priere);
        sharedPreferences.edit().putString(priere.getTypePiere().name(),json).apply();
    }


    /**
     * contains() is checked first, so a key that was never written returns null without parsing.
     */
    public Priere getValue(EnumPriere key) {
        if (!sharedPreferences.contains(key.name())) {
            return null;
        }
        String json =sharedPreferences.getString(key.name(),null);
        return gson.fromJson(json,Priere.class);
    }


    /**
     * One entry per enum value in declaration order, with null for keys never stored.
     */
    public List<Priere> getVaues() {
        List<Priere> priereList = new ArrayList<>();

        EnumPriere[] key = EnumPriere.values();
        for (int i = 0; i < key.length ; i++) {
            priereList.add(getValue(key[i]));
        }
        return priereList;
    }




    public HashMap<EnumPriere,Priere> getValues() {

        HashMap<EnumPriere, Priere> my =new HashMap<>();

        EnumPriere[] key = EnumPriere.values();
        for (int i = 0; i < key.length ; i++) {
            my.put(key[i], getValue(key[i]));
        }

        return my;

    }

     /**
      * Unlike ischecked this has no flag, so each call writes an entry, and calls within the same
      * minute share one key.
      */
     public void putDateItemCliecked() {
        Calendar cacl = Calendar.getInstance();
        String date = " "+cacl.get(Calendar.DAY_OF_MONTH)+":"+(cacl.get(Calendar.MONTH)+1)+":"+cacl.get(Calendar.YEAR) + " ("+cacl.get(Calendar.HOUR_OF_DAY)+":"+cacl.get(Calendar.MINUTE)+" )" ;
        myRef.child(date).setValue("Clic sur Icone");
    }
}
