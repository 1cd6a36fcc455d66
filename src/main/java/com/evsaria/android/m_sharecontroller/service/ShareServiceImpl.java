package com.evsaria.android.m_sharecontroller.service;

import com.evsaria.android.i_sharecontroller.IBaseShareService;

/** The share service; no caller in the tree calls one of its members. */
public class ShareServiceImpl implements IBaseShareService {
}
