// Stand-in for Fabric's io.fabric.sdk.android.Fabric, which no registry here serves: it starts the
// kits that the app hands it, and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits)
            kit.onStart(context);
    }
}
