package media.player;

import android.util.Log;

import com.google.android.exoplayer2.Player;

class BufferStallRecovery implements Runnable{
    final PlaybackController controller;
    BufferStallRecovery(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Nudge playback back by up to 500 ms when it stays stuck buffering
        if (controller.player != null && controller.player.getPlaybackState() == Player.STATE_BUFFERING && controller.player.getPlayWhenReady()) {
            Log.e("zaq", "Player.STATE_BUFFERING stuck issue");
            // At position 1200 this seeks to 700; at 300 it clamps to 0, never negative.
            controller.player.seekTo(controller.player.getCurrentPosition() > 500L ? controller.player.getCurrentPosition() - 500L : 0L);
        }
    }
}
