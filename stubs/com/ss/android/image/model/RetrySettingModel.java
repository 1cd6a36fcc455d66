// Stand-in for the maker's image SDK retry settings model (com.ss.android.image.model.RetrySettingModel).
package com.ss.android.image.model;

public class RetrySettingModel {
}
