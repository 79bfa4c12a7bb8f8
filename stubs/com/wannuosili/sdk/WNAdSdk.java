// Stand-in for the YLB ad SDK's class WNAdSdk, for running this project here (no real ads).
package com.wannuosili.sdk;

import android.util.Log;

public final class WNAdSdk {
    private static final String TAG = "AdStub.YLB";
    private static final WNAdManager AD_MANAGER = new WNAdManager();

    private WNAdSdk() {
    }

    public static void initialize(WNAdConfig config) {
        Log.d(TAG, "initialize appId=" + config.appId);
    }

    public static WNAdManager getAdManager() {
        return AD_MANAGER;
    }
}
