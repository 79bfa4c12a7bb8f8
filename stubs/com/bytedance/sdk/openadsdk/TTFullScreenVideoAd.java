// Stand-in for the CSJ ad SDK's class TTFullScreenVideoAd, for running this project here (no real ads).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Plays once: a second show only logs a warning. */
public final class TTFullScreenVideoAd {
    private static final String TAG = "AdStub.TT";
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The scene arguments are only logged. */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String sceneName) {
        if (shown) {
            Log.w(TAG, "showFullScreenVideoAd: this ad was already shown");
            return;
        }
        shown = true;
        FullScreenVideoAdInteractionListener l = listener;
        Log.d(TAG, "showFullScreenVideoAd " + ritScenes + " " + sceneName);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) {
                return;
            }
            l.onAdShow();
            l.onVideoComplete();
            l.onAdClose();
        });
    }
}
