package com.syriro.Utils;

import android.util.Log;

import com.syriro.AdConfigManager;
import com.syriro.KSAd.KSAdControl;
import com.syriro.SIGAd.SIGAdControl;
import com.syriro.TTAd.config.TTAdControl;
import com.syriro.YLBAd.YLBAdControl;
import com.syriro.YLHAd.YLHAdControl;

import demo.game.MainActivity;

public class Reflection {
    public static String TAG = "CCCJAVA-Reflection";

    public static int sdkLogin(int param)
    {
        final MainActivity thisApp = MainActivity._activity;
        Log.w(TAG, param + "");
        thisApp.runOnUiThread(thisApp::checkAllPermission);
        return 2020;
    }

    /**
     * Order of preference: YLH, then Sigmob, then TT, then KS, then YLB. The first ready network
     * plays and the rest are not tried. If none is ready, the tip is shown. The result is always
     * 2020, whether or not an ad played.
     */
    public static int showRewardVideoAd(){
        Log.d(TAG, "showRewardVideoAd()");
        final MainActivity thisApp = MainActivity._activity;
        final boolean isSigOpen = AdConfigManager.isSigmobOpen;
        final boolean isYLBOpen = AdConfigManager.isYLBOpen;
        final boolean sigReady = SIGAdControl.getInstance().hasRewardVideoValid();
        final boolean ylbReady = YLBAdControl.getInstance().hasRewardVideoValid();
        final boolean gdtReady = YLHAdControl.getInstance().hasRewardVideoValid();
        final boolean csjReady = TTAdControl.getInstance().hasRewardVideoValid();
        Log.e(TAG, "Now Reward Ready" + isYLBOpen + gdtReady + sigReady + ylbReady + csjReady);

        // YLH, TT and KS are chosen by their own loaded flags alone. Sigmob and YLB also need their
        // AdConfigManager switch to be on.
        if (YLHAdControl.getInstance().isGDTVideoLoaded) {
            Log.e(TAG, "showRewardVideoAd() -> YLHAdControl");
            YLHAdControl.getInstance().showRewardVideoAd();
            return 2020;
        }
        if (isSigOpen && SIGAdControl.getInstance().hasRewardVideoValid()) {
            Log.e(TAG, "showRewardVideoAd() -> SIGAdControl");
            SIGAdControl.getInstance().showRewardVideoAd();
            return 2020;
        }
        if (TTAdControl.getInstance().isCSJVideoLoad) {
            Log.e(TAG, "showRewardVideoAd() -> TTAdControl");
            TTAdControl.getInstance().showRewardVideoAd();
            return 2020;
        }
        if (KSAdControl.getInstance().hasRewardVideoValid()) {
            Log.e(TAG, "showRewardVideoAd() -> KSAdControl");
            KSAdControl.getInstance().showRewardVideoAd();
            return 2020;
        }
        // YLB is the only network here whose play method is playRewardVideoAd rather than
        // showRewardVideoAd.
        if (isYLBOpen && YLBAdControl.getInstance().hasRewardVideoValid()) {
            Log.e(TAG, "showRewardVideoAd() -> YLBAdControl");
            YLBAdControl.getInstance().playRewardVideoAd();
            return 2020;
        }
        Log.e(TAG, "showRewardVideoAd() No Ads");
        thisApp.showTip();
        Log.w(TAG, "showRewardVideoAd");
        return 2020;
    }

    /**
     * This follows the same order as the reward path without YLB: YLH, then Sigmob if its switch
     * is on, then TT, then KS. With nothing ready, only the tip is shown.
     */
    public static void showNativeFullVideoAd(){
        Log.e(TAG, "showNativeFullVideoAd()");
        final MainActivity thisApp = MainActivity._activity;
        final boolean isSigOpen = AdConfigManager.isSigmobOpen;
        if (YLHAdControl.getInstance().isGDTFullVideoLoaded) {
            Log.e(TAG, "showNativeFullVideoAd() -> YLHAdControl");
            YLHAdControl.getInstance().showFullVideoAd();
        } else if (isSigOpen && SIGAdControl.getInstance().hasFullVideoValid()) {
            Log.e(TAG, "showNativeFullVideoAd() -> SIGAdControl");
            SIGAdControl.getInstance().showFullInterstitialAd();
        } else if (TTAdControl.getInstance().isCSJFullVideoLoad) {
            Log.e(TAG, "showNativeFullVideoAd() -> TTAdControl");
            TTAdControl.getInstance().showFullVideoAd();
        } else if (KSAdControl.getInstance().hasFullVideoValid()) {
            Log.e(TAG, "showNativeFullVideoAd() -> KSAdControl");
            KSAdControl.getInstance().showFullVideoAd();
        } else {
            Log.e(TAG, "showNativeFullVideoAd() -> loadFullVideoSequence");
            thisApp.showTip();
        }
    }

    /**
     * The argument is ignored and banners always go through YLH. The result is always 2020.
     */
    public static int showNativeBanner(int param){
        Log.w(TAG, "showNativeBanner");
        YLHAdControl.getInstance().showNativeBanner();
        return 2020;
    }

    public static int hideNativeBanner(int param){
        Log.w(TAG, "hideNativeBanner");
        YLHAdControl.getInstance().hideNativeBanner();
        return 2020;
    }

    public static int showNativeExpressAd(int param){
        Log.w(TAG, "showNativeExpressAd");
        YLHAdControl.getInstance().showNativeExpressAd();
        return 2020;
    }

    public static int hideNativeExpressAd(int param){
        Log.w(TAG, "hideNativeExpressAd");
        YLHAdControl.getInstance().hideNativeExpressAd();
        return 2020;
    }


}
