// Stand-in for the GDT ad SDK's class ServerSideVerificationOptions, for running this project here (no real ads).
package com.qq.e.ads.rewardvideo;

/** No server verifies rewards here, so the values are ignored. */
public final class ServerSideVerificationOptions {
    private ServerSideVerificationOptions() {
    }

    public static final class Builder {
        public Builder setCustomData(String customData) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
