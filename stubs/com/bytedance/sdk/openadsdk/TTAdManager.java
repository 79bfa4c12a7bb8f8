// Stand-in for the CSJ ad SDK's class TTAdManager, for running this project here (no real ads).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    public String getSDKVersion() {
        return "0.0.0-stand-in";
    }

    /** Every call gives a new loader bound to the given context. */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
