// Stand-in for the Kuaishou ad SDK's class KsFullScreenVideoAd, for running this project here (no real ads).
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Enabled until shown; a second show only logs a warning. */
public final class KsFullScreenVideoAd {
    private static final String TAG = "AdStub.KS";
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    /**
     * Only showing disables the ad here; a real ad also stops being enabled once it expires.
     */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig videoPlayConfig) {
        if (shown) {
            Log.w(TAG, "showFullScreenVideoAd: this ad was already shown");
            return;
        }
        shown = true;
        FullScreenVideoAdInteractionListener l = listener;
        Log.d(TAG, "showFullScreenVideoAd");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) {
                return;
            }
            l.onVideoPlayStart();
            l.onVideoPlayEnd();
            l.onPageDismiss();
        });
    }
}
