// Stand-in for Google Play services sign-in (the served play-services-auth needs the Google Play
// services app): the Google accounts are the device's AccountManager accounts of type com.google;
// every successful sign-in becomes the last signed-in account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    static final String ACCOUNT_TYPE = "com.google";
    private static GoogleSignInAccount m_LastSignedInAccount = null;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return m_LastSignedInAccount;
    }

    /**
     * The account picker's result names the chosen account; a cancelled picker gives no data.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = (data == null) ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        return SignedIn((name == null) ? null : new Account(name, ACCOUNT_TYPE));
    }

    static Task<GoogleSignInAccount> SignedIn(Account account) {
        if (account == null)
            return new Task<>(null, new Exception("Sign-in failed: no account"));
        m_LastSignedInAccount = new GoogleSignInAccount(account);
        return new Task<>(m_LastSignedInAccount, null);
    }
}
