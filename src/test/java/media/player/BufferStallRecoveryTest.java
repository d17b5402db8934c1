/*
 * Tests BufferStallRecovery through a PlaybackController wrapped around a reflective Player proxy,
 * which answers state, playWhenReady and position with fixed values and records any seek in
 * seekedTo.
 */
package media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class BufferStallRecoveryTest {

    /**
     * Stays null unless seekTo is called, which is how the second test proves that no seek
     * happened.
     */
    private Long seekedTo;

    private Player player(int state, boolean playWhenReady, long position) {
        return (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class<?>[]{Player.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getPlaybackState": return state;
                        case "getPlayWhenReady": return playWhenReady;
                        case "getCurrentPosition": return position;
                        // The position is taken from the last argument, so both seekTo(position)
                        // and seekTo(window, position) are recorded.
                        case "seekTo": seekedTo = (Long) args[args.length - 1]; return null;
                        default: return null;
                    }
                });
    }

    @Test
    public void stuckBufferingSeeksBackUpTo500ms() {
        new BufferStallRecovery(new PlaybackController(player(Player.STATE_BUFFERING, true, 1200))).run();
        // A player that is buffering while set to play seeks back 500 ms: 1200 - 500 = 700.
        assertEquals(Long.valueOf(700), seekedTo);
        new BufferStallRecovery(new PlaybackController(player(Player.STATE_BUFFERING, true, 300))).run();
        // From 300 the target would be -200, so it is held at 0.
        assertEquals(Long.valueOf(0), seekedTo);
    }

    @Test
    public void playingOrPausedPlayerIsLeftAlone() {
        new BufferStallRecovery(new PlaybackController(player(Player.STATE_READY, true, 1200))).run();
        new BufferStallRecovery(new PlaybackController(player(Player.STATE_BUFFERING, false, 1200))).run();
        new BufferStallRecovery(new PlaybackController(null)).run();
        assertNull(seekedTo);
    }
}
