// Stand-in for the Sigmob ad SDK's class WindAds, for running this project here (no real ads).
package com.sigmob.windad;

import android.app.Activity;
import android.util.Log;

/** Both methods accept a null activity: the caller starts the SDK before its activity exists. */
public final class WindAds {
    private static final String TAG = "AdStub.SIG";
    private static final WindAds INSTANCE = new WindAds();

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void startWithOptions(Activity activity, WindAdOptions options) {
        Log.d(TAG, "startWithOptions appId=" + options.appId + " activity=" + activity);
    }

    /** Nothing to ask for here. */
    public static void requestPermission(Activity activity) {
        Log.d(TAG, "requestPermission activity=" + activity);
    }
}
