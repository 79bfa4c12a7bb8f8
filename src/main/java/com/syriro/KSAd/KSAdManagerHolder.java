/*
 * Initialises KsAdSDK with a fixed app id and name, notifications shown and debug on, then hands
 * out its load manager. getInstance throws until init or doInit has run. Repeat calls to doInit
 * are skipped by the static flag.
 */
package com.syriro.KSAd;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.SdkConfig;

public class KSAdManagerHolder {

    private static final String AppNameofKS = "文字解谜";
    private static final String AppIDofKS = "YOUR_KS_APP_ID";

    private static String TAG = "KS";
    /**
     * Set only after KsAdSDK.init returns, so if init throws the flag stays false and a later call
     * tries again.
     */
    private static boolean sInitKSSdk;


    public static KsLoadManager getInstance() {
        if (!sInitKSSdk) {
            throw new RuntimeException("KSSDK is not init, please check.");
        }
        return KsAdSDK.getLoadManager();
    }

    public static void init(Context context) {
        doInit(context);
    }

    // don't init more than once
    public static void doInit(Context context) {
        if (!sInitKSSdk) {
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(AppIDofKS)
                    .appName(AppNameofKS)
                    .showNotification(true)
                    .debug(true)
                    .build());
            sInitKSSdk = true;
        }
    }


}
