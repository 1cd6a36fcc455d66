/*
 * Sends an ad's third-party tracking URLs for one event type. Each public track method tags the
 * URL list with its event name and passes it to sendTrackUrls. sendTrackUrls prefers the
 * TrackUrlSender registered on the ExcitingVideoManager singleton and falls back to
 * TrackRequestManager when none is registered.
 */
package com.ss.android.excitingvideo.track;

import com.ss.android.excitingvideo.model.AdModel2;
import com.ss.android.excitingvideo.request.TrackRequestManager;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;
import com.ss.android.excitingvideo.util.ExcitingLogger;

import java.util.List;

public class AdTrackReporter {

    public static void trackShow(AdModel2 adModel, List<String> urls) {
        sendTrackUrls(adModel, urls, "show");
    }

    public static void trackClick(AdModel2 adModel, List<String> urls) {
        sendTrackUrls(adModel, urls, "click");
    }

    public static void trackPlay(AdModel2 adModel, List<String> urls) {
        sendTrackUrls(adModel, urls, "play");
    }

    public static void trackPlayOver(AdModel2 adModel, List<String> urls) {
        sendTrackUrls(adModel, urls, "play_over");
    }

    public static void trackPlayValid(AdModel2 adModel, List<String> urls) {
        sendTrackUrls(adModel, urls, "play_valid");
    }

    private static void sendTrackUrls(AdModel2 adModel, List<String> urls, String eventType) {
        // A null model, a null list or an empty list is a silent no-op, so callers need not check
        // these themselves.
        if (adModel == null || urls == null || urls.isEmpty()) {
            return;
        }
        // The sender is looked up again on every call, so a sender registered later applies to the
        // next report.
        TrackUrlSender engine = ExcitingVideoManager.getInstance().getTrackUrlSender();
        if (engine != null) {
            // Only a registered sender receives the ad id, log extra and event type; the fallback
            // branch passes just the bare URL list.
            TrackReportInfo reportInfo = new TrackReportInfo.Builder().setAdId(adModel.getId())
                    .setLogExtra(adModel.getLogExtra()).setUrls(urls).setEventType(eventType).build();
            ExcitingLogger.debug(reportInfo.toString());
            engine.send(reportInfo);
        } else {
            ExcitingLogger.debug("send track url using default okHttp");
            TrackRequestManager.getInstance().sendTrackUrls(urls);
        }
    }
}
