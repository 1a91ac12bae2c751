package com.syrozo.ringtonemanager;

import java.io.Serializable;

/**
 * An hour and a minute of the day, the begin or end of a prayer or of a SimpleAlarm.
 */
public class Moment implements Serializable {
    private int heure, minute;

    public Moment() {
    }

    public Moment(int heure, int minute) {
        this.heure = heure;
        this.minute = minute;
    }

    public int getHeure() {
        return heure;
    }

    public void setHeure(int heure) {
        this.heure = heure;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Moment && heure == ((Moment) o).heure && minute == ((Moment) o).minute;
    }

    @Override
    public int hashCode() {
        return heure * 60 + minute;
    }

    @Override
    public String toString() {
        return Facade.getHeureMinutes(this);
    }
}
