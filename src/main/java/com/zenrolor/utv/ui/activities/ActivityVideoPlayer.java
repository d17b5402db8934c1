/*
 * Plays one video item and shows its title, description and comment count. onCreate reads the item
 * from the intent, ties the player view to the activity lifecycle, adds the player listeners,
 * loads an ad when ads are on, and registers on the event bus until onDestroy. onPlayerReady
 * counts a play and fades the loader out. Bus events keep the comment count in step with the
 * comments screen opened from here.
 */
package com.zenrolor.utv.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.VideoInfo;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.libs.events.EventMessage;
import com.zenrolor.utv.libs.events.ServiceHost;
import com.zenrolor.utv.utils.CountFormatter;

/**
 * Plays one video item (extra "media": the MediaItem as Gson JSON; its getDuration() is the
 * YouTube id) and offers its comments.
 */
public class ActivityVideoPlayer extends AppCompatActivity implements View.OnClickListener, ServiceHost {
    /**
     * Built in onCreate from the item; it holds the item's video id.
     */
    VideoInfo currentVideo;
    AdView adView;
    FullScreenHelper fullScreenHelper = new FullScreenHelper();
    YouTubePlayerView playerView;
    View[] otherViews;
    private MediaItem media;
    private View loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // The "media" extra is required, because every later step in onCreate reads media.
        media = new Gson().fromJson(getIntent().getStringExtra("media"), MediaItem.class);
        currentVideo = new VideoInfo();
        currentVideo.setVideoId(media.getDuration());

        ((TextView) findViewById(R.id.title)).setText(media.getUrl());
        ((TextView) findViewById(R.id.description)).setText(media.getAuthor());
        showCommentCount();
        findViewById(R.id.comments).setOnClickListener(this);
        findViewById(R.id.fullscreen).setOnClickListener(this);
        loader = findViewById(R.id.loader);

        playerView = findViewById(R.id.youtube_player_view);
        // As a lifecycle observer, the player view follows the activity's lifecycle on its own,
        // with no manual pause or release calls here.
        getLifecycle().addObserver(playerView);
        playerView.addYouTubePlayerListener(new PlayerReadyListener(this));
        playerView.addFullScreenListener(new PlayerEventRelay(this));
        otherViews = new View[]{findViewById(R.id.info)};

        adView = findViewById(R.id.adView);
        if (CountFormatter.isAdsEnabled()) {
            adView.setAdListener(new PlayerAdListener(this));
            adView.loadAd(new AdRequest.Builder().build());
        }
        // Registered last, after every view the event handler touches has been found; onDestroy
        // unregisters before its super call.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Comments posted or removed for this item: show the new count.
     */
    @Override
    public void onEvent(EventMessage event) {
        // Events return early unless they are the comment-count event and their item has this
        // screen's media id; otherwise a count for another item would overwrite this one.
        if (event.getId() != R.id.update_media_comment_count || ((MediaItem) event.getData()).getMediaId() != media.getMediaId()) return;
        // Only the count is copied; it is held in the file-size field, which is what
        // showCommentCount reads. The rest of the local item stays as it was loaded.
        media.setFileSize(((MediaItem) event.getData()).getFileSize());
        showCommentCount();
    }

    private void showCommentCount() {
        ((Button) findViewById(R.id.comments)).setText(getString(R.string.player_comments, CountFormatter.format(media.getFileSize())));
    }

    /**
     * The video is loading: count the play and fade the loader out.
     */
    void onPlayerReady() {
        // Each call counts one play.
        CountFormatter.countPlay(media);
        loader.animate().alpha(0f).setListener(new PlayerAnimatorListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fullscreen) {
            playerView.toggleFullScreen();
        } else if (view.getId() == R.id.comments) {
            Intent intent = new Intent(this, CommentsActivity.class);
            // The comments screen gets the item as JSON, including any count updated by events.
            intent.putExtra("media", new Gson().toJson(media));
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back only leaves full screen; a further press closes the screen.
        if (playerView.isFullScreen()) {
            playerView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }
}
