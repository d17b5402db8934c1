/*
 * Broadcasts audio session open and close notices carrying the package name and a music content
 * type, so effect receivers can attach to a player's session. attach points an activity's volume
 * keys at the music stream.
 */
package com.zenrolor.utv.libs.audio_playback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;

/**
 * Announces the player's audio session to the system's audio effects (equalizer apps) and lets
 * an activity's volume keys control music.
 */
class AudioSessionHelper {

    static void attach(Activity activity, MediaPlayer player) {
        // Volume keys pressed while this activity is in front then adjust the music stream.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Receivers match a close to its open by session id and package name, so the same id must be
     * passed to both.
     */
    static void openSession(Context context, int audioSessionId) {
        send(context, AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION, audioSessionId);
    }

    static void closeSession(Context context, int audioSessionId) {
        send(context, AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION, audioSessionId);
    }

    private static void send(Context context, String action, int audioSessionId) {
        Intent intent = new Intent(action);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSessionId);
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, context.getPackageName());
        intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
        context.sendBroadcast(intent);
    }
}
