package com.ss.android.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.android.ad.splash.core.BDASplashView;

/**
 * Stand-in for the splash-ad SDK's native splash: a(activity) gives the splash view of the ad the
 * manager holds (null without one), showing the ad's image through the app's image loader; the view
 * reports a click on it as clicked, and its end or an image that fails to load as over.
 */
public class m {
    private final u manager;
    private k callback;

    m(u manager) {
        this.manager = manager;
    }

    public void a(k callback) {
        this.callback = callback;
    }

    public ViewGroup a(Activity activity) {
        q ad = manager.current();
        if (ad == null) {
            return null;
        }
        BDASplashView view = new BDASplashView(activity);
        if (ad.imagePath != null && manager.imageLoader != null) {
            ImageView image = new ImageView(activity);
            view.addView(image, 0);
            manager.imageLoader.a(image, ad.imagePath, 0, new o() {
                @Override
                public void a() {
                }

                @Override
                public void b() {
                    if (callback != null) {
                        callback.a(view);
                    }
                }
            });
        }
        if (callback != null) {
            callback.a(ad.adId, ad.logExtra);
        }
        view.setOnClickListener(v -> {
            if (callback != null) {
                callback.a(v, ad);
            }
        });
        view.postDelayed(() -> {
            if (callback != null) {
                callback.a(view);
            }
        }, manager.showTimeMs);
        return view;
    }

    public k a() {
        return callback;
    }
}
