// Stand-in for the GDT ad SDK's class NativeExpressAD2, for running this project here (no real ads).
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** loadAd(n) succeeds for a non-empty pos id with n ads. */
public final class NativeExpressAD2 {
    private static final String TAG = "AdStub.YLH";
    private final Context context;
    private final String posId;
    private final AdLoadListener listener;

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> ads);

        void onNoAD(AdError adError);
    }

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption2(VideoOption2 videoOption2) {
    }

    /**
     * Ignored in this stub, so the placeholder views take whatever size their layout gives them;
     * the real SDK renders its ads at this size.
     */
    public void setAdSize(int width, int height) {
    }

    public void loadAd(int count) {
        Log.d(TAG, "NativeExpressAD2.loadAd " + posId + " count=" + count);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(-1, "empty pos id"));
                return;
            }
            List<NativeExpressADData2> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADData2(context));
            }
            listener.onLoadSuccess(ads);
        });
    }
}
