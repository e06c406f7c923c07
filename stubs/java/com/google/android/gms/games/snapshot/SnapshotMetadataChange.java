// Stand-in for Google Play Games services (play-services-games is not served; a save server is not
// rebuilt): a change to a saved game's metadata; the project sets no field, so it carries none.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    public static final class Builder {
        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
