/*
 * Holds one prayer's kind, its begin and end times as Moment objects and its ringtone mode; it is
 * Serializable and Utils also turns it to and from JSON. The no-argument constructor gives a Fajr
 * prayer with RINGING whose begin and end both read the current hour and minute. The other
 * constructors build on it or take every field as given.
 */
package com.syrozo.ringtonemanager;

import java.io.Serializable;
import java.util.Calendar;

public class Priere implements Serializable {
    private EnumPriere typePiere;
    private Moment begin, end;
    private EnumRingtone ringtone;


    /**
     * begin and end are two separate Moment objects, so editing one in place leaves the other
     * alone.
     */
    public Priere() {
        typePiere = EnumPriere.Fajr;
        ringtone = EnumRingtone.RINGING;
        Calendar calendar = Calendar.getInstance();
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        begin = new Moment(h, m);
        end = new Moment(h, m);

    }

    public Priere(EnumPriere type) {
        this();
        setTypePiere(type);
    }

    /**
     * Stores the Moment references that are passed in, so a later setHeure on getBegin() also
     * changes the caller's Moment.
     */
    public Priere(EnumPriere typePiere, Moment begin, Moment end, EnumRingtone ringtone) {
        this.typePiere = typePiere;
        this.begin = begin;
        this.end = end;
        this.ringtone = ringtone;
    }


    EnumPriere getTypePiere() {
        return typePiere;
    }

    public Moment getBegin() {
        return begin;
    }

    public Moment getEnd() {
        return end;
    }

    public EnumRingtone getRingtone() {
        return ringtone;
    }


    public void setTypePiere(EnumPriere typePiere) {
        this.typePiere = typePiere;
    }

    void setBegin(Moment begin) {
        this.begin = begin;
    }

    void setEnd(Moment end) {
        this.end = end;
    }

    void setRingtone(EnumRingtone ringtone) {
        this.ringtone = ringtone;
    }


}
