/*
 * Robolectric tests that run the message module against the Backend's shared stores. Each test
 * seeds messages while holding the lock on Backend.MESSAGES, opens a screen, and then polls the
 * main looper until the list, which loads in the background, reaches the expected state.
 * MessageRowsTest also uses the static helpers message and idleUntil. The 8000dp-tall screen
 * qualifier leaves room for rows far down the list, such as position 25, to be bound and looked
 * up.
 */
package com.evsaria.android.m_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.evsaria.android.i_message.IMessageService;
import com.evsaria.android.m_message.list.MessageRepository;
import com.evsaria.android.m_message.view.NoMoreViewHolder;
import com.evsaria.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp")
public class MessageListTest {

    /**
     * Builds one entry in the server's {"type", "content"} shape. The content string is parsed
     * into a JSONObject, so it must be a JSON object, or a JSONException is thrown.
     */
    static JSONObject message(String type, String content) throws Exception {
        return new JSONObject().put("type", type).put("content", new JSONObject(content));
    }

    /** Runs the main looper until the condition holds (the list loads on a background thread). */
    static void idleUntil(java.util.function.BooleanSupplier condition) throws Exception {
        // Sets a ten-second deadline on the monotonic nanoTime clock, so changes to the wall clock
        // cannot stretch or cut the wait.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            // Fails the test with "timed out" rather than letting a list that never loads hang the
            // run.
            assertTrue("timed out", System.nanoTime() < end);
            // Moves the main looper's clock forward 10 ms so posted and delayed callbacks run. The
            // real sleep on the next line gives the loading thread time to progress between
            // rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    @Test
    public void messageTabFromTheServiceListsTheInboxPageByPageEndingWithTheFooter() throws Exception {
        // Writes to the Backend stores hold this lock because the backend may read them from
        // another thread. The second test takes the same lock to write GLOBAL_AT.
        synchronized (Backend.MESSAGES) {
            // Seeds 25 system_text messages with ids 100 to 124 and texts "notice 0" to "notice
            // 24".
            for (int i = 0; i < 25; i++) {
                Backend.MESSAGES.put(message("system_text", "{\"id\": " + (100 + i) + ", \"text\": \"notice " + i + "\", \"timestamp\": 1}"));
            }
        }
        IMessageService service = ServiceManager.getService(IMessageService.class);
        // The service lookup must resolve to this module's MessageServiceImpl, not some other
        // IMessageService.
        assertSame(MessageServiceImpl.class, service.getClass());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = service.getTab().newInstance();
        // commitNow attaches the fragment at once, so getView on the next line already returns the
        // RecyclerView.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = (RecyclerView) tab.getView();

        // 25 messages plus 1 closing footer gives 26 items. The count reaches 26 only after every
        // page of the inbox has loaded and the footer has been appended.
        idleUntil(() -> list.getAdapter().getItemCount() == 26);
        // The footer sits at position 25, right after the 25 messages at positions 0 to 24.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(25);
        assertTrue(footer instanceof NoMoreViewHolder);
        assertEquals(tab.getString(R.string.message_no_more),
                ((TextView) footer.itemView.findViewById(R.id.message_no_more_text)).getText().toString());
        // The last message, "notice 24", is at position 24, so the rows keep the server's order.
        assertEquals("notice 24", ((TextView) list.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.txt_content)).getText().toString());

        synchronized (Backend.MESSAGES) {
            Backend.MESSAGES.put(0, message("system_text", "{\"id\": 99, \"text\": \"newest\", \"timestamp\": 1}")); // replaces the first
        }
        // A background-state change followed by a resume should reload the inbox. The wait below
        // passes only when row 0 shows the replaced "newest" text.
        service.notifyBackgroundStateChanged(host, true);
        service.notifyActivityOnResume(host);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null && "newest".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_content)).getText().toString()));
    }

    @Test
    public void aPageTheServerCannotGiveEndsTheListInsteadOfBeingAskedForAgainAndAgain() throws Exception {
        synchronized (Backend.MESSAGES) {
            // Stores one mention under merge id "bad". Its content has a string id where the other
            // tests use numbers, which is the page the test name says the server cannot give.
            Backend.GLOBAL_AT.put("bad", new org.json.JSONArray().put(message("global_at", "{\"id\": \"x\"}")));
        }
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.evsaria.android.m_message.list.GlobalAtDetailActivity.class).putExtra("bundle_merge_id", "bad");
        android.app.Activity screen = Robolectric.buildActivity(com.evsaria.android.m_message.list.GlobalAtDetailActivity.class, intent).setup().get();
        // The detail screen's list is the first child of the content frame.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        String noMore = screen.getString(R.string.message_no_more);
        // Passes only when position 0 is the no-more footer, meaning the list ended with no rows
        // instead of asking for the page again.
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && noMore.equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_no_more_text)).getText().toString()));
    }
}
