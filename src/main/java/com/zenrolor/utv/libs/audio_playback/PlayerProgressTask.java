package com.zenrolor.utv.libs.audio_playback;

/**
 * Runnable that updates the player's progress and reschedules itself every 100 ms.
 */
class PlayerProgressTask implements Runnable {

    final AudioPlayer player;


    /**
     * Construct an update progress task
     * @param player the player for progress updates
     */
    PlayerProgressTask(AudioPlayer player) {
        this.player = player;
    }

    /**
     * the tasks job, called when running.
     */
    @Override
    public void run() {
        player.updateProgress();
        // Reposts itself every 100 ms until it is removed from the handler; posting it twice
        // doubles the update rate.
        player.handler.postDelayed(this, 100);
    }

}
