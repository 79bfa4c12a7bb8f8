/*
 * Initialises the ad SDK manager once with the app id, guarded by a static flag that doInit sets
 * after initWith returns; getInstance throws a RuntimeException until init has run.
 */
package com.syriro.YLHAd;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

//广点通广告
public class YLHAdManagerHolder {
    private static final String AppIDofGDT = "YOUR_GDT_APP_ID";
    private static boolean sInitYoulianghuiSdk;


    public static GDTADManager getInstance() {
        if (!sInitYoulianghuiSdk) {
            throw new RuntimeException("GDTSDK is not init, please check.");
        }
        return GDTADManager.getInstance();
    }

    public static void init(Context context) {
        doInit(context);
    }

    //接入优量汇SDK
    private static void doInit(Context context) {
        if (!sInitYoulianghuiSdk) {
            GDTADManager.getInstance().initWith(context, AppIDofGDT);//必要参数：Context的上下文:App的ID
            sInitYoulianghuiSdk = true;
        }
    }

}
