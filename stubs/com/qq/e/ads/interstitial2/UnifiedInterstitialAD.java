// Stand-in for the GDT ad SDK's class UnifiedInterstitialAD, for running this project here (no real ads).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

/** Valid from a successful load until it is shown. */
public final class UnifiedInterstitialAD {
    private static final String TAG = "AdStub.YLH";
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadFullScreenAD() {
        Log.d(TAG, "UnifiedInterstitialAD.loadFullScreenAD " + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                valid = false;
                listener.onNoAD(new AdError(-1, "empty pos id"));
                return;
            }
            valid = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void showFullScreenAD(Activity activity) {
        if (!valid) {
            Log.w(TAG, "UnifiedInterstitialAD.showFullScreenAD: no valid ad to show");
            return;
        }
        valid = false;
        Log.d(TAG, "UnifiedInterstitialAD.showFullScreenAD " + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            // Opening, exposure and closing fire at once with no screen shown; the real ad stays
            // open until the user closes it.
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }
}
