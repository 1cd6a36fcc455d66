/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api;

public interface IMonitorReporter {
    void setLoadTemplateStartTime(long time);

    void loadTemplateSuccess(long adId, String logExtra, int source, boolean fromCache, String url);

    void loadTemplateFailed(long adId, String logExtra, boolean fromCache, String msg);

    void setRenderViewStartTime(long time);

    void renderViewSuccess(long adId, String logExtra);

    void renderViewFailed(long adId, String logExtra, String msg);

    void lynxFirstLoadMetric(long adId, String logExtra, String report);

    void lynxUpdateMetric(long adId, String logExtra, String report);

    void showFirstScreen(long adId, String logExtra);

    void runtimeReady(long adId, String logExtra);

    void runtimeError(long adId, String logExtra, String msg);
}
