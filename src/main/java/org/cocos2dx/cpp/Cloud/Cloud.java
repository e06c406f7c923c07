/*
 * Connects native cocos2d-x game code over JNI to Google Play Games sign-in and saved-game
 * snapshots. Native code calls the static jnicall_ entry points, which check m_Initialized and
 * forward to the one instance kept in m_pThis, so the constructor must run before any of them.
 * Init tries a silent sign-in, Signin launches the interactive one, and HandleLogin handles a
 * completed sign-in task; a success in either path sets m_Initialized, fires the login callback
 * and caches the player's name and ID. Load, Save and HasChangePending switch to the UI thread,
 * open a named snapshot and report through the On* methods, which post the native callbacks onto
 * the GL thread.
 */
package org.cocos2dx.cpp.Cloud;

import android.content.Intent;
import android.util.Pair;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The code here never uses this object as an activity of its own; every Play Games call and thread
 * hop goes through the activity returned by Cocos2dxHelper.getActivity().
 */
public class Cloud extends AppActivity {
    /**
     * Set by the constructor and read by every static entry point and asynchronous callback; a
     * later construction replaces it, so callbacks always reach the most recent instance.
     */
    private static Cloud m_pThis = null;
    /**
     * Becomes true after the first successful sign-in in Init or HandleLogin; no code here sets it
     * back to false.
     */
    private static boolean m_Initialized = false;
    /**
     * Keeps Init from starting a second silent sign-in while one is pending; both outcomes in
     * Init's listener clear it, and so does HandleLogin.
     */
    private static boolean m_IsSigningIn = false;
    private static String m_PlayerID;
    private static String m_PlayerName;
    /**
     * Last-modified time of the snapshot most recently opened by Load, in milliseconds; Init
     * resets it to 0.
     */
    private static long m_DataLastModified;
    private static byte[] m_LoadData;
    private static int m_DataLength;
    /**
     * Created by Init and later used by Signin to build the interactive sign-in intent.
     */
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * The argument is not stored; construction only registers this instance for the static entry
     * points.
     */
    public Cloud(AppActivity ac) {
        m_pThis = this;
    }

    /**
     * Static so it can be given a finished sign-in task without holding the instance, and does
     * nothing until an instance exists. It clears the signing-in guard first so Init can run again
     * after either outcome.
     */
    public static void HandleLogin(Task task)
    {
        if (m_pThis == null) return;
        m_IsSigningIn = false;
        if (task.isSuccessful()) {
            m_Initialized = true;
            m_pThis.OnSuccessful();
            // The raw Task type makes this cast necessary; the task is expected to come from a
            // Google sign-in.
            GoogleSignInAccount signedInAccount = (GoogleSignInAccount) task.getResult();
            // The player lookup is asynchronous and only its success is handled, so the name and
            // ID keep their earlier values (null at first) until a lookup succeeds.
            Games.getPlayersClient(Cocos2dxHelper.getActivity(), signedInAccount).getCurrentPlayer()
                    .addOnSuccessListener(new OnSuccessListener<Player>() {
                        @Override
                        public void onSuccess(Player player) {
                            m_PlayerName = player.getDisplayName();
                            m_PlayerID = player.getPlayerId();
                        }
                    });
        } else {
            m_pThis.OnUnsuccessful();
        }
    }

