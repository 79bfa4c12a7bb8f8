package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.game.puzzle.R;
import com.google.gson.JsonObject;
import com.syriro.AdConfigManager;
import com.syriro.KSAd.KSAdControl;
import com.syriro.SIGAd.SIGAdControl;
import com.syriro.TTAd.config.TTAdControl;
import com.syriro.TTAd.config.TTAdNativeExpress;
import com.syriro.Utils.Reflection;
import com.syriro.YLBAd.YLBAdControl;
import com.syriro.YLHAd.YLHAdControl;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

/** Token, ad config, fail-over, reward, full-screen, banner and native ads. */
public class AdTest extends AppTestBase {
    private static final String CONFIG = "android_wzjm0416.json";
    private static final String TIP = "广告CD中请稍后再等再试！";

    private void config(int modeType, String rewards, String fulls) {
        served.put(CONFIG, json("{\"modeType\":" + modeType + ",\"YLBopen\":true,\"Sigmobopen\":true,\"maxGDTError\":7,"
                + "\"type2\":{\"videoSequence\":[" + rewards + "],\"fullVideoAdSequence\":[" + fulls + "]}}"));
        activity.getAdConfigs();
        settle();
    }

    private static String ad(String platform, String id) {
        return "{\"platform\":\"" + platform + "\",\"videoId\":\"" + id + "\",\"price\":\"1\"}";
    }

    private static long logs(String text) {
        return ShadowLog.getLogsForTag("MainActivity").stream().filter(l -> l.msg.equals(text)).count();
    }

