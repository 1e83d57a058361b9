/*
 * Lays out a loaded native ad as an icon followed by its title, rebuilding its children on each
 * load.
 */
package com.evlara.android;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A ready-made row showing a native ad's icon and title.
 */
public class EvlaraView extends LinearLayout {
    public EvlaraView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void load(EvlaraNativeAd ad) {
        removeAllViews();
        ImageView icon = new ImageView(getContext());
        ad.displayIcon(icon);
        // A 48 dp square in pixels for the current density; at density 3 that is 144 px.
        int size = DisplayUtils.dpToPx(getContext(), 48);
        addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(getContext());
        title.setText(ad.getTitle());
        addView(title);
    }
}
