// Stand-in for Google Play Games services (play-services-games is not served; a save server is not
// rebuilt): the current player is the signed-in account's.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
    private final String m_AccountName;

    PlayersClient(String accountName) {
        m_AccountName = accountName;
    }

    /**
     * The display name is the account name up to '@'; the id is the whole account name.
     */
    public Task<Player> getCurrentPlayer() {
        return new Task<>(new Player(m_AccountName.split("@", 2)[0], m_AccountName), null);
    }
}
