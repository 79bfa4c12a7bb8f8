/*
 * Connects the game to the Sigmob rewarded-video and interstitial SDKs and reports ad results to
 * AdConfigManager, Umeng events and the JS bridge. Each load method stores the placement, installs
 * a fresh listener on the shared SDK instance, builds a request and starts loading. Listener
 * callbacks set the static loaded flags, which hasRewardVideoValid and hasFullVideoValid read, and
 * forward cache, failure and close events. The show methods need a prior load, because they reuse
 * the stored request and show only when the SDK reports that placement ready. A completed rewarded
 * view ends in sendReward, which sends two bridge callbacks.
 */
package com.syriro.SIGAd;

import android.util.Log;

import com.syriro.AdConfigManager;
import com.syriro.UMEventManager;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import demo.BridgeEventCode;
import demo.Constants;
import demo.JSBridge;
import demo.entitys.BridgeCallBackEntity;
import demo.game.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class SIGAdControl {
    private static final String TAG = "CCCJAVA-SIGAdControl";

    /**
     * volatile makes the instance assigned inside the synchronized block fully visible to threads
     * that take the unlocked first check in getInstance.
     */
    private volatile static SIGAdControl instance;
    /**
     * Set by each loadRewardVideoAd call before loading starts and null until the first call;
     * showRewardVideoAd reuses it for both the readiness check and show.
     */
    private WindRewardAdRequest _rewardRequest;
    private WindInterstitialAdRequest _interstitialRequest;
    /**
     * Static, unlike the requests, so they are shared by every SIGAdControl. They become true only
     * in a load-success callback and false on load failure, close or play start, or when a load
     * throws.
     */
    private static boolean _isRewardVideoLoaded = false;
    private static boolean _isFullVideoLoaded = false;
    private String _rewardPosID = "";
    private String _fullInterstitialPosID = "";

    /**
     * Lets AdConfigManager.onVideoAdPreLoadFailHandler run at most once per rewarded load, since
     * both the preload-fail and load-error callbacks can report one load. It is cleared at the
     * start of each load. fullFailHandlerUsed does the same for onInterstitialFullAdPreLoadFail
     * and each interstitial load.
     */
    private boolean failHandlerUsed = false;
    private boolean fullFailHandlerUsed = false;

    private static String sigmobDefaultRewardVideoId40 = "eb544a9dc65";
    private static String sigmobDefaultRewardVideoId80 = "eb544a43732";
    private static String sigmobDefaultFullVideoId50 = "eb544b5866d";
    private static String sigmobDefaultFullVideoId80 = "eb544b3b171";

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads that both passed the first check from each creating one.
     */
    public static SIGAdControl getInstance() {
        if (instance == null) {
            synchronized (SIGAdControl.class) {
                if (instance == null) {
                    instance = new SIGAdControl();
                }
            }
        }
        return instance;
    }

    /**
     * Sends two callbacks in a fixed order: Reward with code 1, then Install_Success with code 0.
     * Each callback uses a new entity.
     */
    public void sendReward() {
        Log.d(TAG, "sendReward()");

        // 广告完成
        BridgeCallBackEntity bridgeCallBackEntity = new BridgeCallBackEntity();
        bridgeCallBackEntity.setCode(1);
        bridgeCallBackEntity.setEvent_type(BridgeEventCode.Reward);
        JSBridge.callBack(bridgeCallBackEntity);

        // 广告安装成功MSG
        bridgeCallBackEntity = new BridgeCallBackEntity();
        bridgeCallBackEntity.setCode(0);
        bridgeCallBackEntity.setEvent_type(BridgeEventCode.Install_Success);
        JSBridge.callBack(bridgeCallBackEntity);
    }

    public boolean hasRewardVideoValid() {
        Log.d(TAG, "hasRewardVideoValid() " + _isRewardVideoLoaded);
        return _isRewardVideoLoaded;
    }

    public boolean hasFullVideoValid() {
        return _isFullVideoLoaded;
    }

    /**
     * Takes the SDK singleton on the calling thread and shows on the UI thread. If no load has run
     * or the placement is not ready, it only logs, and the caller gets no signal. An
     * IllegalArgumentException from the SDK is printed and swallowed.
     */
    public void showRewardVideoAd() {
        Log.d(TAG, "showRewardVideoAd()");

        final WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        MainActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_rewardRequest != null) {
                        if (windRewardedVideoAd.isReady(_rewardRequest.getPlacementId())) {
                            windRewardedVideoAd.show(MainActivity._activity, _rewardRequest);
                        } else {
                            Log.d(TAG, "showRewardVideoAd() " + "windRewardedVideoAd is not ready");
                        }
                    } else {
                        Log.d(TAG, "showRewardVideoAd() " + "_rewardRequest is null");
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Follows the same path as showRewardVideoAd, but a missing request or a not-ready placement
     * is passed over without a log.
     */
    public void showFullInterstitialAd() {
        Log.d(TAG, "showFullInterstitialAd()");

        final WindInterstitialAd windInterstitialAd = WindInterstitialAd.sharedInstance();
        MainActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_interstitialRequest != null) {
                        if (windInterstitialAd.isReady(_interstitialRequest.getPlacementId())) {
                            windInterstitialAd.show(MainActivity._activity, _interstitialRequest);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both default loads use the "80" placement ids. The others are passed in by callers through
     * loadRewardVideoAd(pos) and loadFullVideoAd(pos).
     */
    public void loadFullVideoAdDefault() {
        loadFullVideoAd(sigmobDefaultFullVideoId80);
    }
    public void loadRewardVideoAdDefault() {
        loadRewardVideoAd(sigmobDefaultRewardVideoId80);
    }

    /**
     * The SDK works on one shared listener. Each call replaces it, so callbacks go to the listener
     * of the most recent load, and that listener closes over this singleton's fields.
     */
    public void loadRewardVideoAd(String pos) {
        Log.d(TAG, "loadRewardVideoAd() " + pos);
        try {
            UMEventManager.SendUmengEvent("ALL_REWARD_LOAD");
            UMEventManager.SendUmengEvent("SIG_REWARD_LOAD");

            // Reset before the new listener is installed, so that this load's first failure report
            // reaches AdConfigManager even if the last load already used it.
            failHandlerUsed = false;

            _rewardPosID = pos;

            WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
            WindRewardedVideoAdListener windRewardedVideoAdListener = new WindRewardedVideoAdListener() {
                //激励视频缓存成功
                @Override
                public void onVideoAdLoadSuccess(String s) {
                    Log.d(TAG, "loadRewardVideoAd() onVideoAdLoadSuccess() " + s);

                    UMEventManager.SendUmengEvent("ALL_REWARD_LOAD_SUCCESS");
                    UMEventManager.SendUmengEvent("SIG_REWARD_LOAD_SUCCESS");

                    // Only this callback makes hasRewardVideoValid true. A preload success alone
                    // does not.
                    _isRewardVideoLoaded = true;
                    AdConfigManager.onVideoAdCacheHandler();
                }

                //激励视频预加载成功
                @Override
                public void onVideoAdPreLoadSuccess(String s) {
                    Log.d(TAG, "loadRewardVideoAd() onVideoAdPreLoadSuccess() " + s);
                }

                //激励视频预加载失败
                @Override
                public void onVideoAdPreLoadFail(String s) {
                    Log.d(TAG, "loadRewardVideoAd() onVideoAdPreLoadFail() " + s);
                    //发射预加载失败事件
                    _isRewardVideoLoaded = false;

                    // Example: if a load reports onVideoAdPreLoadFail and then onVideoAdLoadError,
                    // the first sets the flag and calls the handler, and the second only logs "do
                    // nothing".
                    if(!failHandlerUsed) {
                        failHandlerUsed = true;
                        AdConfigManager.onVideoAdPreLoadFailHandler();
                    }else {
                        Log.d(TAG, "loadRewardVideoAd() onVideoAdPreLoadFail() do nothing");
                    }
                }

                //激励视频播放开始
                @Override
                public void onVideoAdPlayStart(String s) {
                    Log.d(TAG, "loadRewardVideoAd() onVideoAdPlayStart() " + s);
                    UMEventManager.SendUmengEvent("ALL_REWARD_SHOW");
                    UMEventManager.SendUmengEvent("SIG_REWARD_SHOW");
                }

                //激励视频播放结束
                @Override
                public void onVideoAdPlayEnd(String s) {
                    Log.d(TAG, "loadRewardVideoAd() onVideoAdPlayEnd() " + s);
                    UMEventManager.SendUmengEvent("ALL_REWARD_COMPLETE");
                    UMEventManager.SendUmengEvent("SIG_REWARD_COMPLETE");
                }

                //激励视频被点击
                @Override
                public void onVideoAdClicked(String s) {
                    Log.d(TAG, "loadRewardVideoAd() onVideoAdClicked() " + s);
                    UMEventManager.SendUmengEvent("ALL_REWARD_CLICK");
                    UMEventManager.SendUmengEvent("SIG_REWARD_CLICK");
                }

                //激励视频被关闭
                @Override
                public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
                    Log.d(TAG, "loadRewardVideoAd() onVideoAdClosed() " + s);
                    // The reward is sent, and the ONREWARD events logged, only when the SDK marks
                    // the view complete. A view closed early still runs the cleanup below.
                    if (windRewardInfo.isComplete()) {
                        UMEventManager.SendUmengEvent("ALL_REWARD_ONREWARD");
                        UMEventManager.SendUmengEvent("SIG_REWARD_ONREWARD");
                        sendReward();
                    }

                    // Cleared on every close, whether or not the reward was granted, so another
                    // load must succeed before the next show.
                    _isRewardVideoLoaded = false;
                    AdConfigManager.onVideoAdClosedHandler();
                }

                //激励视频加载失败
                @Override
                public void onVideoAdLoadError(WindAdError windAdError, String s) {
                    Log.d(TAG, "loadRewardVideoAd() onVideoAdLoadError() " + windAdError.getErrorCode() + " " + windAdError.getMessage());

                    _isRewardVideoLoaded = false;
                    if(!failHandlerUsed) {
                        failHandlerUsed = true;
                        AdConfigManager.onVideoAdPreLoadFailHandler();
                    }else {
                        Log.d(TAG, "loadRewardVideoAd() onVideoAdLoadError() do nothing");
                    }
                }

                //激励视频播放出错
                @Override
                public void onVideoAdPlayError(WindAdError windAdError, String s) {
                    Log.d(TAG, "loadRewardVideoAd() onVideoAdPlayError() " + s);
                }
            };

            // The game token goes to the SDK twice: under "extInfo" in the options map and as the
            // request's second argument.
            Map<String, Object> options = new HashMap<>();
            options.put("extInfo", Constants.sGameToken);

            // The listener must be in place before loadAd, or early callbacks from this load would
            // reach the previous listener.
            windRewardedVideoAd.setWindRewardedVideoAdListener(windRewardedVideoAdListener);
            // Stored before loadAd so that showRewardVideoAd can find the placement while loading
            // is still in progress.
            _rewardRequest = new WindRewardAdRequest(pos, Constants.sGameToken, options);
            windRewardedVideoAd.loadAd(MainActivity._activity, _rewardRequest);

        } catch (Exception ex) {
            _isRewardVideoLoaded = false;
            Log.e(TAG, "loadRewardVideoAd() " + "激励视频加载出错" + pos);
        }
    }

    public void loadFullVideoAd(String pos) {
        Log.d(TAG, "loadFullVideoAd() " + pos);
        try {
            _fullInterstitialPosID = pos;
            // Cleared per load, just like failHandlerUsed, so each interstitial load calls
            // onInterstitialFullAdPreLoadFail at most once. The repeat here is dropped without a
            // log.
            fullFailHandlerUsed = false;

            WindInterstitialAd windInterstitialAd = WindInterstitialAd.sharedInstance();
            WindInterstitialAdListener windInterstitialAdListener = new WindInterstitialAdListener() {
                //插屏广告缓存成功
                @Override
                public void onInterstitialAdLoadSuccess(String s) {
                    Log.d(TAG, "loadFullVideoAd() onInterstitialAdLoadSuccess() " + s);
                    _isFullVideoLoaded = true;
                    AdConfigManager.onFullVideoAdCacheHandler();
                }

                //插屏广告预加载成功
                @Override
                public void onInterstitialAdPreLoadSuccess(String s) {
                    Log.d(TAG, "loadFullVideoAd() onInterstitialAdPreLoadSuccess() " + s);
                }

                //插屏广告预加载失败
                @Override
                public void onInterstitialAdPreLoadFail(String s) {
                    Log.d(TAG, "loadFullVideoAd() onInterstitialAdPreLoadFail() " + s);
                    _isFullVideoLoaded = false;
                    if (!fullFailHandlerUsed) {
                        fullFailHandlerUsed = true;
                        AdConfigManager.onInterstitialFullAdPreLoadFail();
                    }
                }

                //插屏广告播放开始
                @Override
                public void onInterstitialAdPlayStart(String s) {
                    Log.d(TAG, "loadFullVideoAd() onInterstitialAdPlayStart() " + s);
                    // The flag is cleared and AdConfigManager's closed handler runs when playback
                    // starts. onInterstitialAdClosed below only logs.
                    _isFullVideoLoaded = false;
                    AdConfigManager.onFullVideoAdClosedHandler();
                }

                //插屏广告播放结束
                @Override
                public void onInterstitialAdPlayEnd(String s) {
                    Log.d(TAG, "loadFullVideoAd() onInterstitialAdPlayEnd() " + s);
                }

                //插屏广告点击
                @Override
                public void onInterstitialAdClicked(String s) {
                    Log.d(TAG, "loadFullVideoAd() onInterstitialAdClicked() " + s);
                }

                //插屏广告被关闭
                @Override
                 public void onInterstitialAdClosed(String s) {
                    Log.d(TAG, "loadFullVideoAd() onInterstitialAdClosed() " + s);
                }

                //插屏广告加载失败
                @Override
                public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                    Log.d(TAG, "loadFullVideoAd() onInterstitialAdLoadError() " + s + " " + windAdError.getMessage());
                    _isFullVideoLoaded = false;
                    if (!fullFailHandlerUsed) {
                        fullFailHandlerUsed = true;
                        AdConfigManager.onInterstitialFullAdPreLoadFail();
                    }
                }

                //插屏广告播放出错
                @Override
                public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
                    Log.d(TAG, "loadFullVideoAd() onInterstitialAdPlayError() " + s);
                }
            };

            windInterstitialAd.setWindInterstitialAdListener(windInterstitialAdListener);
            // No options map is passed, unlike the rewarded request.
            _interstitialRequest = new WindInterstitialAdRequest(pos, "user123", null);
            windInterstitialAd.loadAd(MainActivity._activity, _interstitialRequest);

        } catch (Exception ex) {
            _isFullVideoLoaded = false;
            Log.e(TAG, "loadFullVideoAd() " + "全屏视频加载出错" + pos);
        }
    }
}
