/*
 * Loads and shows two kinds of video ad through KsAdSDK, a rewarded one and a full-screen one, and
 * passes the results to AdConfigManager and to the game's JS side. A load parses the placement id,
 * drops the held ad and sends a request. On success it keeps the first ad, sets that kind's static
 * loaded flag and calls AdConfigManager's cache handler. On error it clears the flag and reports a
 * failure. The public show methods post to the UI thread and check the ad and its flag, then a
 * private overload attaches an interaction listener and plays the ad. The flag is cleared when
 * playback starts, so each show needs a fresh successful load first.
 */
package com.syriro.KSAd;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syriro.AdConfigManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import demo.BridgeEventCode;
import demo.JSBridge;
import demo.entitys.BridgeCallBackEntity;
import demo.game.MainActivity;

import java.util.List;

public class KSAdControl {

    private static final String TAG = "CCCJAVA-KSAdControl";

    // 全屏视频
    private static boolean _isFullVideoLoaded;
    /**
     * Nulled at the start of each full-screen load and set to the first ad of a successful one.
     * Both show paths refuse to play while it is null.
     */
    private KsFullScreenVideoAd mFullScreenVideoAd;

    // 激励视频
    private static boolean _isRewardVideoLoaded;
    /**
     * Follows the same lifecycle as mFullScreenVideoAd, for the rewarded ad.
     */
    private KsRewardVideoAd mRewardVideoAd;
    /**
     * Holds the config last passed to either private show overload and is null before any show.
     * The public showFullVideoAd replays it, so its orientation follows the previous show of
     * either ad kind.
     */
    private KsVideoPlayConfig ksVideoPlayConfig;
    public boolean _isCanPlayRewardVideo;

    /**
     * Re-armed by each loadRewardVideoAd, so AdConfigManager hears at most one failure per reward
     * load.
     */
    private boolean failHandlerUsed = false; //预加载失败时回调只能调用一次

    // 广告id
    private String _defaultFullPlaceId = "";
    private String _defaultRewardPlaceId = "100007432001"; //激励视频广告位id

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile KSAdControl instance;

    //唯一实例
    public static KSAdControl getInstance() {
        if(instance == null){
            //双重检查加锁
            synchronized(KSAdControl.class){
                // Checked again under the lock so two threads that both passed the outer check
                // don't each construct one.
                if(instance == null){
                    instance = new KSAdControl();
                }
            }
        }
        return instance;
    }

    /**
     * Called from onRewardVerify. Sends two bridge callbacks in this order: Reward with code 1,
     * then Install_Success with code 0.
     */
    public void sendReward() {
        Log.d(TAG, "sendReward()");
        BridgeCallBackEntity callBackEntity = new BridgeCallBackEntity();
        callBackEntity.setCode(1); // native成功状态码
        callBackEntity.setEvent_type(BridgeEventCode.Reward);
        JSBridge.callBack(callBackEntity);

        BridgeCallBackEntity callBackEntity1 = new BridgeCallBackEntity();
        callBackEntity1.setCode(0);
        callBackEntity1.setEvent_type(BridgeEventCode.Install_Success);
        JSBridge.callBack(callBackEntity1);
    }

    // 检查激励视频是否加载
    public boolean hasRewardVideoValid() {
        // Reports only the static flag. Whether the held ad still passes isAdEnable is checked
        // later, in the private show overload.
        Log.d(TAG, "hasRewardVideoValid() " + _isRewardVideoLoaded);
        return _isRewardVideoLoaded;
    }

    // 检查全屏视频是否加载
    public boolean hasFullVideoValid() {
        Log.d(TAG, "hasFullVideoValid() " + _isFullVideoLoaded);
        return _isFullVideoLoaded;
    }

