// Stand-in for the YLB ad SDK's class WNRewardVideoAd, for running this project here (no real ads).
package com.wannuosili.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Plays once: a second show only logs a warning. */
public final class WNRewardVideoAd {
    private static final String TAG = "AdStub.YLB";
    /** Never 5 (a download ad): nothing is downloaded here. */
    private static final int TYPE = 0;
    private final String id;
    private InteractionListener listener;
    private boolean shown;

    WNRewardVideoAd(String id) {
        this.id = id;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onLoad(WNRewardVideoAd ad);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return TYPE;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /** Ignored: this ad is not a download ad, so there is no download to report. */
    public void setDownloadListener(WNAdDownloadListener downloadListener) {
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            Log.w(TAG, "showRewardVideoAd: this ad was already shown " + id);
            return;
        }
        shown = true;
        InteractionListener l = listener;
        Log.d(TAG, "showRewardVideoAd " + id);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) {
                return;
            }
            l.onAdShow();
            l.onRewardVerify(true, 1, "reward");
            l.onVideoComplete();
            l.onAdClose();
        });
    }
}
