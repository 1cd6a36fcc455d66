package com.evsaria.android.i_account;

/** Where the login screen is found in the route table. */
public class AccountRouter {
    public static final String LOGIN_SCHEMA = "//account/login";

    public static String loginSchema() {
        return LOGIN_SCHEMA;
    }
}
