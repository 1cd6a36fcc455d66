/*
 * Auth screen on top of ThirdPartyAuthActivity that only supplies its helper, built by
 * WXAuthHelper.create with this activity as the Context, and leaves result handling to the base
 * class.
 */
package com.evsaria.android.m_account.third;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WXAuthorizeActivity extends ThirdPartyAuthActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WXAuthorizeActivity() {
    }

    @Override
    public AuthHelper createAuthHelper() {
        return (AuthHelper)(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2678, new Class[0], AuthHelper.class)?PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2678, new Class[0], AuthHelper.class):WXAuthHelper.create((Context) this));
    }
}
