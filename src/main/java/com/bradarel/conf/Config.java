package com.bradarel.conf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evlara.android.AdError;
import com.evlara.android.EvlaraVideoAd;
import com.evlara.android.EvlaraVideoAdListener;
import com.evlara.android.VideoReward;

/**
 * The player's gold: earned by watching the rewarded video, spent to unlock a picture. gm is made
 * by GlobleData.init.
 */
public class Config {
	/**
	 * Null until GlobleData.init runs, and every gold call goes through it.
	 */
	public static GoldManager gm = null;

	/**
	 * The offer is the video slot that pays the gold.
	 */
	public static String getGoldOffer() {
		return Ids.EVLARA_ID_VIDEO;
	}

	/**
	 * Implemented by the Activity that spends gold, to hear whether the spend went through.
	 */
	public interface SpendListener {
		void onSpendGold(boolean success);
	}

	public static class GoldManager {
		/**
		 * Gold lives under the key "gold" in its own preferences file, so it survives restarts.
		 */
		private final SharedPreferences saveHandle;

		public GoldManager(Context context) {
			saveHandle = context.getSharedPreferences("com.bradarel.conf.Config.GOLD", Context.MODE_PRIVATE);
		}

		public int getGold() {
			return saveHandle.getInt("gold", 0);
		}

		private void addGold(int amount) {
			// commit writes synchronously, so a read right after sees the new total. A negative
			// amount takes gold away.
			saveHandle.edit().putInt("gold", getGold() + amount).commit();
		}

		/**
		 * Loads the offer's video and shows it once loaded; its reward is added to the gold.
		 */
		public void showOffer(String offer, Activity activity) {
			// A failed load does nothing, and no gold is paid.
			final EvlaraVideoAd video = new EvlaraVideoAd(activity, offer);
			video.setListener(new EvlaraVideoAdListener() {
				public void onVideoLoaded(EvlaraVideoAd ad) {
					video.show();
				}

				public void onVideoLoadFailed(EvlaraVideoAd ad, AdError error) {
				}

				public void onVideoShow(EvlaraVideoAd ad) {
				}

				public void onVideoStarted(EvlaraVideoAd ad) {
				}

				public void onVideoClick(EvlaraVideoAd ad) {
				}

				public void onVideoClosed(EvlaraVideoAd ad) {
				}

				// reward is null when the provider has no reward setting, and then no gold is
				// added.
				public void onVideoRewarded(EvlaraVideoAd ad, VideoReward reward) {
					if (reward != null) {
						addGold(reward.getAmount());
					}
				}
			});
			video.load();
		}

		/**
		 * Spends the amount when there is enough gold, and tells the activity whether it did.
		 */
		public void spendGold(String offer, Activity activity, int amount) {
			// Spending exactly the gold held is allowed and leaves 0. Example: with 10 gold,
			// spending 10 succeeds and leaves 0.
			boolean success = getGold() >= amount;
			if (success) {
				addGold(-amount);
			}
			// The activity is told even when the spend fails. An activity that is not a
			// SpendListener hears nothing.
			if (activity instanceof SpendListener) {
				((SpendListener) activity).onSpendGold(success);
			}
		}
	}
}
