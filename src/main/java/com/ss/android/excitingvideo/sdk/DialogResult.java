/*
 * Receives a dialog's outcomes: back and feedback interception with elapsed duration and reward
 * validity, dismissal with the dialog, and plain back presses.
 */
package com.ss.android.excitingvideo.sdk;

import android.content.DialogInterface;

public interface DialogResult {
    boolean onBackInterceptor(long duration, boolean isRewardValid);

    void onDismissListener(long duration, boolean isRewardValid, DialogInterface dialog);

    void onFeedbackInterceptor(long duration, boolean isRewardValid);

    void onBackPress();
}
