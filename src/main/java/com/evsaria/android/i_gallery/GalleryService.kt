package com.evsaria.android.i_gallery

/** The name ImageGalleryModule registers the gallery service under; no caller calls a member. */
interface GalleryService
