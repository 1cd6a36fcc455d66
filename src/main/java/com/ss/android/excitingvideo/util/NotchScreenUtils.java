/*
 * Detects whether the screen has a notch or cutout and how tall it is, using a vendor-specific
 * probe chosen by Build.BRAND. getNotchFlag runs detection and caches the flag and height in
 * static fields; only the OnePlus branch can leave detection incomplete so a later call retries.
 * getNotchHeight converts the cached height to dp and falls back to the status bar height while
 * detection has not completed. Vendor probes reach hidden system classes, resources and package
 * features through reflection or PackageManager, and they treat a failure as no notch.
 */
package com.ss.android.excitingvideo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Window;

import java.lang.reflect.Method;

public class NotchScreenUtils {

    /**
     * Cached result that getNotchFlag returns; it stays false until a vendor probe sets it.
     */
    private static boolean hasNotch;
    /**
     * Marks detection as finished. The OnePlus branch leaves it false when the cutout count is
     * unknown, so the next call retries.
     */
    private static boolean initialized;
    /**
     * Holds a pixel value, since the Xiaomi and Huawei branches store pixel sizes; getNotchHeight
     * converts it to dp.
     */
    private static float notchHeightDp;

    /**
     * return 1:有
     */
    public static int getNotchFlag(Context context) {
        // Detection runs only with a non-null context while it has not completed. A null context
        // returns the cached flag, which is 0 before any detection.
        if (context != null && !initialized) {
            String phoneBrand = Build.BRAND;
            // The status bar height is the default. Only the Huawei and Xiaomi branches replace
            // it, and only when they find a notch.
            notchHeightDp = ScreenUtils.getStatusBarHeight(context);
            // Brands compare case-insensitively, so "HUAWEI" and "Honor" both take this branch.
            if (phoneBrand.equalsIgnoreCase("Honor") || phoneBrand.equalsIgnoreCase("huawei")) {
                hasNotch = isHuaweiNotch(context);
                if (hasNotch) {
                    notchHeightDp = getHuaweiNotchHeight(context);
                }
                initialized = true;
            } else if (phoneBrand.equalsIgnoreCase("Xiaomi")) {
                hasNotch = isMiuiNotch();
                if (hasNotch) {
                    notchHeightDp = getMiuiStatusBarHeight(context);
                }
                initialized = true;
            } else if (phoneBrand.equalsIgnoreCase("OPPO")) {
                // The orientation is passed, but hasOppoFeature does not read it, so both
                // orientations give the same result.
                hasNotch = hasOppoFeature(context,
                        context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                initialized = true;
            } else if (phoneBrand.equalsIgnoreCase("vivo")) {
                // A vivo device also counts as notched when it reports the OPPO notch feature.
                hasNotch = isVivoNotch(context);
                initialized = true;
            } else if (phoneBrand.equalsIgnoreCase("samsung")) {
                hasNotch = isSamsungNotch(context);
                initialized = true;
            } else if (phoneBrand.equalsIgnoreCase("oneplus")) {
                // Maps the cutout count: 2 gives a notch and 0 gives none. -1 leaves initialized
                // false so a later call tries again, for example once the window's insets are
                // available.
                int result = isOnePlusNotch(context);
                hasNotch = result > 0;
                initialized = result != -1;
            } else if (phoneBrand.equalsIgnoreCase("zte")) {
                hasNotch = isZteNotch(context);
                initialized = true;
            } else {
                // Any other brand is marked done with no notch.
                initialized = true;
            }
        }
        return hasNotch ? 1 : 0;
    }

    /**
     * Divides by the display density: 84 px at density 3.0 gives 28 dp.
     */
    private static float pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    public static float getNotchHeight(Context context) {
        // After detection the cached value is converted. Before detection, the current status bar
        // height is converted instead, and detection is not started.
        if (context != null && initialized) {
            return pxToDp(context, notchHeightDp);
        } else if (context != null && !initialized) {
            return pxToDp(context, ScreenUtils.getStatusBarHeight(context));
        } else {
            // A null context logs and returns 0.
            Log.e("ConcaveScreenUtils", "context is null");
            return 0.0F;
        }
    }

    private static boolean isVivoNotch(Context context) {
        return isVivoNotchFeature() || isOppoNotch(context);
    }

    private static boolean isMiuiNotch() {
        boolean ret = false;

        // Reads the hidden SystemProperties.getInt through reflection with a default of 0. Only
        // the value 1 counts as a notch, and any reflection failure gives false.
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getIntMethod = systemPropertiesClass
                    .getMethod("getInt", new Class[]{String.class, Integer.TYPE});
            int notchStatus = ((Integer) getIntMethod
                    .invoke(systemPropertiesClass, new Object[]{"ro.miui.notch", Integer.valueOf(0)}))
                    .intValue();
            ret = notchStatus == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Repeats the notch check and returns the framework status_bar_height dimension in pixels. It
     * returns 0 when there is no notch or the resource is missing, and 0 is then stored as the
     * height.
     */
    private static int getMiuiStatusBarHeight(Context context) {
        if (isMiuiNotch()) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        }

        return 0;
    }

    /**
     * A non-empty config_mainBuiltInDisplayCutout string resource from the android package counts
     * as a notch. A missing resource id or an empty string gives false.
     */
    private static boolean isSamsungNotch(Context context) {
        boolean flagValue = false;

        try {
            String notchConfig = null;
            Resources dimensResources = context.getResources();
            int resourceIdCutout = dimensResources
                    .getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            if (resourceIdCutout > 0) {
                notchConfig = dimensResources.getString(resourceIdCutout);
            }

            if (notchConfig != null && !TextUtils.isEmpty(notchConfig)) {
                flagValue = true;
            } else {
                flagValue = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flagValue;
    }

    private static boolean isVivoNotchFeature() {
        return isFtNotch() || isHoleScreen();
    }

    /**
     * Calls the hidden FtFeature.isFeatureSupport with the integer 32. A missing class or method
     * gives false.
     */
    private static boolean isFtNotch() {
        boolean ret = false;

        try {
            Class<?> ftFeature = Class.forName("android.util.FtFeature");
            Method method = ftFeature.getDeclaredMethod("isFeatureSupport", new Class[]{Integer.TYPE});
            ret = ((Boolean) method.invoke(ftFeature, new Object[]{Integer.valueOf(32)})).booleanValue();
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Any failure of the reflective lookup or call is swallowed and gives false.
     */
    private static boolean isHoleScreen() {
        boolean ret = false;

        try {
            Class<?> ftFeature = Class.forName("android.util.FtFeature");
            Method method = ftFeature.getDeclaredMethod("isFeatureSupport", new Class[]{Integer.TYPE});
            ret = ((Boolean) method.invoke(ftFeature, new Object[]{"vivo.hardware.holescreen"}))
                    .booleanValue();
        } catch (Exception e) {
        }

        return ret;
    }

    private static boolean isOppoNotch(Context context) {
        return hasOppoFeature(context, true);
    }

    /**
     * Checks a vendor system feature through PackageManager. isPortrait is not read, and any
     * Throwable, such as one from a null context, gives false.
     */
    private static boolean hasOppoFeature(Context context, boolean isPortrait) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The inner catch logs a failure of the feature check, and the method then falls through to
     * false.
     */
    private static boolean isZteNotch(Context context) {
        try {
            try {
                PackageManager packageManager = context.getPackageManager();
                return packageManager.hasSystemFeature("com.zte.hardware.display.camera_notch");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    // Returns the number of cutouts, 0 for none, -1 if it could not be determined
    @SuppressLint("NewApi")
    private static int isOnePlusNotch(Context context) {
        String model = Build.MODEL;
        int count = -1;
        try {
            // On API 28 and up, the count comes from the activity window's display cutout
            // rectangles. A non-activity context or a null window leaves the count at -1.
            if (Build.VERSION.SDK_INT >= 28) {
                Activity activity = getActivity(context);
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        // getRootWindowInsets is null before the view is attached, and
                        // getDisplayCutout is null on a screen without a cutout. The resulting
                        // exception is caught, and the count stays -1.
                        count = window.getDecorView().getRootWindowInsets().getDisplayCutout().getBoundingRects().size();
                    }
                }
            } else {
                // Older releases match fixed model names: a model ending in A6000 counts 1 and any
                // other model counts 0.
                if (model.endsWith("A6000") || model.endsWith("A6010") ||
                        model.equals("GM1900") || model.contains("HD1900") || model.contains("HD1910")) {
                    count = 1;
                } else {
                    count = 0;
                }
            }
        } catch (Throwable ignored) {
        }
        return count;
    }


    /**
     * Calls the static HwNotchSizeUtil.hasNotchInScreen through the context's class loader. A
     * missing class or method, or a null result, gives false.
     */
    private static boolean isHuaweiNotch(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Uses the second element of the vendor notch size as the height. A value of 0 or less falls
     * back to 28 dp converted by ScreenUtils.dipToPx.
     */
    private static int getHuaweiNotchHeight(Context cxt) {
        int height = getHuaweiNotchSize(cxt)[1];
        if (height <= 0) {
            float dp2px = ScreenUtils.dipToPx(cxt, 28.0F);
            return (int) dp2px;
        }
        return height;
    }

    /**
     * Returns {0, 0} for a null context or any reflection failure, which makes
     * getHuaweiNotchHeight use its 28 dp fallback.
     */
    private static int[] getHuaweiNotchSize(Context cxt) {
        int[] notchSize = {0, 0};
        if (cxt == null) {
            return notchSize;
        }

        try {
            ClassLoader cl = cxt.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            return (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            return notchSize;
        }
    }

    /**
     * Unwraps ContextThemeWrapper layers recursively until it finds an Activity. A null context,
     * an Application or any other context type gives null.
     */
    private static Activity getActivity(Context context) {
        if (context == null || context instanceof Application) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextThemeWrapper) {
            return getActivity(((ContextThemeWrapper) context).getBaseContext());
        }

        return null;
    }
}
