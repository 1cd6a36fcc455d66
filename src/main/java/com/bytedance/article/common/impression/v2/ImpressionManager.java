/*
 * Produces impression items for a page and hooks them into the shared ImpressionHelper singleton.
 * On construction it registers a listener with the helper; if a Lifecycle is given, it also
 * follows that lifecycle. Resume and pause forward to the base class, and destroy detaches the
 * listener and hands every collected impression to the helper to save. Each impression source and
 * its aged JSON entries become one ImpressionItem.
 */
package com.bytedance.article.common.impression.v2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;

import org.json.JSONArray;

import com.bytedance.article.common.impression.BaseImpressionManager;
import com.bytedance.article.common.impression.ImpressionSource;
import com.bytedance.article.common.impression.model.ImpressionItem;
import com.bytedance.article.common.impression.v2.ImpressionHelper.ImpressionListener;

public class ImpressionManager extends BaseImpressionManager {
    private Lifecycle lifecycle;
    private ImpressionListener impressionListener;

    public ImpressionManager() {
        super(Integer.MAX_VALUE);
        register();
    }

    /**
     * Only this constructor enables lifecycle tracking. With the no-argument one, nothing calls
     * unregister, so the listener stays registered with the singleton.
     */
    public ImpressionManager(Lifecycle lifecycle) {
        super(Integer.MAX_VALUE);
        this.lifecycle = lifecycle;
        register();
    }

    private void register() {
        // lifecycle is assigned before register runs, so the observer sees the field that the
        // constructor set.
        observeLifecycle();
        impressionListener = new ImpressionListener() {
            @Override
            public List<ImpressionItem> listImpressions(long now, boolean finish) {
                // A finishing request gets every impression. Otherwise only the currently visible
                // ones are returned.
                if (finish) {
                    return collectImpressions();
                }
                return collectVisibleImpressions();
            }
        };
        ImpressionHelper.getInstance().addImpressionListener(impressionListener);
    }

    private void observeLifecycle() {
        Lifecycle curLifecycle = lifecycle;
        // With no lifecycle, pause, resume and destroy never fire automatically.
        if (curLifecycle == null) {
            return;
        }
        curLifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                ImpressionLogger.log("BDImpressionManager", "resumeImpressions");
                resume();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                ImpressionLogger.log("BDImpressionManager", "pauseImpressions");
                pause();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                ImpressionLogger.log("BDImpressionManager", "onDestroy");
                unregister();
            }
        });
    }

    /**
     * The listener is removed first, so the helper no longer polls this manager. The final full
     * collection is then saved directly.
     */
    private void unregister() {
        if (impressionListener != null) {
            ImpressionHelper.getInstance().removeImpressionListener(impressionListener);
        }
        ImpressionHelper.getInstance().saveImpressions(collectImpressions());
    }

    protected ImpressionItem buildImpressionItem(ImpressionSource impressionSource, JSONArray agedItems) {
        ImpressionItem impressionItem = new ImpressionItem();
        impressionItem.groupKey = impressionSource.getGroupKey();
        impressionItem.keyName = impressionSource.getKeyName();
        // A missing extra is stored as null rather than as a string.
        impressionItem.extra = impressionSource.getExtra() != null ? impressionSource.getExtra().toString() : null;
        impressionItem.impressions = agedItems;

        return impressionItem;
    }

    @Override
    protected Object createImpression(ImpressionSource source, JSONArray agedItems) {
        return buildImpressionItem(source, agedItems);
    }
}
