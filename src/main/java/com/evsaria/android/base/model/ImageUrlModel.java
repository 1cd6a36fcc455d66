/*
 * A serializable holder for a single image url, which Gson fills from the JSON key "url"; the
 * no-argument constructor leaves the url null.
 */
package com.evsaria.android.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One url of an image. */
public class ImageUrlModel implements Serializable {
    @SerializedName("url")
    private String url;

    public ImageUrlModel() {
    }

    public ImageUrlModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
