/*
 * Starts the Sigmob SDK once and gives access to its singleton. A static flag records that init
 * has run, and getInstance throws until it has.
 */
package com.syriro.SIGAd;

import android.content.Context;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import demo.game.MainActivity;

public class SIGAdManagerHolder {

    private final static String AppIDofSIG = "YOUR_SIGMOB_APP_ID";
    private final static String AppKeyofSIG = "YOUR_SIGMOB_APP_KEY";

    private static boolean sInitSigMobSdk = false;

    /**
     * 获取SigMob单例对象
     *
     * @return SigMob对象
     */
    public static WindAds getInstance() {
        // Callers must run init first. Otherwise this throws, not returning an SDK that was never
        // started.
        if (!sInitSigMobSdk) {
            throw new RuntimeException("SIGMOBSDK is not init, please check.");
        }

        return WindAds.sharedAds();
    }

    public static void init(Context context) {
        doInit(context);
    }

    //初始化
    private static void doInit(Context context) {
        // The flag is set only after start and the permission request, and later calls do nothing.
        // The SDK is started with MainActivity._activity, not the context argument, so that
        // activity must already exist.
        if (!sInitSigMobSdk) {
            WindAds ads = WindAds.sharedAds();
            WindAdOptions options = new WindAdOptions(AppIDofSIG, AppKeyofSIG, false);
            ads.startWithOptions(MainActivity._activity, options);
            WindAds.requestPermission(MainActivity._activity);
            sInitSigMobSdk = true;
        }
    }
}
