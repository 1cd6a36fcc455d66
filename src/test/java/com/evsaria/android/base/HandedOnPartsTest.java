/*
 * Checks three services the app registers for other modules under Robolectric: AccountDepend,
 * LocationSdkConfig, and the dialog that a shake brings up on the main screen. The first two tests
 * feed server values through serverSettings. It puts a JSON block into Backend.SETTINGS under
 * bds_settings, asks SettingService to refetch, and then polls with AppStartupTest.await until a
 * condition chosen by the test shows that the new values arrived. The shake test sends
 * accelerometer events straight to the shadow SensorManager's listeners. It idles the main looper
 * after each step so that the dialog and the activity start can happen.
 */
package com.evsaria.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.app.AppStartupTest;
import com.evsaria.android.base.feedback.FeedbackActivity;
import com.evsaria.android.i_account.depend.AccountDepend;
import com.evsaria.android.social.base.location.LocationSdkConfig;
import com.evsaria.android.social.base.settings.SettingService;
import com.evsaria.backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

/** The app's parts the start hands to other modules through the registry: account, location, feedback. */
@RunWith(RobolectricTestRunner.class)
public class HandedOnPartsTest {

    /** Serves bds as the server's bds_settings and fetches them until arrived holds. */
    private static void serverSettings(JSONObject bds, java.util.function.BooleanSupplier arrived) throws Exception {
        // The write takes the map's own lock, as every write to Backend.SETTINGS in these tests
        // does.
        synchronized (Backend.SETTINGS) {
            Backend.SETTINGS.put("bds_settings", bds);
        }
        // The refetch's own result isn't checked. Only the arrived condition, polled by await for
        // up to 30 seconds, shows that the values landed, and a false result fails the test.
        SettingService.getInstance().tryUpdateServerSettings(RuntimeEnvironment.getApplication(), null);
        assertTrue(AppStartupTest.await(arrived));
    }

    @Test
    public void accountDependGivesTheResumedActivityAndTheLaunchPopUps() throws Exception {
        // Two pop-ups are served: id 5 of type 1 and id 6 of type 2. The wait ends once
        // SettingService holds launch_popups, so the depend can read them below.
        serverSettings(new JSONObject().put("launch_popups", new JSONArray()
                .put(new JSONObject().put("popup_id", 5).put("popup_type", 1))
                .put(new JSONObject().put("popup_id", 6).put("popup_type", 2))),
                () -> SettingService.getInstance().getValue("launch_popups", null, "bds_settings") != null);
        AccountDepend depend = ServiceManager.getService(AccountDepend.class);
        // Setting up an activity makes it the resumed one, and getTopActivity must return that
        // very instance.
        try (ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup()) {
            assertSame(c.get(), depend.getTopActivity());
        }
        // Asking for type 2 must pick id 6, the only entry of that type, even though id 5 comes
        // first in the list.
        assertEquals(6, depend.getPopUpInfo(2, System.currentTimeMillis()).getId());
        // After dismissPopUp, the same type 2 query must give null.
        depend.dismissPopUp(60_000);
        assertNull(depend.getPopUpInfo(2, System.currentTimeMillis()));
    }

    @Test
    public void locationConfigFollowsTheSettingsWithItsDefaults() throws Exception {
        // The defaults are checked before this test serves any locationsdk block: all three flags
        // on, an interval of 600, a Wi-Fi limit of 10 and a BSS limit of 0.
        LocationSdkConfig config = ServiceManager.getService(LocationSdkConfig.class);
        assertTrue(config.isReportDeviceInfoEnabled() && config.isReportAtStartEnabled() && config.isReportGpsEnabled());
        assertEquals(600, config.getReportIntervalSeconds());
        assertEquals(10, config.getReportWifiMax());
        assertEquals(0, config.getReportBssMax());

        // Every field gets a new value. Waiting on the Wi-Fi limit works because it moves from its
        // default 10 to 3, so a true result means the block was read.
        serverSettings(new JSONObject().put("locationsdk", new JSONObject().put("report_device_info", 2)
                .put("report_at_start", 0).put("report_gps", 0).put("report_interval_seconds", 30)
                .put("report_wifi_max", 3).put("report_bss_max", 4)), () -> config.getReportWifiMax() == 3);
        // A report_device_info of 2 and the two zeros must all read as off.
        assertFalse(config.isReportDeviceInfoEnabled() || config.isReportAtStartEnabled() || config.isReportGpsEnabled());
        assertEquals(30, config.getReportIntervalSeconds());
        assertEquals(3, config.getReportWifiMax());
        assertEquals(4, config.getReportBssMax());
    }

    @Test
    public void shakingThePhoneOnTheMainScreenOffersTheFeedbackForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Both vectors keep 9.8 on z, and only the shake vector adds 30 on x and 5 on y.
        // Timestamps are in nanoseconds, so the events below fall at 1 s, 5 s, 6 s and 6.5 s.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        float[] still = {0f, 0f, 9.8f};
        float[] shake = {30f, 5f, 9.8f};

        // A shake while a plain Activity is on screen must show no dialog.
        try (ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup()) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).setTimestamp(1_000_000_000L).build());
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("only the main screen offers it", ShadowAlertDialog.getLatestAlertDialog());
        }
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // A still reading comes first, then a shake one second later, with both on the main
            // screen.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, still).setTimestamp(5_000_000_000L).build());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).setTimestamp(6_000_000_000L).build());
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // A second shake half a second after the first must leave the same dialog as the
            // latest one.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).setTimestamp(6_500_000_000L).build());
            shadowOf(Looper.getMainLooper()).idle();
            assertSame("one shake, one dialog", dialog, ShadowAlertDialog.getLatestAlertDialog());

            // Clicking the positive button must make the main screen start FeedbackActivity.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(FeedbackActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
