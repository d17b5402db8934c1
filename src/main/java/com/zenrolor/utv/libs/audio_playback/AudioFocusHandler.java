package com.zenrolor.utv.libs.audio_playback;

import android.media.AudioManager;

/**
 * Tracks audio focus changes for the audio player
 */
class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

    final AudioPlayer player;


    /**
     * Construct an audio focus handler
     * @param player the player that will be controlled by this handler
     */
    AudioFocusHandler(AudioPlayer player) {
        this.player = player;
    }

    /**
     * Callback when audio focus changes
     * @param focusChange if audio has been lost or gained audio focus
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // audioFocus: 0 = no focus, 1 = ducked, 2 = focused
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN: //gained focus
                player.audioFocus = 2;
                break;

            case AudioManager.AUDIOFOCUS_LOSS: //lost focus for an unbounded amount of time
                player.audioFocus = 0;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //lost focus for a short time; remember whether playback should resume
                player.audioFocus = 0;
                // Resume is remembered only for state 0 with a player present, or for state 3;
                // every other state clears the flag.
                player.pendingResume = (player.hasPlayer() && player.state == 0) || player.state == 3;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: //lost focus for a short time, but it's ok to keep playing at an attenuated level
                player.audioFocus = 1;
                break;
        }

        // The volume follows the new focus level only when a media player exists; an unknown focus
        // code leaves audioFocus unchanged but still adjusts the volume.
        if (player.mediaPlayer != null) {
            player.adjustVolume();
        }
    }

}
