/*
 * Describes one image (its size, uri, gif flag and lists of candidate urls), either parsed by Gson
 * from JSON or built from plain url strings, and serves it through IImageInfo and IUIImageInfo.
 * fromJson turns a JSONObject into a model and falls back to an empty default when parsing fails.
 * getUrlFromImageModel and extractImageUrlList choose a url, and use the uri only when the url
 * list is empty and the uri is an http or https address. toImageInfo and transformImageInfoList
 * convert models into com.ss.android.image.ImageInfo.
 */
package com.evsaria.android.base.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.IImageInfo;
import com.evsaria.android.uikit.imagegrid.IUIImageInfo;
import com.evsaria.android.utils.gson.GsonCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImageModel implements IImageInfo, IUIImageInfo, Serializable {

    /**
     * Every method that passes this field to PatchProxy.isSupport returns
     * PatchProxy.accessDispatch's result when that check is true. The constructors, getters,
     * setters, toImageInfo and transformImageInfoList never consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("uri")
    private String uri;

    /**
     * Null until Gson or addToUrlList fills it; getImageUrlList returns an empty list in its
     * place.
     */
    @SerializedName("url_list")
    private List<ImageUrlModel> urlList;

    @SerializedName("is_gif")
    private boolean isGif;

    /**
     * Only Gson fills this list, because no constructor sets it.
     */
    @SerializedName("download_list")
    private List<ImageUrlModel> downloadList;

    public ImageModel() {

    }

    public ImageModel(List<String> urls) {
        this(urls, 0, 0);
    }

    /**
     * Each url string becomes one ImageUrlModel. A null or empty list leaves urlList null.
     */
    public ImageModel(List<String> urls, int width, int height){
        addToUrlList(urls);
        this.width = width;
        this.height = height;
    }

    /**
     * A null or empty url leaves urlList null rather than adding an empty entry.
     */
    public ImageModel(String url, int width, int height) {
        if (url != null && !url.isEmpty()) {
            List<String> urlList = new ArrayList<String>();
            urlList.add(url);
            addToUrlList(urlList);
        }
        this.width = width;
        this.height = height;
    }

    private void addToUrlList(List<String> urls) {
        if (PatchProxy.isSupport(new Object[]{urls}, this, changeQuickRedirect, false, 688, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{urls}, this, changeQuickRedirect, false, 688, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Appends to any existing list rather than replacing it, and creates the list on first
        // use.
        if (urls != null && urls.size() > 0) {
            if (this.urlList == null) {
                this.urlList = new ArrayList<ImageUrlModel>();
            }

            for (String url : urls) {
                ImageUrlModel imageUrlModel = new ImageUrlModel(url);
                this.urlList.add(imageUrlModel);
            }
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<ImageUrlModel> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<ImageUrlModel> urlList) {
        this.urlList = urlList;
    }

    @Override
    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        this.isGif = gif;
    }

    public List<ImageUrlModel> getDownloadList() {
        return this.downloadList;
    }

    public static ImageModel fromJson(JSONObject jsonObject, boolean showEncryptErrorLog) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, new Byte(showEncryptErrorLog ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 689, new Class[]{JSONObject.class, Boolean.TYPE}, ImageModel.class)) {
            return (ImageModel) PatchProxy.accessDispatch(new Object[]{jsonObject, new Byte(showEncryptErrorLog ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 689, new Class[]{JSONObject.class, Boolean.TYPE}, ImageModel.class);
        }
        // A null object gives null, while a failed parse gives defaultObject().
        if (jsonObject == null) {
            return null;
        }
        ImageModel object = null;
        // The object is written out as text and parsed again by the shared Gson instance from
        // GsonCache.
        String jsonText = jsonObject.toString();
        Gson gson = GsonCache.Companion.inst().getGson();
        try {
            // Any exception from parsing is caught and treated like a null result.
            object = gson.fromJson(jsonText, ImageModel.class);
        } catch (Exception e) {
        }

        // 解析失败时返回默认对象
        if (object == null) {
            return defaultObject();
        }
        return object;
    }

    public static String getUrlFromImageModel(ImageModel model, boolean loadOrigin) {
        if (PatchProxy.isSupport(new Object[]{model, new Byte(loadOrigin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 690, new Class[]{ImageModel.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{model, new Byte(loadOrigin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 690, new Class[]{ImageModel.class, Boolean.TYPE}, String.class);
        }
        if (model == null) {
            return null;
        }
        List<ImageUrlModel> urlList = extractImageUrlList(loadOrigin ? model.getUri() : null, model.getUrlList());

        String url = null;
        if (urlList != null && urlList.size() > 0) {
            url = urlList.get(0).getUrl();
        }

        return url;
    }

    public static List<ImageUrlModel> extractImageUrlList(String uri, List<ImageUrlModel> list) {
        if (PatchProxy.isSupport(new Object[]{uri, list}, null, changeQuickRedirect, true, 691, new Class[]{String.class, List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{uri, list}, null, changeQuickRedirect, true, 691, new Class[]{String.class, List.class}, List.class);
        }
        List<ImageUrlModel> urlList = null;

        // A non-null list is the caller's own list, and the fallback entry is added to it in
        // place. Passing model.getUrlList() can therefore add the uri to that model's urlList.
        if (list == null) {
            urlList = new ArrayList<>();
        } else {
            urlList = list;
        }

        // The uri is lower-cased only for the prefix test, and the entry is built from the uri as
        // given.
        if (urlList.isEmpty() && !TextUtils.isEmpty(uri) && isHttpUrl(uri.toLowerCase())) {
            ImageUrlModel temp = new ImageUrlModel(uri);
            urlList.add(temp);
        }
        return urlList;
    }

    public static boolean isHttpUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 692, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 692, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The prefix test is case-sensitive, so callers lower-case the text first where needed, as
        // extractImageUrlList does.
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static ImageModel defaultObject() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 693, new Class[0], ImageModel.class)) {
            return (ImageModel) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 693, new Class[0], ImageModel.class);
        }
        ImageModel imageModel = new ImageModel();
        // The url list is empty rather than null, so readers of the default see no entries.
        imageModel.urlList = new ArrayList<>();
        return imageModel;
    }

    public static boolean isValid(ImageModel imageModel) {
        if (PatchProxy.isSupport(new Object[]{imageModel}, null, changeQuickRedirect, true, 694, new Class[]{ImageModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{imageModel}, null, changeQuickRedirect, true, 694, new Class[]{ImageModel.class}, Boolean.TYPE)).booleanValue();
        }
        // Validity needs both a non-empty urlList and a non-empty uri, so a model with urls but no
        // uri is invalid.
        if (imageModel == null || imageModel.urlList == null || imageModel.urlList.isEmpty() ||
                imageModel.uri == null || imageModel.uri.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public List<ImageUrlModel> getImageUrlList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 695, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 695, new Class[0], List.class);
        }
        // A new empty list is returned when urlList is null, so adding to it does not change the
        // model.
        if (this.urlList == null) {
            return new ArrayList<ImageUrlModel>();
        }
        return this.urlList;
    }



    /** The image as the image SDK describes it: the uri, the urls and the gif flag of this model. */
    public com.ss.android.image.ImageInfo toImageInfo() {
        List<String> urls = new ArrayList<>();
        for (ImageUrlModel model : getImageUrlList()) {
            // Null entries and entries without a url are skipped.
            if (model != null && model.getUrl() != null) {
                urls.add(model.getUrl());
            }
        }
        // Width and height pass through unchanged; they are 0 for models built only from url
        // strings.
        com.ss.android.image.ImageInfo info = new com.ss.android.image.ImageInfo(uri, urls, width, height);
        info.mIsGif = isGif;
        return info;
    }

    public static List<com.ss.android.image.ImageInfo> transformImageInfoList(List<ImageModel> models) {
        List<com.ss.android.image.ImageInfo> infos = new ArrayList<>();
        // A null models list gives an empty result. Otherwise the output holds one ImageInfo per
        // model, in input order.
        if (models != null) {
            for (ImageModel model : models) {
                infos.add(model.toImageInfo());
            }
        }
        return infos;
    }
}
