package com.evsaria.android.base.plugin;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.android.ManifestData;
import com.bytedance.morpheus.Morpheus;
import com.bytedance.morpheus.b.b_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.ss.android.saveu.g;
import com.ss.android.saveu.h;
import com.ss.android.socialbase.basenetwork.HttpService;
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils;
import com.evsaria.android.business_utils.monitor.MonitorHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wires hot-patch results, patch networking and plugin state changes to monitoring and to the
 * registered callbacks.
 */
public class PatchManager {
    /**
     * Held weakly, so the callback does not keep its owner alive. A cleared reference just skips
     * the notification.
     */
    private static WeakReference<PatchCallback> patchCallbackRef;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy-on-write lets callbacks be added while the state listener iterates. Each iteration sees
     * a snapshot, and equal callbacks are stored once.
     */
    private static final CopyOnWriteArraySet<MorpheusStateCallback> stateCallbacks = new CopyOnWriteArraySet<>();

    public interface PatchCallback {
        void onPatchResult(boolean z);
    }

    /**
     * b_2.a() runs only when a network is available. Otherwise nothing happens, and there is no
     * retry here.
     */
    public static void checkNetworkAndUpdate(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 917, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 917, new Class[]{Context.class}, Void.TYPE);
        } else if (BaseNetworkUtils.isNetworkAvailable(context)) {
            b_2.a();
        }
    }

    public static void initPatch(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 918, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 918, new Class[]{Context.class}, Void.TYPE);
        } else {
            setupPatchListener(context);
        }
    }

    /**
     * The handler from setupPatchNetwork is installed before the h call. Reordering would let that
     * call run without it.
     */
    public static void initPatchNetwork(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 919, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 919, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        setupPatchNetwork(context);
        h.a(context.getApplicationContext()).c();
    }

    /**
     * A null callback is ignored. Callbacks are only ever added, never removed, and the set is
     * static, so they stay for the process lifetime.
     */
    public static void addPatchCallback(MorpheusStateCallback morpheusStateCallback) {
        if (PatchProxy.isSupport(new Object[]{morpheusStateCallback}, null, changeQuickRedirect, true, 920, new Class[]{MorpheusStateCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{morpheusStateCallback}, null, changeQuickRedirect, true, 920, new Class[]{MorpheusStateCallback.class}, Void.TYPE);
        } else if (morpheusStateCallback != null) {
            stateCallbacks.add(morpheusStateCallback);
        }
    }

    private static void setupPatchListener(Context context) {
        String str;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 925, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 925, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        String patchInfo = com.ss.android.saveu.a.a.a(context);
        try {
            // The manifest value is turned into a string. If it cannot be read, null is passed on
            // with the patch info.
            str = "" + ManifestData.getInt(context, "UPDATE_VERSION_CODE");
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }
        // Version and patch info are handed to this instance before the listener is attached to
        // it.
        com.ss.android.saveu.a.b.a(context).a(str, patchInfo);
        com.ss.android.saveu.a.b.a(context).a(new com.ss.android.saveu.a.c() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.ss.android.saveu.a.c
            public void a(String str) {
                if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 931, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, 931, new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // If put fails, the error log is still sent, with an empty object.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("superb_patch", str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MonitorHelper.monitorCommonLog("superb_patch_error_log", jSONObject);
            }

            // Messages delivered through b are ignored.
            @Override // com.ss.android.saveu.a.c
            public void b(String str) {
            }

            @Override // com.ss.android.saveu.a.c
            public void a(boolean z, Patch patch) {
                if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0), patch}, this, changeQuickRedirect, false, 930, new Class[]{Boolean.TYPE, Patch.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0), patch}, this, changeQuickRedirect, false, 930, new Class[]{Boolean.TYPE, Patch.class}, Void.TYPE);
                    return;
                }
                if (!(PatchManager.patchCallbackRef == null || PatchManager.patchCallbackRef.get() == null)) {
                    ((PatchCallback) PatchManager.patchCallbackRef.get()).onPatchResult(z);
                }
                // The reported status is the inverse of z: success reports 0, failure reports 1.
                MonitorHelper.monitorStatusRate("superb_patch_success_rate", !z ? 1 : 0, null);
            }

            @Override // com.ss.android.saveu.a.c
            public void a(int i, String str) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 929, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 929, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                // The download status is both the rate status and a field of the extra data, next
                // to the patch md5. A JSON failure drops the whole report.
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("patch_md5", str);
                    jSONObject.put("download_status", i);
                    MonitorHelper.monitorStatusRate("superb_patch_success_download_rate", i, jSONObject);
                } catch (JSONException unused) {
                }
            }
        });
    }

    /**
     * True only for a non-null object whose "message" is exactly "success". A missing key reads as
     * an empty string, so it gives false.
     */
    public static boolean isPatchSuccess(JSONObject jSONObject) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, null, changeQuickRedirect, true, 926, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jSONObject}, null, changeQuickRedirect, true, 926, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        return jSONObject != null && "success".equals(jSONObject.optString("message"));
    }

    /**
     * Null maps to null, and NONE and GZIP map to their counterparts. Any other value, including
     * ones added later, becomes DEFLATER.
     */
    public static BaseNetworkUtils.CompressType convertCompressType(NetworkUtils.CompressType compressType) {
        if (compressType == null) {
            return null;
        }
        if (compressType == NetworkUtils.CompressType.NONE) {
            return BaseNetworkUtils.CompressType.NONE;
        }
        return compressType == NetworkUtils.CompressType.GZIP ? BaseNetworkUtils.CompressType.GZIP : BaseNetworkUtils.CompressType.DEFLATER;
    }

    public static void registerMorpheusListener(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 924, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 924, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The plugin state manager registers its listener before the Morpheus state listener below
        // is added.
        PluginStateManager.INSTANCE.registerListener();
        Morpheus.addStateListener(new com.bytedance.morpheus.a.b() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.bytedance.morpheus.a.b
            public void a(com.bytedance.morpheus.a.a state) {
                if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 928, new Class[]{com.bytedance.morpheus.a.a.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 928, new Class[]{com.bytedance.morpheus.a.a.class}, Void.TYPE);
                } else if (state != null) {
                    Iterator it = PatchManager.stateCallbacks.iterator();
                    while (it.hasNext()) {
                        MorpheusStateCallback morpheusStateCallback = (MorpheusStateCallback) it.next();
                        switch (state.c()) {
                            case 0:
                                morpheusStateCallback.onPending(state);
                                break;
                            case 1:
                                morpheusStateCallback.onDownloading(state);
                                break;
                            case 2:
                                morpheusStateCallback.onDownloadFailed(state);
                                break;
                            case 3:
                                // This check sits inside the loop, so it runs once per registered
                                // callback before onInstalled. With three callbacks it runs three
                                // times; with none it never runs.
                                PluginStatHelper.checkHostCompatibility(state.b(), state.d());
                                morpheusStateCallback.onInstalled(state);
                                break;
                            case 4:
                                morpheusStateCallback.onInstallFailed(state);
                                break;
                            case 5:
                                morpheusStateCallback.onLoaded(state);
                                break;
                            case 6:
                                morpheusStateCallback.onLoadFailed(state);
                                break;
                            case 7:
                                morpheusStateCallback.onUninstalled(state);
                                break;
                            case 8:
                                morpheusStateCallback.onDownloaded(state);
                                break;
                            case 9:
                                morpheusStateCallback.onOffline(state);
                                break;
                        }
                    }
                }
            }
        });
    }

    private static void setupPatchNetwork(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 927, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 927, new Class[]{Context.class}, Void.TYPE);
        } else {
            // Patch requests are sent through HttpService with the app's common parameters.
            g.a().a(new com.ss.android.saveu.c() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.ss.android.saveu.c
                public boolean a(JSONObject jSONObject) throws JSONException {
                    if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, 933, new Class[]{JSONObject.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, 933, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
                    }
                    return PatchManager.isPatchSuccess(jSONObject);
                }

                @Override // com.ss.android.saveu.c
                public String a(String str, boolean z) {
                    // The first argument is returned unchanged, whatever z is.
                    return str;
                }

                @Override // com.ss.android.saveu.c
                public String a(int i, String str, byte[] bArr, NetworkUtils.CompressType compressType, String str2) throws Exception {
                    if (PatchProxy.isSupport(new Object[]{new Integer(i), str, bArr, compressType, str2}, this, changeQuickRedirect, false, 932, new Class[]{Integer.TYPE, String.class, byte[].class, NetworkUtils.CompressType.class, String.class}, String.class)) {
                        return (String) PatchProxy.accessDispatch(new Object[]{new Integer(i), str, bArr, compressType, str2}, this, changeQuickRedirect, false, 932, new Class[]{Integer.TYPE, String.class, byte[].class, NetworkUtils.CompressType.class, String.class}, String.class);
                    }
                    // i caps the response length. A null compress type stays null after
                    // conversion.
                    return HttpService.with(str).maxLength(i).needAddCommonParams(true).sendData(bArr).compressType(PatchManager.convertCompressType(compressType)).contentType(str2).doPost();
                }
            });
        }
    }
}
