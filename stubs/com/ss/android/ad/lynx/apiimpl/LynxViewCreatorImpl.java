/*
 * Stand-in for the Lynx ad SDK's view creator (com.ss.android.ad.lynx.apiimpl, the host's Lynx
 * renderer, not served by any registry). It runs no template: the page is a plain view that holds
 * the template, the ad data, the page's bridge and the video service a template's <video> would
 * use, and keeps the global events the app sends it. It is ready as soon as it is created.
 */
package com.ss.android.ad.lynx.apiimpl;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.ss.android.ad.lynx.api.ILynxEventListener;
import com.ss.android.ad.lynx.api.ILynxVideoInitServiceCreator;
import com.ss.android.ad.lynx.api.ILynxViewCreateStatusListener;
import com.ss.android.ad.lynx.api.ILynxViewCreator;
import com.ss.android.ad.lynx.api.model.AdJs2NativeParams;
import com.ss.android.ad.lynx.api.model.LynxRootViewModel;
import com.ss.android.ad.lynx.api.model.TemplateDataInfo;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LynxViewCreatorImpl implements ILynxViewCreator {
    @Override
    public void createView(Activity activity, TemplateDataInfo templateDataInfo, String adData,
                           AdJs2NativeParams params, ILynxViewCreateStatusListener statusListener,
                           ILynxVideoInitServiceCreator videoInitServiceCreator, Object reporter) {
        PageView page = new PageView(activity, templateDataInfo.getTemplateData(), adData, params,
                videoInitServiceCreator);
        params.setLynxView(page);
        statusListener.onSuccess(new LynxRootViewModel(page, page));
        statusListener.onFirstScreen();
        statusListener.onRuntimeReady();
    }

    /** The rendered page. */
    public static class PageView extends FrameLayout implements ILynxEventListener {
        public final byte[] template;
        public final String adData;
        public final AdJs2NativeParams params;
        public final ILynxVideoInitServiceCreator video;
        /** The global events received, as name followed by their sorted parameters. */
        public final List<String> events = new CopyOnWriteArrayList<>();

        PageView(Context context, byte[] template, String adData, AdJs2NativeParams params,
                 ILynxVideoInitServiceCreator video) {
            super(context);
            this.template = template;
            this.adData = adData;
            this.params = params;
            this.video = video;
        }

        @Override
        public void sendGlobalEvent(String name, Map<String, String> params) {
            events.add(name + (params == null ? "" : new TreeMap<>(params)));
        }
    }
}
