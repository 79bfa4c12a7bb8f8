/*
 * Shared static state that keeps reward videos and full-screen videos preloaded. Ad callbacks call
 * the cache, fail and closed handlers, which update ready and failure counters. When adType is 2,
 * the handlers ask MainActivity._activity to load entries of the ad ID lists by index. If the
 * matching max load number is 1, a failure tries the next index and a close restarts from index 0.
 * Otherwise loads are issued in batches of that size, and the batch is chosen from the failure
 * count.
 */
package com.syriro;

import android.util.Log;

import demo.game.MainActivity;

import org.json.JSONArray;

public class AdConfigManager {
    private static final String TAG = "CCCJAVA-AdConfigManager";

    /**
     * 1:是穿山甲 数组长度无效
     * 2:是根据json里3个平台的idlist数组来,数组里的顺序代表着优先权，从0开始开始load
     */
    public static int adType = 2;

    //高价广点通广告加载失败错误码
    public static int maxGDTError = 18;

    /**
     * Index last passed to loadRewardVideoSequence; a failure advances it, and a close or a batch
     * resets it to 0.
     */
    public static int rewardVideoAdIndex = 0;
    public static JSONArray rewardVideos;//激励视频ID列表
    public static int rewardVideoAdsLength = 1;

    /**
     * Counterpart of rewardVideoAdIndex for full-screen videos, advanced and reset the same way.
     */
    public static int fullInsertVideoIndex = 0;
    public static Boolean fullInsertIsVideo = false;
    public static JSONArray fullInsertVideos;
    public static String fullInsertVideoPlatform="CSJ";
    public static int fullInsertVideoLength = 1;

    //是否启用其他激励视频平台
    public static boolean isYLBOpen = false;
    public static boolean isSigmobOpen = false;

    //激励视频每次请求的加载数量,系统默认一次失败1个就会启动备用广告
    public static int maxLoadNum = 1;
    /**
     * Reward preload failures since the last successful cache; onVideoAdCacheHandler resets it,
     * and loadMoreRewardAds derives its batch round from it.
     */
    public static int failNum = 0;
    /**
     * Reward ads cached and not yet closed: a cache adds one, a close removes one.
     */
    public static int readyRewardNum = 0;
    //插屏视频加载失败次数
    public static int fullFailNum = 0;

    //激励视频各平台同时加载数量,1：逐个加载备用广告 高于1，一次请求多个广告
    public static int maxRewardLoadNum = 1;

    //全屏视频各平台同时加载数量,1：逐个加载备用广告 高于1，一次请求多个广告
    public static int maxFullVideoLoadNum = 1;
    //全屏视频预请求量
    public static int readyFullVideoNum = 0;

    /**
     * A cached ad ends the failure streak, and readyRewardNum counts the ads ready to show.
     */
    public static void onVideoAdCacheHandler(){
        readyRewardNum += 1;
        failNum = 0;
        Log.d(TAG,"onVideoAdCacheHandler() ReadyNum："+readyRewardNum);
    }

    /**
     * In batch mode nothing is reloaded while an ad is ready, and a new batch starts only when
     * failNum is a multiple of maxLoadNum; with maxLoadNum 3 that is the 3rd, 6th and later
     * failures.
     */
    public static void onVideoAdPreLoadFailHandler(){
        failNum += 1;
        Log.d(TAG,"onVideoAdPreLoadFailHandler() FailNum："+failNum);

        if(adType == 2){
            if(maxRewardLoadNum == 1){
                rewardVideoAdIndex += 1;
                MainActivity._activity.loadRewardVideoSequence(rewardVideoAdIndex);
            }else{
                if(readyRewardNum > 0){
                    Log.e(TAG,"onVideoAdPreLoadFailHandler() return with readyRewardNum > 0");
                    return;
                }
                if(failNum % maxLoadNum == 0){
                    Log.e(TAG,"onVideoAdPreLoadFailHandler() loadMoreRewardAds");
                    loadMoreRewardAds();
                }
            }
        }
    }

