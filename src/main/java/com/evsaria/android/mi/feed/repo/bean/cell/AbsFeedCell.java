package com.evsaria.android.mi.feed.repo.bean.cell;

import java.io.Serializable;

/** Base of every cell of a feed list. */
public abstract class AbsFeedCell implements Serializable {
}
