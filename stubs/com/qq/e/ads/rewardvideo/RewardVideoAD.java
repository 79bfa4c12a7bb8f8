// Stand-in for the GDT ad SDK's class RewardVideoAD, for running this project here (no real ads).
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/** loadAD succeeds for a non-empty pos id; the loaded ad can be shown once. */
public final class RewardVideoAD {
    private static final String TAG = "AdStub.YLH";
    private static final int VIDEO_DURATION_MS = 15000;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    /**
     * The context and volumeOn are ignored, since no video plays in this stub.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        Log.d(TAG, "RewardVideoAD.loadAD " + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(new AdError(-1, "empty pos id"));
                return;
            }
            loaded = true;
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown) {
            Log.w(TAG, "RewardVideoAD.showAD: no loaded ad to show");
            return;
        }
        shown = true;
        Log.d(TAG, "RewardVideoAD.showAD " + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADShow();
            listener.onADExpose();
            // The reward comes at once with an empty map and no playback, unlike the real SDK,
            // which rewards only after the video is watched.
            listener.onReward(new HashMap<>());
            listener.onVideoComplete();
            listener.onADClose();
        });
    }

    public int getRewardAdType() {
        return 0;
    }

    /** In milliseconds; 0 until an ad is loaded. */
    public int getVideoDuration() {
        return loaded ? VIDEO_DURATION_MS : 0;
    }
}
