package com.bytedance.ies.uikit.base;

import androidx.fragment.app.Fragment;

/** Stand-in for the maker's UI kit base fragment (androidx Fragment). */
public class AbsFragment extends Fragment {
}
