/*
 * Exercises the base model parsers under Robolectric: ImageModel.fromJson and its static helpers,
 * a Gson-parsed BannerModel bound into a BannerLayout, and TagSchemaModel's companion parser. Each
 * test feeds literal JSON and then checks the parsed fields, the defaults left after malformed
 * input, and what the models convert into.
 */
package com.evsaria.android.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsaria.android.base.model.ImageModel;
import com.evsaria.android.base.model.TagSchemaModel;
import com.evsaria.android.uikit.base.BannerLayout;
import com.evsaria.android.utils.gson.GsonCache;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.image.ImageInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The base models parse server JSON, fall back to defaults, and convert for image binding. */
@RunWith(RobolectricTestRunner.class)
public class ModelParseTest {
    @Test
    public void imageModelParsesAndConvertsToImageInfo() throws Exception {
        ImageModel model = ImageModel.fromJson(new JSONObject(
                "{\"uri\":\"u1\",\"width\":40,\"height\":30,\"url_list\":[{\"url\":\"http://h/a.png\"},{\"url\":\"http://h/b.png\"}]}"), false);
        assertTrue(ImageModel.isValid(model));
        assertEquals("http://h/a.png", ImageModel.getUrlFromImageModel(model, false));
        ImageInfo info = model.toImageInfo();
        assertEquals("u1", info.mUri);
        assertEquals(2, info.mUrlList.size());
        assertEquals(40, info.mWidth);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aGifPictureFromServerJsonIsPlayedByTheBanner() throws Exception {
        // The banner JSON goes through the shared Gson instance rather than fromJson, and its
        // nested image has is_gif set so the banner takes its gif binding.
        BannerModel model = GsonCache.Companion.inst().getGson().fromJson("{\"banners\":[{\"id\":1,\"schema\":\"s\","
                + "\"image\":{\"uri\":\"g\",\"is_gif\":true,\"url_list\":[{\"url\":\"http://h/a.gif\"}]}}]}", BannerModel.class);
        BannerLayout banner = new BannerLayout(RuntimeEnvironment.getApplication());
        assertTrue(banner.setBannerModel(model));
        // the gif binding starts the animation once the image is set
        Object controller = ((SimpleDraweeView) banner.getChildAt(0)).getController();
        // The controller listener has no public getter, so reflection reads it from
        // AbstractDraweeController; calling onFinalImageSet directly acts as if the image finished
        // loading, with no fetch.
        java.lang.reflect.Method listener = AbstractDraweeController.class.getDeclaredMethod("getControllerListener");
        listener.setAccessible(true);
        // A one-element array lets the anonymous Animatable set the flag from inside start().
        boolean[] started = {false};
        ((ControllerListener<Object>) listener.invoke(controller)).onFinalImageSet("g", null, new android.graphics.drawable.Animatable() {
            public void start() { started[0] = true; }
            public void stop() { }
            public boolean isRunning() { return started[0]; }
        });
        assertTrue(started[0]);
    }

    @Test
    public void badJsonGivesDefaultsAndHttpUriServesAsUrl() throws Exception {
        // url_list is a string rather than an array, yet parsing still leaves a non-null url list
        // and an invalid model instead of throwing.
        ImageModel broken = ImageModel.fromJson(new JSONObject("{\"url_list\":\"x\"}"), false);
        assertNotNull(broken.getUrlList());
        assertFalse(ImageModel.isValid(broken));
        ImageModel onlyUri = ImageModel.fromJson(new JSONObject("{\"uri\":\"HTTP://h/c.png\"}"), false);
        // Passing true lets an http uri serve as the URL when url_list is absent, and the
        // upper-case "HTTP" is still accepted; with false the same model gives null.
        assertEquals("HTTP://h/c.png", ImageModel.getUrlFromImageModel(onlyUri, true));
        assertNull(ImageModel.getUrlFromImageModel(onlyUri, false));

        assertNull(TagSchemaModel.Companion.parseFromJson(new JSONObject("{\"schema\":\"s\"}")));
        TagSchemaModel tag = TagSchemaModel.Companion.parseFromJson(new JSONObject("{\"base_hashtag\":\"oops\"}"));
        assertNotNull(tag.hashTag);
    }
}
