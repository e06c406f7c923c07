// Stand-in for Google Play Games services (play-services-games is not served; a save server is not
// rebuilt): the bytes of an opened saved game.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    private byte[] m_Data;

    public SnapshotContents(byte[] data) {
        m_Data = data;
    }

    public byte[] readFully() throws IOException {
        return m_Data.clone();
    }

    public boolean writeBytes(byte[] content) {
        m_Data = content.clone();
        return true;
    }
}
