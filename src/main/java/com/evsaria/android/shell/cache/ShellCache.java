package com.evsaria.android.shell.cache;

/** Values the shell keeps for the process' lifetime. */
public class ShellCache {
    /** The game center's version value; 0 until it is looked up. */
    public static int gameVersion;
}
