/*
 * Shows the store as one screen: a header native ad, a horizontal row of store ads and a vertical
 * list of the rest. onCreate builds the views from StoreLayoutFactory and attaches this activity
 * as listener of EvlaraStoreAd's shared presenter. The first onResume fills both lists from the
 * shared ad list and binds the shared header adapter. Later presenter callbacks swap the header
 * between a placeholder image, the loaded native ad and a fallback action view. Tapping an item
 * tracks the click and shows a progress dialog while AdTracker runs.
 */
package com.evlara.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlara.android.mediation.NativeProviderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen store list. Reads the ads, header ad and presenter from EvlaraStoreAd's static fields
 * and frees them in onDestroy.
 */
public class StoreActivity extends Activity implements View.OnClickListener, StoreDataContract.StoreDataListener, StoreViewCallbacks {

    private ViewGroup rootView;

    /**
     * Backing lists passed to the two adapters in init(). fillAds changes them in place, so the
     * adapters see the same instances.
     */
    private List headerItems;
    private List adItems;

    /**
     * Assigned to actionView before a header ad is bound or the fallback is shown, replacing any
     * earlier listener.
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private RelativeLayout headerContainer;

    private RecyclerView headerRecycler;
    private StoreHeaderAdapter headerAdapter;
    private RecyclerView adRecycler;
    private StoreAdapter adAdapter;
    private RelativeLayout loadingContainer;
    private FrameLayout headerFrame;
    private LinearLayout headerContent;
    private View headerOverlay;

    private View fbActionView;
    private View actionView;

    private View moreAdsView;
    /**
     * Natural height of headerContent, refreshed by measureHeader after each header change.
     */
    private int headerHeight;

    private Toolbar toolbar;



