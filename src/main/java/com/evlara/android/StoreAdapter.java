package com.evlara.android;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The store's main list: each app's icon left of its title.
 */
public class StoreAdapter extends StoreItemAdapter {
    public StoreAdapter(Context context, List items) {
        super(context, items, LinearLayout.HORIZONTAL);
    }
}
