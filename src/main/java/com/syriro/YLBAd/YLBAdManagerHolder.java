/*
 * Initialises the YLB SDK (WNAdSdk) once with a fixed app id and hands out its ad manager. init
 * must run before getInstance, which throws a RuntimeException until then. Later init calls do
 * nothing because the flag is already set.
 */
package com.syriro.YLBAd;

import android.content.Context;

import com.wannuosili.sdk.WNAdConfig;
import com.wannuosili.sdk.WNAdManager;
import com.wannuosili.sdk.WNAdSdk;

public class YLBAdManagerHolder {

    private static boolean sInitYouliangbaoSdk = false;
    private static final String youliangbaoAppId = "YOUR_YLB_APP_ID";

    public static WNAdManager getInstance() {
        if (!sInitYouliangbaoSdk) {
            throw new RuntimeException("WNAdSdk is not init, please check.");
        }
        return WNAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }

    private static void doInit(final Context context) {
        if (!sInitYouliangbaoSdk) {
            WNAdConfig appConfig = new WNAdConfig.Builder()
                    .setAppId(youliangbaoAppId) //申请的appID
                    .setDebug(false)
                    .setContext(context)
                    .supportMultiProcess(true)
                    .build();
            WNAdSdk.initialize(appConfig);
            // The flag is set only after initialize returns, so if initialize throws, a later init
            // tries again.
            sInitYouliangbaoSdk = true;
        }

    }
}
