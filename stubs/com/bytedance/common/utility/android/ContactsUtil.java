package com.bytedance.common.utility.android;

import android.telephony.TelephonyManager;

/** Stand-in for the maker's contacts utility: the SIM's own number, "" when unknown. */
public class ContactsUtil {
    @SuppressWarnings("MissingPermission")
    public static String getLocalMobile(TelephonyManager telephonyManager) {
        if (telephonyManager == null) {
            return "";
        }
        try {
            String number = telephonyManager.getLine1Number();
            if (number == null) {
                return "";
            }
            return number.startsWith("+86") ? number.substring(3) : number;
        } catch (SecurityException e) {
            return "";
        }
    }
}
