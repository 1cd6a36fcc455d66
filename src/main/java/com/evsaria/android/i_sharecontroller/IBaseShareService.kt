package com.evsaria.android.i_sharecontroller

/** The share service BaseShareModule registers; no caller in the tree calls a member. */
interface IBaseShareService
