/*
 * Robolectric tests for each message row type that MessageAdapter renders. show converts
 * server-shaped JSON into MessageBean objects using the repository's type table and the shared
 * Gson, then puts them in a fresh adapter inside a new host activity. row forces a measure and
 * layout before returning a row's view, and text reads one TextView from it. The tests then click
 * rows and check the intents started, toasts, dialogs, AppLog output and the Backend stores.
 */
package com.evsaria.android.m_message;

import static com.evsaria.android.m_message.MessageListTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsaria.android.base.MainActivity;
import com.evsaria.android.m_account.AccountSession;
import com.evsaria.android.m_account.model.UserInfo2;
import com.evsaria.android.m_message.data.MessageBean;
import com.evsaria.android.m_message.list.GlobalAtDetailActivity;
import com.evsaria.android.m_message.list.MessageAdapter;
import com.evsaria.android.m_message.list.MessageRepository;
import com.evsaria.android.utils.gson.GsonCache;
import com.evsaria.android.web.BrowserActivity;
import com.evsaria.backend.Backend;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp")
public class MessageRowsTest {
    /**
     * show replaces both fields on each call, so row and the assertions must run after show.
     */
    private FragmentActivity host;
    private RecyclerView list;

    /** Shows the rows as the server sends them ({"type", "content"}) in the message list's adapter. */
    private void show(String... messages) throws Exception {
        List<MessageBean> rows = new ArrayList<>();
        for (String json : messages) {
            org.json.JSONObject m = new org.json.JSONObject(json);
            // The "type" value selects the bean class from MessageRepository's TYPES table, and
            // only the "content" object is deserialized into that class.
            rows.add(GsonCache.inst().getGson().fromJson(m.getJSONObject("content").toString(), MessageRepository.Companion.getTYPES().get(m.getString("type"))));
        }
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        MessageAdapter adapter = new MessageAdapter();
        list.setAdapter(adapter);
        // Both -1 values are MATCH_PARENT, so the list fills the activity.
        host.setContentView(list, new FrameLayout.LayoutParams(-1, -1));
        adapter.setRows(rows);
        // Idling the main looper after setRows runs any work the update posted, before rows are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // Measures and lays out at 1080 by 20000 pixels so every row in these tests gets a bound
        // view holder. Without a layout, findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentAndReplyRowsShowTheirTextOrTheDeletedLabelAndOpenTheSchema() throws Exception {
        // Three rows: a comment with status 0, a reply with status 1, and a reply_reply whose
        // nested item has status 1.
        show("{\"type\":\"comment\",\"content\":{\"id\":1,\"text\":\"nice\",\"status\":0,\"user\":{\"id\":7,\"name\":\"ann\"},\"item\":{\"id\":3,\"status\":0,\"title\":\"clip\"},\"schema\":\"sslocal://main/home?from=msg\"}}",
                "{\"type\":\"reply\",\"content\":{\"id\":2,\"text\":\"gone\",\"status\":1,\"comment\":{\"id\":4,\"text\":\"c\",\"item\":{\"id\":3}}}}",
                "{\"type\":\"reply_reply\",\"content\":{\"id\":5,\"text\":\"rr\",\"status\":0,\"reply\":{\"id\":6,\"text\":\"r\",\"item\":{\"id\":8,\"status\":1}},\"schema\":\"sslocal://main/home\"}}");
        View comment = row(0);
        assertEquals("nice", text(comment, R.id.txt_content));
        assertEquals("ann", text(comment, R.id.txt_user));
        // With status 0, the comment row hides the deleted label.
        assertEquals(View.GONE, comment.findViewById(R.id.txt_delete).getVisibility());
        comment.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The intent started by the click carries an app-log bundle under "__bundle_app_log_key_"
        // that marks the screen as entered from "message".
        Bundle log = opened.getBundleExtra("__bundle_app_log_key_");
        assertEquals("message", log.getString("enter_from"));

        View reply = row(1);
        // A reply with status 1 swaps its text for the deleted label.
        assertEquals(View.VISIBLE, reply.findViewById(R.id.txt_delete).getVisibility());
        assertEquals(View.GONE, reply.findViewById(R.id.txt_content).getVisibility());

        View replyReply = row(2);
        assertEquals("rr", text(replyReply, R.id.txt_content));
        // This row has a schema, but its item's status 1 makes the click show the item-deleted
        // toast and start no activity.
        replyReply.performClick();
        assertEquals(host.getString(R.string.message_item_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void likeRowsShowTheFirstLikerAndHowManyMoreAndLogShowAndClick() throws Exception {
        // Clears earlier logs so the AppLog checks below see only this test's events.
        ShadowLog.clear();
        show("{\"type\":\"digg\",\"content\":{\"id\":11,\"count\":3,\"from\":[{\"id\":9,\"name\":\"bob\"}],\"item\":{\"id\":3,\"status\":0},\"schema\":\"sslocal://main/home\"}}",
                "{\"type\":\"digg_comment\",\"content\":{\"id\":12,\"count\":1,\"from\":[{\"id\":9,\"name\":\"bob\"}],\"comment\":{\"id\":4,\"text\":\"my comment\",\"item\":{\"id\":3}}}}");
        View digg = row(0);
        assertEquals("bob", text(digg, R.id.txt_user));
        // A count of 3 with one named liker shows "2" more (3 − 1).
        assertEquals(host.getString(R.string.message_more_diggs, "2"), text(digg, R.id.txt_more_user));
        // A count of 1 leaves no other likers, so the more-users label is hidden.
        assertEquals(View.GONE, row(1).findViewById(R.id.txt_more_user).getVisibility());
        digg.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        String logs = ShadowLog.getLogsForTag("AppLog").toString();
        // Showing the like row logs message id 11 with message_type "aggregate", and clicking it
        // logs click_area "content".
        assertTrue(logs, logs.contains("message_cell_show") && logs.contains("\"message_id\":11") && logs.contains("\"message_type\":\"aggregate\""));
        assertTrue(logs, logs.contains("message_cell_click") && logs.contains("\"click_area\":\"content\""));
    }

    @Test
    public void followRowFollowsAndAfterConfirmUnfollowsOnTheServer() throws Exception {
        // Logs in user 301, so following user 501 appears in Backend.FOLLOWS as "301->501".
        AccountSession.saveUserInfo(new UserInfo2(301, "me", "13500000004", "sk", Collections.<String>emptyList()));
        // One follower, eve (501), with is_followed true. The button starts as "follow" and, after
        // following back, shows the followed-each-other label.
        show("{\"type\":\"follow\",\"content\":{\"id\":21,\"timestamp\":1,\"followers\":[{\"id\":501,\"name\":\"eve\",\"is_followed\":true}]}}");
        View follow = row(0);
        TextView button = follow.findViewById(R.id.txt_follow);
        assertEquals(host.getString(R.string.message_follow), button.getText().toString());
        assertTrue(text(follow, R.id.txt_title).startsWith("eve"));

        button.performClick();
        // The button is disabled while the request runs, so waiting for it to be re-enabled waits
        // for the server's answer.
        idleUntil(() -> button.isEnabled());
        assertEquals(host.getString(R.string.message_followed_each_other), button.getText().toString());
        assertTrue(Backend.FOLLOWS.contains("301->501"));

        // A second click on a followed user only opens a confirmation dialog. The unfollow happens
        // after its positive button is pressed.
        button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> button.isEnabled());
        assertEquals(host.getString(R.string.message_follow), button.getText().toString());
        assertFalse(Backend.FOLLOWS.contains("301->501"));
    }

    @Test
    public void mentionRowOpensItsDetailRouteWhichListsTheMergedMentions() throws Exception {
        synchronized (Backend.MESSAGES) {
            // The detail entries are stored under merge id "77", the id of the aggregate row shown
            // below.
            Backend.GLOBAL_AT.put("77", new JSONArray()
                    .put(new org.json.JSONObject("{\"type\":\"global_at\",\"content\":{\"id\":78,\"count\":1,\"comment\":{\"id\":4,\"text\":\"@you\",\"user\":{\"id\":9,\"name\":\"bob\"}}}}"))
                    .put(new org.json.JSONObject("{\"type\":\"global_at\",\"content\":{\"id\":79,\"count\":1,\"item\":{\"id\":3,\"author\":{\"id\":10,\"name\":\"cat\"}}}}")));
        }
        show("{\"type\":\"global_at\",\"content\":{\"id\":77,\"count\":3,\"timestamp\":1,\"item\":{\"id\":3,\"status\":0,\"author\":{\"id\":10,\"name\":\"cat\"}}}}");
        View mention = row(0);
        assertEquals("cat", text(mention, R.id.txt_user));
        // Clicking the more-users container, not the whole row, opens the detail screen.
        mention.findViewById(R.id.txt_more_user_container).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(GlobalAtDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's count of 3 arrives in the extra as the Long value 2.
        assertEquals(2L, detail.getSerializableExtra("bundle_merge_count"));

        GlobalAtDetailActivity screen = Robolectric.buildActivity(GlobalAtDetailActivity.class, detail).setup().get();
        RecyclerView mentions = (RecyclerView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Three items: the two stored mentions and the footer that closes the list.
        idleUntil(() -> mentions.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aMentionRowBoundAgainWithoutAnAuthorKeepsNoneOfTheEarlierAuthor() throws Exception {
        show("{\"type\":\"global_at\",\"content\":{\"id\":77,\"count\":1,\"timestamp\":1,\"item\":{\"id\":3,\"status\":0,\"author\":{\"id\":10,\"name\":\"cat\"}}}}");
        View mention = row(0);
        assertEquals("cat", text(mention, R.id.txt_user));
        ((com.evsaria.android.m_message.view.GlobalAtViewHolder) list.findViewHolderForAdapterPosition(0)).bind(GsonCache.inst().getGson()
                .fromJson("{\"id\":80,\"count\":1,\"timestamp\":1,\"item\":{\"id\":3,\"status\":0}}", com.evsaria.android.m_message.data.MessageAggregate.class));
        assertEquals("", text(mention, R.id.txt_user));
        assertFalse(mention.findViewById(R.id.iv_portrait).hasOnClickListeners());
    }

    @Test
    public void systemRowsOpenTheirLinkInTheBrowserOrTheirUriThroughTheRouter() throws Exception {
        // Covers three system row types: a link with a sender, a text with a uri, and a poster
        // with an image and a link.
        show("{\"type\":\"system_link\",\"content\":{\"id\":31,\"title\":\"event\",\"text\":\"details\",\"link_url\":\"https://h5.app.example/event\",\"user\":{\"id\":1,\"name\":\"team\"}}}",
                "{\"type\":\"system_text\",\"content\":{\"id\":32,\"text\":\"hello\",\"uri\":\"sslocal://main/home\"}}",
                "{\"type\":\"system_poster\",\"content\":{\"id\":33,\"text\":\"poster text\",\"link_url\":\"https://h5.app.example/poster\",\"images\":[{\"url_list\":[{\"url\":\"https://img.example/p.png\"}]}]}}");
        View link = row(0);
        assertEquals("team", text(link, R.id.txt_title));
        assertEquals("details", text(link, R.id.iv_link_desc));
        link.performClick();
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The link row hands its link_url to BrowserActivity as the intent's data.
        assertEquals("https://h5.app.example/event", browser.getDataString());

        View notice = row(1);
        assertEquals("hello", text(notice, R.id.txt_content));
        notice.performClick();
        // The text row sends its uri through the router, which opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        View poster = row(2);
        assertEquals("poster text", text(poster, R.id.txt_content));
        // The poster row shows both its text and its image, and a click opens its link_url.
        assertEquals(View.VISIBLE, poster.findViewById(R.id.txt_content).getVisibility());
        assertEquals(View.VISIBLE, poster.findViewById(R.id.iv_poster).getVisibility());
        poster.performClick();
        assertEquals("https://h5.app.example/poster", shadowOf(host).getNextStartedActivity().getDataString());
    }
}
