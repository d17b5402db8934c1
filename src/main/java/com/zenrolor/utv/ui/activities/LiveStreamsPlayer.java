/*
 * Plays a live stream and lists other streams to switch to. onCreate reads the stream list and the
 * current stream from the intent and shows the stream's name and country. It then ties the player
 * view to the lifecycle, adds its listeners, keeps the YouTubePlayer once it is ready, and fills
 * the list. A tap in the list calls onLiveStreamClick, which shows that stream and loads its id;
 * onPlayerReady hides the loader.
 */
package com.zenrolor.utv.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.zenrolor.utv.R;
import com.zenrolor.utv.adapters.ChannelViewHolder;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.data.VideoInfo;
import com.zenrolor.utv.listeners.ProfileListener;
import com.zenrolor.utv.utils.CountFormatter;

import java.util.List;

/**
 * Live TV: plays the stream of the "livestreams" extra (a User as Gson JSON; getAvatar() is the
 * YouTube id) and lists the streams of the "playlists" extra to switch to.
 */
public class LiveStreamsPlayer extends AppCompatActivity implements ProfileListener {
    /**
     * Replaced each time a stream is shown; it holds the current stream's id, which a switch
     * loads.
     */
    VideoInfo streamData;
    View adContainer;
    View controlsContainer;
    ActionBar actionBar;
    private YouTubePlayerView playerView;
    /**
     * Null until the player is ready; a switch made before then changes only the text.
     */
    private YouTubePlayer youTubePlayer;
    private TextView title;
    private TextView description;
    private View loader;
    /**
     * Comes from the "playlists" extra; the list adapter reads it directly for its size and items.
     */
    private List<User> streams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_streams);
        Gson gson = new Gson();
        // StreamListTypeToken supplies the generic list type Gson needs to build User elements.
        streams = gson.fromJson(getIntent().getStringExtra("playlists"), new StreamListTypeToken(this).getType());

        setSupportActionBar(findViewById(R.id.toolbar));
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        controlsContainer = findViewById(R.id.controls_container);
        adContainer = findViewById(R.id.ad_container);
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        loader = findViewById(R.id.loader);
        // This call must come after title and description are found, because showStream writes to
        // them.
        showStream(gson.fromJson(getIntent().getStringExtra("livestreams"), User.class));

        playerView = findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(playerView);
        playerView.addYouTubePlayerListener(new LiveStreamsPlayerListener(this));
        playerView.addFullScreenListener(new FullscreenListener(this));
        // The player is only stored here; until this callback runs, youTubePlayer stays null.
        playerView.getYouTubePlayerWhenReady(player -> youTubePlayer = player);
        findViewById(R.id.fullscreen).setOnClickListener(v -> playerView.toggleFullScreen());

        RecyclerView list = findViewById(R.id.streams);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each holder of this adapter gets this activity as its ProfileListener, so list taps come
        // back to onLiveStreamClick.
        list.setAdapter(new StreamsAdapter());

        if (CountFormatter.isAdsEnabled()) {
            AdView adView = findViewById(R.id.adView);
            adView.setAdListener(new LiveStreamsAdListener(this));
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showStream(User stream) {
        streamData = new VideoInfo();
        streamData.setVideoId(stream.getAvatar());
        title.setText(stream.getName());
        description.setText(stream.getCountry());
    }

    void onPlayerReady() {
        CountFormatter.hide(loader);
    }

    /**
     * A tap in the list switches the player to that stream.
     */
    @Override
    public void onLiveStreamClick(User user) {
        showStream(user);
        // The new stream starts at second 0; before the player is ready, only the title and
        // description change.
        if (youTubePlayer != null) youTubePlayer.loadVideo(streamData.getVideoId(), 0f);
    }

    @Override
    public void onBackPressed() {
        if (playerView.isFullScreen()) {
            playerView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After finish, super still runs and its value is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One row per stream from the extra; each row is a ChannelViewHolder that reports taps to this
     * activity.
     */
    private class StreamsAdapter extends RecyclerView.Adapter<ChannelViewHolder> {
        @Override
        public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_stream_item, parent, false);
            return new ChannelViewHolder(view, LiveStreamsPlayer.this);
        }

        @Override
        public void onBindViewHolder(ChannelViewHolder holder, int position) {
            holder.bind(streams.get(position));
        }

        @Override
        public int getItemCount() {
            return streams.size();
        }
    }
}
