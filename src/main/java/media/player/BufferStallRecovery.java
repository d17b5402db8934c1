package media.player;

import android.util.Log;

class BufferStallRecovery implements Runnable{
    final PlaybackController controller;
    BufferStallRecovery(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // 2 is the player's buffering state; nudge playback back by up to 500 ms when it stays stuck there
        if (controller.player != null && controller.player.getPlaybackState() == 2 && controller.player.getPlayWhenReady()) {
            Log.e("zaq", "Player.STATE_BUFFERING stuck issue");
            // At T() 1200 this seeks to 700; at 300 it clamps to 0, never negative.
            controller.player.seekTo(controller.player.getCurrentPosition() > 500L ? controller.player.getCurrentPosition() - 500L : 0L);
        }
    }
}
