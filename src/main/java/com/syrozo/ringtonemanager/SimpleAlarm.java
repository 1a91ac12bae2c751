/*
 * Holds one alarm: an int id, a start and end Moment, and the Jours it applies to. Equality and
 * hashing both use all four fields, so equal ids with different times are distinct alarms.
 */
package com.syrozo.ringtonemanager;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class SimpleAlarm {
    private int id;
    private Moment debut , fin ;
    private List<Jours> joursList ;

    public SimpleAlarm(int id, Moment debut, Moment fin, List<Jours> joursList) {
        this.id = id;
        this.debut = debut;
        this.fin = fin;
        this.joursList = joursList;
    }

    public SimpleAlarm() {
        // Three draws give an id from 123456 up to 127953 (123456 + 499 + 2499 + 1499).
        id = new Random().nextInt(500)+123456 + new Random().nextInt(2500) + new Random().nextInt(1500);
        debut = new Moment();
        fin = new Moment() ;
        // Arrays.asList returns a fixed-size list, so adding or removing days on this default
        // throws UnsupportedOperationException.
        joursList = Arrays.asList(Jours.values());
    }

    public Moment getDebut() {
        return debut;
    }

    public void setDebut(Moment debut) {
        this.debut = debut;
    }

    public Moment getFin() {
        return fin;
    }

    public void setFin(Moment fin) {
        this.fin = fin;
    }

    public List<Jours> getJoursList() {
        return joursList;
    }

    public void setJoursList(List<Jours> joursList) {
        this.joursList = joursList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleAlarm)) return false;
        // Objects.equals tolerates null Moments, but joursList must be non-null here, and
        // List.equals is order-sensitive, so the same days in another order differ.
        SimpleAlarm that = (SimpleAlarm) o;
        // Every field is compared by value.
        return this.id == that.getId()
                && Objects.equals(this.debut, that.getDebut())
                && Objects.equals(this.fin, that.getFin())
                && this.joursList.equals(that.getJoursList());



    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getDebut(), getFin(), getJoursList());
    }
}
