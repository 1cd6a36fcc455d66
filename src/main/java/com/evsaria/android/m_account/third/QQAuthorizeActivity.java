/*
 * Auth screen on top of ThirdPartyAuthActivity that plugs in QQ handling. It supplies a
 * QQAuthHelper as its auth helper and sends results for request code 32974 to that helper after
 * the base class has seen them.
 */
package com.evsaria.android.m_account.third;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QQAuthorizeActivity extends ThirdPartyAuthActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QQAuthorizeActivity() {
    }

    @Override
    public AuthHelper createAuthHelper() {
        // Builds a new QQAuthHelper bound to this activity, unless a patch supplies the helper
        // instead.
        return (AuthHelper) (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2673, new Class[0], AuthHelper.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2673, new Class[0], AuthHelper.class) : new QQAuthHelper(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2674, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2674, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // The cast relies on getAuthHelper returning the QQAuthHelper from createAuthHelper; a
            // helper of another type would throw ClassCastException here.
            if (requestCode == 32974) {
                ((QQAuthHelper) this.getAuthHelper()).handleActivityResult(resultCode, data);
            }

        }
    }
}
