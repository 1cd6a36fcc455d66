package com.evsaria.android.superb.m_ad.util;

/** Whether an ad's form dialog is showing. */
public class AdFormStatus {
    private static volatile boolean formShowing;

    public static void setFormShowing(boolean showing) {
        formShowing = showing;
    }

    public static boolean isFormShowing() {
        return formShowing;
    }
}
