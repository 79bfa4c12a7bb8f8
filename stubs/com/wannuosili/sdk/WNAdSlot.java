// Stand-in for the YLB ad SDK's class WNAdSlot, for running this project here (no real ads).
package com.wannuosili.sdk;

/** Only the slot id is used here; the other settings are ignored. */
public final class WNAdSlot {
    final String slotId;

    private WNAdSlot(String slotId) {
        this.slotId = slotId;
    }

    public static final class Builder {
        private String slotId;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public WNAdSlot build() {
            return new WNAdSlot(slotId);
        }
    }
}
