package com.evsaria.android.i_account;

import android.app.Activity;

import com.evsaria.android.i_account.callback.IAccountChangeListener;
import com.evsaria.android.i_account.callback.ILoginActionListener;
import com.evsaria.android.i_account.callback.ILoginCallback;

import java.util.List;

/** The account service other parts of the app use: the login state, the login screen and account changes. */
public interface IAccountService {
    boolean hasLogin();

    long getUserId();

    /** The URL that opens the login screen through the router. */
    String getLoginSchema();

    /** Opens the login screen from the activity; the callback hears whether it was shown. */
    void login(Activity activity, ILoginCallback callback);

    void registerAccountChangeListener(IAccountChangeListener listener);

    void unregisterAccountChangeListener(IAccountChangeListener listener);

    void registerLoginActionListener(ILoginActionListener listener);

    void unregisterLoginActionListener(ILoginActionListener listener);

    /** The server said the session of the request to path is no longer valid. */
    void sessionExpire(String path, List<?> headers);

    void onAppStart();

    void onAppQuit();

    void onAppBackgroundSwitch(boolean inBackground);
}
