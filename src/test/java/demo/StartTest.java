/*
 * Robolectric tests of the game activity's start and everyday behaviour. They cover the splash,
 * game messages through JSBridge and the JSON replies they produce, today's play time kept in
 * shared preferences, the network error screen, the daily report request and the back key. Each
 * test launches through the base class, then asserts on views, the shadow application, ShadowLog
 * output or the mock server's requests. prefs() seeds the stored day before launch when a test
 * needs a given play-time state.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.puzzle.R;
import com.google.gson.JsonObject;
import com.syriro.TTAd.config.TTAdControl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** Start, splash, game messages, play time, network, daily report and back key. */
public class StartTest extends AppTestBase {
    /**
     * The Robolectric application the activity runs in, used for permissions, system services,
     * receivers and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startShowsSplashOverTheEngineAndStartsTheServices() {
        launch();
        // Expects a single child in the content container at start, with the splash visible over
        // it.
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.content_fl)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splashRl).getVisibility());
        assertEquals(activity.getString(R.string.loading), ((TextView) activity.findViewById(R.id.tipsTv)).getText().toString());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The network state receiver must be registered on the application, not only on the
        // activity.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof demo.broadcast.NetworkStateReceiver));
        // Start writes the stored day, so last_day exists even on a fresh install.
        assertTrue(app.getSharedPreferences("com.game.puzzle_SP", Context.MODE_PRIVATE).contains("last_day"));
        assertNotNull(MyApplication.OkHttpClient);
        assertNotNull(TTAdControl.getInstance().mTTAdNative);
        assertTrue(logged("UMConfigure", "init"));
        assertTrue(logged("DeviceIdUtil:", "ids:"));
        // Counts 'event refresh' logs before settling again. A larger count afterwards shows they
        // keep coming as time passes, not only at start.
        long refreshes = ShadowLog.getLogsForTag("MobclickAgent").stream().filter(l -> l.msg.equals("event refresh")).count();
        settle();
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().filter(l -> l.msg.equals("event refresh")).count() > refreshes);
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-xhdpi")
    public void getImeiHidesSplashAndRepliesDeviceInfo() {
        // Grants the phone-state permission and sets the IMEI the device reports, which the
        // Get_Imei reply must echo.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("860000000000001");
        launch();
        game("sendMsgWithCallBack", "{\"event_type\":\"Get_Imei\"}");
        assertEquals(View.GONE, activity.findViewById(R.id.splashRl).getVisibility());
        JsonObject reply = lastReply();
        assertEquals("Get_Imei", reply.get("event_type").getAsString());
        JsonObject data = reply.getAsJsonObject("event_data");
        assertEquals("860000000000001", data.get("imei").getAsString());
        assertEquals(600, data.get("ad_height").getAsInt());
        // The qualifiers give a 400 dp wide screen at xhdpi, which is 2 px per dp, so the width is
        // 800 px.
        assertEquals(800, data.get("width").getAsInt());
        assertEquals("1.0.3", data.get("version_name").getAsString());
    }

    @Test
    public void hideSplashHidesTheSplash() {
        launch();
        // Called directly instead of through a game message. settle() then runs whatever it posts
        // to the main thread.
        JSBridge.hideSplash();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.splashRl).getVisibility());
    }

    @Test
    public void gameMessagesShowToastsAndSendAnalytics() {
        launch();
        // ShowMessage shows a fixed toast, and its text is checked again at the end of the test.
        game("sendMsg", "{\"event_type\":\"ShowMessage\"}");
        assertEquals("暂未开启...", toast());
        // Um_Event sends the analytics event named by umType, with the other event_data fields as
        // its parameters. With no other fields, as for open_shop, the logged line is just 'event
        // open_shop'.
        game("sendMsg", "{\"event_type\":\"Um_Event\",\"event_data\":{\"umType\":\"level_win\",\"level\":\"3\"}}");
        assertTrue(logged("MobclickAgent", "event level_win {level=3}"));
        game("sendMsg", "{\"event_type\":\"Um_Event\",\"event_data\":{\"umType\":\"open_shop\"}}");
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("event open_shop")));
        // An empty message is logged under GameLog instead of failing.
        game("sendMsg", "");
        assertTrue(logged("GameLog", "游戏传入消息为空"));
        // Reward has no case in sendMsg: no reply, no toast
        int replies = replies().size();
        game("sendMsg", "{\"event_type\":\"Reward\"}");
        // nor have unknown event types, in either call
        game("sendMsg", "{\"event_type\":\"Unknown\"}");
        game("sendMsgWithCallBack", "{\"event_type\":\"Unknown\"}");
        assertEquals(replies, replies().size());
        // The toast is still the one from ShowMessage, so none of the three later messages showed
        // another.
        assertEquals("暂未开启...", toast());
    }

    /**
     * Seeds the day play time was last counted as daysAgo days back, with totalMs already played
     * that day.
     */
    private SharedPreferences prefs(int daysAgo, long totalMs) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        SharedPreferences prefs = app.getSharedPreferences("com.game.puzzle_SP", Context.MODE_PRIVATE);
        // Calendar months are 0-based, so one is added before storing, e.g. March is stored as 3.
        // commit() writes synchronously, so the values are in place before launch.
        prefs.edit().putInt("last_year", day.get(Calendar.YEAR)).putInt("last_month", day.get(Calendar.MONTH) + 1)
                .putInt("last_day", day.get(Calendar.DAY_OF_MONTH)).putLong("today_total_time", totalMs).commit();
        return prefs;
    }

    @Test
    public void onlineTimeRepliesTodaysPlayTimeInWholeSeconds() throws Exception {
        // 5000 ms stored for today must come back as time 5.
        SharedPreferences prefs = prefs(0, 5000);
        launch();
        game("sendMsgWithCallBack", "{\"event_type\":\"OnlineTime\"}");
        assertEquals(5, lastReply().getAsJsonObject("event_data").get("time").getAsInt());
        // time adds up across pause and resume
        long before = prefs.getLong("today_total_time", 0);
        // A real 20 ms sleep makes the session long enough for pause to add a positive amount to
        // the stored total.
        Thread.sleep(20);
        controller.pause();
        assertTrue(prefs.getLong("today_total_time", 0) > before);
        // Returns the activity to resumed, the state that stopApp's pause().stop().destroy()
        // starts from.
        controller.resume();
    }

    @Test
    public void playTimeStartsFromZeroOnANewDay() {
        // The stored day is yesterday with 50 s played. The reply must be 0, so the old total is
        // not carried into a new day.
        prefs(1, 50000);
        launch();
        game("sendMsgWithCallBack", "{\"event_type\":\"OnlineTime\"}");
        assertEquals(0, lastReply().getAsJsonObject("event_data").get("time").getAsInt());
    }

    @Test
    public void networkLossShowsTheErrorScreenUntilItReturns() {
        launch();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // With no active network, the connectivity broadcast must bring up the error screen.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.netErrorRl).getVisibility());
        // A connected Wi-Fi network, followed by the same broadcast, must hide the screen again.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.netErrorRl).getVisibility());
    }

    @Test
    public void startReportsTheDayToTheServer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("860000000000001");
        launch();
        // The first request the server gets after launch, within 5 s, must be the day report
        // carrying the IMEI as device_id. Its request line holds the full URL because it came
        // through the proxy.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getRequestLine(), request.getRequestLine()
                .startsWith("GET http://game-api.example/puzzle/dayLive?device_id=860000000000001"));
    }

    @Test
    public void backKeyIsSwallowed() {
        launch();
        // Returning true consumes the key, and the activity must not start finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }
}
