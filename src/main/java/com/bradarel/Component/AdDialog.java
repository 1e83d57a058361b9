/*
 * Builds a confirm dialog from a custom layout with a title, two buttons and an ad slot. The
 * Builder's setters only record texts and listeners, and no view is touched until create. create
 * inflates the layout, writes the title, wires both buttons through setButton, then asks Ids to
 * fill the ad container when ads are allowed. setButton turns a plain view click into the
 * DialogInterface callback form, passing the dialog and the button constant.
 */
package com.bradarel.Component;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bradarel.conf.GlobleData;
import com.bradarel.conf.Ids;
import com.bradarel.hackpuzzle.R;
import com.bradarel.pipeline.param.ParamManager;

/**
 * A confirm dialog with a title, a native ad under it and two buttons; made by its Builder.
 */
public class AdDialog {

	public static class Builder {
		private String title, positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		/**
		 * The activity is not kept; create receives the activity the dialog is built on.
		 */
		public Builder(Activity activity) {
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Dialog create(Activity activity) {
			Dialog dialog = new Dialog(activity);
			// Must come before setContentView, or Android throws once content has been added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.ad_dialog);
			((TextView) dialog.findViewById(R.id.title)).setText(title);
			setButton(dialog, R.id.positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, R.id.negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			// With the online switch off the ad always shows; with it on, ParamManager decides for
			// the key passed.
			if (!GlobleData.USE_AD_ONLINE_SWITCH || ParamManager.getAdsStatus(null, activity, "2010")) {
				Ids.showDialogAds(activity, dialog.findViewById(R.id.ad));
			}
			return dialog;
		}

		private static void setButton(final Dialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = dialog.findViewById(id);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Passing which lets one listener tell the two buttons apart.
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
