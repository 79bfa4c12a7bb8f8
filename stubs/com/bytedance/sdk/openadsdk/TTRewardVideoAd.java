// Stand-in for the CSJ ad SDK's class TTRewardVideoAd, for running this project here (no real ads).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Plays once: a second show only logs a warning. */
public final class TTRewardVideoAd {
    private static final String TAG = "AdStub.TT";
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            Log.w(TAG, "showRewardVideoAd: this ad was already shown");
            return;
        }
        shown = true;
        RewardAdInteractionListener l = listener;
        Log.d(TAG, "showRewardVideoAd");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) {
                return;
            }
            // The callbacks fire at once with a fixed reward of 1 named "reward", while the real
            // SDK waits for playback and for the user to close the ad.
            l.onAdShow();
            l.onRewardVerify(true, 1, "reward", 0, "");
            l.onVideoComplete();
            l.onAdClose();
        });
    }
}
