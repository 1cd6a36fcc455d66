/*
 * Forwards page events and download-style events to a Lynx event listener as named global events
 * with string-valued parameter maps. The outer bridge sends "show", "showOver" and "backPress".
 * The nested DownloadEventBridge implements AdInteractionListener and turns each ad callback into
 * one "androidDownloadApp" event, whose status field depends on which callback fired. Every send
 * is skipped when the listener field is null. Nothing is kept between calls, so each callback
 * builds a fresh map.
 */
package com.ss.android.excitingvideo.dynamicad.bridge;

import androidx.annotation.NonNull;

import com.ss.android.ad.lynx.api.ILynxEventListener;
import com.ss.android.excitingvideo.AdInteractionListener;
import com.ss.android.excitingvideo.model.AdEventModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LynxEventBridge {
    private ILynxEventListener listener;

    public LynxEventBridge(@NonNull ILynxEventListener listener){
        this.listener = listener;
    }
    /**
     * Sends "show" with an empty but non-null parameter map, unlike sendBackPressEvent, which
     * passes null.
     */
    public void sendShowEvent(JSONObject params) {
        Map<String, String> eventParams = new HashMap<>();
        if (listener != null) {
            listener.sendGlobalEvent("show", eventParams);
        }
    }

    public void sendShowOverEvent(JSONObject params) {
        Map<String, String> eventParams = new HashMap<>();
        if (listener != null) {
            listener.sendGlobalEvent("showOver", eventParams);
        }
    }

    public void sendBackPressEvent() {
        if (listener != null) {
            // Passes null rather than an empty map, so the receiving listener has to cope with a
            // missing parameter map.
            listener.sendGlobalEvent("backPress", null);
        }
    }

    /**
     * Maps each AdInteractionListener callback to a fixed download status string: play start gives
     * IDLE, play end START, show ACTIVE, click PAUSED, skip FINISHED, close FAILED and complete
     * INSTALLED.
     */
    public static class DownloadEventBridge implements AdInteractionListener {
        /**
         * Sent as the "position" entry of every event. It stays null with the one-argument
         * constructor, and HashMap keeps that null value in the map.
         */
        private String position;
        private ILynxEventListener listener;

        public DownloadEventBridge(@NonNull ILynxEventListener listener) {
            this.listener = listener;
        }

        public DownloadEventBridge(@NonNull ILynxEventListener listener,int pos) {
            this.listener = listener;
            // Converts the index to text by concatenation, so pos 3 gives "3".
            this.position = pos + "";
        }

        @Override
        public void onPlayStart() {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("status", "IDLE");
            // The two play callbacks receive no AdEventModel, so their byte counts are sent as the
            // literal "-1".
            eventParams.put("total_bytes", "-1");
            eventParams.put("current_bytes", "-1");
            eventParams.put("position", position);
            if (listener != null) {
                listener.sendGlobalEvent("androidDownloadApp", eventParams);
            }
        }

        @Override
        public void onPlayEnd() {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("status", "START");
            eventParams.put("total_bytes", "-1");
            eventParams.put("current_bytes", "-1");
            eventParams.put("position", position);
            if (listener != null) {
                listener.sendGlobalEvent("androidDownloadApp", eventParams);
            }
        }

        @Override
        public void onAdShow(AdEventModel model) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("status", "ACTIVE");
            // The model must be non-null because its getters are called directly. Both byte counts
            // become decimal strings through concatenation.
            eventParams.put("current_bytes", model.getCurrentBytes() + "");
            eventParams.put("total_bytes", model.getTotalBytes() + "");
            eventParams.put("position", position);
            if (listener != null) {
                listener.sendGlobalEvent("androidDownloadApp", eventParams);
            }
        }

        @Override
        public void onAdClick(AdEventModel model) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("status", "PAUSED");
            eventParams.put("current_bytes", model.getCurrentBytes() + "");
            eventParams.put("total_bytes", model.getTotalBytes() + "");
            eventParams.put("position", position);
            if (listener != null) {
                listener.sendGlobalEvent("androidDownloadApp", eventParams);
            }
        }

        @Override
        public void onAdSkip(AdEventModel model) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("status", "FINISHED");
            eventParams.put("current_bytes", model.getCurrentBytes() + "");
            eventParams.put("total_bytes", model.getTotalBytes() + "");
            eventParams.put("position", position);
            if (listener != null) {
                listener.sendGlobalEvent("androidDownloadApp", eventParams);
            }
        }

        @Override
        public void onAdClose(AdEventModel model) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("status", "FAILED");
            eventParams.put("current_bytes", model.getCurrentBytes() + "");
            eventParams.put("total_bytes", model.getTotalBytes() + "");
            eventParams.put("position", position);
            if (listener != null) {
                listener.sendGlobalEvent("androidDownloadApp", eventParams);
            }
        }

        @Override
        public void onAdComplete(AdEventModel model) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("status", "INSTALLED");
            eventParams.put("current_bytes", model.getCurrentBytes() + "");
            eventParams.put("total_bytes", model.getTotalBytes() + "");
            eventParams.put("position", position);
            if (listener != null) {
                listener.sendGlobalEvent("androidDownloadApp", eventParams);
            }
        }
    }
}
