// Stand-in for the GDT ad SDK's class VideoOption, for running this project here (no real ads).
package com.qq.e.ads.cfg;

/** No video plays here, so the options are ignored. */
public final class VideoOption {
    private VideoOption() {
    }

    public static final class Builder {
        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
