/*
 * Names the custom analytics events reported for reward videos and sends them to Umeng. There are
 * nine events for each of the CSJ, YLH, YLB and SIG platforms, plus nine ALL events that combine
 * them. Callers pass one of these strings to SendUmengEvent. SendUmengEvent reports it through
 * MobclickAgent with MainActivity._activity as context.
 */
package com.syriro;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import demo.game.MainActivity;

/**
 * 友盟自定义事件管理器
 */
public class UMEventManager {
    /**
     * Log tag under which every sent event name is written before reporting.
     */
    public static final String TAG = "UMEventName";

    //穿山甲激励视频统计事件名
    public static final String CSJ_REWARD_LOAD = "CSJ_REWARD_LOAD";
    /**
     * Each value is identical to its constant name, so the event appears in Umeng under the
     * identifier used in code.
     */
    public static final String CSJ_REWARD_LOAD_SUCCESS = "CSJ_REWARD_LOAD_SUCCESS";
    public static final String CSJ_REWARD_SHOW = "CSJ_REWARD_SHOW";
    public static final String CSJ_REWARD_CLICK = "CSJ_REWARD_CLICK";
    public static final String CSJ_REWARD_ONREWARD = "CSJ_REWARD_ONREWARD";
    public static final String CSJ_REWARD_COMPLETE = "CSJ_REWARD_COMPLETE";
    public static final String CSJ_REWARD_DOWNLOAD_BEGIN = "CSJ_REWARD_DOWNLOAD_BEGIN";
    public static final String CSJ_REWARD_DOWNLOAD_FINISH = "CSJ_REWARD_DOWNLOAD_FINISH";
    public static final String CSJ_REWARD_DOWNLOAD_FAIL = "CSJ_REWARD_DOWNLOAD_FAIL";


    //优量汇激励视频统计事件名
    public static final String YLH_REWARD_LOAD = "YLH_REWARD_LOAD";
    /**
     * Same nine stages as the CSJ group, from load request through download failure, under the YLH
     * prefix.
     */
    public static final String YLH_REWARD_LOAD_SUCCESS = "YLH_REWARD_LOAD_SUCCESS";
    public static final String YLH_REWARD_SHOW = "YLH_REWARD_SHOW";
    public static final String YLH_REWARD_CLICK = "YLH_REWARD_CLICK";
    public static final String YLH_REWARD_ONREWARD = "YLH_REWARD_ONREWARD";
    public static final String YLH_REWARD_COMPLETE = "YLH_REWARD_COMPLETE";
    public static final String YLH_REWARD_DOWNLOAD_BEGIN = "YLH_REWARD_DOWNLOAD_BEGIN";
    public static final String YLH_REWARD_DOWNLOAD_FINISH = "YLH_REWARD_DOWNLOAD_FINISH";
    public static final String YLH_REWARD_DOWNLOAD_FAIL = "YLH_REWARD_DOWNLOAD_FAIL";


    //元立博 穿山甲激励视频统计事件名
    public static final String YLB_REWARD_LOAD = "YLB_REWARD_LOAD";
    /**
     * YLB events share the CSJ suffixes, but the different prefix keeps them as separate event
     * names.
     */
    public static final String YLB_REWARD_LOAD_SUCCESS = "YLB_REWARD_LOAD_SUCCESS";
    public static final String YLB_REWARD_SHOW = "YLB_REWARD_SHOW";
    public static final String YLB_REWARD_CLICK = "YLB_REWARD_CLICK";
    public static final String YLB_REWARD_ONREWARD = "YLB_REWARD_ONREWARD";
    public static final String YLB_REWARD_COMPLETE = "YLB_REWARD_COMPLETE";
    public static final String YLB_REWARD_DOWNLOAD_BEGIN = "YLB_REWARD_DOWNLOAD_BEGIN";
    public static final String YLB_REWARD_DOWNLOAD_FINISH = "YLB_REWARD_DOWNLOAD_FINISH";
    public static final String YLB_REWARD_DOWNLOAD_FAIL = "YLB_REWARD_DOWNLOAD_FAIL";

    //sigmob视频统计事件名
    public static final String SIG_REWARD_LOAD = "SIG_REWARD_LOAD";
    /**
     * Sigmob events follow the same nine-stage pattern with the SIG prefix.
     */
    public static final String SIG_REWARD_LOAD_SUCCESS = "SIG_REWARD_LOAD_SUCCESS";
    public static final String SIG_REWARD_SHOW = "SIG_REWARD_SHOW";
    public static final String SIG_REWARD_CLICK = "SIG_REWARD_CLICK";
    public static final String SIG_REWARD_ONREWARD = "SIG_REWARD_ONREWARD";
    public static final String SIG_REWARD_COMPLETE = "SIG_REWARD_COMPLETE";
    public static final String SIG_REWARD_DOWNLOAD_BEGIN = "SIG_REWARD_DOWNLOAD_BEGIN";
    public static final String SIG_REWARD_DOWNLOAD_FINISH = "SIG_REWARD_DOWNLOAD_FINISH";
    public static final String SIG_REWARD_DOWNLOAD_FAIL = "SIG_REWARD_DOWNLOAD_FAIL";



    //综合统计激励视频事件名
    public static final String ALL_REWARD_LOAD = "ALL_REWARD_LOAD";
    /**
     * The ALL group repeats the stage names without a platform prefix, giving counts across all
     * platforms in one event.
     */
    public static final String ALL_REWARD_LOAD_SUCCESS = "ALL_REWARD_LOAD_SUCCESS";
    public static final String ALL_REWARD_SHOW = "ALL_REWARD_SHOW";
    public static final String ALL_REWARD_CLICK = "ALL_REWARD_CLICK";
    public static final String ALL_REWARD_ONREWARD = "ALL_REWARD_ONREWARD";
    public static final String ALL_REWARD_COMPLETE = "ALL_REWARD_COMPLETE";
    public static final String ALL_REWARD_DOWNLOAD_BEGIN = "ALL_REWARD_DOWNLOAD_BEGIN";
    public static final String ALL_REWARD_DOWNLOAD_FINISH = "ALL_REWARD_DOWNLOAD_FINISH";
    public static final String ALL_REWARD_DOWNLOAD_FAIL = "ALL_REWARD_DOWNLOAD_FAIL";


    /**
     * Exceptions from MobclickAgent are caught and logged, so a failed report never reaches the ad
     * callback that sent it.
     */
    public static void SendUmengEvent(String eventName) {
        Log.d(TAG, "SendUmengEvent() " + eventName);
        try {
            MobclickAgent.onEvent(MainActivity._activity, eventName);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

}
