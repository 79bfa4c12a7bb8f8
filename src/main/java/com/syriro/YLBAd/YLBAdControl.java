/*
 * Loads and plays one rewarded video from the YLB SDK and reports each stage to analytics and to
 * the game through JSBridge. A caller first runs loadRewardVideoAd or its default variant, whose
 * listener stores the ad and sets _isCanPlayRewardVideo. hasRewardVideoValid exposes that flag,
 * and playRewardVideoAd shows the stored ad on the UI thread and then clears the flag, so another
 * successful load is needed before the next play. A verified reward triggers sendReward. Loading
 * needs YLBAdManagerHolder to be initialised; otherwise its exception is caught here and the load
 * counts as failed.
 */
package com.syriro.YLBAd;

import android.content.pm.ActivityInfo;
import android.util.Log;
import android.widget.Toast;

import com.syriro.AdConfigManager;
import com.syriro.UMEventManager;
import com.wannuosili.sdk.WNAdDownloadListener;
import com.wannuosili.sdk.WNAdSlot;
import com.wannuosili.sdk.WNRewardVideoAd;

import demo.BridgeEventCode;
import demo.Constants;
import demo.JSBridge;
import demo.entitys.BridgeCallBackEntity;
import demo.game.MainActivity;

public class YLBAdControl {
    /**
     * volatile pairs with the double-checked locking in getInstance, so other threads see a fully
     * constructed instance once it is published.
     */
    private static volatile YLBAdControl instance;
    private static String TAG  = "CCCJAVA-YLBAdControl";
    public static YLBAdControl getInstance() {
        if (instance == null) {
            synchronized (YLBAdControl.class) {
                if (instance == null) {
                    instance = new YLBAdControl();
                }
            }
        }
        return instance;
    }
    private YLBAdControl() {
    }
    private WNRewardVideoAd mRewardVideoAd;
    private String _defaultSlotId1 = "YOUR_YLB_SLOT_ID";
    /**
     * Set true only in onLoad with a non-null ad. It is cleared on a load error, on a load
     * exception and after each play; playRewardVideoAd needs it together with a stored ad.
     */
    public boolean _isCanPlayRewardVideo;
    /**
     * True after a load error or a load exception, and false again after a successful load.
     */
    public boolean isFailed = false;
    /**
     * Holds the slot id of the latest request and is overwritten on every loadRewardVideoAd call.
     */
    private String currentPostId = "";


    public boolean hasRewardVideoValid(){
        Log.d(TAG, "hasRewardVideoValid() "+ _isCanPlayRewardVideo);
        return _isCanPlayRewardVideo;
    }

    /**
     * 播放激励视频广告
     */
    public void playRewardVideoAd(){
        // The Runnable reads mRewardVideoAd and the flag when it runs on the UI thread, not when
        // this method is called.
        MainActivity._activity.runOnUiThread(new Runnable(){

            @Override
            public void run() {
                try {
                    if (mRewardVideoAd !=null && _isCanPlayRewardVideo) {
                        Log.e("playYLBRewardVideoAd", "playYLBRewardVideoAd is ready");
                        mRewardVideoAd.showRewardVideoAd(MainActivity._activity);
                        // Clearing the flag right after show means a second play call before the
                        // next load only logs the null branch.
                        _isCanPlayRewardVideo = false;
                        // The closed handler runs here right after show, and onAdShow calls it
                        // again when the SDK reports the ad on screen.
                        AdConfigManager.onVideoAdClosedHandler();
                    } else {
                        Log.e("playYLBRewardVideoAd", "playYLBRewardVideoAd is null");
                    }
                } catch (Exception e) {
                    // Any exception while showing is answered only with a long cooldown toast; the
                    // flag keeps whatever value it had.
                    Toast.makeText(MainActivity._activity, "视频冷却中，请稍后再试...", Toast.LENGTH_LONG).show();
                }
            }

        });
    }


