// Stand-in for the GDT ad SDK's interface AdEventListener, for running this project here (no real ads).
package com.qq.e.ads.nativ.express2;

public interface AdEventListener {
    void onClick();

    void onExposed();

    void onRenderSuccess();

    void onRenderFail();

    void onAdClosed();
}
