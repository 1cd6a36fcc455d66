/*
 * A process-wide singleton that sends a GET to each tracking url on one background thread, so
 * pings run one at a time in the order given. sendTrackUrls only queues the work and returns at
 * once.
 */
package com.ss.android.excitingvideo.request;

import com.ss.android.excitingvideo.util.ExcitingLogger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Pings tracking urls with a plain GET on a background thread.
 */
public class TrackRequestManager {
    private static final TrackRequestManager INSTANCE = new TrackRequestManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TrackRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns one Future per url, in input order. Each completes normally whether or not its ping
     * worked, because exceptions are caught inside the task. A malformed or null url fails inside
     * its task and is only logged.
     */
    public List<Future<?>> sendTrackUrls(List<String> urls) {
        List<Future<?>> sent = new ArrayList<>();
        for (final String url : urls) {
            sent.add(executor.submit(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        // A ping may wait up to 10 s to connect and 10 s per read. With a single
                        // thread, a slow url delays every url queued after it.
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        // getResponseCode sends the request. Codes below 400 take the input stream
                        // and others take the error stream, which may be null; the body is closed
                        // unread.
                        int code = conn.getResponseCode();
                        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                        if (in != null) {
                            in.close();
                        }
                    } catch (Exception e) {
                        ExcitingLogger.errorWithThrowable("track url failed: " + url, e);
                    } finally {
                        if (conn != null) {
                            // Runs in finally, so the connection is released after both success
                            // and failure.
                            conn.disconnect();
                        }
                    }
                }
            }));
        }
        return sent;
    }
}
