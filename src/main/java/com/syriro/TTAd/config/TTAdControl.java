/*
 * Loads and shows rewarded and full-screen video ads through the ad SDK's TTAdNative, and renders
 * one express feed ad into MainActivity's mTTNativeContainer, all from one lazily created
 * singleton. Each load call registers listeners whose callbacks set the public readiness flags,
 * store the returned ad object and notify AdConfigManager. The show methods check those flags and
 * the stored ad, then post playback to the UI thread. mTTAdNative is used directly by every load
 * method, so it must be assigned before any of them runs. A verified reward goes back to the JS
 * side through JSBridge as two callback entities.
 */
package com.syriro.TTAd.config;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.game.puzzle.R;
import com.syriro.AdConfigManager;
import com.syriro.TTAd.utils.TToast;
import com.syriro.UMEventManager;

import demo.BridgeEventCode;
import demo.Constants;
import demo.JSBridge;
import demo.entitys.BridgeCallBackEntity;
import demo.game.MainActivity;

import java.util.List;

public class TTAdControl {
    // 1. 私有的静态的全局变量
    private static final String TAG = "CCCJAVA-TTAdControl";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile TTAdControl instance = null;
    // 2. 私有的构造方法
    private TTAdControl() {
    }
    // 3. 公开的获取实例的方法
    public static TTAdControl getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, done under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (TTAdControl.class) {
                if (instance == null) {
                    instance = new TTAdControl();
                }
            }
        }
        return instance;
    }
    /**
     * 广告加载对象
     */
    public TTAdNative mTTAdNative;
    //激励视频广告是否已加载
    public boolean isCSJVideoLoad = false;
    //激励视频广告是否已缓存
    public boolean isCSJVideoCached = false;
    //全屏视频广告是否已加载
    public boolean isCSJFullVideoLoad = false;
    //CSJ激励视频广告ID
    public static String cSJDefaultRewardADID = "REWARD_AD_CODE_ID";
    //CSJ全屏视频广告ID
    public static final String cSJDefaultFullVideoADID = "FULL_VIDEO_AD_CODE_ID";
    //Reward加载错误次数
    public static int cSJErrorRewardNum = 0;
    //Full加载错误次数
    public static int cSJErrorFullNum = 0;


    //激励视频广告
    private TTRewardVideoAd mttRewardVideoAd;
    //全屏视频广告
    private TTFullScreenVideoAd mttFullVideoAd;

    //返回 激励视频广告是否可以播放
    public boolean hasRewardVideoValid() {
        // isCSJVideoLoad becomes true on load or cache. It becomes false on a load error, when an
        // ad is shown, or when a load call throws.
        Log.d(TAG, "hasRewardVideoValid() " + isCSJVideoLoad);
        return isCSJVideoLoad;
    }

    //返回 全屏视频广告是否可以播放
    public boolean hasFullVideoValid() {
        // Only onFullScreenVideoCached sets this flag true, because the load callback leaves it
        // false. The result stays false until the video is cached locally.
        Log.d(TAG, "hasFullVideoValid() " + isCSJFullVideoLoad);
        return isCSJFullVideoLoad;
    }

    /**
     * Sends two bridge events in order for every verified reward: Reward with code 1, then
     * Install_Success with code 0.
     */
    private void sendReward() {
        Log.d(TAG, "sendReward()");
        BridgeCallBackEntity bridgeCallBackEntity = new BridgeCallBackEntity();
        bridgeCallBackEntity.setCode(1);
        bridgeCallBackEntity.setEvent_type(BridgeEventCode.Reward);
        JSBridge.callBack(bridgeCallBackEntity);
        BridgeCallBackEntity bridgeCallBackEntity2 = new BridgeCallBackEntity();
        bridgeCallBackEntity2.setCode(0);
        bridgeCallBackEntity2.setEvent_type(BridgeEventCode.Install_Success);
        JSBridge.callBack(bridgeCallBackEntity2);
    }




    /**
     * cSJDefaultRewardADID is static but not final, so whatever value it holds at call time is
     * used as the code id.
     */
    public void loadRewardVideoAdDefault() {
        loadRewardVideoAd(cSJDefaultRewardADID);
    }
    //加载激励视频广告
    public void loadRewardVideoAd(String codeID) {
        Log.d(TAG, "loadRewardVideoAd() " + codeID);
        // If anything in the try throws synchronously, the catch clears isCSJVideoLoad and logs
        // instead of propagating. This includes a null mTTAdNative.
        try {
            // The return value is discarded. If this call throws, the request is never sent and
            // the catch below runs.
            TTAdManagerHolder.get().getSDKVersion();
            TTAdNative.RewardVideoAdListener rewardListener = new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.d(TAG, "loadRewardVideoAd() onError() " + code + " " + message);
                    isCSJVideoLoad = false;
                    // The counter accumulates across calls, and nothing in this class resets it.
                    cSJErrorRewardNum++;
                    AdConfigManager.onVideoAdPreLoadFailHandler();
                }

                //视频广告加载后，视频资源缓存到本地的回调
                @Override
                public void onRewardVideoCached() {
                    Log.d(TAG, "loadRewardVideoAd() onRewardVideoCached() ");
                    // Both flags are set here and again in onRewardVideoAdLoad, so
                    // showRewardVideoAd can proceed after either callback, whichever the SDK sends
                    // first.
                    isCSJVideoLoad = true;
                    isCSJVideoCached = true;
                    AdConfigManager.onVideoAdCacheHandler();
                }

                //视频广告的素材加载完毕的回调
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Log.d(TAG, "loadRewardVideoAd() onRewardVideoAdLoad() ");
                    UMEventManager.SendUmengEvent("ALL_REWARD_LOAD_SUCCESS");
                    UMEventManager.SendUmengEvent("CSJ_REWARD_LOAD_SUCCESS");
                    isCSJVideoLoad = true;
                    isCSJVideoCached = true;
                    // Each successful load overwrites the previous reference, so only the most
                    // recently loaded rewarded ad can be shown.
                    mttRewardVideoAd = ad;
                    // This listener is attached to each newly loaded ad. It drives the analytics
                    // events and, through onRewardVerify, the game reward.
                    TTRewardVideoAd.RewardAdInteractionListener mRewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                        // 展示
                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "showRewardVideoAd() onAdShow()");
                            UMEventManager.SendUmengEvent("ALL_REWARD_SHOW");
                            UMEventManager.SendUmengEvent("CSJ_REWARD_SHOW");
                            // Both flags are cleared, so neither hasRewardVideoValid nor
                            // showRewardVideoAd takes the used ad until another load succeeds.
                            // AdConfigManager is told at show time, not in onAdClose.
                            isCSJVideoLoad = false;
                            isCSJVideoCached = false;
                            AdConfigManager.onVideoAdClosedHandler();

                        }

                        // 点击
                        @Override
                        public void onAdVideoBarClick() {
                            Log.d(TAG, "showRewardVideoAd() onAdVideoBarClick()");
                            UMEventManager.SendUmengEvent("ALL_REWARD_CLICK");
                            UMEventManager.SendUmengEvent("CSJ_REWARD_CLICK");

                        }

                        // 关闭按钮
                        @Override
                        public void onAdClose() {
                            // Nothing happens on close, because the flags and AdConfigManager were
                            // already updated in onAdShow.
                            Log.d(TAG, "showRewardVideoAd() onAdClose()");
                        }

                        // 视频播放完成的回调
                        @Override
                        public void onVideoComplete() {
                            Log.d(TAG, "showRewardVideoAd() onVideoComplete()");
                            // Completion only records analytics; the reward depends on
                            // onRewardVerify alone.
                            UMEventManager.SendUmengEvent("ALL_REWARD_COMPLETE");
                            UMEventManager.SendUmengEvent("CSJ_REWARD_COMPLETE");
                        }

                        // 视频播放出错的回调
                        @Override
                        public void onVideoError() {
                            Log.d(TAG, "showRewardVideoAd() onVideoError()");

                        }

                        // 获取奖励
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                            Log.d(TAG, "showRewardVideoAd() onRewardVerify()" + rewardVerify + " " + rewardAmount + " " + rewardName);
                            UMEventManager.SendUmengEvent("ALL_REWARD_ONREWARD");
                            UMEventManager.SendUmengEvent("CSJ_REWARD_ONREWARD");
                            // The game gets its reward only from this callback, and only when
                            // the SDK verified it. Finishing or skipping the video sends nothing
                            // to the JS side by itself.
                            if (rewardVerify) {
                                sendReward();
                            }
                        }

                        // 跳过视频的回调
                        @Override
                        public void onSkippedVideo() {
                            Log.d(TAG, "showRewardVideoAd() onSkippedVideo()");

                        }

                    };
                    //设置广告互动监听回调
                    mttRewardVideoAd.setRewardAdInteractionListener(mRewardListener);
                }
            };

            // 创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeID)
                    .setExpressViewAcceptedSize(500, 500)//期望模板广告view的size
                    .setUserID(Constants.sGameToken) // 用户id
                    .setExt(Constants.sGameToken) // 附加参数
                    .setExtraParam(Constants.sGameToken) // 扩展参数
                    .setMediaExtra(Constants.sGameToken) // 附加参数
                    .setOrientation(2) // 期望视频的播放方向
                    .build();
            // 请求广告，调用激励视频广告异步请求接口
            mTTAdNative.loadRewardVideoAd(adSlot, rewardListener);
        } catch (Exception e) {
            // Only synchronous failures reach this point; asynchronous ones arrive in onError.
            // isCSJVideoCached and mttRewardVideoAd keep their old values, so an earlier cached ad
            // can still pass showRewardVideoAd's check.
            isCSJVideoLoad = false;
            Log.e(TAG, "loadRewardVideoAd() 穿山甲激励视频加载出错" + e);
        }
    }

    public void loadFullVideoAdDefault() {
        // Unlike the reward id, the full-screen default id is final.
        loadFullVideoAd(cSJDefaultFullVideoADID);
    }

    //加载全屏视频广告
    public void loadFullVideoAd(String codeID) {
        Log.d(TAG, "loadFullVideoAd() " + codeID);
        try {
            // The old ad is dropped before the new request, so showFullVideoAd refuses until this
            // request's ad arrives. That holds even if the flag is still true from an earlier
            // cache.
            mttFullVideoAd = null;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeID)
                    .setExpressViewAcceptedSize(500, 500)//期望模板广告view的size
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .build();

            //请求广告，对请求回调的广告作渲染处理
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.d(TAG, "loadFullVideoAd() onError " + code + message);
                    isCSJFullVideoLoad = false;
                    // Failures here do not increment cSJErrorFullNum. The counter is only reset to
                    // 0 on a successful load.
                    AdConfigManager.onInterstitialFullAdPreLoadFail();
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    Log.d(TAG, "loadFullVideoAd() onFullScreenVideoAdLoad ");
                    // An ad that is loaded but not yet cached counts as not ready; readiness waits
                    // for onFullScreenVideoCached.
                    isCSJFullVideoLoad = false;
                    cSJErrorFullNum = 0;
                    mttFullVideoAd = ad;
                    mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "showFullVideoAd() onAdShow ");
                            // Clearing the flag at show time stops the same ad from being shown
                            // twice. AdConfigManager is notified here rather than in onAdClose, as
                            // in the rewarded path.
                            isCSJFullVideoLoad = false;
                            AdConfigManager.onFullVideoAdClosedHandler();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d(TAG, "showFullVideoAd() onAdVideoBarClick ");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d(TAG, "showFullVideoAd() onAdClose ");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d(TAG, "showFullVideoAd() onVideoComplete ");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d(TAG, "showFullVideoAd() onSkippedVideo ");
                        }
                    });
                }

                @Override
                public void onFullScreenVideoCached() {
                    Log.d(TAG, "loadFullVideoAd() onFullScreenVideoCached ");
                    isCSJFullVideoLoad = true;
                    AdConfigManager.onFullVideoAdCacheHandler();
                }
            });
        } catch (Exception e) {
            // mttFullVideoAd was already nulled at the top of the try, so after a throw no
            // full-screen ad can be shown.
            isCSJFullVideoLoad = false;
            Log.e(TAG, "loadFullVideoAd() 穿山甲全屏视频加载出错");
        }
    }

    //穿山甲，全屏视频广告
    public void showFullVideoAd() {
        Log.d(TAG, "showFullVideoAd()");
            // Both conditions are required because either can hold alone. The reference is set
            // before caching finishes, and the flag can stay true after loadFullVideoAd clears the
            // reference.
            if (mttFullVideoAd != null && isCSJFullVideoLoad) {
                MainActivity._activity.runOnUiThread(new Runnable() {
                    public void run() {
                // The ad plays with scene GAME_FINISH_REWARDS and a null scene name, inside the
                // posted Runnable so that the view work runs on the UI thread.
                mttFullVideoAd.showFullScreenVideoAd(MainActivity._activity, TTAdConstant.RitScenes.GAME_FINISH_REWARDS, null);
                    }
                 });

            } else {
                TToast.show(MainActivity._activity, "请先加载广告");
            }
    }


    //穿山甲，激励视频广告
    public void showRewardVideoAd() {
        Log.d(TAG, "showRewardVideoAd()");
        // The gate uses isCSJVideoCached, not isCSJVideoLoad. The two flags are set and cleared
        // together except in loadRewardVideoAd's catch, which clears only isCSJVideoLoad.
        if (mttRewardVideoAd != null && isCSJVideoCached) {
            MainActivity._activity.runOnUiThread(new Runnable() {
                public void run() {
                    mttRewardVideoAd.showRewardVideoAd(MainActivity._activity);
                }
            });

        } else {
            TToast.show(MainActivity._activity, "请先CSJ加载广告");
        }
    }







    /**
     * 加载信息流模板广告
     */
    public void loadTTNativeExpressAd() {

        // The slot id comes from a string resource, so MainActivity._activity must already be set
        // when this runs.
        String nativeAdId = MainActivity._activity.getString(R.string.tt_native_ad_id);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(nativeAdId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 200)
                .build();


        // On error the container is emptied. On load the first ad gets its listener and is
        // rendered; its view enters the container only in onRenderSuccess.
        TTAdNative.NativeExpressAdListener mTTNativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

                MainActivity._activity.mTTNativeContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns early and keeps any ad already held in
                // mTTNativeExpressAd.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                mTTNativeExpressAd = ads.get(0);

                bindAdListener(mTTNativeExpressAd);
                mTTNativeExpressAd.render();
            }
        };
        // The 300x200 single-ad slot is requested through loadExpressDrawFeedAd, and the listener
        // above receives the result.
        mTTAdNative.loadExpressDrawFeedAd(adSlot, mTTNativeExpressAdListener);

    }

    private TTNativeExpressAd mTTNativeExpressAd;
    private long startTime = 0;


    /**
     * 自定义样式时，若有不喜欢原因则移除广告展示
     * @param ad
     * @param customStyle 是否自定义样式
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // bindAdListener passes false, so on that path no dislike info is read and the container
        // is left alone.
        if (customStyle) {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // The method returns when the ad has no dislike info or an empty filter-word list, so
            // the container is cleared only for ads that carry filter words.
            if (dislikeInfo == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }

            if (dislikeInfo.getFilterWords() == null) {
                return;
            }
            //移除广告展示
            MainActivity._activity.mTTNativeContainer.removeAllViews();
        }
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                Log.v(TAG, "信息流广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.v(TAG, "信息流广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The logged duration is the current time minus startTime in milliseconds.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                Log.v(TAG, msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.v(TAG, "信息流广告渲染成功2");
                // Removing first keeps at most one feed ad view in the container.
                MainActivity._activity.mTTNativeContainer.removeAllViews();
                MainActivity._activity.mTTNativeContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 交互类型 4：下载类广告
        if (ad.getInteractionType() != 4) {
            return;
        }
    }

    //析构
    public void hideOrDestroyTTNativeExpressAd() {
        if (mTTNativeExpressAd!=null){
            // Only the SDK ad is released here. The reference stays set and the container keeps
            // its views, so a repeat call destroys the same object again.
            mTTNativeExpressAd.destroy();
        }
    }

    //释放视频广告引用
    public void onDestroy()
    {
        // Only the references are dropped; the flags keep their values. hasRewardVideoValid can
        // therefore still return true while showRewardVideoAd refuses because the reference is
        // null.
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }

        if (mttFullVideoAd != null) {
            mttFullVideoAd = null;
        }

    }
}
