// Stand-in for Fabric's SDK (io.fabric.sdk.android), which no registry serves: it only keeps the
// kits it is started with, since there is no crash-reporting server to send to.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static List<Object> kits;

    public static void with(Context context, Object... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}
