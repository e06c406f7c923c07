// Stand-in for Google Play Games services (play-services-games is not served; a save server is not
// rebuilt): a saved game's name, last commit time and whether that commit still waits for the network.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
    private final String m_UniqueName;
    private final long m_LastModifiedTimestamp;
    private final boolean m_ChangePending;

    public SnapshotMetadata(String uniqueName, long lastModifiedTimestamp, boolean changePending) {
        m_UniqueName = uniqueName;
        m_LastModifiedTimestamp = lastModifiedTimestamp;
        m_ChangePending = changePending;
    }

    public String getUniqueName() {
        return m_UniqueName;
    }

    public long getLastModifiedTimestamp() {
        return m_LastModifiedTimestamp;
    }

    public boolean hasChangePending() {
        return m_ChangePending;
    }
}
