/*
 * Static helpers for choosing ads from an AdBundle. totalAdWeight sums the weights of non-null
 * items and gives 0 for a null or empty list. findAdForEvent looks up an ad by the event's
 * position first. Failing that, it returns the bundle's next ad for any event other than show,
 * show_over, close, mute or vocal. getAdByCreativeId searches linearly by string id and also moves
 * the bundle's current index to the match.
 */
package com.ss.android.excitingvideo.selector;

import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.util.ExcitingLogger;

import java.util.List;

import org.json.JSONObject;

public class AdSelector {

	public static int totalAdWeight(List<AdItem> adList) {
		int totalWeight = 0;
		if (adList == null || adList.size() <= 0) {
			return 0;
		}
		for (AdItem adItem : adList) {
			if (adItem != null) {
				totalWeight += adItem.getWeight();
			}
		}
		return totalWeight;
	}

	public static AdItem findAdForEvent(boolean isV3EventType, JSONObject eventParams, AdBundle adBundle) {
		if (eventParams == null || adBundle == null) {
			return null;
		}
		// 1. try to find adItem by position
		AdItem video = adBundle.getAdByPosition(eventParams.optInt("position", -1));
		if (video != null) {
			return video;
		}
		String eventLabel;
		if (isV3EventType) {
			eventLabel = eventParams.optString("event");
		} else {
			eventLabel = eventParams.optString("label");
		}
		// optString returns an empty string for a missing key, so an event without a label also
		// falls through to getNextAd.
		if (eventLabel != null) {
			if (!(eventLabel.equals("show") || eventLabel.equals("show_over")
					|| eventLabel.equals("close") || eventLabel.equals("mute") || eventLabel.equals("vocal"))) {
				return adBundle.getNextAd();// 2. find adItem is next
			}
		}
		return null;
	}

	public static AdItem getAdByCreativeId(String creativeId, AdBundle adBundle) {
		ExcitingLogger.debug("getVideoAdByCreativeId " + creativeId);
		List<AdItem> adList = null;
		if (adBundle != null) {
			adList = adBundle.getAdList();
		}
		if (TextUtils.isEmpty(creativeId) || CollectionUtils.isEmpty(adList)) {
			return null;
		}
		AdItem adItem = null;
		for (int i = 0; i < adList.size(); i++) {
			AdItem item = adList.get(i);
			// Ids are compared as strings, e.g. an item with id 123 matches creativeId "123".
			if (item != null && TextUtils.equals(creativeId, String.valueOf(item.getId()))) {
				adItem = item;
				// Moving the bundle's index is a side effect of the lookup; when nothing matches,
				// the index stays unchanged and null is returned.
				adBundle.setCurrentIndex(i);//上次播放到哪里了
				break;//直接是找到了
			}
		}
		return adItem;
	}
}
