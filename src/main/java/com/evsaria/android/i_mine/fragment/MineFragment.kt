package com.evsaria.android.i_mine.fragment

import android.support.v4.app.Fragment

/** Base of the mine tab's page; the bottom bar leaves its red dot alone while this page shows. */
open class MineFragment : Fragment()
