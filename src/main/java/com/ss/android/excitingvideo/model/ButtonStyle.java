/*
 * Read-only view of the click settings of a download button, made by its Builder. build() does not
 * copy anything: the style keeps the builder itself, and each getter reads the builder's field
 * when called. Setting values on the builder after build() therefore changes styles already built,
 * and styles built from one builder share every value. Unset strings and JSON objects read as
 * null, and unset switches read as false.
 */
package com.ss.android.excitingvideo.model;

import org.json.JSONObject;

/**
 * How the download button of an ad reports its clicks: event tags, labels and switches.
 */
public class ButtonStyle {
    /**
     * Kept by reference; every getter below reads through it.
     */
    private final Builder b;

    private ButtonStyle(Builder b) {
        this.b = b;
    }

    public String getClickButtonTag() {
        return b.clickButtonTag;
    }

    public String getClickItemTag() {
        return b.clickItemTag;
    }

    public String getClickLabel() {
        return b.clickLabel;
    }

    // Labels of the download's later clicks; none is set by the pages.
    public String getClickStartLabel() {
        return b.clickStartLabel;
    }

    public String getClickPauseLabel() {
        return b.clickPauseLabel;
    }

    public String getClickContinueLabel() {
        return b.clickContinueLabel;
    }

    public String getClickInstallLabel() {
        return b.clickInstallLabel;
    }

    public String getRefer() {
        return b.refer;
    }

    public String getQuickAppEventTag() {
        return b.quickAppEventTag;
    }

    /**
     * The switches all default to false, so an event kind is on only after its setter was called
     * with true.
     */
    public boolean isEnableClickEvent() {
        return b.enableClickEvent;
    }

    public boolean isEnableCompletedEvent() {
        return b.enableCompletedEvent;
    }

    public boolean isEnableNoChargeClickEvent() {
        return b.enableNoChargeClickEvent;
    }

    public boolean isEnableV3Event() {
        return b.enableV3Event;
    }

    public boolean isEnableExtraEvent() {
        return b.enableExtraEvent;
    }

    public boolean isButton() {
        return b.isButton;
    }

    public JSONObject getExtraValue() {
        return b.extraValue;
    }

    public JSONObject getExtraJson() {
        return b.extraJson;
    }

    /**
     * Returned exactly as the builder received it; its type is not checked here.
     */
    public Object getExtraEventObject() {
        return b.extraEventObject;
    }

    public static class Builder {
        private String clickButtonTag;
        private String clickItemTag;
        private String clickLabel;
        private String refer;
        private String clickStartLabel;
        private String clickPauseLabel;
        private String clickContinueLabel;
        private String clickInstallLabel;
        private String quickAppEventTag;
        private boolean enableClickEvent;
        private boolean enableCompletedEvent;
        private boolean enableNoChargeClickEvent;
        private boolean enableV3Event;
        private boolean enableExtraEvent;
        private boolean isButton;
        private JSONObject extraValue;
        private JSONObject extraJson;
        private Object extraEventObject;

        /**
         * Each setter returns the same builder for chaining and may be called any number of times;
         * the last value set wins.
         */
        public Builder setClickButtonTag(String v) {
            clickButtonTag = v;
            return this;
        }

        public Builder setClickItemTag(String v) {
            clickItemTag = v;
            return this;
        }

        public Builder setClickLabel(String v) {
            clickLabel = v;
            return this;
        }

        public Builder setRefer(String v) {
            refer = v;
            return this;
        }

        public Builder setQuickAppEventTag(String v) {
            quickAppEventTag = v;
            return this;
        }

        public Builder setIsEnableClickEvent(boolean v) {
            enableClickEvent = v;
            return this;
        }

        public Builder setIsEnableCompletedEvent(boolean v) {
            enableCompletedEvent = v;
            return this;
        }

        public Builder setIsEnableNoChargeClickEvent(boolean v) {
            enableNoChargeClickEvent = v;
            return this;
        }

        public Builder setIsEnableV3Event(boolean v) {
            enableV3Event = v;
            return this;
        }

        public Builder setIsEnableExtraEvent(boolean v) {
            enableExtraEvent = v;
            return this;
        }

        public Builder setIsButton(boolean v) {
            isButton = v;
            return this;
        }

        public Builder setExtraValue(JSONObject v) {
            extraValue = v;
            return this;
        }

        public Builder setExtraJson(JSONObject v) {
            extraJson = v;
            return this;
        }

        public Builder setExtraEventObject(Object v) {
            extraEventObject = v;
            return this;
        }

        /**
         * Passes this builder itself into the style, so two build calls yield two styles that
         * share state.
         */
        public ButtonStyle build() {
            return new ButtonStyle(this);
        }
    }
}
