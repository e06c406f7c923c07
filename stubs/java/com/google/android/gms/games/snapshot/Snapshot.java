// Stand-in for Google Play Games services (play-services-games is not served; a save server is not
// rebuilt): an opened saved game, its metadata and its contents.
package com.google.android.gms.games.snapshot;

public class Snapshot {
    private final SnapshotMetadata m_Metadata;
    private final SnapshotContents m_Contents;

    public Snapshot(SnapshotMetadata metadata, SnapshotContents contents) {
        m_Metadata = metadata;
        m_Contents = contents;
    }

    public SnapshotMetadata getMetadata() {
        return m_Metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return m_Contents;
    }
}