    @Test
    public void tokenIsStoredUnquotedRepliedThenUpdateAndConfigAreFetched() throws Exception {
        launch();
        game("sendMsgWithCallBack", "{\"event_type\":\"Get_Imei\"}");
        game("sendMsgWithCallBack", "{\"event_type\":\"Return_ToKen\",\"event_data\":{\"token\":\"abc\"}}");
        assertEquals("abc", Constants.sGameToken);
        JsonObject reply = lastReply();
        assertEquals("Return_ToKen", reply.get("event_type").getAsString());
        assertEquals(1, reply.get("code").getAsInt());
        List<String> requests = requests();
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("GET http://game-api.example/puzzle/update ")));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.contains(CONFIG)));
    }

    @Test
    public void configSetsSwitchesAndLoadsFirstEntries() {
        launch();
        config(2, ad("SIG", "s1") + "," + ad("GDT", ""), ad("KS", "100") + "," + ad("GDT", "g1"));
        assertTrue(AdConfigManager.isYLBOpen && AdConfigManager.isSigmobOpen);
        assertEquals(7, AdConfigManager.maxGDTError);
        assertTrue(SIGAdControl.getInstance().hasRewardVideoValid());
        assertTrue(KSAdControl.getInstance().hasFullVideoValid());
        assertFalse(YLHAdControl.getInstance().isGDTFullVideoLoaded);
    }

    @Test
    public void failedConfigFetchLoadsTheDefaults() {
        launch();
        AdConfigManager.isYLBOpen = true;
        served.put(CONFIG, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        activity.getAdConfigs();
        settle();
        assertTrue(TTAdControl.getInstance().isCSJVideoLoad && TTAdControl.getInstance().isCSJFullVideoLoad);
        assertTrue(YLHAdControl.getInstance().isGDTVideoLoaded && YLHAdControl.getInstance().isGDTFullVideoLoaded);
        assertTrue(YLBAdControl.getInstance().hasRewardVideoValid());
    }

    @Test
    public void malformedConfigOrOtherModeLoadsOnlyTheCsjDefaultReward() {
        launch();
        served.put(CONFIG, json("not json"));
        activity.getAdConfigs();
        settle();
        assertTrue(TTAdControl.getInstance().isCSJVideoLoad);
        assertFalse(TTAdControl.getInstance().isCSJFullVideoLoad || YLHAdControl.getInstance().isGDTVideoLoaded);
        config(1, ad("SIG", "s1"), ad("SIG", "s2"));
        assertFalse(SIGAdControl.getInstance().hasRewardVideoValid() || SIGAdControl.getInstance().hasFullVideoValid());
    }

    @Test
    public void failedLoadsStepThroughEveryPlatformUntilOneLoads() {
        launch();
        config(2, ad("GDT", "") + "," + ad("SIG", "") + "," + ad("KS", "0") + "," + ad("YLB", "") + "," + ad("CSJ", "c1"),
                ad("GDT", "") + "," + ad("CSJ", "") + "," + ad("KS", "0") + "," + ad("SIG", "s1"));
        // Sigmob's two error callbacks move the sequence on once
        assertEquals(4, AdConfigManager.rewardVideoAdIndex);
        assertEquals(0, AdConfigManager.failNum);
        assertEquals(3, AdConfigManager.fullInsertVideoIndex);
        assertTrue(SIGAdControl.getInstance().hasFullVideoValid());
        // a shown ad starts the sequence again at entry 0
        assertEquals(0, logs("loadRewardVideoSequence() 0"));
        Reflection.showRewardVideoAd();
        settle();
        assertEquals(1, logs("loadRewardVideoSequence() 0"));
        assertEquals(4, AdConfigManager.rewardVideoAdIndex);
    }

    @Test
    public void failureAfterTheLastEntryWrapsTheIndexAndStops() {
        launch();
        config(2, ad("GDT", "") + "," + ad("CSJ", ""), ad("CSJ", "f1"));
        assertEquals(0, AdConfigManager.rewardVideoAdIndex);
        assertEquals(1, logs("loadRewardVideoSequence() 2"));
        assertEquals(0, logs("loadRewardVideoSequence() 0"));
    }

    @Test
    public void gdtVideoCachedWithoutDurationCountsAsAFailedLoad() {
        launch();
        // the first ad's cache callback reads the second ad, which has no video yet
        YLHAdControl.getInstance().loadRewardVideoAd("g1");
        YLHAdControl.getInstance().loadRewardVideoAd("g2");
        settle();
        assertEquals(1, logs("loadRewardVideoSequence() 1"));
        assertTrue(YLHAdControl.getInstance().isGDTVideoLoaded);
    }

    @Test
    public void rewardPlaysTheReadyAdAndRewardsTheGame() {
        launch();
        game("sendMsgWithCallBack", "{\"event_type\":\"Reward\"}");
        assertEquals(TIP, toast());
        TTAdControl.getInstance().loadRewardVideoAd("c1");
        settle();
        int before = replies().size();
        game("sendMsgWithCallBack", "{\"event_type\":\"Reward\"}");
        List<JsonObject> replies = replies().subList(before, replies().size());
        assertEquals(2, replies.size());
        assertEquals("Reward", replies.get(0).get("event_type").getAsString());
        assertEquals(1, replies.get(0).get("code").getAsInt());
        assertEquals("Install_Success", replies.get(1).get("event_type").getAsString());
        assertEquals(0, replies.get(1).get("code").getAsInt());
        // the shown ad is used up
        TTAdControl.getInstance().showRewardVideoAd();
        settle();
        assertEquals("请先CSJ加载广告", toast());
    }

    @Test
    public void rewardShowsNetworksInOrderAndSkipsSwitchedOffOnes() {
        launch();
        TTAdControl.getInstance().showRewardVideoAd();
        settle();
        assertEquals("请先CSJ加载广告", toast());
        YLHAdControl.getInstance().loadRewardVideoAd("g1");
        TTAdControl.getInstance().loadRewardVideoAd("c1");
        KSAdControl.getInstance().loadRewardVideoAd("100");
        SIGAdControl.getInstance().loadRewardVideoAd("s1");
        YLBAdControl.getInstance().loadRewardVideoAd("y1");
        settle();
        Reflection.showRewardVideoAd();
        settle();
        assertFalse(YLHAdControl.getInstance().isGDTVideoLoaded);
        assertTrue(TTAdControl.getInstance().isCSJVideoLoad);
        Reflection.showRewardVideoAd();
        settle();
        assertFalse(TTAdControl.getInstance().isCSJVideoLoad);
        assertTrue(KSAdControl.getInstance().hasRewardVideoValid());
        Reflection.showRewardVideoAd();
        settle();
        assertFalse(KSAdControl.getInstance().hasRewardVideoValid());
        // Sigmob and YLB are ready but switched off
        int rewards = replies().size();
        Reflection.showRewardVideoAd();
        settle();
        assertEquals(rewards, replies().size());
        assertEquals(TIP, toast());
        AdConfigManager.isSigmobOpen = true;
        Reflection.showRewardVideoAd();
        settle();
        assertFalse(SIGAdControl.getInstance().hasRewardVideoValid());
        assertEquals(rewards + 2, replies().size());
    }

    @Test
    public void fullScreenVideoShowsTheReadyAdOrTheTip() {
        launch();
        Reflection.showNativeFullVideoAd();
        settle();
        assertEquals(TIP, toast());
        KSAdControl.getInstance().loadFullVideoAdDefault();
        KSAdControl.getInstance().loadFullVideoAd("100");
        TTAdControl.getInstance().loadFullVideoAd("c1");
        settle();
        assertEquals(2, AdConfigManager.readyFullVideoNum);
        Reflection.showNativeFullVideoAd();
        settle();
        Reflection.showNativeFullVideoAd();
        settle();
        assertFalse(KSAdControl.getInstance().hasFullVideoValid());
        assertTrue(ShadowLog.getLogsForTag("CCCJAVA-KSAdControl").stream().anyMatch(l -> l.msg.equals("showFullVideoAd() onVideoPlayStart")));
        // full-screen shows count down the full-screen ads, not the reward ones
        assertEquals(0, AdConfigManager.readyFullVideoNum);
        assertEquals(0, AdConfigManager.readyRewardNum);
    }

    @Test
    public void shownGdtFullScreenAdIsLoadedAgainForTheNextShow() {
        launch();
        config(2, ad("CSJ", "c1"), ad("GDT", "g1"));
        for (int shown = 1; shown <= 2; shown++) {
            Reflection.showNativeFullVideoAd();
            settle();
            assertEquals(shown, ShadowLog.getLogsForTag("AdStub.YLH").stream()
                    .filter(l -> l.msg.equals("UnifiedInterstitialAD.showFullScreenAD g1")).count());
        }
        assertNull(toast());
    }

    @Test
    public void bannerIsPutIntoItsContainerAndTakenOut() {
        launch();
        ViewGroup banner = activity.findViewById(R.id.banner_fl);
        game("sendMsg", "{\"event_type\":\"ShowBanner\"}");
        assertEquals(1, banner.getChildCount());
        assertEquals(1, ((ViewGroup) banner.getChildAt(0)).getChildCount());
        game("sendMsg", "{\"event_type\":\"HideBanner\"}");
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void nativeAdGetsItsAnimatedContainerAndIsRemoved() {
        launch();
        game("sendMsg", "{\"event_type\":\"ShowNative\"}");
        ViewGroup content = activity.findViewById(R.id.native_content_rl);
        assertEquals(1, content.getChildCount());
        assertTrue(((AnimationDrawable) content.getBackground()).isRunning());
        View root = ((ViewGroup) activity.findViewById(R.id.native_fl)).getChildAt(0);
        game("sendMsg", "{\"event_type\":\"HideNative\"}");
        assertEquals(View.GONE, root.getVisibility());
        assertFalse(activity.hasNativeAdContainer());
        // shown again, the ad goes into the new container; CSJ's native ad takes its place
        game("sendMsg", "{\"event_type\":\"ShowNative\"}");
        ViewGroup shown = activity.getNativeAdContainer();
        assertTrue(shown.isShown());
        View gdtAd = shown.getChildAt(0);
        assertNotNull(gdtAd);
        TTAdNativeExpress.getInstance().showNativeAd();
        settle();
        assertEquals(1, shown.getChildCount());
        assertNotSame(gdtAd, shown.getChildAt(0));
    }
}
