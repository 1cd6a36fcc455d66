/*
 * Drives the phone-number SMS login screen end to end under Robolectric, after starting Backend.
 * The tests also ask PassportApi for the last code sent to a number and for the picture-captcha
 * answer. openLogin reaches LoginActivity the way callers do, through IAccountService.login from a
 * host activity. requestCode and typeCode fill fields, click, and advance the main looper's clock
 * so posted work and countdowns run. The paths covered are a bad number and a wrong code, a resend
 * after 61 seconds of looper time, cancel on close, a picture captcha on the third request, a
 * failed request for a second number, and web QQ login that turns the screen into binding a
 * number.
 */
package com.evsaria.android.m_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sdk.account.api.PassportApi;
import com.evsaria.android.base.MainActivity;
import com.evsaria.android.i_account.IAccountService;
import com.evsaria.android.i_account.callback.ILoginActionListener;
import com.evsaria.android.i_account.callback.ILoginCallback;
import com.evsaria.android.i_account.callback.LoginAction;
import com.evsaria.android.m_account.mobile.LoginActivity;
import com.evsaria.android.mi.usercenter.IUserCenterService;
import com.evsaria.android.m_account.mobile.PicCaptchaFragment;
import com.evsaria.android.m_account.third.WebAuthActivity;
import com.evsaria.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A well-formed number used by several tests; the first test expects it to be shown grouped as
     * 3, 4 and 4 digits on the code step.
     */
    static final String MOBILE = "13812345678";

    @Before
    public void setUp() throws Exception {
        // Backend is started and the cached phone-number state is cleared before each test in this
        // class. ThirdPartyTest reuses the static helpers below but does not run this setUp.
        Backend.start();
        LoginActivity.PhoneNumberHelper.clearCachedState();
    }

    /**
     * Moves the main looper's clock forward by ms and runs everything due by then, which is how
     * delayed posts and countdowns fire in these tests.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the login screen the way other parts do: IAccountService.login from a screen. */
    static LoginActivity openLogin() {
        // A real MainActivity hosts the call because login starts the next activity from it, and
        // the test reads the started intent back from the host's shadow.
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the anonymous callback set a flag that this method can read,
        // since captured locals must be effectively final.
        boolean[] shown = new boolean[1];
        ServiceManager.getService(IAccountService.class).login(host, new ILoginCallback() {
            @Override
            public boolean onExecuteShow(int loginResult) {
                shown[0] = true;
                return false;
            }

            @Override
            public void onExecuteShowFail(int loginResult) {
            }
        });
        // onExecuteShow must already have run by the time login returns, with no looper idling in
        // between.
        assertTrue(shown[0]);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building LoginActivity from the captured intent keeps whatever extras login put on it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // 100 ms lets work posted during setup run before callers touch the views.
        idle(100);
        return login;
    }

    static void requestCode(LoginActivity login, String number) {
        ((EditText) login.findViewById(R.id.account_edit_mobile_number)).setText(number);
        // The same bottom text view is clicked to request a code here and to resend one in the
        // tests below; the 1000 ms idle lets the request and its reply reach the screen.
        login.findViewById(R.id.account_tv_bottom_text).performClick();
        idle(1000);
    }

    /** Types the code as a user does: each box's second character moves on to the next box. */
    static void typeCode(LoginActivity login, String code) {
        // For code "1234" the boxes receive "12", "23" and "34"; each box keeps its first
        // character and passes the second on, so the last character is carried on from the third
        // box. A code shorter than four characters makes substring throw.
        int[] boxes = {R.id.edit_captcha_0, R.id.edit_captcha_1, R.id.edit_captcha_2};
        for (int i = 0; i < 3; i++) {
            ((EditText) login.findViewById(boxes[i])).setText(code.substring(i, i + 2));
        }
        // Idling after the last box lets any submission started by the complete code finish before
        // the caller checks the result.
        idle(1000);
    }

    @Test
    public void smsLoginFromTheAccountServiceSignsInAndClosesWithTheResult() {
        LoginActivity login = openLogin();
        IAccountService account = ServiceManager.getService(IAccountService.class);

        // This number differs from MOBILE only in its leading digit, and the screen must reject it
        // with the format toast.
        requestCode(login, "23812345678");
        assertEquals(login.getString(R.string.account_error_mobile_number_format), ShadowToast.getTextOfLatestToast());
        // A null last code shows that the rejected number never reached PassportApi.
        assertTrue(PassportApi.lastSmsCode("23812345678") == null);

        requestCode(login, MOBILE);
        String code = PassportApi.lastSmsCode(MOBILE);
        assertNotNull(code);
        assertEquals("138 1234 5678", ((TextView) login.findViewById(R.id.account_tv_mobile_number)).getText().toString());

        // Picking whichever constant differs from the sent code guarantees a wrong code, whatever
        // was sent.
        String wrong = code.equals("0000") ? "1111" : "0000";
        typeCode(login, wrong);
        // A wrong code keeps the screen open, leaves the user signed out and fills the error tip.
        assertFalse(login.isFinishing());
        assertFalse(account.hasLogin());
        assertEquals("验证码错误", ((TextView) login.findViewById(R.id.account_tv_error_tip)).getText().toString());

        // The test requests again, waits 61 seconds of looper time and clicks again, so the code
        // typed next is the newest one PassportApi recorded.
        requestCode(login, MOBILE);
        idle(61000);
        login.findViewById(R.id.account_tv_bottom_text).performClick();
        idle(1000);
        typeCode(login, PassportApi.lastSmsCode(MOBILE));

        // On success the number is stored, the user center treats the new id as its own user, and
        // the screen finishes with RESULT_OK plus a true user_info_saved extra.
        assertTrue(account.hasLogin());
        assertEquals(MOBILE, AccountManager.getAccountInfo().getMobile());
        assertTrue(ServiceManager.getService(IUserCenterService.class).isSelf(account.getUserId()));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("user_info_saved", false));
    }

    @Test
    public void closingTheLoginScreenIsHeardAsACancel() {
        IAccountService account = ServiceManager.getService(IAccountService.class);
        List<LoginAction> actions = new ArrayList<>();
        ILoginActionListener listener = actions::add;
        account.registerLoginActionListener(listener);
        try {
            LoginActivity login = openLogin();
            // The close icon must finish the screen and produce exactly one LOGIN_CANCEL, with no
            // other action.
            login.findViewById(R.id.account_iv_close).performClick();
            assertTrue(login.isFinishing());
            assertEquals(Collections.singletonList(LoginAction.LOGIN_CANCEL), actions);
        } finally {
            account.unregisterLoginActionListener(listener);
        }
    }

    @Test
    public void picCaptchaIsAskedOnTheThirdRequestAndItsAnswerSendsTheCode() {
        LoginActivity login = openLogin();
        // A number of its own, so the three requests below all count against it.
        String mobile = "13900000001";
        requestCode(login, mobile);
        // The first request plus two resends, each after a 61 second wait, make three requests,
        // and the third must open the pic_captcha dialog.
        for (int i = 0; i < 2; i++) {
            idle(61000);
            login.findViewById(R.id.account_tv_bottom_text).performClick();
            idle(1000);
        }
        PicCaptchaFragment dialog = (PicCaptchaFragment) login.getSupportFragmentManager().findFragmentByTag("pic_captcha");
        assertNotNull(dialog);
        // The current code is kept so the test can show later that a wrong captcha answer sends no
        // new one.
        String code = PassportApi.lastSmsCode(mobile);
        dialog.getView().findViewById(R.id.account_tv_pic_captcha_refresh).performClick();
        idle(1000);
        ((EditText) dialog.getView().findViewById(R.id.account_edit_pic_captcha)).setText("----");
        dialog.getView().findViewById(R.id.account_tv_pic_captcha_submit).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.account_tv_pic_captcha_error).getVisibility());

        // An unchanged last code shows that the wrong answer sent nothing.
        assertEquals(code, PassportApi.lastSmsCode(mobile));
        ((EditText) dialog.getView().findViewById(R.id.account_edit_pic_captcha)).setText(PassportApi.picCaptchaAnswer());
        dialog.getView().findViewById(R.id.account_tv_pic_captcha_submit).performClick();
        idle(1000);
        // Either still being removed or already detached counts as dismissed, since removal may
        // not have finished when the check runs.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
        assertNotNull(PassportApi.lastSmsCode(mobile));
    }

    @Test
    public void anotherNumberWhoseRequestFailedIsNotTakenToCodeEntryWithoutACode() {
        LoginActivity login = openLogin();
        requestCode(login, "13900000011");
        // Returns from code entry to the number step after a successful request for the first
        // number.
        login.findViewById(R.id.account_modify_mobile_number).performClick();
        idle(1000);
        String other = "13900000012";
        for (int i = 0; i < 2; i++) {
            // Two sends outside the screen make the screen's request the third one for this
            // number, which brings up the picture captcha as in the previous test.
            PassportApi.sendCode(other, null, 24, response -> { }); // its free sends were used elsewhere
        }
        requestCode(login, other);
        ((PicCaptchaFragment) login.getSupportFragmentManager().findFragmentByTag("pic_captcha")).dismiss();
        idle(1000);

        requestCode(login, other);
        // Asking again for the number whose request failed must not switch to the code-entry
        // layout, since no code exists for it.
        assertNotEquals(View.VISIBLE, login.findViewById(R.id.account_captcha_layout).getVisibility());
    }

    @Test
    public void qqWebLoginWithoutAMobileSwitchesToBindingAndBindsTheNumber() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.account_iv_qq_login).performClick();
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebAuthActivity.class.getName(), web.getComponent().getClassName());
        // The QQ icon must open WebAuthActivity at the URL from AuthUrlConfig.
        assertEquals(AuthUrlConfig.getAuthUrl(), web.getDataString());

        WebAuthActivity page = Robolectric.buildActivity(WebAuthActivity.class, web).setup().get();
        // The WebView is taken as the first child of the content view, and its client is what
        // handles the callback URL.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // authorizeOnWeb yields a session key for a qzone_sns user; passing the callback URL with
        // that key to shouldOverrideUrlLoading acts as the page's redirect and must finish the web
        // screen.
        String sessionKey = PassportApi.authorizeOnWeb("qzone_sns", "qq-user-1");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "bds1411://account/auth_callback?session_key=" + sessionKey);
        assertTrue(page.isFinishing());
        // receiveResult hands the web screen's result code and intent back to LoginActivity, as
        // onActivityResult would.
        shadowOf(login).receiveResult(web, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle(1000);

        // The web account has no mobile number, so the screen must switch to binding: the skip
        // control appears and the action button's label changes.
        assertEquals(View.VISIBLE, login.findViewById(R.id.account_bind_skip).getVisibility());
        assertEquals("绑定", ((TextView) login.findViewById(R.id.account_tv_login)).getText().toString());
        String mobile = "13700000002";
        requestCode(login, mobile);
        typeCode(login, PassportApi.lastSmsCode(mobile));

        IAccountService account = ServiceManager.getService(IAccountService.class);
        assertTrue(account.hasLogin());
        assertEquals(mobile, AccountManager.getAccountInfo().getMobile());
        // Binding must store the new number while keeping qzone_sns among the bound platforms,
        // then show the bind-success toast and finish with RESULT_OK.
        assertTrue(AccountManager.getAccountInfo().getBoundPlatforms().contains("qzone_sns"));
        assertEquals(login.getString(R.string.account_bind_success), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
