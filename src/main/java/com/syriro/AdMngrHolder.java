package com.syriro;

import android.content.Context;

import com.syriro.KSAd.KSAdManagerHolder;
import com.syriro.SIGAd.SIGAdManagerHolder;
import com.syriro.TTAd.config.TTAdManagerHolder;
import com.syriro.YLBAd.YLBAdManagerHolder;
import com.syriro.YLHAd.YLHAdManagerHolder;

/**
 * 多广告管理类
 */

public class AdMngrHolder {
    final private static String AppIDofGDT = "YOUR_GDT_APP_ID";

    /**
     * Starts all five ad platform managers, in this order, from the given context.
     */
    public static void init(Context context) {
        YLBAdManagerHolder.init(context);
        TTAdManagerHolder.init(context);
        YLHAdManagerHolder.init(context);
        SIGAdManagerHolder.init(context);
        KSAdManagerHolder.init(context);
    }
}
