// Stand-in for the Sigmob ad SDK's class WindRewardInfo, for running this project here (no real ads).
package com.sigmob.windad.rewardedVideo;

public final class WindRewardInfo {
    private final boolean complete;

    WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
