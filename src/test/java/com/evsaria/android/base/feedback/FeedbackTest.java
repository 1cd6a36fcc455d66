/*
 * Drives the feedback form and the feedback list against the in-memory backend. The form tests
 * type into the text and contact fields and check that the commit button is clickable only for
 * text the form accepts. They pick an image through a chooser service registered with
 * ServiceManager. A post must then either land in Backend.FEEDBACK with an OK result and a success
 * toast, or show the failure toast with the form left open. One test checks that detaching the
 * presenter interrupts a running task, and another checks that the list reloads after the form
 * returns OK. waitFor copes with asynchronous work by idling the main looper between short waits.
 */
package com.evsaria.android.base.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.R;
import com.evsaria.android.i_chooser.ChooserCallback;
import com.evsaria.android.i_chooser.ChooserConfig;
import com.evsaria.android.i_chooser.ChooserService;
import com.evsaria.android.i_chooser.IChooserModel;
import com.evsaria.android.m_feedback.feedback.FeedbackPresenter;
import com.evsaria.backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Feedback form (text, contact, image) posted to the backend, and the list of what was posted. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** Idles the main looper until the condition holds or 10 s pass. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30 000 ms after the call. Each pass first drains queued main-thread
        // messages, so callbacks posted by background work have run before the condition is
        // checked.
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Object.wait requires holding the monitor. Nothing ever notifies the class object, so
            // this is only a 20 ms pause between polls.
            synchronized (FeedbackTest.class) {
                FeedbackTest.class.wait(20);
            }
        }
        return false;
    }

    private static JSONObject lastPosted() throws Exception {
        // Returns the newest posted entry, or null when nothing has been posted. Holding the lock
        // makes the length check and the read see the same array.
        synchronized (Backend.FEEDBACK) {
            return Backend.FEEDBACK.length() == 0 ? null : Backend.FEEDBACK.getJSONObject(Backend.FEEDBACK.length() - 1);
        }
    }

    /** A chooser that hands back one picked image file. */
    private static void registerChooser(File image) {
        // Only the four-argument openChooser answers, and it does so synchronously with one picked
        // image. The other methods do nothing, so the photo click in the submit test works through
        // that overload.
        ServiceManager.registerService(ChooserService.class, new ChooserService() {
            @Override
            public void openChooser(Activity activity, int type, int selectMode, int maxSelect, ChooserCallback callback) {
                callback.onChosen(Collections.singletonList(new PickedImage(image.getAbsolutePath())));
            }

            @Override
            public void openChooser(Activity activity, ChooserConfig config, ChooserCallback callback) {
            }

            @Override
            public void previewImages(Activity activity, List<IChooserModel> images, int position) {
            }

            @Override
            public void loadVideos(kotlin.jvm.functions.Function1 callback) {
            }
        });
    }

    @Test
    public void submitPostsTextContactAndPickedImageThenFinishesWithOk() throws Exception {
        // The temp file holds three bytes, which matches the file size that PickedImage reports.
        File image = File.createTempFile("pick", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        registerChooser(image);
        try (ActivityController<FeedbackActivity> c = Robolectric.buildActivity(FeedbackActivity.class).setup()) {
            FeedbackActivity form = c.get();
            EditText text = form.findViewById(R.id.profile_et_my_feedback);
            EditText contact = form.findViewById(R.id.profile_et_feedback_contact);
            // Four characters are under the five-character minimum, so the commit button must stay
            // unclickable.
            text.setText("abcd");
            assertFalse("under 5 characters can't be sent", form.findViewById(R.id.profile_tx_feedback_commit).isClickable());
            text.setText("The video stops after ten seconds");
            // The trailing newline is dropped by the contact field, as the next assertion shows.
            contact.setText("mail@x.org\n");
            assertEquals("mail@x.org", contact.getText().toString());
            assertTrue(form.findViewById(R.id.profile_tx_feedback_commit).isClickable());
            // The click goes to the registered chooser, and the picked image makes the delete icon
            // visible.
            form.findViewById(R.id.profile_dv_photo_feedback).performClick();
            assertEquals(android.view.View.VISIBLE, form.findViewById(R.id.profile_iv_delete_feedback).getVisibility());

            form.findViewById(R.id.profile_tx_feedback_commit).performClick();
            assertTrue("the form never finished", waitFor(form::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.profile_feedback_success), ShadowToast.getTextOfLatestToast());
            JSONObject posted = lastPosted();
            assertEquals("The video stops after ten seconds", posted.getString("content"));
            assertEquals("mail@x.org", posted.getString("contact"));
            // image_list is sent as a string holding a JSON array, so it is parsed again before
            // the first entry's image_uri prefix is checked.
            assertTrue(new JSONArray(posted.getString("image_list")).getJSONObject(0).getString("image_uri").startsWith("feedback/image/"));
        }
    }

    @Test
    public void textOverThe300LimitCannotBeSent() {
        try (ActivityController<FeedbackActivity> c = Robolectric.buildActivity(FeedbackActivity.class).setup()) {
            FeedbackActivity form = c.get();
            ((EditText) form.findViewById(R.id.profile_et_my_feedback)).setText(new String(new char[301]).replace('\0', 'a'));
            // The string on the line above is 301 null characters replaced by 'a', one over the
            // 300 limit, so commit stays unclickable.
            assertFalse(form.findViewById(R.id.profile_tx_feedback_commit).isClickable());
        }
    }

    @Test
    public void detachCancelsWorkThePresenterStillRuns() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch interrupted = new CountDownLatch(1);
        FeedbackPresenter presenter = new FeedbackPresenter();
        // The task signals that it has started, then blocks on a latch that is never counted down,
        // so only an interrupt can end it.
        presenter.commitTask(() -> {
            started.countDown();
            try {
                new CountDownLatch(1).await();
            } catch (InterruptedException e) {
                interrupted.countDown();
            }
        });
        assertTrue(started.await(10, TimeUnit.SECONDS));
        // Detaching while the task is blocked must interrupt its thread, and the catch records
        // that on the second latch.
        presenter.detach();
        assertTrue(interrupted.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void refusedPostShowsTheFailureAndKeepsTheForm() throws Exception {
        try (ActivityController<FeedbackActivity> c = Robolectric.buildActivity(FeedbackActivity.class).setup()) {
            FeedbackActivity form = c.get();
            ((EditText) form.findViewById(R.id.profile_et_my_feedback)).setText("     ");
            // The text is only spaces. The post is refused, so the failure toast must show and the
            // form must not finish.
            form.findViewById(R.id.profile_tx_feedback_commit).performClick();
            String fail = RuntimeEnvironment.getApplication().getString(R.string.profile_feedback_fail);
            assertTrue(waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(form.isFinishing());
        }
    }

    @Test
    public void listShowsPostedFeedbackAndReloadsAfterTheFormReturnsOk() throws Exception {
        synchronized (Backend.FEEDBACK) {
            Backend.FEEDBACK.put(new JSONObject().put("id", 100).put("content", "first").put("pub_date", 1));
        }
        try (ActivityController<FeedbackListActivity> c = Robolectric.buildActivity(FeedbackListActivity.class).setup()) {
            FeedbackListActivity list = c.get();
            RecyclerView rows = list.findViewById(R.id.recycler_view);
            // The expected row count comes from the backend rather than being fixed at 1, so the
            // list must show every stored entry.
            int posted = Backend.FEEDBACK.length();
            assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == posted));

            list.findViewById(R.id.feedback_toolbar).performClick();
            Intent open = shadowOf(list).getNextStartedActivity();
            assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
            synchronized (Backend.FEEDBACK) {
                Backend.FEEDBACK.put(new JSONObject().put("id", 101).put("content", "second").put("pub_date", 2));
            }
            // Handing RESULT_OK back for the form's intent must make the list reload, picking up
            // the entry added just before.
            shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
            assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == posted + 1));
        }
    }

    /**
     * A fixed chooser model for the picked file: a 10 by 10 PNG of 3 bytes whose file path and
     * thumbnail are both the given path.
     */
    private static class PickedImage implements IChooserModel {
        private final String path;

        PickedImage(String path) {
            this.path = path;
        }

        public long getId() { return 1; }
        public long getDate() { return 0; }
        public int getType() { return 1; }
        public long getDuration() { return 0; }
        public String getFilePath() { return path; }
        public String getThumbnail() { return path; }
        public int getWidth() { return 10; }
        public int getHeight() { return 10; }
        public long getFileSize() { return 3; }
        public String getMimeType() { return "image/png"; }
    }
}
