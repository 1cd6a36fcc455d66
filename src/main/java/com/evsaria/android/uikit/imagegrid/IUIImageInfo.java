package com.evsaria.android.uikit.imagegrid;

import java.util.List;

/** An image the image grid can show: its addresses. */
public interface IUIImageInfo {
    List<?> getImageUrlList();
}