    /**
     * Returns at once while a silent sign-in is pending, so repeated jnicall_Init or
     * jnicall_Signin calls start only one request.
     */
    private void Init() {
        if (m_IsSigningIn == true) return;
        m_IsSigningIn = true;
        // Makes GetLastBackupTime report 0 until a Load after this sign-in records a snapshot
        // time.
        m_DataLastModified = 0;
        // Saved-game snapshots are stored in the app's Drive data folder, which is why the
        // app-folder scope is added to the games sign-in defaults.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestScopes(Drive.SCOPE_APPFOLDER)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(Cocos2dxHelper.getActivity(), signInOptions);
        // Silent sign-in shows no UI; when it fails, the failure is only reported as a login
        // failure, and the interactive flow in Signin is left to the caller.
        Task<GoogleSignInAccount> task = mGoogleSignInClient.silentSignIn();
        // The listener is bound to the activity, so the Tasks library drops it if the activity
        // stops before the sign-in completes.
        task.addOnCompleteListener(Cocos2dxHelper.getActivity(), new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {

                if (task.isSuccessful()) {
                    m_pThis.OnSuccessful();
                    m_Initialized = true;
                    m_IsSigningIn = false;
                    GoogleSignInAccount signedInAccount = task.getResult();
                    Games.getPlayersClient(Cocos2dxHelper.getActivity(), signedInAccount).getCurrentPlayer()
                            .addOnSuccessListener(new OnSuccessListener<Player>() {
                                @Override
                                public void onSuccess(Player player) {
                                    m_PlayerName = player.getDisplayName();
                                    m_PlayerID = player.getPlayerId();
                                }
                            });
                } else {
                    m_IsSigningIn = false;
                    m_pThis.OnUnsuccessful();
                }
            }

        });
    }

    /**
     * Each getter below returns a neutral value (null, 0 or false) until the first successful
     * sign-in instead of touching the instance.
     */
    public static String jnicall_GetDisplayName()
    {
        if (m_Initialized)
            return m_pThis.GetDisplayName();
        return null;
    }

    /**
     * Returns seconds, taken from GetLastBackupTime.
     */
    public static long jnicall_GetLastBackupTime()
    {
        if (m_Initialized)
            return m_pThis.GetLastBackupTime();
        return 0;
    }

    public static String jnicall_GetPlayerEmail()
    {
        if (m_Initialized)
            return m_pThis.GetPlayerEmail();
        return null;
    }

    public static String jnicall_GetPlayerID()
    {
        if (m_Initialized)
            return m_pThis.GetPlayerID();
        return null;
    }

    /**
     * Before sign-in this answers "no change pending" rather than leaving the native side waiting.
     */
    public static void jnicall_HasChangePending(String filePath)
    {
        if (m_Initialized)
            m_pThis.HasChangePending(filePath);
        else
            m_pThis.OnNoChangePending();
    }

    /**
     * Does nothing when no instance has been constructed yet.
     */
    public static void jnicall_Init()
    {
        if (m_pThis != null)
            m_pThis.Init();
    }

    /**
     * After initialization the answer comes from the cached Google account rather than from the
     * flag, so it can turn false again.
     */
    public static boolean jnicall_IsSignedIn()
    {
        if (m_Initialized)
            return m_pThis.IsSignedIn();
        return false;
    }

    /**
     * Before sign-in the native side receives a load failure with the message "NotInitialized".
     */
    public static void jnicall_Load(String filePath)
    {
        if (m_Initialized)
            m_pThis.Load(filePath);
        else
            m_pThis.OnLoadUnsuccessful("NotInitialized");
    }

    /**
     * Before sign-in the native side receives a save failure with the message "NotInitialized".
     */
    public static void jnicall_Save(String filePath, byte[] data)
    {
        if (m_Initialized)
            m_pThis.Save(filePath, data);
        else
            m_pThis.OnSaveUnsuccessful("NotInitialized");
    }

    /**
     * Before the first success this retries the silent sign-in instead, because the client used by
     * Signin is only created in Init.
     */
    public static void jnicall_Signin()
    {
        if (m_Initialized)
            m_pThis.Signin();
        else if (m_pThis != null)
            m_pThis.Init();
    }

    /**
     * Implemented in native code; the On* methods call them from runnables posted to the GL
     * thread, except for the direct fallback in OnUnsuccessful.
     */
    private static native void CloudChangePending();
    private static native void CloudDeleteSuccessful();
    private static native void CloudDeleteUnsuccessful(String Message);
    private static native void CloudLoadSuccessful(byte[] data, int length);
    private static native void CloudLoadUnsuccessful(String Message);
    private static native void CloudLoginSuccessful();
    private static native void CloudLoginUnsuccessful();
    private static native void CloudNoChangePending();
    private static native void CloudSaveSuccessful();
    private static native void CloudSaveUnsuccessful(String Message);

    public String GetDisplayName()
    {
        return m_PlayerName;
    }

    public long GetLastBackupTime()
    {
        // Converts the stored milliseconds to whole seconds by integer division, for example
        // 1700000000999 ms gives 1700000000.
        return m_DataLastModified / 1000;
    }

    public String GetPlayerEmail()
    {
        // Always null; the sign-in here does not request the email address.
        return null;
    }

    public String GetPlayerID()
    {
        return m_PlayerID;
    }

    /**
     * Runs on the UI thread. When no account is signed in, it starts the interactive sign-in and
     * sends no answer for this query. Opening with createIfNotFound set to true creates a missing
     * snapshot, and the most-recently-modified policy resolves conflicts without asking the
     * caller.
     */
    public void HasChangePending(final String filePath)
    {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!IsSignedIn())
                {
                    Signin();
                }
                else
                {
                    Games.getSnapshotsClient(Cocos2dxHelper.getActivity(), GoogleSignIn.getLastSignedInAccount(Cocos2dxHelper.getActivity()))
                            .open(filePath, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                            .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            // An open failure is reported as "no change pending", not as an error.
                            m_pThis.OnNoChangePending();
                            return;
                        }
                    }).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Void>() {
                        @Override
                        public Void then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {

                            // Open failures are already answered by the failure listener above.
                            if (!task.isSuccessful()) {
                                return null;
                            }

                            Snapshot snapshot = task.getResult().getData();

                            // True when the snapshot has local changes that have not been uploaded
                            // yet.
                            boolean changePending = snapshot.getMetadata().hasChangePending();
                            // Opened only for its metadata, so it is closed without committing.
                            Games.getSnapshotsClient(Cocos2dxHelper.getActivity(), GoogleSignIn.getLastSignedInAccount(Cocos2dxHelper.getActivity()))
                                    .discardAndClose(snapshot);
                            if (changePending)
                                m_pThis.OnChangePending();
                            else
                                m_pThis.OnNoChangePending();

                            return null;
                        }
                    });
                }
            }
        });
    }

    /**
     * Relies on the account the Google sign-in library keeps cached, so it is also true for an
     * account signed in before this process started.
     */
    public boolean IsSignedIn()
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(Cocos2dxHelper.getActivity());
        return (account != null );
    }

    /**
     * Same sign-in check and open as HasChangePending. The continuation records the timestamp and
     * reads the bytes, and the completion listener hands them to native code. Every failure path
     * returns null, so only a real read reaches OnLoadSuccessful.
     */
    public void Load(final String filePath)
    {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!IsSignedIn())
                {
                    Signin();
                }
                else {
                    Games.getSnapshotsClient(Cocos2dxHelper.getActivity(), GoogleSignIn.getLastSignedInAccount(Cocos2dxHelper.getActivity()))
                            .open(filePath, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception exception) {
                                    m_pThis.OnLoadUnsuccessful(exception.getMessage());
                                }
                            }).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                        @Override
                        public byte[] then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                            // An open failure was already reported by the failure listener, so no
                            // second report is sent here.
                            if (!task.isSuccessful()) {
                                return null;
                            }
                            Snapshot snapshot = task.getResult().getData();
                            // The timestamp is recorded before reading, so it is updated even when
                            // the read fails.
                            m_DataLastModified = snapshot.getMetadata().getLastModifiedTimestamp();
                            try {
                                // The finally block still runs after this return, so the snapshot
                                // is discarded whether the read succeeds or throws.
                                return snapshot.getSnapshotContents().readFully();
                            } catch (IOException e) {
                                m_pThis.OnLoadUnsuccessful(e.getMessage());
                                return null;
                            } finally {
                                // Only read, so it is closed without committing.
                                Games.getSnapshotsClient(Cocos2dxHelper.getActivity(), GoogleSignIn.getLastSignedInAccount(Cocos2dxHelper.getActivity()))
                                        .discardAndClose(snapshot);
                            }
                        }
                    }).addOnCompleteListener(new OnCompleteListener<byte[]>() {
                        @Override
                        public void onComplete(Task<byte[]> task) {
                            // A null result means the open or the read failed and was already
                            // reported, so nothing more is sent here.
                            if ((task.isSuccessful()) && (task.getResult() != null)) {
                                // The length passed on is always the array length.
                                m_pThis.OnLoadSuccessful(task.getResult(), task.getResult().length);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * This and the other On* methods move native callbacks onto the cocos2d-x GL thread, away from
     * the UI or task thread that calls them.
     */
    public void OnChangePending()
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                CloudChangePending();
                return;
            }
        });
    }

    /**
     * Native callbacks run on the cocos2d-x GL thread. Each runnable hands on its own load's data;
     * the static fields only keep the latest load's.
     */
    public void OnLoadSuccessful(final byte[] data, final int length)
    {
        // Each runnable passes on its own load's data; these fields only keep the latest load's
        // data.
        m_LoadData = data;
        m_DataLength = length;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                CloudLoadSuccessful(data, length);
                return;
            }
        });
    }

    public void OnLoadUnsuccessful(final String Message)
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                CloudLoadUnsuccessful(Message);
                return;
            }
        });
    }

    public void OnNoChangePending()
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                CloudNoChangePending();
                return;
            }
        });
    }

    public void OnSaveSuccessful()
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                CloudSaveSuccessful();
                return;
            }
        });
    }

    public void OnSaveUnsuccessful(final String Message)
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                CloudSaveUnsuccessful(Message);
                return;
            }
        });
    }

    /**
     * An exception thrown by the native call is swallowed so it cannot escape the GL thread
     * runnable.
     */
    public void OnSuccessful() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CloudLoginSuccessful();
                }catch(Exception e) {
                    return;
                }
                return;
            }
        });
    }

    /**
     * If posting to the GL thread throws, the native failure callback is called directly on the
     * current thread instead, and any exception from it is ignored.
     */
    public void OnUnsuccessful() {
        try {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CloudLoginUnsuccessful();
                    }catch(Exception e) {
                        return;
                    }
                    return;
                }
            });
        }catch(Exception e)
        {
            try {
                CloudLoginUnsuccessful();
            }catch(Exception ex) {
            }
        }
    }

    /**
     * Runs on the UI thread. It opens or creates the snapshot and pairs it with the bytes to
     * write. The completion listener replaces the contents and commits them, and the commit result
     * decides between the save success and failure callbacks.
     */
    public void Save(final String filePath, final byte[] data)
    {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!IsSignedIn())
                {
                    Signin();
                }
                else {
                    Games.getSnapshotsClient(Cocos2dxHelper.getActivity(), GoogleSignIn.getLastSignedInAccount(Cocos2dxHelper.getActivity()))
                    .open(filePath, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            m_pThis.OnSaveUnsuccessful(exception.getMessage());
                        }
                    }).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Pair<Snapshot, byte[]>>() {
                        @Override
                        public Pair<Snapshot, byte[]> then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                            // When the open failed, getResult throws, so this continuation's task
                            // fails; the completion listener then skips both branches because the
                            // failure listener already reported the error.
                            SnapshotsClient.DataOrConflict<Snapshot> rcSnapshot = task.getResult();
                            // No snapshot data means there is nothing to write; a null result
                            // keeps the write step from running and is reported below.
                            if ((rcSnapshot == null) || (rcSnapshot.getData() == null)) return null;

                            return new Pair<>(rcSnapshot.getData(), data);
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Pair<Snapshot, byte[]>>() {
                        @Override
                        public void onComplete(Task<Pair<Snapshot, byte[]>> task) {
                            if ((task.isSuccessful()) && (task.getResult() != null)) {
                                Snapshot snapshot = task.getResult().first;
                                byte[] bytes = task.getResult().second;

                                // Replaces the snapshot's whole contents with the new bytes;
                                // nothing is appended.
                                snapshot.getSnapshotContents().writeBytes(bytes);

                                // An empty change leaves the snapshot's description, cover image
                                // and played time as they were when it is committed.
                                SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                                        .build();

                                Games.getSnapshotsClient(Cocos2dxHelper.getActivity(), GoogleSignIn.getLastSignedInAccount(Cocos2dxHelper.getActivity()))
                                        .commitAndClose(snapshot, metadataChange)
                                        .addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                                            @Override
                                            public void onComplete(Task<SnapshotMetadata> task) {
                                                if ((task.isSuccessful())) {
                                                    m_pThis.OnSaveSuccessful();
                                                } else {
                                                    // The commit's exception message is passed to native
                                                    // code as the failure text.
                                                    m_pThis.OnSaveUnsuccessful(task.getException().getMessage());
                                                }
                                            }
                                        });
                            } else if (task.isSuccessful()) {
                                // An open failure makes getResult above throw, and the failure
                                // listener has already reported it.
                                m_pThis.OnSaveUnsuccessful("No snapshot data");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the interactive Google sign-in intent on the UI thread with request code 9001, so its
     * result comes back through the activity's result handling. Any exception, including one
     * raised when Init has not yet created the client, is swallowed without reporting a login
     * failure.
     */
    public void Signin()
    {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = mGoogleSignInClient.getSignInIntent();
                    Cocos2dxHelper.getActivity().startActivityForResult(intent, 9001);
                }catch(Exception e)
                {
                    return;
                }
            }
        });
    }

}
