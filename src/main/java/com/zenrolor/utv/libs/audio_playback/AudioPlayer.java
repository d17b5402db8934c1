package com.zenrolor.utv.libs.audio_playback;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.widget.Toast;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.utils.CountFormatter;
import com.zenrolor.utv.utils.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays one MediaItem at a time from a playlist through a single MediaPlayer that is reset, not
 * recreated, between songs. State codes are 0 playing, 1 paused, 3 resumed and 4 loading.
 * Notification id 101 is shared by the foreground and paused notifications, so each replaces the
 * other.
 */
public final class AudioPlayer implements Player, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private final Context context;
    private final AudioPlayerService service;
    private final AudioManager audioManager;

    /*Media Player*/
    MediaPlayer mediaPlayer;

    /*Controls*/
    private NotificationHelper notificationHelper;
    private MediaButtonReceiver receiver;

    /*Playback Callback */
    private PlaybackCallback callback;

    private MediaItem currentSong;
    /**
     * Held by reference, not copied, so later changes to the caller's list affect skipping.
     */
    private List<MediaItem> playlist;

    /**
     * Bound to the looper of the thread that constructs the player, and progress updates run on
     * that thread.
     */
    Handler handler = new Handler();

    /*Resume playback once audio focus is regained*/
    boolean pendingResume;

    /*Flipped by reset()*/
    private boolean toggled = false;

    /*0 playing, 1 paused, 3 resumed, 4 loading*/
    int state = 4;

    /*0 no focus, 1 focus lost but may duck, 2 focused*/
    int audioFocus = 0;

    /**
     * The same listener instance must be passed to abandonAudioFocus, or focus is not given up.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusHandler(this);

    /**
     * Kept in a field so release() can remove exactly this pending callback.
     */
    private Runnable progressTask = new PlayerProgressTask(this);

    AudioPlayer(AudioPlayerService service) {
        super();
        this.service = service;
        context = service.getApplicationContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Sets player state and notifies listeners
     *
     * @param state new state
     */
    private void setState(int state) {
        this.state = state;
        if (callback != null) callback.onStateChanged(state);
        EventBus.getInstance().post(R.id.player_state_changed);
    }

    private void selectAdjacent(boolean next) {

        // indexOfCurrent() returns 0 when the current song is not in the playlist, so skipping
        // then starts from the first item.
        int index = indexOfCurrent();

        int target = next ? index + 1 : index - 1;

        // An out-of-range target wraps around: past the end goes to the first item, before the
        // start goes to the last. With a one-item playlist, both directions land on that same
        // item.
        try {
            currentSong = playlist.get(target);
        } catch (IndexOutOfBoundsException e) {

           /* Play From First Item in Playlist and vice versa*/
            currentSong = index != 0 ? playlist.get(0) : playlist.get(playlist.size() - 1);

            e.printStackTrace();
        }

        /*Show a toast if the item can't be played without a data connection*/
        if (!currentSong.isVisible() || NetworkUtil.isConnected(service)) {
            playSong(currentSong);
        } else {
            Toast.makeText(service, App.getContext().getString(R.string.no_data_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adjusts playback to the current audio focus state.
     */
    final void adjustVolume() {

        // Losing focus pauses, focus 1 ducks to 20% volume and focus 2 restores full volume. A
        // pending resume is used only once focus is back.
        if (audioFocus == 0) pause();

        else {

            if (audioFocus == 1) {
                mediaPlayer.setVolume(0.2f, 0.2f);
            } else mediaPlayer.setVolume(1.0f, 1.0f);

            if (pendingResume) {
                play();
                pendingResume = false;
            }
        }
    }

    /**
     * Gives up audio focus
     */
    private void abandonFocus() {

        // audioFocus stays unchanged if the system refuses the abandon request.
        if (audioManager.abandonAudioFocus(focusListener)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocus = 0;
        }
    }

    /**
     * Pauses audio playback and takes the service out of the foreground
     */
    private void pause() {

        /*Change to paused*/
        setState(1);

        /*Pause Player from media player*/
        mediaPlayer.pause();

        /*Stop service from running in foreground*/
        service.stopForeground(false);

        /*Update Notification to Paused state*/
        notificationHelper.getNotificationManager().notify(101,
                notificationHelper.buildMusicNotification());
    }

    /*Register media control receiver*/
    private void registerControls() {

        // Each call creates and registers a new receiver, and unregisterControls() removes only
        // the one held here.
        receiver = new MediaButtonReceiver();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("demo.player.PREV");
        intentFilter.addAction("demo.player.PLAYPAUSE");
        intentFilter.addAction("demo.player.NEXT");
        intentFilter.addAction("demo.player.STOP");
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        // Registered on the service, so it lives as long as the service rather than any activity.
        service.registerReceiver(receiver, intentFilter);
    }

    private void restart() {
        // Seeking to 0 before start replays from the beginning even after completion. The state
        // becomes 0, not 3.
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
        setState(0);
    }

    private void play() {
        // Does nothing while already playing, so repeated play events don't re-enter the
        // foreground. State 3 tells a resume apart from the first start in onPrepared.
        if (!isPlaying()) {
            mediaPlayer.start();
            setState(3);
            service.startForeground(101, notificationHelper.buildMusicNotification());
        }
    }

    /**
     * Shows Subscription Alert Dialog
     */
    private void showSubscriptionAlert() {

        // No alert is posted while the app is in the background, and playback stays paused.
        if (!App.inForeground) return;

        if (UserSession.isAudioScreenOpen()) {
            EventBus.getInstance().post(R.id.audioActivity_subscription_alert);
        } else EventBus.getInstance().post(R.id.mainActivity_subscription_alert);

    }

    /**
     * Sets audioFocus to 2 when granted and 0 otherwise. The ducking value 1 is never set here.
     */
    private void requestFocus() {
        /*Request audio focus for music playback*/
        audioFocus = audioManager.requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                ? 2 : 0;
    }

    /**
     * Removes Media Controls immediately
     */
    private void unregisterControls() {
        if (service == null || receiver == null) return;
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example on a second call, since the field is not cleared.
            service.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a message to handler to update UI progress
     */
    private void scheduleProgress() {
        // Runs progressTask after 100 ms on the handler's thread.
        handler.postDelayed(progressTask, 100);
    }

    /**
     * Reports the playback position to the callback and the UI
     */
    final void updateProgress() {
        // Nothing is reported while paused or loading. Without a callback nothing is reported at
        // all, and the lock and preview checks are skipped too.
        if (hasPlayer() && mediaPlayer.isPlaying()) {
            final int currentPosition = mediaPlayer.getCurrentPosition();
            if (callback != null) {
                callback.onProgress(currentPosition);
                // Converts milliseconds to whole seconds, for example 12345 ms gives 12. countPlay
                // below runs on every update from 10 s onward.
                final long longPosition = currentPosition / 1000;
                /*Update Song Plays after ten seconds*/
                if (longPosition >= 10) CountFormatter.countPlay(currentSong);

                /*Notify UI of Progress change*/
                EventBus.getInstance().post(R.id.audio_player_progress, currentPosition);

                // A locked item, or one past its preview, is paused before the subscription alert
                // is posted.
                if (CountFormatter.isLocked(currentSong) || CountFormatter.isPreviewOver(currentSong, longPosition)) {
                    pause();
                    showSubscriptionAlert();
                }

            }

        }
    }

    /**
     * Gets current media player position
     *
     * @return player position
     */
    @Override
    public int getPosition() {
        // Requires an existing player. Before the first playSong and after release, mediaPlayer is
        // null.
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Attaches a player to some activity
     *
     * @param activity An activity player is bind to
     */
    @Override
    public void attachTo(Activity activity) {
        // Passes null if called before the first playSong.
        AudioSessionHelper.attach(activity, mediaPlayer);
    }

    /**
     * Sets the song that will be played
     *
     * @param song A media item to play
     */
    @Override
    public void setCurrentSong(MediaItem song) {
        currentSong = song;
    }

    /**
     * Sets the playback callback to dispatch player's state
     *
     * @param callback A callback to receive song playback state
     */
    @Override
    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPlaylist(List<MediaItem> playlist) {
        this.playlist = playlist;
    }

    /**
     * Plays the next or the previous track
     *
     * @param next true to play the next track, false for the previous one
     */
    @Override
    public void skipTrack(boolean next) {
        selectAdjacent(next);
    }

    /**
     * Checks whether a media player has been created
     *
     * @return True if a media player exists, false otherwise
     */
    @Override
    public boolean hasPlayer() {
        return mediaPlayer != null;
    }

    /**
     * Plays a {@link MediaItem} in the background
     *
     * @param song A media item you wanna play in the background
     */
    @Override
    public void playSong(MediaItem song) {

        setCurrentSong(song);

        // Every failure below, including a missing callback, is caught and shown as a toast with
        // the exception message.
        try {
            /*Reset player if already instantiated*/
            if (mediaPlayer != null) {
                // reset() returns the player to idle so a new data source can be set. The state is
                // set to 4 directly, without notifying listeners. Listeners, wake mode and audio
                // attributes set at creation carry over.
                mediaPlayer.reset();
                state = 4;
            } else {
                /*Instantiate Media Player*/
                mediaPlayer = new MediaPlayer();
                // Opened once per MediaPlayer and closed in release() with the same session id.
                AudioSessionHelper.openSession(context, mediaPlayer.getAudioSessionId());

                /*Assign listeners to this player*/
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);

                // A partial wake lock keeps the CPU running during playback with the screen off.
                // It needs the WAKE_LOCK permission.
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);

                AudioAttributes.Builder builder = new AudioAttributes.Builder();

                builder.setUsage(AudioAttributes.USAGE_MEDIA);
                builder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
                mediaPlayer.setAudioAttributes(builder.build());

                /*Initialize NotificationHelper*/
                notificationHelper = service.getNotificationHelper();

            }

            // Enters the foreground before preparation, so the service keeps running while the
            // stream loads.
            service.startForeground(101, notificationHelper.buildStatusBarNotification());
            /*Request Audio Focus*/
            requestFocus();

            // The stream address is read from getDuration().
            Uri uri = Uri.parse(currentSong.getDuration());

            Map<String, String> headers = new HashMap<>();

            // The access token is sent as a bearer header with the stream request.
            headers.put("Authorization", "Bearer " + UserSession.getAccessToken());

            mediaPlayer.setDataSource(App.getContext(), uri, headers);

            // Preparation ends in onPrepared on success, or in onError on failure.
            mediaPlayer.prepareAsync();

            callback.onLoading();

            EventBus.getInstance().post(R.id.song_selected);

        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    public void setMediaControls(boolean enabled) {
        if (enabled) registerControls();
        else unregisterControls();
    }

    /**
     * Gets the flag flipped by {@link #reset()}
     *
     * @return current value of the flag
     */
    @Override
    public boolean isToggled() {
        return toggled;
    }

    /**
     * Gets current song duration
     *
     * @return A media item duration, 0 if it isn't active
     */
    @Override
    public int getDuration() {
        // Returns 0 while loading, since MediaPlayer reports no valid duration before preparation.
        return hasPlayer() && state != 4
                ? mediaPlayer.getDuration() : 0;
    }

    /**
     * Plays the previous media item, or restarts the current one after its first five seconds
     */
    @Override
    public void previous() {
        if (hasPlayer()) {
            // Within the first 5000 ms this goes to the previous item. Later, it restarts the
            // current one.
            if (mediaPlayer.getCurrentPosition() < 5000) skipTrack(false);
            else restart();
        }
    }

    @Override
    public final MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Receive play|pause toggle changes and delegate to
     * media player accordingly
     */
    @Override
    public void togglePlayPause() {

        if (isPlaying()) {
            pause();
        } else play();
    }

    /**
     * Gets the current playback state
     *
     * @return playback state
     */
    @Override
    public final int getState() {
        return state;
    }

    /**
     * Gets the Position of The Current Song Playing
     *
     * @return Index of current song
     */
    @Override
    public int indexOfCurrent() {
        /*Get index of current song from playlist*/
        for (MediaItem mediaItem : playlist)
            if (mediaItem.getMediaId() == currentSong.getMediaId())
                return playlist.indexOf(mediaItem);

        // Falls back to the first index when no item matches.
        return 0;
    }

    /**
     * An active media item
     *
     * @return current song playing, null if none
     */
    @Override
    public final MediaItem getCurrentSong() {
        return currentSong;
    }

    /**
     * Checks if media player is playing
     *
     * @return True if media player is playing, false otherwise
     */
    public boolean isPlaying() {
        return hasPlayer() && mediaPlayer.isPlaying();
    }

    /**
     * Releases resources allocated for audio playback
     */
    public void release() {
        if (hasPlayer()) {
            // The session id is read before release(), after which the player can't be queried.
            AudioSessionHelper.closeSession(context, mediaPlayer.getAudioSessionId());
            mediaPlayer.release();
            // Cleared so hasPlayer() is false and the next playSong builds a new player.
            mediaPlayer = null;

            abandonFocus();

            handler.removeCallbacks(progressTask);

            // Requires a callback to be set.
            callback.onStopped();

            EventBus.getInstance().post(R.id.stop_player);

            // Passing true also removes the notification.
            service.stopForeground(true);
        }
    }

    /**
     * Stops playback and releases the player
     */
    public void stop() {
        release();
    }


    /**
     * Flips the toggled flag
     */
    @Override
    public void reset() {
        toggled = !toggled;
    }

    @Override
    public void seekTo(int pos) {
        // Seeks are dropped while loading.
        if (hasPlayer() && state != 4) mediaPlayer.seekTo(pos);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        // Modes are 1 no repeat, 2 repeat one and 3 repeat all. Any other value leaves the player
        // at the end without releasing it.
        switch (UserSession.getRepeatMode()) {

            /*No repeat*/
            case 1:
                release();
                break;

            /*Repeat current*/
            case 2:
                restart();
                break;

            /*Repeat all*/
            case 3:
                skipTrack(true);
                break;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer doesn't also call
        // onCompletion. stop() releases the player, so the next playSong creates a new one.
        Toast.makeText(service, "Cant play this audio", Toast.LENGTH_SHORT).show();
        stop();
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        /*Start update progress task*/
        scheduleProgress();

        // Prepared: start, and show the notification with its play/pause button.
        mp.start();
        service.startForeground(101, notificationHelper.buildMusicNotification());

        /*Change playback state to playing*/
        setState(0);

    }

    /**
     * Handles notification controls and audio route changes. For a blocked account, previous, next
     * and starting playback only show a hint, while pausing and stopping always work.
     */
    private class MediaButtonReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action == null) return;

            switch (action) {
                case "demo.player.PREV":
                    if (CountFormatter.isAccountBlocked())
                        Toast.makeText(App.getContext(), App.getContext().getString(R.string.account_blocked_hint), Toast.LENGTH_SHORT).show();
                    else previous();
                    break;

                case "demo.player.NEXT":
                    if (CountFormatter.isAccountBlocked())
                        Toast.makeText(App.getContext(), App.getContext().getString(R.string.account_blocked_hint), Toast.LENGTH_SHORT).show();
                    else skipTrack(true);
                    break;
                case "demo.player.PLAYPAUSE":
                    if (isPlaying() || !CountFormatter.isAccountBlocked()) togglePlayPause();
                    else Toast.makeText(App.getContext(), App.getContext().getString(R.string.account_blocked_hint), Toast.LENGTH_SHORT).show();
                    break;

                case "demo.player.STOP":
                    stop();
                    break;

                // A Bluetooth connection resumes a paused song, and a disconnection pauses it.
                // After stop() has released the player there is nothing to resume or pause.
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    if (currentSong != null && hasPlayer() && !isPlaying()) play();
                    break;

                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    if (currentSong != null && hasPlayer()) pause();
                    break;

                case Intent.ACTION_HEADSET_PLUG:
                    if (currentSong != null && hasPlayer()) {
                        // The state extra is 0 for unplugged and 1 for plugged. A missing extra
                        // gives -1 and is ignored.
                        switch (intent.getIntExtra("state", -1)) {
                            case 0:
                                pause();
                                break;

                            case 1:
                                if (!isPlaying()) play();
                        }
                    }
                    break;

                // Sent when output is about to fall back to the speaker, for example when
                // headphones are pulled.
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    if (isPlaying()) pause();
            }

        }
    }

}
