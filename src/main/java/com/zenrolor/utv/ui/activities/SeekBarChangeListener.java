/*
 * Turns a user's seek-bar drag into a player seek. It records only progress the user made, flags
 * the activity as seeking while the thumb is held, and on release converts the stored progress
 * into a position within the track's duration.
 */
package com.zenrolor.utv.ui.activities;

import android.text.format.DateUtils;
import android.widget.SeekBar;

import com.zenrolor.utv.utils.DateUtils2;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final AudioPlayerActivity activity;
    /**
     * Last user-set progress; it stays 0 until the user moves the bar.
     */
    int progress = 0;

    SeekBarChangeListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (fromUser) {
            this.progress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        activity.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        activity.isSeeking = false;

        // A player state of 4 skips the seek entirely, but isSeeking has already been cleared by
        // then.
        if (activity.player.getState() == 4) return;

        int duration = activity.player.getDuration();
        int newPosition = DateUtils2.calculateSeekPosition(progress, duration);

        activity.player.seekTo(newPosition);

        // The elapsed-time label is refreshed here only when the state is 1. The position is
        // divided by 1000 before formatting, for example 95000 becomes 95, which shows as 01:35.
        if (activity.player.getState() == 1) {
            activity.timeText.setText(DateUtils.formatElapsedTime(activity.player.getPosition() / 1000));
        }
    }
}
