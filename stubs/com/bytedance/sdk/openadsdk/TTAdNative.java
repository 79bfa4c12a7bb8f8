// Stand-in for the CSJ ad SDK's class TTAdNative, for running this project here (no real ads).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Loads succeed for a non-empty code id and fail for an empty or null one. */
public final class TTAdNative {
    /**
     * Only the code id is checked, and every failure comes back with the same code -1 and message;
     * the real SDK gets its fill and error codes from its server.
     */
    private static final String TAG = "AdStub.TT";
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        String codeId = adSlot.codeId;
        Log.d(TAG, "loadRewardVideoAd " + codeId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                listener.onError(-1, "empty code id");
                return;
            }
            // The load and cached callbacks arrive back to back on the main thread, although the
            // real SDK reports the video as cached only after it has downloaded.
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        String codeId = adSlot.codeId;
        Log.d(TAG, "loadFullScreenVideoAd " + codeId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                listener.onError(-1, "empty code id");
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress("loadNativeExpressAd", adSlot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress("loadExpressDrawFeedAd", adSlot, listener);
    }

    /** Delivers adCount ads (at least one), each rendering a placeholder view. */
    private void loadExpress(String name, AdSlot adSlot, NativeExpressAdListener listener) {
        String codeId = adSlot.codeId;
        Log.d(TAG, name + " " + codeId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                listener.onError(-1, "empty code id");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Exactly max(1, adCount) ads arrive, so 0 gives one and 5 gives five; a real ad
            // network can fill fewer than asked.
            for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, adSlot.expressWidth, adSlot.expressHeight));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
