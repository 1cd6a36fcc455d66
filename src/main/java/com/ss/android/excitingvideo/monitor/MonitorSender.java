package com.ss.android.excitingvideo.monitor;

/**
 * Host sender of monitor events; set through the manager.
 */
public interface MonitorSender {
}
