package com.zenrolor.utv.libs.audio_playback;

/**
 * Is used to notify listeners that the player has done something
 * So that they can reset their state accordingly
 */
public abstract class PlaybackCallback {

    /**
     * Called when player has been stopped (by user or itself)
     */
    public abstract void onStopped();


    /**
     * Called with the current player position while playing
     *
     * @param position current player position
     */
    public abstract void onProgress(int position);

    /**
     * Indicates a song is being prepared
     */
    public abstract void onLoading();

    /**
     * Called when a new playback state has been set
     *
     * @param state A state player has been set to
     */
    public abstract void onStateChanged(int state);
}
