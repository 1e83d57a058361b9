package com.evlara.android;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Hears clicks on the store's app items.
 */
public interface StoreViewCallbacks {
    void onItemClick(View view, int position, RecyclerView.Adapter adapter);
}
