package com.evsaria.android.m_sharecontroller.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.model.ImageModel;
import com.evsaria.android.i_sharecontroller.IBaseShareService;
import com.evsaria.android.i_sharecontroller.ShareActionListener;
import com.evsaria.android.i_sharecontroller.config.ShareResourceProvider;
import com.evsaria.android.i_sharecontroller.model.ShareInfo;

/**
 * The share service. The platform SDKs (WeChat, QQ ...) are not in the tree, so a share goes to the
 * system share sheet, titled with the app's share text: a web image as its link, a local one as
 * the picture itself.
 */
public class ShareServiceImpl implements IBaseShareService {
    static final String PLATFORM_SYSTEM = "system";

    @Override
    public void shareImage(Activity activity, String imageUrl, ShareActionListener listener) {
        ShareInfo info = new ShareInfo(PLATFORM_SYSTEM, new ShareInfo.ShareContent(false));
        if (listener != null) {
            listener.onShareStart(info);
        }
        boolean shared = imageUrl != null;
        if (shared) {
            Intent send = new Intent(Intent.ACTION_SEND);
            if (ImageModel.isHttpUrl(imageUrl.toLowerCase())) {
                send.setType("text/plain").putExtra(Intent.EXTRA_TEXT, imageUrl);
            } else {
                send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            ShareResourceProvider resources = ServiceManager.getService(ShareResourceProvider.class);
            activity.startActivity(Intent.createChooser(send,
                    resources == null ? null : activity.getString(resources.getPrimaryTextRes())));
        }
        if (listener != null) {
            listener.onShareFinish(shared);
            listener.onShareResult(info, shared, 0);
        }
    }
}
