/*
 * Forwards audio captured by the Android Visualizer to the activity's visualizer view: waveform
 * bytes go to its waveform update and FFT bytes to its FFT update, and the sampling rate is not
 * used.
 */
package com.zenrolor.utv.ui.activities;

import android.media.audiofx.Visualizer;

class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener {

    final AudioPlayerActivity activity;

    VisualizerCaptureListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

        activity.visualizerView.updateWaveform(bytes);
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

        activity.visualizerView.updateFft(bytes);
    }
}
