// Stand-in for Google Play services sign-in (the served play-services-auth needs the Google Play
// services app): the Google accounts are the device's AccountManager accounts of type com.google;
// the silent sign-in takes the last signed-in account, else the device's first Google account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Activity m_Activity;

    GoogleSignInClient(Activity activity) {
        m_Activity = activity;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount last = GoogleSignIn.getLastSignedInAccount(m_Activity);
        if (last != null)
            return GoogleSignIn.SignedIn(last.getAccount());
        Account[] accounts = AccountManager.get(m_Activity).getAccountsByType(GoogleSignIn.ACCOUNT_TYPE);
        return GoogleSignIn.SignedIn((accounts.length > 0) ? accounts[0] : null);
    }

    /**
     * Android's account picker for the device's Google accounts; its result carries the chosen
     * name under AccountManager.KEY_ACCOUNT_NAME.
     */
    public Intent getSignInIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[] { GoogleSignIn.ACCOUNT_TYPE },
                null, null, null, null);
    }
}
