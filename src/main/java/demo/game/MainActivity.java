/*
 * Hosts the game engine's view in one full-screen activity and connects it to ad loading,
 * play-time tracking, network status, a WeChat login request and an app update flow. onCreate
 * builds the layout, creates the engine and adds its view, and restores today's play time. It then
 * registers a connectivity receiver and starts an analytics event that repeats every two seconds.
 * getAdConfigs fetches a JSON config with OkHttp, stores the mode, switches and ad sequences in
 * AdConfigManager statics, and in mode 2 passes those sequences to loadRewardVideoSequence and
 * loadFullVideoSequence, which route each entry by its platform string. The splash stays up until
 * both this activity's flag and JSBridge.isHideSplash are true; checkIsShowGame then hides it, and
 * openMusic notifies the game and schedules the update check.
 */
package demo.game;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.game.puzzle.R;
import com.syriro.AdConfigManager;
import com.syriro.AdMngrHolder;
import com.syriro.DeviceIdUtil;
import com.syriro.KSAd.KSAdControl;
import com.syriro.SIGAd.SIGAdControl;
import com.syriro.TTAd.config.TTAdControl;
import com.syriro.TTAd.config.TTAdManagerHolder;
import com.syriro.YLBAd.YLBAdControl;
import com.syriro.YLHAd.YLHAdControl;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import demo.BridgeEventCode;
import demo.Constants;
import demo.JSBridge;
import demo.MyApplication;
import demo.broadcast.NetworkStateReceiver;
import demo.entitys.BridgeCallBackEntity;
import demo.entitys.UpdateEntity;
import demo.interfaces.NetChangeListener;
import demo.network.NetWorkUtils;
import demo.utils.AppUtils;
import demo.utils.FileUtils;
import demo.utils.LogUtils;
import demo.utils.SharedPreferencesUtil;
import demo.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import layaair.game.Market.GameEngine;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetChangeListener so that NetworkStateReceiver can show and hide the network-error
 * overlay through onConnect and onDisConnect.
 */
public class MainActivity extends AppCompatActivity implements NetChangeListener {

    /**
     * Request code that onRequestPermissionsResult compares against; a match starts loginEvent.
     */
    private static final int PERMISSION_RESULT_CODE_ALL = 54321;
    private final static String TAG = "MainActivity";
    /**
     * Static handle to the most recently created instance, set in onCreate; showTip uses it to
     * reach the UI thread.
     */
    public static MainActivity _activity;

    /**
     * Length of the full-screen sequence from the last config response; it starts at 1 and is the
     * bound at which loadFullVideoSequence wraps its index back to 0.
     */
    private static int fullVideoAdsLen = 1;
    /**
     * Length of the reward sequence from the last config response; it starts at 1 and is the bound
     * at which loadRewardVideoSequence wraps its index back to 0.
     */
    private static int rewardVideoAdsLen = 1;

    public RelativeLayout mGDTBannerContainer;
    public RelativeLayout mTTBannerContainer;


    // 原生模板广告
    public FrameLayout mGDTNativeAdContainer;
    public RelativeLayout mTTNativeContainer;


    private GameEngine mPlugin;

    private RuntimeProxy mProxy;

    private FrameLayout mFrameLayout;

    private RelativeLayout rootView;
    /**
     * Set to true only after initEngine has attached the engine view; the lifecycle and network
     * callbacks check it before they touch mPlugin or the overlay.
     */
    boolean gameIsLoaded = false;

    private FrameLayout splashFl;

    public RelativeLayout mSplashRl;
    public RelativeLayout mNetErrorRl;

    public boolean hadOpenMusic = false;

    // 游戏是否显示过
    public boolean hadShowGame = false;
    /**
     * This activity's half of the splash condition, set by splashFinish; checkIsShowGame also
     * requires JSBridge.isHideSplash.
     */
    public boolean isHideSplash = false;


    /**
     * Year, month (1-based) and day last saved to preferences, read in initPlayTime to tell
     * whether today's total should be restored.
     */
    private int[] lastDate;
    private long todayTotalTime = 0;    // 今天累计游玩时间
    /**
     * Wall-clock milliseconds of the last onResume or getTodayTotalTime call; the time elapsed
     * since then is what gets added to todayTotalTime.
     */
    private long startTime = 0;

