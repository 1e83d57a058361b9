package com.evlara.android;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The store's header strip: each app's icon above its title.
 */
public class StoreHeaderAdapter extends StoreItemAdapter {
    public StoreHeaderAdapter(Context context, List items) {
        super(context, items, LinearLayout.VERTICAL);
    }
}
