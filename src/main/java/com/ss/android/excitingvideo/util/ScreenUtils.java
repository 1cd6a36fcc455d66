/*
 * Screen-size lookups and window helpers for full-screen ad pages. The size methods read
 * DisplayMetrics or the default display, and the long side is cached in static fields after the
 * first successful lookup. The window helpers pair system-UI flags with a placeholder view, found
 * under the decor view by a fixed resource id, that fills the status-bar area:
 * makeStatusBarTransparent paints it white, setImmersiveMode makes it transparent, and
 * removeStatusBarPlaceholder takes it off. enableCutoutFullScreen first opens the cutout area and
 * applies immersive mode, then, once a posted task runs, returns to the default cutout mode when
 * the insets show no cutout.
 */
package com.ss.android.excitingvideo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.evsaria.android.slite.R;

public class ScreenUtils {

    /**
     * Both are filled together by cacheScreenSize; 0 means nothing has been cached yet.
     */
    private static int shortSide;
    private static int longSide;

    public ScreenUtils() {
    }

    /**
     * Converts dp to pixels with the current display density, so 10 dp at density 3.0 gives 30.0;
     * the context must not be null.
     */
    public static float dipToPx(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public static final int getScreenWidth(Context context) {
        int result = 0;

        if (context == null) {
            return result;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        if (dm != null) {
            result = dm.widthPixels;
        }

        return result;
    }

    public static final int getScreenShortSide(Context context) {
        int result = 0;

        if (context == null) {
            return result;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm != null) {
            // Taking the smaller of the two sides makes the result the same in any orientation: a
            // 1080x2340 screen gives 1080 both in portrait and in landscape.
            result = Math.min(dm.heightPixels, dm.widthPixels);
        }

        return result;
    }

    public static int getScreenLongSide(Context context) {
        int result = 0;

        if (context == null) {
            return result;
        }

        // Only calls made while longSide is still 0 query the display; if that lookup finds no
        // window manager or display, longSide stays 0, 0 is returned, and the next call tries
        // again.
        if (longSide == 0) {
            cacheScreenSize(context);
        }

        return longSide;
    }

    private static void cacheScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if ((windowManager != null) && (windowManager.getDefaultDisplay() != null)) {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            // getRealSize includes system bars such as the navigation bar, while getSize reports
            // only the usable area, so the cached value can be smaller before KitKat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                display.getRealSize(size);
            } else {
                display.getSize(size);
            }

            // Stores the larger dimension in longSide whatever the rotation at caching time, so
            // 2340x1080 sets longSide to 2340 and shortSide to 1080.
            if (size.y > size.x) {
                longSide = size.y;
                shortSide = size.x;
            } else {
                longSide = size.x;
                shortSide = size.y;
            }
        }
    }

    /**
     * 扩大 view 的触摸区域
     */
    public static void expandTouchArea(final View view, final int top, final int bottom,
            final int left, final int right) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // Runs on the parent's queue so the view is laid out and getHitRect returns real
                // bounds in the parent's coordinates; each side then grows by its own amount, so a
                // hit rect (10, 20, 110, 70) with 15 on every side becomes (-5, 5, 125, 85).
                Rect touchRect = new Rect();
                // The view is also enabled here, so a disabled view becomes clickable once the
                // task runs.
                view.setEnabled(true);
                view.getHitRect(touchRect);

                touchRect.top -= top;
                touchRect.bottom += bottom;
                touchRect.left -= left;
                touchRect.right += right;

