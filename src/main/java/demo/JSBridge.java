/*
 * Receives JSON string messages from the LayaAir game, parses them with Gson into BaseBridgeEntity
 * and dispatches on event type inside runnables posted to the main thread. sendMsg handles one-way
 * events (ads, a toast, Umeng analytics), while sendMsgWithCallBack handles requests, some of
 * which reply through callBack. callBack serializes a BridgeCallBackEntity and sends it to JS
 * under the name sendMsgWithCallBack. mMainActivity must be assigned before messages arrive,
 * because the handlers call it directly.
 */
package demo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.rentebex.puzzle.adUtils.AdUtils;

import demo.entitys.BaseBridgeEntity;
import demo.entitys.BridgeCallBackEntity;
import demo.game.MainActivity;
import demo.utils.AppUtils;
import demo.utils.DpiUtils;
import demo.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

public class JSBridge {
    public static MainActivity mMainActivity = null;
    /**
     * Bound to the main looper, so messages arriving on any thread run their handling on the UI
     * thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Set to true by hideSplash and by Get_Imei, each time just before checkIsShowGame runs.
     */
    public static boolean isHideSplash = false;

    public static void hideSplash(){
        m_Handler.post(()->{
            // Set before checkIsShowGame so that check already sees the splash as hidden.
            isHideSplash=true;
            mMainActivity.checkIsShowGame();
        });
    }

    public static void sendMsg(String data){
        m_Handler.post(()->{
            LogUtils.e("游戏传入消息（不需返回）："+data);
            if (!TextUtils.isEmpty(data)){
                Gson t_Gson = new Gson();
                BaseBridgeEntity entity = t_Gson.fromJson(data, BaseBridgeEntity.class);
                // An event_type Gson cannot map to a constant comes back null and the message is
                // dropped; types without a case here are ignored by the switch.
                if (entity!=null && entity.getEvent_type()!=null)
                    switch (entity.getEvent_type()){
                        case HideBanner:
                            AdUtils.getInstance().hideBanner();
                            break;
                        case ShowBanner:
                            AdUtils.getInstance().showBanner(mMainActivity);
                            break;
                        case ShowNative:
                            AdUtils.getInstance().showNative(mMainActivity);
                            break;
                        case HideNative:
                            AdUtils.getInstance().hideNative();
                            break;
                        case ShowMessage:
                            Toast.makeText(MainActivity._activity,"暂未开启...",Toast.LENGTH_LONG).show();
                            break;
                        case Um_Event:
                            // String.valueOf on a JsonElement gives its JSON text with quotes, and
                            // on a missing key gives "null". That is why "null" is rejected and
                            // quotes are stripped: a value of "win" arrives as \"win\" and becomes
                            // win.
                            String umType=String.valueOf(entity.getEvent_data().get("umType"));
                            if (!TextUtils.isEmpty(umType) && !"null".equals(umType)){
                                // With a level present the event is sent with a level attribute
                                // map; otherwise only the bare event name is sent.
                                if (entity.getEvent_data().get("level")!=null){
                                    String level = entity.getEvent_data().get("level").getAsString();
                                    Map<String, Object> map=new HashMap<>();
                                    map.put("level",level.replaceAll("\"",""));
                                    LogUtils.d("um_event:"+umType.replaceAll("\"","")+" - "+level.replaceAll("\"",""));
                                    MobclickAgent.onEventObject(mMainActivity,umType.replaceAll("\"",""),map);
                                }else {
                                    LogUtils.d("um_event:"+umType.replaceAll("\"",""));
                                    MobclickAgent.onEvent(mMainActivity,umType.replaceAll("\"",""));
                                }
                            }
                            break;
                    }
            }else {
                LogUtils.e("游戏传入消息为空");
            }
        });
    }

    public static void sendMsgWithCallBack(String msg){
        m_Handler.post(()->{
            LogUtils.e("游戏传入消息（需返回）："+msg);
            if (!TextUtils.isEmpty(msg)){
                Gson t_Gson = new Gson();
                BaseBridgeEntity entity = t_Gson.fromJson(msg, BaseBridgeEntity.class);
                if (entity!=null && entity.getEvent_type()!=null)
                    switch (entity.getEvent_type()){
                        case Login:
                            // Only starts the permission check; nothing is sent back to the game
                            // from here.
                            mMainActivity.checkAllPermission();
                            break;
                        case OnlineTime:
                            long onlineTime = mMainActivity.getTodayTotalTime();
                            BridgeCallBackEntity backEntity=new BridgeCallBackEntity();
                            backEntity.setCode(1);
                            backEntity.setEvent_type(entity.getEvent_type());
                            JsonObject object=new JsonObject();
                            // Integer division by 1000, so a total of 125999 is reported as 125.
                            object.addProperty("time",onlineTime/1000);
                            backEntity.setEvent_data(object);
                            // callBack runs synchronously here, still inside the posted runnable
                            // on the main thread.
                            callBack(backEntity);
                            break;
                        case Reward:
                            AdUtils.getInstance().showRewardAd(mMainActivity);
                            break;
                        case Open_Return:
                            // Nothing happens unless AppUtils.newApp is set; the start time is
                            // recorded before the other app is launched.
                            if (AppUtils.newApp!=null) {
                                mMainActivity.gotoAppStartTime();
                                AppUtils.startAPP(mMainActivity, AppUtils.newApp.packageName);
                            }
                            break;
                        case Return_ToKen:
                            // A missing token key yields the string "null" here rather than null.
                            Constants.sGameToken=String.valueOf(entity.getEvent_data().get("token")).replaceAll("\"","");
                            AdUtils.getInstance().init(mMainActivity);
                            LogUtils.d("用户token已更新");
                            // Music is opened only after the game is shown, and only once.
                            if (mMainActivity.hadShowGame && !mMainActivity.hadOpenMusic)
                                mMainActivity.openMusic();
                            // Ad configs are requested through MainActivity._activity, a separate
                            // static reference from mMainActivity.
                            MainActivity._activity.getAdConfigs();
                            break;
                        case Get_Imei:
                            // Marks the splash as hidden just as hideSplash does, but inline in
                            // this runnable rather than through a second post.
                            isHideSplash=true;
                            mMainActivity.checkIsShowGame();
                            BridgeCallBackEntity backEntity1=new BridgeCallBackEntity();
                            backEntity1.setCode(1);
                            backEntity1.setEvent_type(entity.getEvent_type());
                            JsonObject object1=new JsonObject();
                            object1.addProperty("imei", AppUtils.getIMEI());
                            // 300 dp converted to pixels for the device density.
                            object1.addProperty("ad_height",DpiUtils.dipTopx(300));
                            object1.addProperty("width",DpiUtils.getWidth());
                            object1.addProperty("height",DpiUtils.getHeight());
                            object1.addProperty("version_name", AppUtils.getAppInfo(mMainActivity).versionName);
                            backEntity1.setEvent_data(object1);
                            callBack(backEntity1);
                            break;
                    }
            }else {
                LogUtils.e("游戏传入消息为空");
            }
        });
    }

    /**
     * The reply always goes to the JS name sendMsgWithCallBack, so the game tells replies apart by
     * the event_type copied into the entity.
     */
    public static void callBack(BridgeCallBackEntity backEntity){
        Gson gson = new Gson();
        String s = gson.toJson(backEntity, BridgeCallBackEntity.class);
        LogUtils.e("返回游戏内字段："+s);
        ExportJavaFunction.CallBackToJS(JSBridge.class,"sendMsgWithCallBack",s);
    }
}
