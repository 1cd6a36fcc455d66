/*
 * Robolectric tests for EmojiPanelData, which splits emoji and emoticon lists into pages and
 * reports clicks through a callback, and for TmaUrlBuilder, which adds launch fields to a schema.
 * Each panel's callback records its (isAdd, data) pair in clicks, and the tests assert on that
 * list.
 */
package com.evsaria.android.module.publish.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.evsaria.android.i_brandplugin.TmaUrlBuilder;
import com.evsaria.android.module.publish.emoji.EmojiManager;
import com.evsaria.android.module.publish.emoji.EmojiPanelData;
import com.evsaria.android.superb.i_emoji.BaseEmotionModel;
import com.evsaria.android.superb.i_emoji.EmojiModel;
import com.evsaria.android.superb.i_emoji.EmoticonModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiAndSchemaTest {
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<Object[]> clicks = new ArrayList<>();

    @Test
    public void defaultEmojiPanelPagesItemsAndClicks() {
        List<BaseEmotionModel> items = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            items.add(new EmojiModel("e" + i));
        }
        EmojiPanelData panel = EmojiPanelData.EmojiPanelFactory.ofEmoji(RuntimeEnvironment.getApplication(), items,
                (isAdd, data, log) -> { clicks.add(new Object[]{isAdd, data}); return null; });
        // 45 items at 20 per page need 3 pages (20, 20, 5). Page 1, slot 1 holds item 20 × 1 + 1 =
        // 21.
        assertEquals(20, panel.getCountPerPage());
        assertEquals(3, panel.getPageCount());
        assertEquals("e21", ((EmojiManager.EmojiDrawable) panel.getItem(1, 1)).getCode());
        // Slot 20 is one past the 20 items and holds a Drawable, even on the short last page.
        assertTrue(panel.getItem(2, 20) instanceof Drawable);
        // The last page holds items 40 to 44 in slots 0 to 4, so slot 5 is empty.
        assertNull(panel.getItem(2, 5));
        panel.dispatchClick(1, 1);
        // A click on slot 20 reports isAdd true with null data, unlike the item click just before
        // it, which passed item 21.
        panel.dispatchClick(0, 20);
        assertSame(items.get(21), clicks.get(0)[1]);
        assertEquals(true, clicks.get(1)[0]);
        assertNull(clicks.get(1)[1]);
    }

    @Test
    public void emoticonPanelKeepsSlotZeroForTheEntry() {
        List<BaseEmotionModel> items = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            items.add(new EmoticonModel("/p/" + i));
        }
        EmojiPanelData panel = EmojiPanelData.EmojiPanelFactory.ofEmoticon(RuntimeEnvironment.getApplication(), items,
                (isAdd, data, log) -> { clicks.add(new Object[]{isAdd, data}); return null; }, null);
        assertEquals(2, panel.getPageCount());
        // Slot 0 of the first page holds a Drawable entry, which pushes each item one slot later.
        assertTrue(panel.getItem(0, 0) instanceof Drawable);
        // The first page holds the entry and items 0 to 6, so 8 items need 2 pages, and "/p/7"
        // opens page 1 as its path string.
        assertEquals("/p/7", panel.getItem(1, 0));
        panel.dispatchClick(0, 3);
        // Because of the entry, slot 3 maps to item 2.
        assertSame(items.get(2), clicks.get(0)[1]);
    }

    @Test
    public void tmaUrlBuilderPutsLaunchFieldsIntoBdpLog() throws Exception {
        String schema = new TmaUrlBuilder("sslocal://microapp?app_id=tt1&scene=0&from=feed")
                .withLaunchFrom("banner").withLocation("top").withTtid("t9").build();
        Uri uri = Uri.parse(schema);
        JSONObject bdpLog = new JSONObject(uri.getQueryParameter("bdp_log"));
        assertEquals("banner", bdpLog.getString("launch_from"));
        assertEquals("top", bdpLog.getString("location"));
        assertEquals("t9", bdpLog.getString("ttid"));
        assertEquals("tt1", uri.getQueryParameter("app_id"));
        // Input that is not a schema makes build return null instead of a URL.
        assertNull(new TmaUrlBuilder("not a schema").withTtid("x").build());
    }

    @Test
    public void tmaUrlBuilderKeepsTheSchemasOwnFields() {
        Uri uri = Uri.parse(new TmaUrlBuilder("sslocal://microapp?app_id=tt1&scene=0&from=feed").withTtid("t9").build());
        // The schema's own from=feed parameter is kept after the launch fields are added.
        assertEquals("feed", uri.getQueryParameter("from"));
    }
}
