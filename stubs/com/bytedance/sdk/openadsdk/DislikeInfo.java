// Stand-in for the CSJ ad SDK's class DislikeInfo, for running this project here (no real ads).
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

public final class DislikeInfo {
    DislikeInfo() {
    }

    /** Always empty here. */
    public List<String> getFilterWords() {
        return Collections.emptyList();
    }
}
