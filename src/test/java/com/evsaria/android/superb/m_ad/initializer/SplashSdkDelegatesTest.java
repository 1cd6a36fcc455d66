/*
 * Checks the network delegate and the event logger that the app hands the splash SDK. Before each
 * test, a local HttpServer on a free port answers every /ad path. Paths ending in .png get a fixed
 * body, with status 404 when the path ends in missing.png. Other paths get a JSON echo of the
 * request's method, Content-Type and body, so a test can see how each call was sent. The server's
 * base URL sits in the ad.api.base system property for the length of one test.
 */
package com.evsaria.android.superb.m_ad.initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ss.android.ad.splash.SplashAdFactory;
import com.ss.android.ad.splash.aa;
import com.ss.android.ad.splash.h;
import com.ss.android.ad.splash.u;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * What the app hands the splash SDK at start: its network delegate (GET, form POST, JSON POST and
 * file download into place) against a local ad server, and its event logger.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashSdkDelegatesTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", exchange -> {
            // The body is read for every method, so a POST's form or JSON content can be echoed
            // back.
            byte[] in = exchange.getRequestBody().readAllBytes();
            String body = exchange.getRequestURI().getPath().endsWith(".png") ? "PNGDATA"
                    : "{\"method\":" + JSONObject.quote(exchange.getRequestMethod())
                    + ",\"type\":" + JSONObject.quote(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")))
                    + ",\"body\":" + JSONObject.quote(new String(in, StandardCharsets.UTF_8)) + "}";
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // missing.png also ends in .png, so it gets the fixed body, but with status 404.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("missing.png") ? 404 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The calls below pass only a path such as /ad/ack and still reach this server, whose base
        // is published here.
        System.setProperty("ad.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property keeps this test's base from carrying into other tests.
        System.clearProperty("ad.api.base");
    }

    @Test
    public void networkDelegateRequestsAndDownloadsThroughTheAdServer() throws Exception {
        aa delegate = SplashAdFactory.a(RuntimeEnvironment.getApplication()).networkDelegate;
        // Each call below is read back through the server's echo of its method, Content-Type and
        // body.
        assertEquals("GET", delegate.a("/ad/ack", 1, null, null).body.getString("method"));

        HashMap<String, String> form = new HashMap<>();
        form.put("k", "v");
        JSONObject posted = delegate.a("/ad/ack", 2, form, null).body;
        // The form map arrives URL-encoded as k=v.
        assertEquals("k=v", posted.getString("body"));

        JSONObject json = delegate.a("/ad/ack", 3, null, new JSONObject().put("a", 1)).body;
        assertTrue(json.getString("type").startsWith("application/json"));
        assertEquals(1, new JSONObject(json.getString("body")).getInt("a"));
        // This call is expected to give null rather than a response.
        assertNull(delegate.a("/ad/ack", 9, null, null));

        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "splash.png");
        String base = System.getProperty("ad.api.base");
        // The download writes the response body to the target path and leaves no .tmp file beside
        // it.
        assertTrue(delegate.a(base + "/ad/splash.png", target.getPath(), new h()));
        assertEquals("PNGDATA", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(target.getPath() + ".tmp").exists());
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        // On a 404 the call returns false and creates no file at the target.
        assertFalse(delegate.a(base + "/ad/missing.png", missing.getPath(), new h()));
        assertFalse(missing.exists());
    }

    @Test
    public void eventLoggerSendsSdkEventsToAppLogWithClickAsRealtimeClick() throws Exception {
        u manager = SplashAdFactory.a(RuntimeEnvironment.getApplication());
        // The event is expected in the AppLog tag as realtime_click followed by its parameters as
        // JSON, including its tag and its extra x parameter.
        manager.eventLogger.a(new com.ss.android.ad.splash.a.a("umeng", "click", "splash_ad", 5, "le", 0,
                new JSONObject().put("x", "y")));
        // found makes the test fail when no matching log line exists, which the loop alone would
        // let pass.
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            if (item.msg.startsWith("realtime_click ")) {
                JSONObject params = new JSONObject(item.msg.substring("realtime_click ".length()));
                assertEquals("splash_ad", params.getString("tag"));
                assertEquals("y", params.getString("x"));
                found = true;
            }
        }
        assertTrue(found);
    }
}
