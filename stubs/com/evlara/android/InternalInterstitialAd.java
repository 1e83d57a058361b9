/*
 * Stand-in for the Evlara house interstitial unit: it takes its ad from the provider params that the
 * ad service stand-in (EvlaraServer) answers with (no title, no ad) and shows it plainly, as a dialog
 * with the ad's image, which opens its click URL, and a close button.
 */
package com.evlara.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlara.android.mediation.ProviderInfo;

import java.util.Map;

public class InternalInterstitialAd {
    private final Context context;
    private InternalInterstitialListener listener;
    private Map<String, String> params;

    public InternalInterstitialAd(Context context) {
        this.context = context;
    }

    public void setListener(InternalInterstitialListener listener) {
        this.listener = listener;
    }

    public void load(ProviderInfo providerInfo) {
        params = providerInfo.getParams();
        if (params.get("title") == null) {
            listener.onLoadFail(InternalNativeAd.NO_FILL, "no ad");
        } else {
            listener.onLoadSuccess();
        }
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(close);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageDisplay.display(image, params.get("image"));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternalNativeAd.openClick(context, params);
                listener.onClick();
            }
        });
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 200)));
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onClose();
            }
        });
        dialog.show();
        listener.onShowSuccess();
    }

    public void destroy() {
    }
}
