/*
 * Takes a photo on behalf of another component, which passes a CallbackService binder under the
 * "callback" extra. onCreate asks for the camera permission, then builds an image-capture intent
 * that prefers a system camera app and the front camera, and writes to a file named "tmp" in the
 * external files dir. When a binder was given, it gets the file path on success, or null on
 * denial, launch failure or a non-OK result. Each of these outcomes ends in finish().
 */
package com.evsaria.android.base.share;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.permission.PermissionManager;
import com.ss.android.socialbase.permission.listener.PermissionCallback;
import com.evsaria.android.base.R;
import com.evsaria.android.base.callback.CallbackService;
import com.evsaria.android.uikit.base.BaseActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class CameraActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the same key that onCreate reads the binder from.
     */
    public static String callbackKey = "callback";
    private CallbackService callbackService;
    /**
     * The name is fixed, so each capture overwrites the last one and the path sent on success
     * always names the same file.
     */
    private File tmpFile;

    // System app or updated system app
    private static boolean isSystemApp(ApplicationInfo info) {
        // Either flag bit counts as a system app; a null info counts as not one.
        return info != null && ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (info.flags & 128) != 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 985, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 985, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Without extras or a binder, callbackService stays null and every later report is
            // skipped, though the activity still finishes.
            if (this.getIntent() != null && this.getIntent().getExtras() != null) {
                IBinder binder = this.getIntent().getExtras().getBinder("callback");
                if (binder != null) {
                    this.callbackService = CallbackService.Stub.asInterface(binder);
                }
            }

            this.tmpFile = new File(this.getExternalFilesDir(null), "tmp");
            // Everything after onCreate runs from this callback; until the user answers, the
            // activity just shows its layout.
            PermissionManager.with(this).request(new PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionsGranted(String... permissions) {
                    if (PatchProxy.isSupport(new Object[]{permissions}, this, changeQuickRedirect, false, 987, new Class[]{String[].class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{permissions}, this, changeQuickRedirect, false, 987, new Class[]{String[].class}, Void.TYPE);
                    } else {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        List<ResolveInfo> resolveInfos = CameraActivity.this.getPackageManager().queryIntentActivities(intent, 0);
                        // Prefer a camera app that ships with the system
                        if (resolveInfos != null) {
                            Iterator<ResolveInfo> iterator = resolveInfos.iterator();

                            while(iterator.hasNext()) {
                                ResolveInfo info = iterator.next();
                                // Takes the first system app in resolution order and stops there;
                                // if none matches, no component is set and Android chooses the
                                // handler.
                                if (info.activityInfo != null && CameraActivity.isSystemApp(info.activityInfo.applicationInfo)) {
                                    intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                                    break;
                                }
                            }
                        }

                        // Vendor-specific extras asking for the front camera
                        intent.putExtra("shootingmode", "com.sec.android.app.camera.Selfie");
                        intent.putExtra("camerafacing", "front");
                        intent.putExtra("cameraId", "front");
                        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

                        // Scans camera ids in order and records the first with facing 1
                        // (CAMERA_FACING_FRONT); with back camera 0 and front 1, the extra becomes
                        // 1. An exception for one id is logged and the scan moves on; with no
                        // front camera the extra is left out.
                        for(int i = 0; i < Camera.getNumberOfCameras(); ++i) {
                            try {
                                Camera.getCameraInfo(i, cameraInfo);
                                if (cameraInfo.facing == 1) {
                                    intent.putExtra("android.intent.extras.CAMERA_FACING", i);
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // "output" is the EXTRA_OUTPUT key, so the capture app writes the full
                        // image into tmpFile, which onActivityResult then reports by path.
                        intent.putExtra("output", Uri.fromFile(CameraActivity.this.tmpFile));

                        // Request code 1001 must match the check in onActivityResult, or the
                        // result is never reported.
                        try {
                            // A launch failure is logged, reports null and finishes.
                            CameraActivity.this.startActivityForResult(intent, 1001);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (CameraActivity.this.callbackService != null) {
                                try {
                                    CameraActivity.this.callbackService.onResult(null);
                                } catch (RemoteException re) {
                                    re.printStackTrace();
                                }
                            }

                            CameraActivity.this.finish();
                        }

                    }
                }

                @Override
                public void onPermissionsDenied(String... permissions) {
                    if (PatchProxy.isSupport(new Object[]{permissions}, this, changeQuickRedirect, false, 988, new Class[]{String[].class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{permissions}, this, changeQuickRedirect, false, 988, new Class[]{String[].class}, Void.TYPE);
                    } else {
                        // Denial reports null, the same value as a cancelled capture, so the
                        // receiver cannot tell the two apart.
                        if (CameraActivity.this.callbackService != null) {
                            try {
                                CameraActivity.this.callbackService.onResult(null);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        CameraActivity.this.finish();
                    }
                }
            }, new String[]{"android.permission.CAMERA"});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 986, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 986, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only request 1001 is reported through the binder, but finish() below runs for every
            // request code.
            if (requestCode == 1001) {
                try {
                    if (this.callbackService != null) {
                        // -1 is Activity.RESULT_OK; any other code, including a cancel, reports
                        // null.
                        if (resultCode == -1) {
                            this.callbackService.onResult(this.tmpFile.getAbsolutePath());
                        } else {
                            this.callbackService.onResult(null);
                        }
                    }
                } catch (RemoteException e) {
                    // A failed remote call is only logged; the activity still finishes.
                    e.printStackTrace();
                }
            }

            this.finish();
        }
    }
}
