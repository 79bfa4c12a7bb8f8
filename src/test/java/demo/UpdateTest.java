/*
 * Robolectric tests of the in-app update. update() serves a version answer at the update endpoint
 * and calls NetWorkUtils.checkUpdate, and a newer version must then open UpdateDialog. The
 * dialog's button, the storage permission and the install-unknown-apps setting lead either to a
 * download from the mock server or to reuse of an APK already on disk, and then to an install
 * intent. A refused permission leads to a toast or to the app's system settings page. The last
 * test covers the game's Open_Return message, which launches a newly installed app.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.hjq.permissions.XXPermissions;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import demo.game.MainActivity;
import demo.game.UpdateDialog;
import demo.network.NetWorkUtils;
import demo.utils.AppUtils;
import demo.utils.FileUtils;
import okio.Buffer;

/** Update check, dialog, permission, download and install; opening the new app. */
public class UpdateTest extends AppTestBase {
    /**
     * An APK used both as the download body and as the file already on disk. It is read relative
     * to the test's working directory.
     */
    private static final String APK = "stubs/stubserver/update.apk";
    private final Application app = RuntimeEnvironment.getApplication();

    private void update(int version) {
        // The key ends in a space, so it matches '/puzzle/update HTTP/1.1' but not the
        // '/puzzle/update.apk' request. app_url names a host that is reached through the proxy.
        served.put("/puzzle/update ", json("{\"data\":{\"app_version\":" + version
                + ",\"app_url\":\"http://game-api.example/puzzle/update.apk\",\"content\":\"new\"}}"));
        NetWorkUtils.checkUpdate();
        settle();
    }

    /**
     * An install is a VIEW intent for the package-archive MIME type, and AppUtils.newApp must then
     * be set with version code 4.
     */
    private static void assertInstalls(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(4, AppUtils.newApp.versionCode);
    }

    @Test
    public void newerVersionOpensTheDialogWhoseButtonDownloadsAndInstalls() throws Exception {
        // Serves the APK bytes for the download. Unlike the update check's key, this key has no
        // trailing space.
        served.put("/puzzle/update.apk", new okhttp3.mockwebserver.MockResponse()
                .setBody(new Buffer().write(Files.readAllBytes(Paths.get(APK)))));
        launch();
        // Removes any leftover APK so the app must download it, not reuse a file as the next test
        // does.
        new File(FileUtils.UPDATE_PATH + AppUtils.UpdateAppName).delete();
        // 4 is newer than the running version. sameVersionOpensNoDialog shows that 3 opens no
        // dialog.
        update(4);
        AlertDialog dialog = (AlertDialog) UpdateDialog.getInstance().getDialog();
        assertTrue(dialog.isShowing());
        // Both permissions are granted before the click, so the button goes straight to the
        // download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // requests() drains the server's queue, so this sees every request made so far, the update
        // check and the download included.
        assertTrue(requests().stream().anyMatch(r -> r.startsWith("GET http://game-api.example/puzzle/update.apk ")));
        assertInstalls(shadowOf(app).getNextStartedActivity());
        // The dialog must no longer be added once its button has been used.
        assertFalse(UpdateDialog.getInstance().isAdded());
    }

    @Test
    public void sameVersionOpensNoDialog() {
        launch();
        update(3);
        assertFalse(UpdateDialog.getInstance().isAdded());
    }

    @Test
    public void downloadedApkIsInstalledOnceInstallsAreAllowed() throws Exception {
        launch();
        update(4);
        // Puts the APK where a download would leave it. The app must install it without any
        // request, which the last assertion checks.
        File apk = new File(FileUtils.UPDATE_PATH + AppUtils.UpdateAppName);
        apk.getParentFile().mkdirs();
        Files.copy(Paths.get(APK), apk.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With installs from unknown sources not yet allowed, checkPermission must ask for that
        // setting with the install request code.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        activity.checkPermission();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppUtils.INSTALL_PACKAGES_REQUEST_CODE, ask.requestCode);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The user comes back with the setting now on, and the result must lead to the install.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null);
        settle();
        assertInstalls(shadowOf(app).getNextStartedActivity());
        assertFalse(requests().stream().anyMatch(r -> r.contains("update.apk")));
    }

    /**
     * Drains every pending intent started for a result and returns the newest, or null if there is
     * none. Later calls see only intents started after this one.
     */
    private ShadowActivity.IntentForResult lastStartedForResult() {
        ShadowActivity.IntentForResult last = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            last = next;
        }
        return last;
    }

    /** The user refuses the storage permission the app asks for. */
    private void refuse(boolean rationale) {
        // Starts the storage permission request, which the permission library launches as an
        // activity for a result; it is answered below with a denial.
        activity.checkPermission();
        // The rationale flag chooses the path. With true, the refusal only shows a toast; with
        // false, the app opens its settings page.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, rationale);
        ShadowActivity.IntentForResult ask = lastStartedForResult();
        // Builds the permission result intent with the platform's request-permissions extras,
        // marking the single permission as denied.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void refusedPermissionShowsTheToastOrOpensTheSettings() {
        launch();
        update(4);
        // With a rationale, a refusal only shows the toast and opens nothing.
        refuse(true);
        assertEquals("未能获得权限，无法更新版本", toast());
        assertNull(lastStartedForResult());
        // Without a rationale, the app opens its details page in the system settings, using the
        // library's request code.
        refuse(false);
        ShadowActivity.IntentForResult settings = lastStartedForResult();
        assertEquals(XXPermissions.REQUEST_CODE, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // still refused when the user comes back from the settings
        ShadowToast.reset();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("未能获得权限，无法更新版本", toast());
    }

    @Test
    public void openReturnLaunchesTheNewAppOnlyWhenOneIsInstalled() {
        launch();
        // With no new app recorded, Open_Return must send no reply and start nothing.
        int replies = replies().size();
        game("sendMsgWithCallBack", "{\"event_type\":\"Open_Return\"}");
        assertEquals(replies, replies().size());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A package info carrying the test's own package name is enough. That package's launch
        // activity is MainActivity.
        AppUtils.newApp = new PackageInfo();
        AppUtils.newApp.packageName = "com.game.puzzle";
        game("sendMsgWithCallBack", "{\"event_type\":\"Open_Return\"}");
        assertEquals("Open_Return", lastReply().get("event_type").getAsString());
        assertEquals(1, lastReply().get("code").getAsInt());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
