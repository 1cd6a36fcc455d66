package com.evsaria.android.plugin;

import android.app.PendingIntent;

/** The state of one business plugin's download and install, as the plugin listeners get it. */
public interface IPluginStateProxy {
    long getDownloadTime();

    String getPackageName();

    int getStatus();

    int getVersionCode();

    long getTotalBytesToDownload();

    long getBytesDownloaded();

    int getErrorCode();

    PendingIntent getResolutionIntent();

    Exception getException();
}
