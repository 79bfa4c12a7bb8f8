// Stand-in for the Sigmob ad SDK's class WindRewardAdRequest, for running this project here (no real ads).
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

/** Only the placement id is used here; the user id and options are ignored. */
public final class WindRewardAdRequest {
    private final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
