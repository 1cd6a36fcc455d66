package com.bytedance.common.utility;

import android.content.Context;

import java.util.zip.ZipFile;

/** Stand-in for the maker's utility `i`: a(ctx, path) tells whether the file is an APK (a zip holding AndroidManifest.xml). */
public class i {
    public static boolean a(Context context, String path) {
        try (ZipFile zip = new ZipFile(path)) {
            return zip.getEntry("AndroidManifest.xml") != null;
        } catch (Exception e) {
            return false;
        }
    }
}
