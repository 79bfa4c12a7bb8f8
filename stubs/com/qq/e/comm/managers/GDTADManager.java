// Stand-in for the GDT ad SDK's class GDTADManager, for running this project here (no real ads).
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public final class GDTADManager {
    private static final String TAG = "AdStub.YLH";
    private static final GDTADManager INSTANCE = new GDTADManager();

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void initWith(Context context, String appId) {
        Log.d(TAG, "initWith appId=" + appId);
    }
}