    /**
     * Sends two callbacks in this order: Reward with code 1, then Install_Success with code 0.
     * Both go out on every verified reward.
     */
    public void sendReward(){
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
     * Locks the activity to portrait before requesting the default slot.
     */
    public void loadRewardVideoAdDefault() {
        MainActivity._activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        loadRewardVideoAd(_defaultSlotId1);
    }
    public void loadRewardVideoAd(String postId) {
        Log.d(TAG, "loadRewardVideoAd() " + postId);
        // The slot built below reads currentPostId, so it must be assigned first.
        currentPostId = postId;
        //创建广告请求参数AdSlot

        final WNAdSlot adSlot = new WNAdSlot.Builder()
                .setSlotId(currentPostId)//广告位id
                .setOrientation(1)
                .setUserId(Constants.sGameToken) //用户id
                .setMediaExtra(Constants.sGameToken) //附加参数
                .build();

        try {
            // Every stage is counted twice, once under a shared ALL_ event and once under a
            // YLB-specific event, so totals across networks and per-network counts stay
            // comparable.
            UMEventManager.SendUmengEvent("ALL_REWARD_LOAD");
            UMEventManager.SendUmengEvent("YLB_REWARD_LOAD");
            //请求广告信息
            YLBAdManagerHolder.getInstance().loadRewardVideoAd(adSlot, new WNRewardVideoAd.RewardVideoAdListener() {
                public void onError(int code, String message) {
                    Log.d(TAG, "loadRewardVideoAd() onError() " + code + " " + message);
                    // With the flag false, hasRewardVideoValid reports false and the reward
                    // dispatcher skips this network. The preload-fail handler is then notified.
                    _isCanPlayRewardVideo = false;
                    isFailed = true;
                    AdConfigManager.onVideoAdPreLoadFailHandler();
                }

                public void onLoad(final WNRewardVideoAd ad) {
                    Log.d(TAG, "loadRewardVideoAd() onLoad() " + ad.getId());
                    if (ad != null) {
                        //广告缓存成功
                        Log.d("MainActivity", "激励视频广告请求成功，在合适的地方调用showRewardVideoAd方法");
                        _isCanPlayRewardVideo = true;
                        isFailed = false;
                    }

                    UMEventManager.SendUmengEvent("ALL_REWARD_LOAD_SUCCESS");
                    UMEventManager.SendUmengEvent("YLB_REWARD_LOAD_SUCCESS");

                    // Listeners are attached before the ad is stored, so any later show already
                    // reports its events.
                    ad.setInteractionListener(new WNRewardVideoAd.InteractionListener() {
                        public void onAdShow() {
                            Log.d(TAG, "loadRewardVideoAd() onAdShow() " + ad.getId());
                            UMEventManager.SendUmengEvent("ALL_REWARD_SHOW");
                            UMEventManager.SendUmengEvent("YLB_REWARD_SHOW");
                            AdConfigManager.onVideoAdClosedHandler();
                        }

                        public void onAdClick() {
                            Log.d(TAG, "loadRewardVideoAd() onAdClick() " + ad.getId());
                            UMEventManager.SendUmengEvent("ALL_REWARD_CLICK");
                            UMEventManager.SendUmengEvent("YLB_REWARD_CLICK");
                        }

                        public void onAdClose() {
                            Log.d(TAG, "loadRewardVideoAd() onAdClose() " + ad.getId());
                        }

                        public void onVideoComplete() {
                            Log.d(TAG, "loadRewardVideoAd() onVideoComplete() " + ad.getId());
                            UMEventManager.SendUmengEvent("ALL_REWARD_COMPLETE");
                            UMEventManager.SendUmengEvent("YLB_REWARD_COMPLETE");
                        }

                        // The reward is granted only when rewardVerify is true; rewardAmount and
                        // rewardName are not used.
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            Log.d(TAG, "loadRewardVideoAd() onRewardVerify() " + ad.getId());
                            if (rewardVerify) {
                                sendReward();
                                UMEventManager.SendUmengEvent("ALL_REWARD_ONREWARD");
                                UMEventManager.SendUmengEvent("YLB_REWARD_ONREWARD");
                            }
                        }
                    });

                    // type 5: download ad
                    if (ad.getType() == 5) {
                        ad.setDownloadListener(new WNAdDownloadListener() {
                            @Override
                            public void onDownloadStarted(long downloadStartedBytes, String totalBytes, String fileName) {
                                Log.d(TAG, "loadRewardVideoAd() onDownloadStarted() " + ad.getId());
                                UMEventManager.SendUmengEvent("ALL_REWARD_DOWNLOAD_BEGIN");
                                UMEventManager.SendUmengEvent("YLB_REWARD_DOWNLOAD_BEGIN");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                Log.d(TAG, "loadRewardVideoAd() onDownloadFinished() " + ad.getId());
                                UMEventManager.SendUmengEvent("ALL_REWARD_DOWNLOAD_FINISH");
                                UMEventManager.SendUmengEvent("YLB_REWARD_DOWNLOAD_FINISH");
                            }

                            @Override
                            public void onDownloadFailed(String fileName, String appName) {
                                Log.d(TAG, "loadRewardVideoAd() onDownloadFailed() " + ad.getId());
                                UMEventManager.SendUmengEvent("ALL_REWARD_DOWNLOAD_FAIL");
                                UMEventManager.SendUmengEvent("YLB_REWARD_DOWNLOAD_FAIL");
                            }
                        });
                    }

                    // Replaces any previously loaded ad, so a later play shows the newest one.
                    mRewardVideoAd = ad;
                }
            });

        }catch (Exception e){
            // Leaves the same state as onError, but without calling the preload-fail handler.
            _isCanPlayRewardVideo = false;
            isFailed = true;
            Log.e("YLBAdControl", "优量宝激励视频加载出错");
        }
    }

}
