package com.evsaria.android.i_account;

/** The name the account module registers its service under; the same service as {@link IAccountService}. */
public interface AccountService extends IAccountService {
}
