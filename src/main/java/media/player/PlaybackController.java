package media.player;

import com.google.android.exoplayer2.Player;

/**
 * Holds the player that BufferStallRecovery watches.
 */
public class PlaybackController {

    Player player;

    public PlaybackController(Player player) {
        this.player = player;
    }
}
