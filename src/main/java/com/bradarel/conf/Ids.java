/*
 * Holds the ad unit identifiers and static helpers that load a native ad into a caller-supplied
 * layout, load and show one shared interstitial, and pass lifecycle calls on to it. initIntersAd
 * creates and loads the interstitial, and showInterAd shows it only once it reports ready. If
 * showInterAd runs before initIntersAd, the interstitial is still null and the flow moves straight
 * on. When the interstitial closes or cannot be shown, a Splash activity advances through next()
 * and a Welcome activity finishes, so navigation continues either way. Every ad callback writes a
 * log line and sends an analytics event through MobclickAgent.
 */
package com.bradarel.conf;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlara.android.AdError;
import com.evlara.android.EvlaraInterstitial;
import com.evlara.android.EvlaraInterstitialListener;
import com.evlara.android.EvlaraNativeAd;
import com.evlara.android.EvlaraNativeAdListener;
import com.evlara.android.EvlaraSdk;
import com.evlara.android.EvlaraView;
import com.bradarel.games.puzzle.Splash;
import com.bradarel.games.puzzle.Welcome;
import com.umeng.analytics.MobclickAgent;

public class Ids {
    public final static String PACKEAGE_NAME = "com.example.games.puzzle.sample.RiceTerrace";

    public final static int price = 10;
    /**
     * Shared interstitial, null until initIntersAd runs while isShowInterAd is true; each such
     * call replaces it with a new instance.
     */
    public static EvlaraInterstitial mInterstitialAd = null;
    /**
     * Gates both initIntersAd and showInterAd; when false, no interstitial is created and
     * showInterAd goes straight to navigation without recording a miss.
     */
    public static boolean isShowInterAd = true;

    /**
     * Both fields are overwritten by every call to showAds or showDialogAds, so they refer only to
     * the most recent request.
     */
    public static EvlaraNativeAd mNativeAd = null;
    public static LinearLayout layout = null;

    /**
     * Passed to EvlaraSdk.setDebugLogEnable in initEVLARA.
     */
    public final static boolean ADXIMI_DEBUG = false;

    public final static String ID_ADMOB_INTERS = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    public final static String EVLARA_ID_INTERS = "YOUR_EVLARA_INTERSTITIAL_ID";
    public final static String EVLARA_ID_NATIVE = "YOUR_EVLARA_NATIVE_ID";
    public final static String EVLARA_ID_VIDEO = "YOUR_EVLARA_VIDEO_ID";
    public final static String EVLARA_ID_STORE = "YOUR_EVLARA_STORE_ID";

    public final static String ID_ADMOB = "YOUR_ADMOB_BANNER_UNIT_ID";

    public final static String EVLARA_APP_ID = "YOUR_EVLARA_APP_ID";
    public final static String EVLARA_APP_SECRET = "YOUR_EVLARA_APP_SECRET";


