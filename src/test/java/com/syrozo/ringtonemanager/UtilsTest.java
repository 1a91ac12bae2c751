/*
 * Plain JUnit checks with no Android runtime: a prayer's id equals its enum ordinal, and spinner
 * positions map to ringtones and back.
 */
package com.syrozo.ringtonemanager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void eachPrayerHasItsOwnIdSoItsAlarmRequestCodesDiffer() {
        for (EnumPriere type : EnumPriere.values()) {
            assertEquals(type.ordinal(), Utils.getIdPriere(new Priere(type)));
        }
    }

    @Test
    public void spinnerPositionAndRingtoneRoundTrip() {
        Priere priere = new Priere();
        // Covers every position from 0 to the number of ringtones minus one.
        for (int position = 0; position < EnumRingtone.values().length; position++) {
            priere.setRingtone(Utils.getWithPos(position));
            assertEquals(position, Utils.getpos(priere));
        }
    }
}
