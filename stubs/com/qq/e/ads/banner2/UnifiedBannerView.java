// Stand-in for the GDT ad SDK's class UnifiedBannerView, for running this project here (no real ads).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/** loadAD shows a placeholder banner: white text on dark blue. */
public final class UnifiedBannerView extends FrameLayout {
    private static final String TAG = "AdStub.YLH";
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Log.d(TAG, "UnifiedBannerView.loadAD " + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(-1, "empty pos id"));
                return;
            }
            TextView view = new TextView(getContext());
            view.setText("AD banner");
            view.setTextSize(18);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
            view.setGravity(Gravity.CENTER);
            view.setPadding(16, 16, 16, 16);
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Exposure is reported right after receipt, even if the banner is detached or off
            // screen; the real SDK reports exposure only once the banner is seen.
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    /** Removes the placeholder; a destroyed banner loads nothing more. */
    public void destroy() {
        Log.d(TAG, "UnifiedBannerView.destroy " + posId);
        destroyed = true;
        removeAllViews();
    }
}
