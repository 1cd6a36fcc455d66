/*
 * Plain holder of one media item's fields; the id is final, and every other field stays zero or
 * null until its setter runs.
 */
package com.ss.android.socialbase.mediamanager;

/** Stand-in for the maker's media-manager model: one image or video of the device's media store. */
public class MediaModel {
    private final long id;
    private int type;
    private String filePath;
    private String thumbnail;
    private String mimeType;
    private long date;
    private long duration;
    private long fileSize;
    private int width;
    private int height;

    public MediaModel(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The grid's camera tile: id -1. */
    public static MediaModel buildCameraModel(int type) {
        MediaModel media = new MediaModel(-1);
        media.setType(type);
        return media;
    }
}
