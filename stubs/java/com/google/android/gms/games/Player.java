// Stand-in for Google Play Games services (play-services-games is not served; a save server is not
// rebuilt): a player's name and id.
package com.google.android.gms.games;

public class Player {
    private final String m_DisplayName;
    private final String m_PlayerId;

    Player(String displayName, String playerId) {
        m_DisplayName = displayName;
        m_PlayerId = playerId;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public String getPlayerId() {
        return m_PlayerId;
    }
}
