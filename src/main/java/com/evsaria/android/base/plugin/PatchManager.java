/*
 * Wires the app into hot-patch and plugin infrastructure through static state. initPatch registers
 * a listener that reports patch results and error logs to MonitorHelper and forwards each result
 * to the PatchCallback held in patchCallbackRef. initPatchNetwork installs an adapter whose POST
 * requests go through HttpService and whose responses are judged by isPatchSuccess.
 * registerMorpheusListener passes every Morpheus plugin state change to the MorpheusStateCallback
 * objects collected in stateCallbacks through addPatchCallback.
 */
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

public class PatchManager {
    /**
     * Held weakly so that this static field does not keep the callback alive. Once the referent is
     * collected, patch results go only to monitoring.
     */
    private static WeakReference<PatchCallback> patchCallbackRef;
    /**
     * Robust hook: for each method below, when PatchProxy.isSupport finds a patch for that
     * method's id, accessDispatch runs the patch and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * As a copy-on-write set, it keeps one entry when the same callback is added twice. The
     * listener iterates a snapshot, so callbacks added during a dispatch do not disturb the loop
     * already running.
     */
    private static final CopyOnWriteArraySet<MorpheusStateCallback> stateCallbacks = new CopyOnWriteArraySet<>();

    public interface PatchCallback {
        void onPatchResult(boolean success);
    }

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
            // Only the result listener is installed here; the network adapter comes from
            // initPatchNetwork, and no order between the two calls is enforced.
            setupPatchListener(context);
        }
    }

    public static void initPatchNetwork(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 919, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 919, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The adapter is registered on g.a() before h.a(...).c() runs, and the application context
        // is used rather than the context passed in.
        setupPatchNetwork(context);
        h.a(context.getApplicationContext()).c();
    }

    public static void addPatchCallback(MorpheusStateCallback morpheusStateCallback) {
        if (PatchProxy.isSupport(new Object[]{morpheusStateCallback}, null, changeQuickRedirect, true, 920, new Class[]{MorpheusStateCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{morpheusStateCallback}, null, changeQuickRedirect, true, 920, new Class[]{MorpheusStateCallback.class}, Void.TYPE);
        } else if (morpheusStateCallback != null) {
            stateCallbacks.add(morpheusStateCallback);
        }
    }

    private static void setupPatchListener(Context context) {
        String updateVersionCode;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 925, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 925, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The patch info and the manifest's UPDATE_VERSION_CODE are handed over together before
        // the result listener is attached.
        String patchInfo = com.ss.android.saveu.a.a.a(context);
        try {
            // Concatenation turns the int into a string, so 7601 becomes "7601". If the meta-data
            // cannot be read, null is passed instead.
            updateVersionCode = "" + ManifestData.getInt(context, "UPDATE_VERSION_CODE");
        } catch (Exception e) {
            e.printStackTrace();
            updateVersionCode = null;
        }
        com.ss.android.saveu.a.b.a(context).a(updateVersionCode, patchInfo);
        com.ss.android.saveu.a.b.a(context).a(new com.ss.android.saveu.a.c() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.ss.android.saveu.a.c
            public void a(String errorLog) {
                if (PatchProxy.isSupport(new Object[]{errorLog}, this, changeQuickRedirect, false, 931, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{errorLog}, this, changeQuickRedirect, false, 931, new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // The error text is wrapped as {"superb_patch": errorLog} and logged under
                // superb_patch_error_log. If put throws, the empty object is still sent.
                JSONObject log = new JSONObject();
                try {
                    log.put("superb_patch", errorLog);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MonitorHelper.monitorCommonLog("superb_patch_error_log", log);
            }

            @Override // com.ss.android.saveu.a.c
            public void b(String message) {
            }

            @Override // com.ss.android.saveu.a.c
            public void a(boolean success, Patch patch) {
                if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : 0), patch}, this, changeQuickRedirect, false, 930, new Class[]{Boolean.TYPE, Patch.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : 0), patch}, this, changeQuickRedirect, false, 930, new Class[]{Boolean.TYPE, Patch.class}, Void.TYPE);
                    return;
                }
                // The callback is told only when a reference was set and its target is still
                // alive. The monitoring report below runs either way.
                if (!(PatchManager.patchCallbackRef == null || PatchManager.patchCallbackRef.get() == null)) {
                    PatchManager.patchCallbackRef.get().onPatchResult(success);
                }
                // The reported status is the inverse of success: 0 on success, 1 on failure.
                MonitorHelper.monitorStatusRate("superb_patch_success_rate", !success ? 1 : 0, null);
            }

            @Override // com.ss.android.saveu.a.c
            public void a(int downloadStatus, String md5) {
                if (PatchProxy.isSupport(new Object[]{new Integer(downloadStatus), md5}, this, changeQuickRedirect, false, 929, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(downloadStatus), md5}, this, changeQuickRedirect, false, 929, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                // The raw downloadStatus is the reported status, and the md5 and the status are
                // repeated in the extra object. A JSONException while building the object skips
                // the report entirely.
                try {
                    JSONObject extra = new JSONObject();
                    extra.put("patch_md5", md5);
                    extra.put("download_status", downloadStatus);
                    MonitorHelper.monitorStatusRate("superb_patch_success_download_rate", downloadStatus, extra);
                } catch (JSONException unused) {
                }
            }
        });
    }

    public static boolean isPatchSuccess(JSONObject response) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, true, 926, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, true, 926, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // Only an exact, case-sensitive "success" counts. A null response gives false, a missing
        // message reads as "" and gives false, and "Success" also gives false.
        return response != null && "success".equals(response.optString("message"));
    }

    /**
     * Maps between the two libraries' compression enums: null stays null, NONE and GZIP map to
     * their namesakes, and any other value becomes DEFLATER.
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
        // PluginStateManager registers its own listener first, and the listener below is added
        // after it.
        PluginStateManager.INSTANCE.registerListener();
        Morpheus.addStateListener(new com.bytedance.morpheus.a.b() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.bytedance.morpheus.a.b
            public void a(com.bytedance.morpheus.a.a state) {
                if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 928, new Class[]{com.bytedance.morpheus.a.a.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 928, new Class[]{com.bytedance.morpheus.a.a.class}, Void.TYPE);
                } else if (state != null) {
                    // A null state is ignored. For each registered callback, the value of
                    // state.c() picks one method: 0 pending, 1 downloading, 2 download failed, 3
                    // installed, 4 install failed, 5 loaded, 6 load failed, 7 uninstalled, 8
                    // downloaded, 9 offline. Any other value calls nothing.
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
                                // This runs inside the loop, so the host compatibility check
                                // happens once per registered callback, before onInstalled, and
                                // not at all when no callback is registered. state.b() and
                                // state.d() are passed as the package name and version code.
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
            // The adapter given to g.a() has three parts: responses are checked with
            // isPatchSuccess, URLs pass through unchanged, and requests are sent as POSTs built on
            // HttpService.
            g.a().a(new com.ss.android.saveu.c() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.ss.android.saveu.c
                public boolean a(JSONObject response) throws JSONException {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 933, new Class[]{JSONObject.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 933, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
                    }
                    return PatchManager.isPatchSuccess(response);
                }

                @Override // com.ss.android.saveu.c
                public String a(String url, boolean addCommonParams) {
                    // The URL is returned unchanged, whatever addCommonParams is.
                    return url;
                }

                @Override // com.ss.android.saveu.c
                public String a(int maxLength, String url, byte[] data, NetworkUtils.CompressType compressType, String contentType) throws Exception {
                    if (PatchProxy.isSupport(new Object[]{new Integer(maxLength), url, data, compressType, contentType}, this, changeQuickRedirect, false, 932, new Class[]{Integer.TYPE, String.class, byte[].class, NetworkUtils.CompressType.class, String.class}, String.class)) {
                        return (String) PatchProxy.accessDispatch(new Object[]{new Integer(maxLength), url, data, compressType, contentType}, this, changeQuickRedirect, false, 932, new Class[]{Integer.TYPE, String.class, byte[].class, NetworkUtils.CompressType.class, String.class}, String.class);
                    }
                    // maxLength caps the response length. A null compress type stays null after
                    // conversion.
                    return HttpService.with(url).maxLength(maxLength).needAddCommonParams(true).sendData(data).compressType(PatchManager.convertCompressType(compressType)).contentType(contentType).doPost();
                }
            });
        }
    }
}
