/*
 * Gives the service manager a single PushMessageHandler that turns each push message into a system
 * notification. A message may be JSON with title, text and open_url, or plain text used as the
 * body. The notification's id and its tap intent's request code both come from localMsgId.
 * Settings and the background flag are only stored by their setters.
 */
package com.evsaria.android.m_pushui.impl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ies.sm.service.creator.ICreator;
import com.evsaria.android.i_push.PushMessageHandler;

import org.json.JSONObject;

/**
 * Makes the one push UI service: it shows each push message handed to it as a notification, whose
 * tap opens the message's link ("open_url") through the app's link entry, as a link from outside does.
 */
public class PushUIServiceFactory implements ICreator<PushMessageHandler> {
    private static final PushUIServiceFactory INSTANCE = new PushUIServiceFactory();
    private final PushUIServiceImpl service = new PushUIServiceImpl();

    public static PushUIServiceFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Class<PushMessageHandler> getServiceClass() {
        return PushMessageHandler.class;
    }

    @Override
    public PushMessageHandler create() {
        return service;
    }

    static class PushUIServiceImpl implements PushMessageHandler {
        private static final String PUSH_CHANNEL_ID = "push";
        private JSONObject settings;
        private boolean inBackground;

        @Override
        public void handleMessage(Context context, int msgType, String msg, int localMsgId, String extra, boolean fromNotification) {
            // A null context or an empty message posts nothing.
            if (context == null || TextUtils.isEmpty(msg)) {
                return;
            }
            String title = null;
            String text = msg;
            String openUrl = null;
            // If parsing fails, the title and link stay null and the raw message is the body. A
            // JSON message without "text" also falls back to the raw message.
            try {
                JSONObject json = new JSONObject(msg);
                title = json.optString("title", null);
                text = json.optString("text", msg);
                openUrl = json.optString("open_url", null);
            } catch (Exception ignored) {
                // not JSON: the message itself is the text
            }
            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentText(text)
                    .setAutoCancel(true);
            if (title != null) {
                builder.setContentTitle(title);
            }
            if (!TextUtils.isEmpty(openUrl)) {
                // The intent is limited to this app's package, so the link opens inside the app
                // rather than in another app that handles the URL.
                Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl))
                        .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Using localMsgId as the request code keeps each message's PendingIntent apart.
                // FLAG_UPDATE_CURRENT replaces the intent of an earlier message with the same id.
                builder.setContentIntent(PendingIntent.getActivity(context, localMsgId, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // From Android O a notification needs a channel. Creating the "push" channel again
                // on each message leaves an existing channel in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
                    builder.setChannelId(PUSH_CHANNEL_ID);
                }
                // A second message with the same localMsgId replaces the shown notification
                // instead of adding one.
                manager.notify(localMsgId, builder.build());
            }
        }

        @Override
        public void notifyAppSettings(Context context, JSONObject setting) {
            settings = setting;
        }

        @Override
        public void onAppBackgroundSwitch(boolean inBackground) {
            this.inBackground = inBackground;
        }
    }
}
