/*
 * Drives the video and live-stream player screens under Robolectric, opening each through
 * TestServer with its media passed as Gson JSON in the intent. Since no real player is used,
 * playerReady calls the registered listeners' onReady with a reflective proxy player, and every id
 * a screen asks it to load is added to the shared loaded list that the assertions compare. The
 * tests check the text shown, the ids loaded, switching streams from the list, full screen and
 * back, and the intent that opens comments. TestServer is started before each test and closed
 * after it.
 */
package com.zenrolor.utv.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.zenrolor.utv.R;
import com.zenrolor.utv.TestServer;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * Ids passed to the proxy's loadVideo, in call order. JUnit makes a new instance for each test
     * method, so the list starts empty, and the first checks rely on that.
     */
    private final List<String> loaded = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.closeAll();
    }

    /** Hands every listener on the player view a fake player that records the ids it is asked to load. */
    private void playerReady(YouTubePlayerView view) {
        // Every YouTubePlayer call goes to this handler, and only loadVideo is recorded, with its
        // first argument taken as the video id.
        YouTubePlayer fake = (YouTubePlayer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{YouTubePlayer.class}, (proxy, method, args) -> {
                    if (method.getName().equals("loadVideo")) loaded.add((String) args[0]);
                    // A proxy call throws if it returns null for a primitive return type, so
                    // boolean methods get false; every other method gets null.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        // The inner player and its listener list are reached through the view's first child, which
        // must be a LegacyYouTubePlayerView.
        LegacyYouTubePlayerView legacy = (LegacyYouTubePlayerView) view.getChildAt(0);
        // The listeners are copied first, so one that adds or removes listeners inside onReady
        // cannot break the loop.
        for (YouTubePlayerListener listener : new ArrayList<>(legacy.getYouTubePlayer$core_release().getListeners())) {
            listener.onReady(fake);
        }
    }

    /**
     * Opens the video screen for media id 13. The assertions show how these setters map onto the
     * screen: the setUrl value is the title, the setAuthor value is the description, and the
     * setDuration value is the video id loaded.
     */
    private ActivityVideoPlayer openVideo() {
        MediaItem media = new MediaItem();
        media.setMediaId(13);
        media.setUrl("Ocean Life");
        media.setAuthor("Life under the waves.");
        media.setDuration("zUtvVid0013");
        media.setUserName("video");
        media.setFeatured(true);
        Intent intent = new Intent().putExtra("media", new Gson().toJson(media));
        return TestServer.open(ActivityVideoPlayer.class, intent);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void videoScreenShowsTheItemAndLoadsItsVideoIdWhenReady() {
        ActivityVideoPlayer activity = openVideo();
        assertEquals("Ocean Life", text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals("Life under the waves.", text(activity.getWindow().getDecorView(), R.id.description));
        // Nothing is loaded before the player reports ready, so the id must come from onReady.
        assertTrue(loaded.isEmpty());

        playerReady(activity.findViewById(R.id.youtube_player_view));
        assertEquals(Arrays.asList("zUtvVid0013"), loaded);
    }

    @Test
    public void fullScreenHidesTheOtherViewsAndBackRestoresThem() {
        ActivityVideoPlayer activity = openVideo();
        activity.findViewById(R.id.fullscreen).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.info).getVisibility());

        // Back while in full screen only leaves full screen: the info panel comes back and the
        // activity keeps running.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.info).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void commentsOpenFromTheVideoScreen() {
        ActivityVideoPlayer activity = openVideo();
        activity.findViewById(R.id.comments).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenrolor.utv.ui.activities.CommentsActivity", started.getComponent().getClassName());
        // The comments screen gets the same item back as JSON, checked by its id 13.
        assertEquals(13, new Gson().fromJson(started.getStringExtra("media"), MediaItem.class).getMediaId());
    }

    /**
     * Per the assertions, the name is the title shown and the avatar field holds the video id that
     * gets loaded.
     */
    private static User stream(long id, String name, String videoId) {
        User user = new User();
        user.setId(id);
        user.setName(name);
        user.setEmail("");
        user.setCountry(name + " all day.");
        user.setAvatar(videoId);
        user.setVerified(true);
        return user;
    }

    private LiveStreamsPlayer openLive() {
        List<User> streams = Arrays.asList(stream(1, "News 24", "zUtvLive001"), stream(2, "Music TV", "zUtvLive002"));
        // Only the first stream gets an email, an image path appended to what TestServer.start()
        // returns, so start is called here again for that value.
        streams.get(0).setEmail(TestServer.start() + "images/live1.png");
        Gson gson = new Gson();
        // livestreams carries the stream to play first (Music TV), and playlists carries the whole
        // list of two.
        Intent intent = new Intent()
                .putExtra("livestreams", gson.toJson(streams.get(1)))
                .putExtra("playlists", gson.toJson(streams));
        return TestServer.open(LiveStreamsPlayer.class, intent);
    }

    @Test
    public void liveScreenShowsTheChosenStreamAndSwitchesToAnotherFromItsList() {
        LiveStreamsPlayer activity = openLive();
        // The title is searched inside controls_container because each list row also has an
        // R.id.title view that a wider search could match.
        assertEquals("Music TV", text(activity.findViewById(R.id.controls_container), R.id.title));
        playerReady(activity.findViewById(R.id.youtube_player_view));
        assertEquals(Arrays.asList("zUtvLive002"), loaded);

        RecyclerView list = activity.findViewById(R.id.streams);
        // Runs pending main-looper work so the RecyclerView has laid out its rows before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        // Tapping the first row (News 24) switches to it on the player that is already ready, so
        // its id is loaded after the first one without a second onReady.
        list.getChildAt(0).findViewById(R.id.title).performClick();

        assertEquals("News 24", text(activity.findViewById(R.id.controls_container), R.id.title));
        assertEquals(Arrays.asList("zUtvLive002", "zUtvLive001"), loaded);
    }

    @Test
    public void liveFullScreenTurnsLandscapeAndHidesTheControlsUntilBack() {
        LiveStreamsPlayer activity = openLive();
        activity.findViewById(R.id.fullscreen).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.controls_container).getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.controls_container).getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
    }
}