                // A parent holds one TouchDelegate, so expanding a second child of the same parent
                // replaces the first child's delegate.
                TouchDelegate touchDelegate = new TouchDelegate(touchRect, view);

                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }

            }
        });
    }

    /**
     * Applies the same pixel margin to all four sides.
     */
    public static void expandTouchArea(final View view, final int margin) {
        expandTouchArea(view, margin, margin, margin, margin);
    }

    /**
     * 设置透明状态栏
     */
    public static void makeStatusBarTransparent(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // 取消全屏的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On M and above the status bar turns transparent over a white placeholder, and
        // LIGHT_STATUS_BAR draws dark icons on it; setStatusBarPlaceholderColor clears
        // FLAG_FULLSCREEN again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 取消状态栏半透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            setStatusBarPlaceholderColor(activity, Color.WHITE);
            //状态栏字体和icon颜色为深色，隐藏导航栏
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop up to M the window flags are the same, but there is no placeholder and
            // no light status bar, because that flag needs M.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 隐藏导航栏
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            // Before Lollipop only the system-UI flags change, and below KitKat the bars are
            // simply made visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            }
        }
    }


    /**
     * 沉浸式
     */
    public static void setImmersiveMode(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 低版本系统使用旧的 UI 标志位
            decorView.setSystemUiVisibility(8);
        } else {
            // Hide both the navigation bar and the status bar.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        // Makes the M+ placeholder transparent so content shows through the status-bar area; this
        // call also clears the window's FLAG_FULLSCREEN.
        setStatusBarPlaceholderColor(activity, Color.TRANSPARENT);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;

        if (context == null) {
            return result;
        }

        // Looks up the framework's status_bar_height dimension by name; getIdentifier returns 0
        // when it is missing, and then the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * 打开挖孔屏全面屏显示模式，让View直接显示到刘海区域
     */
    public static void enableCutoutFullScreen(final Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // Below P there is no cutout mode to set, so only immersive mode is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //版本不低于9，开启刘海屏全屏模式
            final Window window = activity.getWindow();
            final View decorView = window.getDecorView();
            final WindowManager.LayoutParams lp = window.getAttributes();
            //设置页面全屏显示
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            ScreenUtils.setImmersiveMode(activity);
            // Insets are only available once the decor view is attached and laid out, so the check
            // is posted. Null insets keep SHORT_EDGES, and so does a cutout; only a device with no
            // cutout is switched back to DEFAULT.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    //判断是否存在刘海屏
                    final WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets != null) {
                        //已经展示到刘海屏区域，什么都不需要做
                        if (windowInsets.getDisplayCutout() != null) {
                            return;
                        } else {
                            //不存在刘海屏，设置正常显示模式
                            final WindowManager.LayoutParams layoutParams = window.getAttributes();
                            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                            window.setAttributes(layoutParams);
                        }
                    }
                }
            });
        } else {
            ScreenUtils.setImmersiveMode(activity);
        }
    }

    /**
     * 设置状态栏占位View的颜色
     *
     * @param color 颜色
     */
    public static void setStatusBarPlaceholderColor(Activity activity, int color) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // 取消全屏的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reuses the placeholder that an earlier call added, so repeated calls recolor one
            // view instead of stacking new ones.
            if (decorView.findViewById(com.evsaria.android.slite.R.id.a44) != null) {
                decorView.findViewById(com.evsaria.android.slite.R.id.a44).setBackgroundColor(color);
            } else {
                View placeholderView = new View(activity);
                placeholderView.setId(com.evsaria.android.slite.R.id.a44);
                placeholderView.setBackgroundColor(color);
                // The notch height from NotchScreenUtils is treated as dp and converted to pixels;
                // the full-width placeholder is added as the decor view's last child, so it draws
                // over the earlier children.
                int height = (int) dipToPx(activity, NotchScreenUtils.getNotchHeight(activity));
                ((ViewGroup) decorView).addView(placeholderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        }
    }

    /**
     * 移除占位的view
     */
    public static void removeStatusBarPlaceholder(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Checks the same M+ condition that applies when the placeholder is added; if no
        // placeholder is present, nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && decorView != null && decorView.findViewById(R.id.a44) != null) {
            ((ViewGroup) decorView).removeView(decorView.findViewById(R.id.a44));
        }
    }
}
