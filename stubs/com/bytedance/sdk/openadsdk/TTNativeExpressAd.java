// Stand-in for the CSJ ad SDK's class TTNativeExpressAd, for running this project here (no real ads).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** render() makes a placeholder view: dark text on light green. */
public final class TTNativeExpressAd {
    private static final String TAG = "AdStub.TT";
    /** Never 4 (a download ad): nothing is downloaded here. */
    private static final int INTERACTION_TYPE = 0;
    private final Context context;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Ignored: this ad is not a download ad, so there is no download to report. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    /** No dislike reasons here: the filter word list is empty. */
    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo();
    }

    public void render() {
        Log.d(TAG, "render");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            TextView view = new TextView(context);
            view.setText("AD native");
            view.setTextSize(18);
            view.setTextColor(Color.rgb(0x1B, 0x1B, 0x1B));
            view.setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9));
            view.setGravity(Gravity.CENTER);
            view.setPadding(32, 32, 32, 32);
            ExpressAdInteractionListener l = listener;
            if (l != null) {
                l.onRenderSuccess(view, width, height);
                l.onAdShow(view, INTERACTION_TYPE);
            }
        });
    }

    /** Stops a pending render; a view already shown stays where the app put it. */
    public void destroy() {
        Log.d(TAG, "destroy");
        destroyed = true;
    }
}
