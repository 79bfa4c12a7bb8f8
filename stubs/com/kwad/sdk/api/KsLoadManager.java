// Stand-in for the Kuaishou ad SDK's class KsLoadManager, for running this project here (no real ads).
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Loads succeed for a positive pos id and fail for zero or a negative one. */
public final class KsLoadManager {
    private static final String TAG = "AdStub.KS";

    KsLoadManager() {
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        long posId = scene.posId;
        Log.d(TAG, "loadRewardVideoAd " + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            // Validity here is just the sign of the id, and failures always carry code -1; the
            // real SDK gets its fill and error codes from its server.
            if (posId <= 0) {
                listener.onError(-1, "empty pos id");
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd());
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        long posId = scene.posId;
        Log.d(TAG, "loadFullScreenVideoAd " + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId <= 0) {
                listener.onError(-1, "empty pos id");
                return;
            }
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            ads.add(new KsFullScreenVideoAd());
            listener.onRequestResult(ads.size());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }
}
