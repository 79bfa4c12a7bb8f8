// Stand-in for the YLB ad SDK's class WNAdConfig, for running this project here (no real ads).
package com.wannuosili.sdk;

import android.content.Context;

/** Only the app id is kept, for the initialize log. */
public final class WNAdConfig {
    final String appId;

    private WNAdConfig(String appId) {
        this.appId = appId;
    }

    public static final class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setContext(Context context) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public WNAdConfig build() {
            return new WNAdConfig(appId);
        }
    }
}
