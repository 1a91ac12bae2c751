/*
 * Shared constants and static helpers: key names, prayer ids, conversions between ringtone names,
 * spinner positions and EnumRingtone, random ids and strings, Gson conversion of Priere, and a
 * network check. One Gson instance is created on first use and then shared by both conversion
 * methods.
 */
package com.syrozo.ringtonemanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Utils {

    public static final String ID = "id";
    public static final String PRIERE = "priere";
    public static  final String TYPE = "type";
    public static  final String BEGIN = "begin";
    public static  final String END = "end";

    public static final int ID_FADJR = 0 ;
    public static final int ID_DHUR = 1 ;
    public static final int ID_ASR = 2 ;
    public static final int ID_MAGH = 3 ;
    public static final int ID_ISHA = 4 ;
    public static final int ID_DJOUM = 5 ;


    /**
     * The five daily prayer types map to ids 0 to 4; any other type returns ID_FADJR - 1, that is
     * -1, and ID_DJOUM is never returned here.
     */
    public static int getIdPriere(Priere priere){
        switch (priere.getTypePiere()){
            case Fajr: return ID_FADJR ;
            case Dhur: return ID_DHUR  ;
            case Asr: return ID_ASR ;
            case Magh: return ID_MAGH ;
            case Isha: return ID_ISHA ;
            default: return ID_FADJR - 1 ;

        }
    }


    /**
     * French and English names are both accepted; any other string maps to VIBRERSONNER, and a
     * null string throws NullPointerException in the switch.
     */
    public static  EnumRingtone getEnumingtone(String s) {
        switch (s){
            case "SONNERIE" : return EnumRingtone.valueOf("RINGING");
            case "VIBREUR" : return EnumRingtone.valueOf("VIBRATE");
            case "MUTE" : return EnumRingtone.valueOf("MUTE");
            case "RINGING" : return EnumRingtone.valueOf("RINGING");
            case "VIBRATE" : return EnumRingtone.valueOf("VIBRATE");
            default: return EnumRingtone.valueOf("VIBRERSONNER");
        }

    }




    /**
     * The position is used directly as an ordinal, so it must lie between 0 and values().length -
     * 1 or ArrayIndexOutOfBoundsException is thrown.
     */
    public static EnumRingtone getWithPos(int position) {
        return EnumRingtone.values()[position];
    }

    /**
     * The inverse direction for the spinner: VIBRATE gives 1, RINGING gives 2, and MUTE or any
     * other constant gives 0.
     */
    public static int getpos(Priere priere) {
        int p = 0 ;
        switch (priere.getRingtone()){
            case VIBRATE: p = 1 ; break;
            case RINGING : p = 2 ; break;
        }
        return p ;

    }

    public static int hstart = -1, hend = -1, mstart = -1, mend = -1;


    /**
     * Ranges from 123456 (all draws zero) to 127953; results are not checked for uniqueness, so
     * two calls can return the same id.
     */
    public static int getIdSimpleAlarm(){
        return new Random().nextInt(500)+123456 + new Random().nextInt(2500) + new Random().nextInt(1500);

    }


    private static Gson gson ;
    public static String getPriereString(Priere priere){
        // serializeNulls writes null fields as JSON null instead of leaving them out.
        if(gson == null) gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(priere);
    }

    public static Priere getPriereFromGson(String s){
        if(gson == null) gson = new GsonBuilder().serializeNulls().create();
        // Malformed JSON makes Gson throw JsonSyntaxException.
        return gson.fromJson(s , Priere.class);
    }


    public static boolean isConnect(MainActivity activity) {

        ConnectivityManager cm =(ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 21 each Network is inspected through getAllNetworks; older releases use
        // getAllNetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = cm.getAllNetworks();
            for (Network item : networks) {
                NetworkInfo networkInfo = cm.getNetworkInfo(item);
                // Only Wi-Fi or mobile links count, and they must be both connected and available;
                // the first match returns true and later networks are skipped.
                if ((networkInfo.getTypeName().equalsIgnoreCase("WIFI")
                        || networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) && networkInfo.isConnected()
                        && networkInfo.isAvailable()) {
                    Log.d("Network",
                            "NETWORKNAME: " + networkInfo.getTypeName());
                    return true;
                }
            }
        } else if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo item : info) {
                    if ((item.getTypeName().equalsIgnoreCase("WIFI")
                            || item.getTypeName().equalsIgnoreCase("MOBILE")) && item.isConnected()
                            && item.isAvailable()) {
                        Log.d("Network", "NETWORKNAME: " + item.getTypeName());
                        return true;
                    }
                }
            }
        }
        // Reached when no network qualifies, including when the system reports none.
        return false ;
    }


    // Always yields the generic placeholder MAC address
    public static String getMacAddress() {
        return "02:00:00:00:00:00";
    }

    /**
     * Each of the len characters is picked by SecureRandom from 62 digits and ASCII letters; len 0
     * gives a zero-length result, and a negative len makes the StringBuilder throw
     * NegativeArraySizeException.
     */
    static String randomString(int len)
    {
        final String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        SecureRandom rnd = new SecureRandom();

        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        return sb.toString();
    }


    private static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    String hex = Integer.toHexString(b & 0xFF);
                    if (hex.length() == 1) {
                        hex = "0".concat(hex);
                    }
                    res1.append(hex.concat(":"));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }

}
