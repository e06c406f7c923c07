// Stand-in for Google Play services sign-in (the served play-services-auth needs the Google Play
// services app): the Google accounts are the device's AccountManager accounts of type com.google;
// a signed-in account is one of them.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    private final Account m_Account;

    GoogleSignInAccount(Account account) {
        m_Account = account;
    }

    public Account getAccount() {
        return m_Account;
    }
}
