// Stand-in for the Sigmob ad SDK's class WindAdOptions, for running this project here (no real ads).
package com.sigmob.windad;

/** Only the app id is kept, for the start log. */
public final class WindAdOptions {
    final String appId;

    /** The boolean is ignored here. */
    public WindAdOptions(String appId, String appKey, boolean flag) {
        this.appId = appId;
    }
}
