// Stand-in for the Kuaishou ad SDK's class KsVideoPlayConfig, for running this project here (no real ads).
package com.kwad.sdk.api;

/** No video plays here, so the orientation is ignored. */
public final class KsVideoPlayConfig {
    private KsVideoPlayConfig() {
    }

    public static final class Builder {
        public Builder showLandscape(boolean showLandscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
