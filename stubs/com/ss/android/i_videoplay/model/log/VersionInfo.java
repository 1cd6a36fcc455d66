package com.ss.android.i_videoplay.model.log;

/** Stand-in for the player API's log model: player and engine versions. */
public class VersionInfo {
    private String playerVersion;
    private String engineVersion;

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }
}
