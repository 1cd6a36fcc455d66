// Stand-in for the maker's zlink deep-link SDK entry (com.bytedance.ug.sdk.deeplink.DeepLinkApi):
// the app hands it its host (k) at start. Each time the app comes to the foreground it waits the
// host's delay, reads the clipboard, and a link of one of the host's schemes is cleared from the
// clipboard (so it opens once) and handed to the host.
package com.bytedance.ug.sdk.deeplink;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class DeepLinkApi {
    private static k host;

    public static void init(final Application application, k depend) {
        host = depend;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> readClipboard(application), host.b());
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (started > 0) {
                    started--;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void readClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
        if (text == null) {
            return;
        }
        String link = text.toString().trim();
        for (String scheme : host.a()) {
            if (link.startsWith(scheme)) {
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
                host.a(link);
                return;
            }
        }
    }
}
