package com.evsaria.android.base.profile.view;

import android.support.v4.app.Fragment;

/**
 * The page SettingActivity hosts. The tree names none of its entries, so it holds no views of its
 * own.
 */
public class SettingFragment extends Fragment {
}
