/*
 * Drives the beta upgrade through the IOuterTestService registered at start and through the router
 * link, against Backend's OUTER_TEST_BETA fields and the APK it serves. An anonymous listener
 * appends "fail;" from a(Throwable) and "shown;" from a(), so a test reads the outcomes in order
 * from one string. The second test depends on order: settings are fetched between checks, and beta
 * data is added only after the no-newer-beta check has failed.
 */
package com.evsaria.android.base.outertest;

import static com.evsaria.android.m_coin.CoinTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.bytedance.ies.outertest.b;
import com.bytedance.ies.sm.ServiceManager;
import com.bytedance.router.SmartRouter;
import com.evsaria.android.base.outertest.IOuterTestService;
import com.evsaria.android.business_utils.constants.NetworkConstants;
import com.evsaria.android.slite.R;
import com.evsaria.android.social.base.settings.SettingService;
import com.evsaria.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The beta check from the start's registered service shows the update dialog; confirm downloads the APK and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class OuterTestUpgradeTest {
    /**
     * Polled through await, because the answers arrive after checkVersions returns.
     */
    private final StringBuilder answers = new StringBuilder();
    private final b listener = new b() {
        @Override
        public void a(Throwable e) {
            answers.append("fail;");
        }

        @Override
        public void a() {
            answers.append("shown;");
        }
    };

    /** The beta link (bds1411://outer_test), opened through the router, runs the beta check. */
    @Test
    public void betaLinkThroughTheRouterRunsTheCheck() throws Exception {
        // OUTER_TEST_BETA is shared Backend state, so it is edited under its lock and its keys are
        // removed in finally for the other test.
        synchronized (Backend.OUTER_TEST_BETA) {
            Backend.OUTER_TEST_BETA.put("version_name", "1.2").put("title", "Beta 1.2");
        }
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            // open() returns false here, yet the check still runs; await waits for the dialog,
            // whose R.id.bhp view shows the beta title.
            assertFalse(SmartRouter.buildRoute(host.get(), "bds1411://outer_test").open());
            assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            assertEquals("Beta 1.2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bhp)).getText().toString());
        } finally {
            synchronized (Backend.OUTER_TEST_BETA) {
                Backend.OUTER_TEST_BETA.remove("version_name");
                Backend.OUTER_TEST_BETA.remove("title");
            }
        }
    }

    @Test
    public void newerBetaIsOfferedDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend.start();
        synchronized (Backend.SETTINGS) {
            Backend.SETTINGS.put("bds_outer_test_settings", new JSONObject().put("fetch_upgrade_popup", true));
        }
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        // A zip holding a single one-byte AndroidManifest.xml entry is what Backend serves as the
        // APK.
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(1);
        }
        Backend.outerTestApk = apk.toByteArray();
        IOuterTestService service = ServiceManager.getService(IOuterTestService.class);

        // The popup switch is off until the server settings turn it on: no check runs.
        service.checkVersions(listener);
        SettingService.getInstance().init(app, NetworkConstants.getHttpsBaseServiceHost(true), null);
        SettingService.getInstance().tryUpdateServerSettings(app, null);
        assertTrue(await(() -> SettingService.getInstance().getValue("fetch_upgrade_popup", false, "bds_outer_test_settings")));
        assertEquals("", answers.toString());

        // No newer beta on the server: the check fails and no dialog shows.
        service.checkVersions(listener);
        // With the switch on but no newer beta, the listener reports exactly one failure.
        assertTrue(await(() -> answers.length() > 0));
        assertEquals("fail;", answers.toString());
        synchronized (Backend.OUTER_TEST_BETA) {
            // The real_version_code 1100 set here is the value later found under
            // __local__outer_test_last_download_real_version.
            Backend.OUTER_TEST_BETA.put("version_name", "1.1").put("real_version_code", "1100")
                    .put("title", "Beta 1.1").put("content", "New things");
        }
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            service.checkVersions(listener);
            assertTrue(await(() -> answers.toString().endsWith("shown;")));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Beta 1.1", ((TextView) dialog.findViewById(R.id.bhp)).getText().toString());
            // R.id.rp confirms: the dialog closes and the download begins.
            dialog.findViewById(R.id.rp).performClick();
            assertFalse(dialog.isShowing());

            Intent[] installer = new Intent[1];
            // A one-element array lets the await lambda store the started intent, since a lambda
            // can't assign a local variable.
            assertTrue(await(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null));
            assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
            assertEquals("application/vnd.android.package-archive", installer[0].getType());
            // The APK is expected under the app's external files directory: update.apk must exist
            // and update.apk.part must not.
            File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/files");
            assertTrue(new File(dir, "update.apk").isFile());
            assertFalse(new File(dir, "update.apk.part").exists());
            assertEquals("1100", SettingService.getInstance().getValue(
                    "__local__outer_test_last_download_real_version", "0"));
        }
    }
}
