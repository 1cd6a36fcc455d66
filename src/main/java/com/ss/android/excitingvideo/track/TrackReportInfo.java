/*
 * An immutable value, built through the nested Builder, that carries one ad's id, log extra, event
 * type and tracking urls to a TrackUrlSender. If never set, adId is 0 and the other fields are
 * null.
 */
package com.ss.android.excitingvideo.track;

import java.util.List;

/**
 * One batch of tracking urls of an ad event.
 */
public class TrackReportInfo {
    private final long adId;
    private final String logExtra;
    private final List<String> urls;
    private final String eventType;

    private TrackReportInfo(Builder b) {
        adId = b.adId;
        logExtra = b.logExtra;
        // The list is kept by reference, so changes the caller makes to its list after build show
        // up here.
        urls = b.urls;
        eventType = b.eventType;
    }

    public long getAdId() {
        return adId;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getEventType() {
        return eventType;
    }

    @Override
    public String toString() {
        // Leaves out logExtra.
        return "TrackReportInfo{adId=" + adId + ", eventType=" + eventType + ", urls=" + urls + "}";
    }

    /**
     * Each setter returns the builder for chaining. build snapshots the scalar fields but shares
     * the url list.
     */
    public static class Builder {
        private long adId;
        private String logExtra;
        private List<String> urls;
        private String eventType;

        public Builder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public Builder setUrls(List<String> urls) {
            this.urls = urls;
            return this;
        }

        public Builder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public TrackReportInfo build() {
            return new TrackReportInfo(this);
        }
    }
}
