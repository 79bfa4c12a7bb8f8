// Stand-in for the GDT ad SDK's class VideoOption2, for running this project here (no real ads).
package com.qq.e.ads.nativ.express2;

/** No video plays here, so the options are ignored. */
public final class VideoOption2 {
    private VideoOption2() {
    }

    public enum AutoPlayPolicy {
        WIFI
    }

    public static final class Builder {
        public Builder setAutoPlayPolicy(AutoPlayPolicy autoPlayPolicy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            return this;
        }

        public Builder setMaxVideoDuration(int seconds) {
            return this;
        }

        public Builder setMinVideoDuration(int seconds) {
            return this;
        }

        public VideoOption2 build() {
            return new VideoOption2();
        }
    }
}
