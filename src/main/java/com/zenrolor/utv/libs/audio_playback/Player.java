package com.zenrolor.utv.libs.audio_playback;

import android.app.Activity;
import android.media.MediaPlayer;

import com.zenrolor.utv.data.MediaItem;

import java.util.List;

/**
 * A media player (MediaPlayer) that plays audio in the
 * background using a service
 */
public interface Player {

    /**
     * Current playback position in milliseconds.
     */
    int getPosition();

    /**
     * Attach player to any given {@link Activity}
     *
     * @param activity An activity player is bind to
     */
    void attachTo(Activity activity);

    /**
     * Sets the song that will be played
     *
     * @param song A media item to play
     */
    void setCurrentSong(MediaItem song);


    /**
     * Receives state, progress, loading and stop notifications. It replaces any earlier callback.
     */
    void setCallback(PlaybackCallback callback);

    void setPlaylist(List<MediaItem> playlist);

    /**
     * Plays the next item when next is true, otherwise the previous one.
     */
    void skipTrack(boolean next);

    /**
     * Makes the given item the current song and starts loading it.
     */
    void playSong(final MediaItem song);

    /**
     * Gets the flag flipped by {@link #reset()}
     *
     * @return current value of the flag
     */
    boolean isToggled();

    /**
     * Get current song duration if applicable
     *
     * @return Song duration, 0 otherwise
     */
    int getDuration();

    /**
     * Plays previous song in queue
     */
    void previous();

    /**
     * {@link MediaPlayer} that playbacks audio
     *
     * @return Media player if already instantiated, null otherwise
     */
    MediaPlayer getMediaPlayer();

    /**
     * Checks whether a media player has been created
     *
     * @return True if a media player exists, false otherwise
     */
    boolean hasPlayer();

    /**
     * Pauses when playing, otherwise starts playback.
     */
    void togglePlayPause();

    /**
     * Gets the current playback state
     *
     * @return playback state
     */
    int getState();

    /**
     * Gets position of a media item in play queue
     *
     * @return Position of currently selected song
     */
    int indexOfCurrent();

    /**
     * Fetches current song that is being played
     *
     * @return current playing audio item, null if none
     */
    MediaItem getCurrentSong();


    /**
     * Flips the toggled flag
     */
    void reset();

    /*Seek MediaPlayer*/
    void seekTo(final int pos);

}
