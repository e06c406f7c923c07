/*
 * Robolectric tests of Cloud's JNI entry points, checked through the native callbacks that
 * ShadowCloud records in call order. Before each case the activity is relaunched, InitSDKs1 runs,
 * and the recorded calls are cleared. Some state lasts from case to case: the GoogleSignIn stub's
 * last signed-in account and the SnapshotsClient stub's saves are both held in static fields. So a
 * slot saved in one case is still there in the next, and later cases start from the account the
 * earlier ones signed in.
 */
package org.cocos2dx.cpp.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.zennevia.templeruins.DeviceInfo.deviceinfo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Cloud keeps its sign-in in statics for the whole JVM, so the cases run in name order: before
 * sign-in first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CloudTest {
    /**
     * This is the current case's activity, replaced before every case; the account and
     * connectivity shadows are reached through it.
     */
    private Activity m_Activity;

    @Before
    public void Launch() {
        // The launch must come first so that InitSDKs1 has an activity to hand to Cloud. The clear
        // comes last so that callbacks made during setup are not counted in the case.
        m_Activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        deviceinfo.InitSDKs1();
        ShadowCloud.m_Calls.clear();
    }

    private void AddGoogleAccount(String name) {
        // The sign-in stub's silent sign-in takes the last signed-in account, or else the first
        // account of type com.google that AccountManager lists.
        shadowOf(AccountManager.get(m_Activity)).addAccount(new Account(name, "com.google"));
    }

    @Test
    public void a_BeforeSignInEveryRequestIsAnswered() {
        // No jnicall_Init has run yet, so saves and loads are each expected to be refused with
        // NotInitialized. A pending-change query is expected to answer that no change is pending
        // instead of failing.
        Cloud.jnicall_Save("slot1", new byte[] { 1 });
        Cloud.jnicall_Load("slot1");
        Cloud.jnicall_HasChangePending("slot1");
        assertEquals(Arrays.asList("CloudSaveUnsuccessful(NotInitialized)", "CloudLoadUnsuccessful(NotInitialized)",
                "CloudNoChangePending"), ShadowCloud.m_Calls);
    }

    @Test
    public void b_SilentSignInTakesTheDevicesGoogleAccount() {
        // With no Google account on the device, the silent sign-in stub fails, which gives
        // CloudLoginUnsuccessful. Once the account is added, the next Init signs that account in,
        // and it stays the last signed-in account for later cases.
        Cloud.jnicall_Init();
        assertEquals(Arrays.asList("CloudLoginUnsuccessful"), ShadowCloud.m_Calls);
        assertFalse(Cloud.jnicall_IsSignedIn());

        AddGoogleAccount("temple.player@gmail.com");
        Cloud.jnicall_Init();
        assertEquals(Arrays.asList("CloudLoginUnsuccessful", "CloudLoginSuccessful"), ShadowCloud.m_Calls);
        assertTrue(Cloud.jnicall_IsSignedIn());
        assertEquals("temple.player", Cloud.jnicall_GetDisplayName());
        assertEquals("temple.player@gmail.com", Cloud.jnicall_GetPlayerID());
        assertNull(Cloud.jnicall_GetPlayerEmail());
    }

    @Test
    public void c_SaveThenLoadGivesTheSavedBytes() {
        // before is taken in whole seconds. The last backup time must not be earlier than this.
        long before = System.currentTimeMillis() / 1000;
        Cloud.jnicall_Save("slot1", "level 7".getBytes(StandardCharsets.UTF_8));
        Cloud.jnicall_Load("slot1");
        // The second load succeeds as well. The stub refuses to open a snapshot that is already
        // held open, so each load must close the snapshot it opened. The 7 in the expected
        // callback is the byte length of "level 7".
        Cloud.jnicall_Load("slot1");
        assertEquals(Arrays.asList("CloudSaveSuccessful", "CloudLoadSuccessful(7, level 7)",
                "CloudLoadSuccessful(7, level 7)"), ShadowCloud.m_Calls);
        assertTrue(Cloud.jnicall_GetLastBackupTime() >= before);
    }

    @Test
    public void d_ASaveMadeOfflineIsPendingUntilOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the stub's commit marks the saved snapshot as change pending, so
        // the query made while offline reports CloudChangePending.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Cloud.jnicall_Save("slot2", new byte[] { 2 });
        Cloud.jnicall_HasChangePending("slot2");
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, opening the snapshot clears the pending flag, so this query reports no
        // change pending. The save that follows succeeds, which shows the query closed the
        // snapshot it opened.
        Cloud.jnicall_HasChangePending("slot2");
        Cloud.jnicall_Save("slot2", new byte[] { 3 });
        assertEquals(Arrays.asList("CloudSaveSuccessful", "CloudChangePending", "CloudNoChangePending",
                "CloudSaveSuccessful"), ShadowCloud.m_Calls);
    }

    @Test
    public void d_ASaveWhoseOpenFailsIsAnsweredOnce() {
        // This opens slot3 directly through the stub, under the account signed in earlier, and
        // leaves it open. Cloud's own open of slot3 then fails, and the test expects a single
        // CloudSaveUnsuccessful carrying the stub's exception message.
        Games.getSnapshotsClient(m_Activity, GoogleSignIn.getLastSignedInAccount(m_Activity))
                .open("slot3", true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED);
        Cloud.jnicall_Save("slot3", new byte[] { 4 });
        assertEquals(Arrays.asList("CloudSaveUnsuccessful(Snapshot slot3 is already open)"), ShadowCloud.m_Calls);
    }

    @Test
    public void e_InteractiveSignInThroughTheActivityResult() {
        Cloud.jnicall_Init();
        Cloud.jnicall_Signin();
        ShadowActivity.IntentForResult signIn = shadowOf(m_Activity).getNextStartedActivityForResult();
        // 9001 is the request code that AppActivity.onActivityResult checks before it hands the
        // result to Cloud.HandleLogin.
        assertEquals(9001, signIn.requestCode);
        // The result names the chosen account under KEY_ACCOUNT_NAME, and the GoogleSignIn stub
        // turns that name into the new signed-in account.
        shadowOf(m_Activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ruins.explorer@gmail.com"));
        assertEquals("ruins.explorer", Cloud.jnicall_GetDisplayName());

        Cloud.jnicall_Signin();
        // A cancelled result with null data gives a failed sign-in task, so this round ends in
        // CloudLoginUnsuccessful.
        shadowOf(m_Activity).receiveResult(shadowOf(m_Activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("CloudLoginSuccessful", "CloudLoginSuccessful", "CloudLoginUnsuccessful"),
                ShadowCloud.m_Calls);
    }
}