    /**
     * Showing happens on the UI thread, where the toast can be posted. Nothing plays unless a
     * reward ad is loaded and _isRewardVideoLoaded is true. Any exception ends in the cooldown
     * toast.
     */
    public void showRewardVideoAd() {
        Log.d(TAG, "showRewardVideoAd()");

        MainActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is cleared on play start and on load error, so a second show of the
                    // same ad is rejected until a new load succeeds.
                    if (mRewardVideoAd == null || !_isRewardVideoLoaded) {
                        Log.e("playKSRewardVideoAd", "playKSRewardVideoAd is null");
                    } else {
                        Log.e("playKSRewardVideoAd", "playKSRewardVideoAd is ready");
                        // Always plays in portrait, because showPortrait reaches the private
                        // overload with a null play config.
                        showPortrait(null);
                    }
                } catch (Exception e) {
                    // Only an exception thrown while this Runnable runs ends here. When no ad is
                    // loaded, the branch above only logs and the user sees nothing.
                    Toast.makeText(MainActivity._activity, "视频冷却中，请稍后再试...", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    /**
     * The view argument is ignored. It plays the rewarded ad with a null config.
     */
    public void showPortrait(View view) {
        showRewardVideoAd(null);
    }

    public void showLandscape(View view) {
        // Builds a config with showLandscape(true) for this one show. That config is also stored
        // in ksVideoPlayConfig.
        showRewardVideoAd(new KsVideoPlayConfig.Builder().showLandscape(true).build());
    }

    /**
     * Gated on the full-screen ad and _isFullVideoLoaded, like showRewardVideoAd.
     */
    public void showFullVideoAd() {
        Log.d(TAG, "showFullVideoAd()");


         MainActivity._activity.runOnUiThread(new Runnable() {
                     @Override
                               public void run() {
                                   try {

                                       if (mFullScreenVideoAd == null || !_isFullVideoLoaded) {
                                           Log.e(TAG, "showFullVideoAd() playYLBRewardVideoAd is null");
                                       } else {

                                           Log.e(TAG, "showFullVideoAd() playYLBRewardVideoAd is ready");
                                           // Passes the stored config, so a full-screen ad shown
                                           // after a landscape reward ad also plays landscape.
                                           showFullVideoAd(ksVideoPlayConfig);

                                       }


                                   } catch (Exception e) {

                                       Toast.makeText(MainActivity._activity, "视频冷却中，请稍后再试...", Toast.LENGTH_LONG).show();

                                   }
                               }
                           });

    }

    public void loadFullVideoAdDefault() {
        Log.d(TAG, "loadFullVideoAdDefault()");
        loadFullVideoAd(_defaultFullPlaceId);
    }

    public void loadRewardVideoAdDefault() {
        Log.d(TAG, "loadRewardVideoAdDefault()");
        loadRewardVideoAd(_defaultRewardPlaceId);
    }

    /**
     * positionId must be a decimal string that fits a long, for example "100007432001" becomes
     * 100007432001L. Otherwise NumberFormatException reaches the caller, since nothing here
     * catches it.
     */
    public void loadRewardVideoAd(String positionId) {
        Log.d(TAG, "loadRewardVideoAd() " + positionId);
        // Parsing happens before any state is reset, so a bad id leaves the previous ad and
        // failHandlerUsed unchanged.
        long posId = Long.parseLong(positionId);

        failHandlerUsed = false;
        // While the request is in flight, show calls find null and play nothing, even if the flag
        // is still true from an earlier load.
        mRewardVideoAd = null;

        KsScene scene = new KsScene.Builder(posId).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "loadRewardVideoAd() onError() " + i + " " + s);
                _isRewardVideoLoaded = false;

                // A repeated onError for the same load sets the flag again but doesn't notify
                // AdConfigManager again.
                if (!failHandlerUsed) {
                    failHandlerUsed = true;

                    AdConfigManager.onVideoAdPreLoadFailHandler();
                }
            }
            @Override
            public void onRequestResult(int i) {
                Log.d(TAG, "loadRewardVideoAd() onError() " + i);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                Log.d(TAG, "loadRewardVideoAd() onRewardVideoAdLoad() size = " + list.size());

                if (list != null && list.size() > 0) {
                    // Only the first ad is kept. Any further ads in the list are ignored.
                    mRewardVideoAd = list.get(0);
                    Log.e(TAG, "激励视频⼴告请求成功");
                    _isRewardVideoLoaded = true;

                    // Called after the ad and the flag are set, so the handler can show the ad
                    // right away.
                    AdConfigManager.onVideoAdCacheHandler();
                }
            }
        });

    }

    public void loadFullVideoAd(String positionId) {

        Log.d(TAG, "loadFullVideoAd() " + positionId);

        try{
            // Cleared before parsing, unlike the reward path. A bad id therefore still drops the
            // held full-screen ad, and the catch below clears the flag.
            mFullScreenVideoAd = null;
            long posId = Long.parseLong(positionId);

            KsScene scene = new KsScene.Builder(posId).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.d(TAG, "loadFullVideoAd() onError() " + i + " " + s);
                    _isFullVideoLoaded = false;

                    // No one-shot guard here, so every onError reaches AdConfigManager.
                    AdConfigManager.onInterstitialFullAdPreLoadFail();

                }
                @Override
                public void onRequestResult(int i) {
                    Log.d(TAG, "loadFullVideoAd() onRequestResult() " + i);
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                    Log.d(TAG, "loadFullVideoAd() onFullScreenVideoAdLoad() size =  " + list.size());
                    if (list != null && list.size() > 0) {
                        mFullScreenVideoAd = list.get(0);
                        _isFullVideoLoaded = true;

                        AdConfigManager.onFullVideoAdCacheHandler();
                        Log.d(TAG, "全屏视频⼴告请求成功");
                    }
                }
            });
        }
        catch (Exception e)
        {
           // Catches parse errors and anything the load request throws synchronously. No
           // AdConfigManager handler is called in this case.
           _isFullVideoLoaded = false;
            Log.e(TAG, "loadFullVideoAd() 全屏视频加载出错 " + positionId);
        }


    }

    private void showRewardVideoAd(KsVideoPlayConfig videoPlayConfig) {
        Log.d(TAG, "showRewardVideoAd()");

        // Stored before the availability check, so even a refused show changes the config that the
        // public showFullVideoAd reuses.
        ksVideoPlayConfig = videoPlayConfig;

        // isAdEnable is the SDK's own validity test, on top of the null check. Failing either
        // shows the toast and plays nothing.
        if(mRewardVideoAd == null || !mRewardVideoAd.isAdEnable()) {
            Toast.makeText(MainActivity._activity,
                    "暂⽆可⽤激励视频⼴告，请等待缓存加载或者重新刷新", Toast.LENGTH_LONG).show();
            return;
        }


        // A new listener is set on every show, before showRewardVideoAd, so the start and verify
        // callbacks of this playback are caught.
        mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                // 广告点击
                Log.d(TAG, "showRewardVideoAd() onAdClicked");
            }

            @Override
            public void onPageDismiss() {
                // 激励视频广告关闭
                Log.d(TAG, "showRewardVideoAd() onPageDismiss");
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                // 广告播放错误
                Log.d(TAG, "showRewardVideoAd() onVideoPlayError " + i + " "  + i1);
            }

            @Override
            public void onVideoPlayEnd() {
                // 激励视频广告播放结束
                Log.d(TAG, "showRewardVideoAd() onVideoPlayEnd");
            }

            @Override
            public void onVideoPlayStart() {
                // 激励视频广告开始播放
                Log.d(TAG, "showRewardVideoAd() onVideoPlayStart");
                // Cleared at play start rather than on dismiss, so hasRewardVideoValid returns
                // false for the whole playback. AdConfigManager's closed handler also runs here,
                // not in onPageDismiss.
                _isRewardVideoLoaded = false;

                AdConfigManager.onVideoAdClosedHandler();
            }

            @Override
            public void onRewardVerify() {
                // 激励视频广告达到激励条件
                Log.d(TAG, "showRewardVideoAd() onRewardVerify");
                // The reward is sent only on verify. Playback that ends or errors without
                // verifying sends no bridge callback.
                sendReward();
            }
        });

        mRewardVideoAd.showRewardVideoAd(MainActivity._activity, videoPlayConfig);//传入activity，保证⼴告能正常弹出
    }



    public void showFullLandscape(View view) {
        // Builds a landscape config for this show and stores it in ksVideoPlayConfig.
        showFullVideoAd(new KsVideoPlayConfig.Builder().showLandscape(true).build());
    }

    public void showFullPortrait(View view) {
        // The view argument is ignored. It plays with a null config.
        showFullVideoAd(null);
    }

    private void showFullVideoAd(KsVideoPlayConfig videoPlayConfig) {
        Log.d(TAG, "showFullVideoAd()");

        // Like the reward overload, this stores the config even when the show below is refused.
        ksVideoPlayConfig = videoPlayConfig;

        if(mFullScreenVideoAd == null || !mFullScreenVideoAd.isAdEnable()) {
            Toast.makeText(MainActivity._activity,
                    "暂无可用全屏视频广告，请等待缓存加载或者重新刷新", Toast.LENGTH_LONG).show();
            return;
        }
        mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                // 广告点击
                Log.d(TAG, "showFullVideoAd() onAdClicked");
            }
            @Override
            public void onPageDismiss() {
                // 全屏视频广告关闭
                Log.d(TAG, "showFullVideoAd() onPageDismiss");
            }
            @Override
            public void onVideoPlayError(int i, int i1) {
                // 广告播放错误
                Log.d(TAG, "showFullVideoAd() onVideoPlayError " + i + " " + i1);
            }
            @Override
            public void onVideoPlayEnd() {
                // 全屏视频广告播放结束
                Log.d(TAG, "showFullVideoAd() onVideoPlayEnd");
            }
            @Override
            public void onVideoPlayStart() {
                // 全屏视频广告开始播放
                Log.d(TAG, "showFullVideoAd() onVideoPlayStart");
                // Same rule as the reward path: the flag drops at play start and the closed
                // handler runs now, not when the page is dismissed.
                _isFullVideoLoaded = false;

                AdConfigManager.onFullVideoAdClosedHandler();
            }
            @Override
            public void onSkippedVideo() {
                // 全屏视频广告播放跳过
                Log.d(TAG, "showFullVideoAd() onSkippedVideo");
            }
        });

        // Passes the host activity so the SDK can present the full-screen ad over it.
        mFullScreenVideoAd.showFullScreenVideoAd(MainActivity._activity, videoPlayConfig);
    }

}
