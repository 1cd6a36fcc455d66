/*
 * Robolectric tests for the image gallery screen, reached through the //image/gallery route,
 * through the chooser's preview and through a direct ImageGalleryActivity intent. Each test writes
 * small files into the cache dir with png, builds ImageModel lists from their file URIs, and
 * starts the gallery from the intent that was captured or built. The tests then drive paging,
 * saving, sharing and back navigation, and check what follows through started intents, a file on
 * disk, toasts and ShadowLog. The last test gives ImageBinder an image with an empty URL list.
 */
package com.evsaria.android.m_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bytedance.ies.sm.ServiceManager;
import com.bytedance.ies.sm.d;
import com.bytedance.router.SmartRouter;
import com.evsaria.android.base.model.ImageModel;
import com.evsaria.android.i_chooser.ChooserService;
import com.evsaria.android.i_chooser.IChooserModel;
import com.evsaria.android.i_gallery.IGalleryListener;
import com.evsaria.android.i_sharecontroller.config.ShareResourceProvider;
import com.evsaria.android.m_chooser.impl.image.ChooserModelImpl;
import com.evsaria.android.m_gallery.ImageGalleryActivity;
import com.evsaria.android.m_gallery.R;
import com.ss.android.socialbase.mediamanager.MediaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryTest {

    /**
     * Writes the same ten bytes to a cache file under the given name, replacing any earlier file,
     * and returns it so callers can turn it into a file URI.
     */
    private static File png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0});
        }
        return file;
    }

    @Test
    public void galleryRoutePagesImagesAndSavesOneToThePicturesFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File src = png("p1.png");
        ArrayList<ImageModel> images = new ArrayList<>();
        images.add(new ImageModel(Uri.fromFile(src).toString(), 10, 10));
        images.add(new ImageModel(Uri.fromFile(png("p2.png")).toString(), 10, 10));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // open returns true once the route resolves; Robolectric does not launch the activity, so
        // the test starts the captured intent itself.
        assertTrue(SmartRouter.buildRoute(host, "//image/gallery").withParam("images", images).open());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), started.getComponent().getClassName());
        List<Integer> pagesSeen = new ArrayList<>();
        android.os.Bundle listener = new android.os.Bundle();
        // The listener travels as a binder under the extra key listener; only onPageSelected
        // records anything.
        listener.putBinder("listener", new IGalleryListener.Stub() {
            @Override
            public void onEnterAnimationStart(int position) {
            }

            @Override
            public void onExitAnimationStart(int position) {
            }

            @Override
            public void onExitAnimationEnd(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                pagesSeen.add(position);
            }
        });
        started.putExtras(listener);

        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, started).setup().get();
        ViewPager pager = gallery.findViewById(R.id.vp_image_gallery);
        // The adapter has one page per image passed on the route.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The index text is the 1-based page over the total, so item 1 of 2 shows 2/2.
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.txt_page_index)).getText().toString());
        pager.setCurrentItem(0);
        // Only the two explicit selections are reported, in order; the first page shown at setup
        // does not add an entry.
        assertEquals(java.util.Arrays.asList(1, 0), pagesSeen);

        // The write permission is granted before the download button is pressed.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        gallery.findViewById(R.id.btn_download).performClick();
        // The current item is 0 again, so the saved copy keeps that image's name, p1.png, inside a
        // folder under DCIM.
        File saved = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "pipixia_lite"), "p1.png");
        // The toast appears only after the save, so the loop sleeps in real time and idles the
        // looper, for about 5 s at most.
        for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(saved.exists());
        assertEquals(app.getString(R.string.image_gallery_save_success), ShadowToast.getTextOfLatestToast());

        gallery.onBackPressed(); // opened without thumbnail bounds: closes at once
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void backWithThumbnailBoundsAnimatesBackToTheThumbnailAndCloses() throws Exception {
        ArrayList<ImageModel> images = new ArrayList<>();
        images.add(new ImageModel(Uri.fromFile(png("t1.png")).toString(), 10, 10));
        ArrayList<android.graphics.Rect> rects = new ArrayList<>();
        rects.add(new android.graphics.Rect(10, 10, 110, 110));
        // The thumbs and thumb_rects extras give the gallery a thumbnail bound of
        // (10,10)-(110,110) to animate from and back to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGalleryActivity.class)
                .putExtra("images", images).putExtra("thumbs", images).putParcelableArrayListExtra("thumb_rects", rects);
        // visible attaches the window so the enter animation can run during the 500 ms idle.
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        gallery.onBackPressed();
        // The exit animation needs this idle before the activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void chooserPreviewOpensTheGalleryOnThePickedImages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaModel media = new MediaModel(3);
        media.setFilePath("/sdcard/DCIM/a.jpg");
        List<IChooserModel> picked = Collections.singletonList(new ChooserModelImpl(media));
        // Previewing from index 0 should start the gallery with the picked file as its first
        // image.
        d.a(ChooserService.class).previewImages(host, picked, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), started.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ImageModel> shown = (List<ImageModel>) started.getSerializableExtra("images");
        assertEquals("file:///sdcard/DCIM/a.jpg", shown.get(0).getUrlList().get(0).getUrl());
    }

    @Test
    public void shareButtonSendsTheShownImageThroughTheShareServiceAndLogsTheShare() throws Exception {
        String url = Uri.fromFile(png("s1.png")).toString();
        ArrayList<ImageModel> images = new ArrayList<>();
        images.add(new ImageModel(url, 10, 10));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SmartRouter.buildRoute(host, "//image/gallery").withParam("images", images).open());
        android.os.Bundle log = new android.os.Bundle();
        log.putString("group_id", "77");
        // show_share_btn shows the share button, and the app-log bundle carries group_id 77 into
        // the share log.
        Intent started = shadowOf(host).getNextStartedActivity().putExtra("show_share_btn", true)
                .putExtra("__bundle_app_log_key_", log);
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, started).setup().get();
        // The log is cleared so that only entries written after the click count.
        ShadowLog.clear();

        gallery.findViewById(R.id.btn_share).performClick();
        Intent sheet = shadowOf(gallery).getNextStartedActivity();
        // The chooser wraps a SEND intent whose stream is the shown image's URI, and its title is
        // the string from ShareResourceProvider.
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getString(
                ServiceManager.getService(ShareResourceProvider.class).getPrimaryTextRes()), sheet.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(url), send.getParcelableExtra(Intent.EXTRA_STREAM));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            // One matching AppLog message is enough: it must start with "share " and carry both
            // the system platform and group_id 77.
            logged |= item.msg.startsWith("share ") && item.msg.contains("\"platform\":\"system\"") && item.msg.contains("\"group_id\":\"77\"");
        }
        assertTrue(logged);
    }

    @Test
    public void anImageWithoutUrlsIsShownAsEmpty() {
        com.facebook.drawee.view.SimpleDraweeView view =
                new com.facebook.drawee.view.SimpleDraweeView(RuntimeEnvironment.getApplication());
        // The ImageInfo has an empty URL list; binding it still leaves a controller set on the
        // view.
        com.evsaria.android.uikit.image.ImageBinder.displayWithOptions(view,
                new com.ss.android.image.ImageInfo("u", new ArrayList<>(), 10, 10), null, null, true);
        assertTrue(view.getController() != null);
    }
}
