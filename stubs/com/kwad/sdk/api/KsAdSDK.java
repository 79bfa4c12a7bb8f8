// Stand-in for the Kuaishou ad SDK's class KsAdSDK, for running this project here (no real ads).
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public final class KsAdSDK {
    private static final String TAG = "AdStub.KS";
    private static KsLoadManager sLoadManager;

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        Log.d(TAG, "init appId=" + config.appId + " appName=" + config.appName);
        if (sLoadManager == null) {
            sLoadManager = new KsLoadManager();
        }
    }

    /** Null until init has run. */
    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
