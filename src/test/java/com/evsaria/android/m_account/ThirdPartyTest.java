/*
 * Exercises third-party account flows under Robolectric: binding and unbinding WeChat from
 * AccountActivity, QQ SDK sign-in, changing the phone number through LoginActivity's bind
 * scenario, and platform results that arrive after the authorize screen is recreated. Tests sign
 * in by phone straight through PassportApi with signInByPhone rather than the login screen, then
 * read outcomes from AccountManager's account info. Results between activities are passed by hand.
 * Each next-started intent is built into the following activity, and a finished screen's result
 * code and intent are given to its caller with receiveResult.
 */
package com.evsaria.android.m_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bytedance.sdk.account.api.PassportApi;
import com.evsaria.android.m_account.account.AccountActivity;
import com.evsaria.android.m_account.account.ModifyMobileNumberActivity;
import com.evsaria.android.m_account.mobile.LoginActivity;
import com.evsaria.android.m_account.mobile.LoginPresenter;
import com.evsaria.android.m_account.third.QQAuthorizeActivity;
import com.evsaria.android.m_account.third.WXAuthorizeActivity;
import com.evsaria.android.slite.wxapi.WXEntryActivity;
import com.tencent.standin.QQApp;
import com.tencent.standin.WeChatApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

    /**
     * Sends a code, then logs in with the last code PassportApi recorded and saves the user built
     * from the response by LoginPresenter.toUser. Each 10 ms idle lets a callback run before the
     * next step depends on its effect.
     */
    private static void signInByPhone(String mobile) {
        PassportApi.sendCode(mobile, null, 24, r -> { });
        LoginTest.idle(10);
        PassportApi.login(mobile, PassportApi.lastSmsCode(mobile), r -> AccountSession.saveUserInfo(LoginPresenter.toUser(r.data)));
        LoginTest.idle(10);
    }

    @Test
    public void accountScreenBindsWeChatThroughTheWeChatCallbackAndUnbindsIt() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is installed before the screen is built, and the test then expects the
        // WeChat row to be visible.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        signInByPhone("13600000003");

        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity screen = controller.get();
        assertEquals(screen.getString(R.string.account_mobile_number, "13600000003"),
                ((TextView) screen.findViewById(R.id.account_tv_mobile_number)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_wx_check).getVisibility());

        screen.findViewById(R.id.account_ll_mobile_number).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        CheckBox wechatBox = screen.findViewById(R.id.account_checkbox_wechat);
        // Checking the box must start WXAuthorizeActivity. That screen starts WXEntryActivity with
        // the response, which finishes at once; after idling, the authorize screen must finish
        // with RESULT_OK and weixin must be bound.
        wechatBox.setChecked(true);
        Intent auth = shadowOf(screen).getNextStartedActivity();
        assertEquals(WXAuthorizeActivity.class.getName(), auth.getComponent().getClassName());
        WXAuthorizeActivity authScreen = Robolectric.buildActivity(WXAuthorizeActivity.class, auth).setup().get();
        Intent response = shadowOf(authScreen).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), response.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, response).setup().get().isFinishing());
        LoginTest.idle(10);
        assertTrue(authScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(authScreen).getResultCode());
        assertTrue(AccountManager.getAccountInfo().getBoundPlatforms().contains("weixin"));

        // Pausing and resuming lets the screen reload the account, and the box must stay checked.
        controller.pause().resume();
        assertTrue(wechatBox.isChecked());
        screen.findViewById(R.id.account_ll_mobile_number).performClick();
        assertEquals(ModifyMobileNumberActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Unchecking the box must unbind weixin once the looper has run, and the box must stay
        // unchecked.
        wechatBox.setChecked(false);
        LoginTest.idle(10);
        assertFalse(AccountManager.getAccountInfo().getBoundPlatforms().contains("weixin"));
        assertFalse(wechatBox.isChecked());

        // the unbound WeChat user signs in to an account of its own, not the phone account
        Intent login = new Intent(screen, WXAuthorizeActivity.class).putExtra("platform", "weixin");
        WXAuthorizeActivity loginScreen = Robolectric.buildActivity(WXAuthorizeActivity.class, login).setup().get();
        // The entry activity is built from the intent the login screen started, which carries the
        // response back.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(loginScreen).getNextStartedActivity()).setup();
        LoginTest.idle(10);
        assertEquals(Activity.RESULT_OK, shadowOf(loginScreen).getResultCode());
        // A null mobile shows the new session belongs to a separate account, not the phone account
        // used above.
        assertEquals(null, AccountManager.getAccountInfo().getMobile());
    }

    @Test
    public void qqSdkLoginSignsInWithTheQqUser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QQAuthorizeActivity.class).putExtra("platform", "qzone_sns");
        QQAuthorizeActivity screen = Robolectric.buildActivity(QQAuthorizeActivity.class, intent).setup().get();
        Intent qq = shadowOf(screen).getNextStartedActivity();
        // The authorize screen must start an intent with QQApp's authorize action; the result
        // carries an open id and token, and the screen must then finish with RESULT_OK with
        // qzone_sns bound.
        assertEquals(QQApp.ACTION_AUTHORIZE, qq.getAction());
        shadowOf(screen).receiveResult(qq, Activity.RESULT_OK, QQApp.result("qq-open-7", "token"));
        LoginTest.idle(10);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(AccountManager.getAccountInfo().getBoundPlatforms().contains("qzone_sns"));
    }

    @Test
    public void changePhoneRunsTheBindScenarioForTheSignedInAccount() {
        signInByPhone("13600000005");
        ModifyMobileNumberActivity modify = Robolectric.buildActivity(ModifyMobileNumberActivity.class).setup().get();
        Intent bind = shadowOf(modify).getNextStartedActivity();
        // The bind intent must carry scenario 8, and LoginActivity built from it must show the
        // skip control used when binding.
        assertEquals(8, bind.getIntExtra("scenario", 0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, bind).setup().get();
        LoginTest.idle(100);
        assertEquals(View.VISIBLE, login.findViewById(R.id.account_bind_skip).getVisibility());

        LoginTest.requestCode(login, "13600000006");
        LoginTest.typeCode(login, PassportApi.lastSmsCode("13600000006"));
        // The newly verified number replaces the signed-in account's mobile.
        assertEquals("13600000006", AccountManager.getAccountInfo().getMobile());
        assertTrue(login.isFinishing());
        // LoginActivity's result is handed back to the modify screen, which must then finish with
        // RESULT_OK itself.
        shadowOf(modify).receiveResult(bind, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(modify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
    }

    @Test
    public void aScreenRecreatedWhileThePlatformSignsInStillGetsTheAnswer() {
        Intent qqLogin = new Intent(RuntimeEnvironment.getApplication(), QQAuthorizeActivity.class).putExtra("platform", "qzone_sns");
        // setup().recreate() replaces the screen before any result arrives, so the answer reaches
        // only the new instance.
        QQAuthorizeActivity qq = Robolectric.buildActivity(QQAuthorizeActivity.class, qqLogin).setup().recreate().get();
        // The result goes straight to the recreated instance's onActivityResult, and finishing
        // with RESULT_OK shows that it still handles the answer.
        qq.onActivityResult(32974, Activity.RESULT_OK, QQApp.result("qq-open-8", "token"));
        LoginTest.idle(10);
        assertTrue(qq.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(qq).getResultCode());

        Intent wxLogin = new Intent(RuntimeEnvironment.getApplication(), WXAuthorizeActivity.class).putExtra("platform", "weixin");
        ActivityController<WXAuthorizeActivity> wx = Robolectric.buildActivity(WXAuthorizeActivity.class, wxLogin).setup();
        // the user turns WeChat down, so no WeChat account is made for the other cases
        Intent response = shadowOf(wx.get()).getNextStartedActivity().putExtra(WeChatApp.EXTRA_ERR_CODE, WeChatApp.ERR_USER_CANCEL);
        WXAuthorizeActivity recreated = wx.recreate().get();
        Robolectric.buildActivity(WXEntryActivity.class, response).setup();
        LoginTest.idle(10);
        assertTrue(recreated.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recreated).getResultCode());
    }
}
