/*
 * Wires the audio player activity to the bound playback service. On connect it copies the service,
 * its player and its notification helper into the activity, and registers a player callback the
 * first time. It then either shows the song already playing or starts the media the activity asked
 * for, and either requests the record-audio permission or starts the visualizer. On disconnect
 * only the service reference is cleared.
 */
package com.zenrolor.utv.ui.activities;

import android.Manifest;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.zenrolor.utv.libs.audio_playback.AudioPlayerService;

class AudioPlayerServiceConnection implements ServiceConnection {

    final AudioPlayerActivity activity;

    AudioPlayerServiceConnection(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        activity.service = ((AudioPlayerService.LocalBinder) service).getService();
        activity.player = activity.service.getPlayer();
        activity.notificationHelper = activity.service.getNotificationHelper();

        // The listener is created only on the first connection, so a later reconnect does not
        // build a second one.
        if (activity.playerListener == null) {
            activity.playerListener = activity.new PlayerListener();
            activity.player.setCallback(activity.playerListener);
        }

        activity.isBound = true;

        Log.e("mIsBound", String.valueOf(activity.isBound));

        if (activity.player.isPlaying()) {
            // If no media was requested, or the playing song has the requested media id, the
            // current song is shown without restarting playback.
            if (activity.media == null || activity.player.getCurrentSong().getMediaId() == activity.media.getMediaId()) {
                activity.showMedia();
            } else {
                activity.player.setCurrentSong(activity.media);
                activity.player.playSong(activity.media);
            }
        } else if (activity.media != null) {
            activity.player.setCurrentSong(activity.media);
            activity.player.playSong(activity.media);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            activity.requestRecordPermission();
        } else {
            activity.startVisualizer();
        }

        // This runs after the PlayerListener registration above, so it is the later of the two
        // setCallback calls.
        if (activity.statusListener != null)
            activity.player.setCallback(activity.statusListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

        // Only the service is cleared; player, notificationHelper and isBound keep their values.
        activity.service = null;
    }
}
