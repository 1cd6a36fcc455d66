package com.evsaria.android.i_chooser;

import com.evsaria.android.mi.mp.common.IReeditable;

import java.util.List;

/**
 * What the chooser reports. The image chooser hands back the picked files ({@link #onChosen(List)});
 * a chooser opened with a {@link ChooserConfig} hands back one processed video
 * ({@link #onChosen(long, String, String, IReeditable)}) or {@link #onFail()}.
 */
public interface ChooserCallback {
    default void onChosen(List<IChooserModel> chooserData) {
    }

    default void onChosen(long duration, String videoPath, String coverPath, IReeditable reeditable) {
    }

    default void onFail() {
    }
}
