/*
 * Application subclass that, on process start, stores itself in a static field for global context
 * access. It then initialises SharedPreferencesUtil, Umeng analytics, a shared OkHttpClient and
 * the ad manager, in that order. getContext and getApplication are valid only once onCreate has
 * run; before that getContext throws a NullPointerException.
 */
package demo;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.game.puzzle.R;
import com.syriro.AdMngrHolder;
import com.umeng.commonsdk.UMConfigure;

import demo.network.MyHttpLoggingInterceptor;
import demo.utils.AppUtils;
import demo.utils.LogUtils;
import demo.utils.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class MyApplication extends Application {
    private static MyApplication mainApplication;
    public static Context getContext() {
        return mainApplication.getApplicationContext();
    }
    public static Context getApplication() {
        return mainApplication;
    }
    /**
     * Set once in initNet and shared by callers for HTTP requests.
     */
    public static OkHttpClient OkHttpClient;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so later init steps and static accessors can reach the context.
        mainApplication=this;
        // The preferences name is the package name plus "_SP", for example a.b_SP for package a.b.
        SharedPreferencesUtil.init(this, this.getPackageName() + "_SP", Context.MODE_APPEND);

        initUM();
        initNet();
        initAd();
    }

    private void initUM(){
        String m_UMAppId = getString(R.string.um_app_id);
        // Registered under the fixed channel name "base_channel" for phone devices.
        UMConfigure.init(this, m_UMAppId, "base_channel",
                UMConfigure.DEVICE_TYPE_PHONE,
                null);
        UMConfigure.setLogEnabled(false);

        String[] info = AppUtils.getTestDeviceInfo(this);
        // Each entry of the test device info is written to the debug log.
        for (String s : info){
            LogUtils.d(s);
        }
    }

    private void initNet(){
        //创建Httplog
        MyHttpLoggingInterceptor loggingInterceptor = new MyHttpLoggingInterceptor(message -> {
            Log.i("api message", message);
        });
        //设置打印等级
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // All three timeouts are 5 seconds, and BODY level logs full request and response bodies
        // under the tag "api message".
        OkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor) //log添加
                .connectTimeout(5, TimeUnit.SECONDS) //请求超时时间
                .readTimeout(5, TimeUnit.SECONDS) //读取超时时间
                .writeTimeout(5, TimeUnit.SECONDS) //写入超时时间
                .build();
    }

    private void initAd(){
        // Runs last, after analytics and networking are ready.
        AdMngrHolder.init(this);
    }
}