    private void showDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
            // Set after show(), because showing a ProgressDialog installs its own layout; this
            // replaces it with a bare wrap-content spinner.
            dialog.setContentView(new ProgressBar(this, null, android.R.attr.progressBarStyle), new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Needs init() to have run, since the adapters it attaches are created there, and title must
     * already be set. Resets dataShown so the next onResume fills the data.
     */
    private void bindViews(View parent) {

        headerFrame = parent.findViewById(ResIds.ViewIds.HEADER_FRAME);
        headerContent = parent.findViewById(ResIds.ViewIds.HEADER_CONTENT);

        headerOverlay = parent.findViewById(ResIds.ViewIds.HEADER_OVERLAY);
        headerContainer = parent.findViewById(ResIds.ViewIds.HEADER_CONTAINER);

        actionView = parent.findViewById(ResIds.ViewIds.ACTION_VIEW);

        fbActionView = parent.findViewById(ResIds.ViewIds.FB_ACTION_VIEW);

        parent.findViewById(ResIds.ViewIds.RETRY).setOnClickListener(this);

        headerRecycler = parent.findViewById(ResIds.ViewIds.HEADER_LIST);

        headerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        headerRecycler.setAdapter(headerAdapter);

        adRecycler = parent.findViewById(ResIds.ViewIds.AD_LIST);
        adRecycler.setLayoutManager(new LinearLayoutManager(this));
        adRecycler.setAdapter(adAdapter);
        adRecycler.setNestedScrollingEnabled(false);
        headerRecycler.setNestedScrollingEnabled(false);

        dataShown = false;
        loadingContainer = parent.findViewById(ResIds.ViewIds.LOADING_CONTAINER);
        loadingContainer.setVisibility(View.GONE);

        toolbar = parent.findViewById(ResIds.ViewIds.TOOLBAR);
        toolbar.findViewById(ResIds.ViewIds.BACK).setOnClickListener(this);
        ((TextView) toolbar.findViewById(ResIds.ViewIds.TITLE)).setText(title);

        moreAdsView = parent.findViewById(ResIds.ViewIds.MORE_ADS);
    }

    /**
     * Facebook-platform ads, matched case-insensitively, use fbActionView and all others use
     * actionView. Only the chosen view is made visible and registered with the adapter. A null
     * adapter or missing container changes only the overlay.
     */
    private void bindHeaderAd(NativeProviderAdapter nativeProviderAdapter) {
        actionView.setOnClickListener(emptyClickListener);

        if (headerOverlay != null) {
            headerOverlay.setVisibility(View.VISIBLE);
        }


        if (nativeProviderAdapter != null && headerContainer != null) {
            View actionView = null;
            if (nativeProviderAdapter.getPlatformName().equalsIgnoreCase("facebook")) {
                this.fbActionView.setVisibility(View.VISIBLE);
                this.actionView.setVisibility(View.GONE);
                actionView = this.fbActionView;
            } else {
                this.fbActionView.setVisibility(View.GONE);
                this.actionView.setVisibility(View.VISIBLE);
                actionView = this.actionView;
            }

            View adView = nativeProviderAdapter.createMain(StoreActivity.this);
            nativeProviderAdapter.registerActionView(actionView);

            // Full width, 150 dp tall and centred, the same size as the placeholder in
            // onRequestHeaderStart.
            int height = DisplayUtils.dpToPx(StoreActivity.this, 150.0F);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.setLayoutParams(lp);
            // Removes the placeholder or an earlier ad before adding the new view.
            headerContainer.removeAllViews();
            headerContainer.addView(adView);
            measureHeader();
        }
    }

    /**
     * Clears both lists first so repeated calls do not duplicate items. For example, 5 ads all go
     * to adItems and the more-ads view is hidden. With 12 ads, indexes 1 to 7 fill the header row
     * (7 items) and indexes 8 to 11 fill the list (4 items); index 0 goes into neither.
     */
    private void fillAds() {
        headerItems.clear();
        adItems.clear();
        List ads = EvlaraStoreAd.ads;
        if (ads != null && !ads.isEmpty()) {
            try {
                if (ads.size() < 8) {
                    adItems.addAll(ads);
                    moreAdsView.setVisibility(View.GONE);
                } else {
                    moreAdsView.setVisibility(View.VISIBLE);
                    headerItems.addAll(ads.subList(1, 8));
                    adItems.addAll(ads.subList(8, ads.size()));
                }

            } catch (Exception e) {
                // The finally block still notifies both adapters, so whatever was added before the
                // exception is displayed.
                return;
            } finally {
                headerAdapter.notifyDataSetChanged();
                adAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Used when the header ad fails: the plain action view stays visible with the no-op listener.
     */
    private void showFallback() {
        fbActionView.setVisibility(View.GONE);
        actionView.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(emptyClickListener);
    }


    private void measureHeader() {

        // Unspecified specs let headerContent report its natural height, independent of the
        // current layout pass.
        headerFrame.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        headerHeight = headerContent.getMeasuredHeight();
    }

    private void init() {
        headerItems = new ArrayList();
        adItems = new ArrayList();

        headerAdapter = new StoreHeaderAdapter(this, headerItems);
        adAdapter = new StoreAdapter(this, adItems);

        adAdapter.setCallbacks(this);
        headerAdapter.setCallbacks(this);
    }

    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("title", title);
        // Required because the caller may pass a non-Activity context, as EvlaraStoreAd passes its
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private String title;

    public ProgressDialog generateDialog(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        // Transparent window background so only the spinner set in showDialog is visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return progressDialog;

    }

    @Override
    public void onAdListLoaded(List storeAds) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.ViewIds.RETRY) {
            EvlaraStoreAd.dataPresenter.retry();
        } else if (id == ResIds.ViewIds.BACK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestFeature before content is set, which happens below in
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);// Hide the title bar
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        if (TextUtils.isEmpty(title)) {
            title = "EVLARA";
        }
        rootView = StoreLayoutFactory.createLayout(this);
        setContentView(rootView);

        init();

        bindViews(rootView);

        loadingDialog = generateDialog(this);

        // With no presenter (load() never ran, or recycle() already cleared it) the screen closes
        // at once.
        if (EvlaraStoreAd.dataPresenter == null) {
            AdLog.info("StoreDataPresenter null");
            finish();
            return;
        }

        EvlaraStoreAd.dataPresenter.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears all of EvlaraStoreAd's shared state, so showing the store again needs a new
        // load().
        EvlaraStoreAd.recycle();
        dismissDialog(loadingDialog);
    }

    private Dialog loadingDialog;

    @Override
    public void onHeaderDataLoadedError() {
        actionView.setClickable(false);
        showFallback();
    }

    /**
     * Same binding as bindHeaderAd, for a header ad that arrives while this screen is open.
     */
    @Override
    public void onHeaderDataLoadedSuccess(NativeProviderAdapter currentAdapter) {
        actionView.setOnClickListener(emptyClickListener);

        if (headerOverlay != null) {
            headerOverlay.setVisibility(View.VISIBLE);
        }

        if (currentAdapter != null && headerContainer != null) {
            View actionView = null;
            if (currentAdapter.getPlatformName().equalsIgnoreCase("facebook")) {
                this.fbActionView.setVisibility(View.VISIBLE);
                this.actionView.setVisibility(View.GONE);
                actionView = this.fbActionView;
            } else {
                this.fbActionView.setVisibility(View.GONE);
                this.actionView.setVisibility(View.VISIBLE);
                actionView = this.actionView;
            }

            View adView = currentAdapter.createMain(StoreActivity.this);
            currentAdapter.registerActionView(actionView);

            int height = DisplayUtils.dpToPx(StoreActivity.this, 150.0F);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.setLayoutParams(lp);
            headerContainer.removeAllViews();
            headerContainer.addView(adView);
            measureHeader();
        }
    }

    @Override
    public void onInitRequestFinished() {

    }

    @Override
    public void onInitRequestStart() {

    }

    @Override
    public void onItemClick(View view, int position, RecyclerView.Adapter adapter) {
        // position indexes the list that backs the tapped adapter, either adItems or headerItems.
        StoreAd storeAd = null;
        if (adapter instanceof StoreAdapter) {
            storeAd = (StoreAd) adItems.get(position);
        } else if (adapter instanceof StoreHeaderAdapter) {
            storeAd = (StoreAd) headerItems.get(position);
        }

        if (storeAd != null) {
            AdTracker.trackAction(this, storeAd, storeAd.getId(), 4);
            // AdTracker drives the loading dialog through onStart and onDismiss on this callback.
            AdTracker.trackWithDialog(this, storeAd, new StoreDialogCallback() {
                @Override
                public void onDismiss() {
                    dismissDialog(loadingDialog);
                }

                @Override
                public void onStart() {
                    showDialog(loadingDialog);
                }
            });
        }
    }

    @Override
    public void onRequestHeaderStart() {
        // Shows a 150 dp placeholder image until the header ad arrives or fails.
        if (headerContainer != null) {
            ImageView img = new ImageView(this);
            int height = DisplayUtils.dpToPx(this, 150.0F);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            img.setLayoutParams(lp);
            img.setImageBitmap(BitmapUtils.prepare(PlaceholderImages.getPlaceholder()));
            headerContainer.removeAllViews();
            headerContainer.addView(img);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fills and binds only on the first resume after bindViews, so returning to this screen
        // does not reload the lists.
        if (!dataShown) {
            fillAds();
            bindHeaderAd(EvlaraStoreAd.headerAdapter);
            measureHeader();
            dataShown = true;
        }

    }

    private boolean dataShown;

}
