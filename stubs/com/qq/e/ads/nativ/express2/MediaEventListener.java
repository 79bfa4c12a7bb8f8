// Stand-in for the GDT ad SDK's interface MediaEventListener, for running this project here (no real ads).
package com.qq.e.ads.nativ.express2;

public interface MediaEventListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();

    void onVideoCache();

    void onVideoResume();
}
