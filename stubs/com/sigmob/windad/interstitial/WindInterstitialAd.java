// Stand-in for the Sigmob ad SDK's class WindInterstitialAd, for running this project here (no real ads).
package com.sigmob.windad.interstitial;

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
public final class WindInterstitialAd {
    private static final String TAG = "AdStub.SIG";
    private static final WindInterstitialAd INSTANCE = new WindInterstitialAd();
    private final Set<String> readyPlacements = Collections.synchronizedSet(new HashSet<>());
    private WindInterstitialAdListener listener;

    private WindInterstitialAd() {
    }

    public static WindInterstitialAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, WindInterstitialAdRequest request) {
        String placementId = request.getPlacementId();
        WindInterstitialAdListener l = listener;
        Log.d(TAG, "interstitial loadAd " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (l != null) {
                    l.onInterstitialAdPreLoadFail(placementId);
                    l.onInterstitialAdLoadError(new WindAdError(-1, "empty placement id"), placementId);
                }
                return;
            }
            readyPlacements.add(placementId);
            if (l != null) {
                l.onInterstitialAdPreLoadSuccess(placementId);
                l.onInterstitialAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public void show(Activity activity, WindInterstitialAdRequest request) {
        String placementId = request.getPlacementId();
        if (!readyPlacements.remove(placementId)) {
            Log.w(TAG, "interstitial show: placement not ready " + placementId);
            return;
        }
        WindInterstitialAdListener l = listener;
        Log.d(TAG, "interstitial show " + placementId + " activity=" + activity);
        // Nothing is displayed and the activity is only logged: start, end and close fire back to
        // back in one post, where the real SDK shows a full-screen ad that closes when the user
        // dismisses it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) {
                return;
            }
            l.onInterstitialAdPlayStart(placementId);
            l.onInterstitialAdPlayEnd(placementId);
            l.onInterstitialAdClosed(placementId);
        });
    }
}
