/*
 * Holds app-wide identifiers and mutable static state shared across classes, including the WeChat
 * API handle, the game token and an update entry.
 */
package demo;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import demo.entitys.UpdateEntity;

public class Constants {
    public static final String APPID = "YOUR_APP_ID";
    public static final String APPSECRET="YOUR_APP_SECRET";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET="YOUR_WX_APP_SECRET";
    public static IWXAPI wx_api;

    /**
     * Broadcast action Android sends when connectivity changes.
     */
    public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Assigned by JSBridge on Return_ToKen, with quotes stripped.
     */
    public static String sGameToken;

    public static UpdateEntity.DataBean sUpdateBean;
}
