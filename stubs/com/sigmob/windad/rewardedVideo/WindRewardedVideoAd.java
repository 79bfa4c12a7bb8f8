// Stand-in for the Sigmob ad SDK's class WindRewardedVideoAd, for running this project here (no real ads).
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sigmob.windad.WindAdError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads succeed for a non-empty placement id. A placement is ready from its successful load until
 * it is shown. Callbacks go to the listener that was set when load or show was called.
 */
public final class WindRewardedVideoAd {
    private static final String TAG = "AdStub.SIG";
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final Set<String> readyPlacements = Collections.synchronizedSet(new HashSet<>());
    private WindRewardedVideoAdListener listener;

    private WindRewardedVideoAd() {
    }

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, WindRewardAdRequest request) {
        String placementId = request.getPlacementId();
        WindRewardedVideoAdListener l = listener;
        Log.d(TAG, "rewarded loadAd " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (l != null) {
                    l.onVideoAdPreLoadFail(placementId);
                    l.onVideoAdLoadError(new WindAdError(-1, "empty placement id"), placementId);
                }
                return;
            }
            readyPlacements.add(placementId);
            if (l != null) {
                l.onVideoAdPreLoadSuccess(placementId);
                l.onVideoAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        String placementId = request.getPlacementId();
        if (!readyPlacements.remove(placementId)) {
            Log.w(TAG, "rewarded show: placement not ready " + placementId);
            return;
        }
        WindRewardedVideoAdListener l = listener;
        Log.d(TAG, "rewarded show " + placementId + " activity=" + activity);
        // Start, end and close fire back to back in one post with nothing shown; the real SDK
        // plays the video first.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) {
                return;
            }
            l.onVideoAdPlayStart(placementId);
            l.onVideoAdPlayEnd(placementId);
            // The reward info always says complete, as if the video ran to its end; the real SDK
            // reports whether it did.
            l.onVideoAdClosed(new WindRewardInfo(true), placementId);
        });
    }
}