    /**
     * Builds the ad views only inside onLoadSuccess, so a failed load leaves layout_ unchanged.
     * Each call adds another icon and title pair to layout_ and never removes earlier ones.
     */
    public static void showAds(final Activity activity, final LinearLayout layout_) {
        layout = layout_;
        mNativeAd = new EvlaraNativeAd(activity, EVLARA_ID_NATIVE);
        mNativeAd.setNativeListener(new EvlaraNativeAdListener() {

            @Override
            public void onLoadSuccess(EvlaraNativeAd ad) {

                Log.d("trace", "native onLoadSuccess");

                // The icon view gets a white background and a minimum size of 110 by 100 pixels,
                // so it keeps its space before the icon image arrives.
                ImageView image = new ImageView(activity);
                image.setMinimumHeight(100);
                image.setMinimumWidth(110);
                image.setBackgroundColor(Color.WHITE);
                ad.displayIcon(image);
                // The icon is added before the title, so it comes first in the layout's
                // orientation.
                layout_.addView(image, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView textTv = new TextView(activity);
                textTv.setGravity(Gravity.CENTER_VERTICAL);
                // The fixed height of 100 matches the icon's minimum height, and CENTER_VERTICAL
                // keeps the title level with the icon.
                textTv.setHeight(100);
                textTv.setTextColor(Color.BLACK);
                textTv.setBackgroundColor(Color.WHITE);
                textTv.setText(ad.getTitle());
                layout_.addView(
                        textTv,
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                // Registers the whole layout as the click target, so a tap on the icon, the title
                // or any other child triggers the ad action.
                ad.registerActionView(layout_);
            }

            @Override
            public void onLoadError(EvlaraNativeAd ad, AdError ae) {

                Log.d("trace", "native onLoadError");
                // Errors are reported as "code,message"; for example, code 3 with message
                // "timeout" is sent as "3,timeout".
                MobclickAgent.onEvent(activity, "evlaraBannerOnLoadError",
                        ae.getCode() + "," + ae.getMessage());
            }

            @Override
            public void onImpress(EvlaraNativeAd ad) {
                Log.d("trace", "native onImpress");
                // These events use "Banner" names, which keeps them apart from the "Dialog" events
                // of showDialogAds.
                MobclickAgent.onEvent(activity, "evlaraBannerOnImpress");
            }

            @Override
            public void onClick(EvlaraNativeAd ad) {
                Log.d("trace", "native onClick");
                MobclickAgent.onEvent(activity, "evlaraBannerOnClick");
            }
        });
        mNativeAd.load();
    }

    /**
     * Same flow as showAds but renders through EvlaraView and reports under dialog event names.
     */
    public static void showDialogAds(final Activity activity, LinearLayout layout_) {
        layout = layout_;
        mNativeAd = new EvlaraNativeAd(activity, EVLARA_ID_NATIVE);
        mNativeAd.setNativeListener(new EvlaraNativeAdListener() {

            @Override
            public void onLoadSuccess(EvlaraNativeAd ad) {
                Log.d("trace", "native onLoadSuccess");
                EvlaraView aView = new EvlaraView(activity);
                // The view is filled from the ad before it is registered and added to the layout.
                aView.load(ad);
                // Only the EvlaraView is registered as the click target, not the surrounding
                // layout.
                ad.registerActionView(aView);

                layout_.addView(aView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

            }

            @Override
            public void onLoadError(EvlaraNativeAd ad, AdError ae) {
                Log.d("trace", "native onLoadError");
                MobclickAgent.onEvent(activity, "evlaraDialogOnLoadError",
                        ae.getCode() + "," + ae.getMessage());
            }

            @Override
            public void onImpress(EvlaraNativeAd ad) {
                Log.d("trace", "native onImpress");
                MobclickAgent.onEvent(activity, "evlaraDialogOnImpress");
            }

            @Override
            public void onClick(EvlaraNativeAd ad) {
                Log.d("trace", "native onClick");
                MobclickAgent.onEvent(activity, "evlaraDialogOnClick");
            }
        });
        mNativeAd.load();
    }

    public static void initIntersAd(final Activity activity) {
        // Does nothing when isShowInterAd is false, so mInterstitialAd keeps its previous value,
        // which may be null.
        if (isShowInterAd) {
            Log.d("trace", "initIntersAd");
            mInterstitialAd = new EvlaraInterstitial(activity, EVLARA_ID_INTERS);
            mInterstitialAd.setListener(new EvlaraInterstitialListener() {

                @Override
                public void onLoadSuccess(EvlaraInterstitial ad) {
                    Log.d("trace", "onLoadSuccess");
                    MobclickAgent.onEvent(activity, "evlaraInterOnLoadSuccess");
                }

                @Override
                public void onLoadFail(EvlaraInterstitial ad, AdError ae) {
                    Log.d("trace",
                            "onLoadFail: " + ae.getCode() + ","
                                    + ae.getMessage());
                    MobclickAgent.onEvent(
                            activity,
                            "evlaraInterOnLoadFail",
                            ae.getCode() + ","
                                    + ae.getMessage());
                }

                @Override
                public void onShowSuccess(EvlaraInterstitial ad) {
                    Log.d("trace", "onShowSuccess");
                    MobclickAgent.onEvent(activity, "evlaraInterOnShowSuccess");
                }

                @Override
                public void onClick(EvlaraInterstitial ad) {
                    Log.d("trace", "onClick");
                    MobclickAgent.onEvent(activity, "evlaraInterOnClick");
                }

                @Override
                public void onClose(EvlaraInterstitial ad) {
                    Log.d("trace", "onClose");
                    MobclickAgent.onEvent(activity, "evlaraInterOnClose");
                    // After the ad closes, a Splash screen moves on and a Welcome screen finishes;
                    // any other activity stays where it is.
                    if (activity instanceof Splash) {
                        ((Splash) activity).next();
                    } else if (activity instanceof Welcome) {
                        activity.finish();
                    }
                }
            });
            mInterstitialAd.load();
            Log.d("trace", "initIntersAd finish");
        }
    }

    public static void showInterAd(Activity activity) {
        // The ad is shown only if all three checks pass; otherwise the else branch performs the
        // same navigation that onClose would.
        if (isShowInterAd && mInterstitialAd != null
                && mInterstitialAd.isReady()) {
            Log.d("trace", "showEVLARAInterAd");
            MobclickAgent.onEvent(activity, "showEVLARAInterAd");
            mInterstitialAd.show();
        } else {
            Log.d("trace", "not showEVLARAInterAd");
            // A miss is recorded only when an interstitial exists but is not ready yet; a disabled
            // or never-created ad sends no event.
            if (isShowInterAd && mInterstitialAd != null) {
                MobclickAgent.onEvent(activity, "missEVLARAInterAd");
            }
            // Without this fallback, a Splash or Welcome screen would stall whenever no ad is
            // shown, because onClose would never fire.
            if (activity instanceof Splash) {
                ((Splash) activity).next();
            } else if (activity instanceof Welcome) {
                activity.finish();
            }
        }
    }

    /**
     * This method and the two below it do nothing until initIntersAd has created an interstitial.
     */
    public static void pauseInterAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.onPause();
        }
    }

    public static void resumeInterAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.onResume();
        }
    }

    public static void destoryInterAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    /**
     * Sets up the SDK with the app id and secret and applies the ADXIMI_DEBUG logging flag.
     */
    public static void initEVLARA(Activity activity) {
        EvlaraSdk.init(activity, EVLARA_APP_ID, EVLARA_APP_SECRET);
        EvlaraSdk.setDebugLogEnable(ADXIMI_DEBUG);
    }


}
