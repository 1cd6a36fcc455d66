package com.evsaria.android.uikit.imagegrid;

import java.util.List;

/** An image the image grid can show: its candidate urls. */
public interface IUIImageInfo {
    List<?> getImageUrlList();
}
