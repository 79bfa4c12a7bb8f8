package com.syriro.TTAd.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

//穿山甲广告
public class TTAdManagerHolder {
    private static final String AppIDofCSJ = "YOUR_CSJ_APP_ID";
    private static final String AppNameofCSJ = "文字解谜";
    private static boolean sInitCSJSdk;

    public static TTAdManager get() {
        // Throws until init has run at least once.
        if (!sInitCSJSdk) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }

    private static void doInit(Context context) {
        if (!sInitCSJSdk) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(AppIDofCSJ)
                    .appName(AppNameofCSJ)
                    .build());
            sInitCSJSdk = true;
        }
    }
}
