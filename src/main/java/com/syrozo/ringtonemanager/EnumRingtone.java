/*
 * Ringer choices that AlarmService maps to AudioManager ringer modes.
 */
package com.syrozo.ringtonemanager;

public enum  EnumRingtone {
     MUTE,VIBRATE,RINGING
}
