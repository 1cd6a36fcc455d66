/* Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, not served by any registry): only the members the reward-video module calls. */
package com.ss.ttvideoengine.net;

import com.ss.ttvideoengine.utils.Error;

import java.util.Map;

import org.json.JSONObject;

public abstract class TTVNetClient {
    public interface CompletionListener {
        void onCompletion(JSONObject result, Error error);
    }

    public abstract void startTask(String url, CompletionListener listener);

    public abstract void startTask(String url, Map<String, String> headers, CompletionListener listener);

    public abstract void startTask(String url, Map<String, String> headers, JSONObject body, int method,
                                   CompletionListener listener);

    public abstract void cancel();
}
