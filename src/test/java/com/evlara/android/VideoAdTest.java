/*
 * Robolectric tests of EvlaraVideoAd: loading a slot's providers, showing the ad, rewards, load
 * failures and destroy. Rec turns every listener call into a string in events, so each test checks
 * the exact order of callbacks. The ads come from EvlaraServer's default file unless testAds
 * switches to test-ads.json, and tearDown switches back.
 */
package com.evlara.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoAdTest {
    /**
     * A video slot held in the default ad file, whose reward is 5 Gold.
     */
    private static final String SLOT = "YOUR_EVLARA_VIDEO_ID";
    private final List<String> events = new ArrayList<>();
    private Activity act;

    private class Rec implements EvlaraVideoAdListener {
        public void onVideoLoaded(EvlaraVideoAd a) { events.add("loaded"); }
        public void onVideoLoadFailed(EvlaraVideoAd a, AdError e) { events.add("failed " + e.getCode()); }
        public void onVideoShow(EvlaraVideoAd a) { events.add("show"); }
        public void onVideoStarted(EvlaraVideoAd a) { events.add("started"); }
        public void onVideoClick(EvlaraVideoAd a) { events.add("click"); }
        public void onVideoClosed(EvlaraVideoAd a) { events.add("closed"); }
        public void onVideoRewarded(EvlaraVideoAd a, VideoReward r) {
            events.add("reward " + (r == null ? "none" : r.getType() + " " + r.getAmount()));
        }
    }

    @Before
    public void setUp() {
        EvlaraSdk.init(RuntimeEnvironment.getApplication(), "app", "secret");
        EvlaraServer.reports.clear();
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("evlara.ads");
    }

    private static void testAds() {
        System.setProperty("evlara.ads", "src/test/resources/test-ads.json");
    }

    private EvlaraVideoAd ad(String slot) {
        EvlaraVideoAd a = new EvlaraVideoAd(act, slot);
        a.setListener(new Rec());
        return a;
    }

    /**
     * Settles after load so the ad is ready before show, and after show so the video's dialog and
     * start events have arrived.
     */
    private EvlaraVideoAd shown(String slot) {
        EvlaraVideoAd a = ad(slot);
        a.load();
        Background.settle();
        a.show();
        Background.settle();
        return a;
    }

    /**
     * Dismissing the video's dialog ends playback; settle then delivers the reward and close
     * events.
     */
    private void watch() {
        ShadowDialog.getLatestDialog().dismiss();
        Background.settle();
    }

    @Test
    public void loadsProvidersInOrderOrAllAtOnce() {
        testAds();
        // Each slot is loaded twice before settling, yet the two slots together give only two
        // "loaded", so a repeated load adds no event.
        for (String slot : new String[] {"video_seq", "video_con"}) {
            EvlaraVideoAd a = ad(slot);
            a.load();
            a.load();
            Background.settle();
            assertTrue(slot, a.isReady());
        }
        assertEquals(List.of("loaded", "loaded"), events);
    }

    @Test
    public void showRewardsThenCloses() {
        // A load while the ad is showing adds no "loaded". After the close, the ad is no longer
        // ready.
        EvlaraVideoAd a = shown(SLOT);
        a.load();
        Background.settle();
        assertEquals(List.of("loaded", "show", "started"), events);
        watch();
        assertEquals(List.of("loaded", "show", "started", "reward Gold 5", "closed"), events);
        assertFalse(a.isReady());
    }

    @Test
    public void rewardDefaultsOrIsNone() {
        testAds();
        shown("video_coins");
        watch();
        shown("video_none");
        watch();
        shown("video_bad_amount");
        watch();
        // Only the reward lines are kept, one per slot in the order shown: a Coins reward of 0,
        // then no reward twice.
        assertEquals(List.of("reward Coins 0", "reward none", "reward none"),
                events.stream().filter(e -> e.startsWith("reward")).toList());
    }

    @Test
    public void loadFailuresAreHeardAndReported() {
        testAds();
        // "nope" is missing from the file, so the server answers 404. The test file answers 204
        // for "no_ad". With no active network, the load fails with NETWORK_NOT_AVAILABLE. The 404
        // is also reported with the server's message.
        ad("nope").load();
        Background.settle();
        ad("no_ad").load();
        Background.settle();
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ad(SLOT).load();
        Background.settle();
        assertEquals(List.of("failed 404", "failed 204", "failed " + AdError.NETWORK_NOT_AVAILABLE.getCode()), events);
        assertTrue(EvlaraServer.reports.toString().contains("\"code\":404,\"message\":\"unknown slot nope\""));
    }

    @Test
    public void targetProviderLoadsOnlyThatPlatform() {
        // "internal" is a platform this slot lists and loads; "other" fails with code 1004.
        ad(SLOT).loadTargetProvider("internal");
        Background.settle();
        ad(SLOT).loadTargetProvider("other");
        Background.settle();
        assertEquals(List.of("loaded", "failed 1004"), events);
    }

    @Test
    public void destroyLetsAShowingAdLoadAgain() {
        EvlaraVideoAd a = shown(SLOT);
        a.onPause();
        a.onResume();
        // Destroy clears a showing ad, so a new load works and adds a second "loaded". A further
        // load drops the ready state at once, until its own result comes back.
        a.onDestroy();
        assertFalse(a.isReady());
        a.load();
        Background.settle();
        assertTrue(a.isReady());
        assertEquals(List.of("loaded", "show", "started", "loaded"), events);
        a.load();
        assertFalse(a.isReady());
    }
}
