// Stand-in for the YLB ad SDK's class WNAdManager, for running this project here (no real ads).
package com.wannuosili.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Loads succeed for a non-empty slot id and fail for an empty or null one. */
public final class WNAdManager {
    private static final String TAG = "AdStub.YLB";
    private int loadedCount;

    WNAdManager() {
    }

    public void loadRewardVideoAd(WNAdSlot adSlot, WNRewardVideoAd.RewardVideoAdListener listener) {
        String slotId = adSlot.slotId;
        Log.d(TAG, "loadRewardVideoAd " + slotId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId == null || slotId.isEmpty()) {
                listener.onError(-1, "empty slot id");
                return;
            }
            loadedCount++;
            listener.onLoad(new WNRewardVideoAd(slotId + "-" + loadedCount));
        });
    }
}
