package com.evlara.android;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlara.android.common.image.ImageLoader;

import java.util.List;

/**
 * Shared code of the store's adapters: each item is an app's icon and title, laid out in the given
 * orientation; a click reports the item's position and this adapter.
 */
abstract class StoreItemAdapter extends RecyclerView.Adapter<StoreItemAdapter.Holder> {
    private final Context context;
    private final List items;
    private final int orientation;
    private StoreViewCallbacks callbacks;

    StoreItemAdapter(Context context, List items, int orientation) {
        this.context = context;
        this.items = items;
        this.orientation = orientation;
    }

    public void setCallbacks(StoreViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int pad = DisplayUtils.dpToPx(context, 8);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(orientation);
        item.setPadding(pad, pad, pad, pad);
        boolean row = orientation == LinearLayout.HORIZONTAL;
        item.setGravity(row ? Gravity.CENTER_VERTICAL : Gravity.CENTER_HORIZONTAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(row ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = DisplayUtils.dpToPx(context, 48);
        ImageView icon = new ImageView(context);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setPadding(pad, pad, pad, pad);
        item.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final Holder holder = new Holder(item, icon, title);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onItemClick(v, holder.getAdapterPosition(), StoreItemAdapter.this);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StoreAd ad = (StoreAd) items.get(position);
        holder.title.setText(ad.getTitle());
        ImageLoader.getInstance().display(holder.icon, ad.getIconUrl());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View itemView, ImageView icon, TextView title) {
            super(itemView);
            this.icon = icon;
            this.title = title;
        }
    }
}
