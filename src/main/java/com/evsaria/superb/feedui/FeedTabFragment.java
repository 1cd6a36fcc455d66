package com.evsaria.superb.feedui;

import android.support.v4.app.Fragment;

/** The home tab's fragment; the tree holds no feed list to show in it. */
public class FeedTabFragment extends Fragment {
}
