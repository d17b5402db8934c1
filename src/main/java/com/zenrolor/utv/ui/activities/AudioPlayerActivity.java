/*
 * Shows and controls the audio that AudioPlayerService plays. onCreate reads the item and its
 * list, wires the buttons and seek bar, then starts the service so playback can outlive the
 * screen, and binds to it. Player callbacks reach PlayerListener, which updates the title, cover,
 * play label, time and seek bar. The visualizer starts only once a song is loaded and recording is
 * allowed. onDestroy releases the visualizer and unbinds while the service keeps playing.
 */
package com.zenrolor.utv.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.libs.audio_playback.AudioPlayer;
import com.zenrolor.utv.libs.audio_playback.AudioPlayerService;
import com.zenrolor.utv.libs.audio_playback.NotificationHelper;
import com.zenrolor.utv.libs.audio_playback.PlaybackCallback;
import com.zenrolor.utv.libs.audio_playback.VisualizerView;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.libs.events.EventMessage;
import com.zenrolor.utv.libs.events.ServiceHost;
import com.zenrolor.utv.utils.CountFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio player screen. Opened with the extras "media" (the item, Gson JSON) and "playlist"
 * (the list it was tapped in, Gson JSON of a List of MediaItem); without them it shows what the
 * service plays. It starts and binds AudioPlayerService, which keeps playing after it closes.
 */
public class AudioPlayerActivity extends AppCompatActivity implements View.OnClickListener, ServiceHost {

    /**
     * The code onRequestPermissionsResult checks; results carrying any other code are ignored.
     */
    private static final int RECORD_AUDIO_REQUEST = 1;

    AudioPlayerService service;
    AudioPlayer player;
    NotificationHelper notificationHelper;
    PlayerListener playerListener;
    // Nothing sets it: PlayerListener takes every player callback.
    PlaybackCallback statusListener;
    /**
     * onDestroy unbinds only when this is true, because unbinding a connection that isn't bound
     * throws.
     */
    boolean isBound;
    /**
     * While true, onProgress leaves the time text and seek bar unchanged.
     */
    boolean isSeeking;
    MediaItem media;
    TextView timeText;
    VisualizerView visualizerView;
    View adContainer;

