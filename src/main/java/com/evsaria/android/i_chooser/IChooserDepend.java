package com.evsaria.android.i_chooser;

/** What the host gives the video chooser. */
public interface IChooserDepend {
}
