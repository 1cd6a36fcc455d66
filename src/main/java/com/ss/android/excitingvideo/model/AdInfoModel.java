/*
 * Immutable value holder for the content of a reward dialog. All five fields are set once in the
 * constructor and returned unchanged, and any null passed in stays null. The image url and the
 * bitmap are stored independently of each other.
 */
package com.ss.android.excitingvideo.model;

import android.graphics.Bitmap;

/**
 * What the host supplies for a reward dialog: image, title and button texts.
 */
public class AdInfoModel {
    private final String imageUrl;
    private final Bitmap imageBitmap;
    private final String title;
    private final String buttonText;
    private final String closeText;

    public AdInfoModel(String imageUrl, Bitmap imageBitmap, String title, String buttonText, String closeText) {
        this.imageUrl = imageUrl;
        this.imageBitmap = imageBitmap;
        this.title = title;
        this.buttonText = buttonText;
        this.closeText = closeText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getCloseText() {
        return closeText;
    }
}