    /**
     * The queue given to the player at each loading callback; it is null when the screen was
     * opened with neither extra.
     */
    private List<MediaItem> playlist;
    private TextView titleText, categoryText, durationText;
    private Button playButton, repeatButton;
    private SeekBar seekBar;
    private ImageView cover;
    private Visualizer visualizer;
    /**
     * Created with the activity and final, so the same object is used both to bind and to unbind.
     */
    private final AudioPlayerServiceConnection connection = new AudioPlayerServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);

        Gson gson = new Gson();
        media = gson.fromJson(getIntent().getStringExtra("media"), MediaItem.class);
        // The TypeToken keeps the List element type, which Gson needs to build MediaItem elements
        // instead of maps.
        playlist = gson.fromJson(getIntent().getStringExtra("playlist"), new TypeToken<List<MediaItem>>() {
        }.getType());
        // A single item opened without a list becomes a one-item queue. With neither extra,
        // playlist stays null and the screen only mirrors what the service plays.
        if (playlist == null && media != null) {
            playlist = new ArrayList<>();
            playlist.add(media);
        }

        titleText = findViewById(R.id.audio_title);
        categoryText = findViewById(R.id.audio_category);
        timeText = findViewById(R.id.audio_time);
        durationText = findViewById(R.id.audio_duration);
        seekBar = findViewById(R.id.audio_seek_bar);
        playButton = findViewById(R.id.audio_play);
        repeatButton = findViewById(R.id.audio_repeat);
        cover = findViewById(R.id.audio_cover);
        visualizerView = findViewById(R.id.audio_visualizer);
        adContainer = findViewById(R.id.audio_ad_container);

        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        for (int id : new int[]{R.id.audio_play, R.id.audio_next, R.id.audio_previous, R.id.audio_repeat, R.id.audio_comments}) {
            findViewById(id).setOnClickListener(this);
        }
        // The label is set from the stored mode before binding, so it is right even when nothing
        // plays.
        showRepeatMode();

        if (CountFormatter.isAdsEnabled()) {
            AdView adView = findViewById(R.id.audio_ad_view);
            adView.setAdListener(new AudioAdListener(this));
            adView.loadAd(new AdRequest.Builder().build());
        }

        EventBus.getInstance().register(this);
        Intent intent = new Intent(this, AudioPlayerService.class);
        // Started as well as bound: a service that is only bound stops when its last client
        // unbinds, while a started one keeps running after onDestroy unbinds.
        startService(intent);
        bindService(intent, connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records that this screen is in the foreground; onPause clears it, so the flag is true
        // only between onResume and onPause.
        UserSession.setAudioScreenOpen(true);
    }

    @Override
    protected void onPause() {
        UserSession.setAudioScreenOpen(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        // The capture on the audio session ends with the screen, while playback in the service
        // goes on.
        if (visualizer != null) visualizer.release();
        if (isBound) unbindService(connection);
        super.onDestroy();
    }

    /**
     * Shows the player's current song.
     */
    void showMedia() {
        // Called from the loading callback, so a current song is expected here.
        MediaItem song = player.getCurrentSong();
        titleText.setText(song.getUrl());
        categoryText.setText(song.getTitle());
        // Durations are in milliseconds and formatElapsedTime takes seconds: for example, 185000
        // ms becomes 185 s and shows as 03:05.
        durationText.setText(DateUtils.formatElapsedTime(player.getDuration() / 1000));
        playButton.setText(player.isPlaying() ? R.string.audio_pause : R.string.audio_play);
        player.attachTo(this);
        // The application context: the player may call back after this screen is gone.
        Glide.with(getApplicationContext()).asBitmap().load(song.getCategory())
                .listener(new BackgroundBitmapListener(this)).into(cover);
        // The cover starts transparent and fades in each time a song is shown.
        cover.setAlpha(0f);
        cover.animate().alpha(1f).setListener(new AnimationEndListener(this));
    }

    void requestRecordPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The visualizer starts only when this answer is for the record request, was granted, and
        // the player is already known; otherwise nothing starts here.
        if (requestCode == RECORD_AUDIO_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && player != null) {
            startVisualizer();
        }
    }

    /**
     * Captures the player's audio session once a song has been loaded.
     */
    void startVisualizer() {
        // Returns at once if a visualizer exists or no media player is loaded, so repeated calls
        // keep a single Visualizer.
        if (visualizer != null || !player.hasPlayer()) return;
        visualizer = new Visualizer(player.getMediaPlayer().getAudioSessionId());
        // 512 samples per capture. Below, the rate is half the device maximum, and the two true
        // flags ask for both waveform and FFT data.
        visualizer.setCaptureSize(512);
        visualizer.setDataCaptureListener(new VisualizerCaptureListener(this), Visualizer.getMaxCaptureRate() / 2, true, true);
        visualizer.setEnabled(true);
        visualizerView.setVisibility(View.VISIBLE);
    }

    private void showRepeatMode() {
        int[] labels = {R.string.repeat_off, R.string.repeat_one, R.string.repeat_all};
        // Stored modes run from 1 to 3 and map to labels[0] to labels[2]; for example, mode 2
        // shows repeat_one.
        repeatButton.setText(labels[UserSession.getRepeatMode() - 1]);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.audio_repeat) {
            // 1 no repeat, 2 repeat one, 3 repeat all, then round again.
            UserSession.setRepeatMode(UserSession.getRepeatMode() % 3 + 1);
            showRepeatMode();
            return;
        }
        // Repeat works without a song, but every other button needs a known player with a current
        // song; before that, taps do nothing.
        if (player == null || player.getCurrentSong() == null) return;
        switch (v.getId()) {
            case R.id.audio_play:
                // A song that ended without repeat has released its player: play loads it again.
                if (!player.hasPlayer()) player.playSong(player.getCurrentSong());
                else if (player.getState() != 4) player.togglePlayPause();
                break;
            case R.id.audio_next:
                player.skipTrack(true);
                break;
            case R.id.audio_previous:
                player.previous();
                break;
            case R.id.audio_comments:
                Intent intent = new Intent(this, CommentsActivity.class);
                // Comments open for the song playing now, which can differ from the item this
                // screen was opened with.
                intent.putExtra("media", new Gson().toJson(player.getCurrentSong()));
                startActivity(intent);
                break;
        }
    }

    /**
     * A locked item, or one played past its preview, has been paused by the player.
     */
    @Override
    public void onEvent(EventMessage event) {
        if (event.getId() == R.id.audioActivity_subscription_alert) SubscriptionActivity.showSubscriptionAlert(this);
    }

    /**
     * Each callback updates this screen's views from the player's state.
     */
    class PlayerListener extends PlaybackCallback {

        @Override
        public void onLoading() {
            // The list this screen was opened with is the queue next and previous move in.
            if (playlist != null) player.setPlaylist(playlist);
            showMedia();
        }

        @Override
        public void onStateChanged(int state) {
            // Only state 1 shows the play label; every other state shows pause.
            playButton.setText(state == 1 ? R.string.audio_play : R.string.audio_pause);
            // The duration is refreshed here as well as in showMedia.
            durationText.setText(DateUtils.formatElapsedTime(player.getDuration() / 1000));
        }

        @Override
        public void onProgress(int position) {
            if (isSeeking) return;
            timeText.setText(DateUtils.formatElapsedTime(position / 1000));
            int duration = player.getDuration();
            // Progress is a percentage of the duration: 30000 of 120000 ms gives 25. 100L makes
            // the product a long, so positions above 21,474,836 ms can't overflow an int. A
            // duration of zero or less gives 0 instead of dividing by it.
            seekBar.setProgress(duration > 0 ? (int) (100L * position / duration) : 0);
        }

        @Override
        public void onStopped() {
            playButton.setText(R.string.audio_play);
            // Stopping resets the bar and the time to zero but leaves the title and cover as they
            // were.
            seekBar.setProgress(0);
            timeText.setText(DateUtils.formatElapsedTime(0));
        }
    }
}
