package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Plain stand-in for Fabric: it keeps the kits it was started with and sends nothing anywhere. */
public class Fabric {
    private static final List<Kit> KITS = new ArrayList<>();

    public static synchronized void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            if (!KITS.contains(kit)) {
                KITS.add(kit);
            }
        }
    }
}
