/*
 * Asks the host to show a dialog for an action and UI type, with results reported through
 * DialogResult.
 */
package com.ss.android.excitingvideo.sdk;

import android.app.AlertDialog;

public interface DialogCallback {

    void show(int actionType, String uiType, AlertDialog customDialog, DialogResult dialogResult);
}
