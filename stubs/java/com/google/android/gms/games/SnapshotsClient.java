// Stand-in for Google Play Games services (play-services-games is not served; a save server is not
// rebuilt): saved games kept in memory, per account and name, for as long as the process lives. An
// opened snapshot is held until commitAndClose or discardAndClose; opening it again meanwhile fails.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;
    private static final Map<String, SnapshotMetadata> m_Metadata = new HashMap<>();
    private static final Map<String, byte[]> m_Contents = new HashMap<>();
    private static final Set<String> m_Open = new HashSet<>();
    private final Activity m_Activity;
    private final String m_AccountName;

    SnapshotsClient(Activity activity, String accountName) {
        m_Activity = activity;
        m_AccountName = accountName;
    }

    public static class DataOrConflict<T> {
        private final T m_Data;

        DataOrConflict(T data) {
            m_Data = data;
        }

        public T getData() {
            return m_Data;
        }
    }

    /**
     * Opens a working copy of the named snapshot. Only one policy is offered, and as there is one
     * copy of each snapshot no conflict arises.
     */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        String key = Key(name);
        SnapshotMetadata metadata = m_Metadata.get(key);
        if (m_Open.contains(key))
            return new Task<>(null, new IOException("Snapshot " + name + " is already open"));
        if (metadata == null) {
            if (!createIfNotFound)
                return new Task<>(null, new IOException("No snapshot named " + name));
            metadata = new SnapshotMetadata(name, 0, false);
        } else if (metadata.hasChangePending() && IsOnline()) {
            // Opening online sends the change that a commit made offline left pending.
            metadata = new SnapshotMetadata(name, metadata.getLastModifiedTimestamp(), false);
        }
        m_Metadata.put(key, metadata);
        m_Open.add(key);
        byte[] data = m_Contents.get(key);
        SnapshotContents contents = new SnapshotContents((data == null) ? new byte[0] : data);
        return new Task<>(new DataOrConflict<>(new Snapshot(metadata, contents)), null);
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        String name = snapshot.getMetadata().getUniqueName();
        String key = Key(name);
        SnapshotMetadata metadata = new SnapshotMetadata(name, System.currentTimeMillis(), !IsOnline());
        try {
            m_Contents.put(key, snapshot.getSnapshotContents().readFully());
        } catch (IOException e) {
            return new Task<>(null, e);
        }
        m_Metadata.put(key, metadata);
        m_Open.remove(key);
        return new Task<>(metadata, null);
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        m_Open.remove(Key(snapshot.getMetadata().getUniqueName()));
        return new Task<>(null, null);
    }

    private String Key(String name) {
        return m_AccountName + "/" + name;
    }

    private boolean IsOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return (network != null) && network.isConnected();
    }
}
