/*
 * Robolectric tests of WeChat login. A Login message from the game must create the WeChat API
 * object and send an auth request, and WXEntryActivity's handling of WeChat's response is checked
 * for several error codes. wechatAnswers swaps MyApplication's shared OkHttpClient for one whose
 * interceptor records each URL and answers without any network, so the token exchange can be
 * observed without reaching WeChat. answer() builds the entry activity and hands it a response.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.game.puzzle.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.syriro.Utils.Reflection;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** WeChat login: the auth request and WeChat's answer. */
public class WeChatTest extends AppTestBase {
    /**
     * URLs seen by the intercepting client, in order. The token exchange is expected to be the
     * first.
     */
    private final List<String> exchanges = new ArrayList<>();

    /** WeChat's token endpoint answers with this body, or fails when it is null. */
    private void wechatAnswers(String body) {
        // Replaces the shared static client, so it must run after launch has built it. newBuilder
        // keeps the existing settings and adds the interceptor. With a null body the interceptor
        // throws IOException, which OkHttp reports as a failed call.
        MyApplication.OkHttpClient = MyApplication.OkHttpClient.newBuilder().addInterceptor(chain -> {
            exchanges.add(chain.request().url().toString());
            if (body == null) {
                throw new IOException("no network");
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
        }).build();
    }

    private WXEntryActivity answer(int errCode) {
        // create() alone is enough to call onResp. The activity is expected to finish after
        // handling any response.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // The auth code WeChat hands over. A successful exchange must send it as the code
        // parameter.
        resp.code = "CODE1";
        entry.onResp(resp);
        settle();
        return entry;
    }

    @Test
    public void loginSendsTheAuthRequest() {
        launch();
        game("sendMsgWithCallBack", "{\"event_type\":\"Login\"}");
        assertNotNull(Constants.wx_api);
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "sendReq"));
        // Cleared so that the direct Reflection.sdkLogin(0) call below must create the API object
        // again by itself.
        Constants.wx_api = null;
        Reflection.sdkLogin(0);
        settle();
        assertNotNull(Constants.wx_api);
    }

    @Test
    public void grantedLoginExchangesTheCodeAndRepliesLogin() {
        launch();
        game("sendMsgWithCallBack", "{\"event_type\":\"Login\"}");
        wechatAnswers("{\"access_token\":\"T1\",\"openid\":\"O1\"}");
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK);
        assertTrue(entry.isFinishing());
        // The app must request an access token with its app id and the received code, the standard
        // OAuth authorization-code exchange.
        assertTrue(exchanges.get(0), exchanges.get(0).startsWith("https://api.weixin.qq.com/sns/oauth2/access_token?appid="));
        assertTrue(exchanges.get(0).contains("&code=CODE1&grant_type=authorization_code"));
        JsonObject reply = lastReply();
        assertEquals("Login", reply.get("event_type").getAsString());
        assertEquals(1, reply.get("code").getAsInt());
        // The openid from the token answer must be passed on to the game.
        assertEquals("O1", reply.getAsJsonObject("event_data").get("openid").getAsString());
    }

    @Test
    public void otherAnswersOnlyFinishAndAFailedExchangeRepliesZero() {
        launch();
        game("sendMsgWithCallBack", "{\"event_type\":\"Login\"}");
        wechatAnswers(null);
        // Denied, cancelled and communication errors must each finish the entry activity without
        // any token request.
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM}) {
            assertTrue(answer(errCode).isFinishing());
        }
        assertEquals(0, exchanges.size());
        // Only ERR_OK triggers an exchange. When that exchange fails, the game still gets a Login
        // reply, with code 0.
        answer(BaseResp.ErrCode.ERR_OK);
        assertEquals(1, exchanges.size());
        assertEquals("Login", lastReply().get("event_type").getAsString());
        assertEquals(0, lastReply().get("code").getAsInt());
    }
}