    private TextView tipsTv;

    /**
     * Created during construction on the main thread, so umEventRun runs on the main looper.
     */
    private Handler umEventHandle = new Handler();
    /**
     * Reposts itself 2000 ms after each run, so one "refresh" analytics event is sent every two
     * seconds from onCreate until onDestroy removes the callback.
     */
    private Runnable umEventRun = new Runnable() {
        @Override
        public void run() {
            MobclickAgent.onEvent(MainActivity.this, "refresh");
            umEventHandle.postDelayed(this, 1000 * 2);
        }
    };

    private NetworkStateReceiver receiver;
    private BroadcastReceiver wxReceiver;

    /**
     * True between createNativeAdContainer and hideNativeViewContainer; callers read it through
     * hasNativeAdContainer.
     */
    private boolean hasNativeContainer = false;
    private RelativeLayout native_root = null;
    private RelativeLayout native_content_rl = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "Splash");
        NetWorkUtils.dayLive();
        // The static references are set before any view work so that JSBridge and showTip can
        // reach this instance.
        _activity = this;
        JSBridge.mMainActivity = this;

        AppUtils.fullScreen(MainActivity.this);
        AppUtils.hideStatusBar(this);

        setContentView(R.layout.activity_main);

        rootView = findViewById(R.id.root_view);
        rootView.setFocusable(true);//这个和下面的这个命令必须要设置了，才能监听back事件。
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();//获取焦点 监听返回事件

        createView();


        mFrameLayout = findViewById(R.id.content_fl);
        mSplashRl = findViewById(R.id.splashRl);
        splashFl = findViewById(R.id.splash_fl);
        mNetErrorRl = findViewById(R.id.netErrorRl);
        tipsTv = findViewById(R.id.tipsTv);

        // 拦截点击，避免穿透到游戏界面
        mNetErrorRl.setOnClickListener(v -> {


        });


        // The splash is shown with the loading text first; checkIsShowGame hides it later.
        mSplashRl.setVisibility(View.VISIBLE);
        tipsTv.setText(getString(R.string.loading));

        // initEngine must run after content_fl has been looked up, because it adds the engine view
        // to mFrameLayout.
        initEngine();
        initPlayTime();

        // 游戏闪屏
        splashFinish();
        // The receiver reports connectivity broadcasts through onConnect and onDisConnect; it is
        // unregistered in onDestroy.
        receiver = new NetworkStateReceiver();
        receiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);


        // 屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        umEventHandle.post(umEventRun);


        //初始化融合广告
        AdMngrHolder.init(this);
        DeviceIdUtil.loadId();
        Log.d(TAG, "OnCreate() imei = "+DeviceIdUtil.getIMEI(this));
    }

    //判断当前是否存在原生广告容器
    public boolean hasNativeAdContainer(){
        Log.d(TAG, "hasNativeAdContainer() "+this.hasNativeContainer);
        return this.hasNativeContainer;
    }

    /**
     * Hides the inflated native-ad root and drops the references to it. The view stays attached to
     * native_fl as GONE, so a later createNativeAdContainer adds a second root beside it.
     */
    public void hideNativeViewContainer(){
        Log.d(TAG, "hideNativeViewContainer()");
        this.hasNativeContainer = false;
        if(this.native_root != null){
            this.native_root.setVisibility(View.GONE);
            this.native_root = null;
            this.native_content_rl = null;
        }
    }

    /**
     * Stores a native-ad loader, created by TTAdManagerHolder and bound to this activity, on the
     * TTAdControl singleton.
     */
    private void createView() {
        TTAdControl.getInstance().mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }




    /**
     * Inflates native_ad_layout into native_fl, gives its content area an animated background that
     * starts at once, and marks the container as present. getNativeAdContainer returns that
     * content area, which is null before this call and after hideNativeViewContainer.
     */
    public void createNativeAdContainer(){
        Log.d(TAG, "createNativeAdContainer()");
        FrameLayout native_fl = this.findViewById(R.id.native_fl);
        this.native_root = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.native_ad_layout, null);
        native_fl.addView(this.native_root);

        this.native_content_rl = this.native_root.findViewById(R.id.native_content_rl);

        // The drawable is cast to AnimationDrawable, so ad_bg_anim must be an animation-list
        // resource; otherwise this line throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable)ContextCompat.getDrawable(this, R.drawable.ad_bg_anim);

        this.native_content_rl.setBackground(animationDrawable);

        animationDrawable.start();

        this.hasNativeContainer = true;
    }



    public RelativeLayout getNativeAdContainer() {
        return native_content_rl;
    }




    /**
     * Looks up banner_fl on every call and returns null, with a log line, if the current layout
     * lacks it.
     */
    public FrameLayout getBannerContainer() {
        FrameLayout bannerContainer = findViewById(R.id.banner_fl);
        if (bannerContainer == null) {
            LogUtils.d("expressContainer is null");
        }
        return bannerContainer;
    }

    // 拉取广告配置，adType == 2 时按配置序列加载广告
    public void getAdConfigs(){
        Log.d(TAG, "getAdConfigs()");
        // A new OkHttpClient is built on each call. enqueue runs both callbacks on an OkHttp
        // background thread, so the ad loads they trigger do not run on the UI thread.
        OkHttpClient httpClient = new OkHttpClient();

        Request request = new Request.Builder()
                .url("http://config-cdn.example/game/config/wzjm/android_wzjm0416.json")
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //回调失败  走默认广告

                TTAdControl.getInstance().loadRewardVideoAdDefault();
                TTAdControl.getInstance().loadFullVideoAdDefault();

                YLHAdControl.getInstance().loadRewardVideoAdDefault();
                YLHAdControl.getInstance().loadFullVideoAdDefault();
                // isYLBOpen keeps whatever value it had before this request, because only a
                // successful response overwrites it.
                if(AdConfigManager.isYLBOpen){
                    YLBAdControl.getInstance().loadRewardVideoAdDefault();
                }
                Log.e(TAG, "getAdConfigs() onFailure:请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Four separate try blocks parse the same body, so a missing key skips only the
                // rest of its own block. For example, a config without YLBopen still sets adType,
                // but isSigmobOpen and maxGDTError keep their earlier values.
                if (response != null) {

                    // The body can be read only once, so it is kept in str and parsed again in
                    // each block.
                    String str = response.body().string();
                    JSONObject jobj = null;

                    try {

                        // 读取广告模式及各平台开关
                        jobj = new JSONObject(str);
                        AdConfigManager.adType = jobj.getInt("modeType");

                        AdConfigManager.isYLBOpen = jobj.getBoolean("YLBopen");
                        AdConfigManager.isSigmobOpen = jobj.getBoolean("Sigmobopen");

                        AdConfigManager.maxGDTError = jobj.getInt("maxGDTError");

                        Log.e(TAG, "getAdConfigs() isSigmobOpen: "+ AdConfigManager.isSigmobOpen);
                    } catch (JSONException e) {

                    }

                    // jobj is still null here if the body was not valid JSON.
                    Log.e(TAG, "getAdConfigs() string转json: "+jobj);

                    // 先读取激励视频的广告序列
                    try {
                        jobj = new JSONObject(str);
                        // The reward sequence comes from type2.videoSequence. Its length also
                        // updates the static rewardVideoAdsLen that the index wrap uses.
                        JSONObject type2JSON = jobj.getJSONObject("type2");
                        AdConfigManager.rewardVideos = type2JSON.getJSONArray("videoSequence");
                        AdConfigManager.rewardVideoAdsLength = AdConfigManager.rewardVideos.length();
                        rewardVideoAdsLen = AdConfigManager.rewardVideoAdsLength;
                    } catch (JSONException e) {
                    }


                    // 读取全屏插屏模式的广告序列
                    try {
                        jobj = new JSONObject(str);
                        // The full-screen sequence comes from type2.fullVideoAdSequence, and its
                        // length updates fullVideoAdsLen.
                        JSONObject fullJSON = jobj.getJSONObject("type2");
                        AdConfigManager.fullInsertVideos = fullJSON.getJSONArray("fullVideoAdSequence");
                        AdConfigManager.fullInsertVideoLength = AdConfigManager.fullInsertVideos.length();
                        fullVideoAdsLen = AdConfigManager.fullInsertVideoLength;
                    } catch (JSONException e) {
                    }



                    // The default TT reward ad is loaded on every successful response, whatever
                    // adType is. Only adType 2 resets both sequence indexes to 0 and starts
                    // sequence loading.
                    TTAdControl.getInstance().loadRewardVideoAdDefault();
                    if(AdConfigManager.adType == 2){
                        AdConfigManager.rewardVideoAdIndex = 0;
                        AdConfigManager.fullInsertVideoIndex = 0;
                        prepareLoadAds();
                    }
                }
            }
        });
    }




    /**
     * Posts the toast to the UI thread through _activity, so it can be called from background
     * callbacks.
     */
    public void showTip(){
        MainActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity._activity, "广告CD中请稍后再等再试！", Toast.LENGTH_LONG).show();
            }
        });

    }

    public void prepareLoadAds() {
        loadVideoSequence();
    }

    //  加载全部
    public void loadVideoSequence() {
        // When a max load number is 1, only the entry at the current index is loaded (-1 means the
        // current index); otherwise AdConfigManager takes over the loading. Exceptions are printed
        // and swallowed, so a failure in the reward part also skips the full-screen part.
        try {
            if(AdConfigManager.maxRewardLoadNum == 1){
                loadRewardVideoSequence(-1);
            }else{
                AdConfigManager.loadMoreRewardAds();
            }

            if(AdConfigManager.maxFullVideoLoadNum == 1){
                //先加载一条
                loadFullVideoSequence(-1);
            }else{
                AdConfigManager.loadMoreFullInsertAds();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //加载对应索引的全屏插屏广告
    public void loadFullVideoSequence(int idx) {
        // An idx of -1 uses the stored fullInsertVideoIndex, which is first wrapped to 0 once it
        // reaches the sequence length. An explicit idx is used as given and is ignored if it is
        // not below the length. With length 3 and a stored index of 3, idx -1 loads entry 0, while
        // idx 5 loads nothing. This method reads the index but does not advance it.
        Log.d(TAG, "loadFullVideoSequence() "+idx);
        if (AdConfigManager.fullInsertVideoIndex >= fullVideoAdsLen) {
            AdConfigManager.fullInsertVideoIndex = 0;
        }

        int tmpIndex = idx;
        if (tmpIndex == -1) {
            tmpIndex = AdConfigManager.fullInsertVideoIndex;
        }

        String platform = null;
        String videoId = null;
        String price = null;

        if (AdConfigManager.fullInsertVideos != null && tmpIndex < fullVideoAdsLen) {
            try {

                // The keys are read in order, platform, videoId, price. If price is missing,
                // platform and videoId are already set and the ad still loads; if videoId is
                // missing, it stays null and the entry is skipped.
                JSONObject videoObject = AdConfigManager.fullInsertVideos.getJSONObject(tmpIndex);

                platform = videoObject.getString("platform");
                videoId = videoObject.getString("videoId");
                price = videoObject.getString("price");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e(TAG, "loadFullVideoSequence() " + tmpIndex + " " + platform + " " + videoId + " " + price);

            if (videoId == null || platform == null) {
            } else {

                // Platform strings are matched exactly and case-sensitively: GDT goes to
                // YLHAdControl, CSJ to TTAdControl, and unknown values are only logged.
                if (platform.equals("GDT")) {
                    Log.e(TAG, "GTDFullVideo");
                    YLHAdControl.getInstance().loadFullVideoAd(videoId);
                } else if (platform.equals("SIG")) {
                    Log.e(TAG, "SIGFullVideo");
                    SIGAdControl.getInstance().loadFullVideoAd(videoId);
                } else if (platform.equals("KS")) {
                    Log.e(TAG, "SIGFullVideo");
                    KSAdControl.getInstance().loadFullVideoAd(videoId);
                } else if (platform.equals("CSJ")) {
                    Log.e(TAG, "CSJFullVideo");
                    TTAdControl.getInstance().loadFullVideoAd(videoId);
                } else{
                    Log.e(TAG, "loadFullVideoSequence() no platform can use");
                }
            }
        }

    }


    /**
     * Selects the entry the same way as loadFullVideoSequence, but uses rewardVideoAdIndex and
     * rewardVideoAdsLen; the index is read and wrapped here, never advanced.
     */
    public void loadRewardVideoSequence(int index) {
        Log.d(TAG, "loadRewardVideoSequence() "+index);
        try {
            if (AdConfigManager.rewardVideoAdIndex >= rewardVideoAdsLen) {
                AdConfigManager.rewardVideoAdIndex = 0;
            }

            int tmpIndex = index;
            if (tmpIndex == -1) {
                tmpIndex = AdConfigManager.rewardVideoAdIndex;
            }


            String platform = null;
            String videoId = null;
            String price = null;

            if (AdConfigManager.rewardVideos != null && tmpIndex < rewardVideoAdsLen) {
                try {

                    JSONObject videoObject = AdConfigManager.rewardVideos.getJSONObject(tmpIndex);

                    platform = videoObject.getString("platform");
                    videoId = videoObject.getString("videoId");
                    price = videoObject.getString("price");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e(TAG, "loadRewardVideoSequence() " + tmpIndex + " " + platform + " " + videoId + " " + price);

                if (videoId == null || platform == null) {
                } else {

                    // YLB is handled only for reward ads. Each platform call has its own catch, so
                    // an exception from one SDK is printed and never reaches the outer handler.
                    if (platform.equals("YLB")) {
                        try {
                            YLBAdControl.getInstance().loadRewardVideoAd(videoId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (platform.equals("SIG")) {
                        try {
                            SIGAdControl.getInstance().loadRewardVideoAd(videoId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (platform.equals("GDT")) {
                        try {
                            YLHAdControl.getInstance().loadRewardVideoAd(videoId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (platform.equals("KS")) {
                        try {
                            KSAdControl.getInstance().loadRewardVideoAd(videoId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (platform.equals("CSJ")) {
                        try {
                            TTAdControl.getInstance().loadRewardVideoAd(videoId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else{
                        Log.e(TAG, "loadRewardVideoSequence() no platform can use");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "视频冷却中，请稍后再试...", Toast.LENGTH_LONG).show();
        }

    }






    public void initEngine() {
        LogUtils.d("initEngine");
        // 初始化插件运行时API回调
        mProxy = new RuntimeProxy(this);
        // 创建游戏引擎，一个游戏创建一个插件
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        // 设置是否用本地加载文件，如果没有此项，则默认是从WEB加载
        mPlugin.game_plugin_set_option("localize", "true");
        // 设置加载游戏路径
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        // 初始化插件
        mPlugin.game_plugin_init(3);

        gameView = mPlugin.game_plugin_get_view();
        mFrameLayout.addView(gameView);
        // The flag is set only after the view has been added, so the engine callbacks in onPause,
        // onResume and onDestroy never run on a half-built plugin.
        gameIsLoaded = true;
    }

    private View gameView;


    /**
     * Compares the stored last date with today's. On a new day, or on first run when the stored
     * values are 0, today's total starts from 0; otherwise the saved total is restored. Today's
     * date is then saved, so a later start on the same day keeps adding to the total.
     */
    private void initPlayTime() {
        lastDate = new int[3];
        lastDate[0] = SharedPreferencesUtil.getInt("last_year", 0);
        lastDate[1] = SharedPreferencesUtil.getInt("last_month", 0);
        lastDate[2] = SharedPreferencesUtil.getInt("last_day", 0);

        int[] todayDate = new int[3];
        Calendar today = Calendar.getInstance();
        todayDate[0] = today.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to match the 1-based month stored in
        // preferences.
        todayDate[1] = today.get(Calendar.MONTH) + 1;
        todayDate[2] = today.get(Calendar.DAY_OF_MONTH);

        // 今日时长清零
        if (!(lastDate[0] == todayDate[0] && lastDate[1] == todayDate[1] && lastDate[2] == todayDate[2])) {
            todayTotalTime = 0;
        } else {
            todayTotalTime = SharedPreferencesUtil.getLong("today_total_time", 0);
        }

        SharedPreferencesUtil.putInt("last_year", todayDate[0]);
        SharedPreferencesUtil.putInt("last_month", todayDate[1]);
        SharedPreferencesUtil.putInt("last_day", todayDate[2]);

        LogUtils.i("今天累计时间：" + todayTotalTime);
    }

    private Handler skipHandle;









    private void showSplash() {
        LogUtils.d("showSplash");
    }

    /**
     * Called directly from onCreate, so the local flag is already true at startup; the splash then
     * depends only on JSBridge.isHideSplash the next time checkIsShowGame runs.
     */
    private void splashFinish() {
        MobclickAgent.onEvent(this, "Splash_Finish");
        isHideSplash = true;
        checkIsShowGame();
    }

    /**
     * Hides the splash only when both flags are true, so whichever side becomes ready last must
     * call this for the game to be shown and openMusic to run.
     */
    public void checkIsShowGame() {
        LogUtils.d(" checkIsShowGame:" + isHideSplash + " - " + JSBridge.isHideSplash);
        if (JSBridge.isHideSplash && isHideSplash) {
            LogUtils.d(" 显示游戏界面");
            MobclickAgent.onEvent(this, "Splash_Close");
            mSplashRl.setVisibility(View.GONE);

            hadShowGame = true;
            openMusic();
        }
    }

    /**
     * Needs both a non-empty Constants.sGameToken and a shown game. It then sends Return_ToKen
     * with code 1 to the game through JSBridge and checks for an update one second later. If the
     * token is still empty, nothing happens and hadOpenMusic stays false.
     */
    public void openMusic() {
        if (!TextUtils.isEmpty(Constants.sGameToken) && hadShowGame) {
            LogUtils.d("开启游戏背景音乐");
            hadOpenMusic = true;
            BridgeCallBackEntity callBackEntity = new BridgeCallBackEntity();
            callBackEntity.setCode(1);
            callBackEntity.setEvent_type(BridgeEventCode.Return_ToKen);
            JSBridge.callBack(callBackEntity);

            new Handler().postDelayed(() -> {
                // 启动时执行一次
                checkVersionUpdate();
            }, 1000);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // 友盟
        MobclickAgent.onPause(MainActivity.this);


        if (gameIsLoaded) {
            mPlugin.game_plugin_onPause();
        }

        // Adds the time since the last resume or getTodayTotalTime call to today's total and saves
        // it. For example, a resume at 10 000 ms and a pause at 70 000 ms adds 60 000 ms.
        long totalPlayTime = System.currentTimeMillis() - startTime;

        if (totalPlayTime > 0) {
            todayTotalTime += totalPlayTime;
            SharedPreferencesUtil.putLong("today_total_time", todayTotalTime);
            LogUtils.i("今天累计时间：" + todayTotalTime);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // 友盟
        MobclickAgent.onResume(this);

        // Restarts the play-time interval that onPause or getTodayTotalTime will add to the total.
        startTime = System.currentTimeMillis();

        if (gameIsLoaded) {
            mPlugin.game_plugin_onResume();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // Removes the pending event so the handler stops reposting umEventRun after the activity
        // is destroyed.
        umEventHandle.removeCallbacks(umEventRun);
        if (gameIsLoaded) {
            mPlugin.game_plugin_onDestory();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is consumed and only logged, so Back never closes the activity; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.d("返回");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }







    private void initWx() {
        // Creates and registers the WeChat API object in Constants on every call. Any earlier
        // receiver is unregistered before a new one is registered, so repeated logins keep only
        // one registration; the receiver's onReceive does nothing.
        Constants.wx_api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        Constants.wx_api.registerApp("YOUR_WECHAT_APP_ID");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
        registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }, intentFilter);
    }

    /**
     * initWx runs before every login, and then an auth request with the user-info scope is sent;
     * this class does not handle the request's result.
     */
    public void loginEvent() {
        initWx();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login_action";
        Constants.wx_api.sendReq(req);
    }

    public long getTodayTotalTime() {
        // Folds the time since the last resume or call into the total, saves it and restarts the
        // interval, so repeated calls never count the same span twice. With a total of 60 000,
        // startTime 100 000 and now 130 000, it returns 90 000 and sets startTime to 130 000.
        long totalPlayTime = System.currentTimeMillis() - startTime;
        if (totalPlayTime > 0) {
            todayTotalTime += totalPlayTime;
            SharedPreferencesUtil.putLong("today_total_time", todayTotalTime);

            LogUtils.i("今天累计时间：" + todayTotalTime);
        }

        startTime = System.currentTimeMillis();
        return todayTotalTime;
    }

    public void gotoAppStartTime() {
        // Marks the jump to the app, then sends Open_Return with code 1 to the game through
        // JSBridge.
        isSkipToApp = true;

        BridgeCallBackEntity callBackEntity = new BridgeCallBackEntity();
        callBackEntity.setCode(1);
        callBackEntity.setEvent_type(BridgeEventCode.Open_Return);
        JSBridge.callBack(callBackEntity);
    }

    public boolean isSkipToApp = false;
    public int skipTime = 1;

    @Override
    public void onConnect() {
        LogUtils.d("网络已连接");
        // The overlay changes only once the engine has loaded; while it is visible, its empty
        // click listener keeps taps from reaching the game.
        if (gameIsLoaded) {
            mNetErrorRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDisConnect() {
        LogUtils.d("网络已断开");
        if (gameIsLoaded) {
            mNetErrorRl.setVisibility(View.VISIBLE);
        }
    }


    // 直接发起微信登录
    public void checkAllPermission() {
        loginEvent();
    }

    // 仅检查权限
    public void checkPermission() {
        LogUtils.i("检查权限");
        // Requests storage permission. When it is granted, an update file already at UPDATE_PATH +
        // UpdateAppName is installed; otherwise the update dialog is dismissed and the download
        // starts. A permanent denial opens the settings screen, and onActivityResult checks the
        // result under XXPermissions.REQUEST_CODE.
        XXPermissions.with(MainActivity.this)
                // 申请存储权限
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            LogUtils.d("获取权限成功");
                            String fileName = FileUtils.UPDATE_PATH + AppUtils.UpdateAppName;
                            File file = new File(fileName);
                            if (file.exists()) {
                                LogUtils.d("update:最新版本已下载，执行安装");
                                MobclickAgent.onEvent(MainActivity.this, "Update");
                                AppUtils.checkInstallPermission(MainActivity.this);
                            } else {
                                LogUtils.d("update:下载最新版本");
                                UpdateDialog.getInstance().dismiss();
                                AppUtils.downloadApk(MainActivity.this);
                            }
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            LogUtils.d("获取权限失败，且不再提示");
                            XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                        } else {
                            ToastUtils.showToast("未能获得权限，无法更新版本");
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Starts login whatever grantResults contains, because only the request code is checked.
        if (requestCode == PERMISSION_RESULT_CODE_ALL) {
            loginEvent();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Repeats the granted branch of checkPermission after the user returns from the permission
        // settings screen.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            if (XXPermissions.isGranted(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String fileName = FileUtils.UPDATE_PATH + AppUtils.UpdateAppName;
                File file = new File(fileName);
                if (file.exists()) {
                    LogUtils.d("update:最新版本已下载，执行安装");
                    MobclickAgent.onEvent(MainActivity.this, "Update");
                    AppUtils.checkInstallPermission(MainActivity.this);
                } else {
                    LogUtils.d("update:下载最新版本");
                    UpdateDialog.getInstance().dismiss();
                    AppUtils.downloadApk(MainActivity.this);
                }
            } else {
                ToastUtils.showToast("未能获得权限，无法更新版本");
            }

        }

        // Return from the install-source settings. On Android 8.0 and later, installation is
        // retried only if the app may now install packages; below 8.0 nothing happens.
        if (requestCode == AppUtils.INSTALL_PACKAGES_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (MyApplication.getContext().getPackageManager().canRequestPackageInstalls()) {
                    AppUtils.checkInstallPermission(MainActivity.this);
                } else {
                    ToastUtils.showToast("未能获得权限，无法更新版本");
                }
            }
        }
    }


    public void checkVersionUpdate() {
        // Starts the update check; updateResult reads the outcome from Constants.sUpdateBean.
        NetWorkUtils.checkUpdate();
    }

    public void updateResult() {
        // Constants.sUpdateBean must be set before this runs, or getApp_version throws a
        // NullPointerException.
        UpdateEntity.DataBean updateBean = Constants.sUpdateBean;
        int versionCode = AppUtils.getVersionCode(this);
        // The dialog is shown only when the installed version code is strictly lower: installed 12
        // with 13 offered shows it, while 13 with 13 offered only logs that the app is up to date.
        if (versionCode < updateBean.getApp_version()) {
            UpdateDialog updateDialog = UpdateDialog.getInstance();
            updateDialog.show(MainActivity.this.getFragmentManager());
        } else {
            LogUtils.d("update:已是最新版本");
        }

    }

}
