/*
 * Runs the app's ads through one ad SDK: rewarded video, full-screen interstitial video, a native
 * template ad and a banner, all placed in containers owned by MainActivity._activity. Rewarded and
 * full-screen ads follow a load-then-show order. A load call builds the SDK object and registers a
 * listener whose callbacks set the public loaded and cached flags, change the static error counter
 * and notify AdConfigManager. The show methods then check those flags, or the ad's own validity,
 * and display on the UI thread. A granted reward reaches the game as JSBridge callbacks, and the
 * native and banner methods destroy the view they hold before building a new one.
 */
package com.syriro.YLHAd;

import android.util.Log;
import android.widget.RelativeLayout;

import com.game.puzzle.R;
import com.syriro.AdConfigManager;
import com.syriro.UMEventManager;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import demo.BridgeEventCode;
import demo.Constants;
import demo.JSBridge;
import demo.entitys.BridgeCallBackEntity;
import demo.game.MainActivity;

import java.util.List;
import java.util.Map;

/**
 * A single shared instance is reached through getInstance(); its fields are the state that the
 * listener callbacks and the show methods share.
 */
public class YLHAdControl {
    private static final String TAG = "CCCJAVA-YLHAdControl";
    /**
     * Volatile so that the double-checked locking in getInstance does not hand another thread a
     * partly built object.
     */
    private static volatile YLHAdControl instance = null;
    public static int gDTMaxErrorNum = 5;
    private static String gDTDefaultRewardVideoId = "6011579257535583";
    private static String gDTDefaultFullVideoId = "3051773287942097";
    //普通激励广告
    public boolean isGDTVideoLoaded = false;//视频是否加载好
    /**
     * Set only when onVideoCached sees a positive duration; nothing in this class sets it back to
     * false, so it stays true across later loads.
     */
    public boolean isGDTVideoCached = false;//视频是否缓存好
    private RewardVideoAD mGDTRewardVideoAd;
    /**
     * Static, so it is shared by every load call: onError adds one and onADLoad resets it to zero,
     * which makes it a count of errors since the last success.
     */
    public static int gDTErrorRewardNum = 0;
    //全屏激励广告
    public boolean isGDTFullVideoLoaded = false;//视频是否加载好
    public boolean isGDTFullVideoCached = false;//视频是否缓存好
    private UnifiedInterstitialAD mGDTFullInterstitialAD;
    /**
     * Position id of the interstitial held in mGDTFullInterstitialAD; loadFullVideoAd compares a
     * new id against it to decide whether to reuse that object.
     */
    private String currentGDTFullPosId;
    public static int gDTErrorFullNum = 0;
    //原生模板广告
    private NativeExpressAD2 mNativeExpressAD2;
    /**
     * The latest loaded native ad; onRenderSuccess reads this field rather than its local adData,
     * and hideNativeExpressAd destroys it.
     */
    private NativeExpressADData2 mNativeExpressADData2;
    //活动
    private MainActivity activity;
    //banner条
    private String strDefaultBannerPosId = "8031674207336110";
    /**
     * Null while no banner is held; showNativeBanner and hideNativeBanner keep it at one view or
     * none.
     */
    private UnifiedBannerView mBannerView = null;

    private YLHAdControl() {
        // The activity is captured once, so the first getInstance call must come after
        // MainActivity._activity is set; only the full-screen methods use this stored copy, and
        // the rest read MainActivity._activity on each call.
        activity = MainActivity._activity;
    }

