package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.game.puzzle.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import demo.game.MainActivity;
import demo.game.UpdateDialog;
import stubserver.GameServer;

/**
 * Starts the app under Robolectric, its host here, the way a device would: Robolectric creates
 * the manifest's application and MainActivity. Then it reads the game's calls from standard
 * input, one per line as {@code <class> <method> [argument]}, and invokes them by name as the
 * engine does. After each line the main looper runs with its clock moved on a few seconds, and
 * pending HTTP answers are waited for. The log, every reply to the game and every toast are
 * printed. The stand-in server of stubs/ answers the app's HTTP and HTTPS requests through the
 * JVM's proxy settings; with Conscrypt off, OkHttp uses the JDK's TLS, which trusts the server's
 * key through javax.net.ssl.trustStore (set by start.sh). This is no test and asserts nothing:
 * see README.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Launcher {
    private static final String WX_TOKEN = "com.tencent.mm.openapi.token";
    private static ActivityController<MainActivity> controller;

    public static void main(String[] args) throws Exception {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(GameServer.start()));
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(GameServer.startTunnel()));
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // The device: the user has allowed what the app asks for, and it has its ids.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("860000000000001");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] parts = line.split(" ", 3);
            try {
                invoke(Class.forName(parts[0]), parts[1], parts.length > 2 ? parts[2] : null);
            } catch (ReflectiveOperationException e) {
                System.out.println("! " + e);
            }
            settle();
        }
        controller.pause().stop().destroy();
        settle();
    }

    /** Device events for the example input: the network goes away (false) or comes back. */
    public static void network(String connected) {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo info = Boolean.parseBoolean(connected) ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null;
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The user taps the update dialog's button. */
    public static void tapUpdate() {
        AlertDialog dialog = (AlertDialog) UpdateDialog.getInstance().getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * WeChat's app answers the auth request ("<errCode> [code]"): its SendAuth.Resp goes through
     * the SDK's own channel to WXEntryActivity, with the extra that marks an intent from WeChat.
     */
    public static void wechat(String answer) {
        String[] parts = answer.split(" ");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = Integer.parseInt(parts[0]);
        resp.code = parts.length > 1 ? parts[1] : null;
        resp.state = "wechat_sdk_login_action";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.token = WX_TOKEN;
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", WX_TOKEN);
        System.out.println("WXEntryActivity finishing: "
                + Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }

    /** The user presses the back key. */
    public static void back() {
        MainActivity activity = controller.get();
        System.out.println("back key handled: " + activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    private static void invoke(Class<?> cls, String name, String argument) throws ReflectiveOperationException {
        for (Method method : cls.getMethods()) {
            int count = method.getParameterCount();
            if (method.getName().equals(name) && count <= 1) {
                String value = argument == null ? "" : argument;
                Object result = count == 0 ? method.invoke(null) : method.invoke(null,
                        method.getParameterTypes()[0] == int.class ? Integer.valueOf(value) : value);
                if (result != null) {
                    System.out.println("= " + result);
                }
                return;
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    private static int toastsShown;

    /**
     * Runs the main looper a few seconds on, then until no HTTP call has been seen for three
     * looks in a row, then prints the activities started and the toasts shown.
     */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int quiet = 0; quiet < 3; ) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = httpPending() ? 0 : quiet + 1;
        }
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("STARTED: " + intent);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            ShadowToast toast = Shadow.extract(toasts.get(toastsShown));
            System.out.println("TOAST: " + ReflectionHelpers.getField(toast, "text"));
        }
    }

    /** OkHttp names a thread after the call it runs. */
    private static boolean httpPending() {
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getName().startsWith("OkHttp http"));
    }
}