    public static void loadMoreRewardAds(){
        Log.d(TAG,"loadMoreRewardAds() FailNum："+failNum);
        // Integer division picks the batch; with maxRewardLoadNum 3 and failNum 4, 4/3 gives round
        // 1. With rewardVideoAdsLength 6 the limit is 6/3 = 2, so round 2 wraps back to 0.
        int round = (int)Math.ceil(failNum/maxRewardLoadNum);
        if(round >= Math.ceil(rewardVideoAdsLength/maxRewardLoadNum)){
            round = 0;
        }
        rewardVideoAdIndex = 0;
        Log.e(TAG,"loadMoreRewardAds() round："+round);
        for(int i=0; i < maxRewardLoadNum; i++){
            // Round 1 with batch size 3 requests indexes 3, 4 and 5.
            int adIndex = i + round * maxRewardLoadNum;
            Log.e(TAG,"loadMoreRewardAds() adIndex："+adIndex);
            MainActivity._activity.loadRewardVideoSequence(adIndex);
        }
    }

    /**
     * A closed ad leaves one fewer ready, so a replacement is requested at once, from index 0 or
     * as a batch.
     */
    public static void onVideoAdClosedHandler() {
        Log.d(TAG,"onVideoAdClosedHandler() ");
        readyRewardNum -= 1;
        if (adType == 2) {
            if(maxRewardLoadNum == 1){
                rewardVideoAdIndex = 0;
                MainActivity._activity.loadRewardVideoSequence(rewardVideoAdIndex);
            }else{
                loadMoreRewardAds();
            }
        }
    }

    public static void onFullVideoAdCacheHandler(){
        readyFullVideoNum += 1;
        fullFailNum = 0;
        Log.d(TAG,"onFullVideoAdCacheHandler() readyFullVideoNum："+readyFullVideoNum);
    }

    /**
     * Mirrors the reward failure handler using fullFailNum and readyFullVideoNum. A new batch
     * starts when fullFailNum is a multiple of maxFullVideoLoadNum rather than of maxLoadNum.
     */
    public static void onInterstitialFullAdPreLoadFail(){
        fullFailNum += 1;
        Log.e(TAG,"onInterstitialFullAdPreLoadFail() fullFailNum："+fullFailNum);

        if(adType == 2){
            if(maxFullVideoLoadNum == 1){
                fullInsertVideoIndex += 1;
                MainActivity._activity.loadFullVideoSequence(fullInsertVideoIndex);
            }else{
                if(readyFullVideoNum > 0){
                    return;
                }
                if(fullFailNum % maxFullVideoLoadNum == 0){
                    loadMoreFullInsertAds();
                }
            }
        }
    }

    public static void onFullVideoAdClosedHandler(){
        readyFullVideoNum -= 1;
        Log.d(TAG,"onFullVideoAdClosedHandler() readyFullVideoNum："+readyFullVideoNum);
        if(adType == 2){
            if(maxFullVideoLoadNum == 1){
                fullInsertVideoIndex = 0;
                MainActivity._activity.loadFullVideoSequence(fullInsertVideoIndex);
            }
            else{
                loadMoreFullInsertAds();
            }
        }
    }

    public static void loadMoreFullInsertAds(){
        Log.d(TAG,"loadMoreFullInsertAds() failNum："+failNum);
        fullInsertVideoIndex = 0;
        // Same round arithmetic as the reward batch: fullFailNum 2 with batch size 2 gives round
        // 1, i.e. indexes 2 and 3, unless fullInsertVideoLength/2 is 1 or less.
        int round = (int)Math.ceil(fullFailNum/maxFullVideoLoadNum);
        if(round >= Math.ceil(fullInsertVideoLength/maxFullVideoLoadNum)){
            round = 0;
        }
        Log.e("AdConfigManager999","round："+round);
        for(int i=0; i < maxFullVideoLoadNum; i++){
            int adIndex = i + round * maxFullVideoLoadNum;
            Log.e("AdConfigManager999","adIndex："+adIndex);
            MainActivity._activity.loadFullVideoSequence(adIndex);
        }
    }
}
