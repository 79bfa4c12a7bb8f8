/*
 * Singleton facade that the game bridge uses to show and hide banner, native-express and
 * reward-video ads. Each show or hide call logs and then delegates to a static Reflection method,
 * passing slot index 0 for banner and native ads. init runs loadRewardAd only while isPreloadAd is
 * true.
 */
package com.rentebex.puzzle.adUtils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.syriro.Utils.Reflection;

import demo.utils.LogUtils;

public class AdUtils {
    private static AdUtils sUtils;
    private float expressBannerViewWidth = 320;
    private float expressBannerViewHeight = 50;
    private float expressNativeViewWidth = 320;
    private float expressNativeViewHeight = 150;
    private TTAdNative mATBannerView;
    private FrameLayout bannerRootFl;

    private static int ShowBannerTime = 0;
    private static int ShowNativeTime = 0;
    private static final int RefreshRate = 2;
    private boolean isPreloadAd = true;
    private boolean rewardAdIsLoading = false;
    private boolean rewardAdIsLoaded = false;
    private boolean rewardAdIsShow = false;

    private boolean hadBackResult = false;

    /**
     * Lazily creates the shared instance on first call. JSBridge reaches it from runnables posted
     * to the main-looper handler.
     */
    public static AdUtils getInstance(){
        if (sUtils == null)
            sUtils = new AdUtils();
        return sUtils;
    }

    /**
     * JSBridge calls this each time the game returns a token, so it can run more than once per
     * process.
     */
    public void init(Activity context){
        if (isPreloadAd)
            loadRewardAd(context);
    }

    private void loadRewardAd(Activity context) {
        //使用SDK自定义的激励视频类型
    }

    /**
     * The activity argument is not forwarded; playback goes through Reflection.showRewardVideoAd
     * alone.
     */
    public void showRewardAd(Activity context){
        Reflection.showRewardVideoAd();
    }

    public void setBannerRootView(FrameLayout bannerRootView){
        bannerRootFl=bannerRootView;
    }

    private boolean isShowBanner=false;//记录显示逻辑
    /**
     * The activity argument is not used; the banner is shown through Reflection.showNativeBanner
     * with slot 0, matching the slot hideBanner uses.
     */
    public void showBanner(Activity context){
        LogUtils.d("showBanner()");
        //模板广告，这里显示为Banner
        Reflection.showNativeBanner(0);
    }

    public void hideBanner(){
        LogUtils.d("hideBanner()");
        //模板广告，这里显示为Banner
        Reflection.hideNativeBanner(0);
    }

    /**
     * Uses slot 0 for both show and hide, so hideNative targets the same ad this call shows.
     */
    public void showNative(Activity context){
        LogUtils.d("showNative()");
        //模板信息流
        Reflection.showNativeExpressAd(0);
    }

    public void hideNative(){
        LogUtils.d("hideNative()");
        //模板信息流
        Reflection.hideNativeExpressAd(0);
    }
}
