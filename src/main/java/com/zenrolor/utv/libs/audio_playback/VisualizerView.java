package com.zenrolor.utv.libs.audio_playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the latest waveform capture of the playing audio as a line.
 */
public class VisualizerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] waveform;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f);
    }

    public void updateWaveform(byte[] bytes) {
        waveform = bytes;
        invalidate();
    }

    /**
     * Only the waveform is drawn; FFT captures are ignored.
     */
    public void updateFft(byte[] bytes) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform == null || waveform.length < 2) return;
        float step = getWidth() / (float) (waveform.length - 1);
        float middle = getHeight() / 2f;
        // Waveform bytes are unsigned 8-bit samples centred on 128.
        for (int i = 1; i < waveform.length; i++) {
            canvas.drawLine(step * (i - 1), middle + (byte) (waveform[i - 1] + 128) * middle / 128,
                    step * i, middle + (byte) (waveform[i] + 128) * middle / 128, paint);
        }
    }
}
