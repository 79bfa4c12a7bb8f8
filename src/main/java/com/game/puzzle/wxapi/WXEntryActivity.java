/*
 * Receives WeChat Open SDK login results for the app. onCreate registers the app ID on the shared
 * Constants.wx_api and passes it the launching intent, which delivers the result to onResp. An
 * auth response that succeeds hands its one-time code to NetWorkUtils.getWxTokenCode. Every auth
 * outcome then closes the activity.
 */
package com.game.puzzle.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import demo.Constants;
import demo.network.NetWorkUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before handleIntent so the shared API object has an app ID when it
        // reads the intent.
        Constants.wx_api.registerApp("YOUR_WX_APP_ID");
        Constants.wx_api.handleIntent(getIntent(), this);
    }

    /**
     * Requests that WeChat starts are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        // COMMAND_SENDAUTH marks an auth-login result, so the cast to SendAuth.Resp is only done
        // inside this branch.
        if (type == ConstantsAPI.COMMAND_SENDAUTH) { // 判断为授权登陆回调
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            // Only ERR_OK goes on to the network step; denied, cancelled and any other code are
            // just logged before the activity closes.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // 用户同意
                    Log.e("onResp", "用户微信授权登录成功");
                    // The code from SendAuth.Resp is what NetWorkUtils exchanges further; the
                    // activity ends right after handing it off.
                    NetWorkUtils.getWxTokenCode(authResp.code);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Log.e("onResp", "用户取消微信授权登录");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.e("onResp", "用户拒绝微信授权登录 " + authResp.state);
                    finish();
                    break;
                default:
                    Log.e("onResp", "微信授权登录失败");
                    finish();
                    break;
            }
        } else {
        	// Responses of any other type are only logged.
        	Log.e("onResp", "微信授权登录失败");
        }
    }
}
