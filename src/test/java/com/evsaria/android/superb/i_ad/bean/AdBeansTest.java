/*
 * Checks that a feed ad cell turns its raw JSON string into an AdModel, and that the model
 * converts into a UserInfo and a VideoModel. The raw string sits as a quoted JSON string inside
 * ad_info, so Gson leaves it unparsed until parseRawData runs.
 */
package com.evsaria.android.superb.i_ad.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evsaria.android.base.model.VideoModel;
import com.evsaria.android.mi.usercenter.model.UserInfo;
import com.evsaria.android.superb.i_ad.bean.AdFeedCell;
import com.evsaria.android.superb.i_ad.bean.AdModel;
import com.google.gson.Gson;

import org.junit.Test;

/** Ad beans: a feed ad cell's raw string parsed into its model, and the model's user and video. */
public class AdBeansTest {

    @Test
    public void feedAdCellParsesRawDataIntoUserAndVideo() {
        String raw = "{\"type\":\"app\",\"source\":\"Shop\",\"avatar_url\":\"http://a/1.png\","
                + "\"video_info\":{\"video_id\":\"vid\",\"duration\":15300,\"width\":640,\"height\":360,"
                + "\"thumb_image_list\":[{\"url_list\":[]},{\"uri\":\"c\",\"url_list\":[{\"url\":\"http://c\"}]}]}}";
        // toJson(raw) escapes the quotes, which makes raw_data_str a JSON string value rather than
        // a nested object.
        AdFeedCell cell = new Gson().fromJson("{\"ad_info\":{\"raw_data_str\":" + new Gson().toJson(raw) + "}}", AdFeedCell.class);
        cell.parseRawData(null);
        AdModel model = cell.getAdInfo().getAdModel();
        assertEquals(AdModel.TYPE_APP, model.getType());

        UserInfo user = AdModel.Companion.toUserInfo(model);
        assertEquals("Shop", user.getName());
        assertEquals("http://a/1.png", user.getAvatar().getUrlList().get(0).getUrl());
        assertNull(AdModel.Companion.toUserInfo(null));

        VideoModel video = model.getVideoModel().toVideoModel();
        assertEquals("vid", video.getUri());
        // The raw duration 15300 comes out as 15.3, so the conversion divides by 1000.
        assertEquals(15.3, video.getDuration(), 1e-9);
        // The first thumbnail has an empty url_list, so the cover is expected to come from the
        // second thumbnail.
        assertEquals("http://c", video.getCoverImage().getUrlList().get(0).getUrl());
        assertEquals(640, video.getWidth());
    }
}
