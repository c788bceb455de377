// Stand-in for Fabric's SDK (io.fabric.sdk.android), which no registry serves: there is no
// crash-reporting server to start the kits for, so with() does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
