/*
 * Base for the app's Robolectric tests. Each test gets a MockWebServer that answers from the
 * served map, and the JVM's http.proxyHost and http.proxyPort properties point at that server, so
 * plain-HTTP requests that use the default proxy selector reach it whatever host they name.
 * startServer runs before each test and also clears static fields of the app and ad classes, so
 * state does not leak from one test to the next. stopApp tears the activity down, clears the proxy
 * properties and shuts the server. Tests call launch, drive the game through game(), which waits
 * in settle until the looper and OkHttp calls are quiet, and then read results through replies,
 * logged, toast and requests.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentebex.puzzle.adUtils.AdUtils;
import com.syriro.AdConfigManager;
import com.syriro.KSAd.KSAdControl;
import com.syriro.SIGAd.SIGAdControl;
import com.syriro.TTAd.config.TTAdControl;
import com.syriro.YLBAd.YLBAdControl;
import com.syriro.YLHAd.YLHAdControl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Collectors;

import demo.game.MainActivity;
import demo.game.UpdateDialog;
import demo.utils.AppUtils;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.util.ReflectionHelpers.setStaticField;

/**
 * Starts the app as the host does, with its HTTP going through a local server (the JVM's proxy
 * setting, as the launcher does), and resets the static state a previous test left behind.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Answers by a piece of the request line, e.g. "/puzzle/update "; anything else gets 404. */
    protected final Map<String, MockResponse> served = new ConcurrentHashMap<>();
    /**
     * A new server is started in each startServer and shut in stopApp. Its dispatcher reads served
     * on every request, so a test may add entries after the server is up.
     */
    protected final MockWebServer server = new MockWebServer();
    /**
     * Set only by launch. It stays null when a test never launches, and stopApp checks for that.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return served.entrySet().stream().filter(e -> request.getRequestLine().contains(e.getKey()))
                        .map(Map.Entry::getValue).findFirst().orElse(new MockResponse().setResponseCode(404));
            }
        });
        server.start();
        // Routes plain-HTTP requests through the mock server. Because they go through a proxy,
        // their request lines carry the full URL, which lets keys and assertions match on the
        // host.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Done here, before any launch, so a test starts from the defaults even if the previous
        // test failed before its own cleanup ran.
        resetStatics();
    }

    @After
    public void stopApp() throws Exception {
        if (controller != null) {
            // Runs the rest of the activity lifecycle while the server is still up, so any request
            // made on the way down still gets an answer.
            controller.pause().stop().destroy();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    protected MainActivity launch() {
        // setup() runs create, start, postCreate, resume and visible. settle() then lets start-up
        // requests and posted work finish before the test looks.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /**
     * Runs the main looper a few seconds on, then until no HTTP call (OkHttp names its thread
     * after the call it runs) has been seen for three looks in a row.
     */
    protected static void settle() {
        // Advances the paused main looper's clock by three seconds and runs every message that
        // falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // quiet counts consecutive looks with no call thread, and any sighting resets it to 0.
        // Example: if a call is seen on the second look, the loop needs at least three more 30 ms
        // rounds after that.
        for (int quiet = 0; quiet < 3; ) {
            // Gives background threads 30 ms to make progress before the looper runs whatever they
            // posted.
            LockSupport.parkNanos(30_000_000);
            shadowOf(Looper.getMainLooper()).idle();
            // The prefix also matches threads named after https URLs, since those start with
            // 'http' too. A thread still named after a call counts as pending even if the call has
            // just ended.
            boolean pending = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
            quiet = pending ? 0 : quiet + 1;
        }
    }

    /**
     * Any method name other than 'sendMsg' goes to sendMsgWithCallBack. The settle that follows
     * puts the message's replies and toasts in place before the caller checks them.
     */
    protected static void game(String method, String json) {
        if (method.equals("sendMsg")) {
            JSBridge.sendMsg(json);
        } else {
            JSBridge.sendMsgWithCallBack(json);
        }
        settle();
    }

    /** The replies the game got through ExportJavaFunction.CallBackToJS. */
    protected static List<JsonObject> replies() {
        // Each reply is logged as text ending in '-> ' followed by JSON, and only the part after
        // the first '-> ' is parsed. A log line without that marker would not parse. Results come
        // oldest first.
        return ShadowLog.getLogsForTag("ExportJavaFunction").stream()
                .map(log -> JsonParser.parseString(log.msg.substring(log.msg.indexOf("-> ") + 3)).getAsJsonObject())
                .collect(Collectors.toList());
    }

    protected static JsonObject lastReply() {
        List<JsonObject> replies = replies();
        // Throws IndexOutOfBoundsException when no reply has been logged yet, because size 0 gives
        // index -1.
        return replies.get(replies.size() - 1);
    }

    protected static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    protected static String toast() {
        // Null when no toast has been shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The request lines the server got so far. */
    protected List<String> requests() throws InterruptedException {
        List<String> lines = new java.util.ArrayList<>();
        // takeRequest removes each request it returns, so a second call to requests() sees only
        // newer lines. The loop ends at the first 100 ms wait with nothing recorded.
        for (RecordedRequest r; (r = server.takeRequest(100, java.util.concurrent.TimeUnit.MILLISECONDS)) != null; ) {
            lines.add(r.getRequestLine());
        }
        return lines;
    }

    protected static MockResponse json(String body) {
        // No response code is set, so MockWebServer's default of 200 applies.
        return new MockResponse().setBody(body);
    }

    /**
     * These statics outlive a test within one JVM, and setStaticField reaches private fields. The
     * values are the defaults the tests expect, e.g. adType 2 and one ad slot each for reward and
     * full-screen video.
     */
    private static void resetStatics() {
        JSBridge.isHideSplash = false;
        Constants.sGameToken = null;
        Constants.sUpdateBean = null;
        Constants.wx_api = null;
        AppUtils.newApp = null;
        AdConfigManager.adType = 2;
        AdConfigManager.rewardVideos = null;
        AdConfigManager.fullInsertVideos = null;
        AdConfigManager.rewardVideoAdIndex = 0;
        AdConfigManager.fullInsertVideoIndex = 0;
        AdConfigManager.isYLBOpen = false;
        AdConfigManager.isSigmobOpen = false;
        AdConfigManager.failNum = 0;
        AdConfigManager.fullFailNum = 0;
        AdConfigManager.readyRewardNum = 0;
        AdConfigManager.readyFullVideoNum = 0;
        setStaticField(MainActivity.class, "rewardVideoAdsLen", 1);
        setStaticField(MainActivity.class, "fullVideoAdsLen", 1);
        // Clears each ad controller's singleton so that no controller built in an earlier test is
        // reused.
        for (Class<?> single : new Class<?>[]{TTAdControl.class, YLHAdControl.class, KSAdControl.class,
                SIGAdControl.class, YLBAdControl.class}) {
            setStaticField(single, "instance", null);
        }
        setStaticField(AdUtils.class, "sUtils", null);
        setStaticField(UpdateDialog.class, "sInstance", null);
        // Loaded-ad flags would otherwise make an ad look ready because of an earlier test.
        for (Class<?> flags : new Class<?>[]{KSAdControl.class, SIGAdControl.class}) {
            setStaticField(flags, "_isRewardVideoLoaded", false);
            setStaticField(flags, "_isFullVideoLoaded", false);
        }
    }
}
