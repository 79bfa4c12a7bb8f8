/*
 * Requests one express native ad from the ad SDK, renders it, and puts the rendered view in
 * MainActivity's native ad container, replacing what was there. showNativeAd both loads and
 * displays, but the view appears only when onRenderSuccess fires. The singleton holds the current
 * ad, and each successful load destroys the previous one through onDestroy before storing the new
 * one. hideNativeAd only empties the container, while isAdLoaded reports whether the latest
 * request returned at least one ad.
 */
package com.syriro.TTAd.config;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import demo.game.MainActivity;

import java.util.List;

public class TTAdNativeExpress {

    private  static  String TAG ="TTAdNativeExpress";
    private static TTAdNativeExpress instance = null;
    /**
     * This flag is set on the first active-download callback and never reset in this class, so the
     * "downloading" line is logged once for the singleton's lifetime.
     */
    private boolean mHasShowDownloadActive = false;
    private boolean mIsAdLoaded = false;
    private String mCodeId = "NATIVE_EXPRESS_AD_CODE_ID";
    private TTNativeExpressAd mTTNativeExpressAd;

    public static TTAdNativeExpress getInstance() {
        if (instance == null) {
            synchronized (TTAdNativeExpress.class) {
                if (instance == null) {
                    instance = new TTAdNativeExpress();
                }
            }
        }
        return instance;
    }

    public boolean isAdLoaded()
    {
        return mIsAdLoaded;
    }

    public void showNativeAd()
    {
        Log.d(TAG, "showNativeAd()");
        // The flag is reset before the request, so isAdLoaded stays false until this request
        // returns ads. An error or an empty result leaves it false.
        mIsAdLoaded = false;
        float expressViewWidth = 640;
        float expressViewHeight = 480;
        Log.d(TAG, "showNativeAd() expressViewWidth = " + expressViewWidth);
        Log.d(TAG, "showNativeAd() expressViewHeight = " + expressViewHeight);
        // The slot asks for one ad with a 640x480 express view and a 640x320 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .build();


        TTAdNative.NativeExpressAdListener mTTNativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "showNativeAd() loadNativeExpressAd() onError() " + code + ", " + message);
                // On failure the container is emptied, so a previously shown ad view disappears,
                // but the held ad is not destroyed.
                MainActivity._activity.getNativeAdContainer().removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Log.d(TAG, "onNativeExpressAdLoad() size = " + ads.size());
                mIsAdLoaded = true;
                // The previously held ad is destroyed before its reference is replaced. Its view
                // stays in the container until the new ad's render succeeds and swaps it out.
                onDestroy();
                mTTNativeExpressAd = ads.get(0);
                bindAdListener(mTTNativeExpressAd);
                bindDislike(mTTNativeExpressAd);
                bindDownload(mTTNativeExpressAd);
                // Rendering reports back through onRenderSuccess or onRenderFail on the listener
                // bound above; only success changes the container.
                mTTNativeExpressAd.render();
            }
        };
        TTAdManager mTTAdManager = TTAdSdk.getAdManager();
        // A new TTAdNative is created from the activity on every call rather than being kept in a
        // field.
        TTAdNative mTTAdNative = mTTAdManager.createAdNative(MainActivity._activity);
        //调用feed广告异步请求接口
        mTTAdNative.loadNativeExpressAd(adSlot, mTTNativeExpressAdListener);
    }

    public void  hideNativeAd()
    {
        Log.d(TAG, "hideNativeAd()");
        // The view change is posted to the UI thread. The ad object is not destroyed here;
        // onDestroy has to be called to release it.
        MainActivity._activity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG, "hideNativeAd() removeAllViews");
                MainActivity._activity.getNativeAdContainer().removeAllViews();
            }
        });
    }
    //析构
    public void onDestroy()
    {
        Log.d(TAG, "onDestroy()");
        // After destroy the reference is not cleared, so a later onDestroy, including the one in
        // onNativeExpressAdLoad, calls destroy on it again.
        if (mTTNativeExpressAd != null) {
            Log.d(TAG, "hideAd() destroy mTTNativeExpressAd");
            mTTNativeExpressAd.destroy();
        }
    }
    private void bindAdListener(TTNativeExpressAd ad) {
        Log.d(TAG, "bindAdListener() ");
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "onAdClicked()");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "onAdShow()");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, "onRenderFail() " + code + " " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG, "onRenderSuccess() " + width + "," + height);
                // Removing before adding keeps exactly one ad view in the container after each
                // successful render.
                MainActivity._activity.getNativeAdContainer().removeAllViews();
                MainActivity._activity.getNativeAdContainer().addView(view);
            }
        });
    }


    private void bindDislike(TTNativeExpressAd ad) {
        Log.d(TAG, "bindDislike() ");
    }
    private void bindDownload(TTNativeExpressAd ad) {
        // 交互类型 4：下载类广告
        if (ad.getInteractionType() != 4) {
            return;
        }
        //可选，下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d(TAG, "setDownloadListener() onIdle() 点击开始下载 ");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, "setDownloadListener() onDownloadActive() ");
                // Only the first active callback passes this check, because the flag is never set
                // back to false.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.d(TAG, "setDownloadListener() onDownloadActive() 下载中，点击暂停 ");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, "setDownloadListener() onDownloadPaused() 下载暂停，点击继续 ");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, "setDownloadListener() onDownloadFailed() 下载失败，点击重新下载 ");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d(TAG, "setDownloadListener() onInstalled() 安装完成，点击图片打开 ");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d(TAG, "setDownloadListener() onDownloadFinished() 下载完成，点击安装 ");
            }
        });
    }

}
