package demo.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import demo.BridgeEventCode;
import demo.Constants;
import demo.JSBridge;
import demo.MyApplication;
import demo.entitys.BridgeCallBackEntity;
import demo.entitys.UpdateEntity;
import demo.game.MainActivity;
import demo.utils.AppUtils;
import demo.utils.LogUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 游戏服务器与微信接口的请求。回调在 OkHttp 线程处理，界面相关的操作切回主线程。
 */
public class NetWorkUtils {
    // 游戏服务器地址
    private static final String BASE_URL = "http://game-api.example/puzzle/";
    private static final String WX_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    // 上报当天启动（日活）
    public static void dayLive() {
        HttpUrl url = HttpUrl.get(BASE_URL + "dayLive").newBuilder()
                .addQueryParameter("device_id", AppUtils.getIMEI())
                .addQueryParameter("token", Constants.sGameToken)
                .addQueryParameter("version", String.valueOf(AppUtils.getVersionCode(MyApplication.getContext())))
                .build();
        get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("dayLive 失败: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d("dayLive: " + response.code() + " " + response.body().string());
            }
        });
    }

    // 检查版本更新
    public static void checkUpdate() {
        get(HttpUrl.get(BASE_URL + "update"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("update:检查更新失败 " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                UpdateEntity entity = new Gson().fromJson(response.body().string(), UpdateEntity.class);
                if (!response.isSuccessful() || entity == null || entity.getData() == null) {
                    LogUtils.e("update:检查更新失败 " + response.code());
                    return;
                }
                Constants.sUpdateBean = entity.getData();
                JSBridge.m_Handler.post(() -> MainActivity._activity.updateResult());
            }
        });
    }

    // 用微信授权 code 换取 access_token，结果通过 Login 返回游戏
    public static void getWxTokenCode(String code) {
        HttpUrl url = HttpUrl.get(WX_TOKEN_URL).newBuilder()
                .addQueryParameter("appid", Constants.WX_APP_ID)
                .addQueryParameter("secret", Constants.WX_APP_SECRET)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("微信登录获取token失败: " + e);
                replyLogin(0, new JsonObject());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject data = new Gson().fromJson(response.body().string(), JsonObject.class);
                replyLogin(data != null && data.has("access_token") ? 1 : 0, data);
            }
        });
    }

    private static void replyLogin(int code, JsonObject data) {
        BridgeCallBackEntity entity = new BridgeCallBackEntity();
        entity.setCode(code);
        entity.setEvent_type(BridgeEventCode.Login);
        entity.setEvent_data(data);
        JSBridge.m_Handler.post(() -> JSBridge.callBack(entity));
    }

    private static void get(HttpUrl url, Callback callback) {
        MyApplication.OkHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
