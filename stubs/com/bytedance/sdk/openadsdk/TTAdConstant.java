// Stand-in for the CSJ ad SDK's class TTAdConstant, for running this project here (no real ads).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        GAME_FINISH_REWARDS
    }
}
