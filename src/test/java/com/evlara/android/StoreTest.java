/*
 * Robolectric tests of the store ad. EvlaraStoreAd loads its slot from EvlaraServer's JSON, and
 * show starts StoreActivity with a header, a strip and a list of apps. Taps open the market and
 * send tracking reports. ImageLoader fetches the icons and caches them. setUp inits the SDK,
 * clears the store state and the reports kept from earlier tests, and makes a new store whose Rec
 * listener records each outcome in events.
 */
package com.evlara.android;

import static com.evlara.android.ResIds.ViewIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlara.android.common.image.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener outcomes in the order they arrived, so a test can compare the whole sequence.
     */
    private final List<String> events = new ArrayList<>();
    private EvlaraStoreAd store;

    private class Rec implements StoreAdLoadListener {
        public void onLoadSuccess() { events.add("ok"); }
        public void onLoadFailed() { events.add("failed"); }
    }

    @Before
    public void setUp() {
        EvlaraSdk.init(app, "app", "secret");
        // Called on the class rather than on the new store, so state kept from an earlier test
        // cannot make this test's store look loaded.
        EvlaraStoreAd.recycle();
        EvlaraServer.reports.clear();
        store = new EvlaraStoreAd(app, "YOUR_EVLARA_STORE_ID", new Rec());
    }

    @After
    public void tearDown() {
        System.clearProperty("evlara.ads");
    }

    /**
     * The whole path a user takes: load, wait for the slot, show, then build the activity from the
     * intent that show started, and settle again so the images arrive.
     */
    private ActivityController<StoreActivity> open() {
        store.load();
        Background.settle();
        store.show();
        ActivityController<StoreActivity> c = Robolectric.buildActivity(StoreActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        Background.settle();
        return c;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, which
     * would throw here. That is why showFills runs on a w1000dp screen, so all seven strip items
     * are laid out.
     */
    private static ViewGroup item(RecyclerView rv, int i) {
        return (ViewGroup) rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void loadNeedsAppsAndHeader() {
        // This slot in the test file lacks a header, so its load fails and reports "failed". Back
        // on the default file, show before load starts nothing. Two loads in a row give one "ok",
        // and the store is ready only after settle.
        System.setProperty("evlara.ads", "src/test/resources/test-ads.json");
        EvlaraStoreAd noHeader = new EvlaraStoreAd(app, "store_no_header", new Rec());
        noHeader.load();
        Background.settle();
        assertFalse(noHeader.isReady());
        System.clearProperty("evlara.ads");
        store.show();
        assertNull(shadowOf(app).getNextStartedActivity());
        store.load();
        store.load();
        assertFalse(store.isReady());
        Background.settle();
        assertTrue(store.isReady());
        assertEquals(List.of("failed", "ok"), events);
    }

    @Test
    @Config(qualifiers = "w1000dp")
    public void showFillsHeaderStripAndList() {
        StoreActivity a = open().get();
        assertEquals("EVLARA", ((TextView) a.findViewById(TITLE)).getText().toString());
        RecyclerView strip = a.findViewById(HEADER_LIST);
        RecyclerView list = a.findViewById(AD_LIST);
        assertEquals(7, strip.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemCount());
        // Items 0 to 6 come from the strip and i = 7 is the list's only item, so the titles run
        // App 1 to App 8 in order.
        for (int i = 0; i < 8; i++) {
            ViewGroup v = i < 7 ? item(strip, i) : item(list, 0);
            assertEquals("App " + (i + 1), ((TextView) v.getChildAt(1)).getText().toString());
            assertNotNull(((ImageView) v.getChildAt(0)).getDrawable());
        }
        ViewGroup header = a.findViewById(HEADER_CONTAINER);
        assertNotNull(((ImageView) header.getChildAt(0)).getDrawable());
    }

    @Test
    public void tapTracksAndOpensApp() {
        StoreActivity a = open().get();
        // The tap opens the market for app8 at once, and the progress dialog it shows is already
        // dismissed. The tracking report arrives only after settle.
        item(a.findViewById(AD_LIST), 0).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.example.app8", i.getDataString());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ProgressDialog);
        assertTrue(shadowOf(d).hasBeenDismissed());
        Background.settle();
        assertTrue(EvlaraServer.reports.toString().contains("{\"event\":\"action\",\"id\":\"app8\",\"action\":4}"));
    }

    @Test
    public void retryReloadsHeaderAndBackFreesStore() {
        ActivityController<StoreActivity> c = open();
        StoreActivity a = c.get();
        ViewGroup header = a.findViewById(HEADER_CONTAINER);
        View old = header.getChildAt(0);
        // Retry reloads the header into a new view rather than refilling the old one.
        a.findViewById(RETRY).performClick();
        assertNotSame(old, header.getChildAt(0));
        a.findViewById(ACTION_VIEW).performClick();
        assertEquals("market://details?id=com.example.blocks", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(BACK).performClick();
        assertTrue(a.isFinishing());
        // Destroying the activity frees the store, so it is no longer ready.
        c.destroy();
        assertFalse(store.isReady());
    }

    @Test
    public void imageLoaderDownloadsCachesAndHandsOver() {
        // fragments keep the URLs out of the cache of earlier tests
        String url = "file:" + new File("stubs/ad_icon.png").getAbsolutePath() + "#" + System.nanoTime();
        ImageView first = new ImageView(app), second = new ImageView(app);
        // The first display is asynchronous, so there is no drawable until settle. Once the bitmap
        // is cached, a second display of the same URL sets it at once.
        ImageLoader.getInstance().display(first, url);
        assertNull(first.getDrawable());
        Background.settle();
        assertNotNull(first.getDrawable());
        ImageLoader.getInstance().display(second, url);
        assertNotNull(second.getDrawable());
        // A Vector is synchronized, so the callback may add to it from whatever thread it runs on.
        List<Bitmap> got = new Vector<>();
        ImageLoader.getInstance().download(url.replace("icon", "image"), (u, b) -> got.add(b));
        Background.settle();
        assertEquals(1, got.size());
    }
}
