// Stand-in for the Kuaishou ad SDK's class KsRewardVideoAd, for running this project here (no real ads).
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Enabled until shown; a second show only logs a warning. */
public final class KsRewardVideoAd {
    private static final String TAG = "AdStub.KS";
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig videoPlayConfig) {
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
            l.onVideoPlayStart();
            // The reward is verified at once, before the play ends; the real SDK verifies only
            // after enough of the video has played.
            l.onRewardVerify();
            l.onVideoPlayEnd();
            l.onPageDismiss();
        });
    }
}
