/*
 * Looks up the ad info model for a dialog from an id and its id type.
 */
package com.ss.android.excitingvideo.sdk;

import com.ss.android.excitingvideo.model.AdInfoModel;

public interface AdInfoProvider {

    AdInfoModel getDialogInfo(int idType, String id);
}
