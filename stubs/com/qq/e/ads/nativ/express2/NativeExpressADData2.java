// Stand-in for the GDT ad SDK's class NativeExpressADData2, for running this project here (no real ads).
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** render() makes getAdView() a placeholder: dark text on light yellow. */
public final class NativeExpressADData2 {
    private static final String TAG = "AdStub.YLH";
    private final Context context;
    private AdEventListener adEventListener;
    private TextView adView;
    private boolean destroyed;

    NativeExpressADData2(Context context) {
        this.context = context;
    }

    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /** Ignored: the placeholder has no video. */
    public void setMediaListener(MediaEventListener mediaEventListener) {
    }

    public View getAdView() {
        return adView;
    }

    public void render() {
        Log.d(TAG, "NativeExpressADData2.render");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            TextView view = new TextView(context);
            view.setText("AD native");
            view.setTextSize(18);
            view.setTextColor(Color.rgb(0x21, 0x21, 0x21));
            view.setBackgroundColor(Color.rgb(0xFF, 0xF5, 0x9D));
            view.setGravity(Gravity.CENTER);
            view.setPadding(32, 32, 32, 32);
            adView = view;
            AdEventListener l = adEventListener;
            if (l != null) {
                l.onRenderSuccess();
                // Exposure is reported right after rendering, before the view is attached
                // anywhere; the real SDK reports it when the ad appears on screen.
                l.onExposed();
            }
        });
    }

    /** Removes the rendered view from its parent. */
    public void destroy() {
        Log.d(TAG, "NativeExpressADData2.destroy");
        destroyed = true;
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
