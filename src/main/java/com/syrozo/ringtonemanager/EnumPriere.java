/*
 * Five keys that index the Priere records in Faue7ade and HandleShared.
 */
package com.syrozo.ringtonemanager;

public enum  EnumPriere{
    Fajr,Dhur,Asr,Magh,Isha
}
