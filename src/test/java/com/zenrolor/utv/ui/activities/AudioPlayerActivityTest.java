/*
 * Runs AudioPlayerActivity together with AudioPlayerService under Robolectric and checks play,
 * pause and seek, next and previous, repeat modes at a track's end, the notification buttons, the
 * play count reaching the server, the premium preview limit, and opening comments. setUp builds
 * the service by hand and registers its binder for bindService, so the activity binds to this same
 * service and tests read its player through service.getPlayer(). Items come from TestServer
 * through audios, which uses the app's API and parser. open passes one item and the whole page to
 * the activity as Gson JSON extras, and play advances the main looper's clock so playback time
 * moves in whole seconds.
 */
package com.zenrolor.utv.ui.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;


import com.google.gson.Gson;
import com.zenrolor.utv.R;
import com.zenrolor.utv.TestServer;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.libs.audio_playback.AudioPlayer;
import com.zenrolor.utv.libs.audio_playback.AudioPlayerService;
import com.zenrolor.utv.utils.MediaParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

/**
 * The audio player screen with its service; Robolectric's media player plays every stream as
 * 20 s of audio.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

    private Application app;
    /**
     * Built in setUp before any activity exists and reached by the activity through bindService;
     * tearDown calls its onDestroy.
     */
    private AudioPlayerService service;
    private ActivityController<AudioPlayerActivity> controller;

    @Before
    public void setUp() {
        TestServer.start();
        // Every data source reports a 20,000 ms duration with no preparation delay, so a track
        // ends after 20 s of looper time; the repeat test advances 21 s to pass that end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        app = RuntimeEnvironment.getApplication();
        // What the system does on bindService: create the service and hand its binder over.
        service = Robolectric.buildService(AudioPlayerService.class).create().get();
        // With this in place, a bindService call for the AudioPlayerService component receives the
        // binder from this service's onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayerService.class),
                service.onBind(new Intent(app, AudioPlayerService.class)));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // The service was built by hand, so its teardown is also called by hand, after the
        // activity has been destroyed.
        service.onDestroy();
    }

    /**
     * One page of audio items as the app reads them (page 0: 25, 12, 11, 10, 9; page 1: 8, 7, 6,
     * 5, 4; 12, 9 and 4 are premium with a 10 s preview, 25 is premium without one).
     */
    private static List<MediaItem> audios(int page) throws Exception {
        // Fetches one page of audio media as JSON and parses its media array with MediaParser.
        // Each call fetches again, which is how the play-count test sees the server's count
        // change.
        String body = LoggedApiFactory.createAuthenticatedService(ApiService.class)
                .fetchMedia("{\"media_type\":\"audio\",\"page\":" + page + "}").execute().body();
        return MediaParser.parseMediaList(new JSONObject(body).getJSONArray("media"));
    }

    private AudioPlayerActivity open(List<MediaItem> list, int position) {
        // The item at position is where playback starts, and the whole list is the playlist, both
        // as Gson JSON. For example, open(audios(1), 1) starts on item 7 of the page 8, 7, 6, 5,
        // 4.
        Intent intent = new Intent(app, AudioPlayerActivity.class)
                .putExtra("media", new Gson().toJson(list.get(position)))
                .putExtra("playlist", new Gson().toJson(list));
        controller = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup();
        // Runs the work posted during creation, so the player has started before a test reads it.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private static void play(Duration time) {
        // idleFor moves the looper's clock forward and runs whatever falls due in that time.
        shadowOf(getMainLooper()).idleFor(time);
    }

    private static String text(AudioPlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsPausesAndSeeks() throws Exception {
        // Android's Visualizer needs RECORD_AUDIO, and the test checks below that the visualizer
        // is visible, so the permission is granted before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Item 7, "Tech Talk Episode 1", from page 1.
        AudioPlayerActivity activity = open(audios(1), 1);
        AudioPlayer player = service.getPlayer();

        assertTrue(player.isPlaying());
        assertEquals("Tech Talk Episode 1", text(activity, R.id.audio_title));
        assertEquals("Pause", text(activity, R.id.audio_play));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_visualizer).getVisibility());
        play(Duration.ofSeconds(3));
        // Three seconds of looper time after the start show as 00:03.
        assertEquals("00:03", text(activity, R.id.audio_time));

        activity.findViewById(R.id.audio_play).performClick();
        assertFalse(player.isPlaying());
        assertEquals("Play", text(activity, R.id.audio_play));

        SeekBar seekBar = activity.findViewById(R.id.audio_seek_bar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The listener is driven the way a drag calls it: start, change to 50, stop. Progress 50
        // must put the player at 10,000 ms, half of the 20,000 ms track.
        listener.onStartTrackingTouch(seekBar);
        listener.onProgressChanged(seekBar, 50, true);
        listener.onStopTrackingTouch(seekBar);
        shadowOf(getMainLooper()).idle();
        assertEquals(10000, player.getPosition());

        activity.findViewById(R.id.audio_play).performClick();
        assertTrue(player.isPlaying());
        // 1.5 s more from 10 s puts the position at 11.5 s, which the label shows as 00:11, and
        // the seek bar has moved past 50.
        play(Duration.ofMillis(1500));
        assertEquals("00:11", text(activity, R.id.audio_time));
        assertTrue(seekBar.getProgress() > 50);
    }

    @Test
    public void nextAndPreviousWrapAround() throws Exception {
        List<MediaItem> list = audios(1);
        // Position 4 is the last item, 4. Next must wrap to the first item, 8, and previous must
        // wrap back to 4.
        AudioPlayerActivity activity = open(list, 4);

        activity.findViewById(R.id.audio_next).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(8, service.getPlayer().getCurrentSong().getMediaId());
        assertEquals("Tech Talk Episode 2", text(activity, R.id.audio_title));

        activity.findViewById(R.id.audio_previous).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(4, service.getPlayer().getCurrentSong().getMediaId());
        assertTrue(service.getPlayer().isPlaying());
    }

    @Test
    public void repeatModesAtCompletion() throws Exception {
        AudioPlayerActivity activity = open(audios(1), 1);
        AudioPlayer player = service.getPlayer();
        assertEquals("Repeat: off", text(activity, R.id.audio_repeat));

        // The first click sets mode 2, and item 7 plays again when it ends. The second click shows
        // "Repeat: all", and the end moves on to item 6. The third click sets mode 1, and at the
        // end the player is released and the button reads Play.
        activity.findViewById(R.id.audio_repeat).performClick();
        assertEquals(2, UserSession.getRepeatMode());
        // 21 s goes one second past the 20 s end, so the completion handling has run.
        play(Duration.ofSeconds(21));
        assertEquals(7, player.getCurrentSong().getMediaId());
        assertTrue(player.isPlaying());

        activity.findViewById(R.id.audio_repeat).performClick();
        assertEquals("Repeat: all", text(activity, R.id.audio_repeat));
        play(Duration.ofSeconds(21));
        assertEquals(6, player.getCurrentSong().getMediaId());
        assertTrue(player.isPlaying());

        activity.findViewById(R.id.audio_repeat).performClick();
        assertEquals(1, UserSession.getRepeatMode());
        play(Duration.ofSeconds(21));
        assertFalse(player.hasPlayer());
        assertEquals("Play", text(activity, R.id.audio_play));
    }

    @Test
    public void notificationButtonReachesThePlayerAndAStoppedPlayerIgnoresAudioRoutes() throws Exception {
        open(audios(1), 1);
        // The notification's RemoteViews are inflated into a real view tree, so its buttons can be
        // clicked the way the notification would click them.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        View buttons = notification.contentView.apply(app, new FrameLayout(app));

        buttons.findViewById(R.id.status_bar_play).performClick();
        shadowOf(getMainLooper()).idle();
        // The play button in the notification must reach the service's player and change its state
        // to 1.
        assertEquals(1, service.getPlayer().getState());

        buttons.findViewById(R.id.status_bar_next).performClick();
        shadowOf(getMainLooper()).idle();
        // Next from item 7 gives item 6.
        assertEquals(6, service.getPlayer().getCurrentSong().getMediaId());

        buttons.findViewById(R.id.status_bar_collapse).performClick();
        shadowOf(getMainLooper()).idle();
        // After collapse releases the player, a Bluetooth disconnect and a headset-plugged
        // broadcast must not bring it back.
        assertFalse(service.getPlayer().hasPlayer());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(getMainLooper()).idle();
        assertFalse(service.getPlayer().hasPlayer());

        // a service that was started but never bound stops cleanly too
        Robolectric.buildService(AudioPlayerService.class).create().startCommand(0, 1).destroy();
    }

    @Test
    public void playCountReachesTheServerAfterTenSeconds() throws Exception {
        // Index 2 of page 0 is item 11, which is not one of the premium items; its current view
        // count is the baseline.
        long before = audios(0).get(2).getTotalViews();
        open(audios(0), 2);

        // At 9 s the count must be unchanged. After 2 s more, 11 s in total, the server's count
        // must have risen by exactly one.
        play(Duration.ofSeconds(9));
        assertEquals(before, audios(0).get(2).getTotalViews());
        play(Duration.ofSeconds(2));
        TestServer.await(() -> {
            try {
                return audios(0).get(2).getTotalViews() == before + 1;
            } catch (Exception e) {
                // A failed fetch is rethrown as an unchecked AssertionError so it can leave the
                // lambda.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void premiumItemPausesAndRaisesTheSubscriptionAlert() throws Exception {
        AudioPlayerActivity activity = open(audios(0), 1);
        // Index 1 of page 0 is item 12, which is premium with a 10 s preview.
        assertEquals(12, service.getPlayer().getCurrentSong().getMediaId());

        // At 9 s it still plays. By 11 s the 10 s preview is over, so playback must be paused and
        // the subscription alert must be showing.
        play(Duration.ofSeconds(9));
        assertTrue(service.getPlayer().isPlaying());
        play(Duration.ofSeconds(2));
        assertFalse(service.getPlayer().isPlaying());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.subscription_alert_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void commentsOpenWithTheSong() throws Exception {
        AudioPlayerActivity activity = open(audios(1), 1);
        activity.findViewById(R.id.audio_comments).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenrolor.utv.ui.activities.CommentsActivity", started.getComponent().getClassName());
        // The comments screen must receive the current song, item 7, as Gson JSON in the media
        // extra.
        assertEquals(7, new Gson().fromJson(started.getStringExtra("media"), MediaItem.class).getMediaId());
    }
}