    public static YLHAdControl getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both passed the first from building two instances.
        if (instance == null) {
            synchronized (YLHAdControl.class) {
                if (instance == null) {
                    instance = new YLHAdControl();
                }
            }
        }
        return instance;
    }

    //广点通激励广告---------------------------------------------begin
    public boolean hasRewardVideoValid() {
        Log.d(TAG, "hasRewardVideoValid() " + isGDTVideoLoaded);
        // Reports only the load flag, not isGDTVideoCached, so true can be returned while the
        // video is still caching.
        return isGDTVideoLoaded;

    }

    public boolean hasFullVideoValid() {
        Log.d(TAG, "hasFullVideoValid() " + isGDTFullVideoLoaded);
        return isGDTFullVideoLoaded;

    }

    /**
     * Sends two callbacks to the game in this order: a Reward event with code 1, then an
     * Install_Success event with code 0. It is called only from onReward.
     */
    private void sendReward() {
        Log.d(TAG, "sendReward()");
        //通知游戏给予奖励
        BridgeCallBackEntity bridgeCallBackEntity = new BridgeCallBackEntity();
        bridgeCallBackEntity.setCode(1);
        bridgeCallBackEntity.setEvent_type(BridgeEventCode.Reward);
        JSBridge.callBack(bridgeCallBackEntity);
        //通知游戏 安装成功
        BridgeCallBackEntity bridgeCallBackEntity1 = new BridgeCallBackEntity();
        bridgeCallBackEntity1.setCode(0);
        bridgeCallBackEntity1.setEvent_type(BridgeEventCode.Install_Success);
        JSBridge.callBack(bridgeCallBackEntity1);
    }

    public void showNativeExpressAd(){
        Log.d(TAG,"showNativeExpressAd()");
        // The ad position id comes from a string resource, not from a field like the other ad
        // types.
        String nativeAdId = MainActivity._activity.getString(R.string.ylh_native_ad_id);
        // A native ad still on screen is hidden and freed first. The container is created before
        // the load starts so onRenderSuccess has somewhere to attach the view. If it is gone when
        // rendering finishes, the ad is only logged.
        if (MainActivity._activity.hasNativeAdContainer()) {
            hideNativeExpressAd();
        }
        MainActivity._activity.createNativeAdContainer();

        // The listener handles the asynchronous result of loadAd below; onNoAD only logs, which
        // leaves the freshly created container empty.
        NativeExpressAD2.AdLoadListener mAdLoadListener = new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG,"showNativeExpressAd() onNoAD");
            }

            @Override
            public void onLoadSuccess(List<NativeExpressADData2> list) {
                Log.d(TAG,"showNativeExpressAd() onLoadSuccess");
                // An empty list does nothing, so the container stays empty; only the first entry
                // is used, matching the request for one ad.
                if(list.size()>0){
                    final NativeExpressADData2 adData = list.get(0);
                    // Kept on the field so hideNativeExpressAd can destroy it; a later successful
                    // load replaces it.
                    mNativeExpressADData2 = adData;
                    AdEventListener mAdEventListener = new AdEventListener() {
                        @Override
                        public void onClick() {
                            Log.d(TAG,"showNativeExpressAd() onClick");
                        }

                        @Override
                        public void onExposed() {
                            Log.d(TAG,"showNativeExpressAd() onExposed");
                        }

                        @Override
                        public void onRenderSuccess() {
                            Log.d(TAG,"showNativeExpressAd() onRenderSuccess");
                            // hideNativeExpressAd may have removed the container between the load
                            // and the render, so it is checked again here.
                            if(MainActivity._activity.hasNativeAdContainer()){
                                RelativeLayout fl = MainActivity._activity.getNativeAdContainer();
                                if(mNativeExpressADData2.getAdView()!=null){
                                    fl.addView(mNativeExpressADData2.getAdView());
                                }else {
                                    Log.d(TAG,"showNativeExpressAd() onRenderSuccess adView is null");
                                }
                            }else {
                                Log.d(TAG,"showNativeExpressAd() onRenderSuccess not hasNativeAdContainer");
                            }


                        }

                        @Override
                        public void onRenderFail() {
                            Log.d(TAG,"showNativeExpressAd() onRenderFail");
                        }

                        @Override
                        public void onAdClosed() {
                            Log.d(TAG,"showNativeExpressAd() onRenderFail");
                            // On close the container is hidden and the captured adData is
                            // destroyed, so the ad that was closed is the one freed even if the
                            // field now points to a newer ad.
                            MainActivity._activity.hideNativeViewContainer();
                            adData.destroy();
                        }
                    };
                    mNativeExpressADData2.setAdEventListener(mAdEventListener);// 设置广告的事件回调
                    // --- 2、设置视频的相关的事件监听，下面回调接口为空实现
                    MediaEventListener mediaEventListener = new MediaEventListener() {
                        @Override
                        public void onVideoStart() {

                        }

                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onVideoError() {

                        }

                        @Override
                        public void onVideoCache() {

                        }

                        @Override
                        public void onVideoResume() {

                        }
                    };
                    mNativeExpressADData2.setMediaListener(mediaEventListener);
                    // render() leads to onRenderSuccess or onRenderFail, and the view is attached
                    // to the container only in onRenderSuccess.
                    mNativeExpressADData2.render();
                }
            }
        };

        // Video ads autoplay muted, and only on Wi-Fi; the duration limits are passed to the SDK
        // as given.
        VideoOption2.Builder videoOption2Builder = new VideoOption2.Builder();
        videoOption2Builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI) // WIFI环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .setDetailPageMuted(false)// 视频详情页播放时是否静音
                .setMaxVideoDuration(0) // 设置视频广告的最大时长
                .setMinVideoDuration(0); // 设置视频广告的最小时长

        mNativeExpressAD2 = new NativeExpressAD2(MainActivity._activity, nativeAdId, mAdLoadListener);
        mNativeExpressAD2.setVideoOption2(videoOption2Builder.build());// 本次拉回的视频广告，从用户的角度看是否自动播放
        mNativeExpressAD2.setAdSize(340, 0);
        // Requests a single ad; the result arrives later in mAdLoadListener.
        mNativeExpressAD2.loadAd(1);
    }

    public void hideNativeExpressAd(){
        Log.d(TAG,"hideNativeExpressAd()");
        // Null before any native ad has loaded; the container is hidden in either case.
        if(mNativeExpressADData2!=null){
            mNativeExpressADData2.destroy();
        }
        MainActivity._activity.hideNativeViewContainer();

    }

    public void loadRewardVideoAdDefault() {
        // Uses the fixed default position id held in gDTDefaultRewardVideoId.
        loadRewardVideoAd(gDTDefaultRewardVideoId);
    }

    public void loadFullVideoAdDefault() {
        loadFullVideoAd(gDTDefaultFullVideoId);
    }

    // 加载激励广告
    public void loadRewardVideoAd(final String posId) {
        Log.d(TAG, "loadRewardVideoAd() " + posId);
        // Each load attempt logs two analytics events, a shared ALL_ event and a YLH_ one, before
        // the SDK object is built.
        UMEventManager.SendUmengEvent("ALL_REWARD_LOAD");
        UMEventManager.SendUmengEvent("YLH_REWARD_LOAD");

        RewardVideoADListener listener = new RewardVideoADListener() {
            //激励视频广告加载成功回调
            @Override
            public void onADLoad() {
                Log.d(TAG, "loadRewardVideoAd() onADLoad() " + posId);
                UMEventManager.SendUmengEvent("ALL_REWARD_LOAD_SUCCESS");
                UMEventManager.SendUmengEvent("YLH_REWARD_LOAD_SUCCESS");
                //广告加载完成
                isGDTVideoLoaded = true;
                // Together with the flag above, a success clears the error count, so
                // gDTErrorRewardNum goes back to 0 after any number of earlier failures.
                gDTErrorRewardNum = 0;
                //通知所有的监听者 广告加载完成
                AdConfigManager.onVideoAdCacheHandler();
            }

            //激励视频广告缓存完成后触发该回调
            public void onVideoCached() {
                Log.d(TAG, "loadRewardVideoAd() onVideoCached() " + posId);
                int rewardType = mGDTRewardVideoAd.getRewardAdType();
                int rewardDuration = mGDTRewardVideoAd.getVideoDuration();
                Log.d(TAG, "loadRewardVideoAd() onVideoCached() reward_type = " + rewardType);
                Log.d(TAG, "loadRewardVideoAd() onVideoCached() reward_duration = " + rewardDuration);
                // A duration of 0 or less counts as a failed cache. For example, a duration of 0
                // sets isGDTVideoLoaded to false and reports a preload failure to AdConfigManager,
                // like onError but without adding to gDTErrorRewardNum.
                if (rewardDuration <= 0) {//视频缓存失败了
                    isGDTVideoLoaded = false;
                    //通知所有的监听者 广告加载失败
                    AdConfigManager.onVideoAdPreLoadFailHandler();
                } else {
                    isGDTVideoCached = true;
                }
            }

            //激励视频广告页面展示
            public void onADShow() {
                Log.d(TAG, "loadRewardVideoAd() onADShow() " + posId);
                UMEventManager.SendUmengEvent("ALL_REWARD_SHOW");
                UMEventManager.SendUmengEvent("YLH_REWARD_SHOW");

                //广告已展示，将可用状态改为false
                isGDTVideoLoaded = false;
                AdConfigManager.onVideoAdClosedHandler();
            }

            //激励视频广告曝光
            public void onADExpose() {
                Log.d(TAG, "loadRewardVideoAd() onADExpose() " + posId);
            }

            //激励视频触发激励
            public void onReward(Map<String, Object> map) {
                // The reward depends only on this SDK callback; onVideoComplete and onADClose do
                // not grant it.
                Log.d(TAG, "loadRewardVideoAd() onReward() " + posId);
                UMEventManager.SendUmengEvent("ALL_REWARD_ONREWARD");
                UMEventManager.SendUmengEvent("YLH_REWARD_ONREWARD");
                //发送奖励
                sendReward();
            }

            //激励视频广告被点击
            public void onADClick() {
                Log.d(TAG, "loadRewardVideoAd() onADClick() " + posId);
                UMEventManager.SendUmengEvent("ALL_REWARD_CLICK");
                UMEventManager.SendUmengEvent("YLH_REWARD_CLICK");
            }

            //激励视频播放完毕
            public void onVideoComplete() {
                Log.d(TAG, "loadRewardVideoAd() onVideoComplete() " + posId);
                UMEventManager.SendUmengEvent("ALL_REWARD_COMPLETE");
                UMEventManager.SendUmengEvent("YLH_REWARD_COMPLETE");
            }


            //激励视频广告被关闭
            public void onADClose() {
                Log.d(TAG, "loadRewardVideoAd() onADClose() " + posId);
                //奖励已在onReward中发放，这里不用处理
            }

            //激励视频广告异常
            public void onError(AdError adError) {
                // Load and playback errors both arrive here. Each one marks the ad unavailable,
                // adds one to the static counter and reports a preload failure to AdConfigManager.
                Log.d(TAG, "loadRewardVideoAd() onError() " + adError.getErrorCode() + " " + adError.getErrorMsg());
                isGDTVideoLoaded = false;
                gDTErrorRewardNum++;
                //失败继续 尝试下一位
                AdConfigManager.onVideoAdPreLoadFailHandler();
            }
        };

        //创建激励广告预加载任务
        mGDTRewardVideoAd = new RewardVideoAD(MainActivity._activity, posId, listener, true);
        //设置发送奖励的验证参数
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData(Constants.sGameToken).setUserId(Constants.sGameToken).build();
        // The game token is passed as both custom data and user id for server-side reward
        // verification, and it is set before loadAD is called.
        mGDTRewardVideoAd.setServerSideVerificationOptions(options);
        // Each call builds a new RewardVideoAD and replaces the previous reference; results come
        // back through the listener above.
        mGDTRewardVideoAd.loadAD();
    }

    //展示激励广告
    public void showRewardVideoAd() {
        Log.d(TAG, "showRewardVideoAd()");
        // The flags are read inside the runnable, so they are checked when it runs on the UI
        // thread, not when this method is called.
        MainActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isGDTVideoLoaded) {
                    // hasShown blocks a second show of the same ad object, even while
                    // isGDTVideoLoaded is still true.
                    if (!mGDTRewardVideoAd.hasShown()) {
                        mGDTRewardVideoAd.showAD();
                    } else {
                        Log.e(TAG,"showRewardVideoAd() 广告已经展示过");
                    }

                } else {
                    Log.e(TAG,"showRewardVideoAd() 广告未加载成功，无法展示");
                }
            }
        });
    }

    public void loadFullVideoAd(String newPosId) {
        Log.d(TAG, "loadFullVideoAd() " + newPosId);
        // A repeat call with the same position id while an ad object exists loads that ad object
        // again. A different id builds a new ad. newPosId must not be null, since equals is called
        // on it.
        if (newPosId.equals(currentGDTFullPosId) && mGDTFullInterstitialAD != null) {
            mGDTFullInterstitialAD.loadFullScreenAD();
        } else {
            //广告加载回调
            UnifiedInterstitialADListener mGDTFullListener = new UnifiedInterstitialADListener() {
                public void onADReceive() {
                    Log.d(TAG, "loadFullVideoAd() onADReceive");
                    // Marks the interstitial ready and tells AdConfigManager; hasFullVideoValid
                    // reports this flag.
                    isGDTFullVideoLoaded = true;
                    AdConfigManager.onFullVideoAdCacheHandler();
                }

                public void onVideoCached() {
                    Log.d(TAG, "loadFullVideoAd() onVideoCached");
                    isGDTFullVideoCached = true;
                }

                public void onNoAD(AdError adError) {
                    Log.d(TAG, "loadFullVideoAd() onNoAD " + adError.getErrorCode() + " " + adError.getErrorMsg());
                    // A load failure clears the ready flag and reports the failure to
                    // AdConfigManager; no error counter changes here.
                    isGDTFullVideoLoaded = false;

                    AdConfigManager.onInterstitialFullAdPreLoadFail();
                }

                public void onADOpened() {
                    Log.d(TAG, "loadFullVideoAd() onADOpened");
                    // As with onADShow for rewarded ads, the flag is cleared and AdConfigManager's
                    // closed handler runs when the ad opens, not in onADClosed.
                    isGDTFullVideoLoaded = false;

                    AdConfigManager.onFullVideoAdClosedHandler();

                }

                public void onADExposure() {
                    Log.d(TAG, "loadFullVideoAd() onADExposure");
                }

                public void onADClicked() {
                    Log.d(TAG, "loadFullVideoAd() onADClicked");
                }

                public void onADLeftApplication() {
                    Log.d(TAG, "loadFullVideoAd() onADLeftApplication");
                }

                public void onADClosed() {
                    Log.d(TAG, "loadFullVideoAd() onADClosed");
                }
            };
            // The SDK object is built with the activity stored by the constructor.
            mGDTFullInterstitialAD = new UnifiedInterstitialAD(activity, newPosId, mGDTFullListener); // 传入Activity

            VideoOption vOption = new VideoOption.Builder().setAutoPlayMuted(false).build();
            mGDTFullInterstitialAD.setVideoOption(vOption);
            // currentGDTFullPosId is saved after the load starts, so the next call with the same
            // id reuses this object instead of building another.
            mGDTFullInterstitialAD.loadFullScreenAD();//加载广告

            //save PosId
            currentGDTFullPosId = newPosId;
        }

    }

    //展示全屏广告
    public void showFullVideoAd() {
        Log.d(TAG, "showFullVideoAd()");
        MainActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows only when an ad object exists and the SDK reports it valid;
                // isGDTFullVideoLoaded is not read here, and it is cleared only after
                // showFullScreenAD.
                if (mGDTFullInterstitialAD != null && mGDTFullInterstitialAD.isValid()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mGDTFullInterstitialAD.showFullScreenAD(activity);
                            isGDTFullVideoLoaded = false;
                        }
                    });
                }
            }
        });
    }
    //广点通激励广告---------------------------------------------end

    public void showNativeBanner(){
        Log.d(TAG,"showNativeBanner()");
        // Any previous banner is taken out and destroyed first, so at most one banner view is held
        // at a time.
        if(mBannerView!=null){
            // The old view is removed from the container before it is destroyed, so the destroyed
            // view is not left in the layout.
            MainActivity._activity.getBannerContainer().removeView(mBannerView);
            mBannerView.destroy();
            mBannerView = null;
        }

        // Every banner callback only logs, so a failed load leaves an empty banner view in the
        // container.
        mBannerView = new UnifiedBannerView(MainActivity._activity, strDefaultBannerPosId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG,"showNativeBanner() onNoAD " + adError.getErrorCode() + " " + adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                Log.d(TAG,"showNativeBanner() onADReceive");
            }

            @Override
            public void onADExposure() {
                Log.d(TAG,"showNativeBanner() onADExposure");
            }

            @Override
            public void onADClosed() {
                Log.d(TAG,"showNativeBanner() onADClosed");
            }

            @Override
            public void onADClicked() {
                Log.d(TAG,"showNativeBanner() onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.d(TAG,"showNativeBanner() onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.d(TAG,"showNativeBanner() onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                Log.d(TAG,"showNativeBanner() onADCloseOverlay");
            }
        });

        // The view is added before loadAD, so the banner appears in place when the SDK fills it.
        MainActivity._activity.getBannerContainer().addView(mBannerView);
        mBannerView.loadAD();
    }

    public void hideNativeBanner(){
        Log.d(TAG,"hideNativeBanner()");
        if(mBannerView!=null){
            mBannerView.destroy();
            mBannerView = null;
        }
        // removeAllViews clears every child of the banner container, not just this banner view,
        // and it runs even when no banner was held.
        MainActivity._activity.getBannerContainer().removeAllViews();
    }
}
