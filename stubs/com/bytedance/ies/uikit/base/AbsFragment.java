package com.bytedance.ies.uikit.base;

import android.support.v4.app.Fragment;

/** Stand-in for the maker's UI kit base fragment (support-library Fragment, like the tab pages its host shows). */
public class AbsFragment extends Fragment {
}
