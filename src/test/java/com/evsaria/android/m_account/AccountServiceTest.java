/*
 * Checks the account service's listener contracts under Robolectric. One test opens a login from a
 * host activity and expects a single LOGIN_CANCEL action once the app quits. The other expects the
 * service to start signed out, to report signed in after a session is saved, and to report signed
 * out again after session expiry, with account-change listeners hearing the user id and then 0.
 * Each test registers its listener before acting and removes it in a finally block, so a failed
 * assertion cannot leave a listener on the shared service for later tests.
 */
package com.evsaria.android.m_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.ies.sm.d;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.evsaria.android.i_account.AccountService;
import com.evsaria.android.i_account.IAccountService;
import android.app.Activity;

import com.evsaria.android.base.MainActivity;
import com.evsaria.android.i_account.callback.IAccountChangeListener;
import com.evsaria.android.i_account.callback.ILoginActionListener;
import com.evsaria.android.i_account.callback.ILoginCallback;
import com.evsaria.android.i_account.callback.LoginAction;
import org.robolectric.Robolectric;
import com.evsaria.android.m_account.model.UserInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    @Test
    public void loginLeftOpenWhenTheAppQuitsIsReportedCancelled() {
        IAccountService service = ServiceManager.getService(IAccountService.class);
        List<LoginAction> actions = new ArrayList<>();
        // The list keeps every reported action in order, so the final equality check can demand
        // exactly one cancel and nothing else.
        ILoginActionListener listener = actions::add;
        service.registerLoginActionListener(listener);
        try {
            Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
            service.login(host, new ILoginCallback() {
                @Override
                public boolean onExecuteShow(int loginResult) {
                    return false;
                }

                @Override
                public void onExecuteShowFail(int loginResult) {
                }
            });
            // Quitting the app is the only event after login, so the cancel must come from it
            // while the login is still open.
            service.onAppQuit();
            // Comparing with a one-element list fails both when no action arrived and when any
            // extra action was reported.
            assertEquals(Collections.singletonList(LoginAction.LOGIN_CANCEL), actions);
        } finally {
            service.unregisterLoginActionListener(listener);
        }
    }

    @Test
    public void accountServiceFromStartFollowsLoginAndSessionExpiry() {
        IAccountService service = ServiceManager.getService(IAccountService.class);
        // The service handed out must be the AccountServiceImpl singleton itself, not a wrapper
        // around it.
        assertSame(AccountServiceImpl.INSTANCE, service);
        assertSame(service, d.a(AccountService.class));
        // Starting signed out is a precondition, so the later true result proves that saveUserInfo
        // caused the login.
        assertFalse(service.hasLogin());

        List<Long> changes = new ArrayList<>();
        IAccountChangeListener listener = changes::add;
        service.registerAccountChangeListener(listener);
        try {
            // Saving user 42 straight through AccountSession skips the login screen, and the next
            // two checks expect the change to be visible at once, without idling the looper.
            AccountSession.saveUserInfo(new UserInfo2(42, "u", "13800000000", "sk", Collections.<String>emptyList()));
            assertTrue(service.hasLogin());
            assertEquals(42, service.getUserId());

            service.sessionExpire("/feed/list", Collections.emptyList());
            assertFalse(service.hasLogin());
            // Change listeners get the current id on each change: 42 when the user is saved, then
            // 0 after expiry, so 0 is the signed-out id seen here.
            assertEquals(Long.valueOf(42), changes.get(0));
            assertEquals(Long.valueOf(0), changes.get(1));
        } finally {
            service.unregisterAccountChangeListener(listener);
        }
    }
}
