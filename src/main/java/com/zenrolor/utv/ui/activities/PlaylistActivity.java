/*
 * Shows the tracks of one playlist, received as Gson JSON in the "playlist" extra, and lets the
 * user play, bookmark, remove or clear them. A MediaViewModel keyed by the playlist id feeds two
 * observers. Playlist media rebuild tracks, the count label and the adapter. Bookmarks replace the
 * cached list that isBookmarked scans. A background executor looks up the first playlist media for
 * the header image, which Glide then loads on the UI thread. Item menus and playback go through
 * MediaActions, constructed with this screen as its listener.
 */
package com.zenrolor.utv.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.adapter.DownloadsAdapter;
import com.zenrolor.utv.data.Media;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.Progress;
import com.zenrolor.utv.data.VideoInfo;
import com.zenrolor.utv.db.AppDao;
import com.zenrolor.utv.db.AppDb;
import com.zenrolor.utv.db.MediaViewModel;
import com.zenrolor.utv.listeners.MediaItemListener;
import com.zenrolor.utv.listeners.PlaylistListener;
import com.zenrolor.utv.utils.ItemMapper;
import com.zenrolor.utv.utils.MediaActions;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlaylistActivity extends AppCompatActivity implements View.OnClickListener, PlaylistListener, MediaItemListener {
    DownloadsAdapter adapter;
    CollapsingToolbarLayout collapsingToolbar;
    ImageView headerImage;
    TextView messageView;
    Progress playlist = null;
    private MediaActions actionHandler;
    private List<Media> bookmarks = new ArrayList<>();
    private ExecutorService executor;
    private MediaViewModel viewModel;
    private TextView mediaCountView;
    private AppDao playlistDao;
    private List<MediaItem> tracks = new ArrayList<>();

    /**
     * Upper-cases only the first letter, so "chill mix" shows as "Chill mix"; the title needs at
     * least one character. The first-media query runs on the executor, and no image is requested
     * when it returns null.
     */
    private void loadHeader() {
        ((TextView) findViewById(R.id.title)).setText(this.playlist.getTitle().substring(0, 1).toUpperCase() + this.playlist.getTitle().substring(1));
        this.headerImage = findViewById(R.id.header_img);
        executor.execute(() -> {
            VideoInfo media = PlaylistActivity.this.playlistDao.getFirstPlaylistMedia(PlaylistActivity.this.playlist.getId());
            if (media != null) {
                PlaylistActivity.this.loadHeaderImage(media.getDescription());
            }
        });
    }

    /**
     * The media's description is passed as the image URL. The request is built inside
     * runOnUiThread because the caller is the executor thread. It has no view target, so its
     * outcome goes to the HeaderImageTarget listener.
     */
    private void loadHeaderImage(String imgUrl) {
        runOnUiThread(() -> {
            com.bumptech.glide.RequestBuilder<Bitmap> bitmapRequest = Glide.with(App.getContext()).asBitmap();
            bitmapRequest.load(imgUrl);
            bitmapRequest.listener(new HeaderImageTarget(this));
            bitmapRequest.submit();
        });
    }

    /**
     * Examples: 42 gives "42 " plus the label, 100 gives "100 ", and 150 gives "100+ ". Zero or a
     * negative count hides the label.
     */
    private void updateMediaCount(int totalCount) {
        if (totalCount > 0) {
            this.mediaCountView.setVisibility(View.VISIBLE);
            String count = "100+ ";
            if (totalCount <= 100) {
                count = totalCount + " ";
            }
            this.mediaCountView.setText(count + getString(R.string.media_tracks));
            return;
        }
        this.mediaCountView.setVisibility(View.GONE);
    }

    public void initViews() {
        this.mediaCountView = findViewById(R.id.media_count);
        this.messageView = findViewById(R.id.message);
        RecyclerView playlistView = findViewById(R.id.playlist);
        // A one-column grid lays tracks out as a vertical list.
        playlistView.setLayoutManager(new GridLayoutManager(this, 1));
        playlistView.setHasFixedSize(true);
        playlistView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new DownloadsAdapter(this);
        playlistView.setAdapter(this.adapter);
    }

    @Override
    public void onMediaMenu(MediaItem item, View view) {
        this.actionHandler.showMenu(view, item);
    }

    @Override
    public void onMediaAction(MediaItem item, String tag) {
        // The tag is ignored: every action plays the item in the context of the full current track
        // list.
        this.actionHandler.play(this.viewModel, this.tracks, item);
    }

    /**
     * Linear scan over the bookmark list cached by the getBookmarks observer. Until that first
     * emission it returns false.
     */
    @Override
    public boolean isBookmarked(MediaItem item) {
        for (Media bookmark : this.bookmarks) {
            if (bookmark.getMediaId() == item.getMediaId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRemoveFromPlaylist(MediaItem item) {
        // Removes only this media's link to this playlist, then writes the playlist record again.
        this.viewModel.deletePlaylistMedia(item.getMediaId(), this.playlist.getId());
        this.viewModel.insertPlaylist(this.playlist);
    }

    @Override
    public void toggleBookmark(MediaItem item) {
        int message;
        // Depends on the cached bookmarks. Before the first emission every item counts as
        // unbookmarked, so a tap inserts.
        if (!isBookmarked(item)) {
            this.viewModel.insertBookmark(ItemMapper.toBookmark(item));
            message = R.string.media_bookmarked;
        } else {
            this.viewModel.deleteBookmark(item.getMediaId());
            message = R.string.media_unbookmarked;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isPlaylistMode() {
        // Tells shared item code that items sit inside a playlist.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finish) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed first because loadHeader and setPlaylistId both read its id.
        this.playlist = new Gson().fromJson(getIntent().getStringExtra("playlist"), Progress.class);
        this.actionHandler = new MediaActions(this, this);
        setContentView(R.layout.activity_playlists);
        Toolbar toolbar = findViewById(R.id.anim_toolbar);
        this.collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.collapsingToolbar.setTitle(getString(R.string.playlist));
        initViews();
        this.playlistDao = AppDb.getInstance(App.getContext()).getAppDao();
        this.executor = Executors.newCachedThreadPool();
        // Must come after playlistDao and executor are assigned, since the header lookup uses
        // both.
        loadHeader();
        this.viewModel = ViewModelProviders.of(this).get(MediaViewModel.class);
        // Set before getPlaylistMedias is observed.
        this.viewModel.setPlaylistId(this.playlist.getId());
        this.viewModel.getPlaylistMedias().observe(this, playlistMedias -> {
            // A null emission keeps the previous tracks and leaves the count unchanged. An empty
            // list shows the message and clears the adapter.
            if (playlistMedias != null) {
                this.tracks = ItemMapper.toMediaItemsFromPlaylistMedias(playlistMedias);
                updateMediaCount(this.tracks.size());
            }
            if (this.tracks.size() == 0) {
                this.messageView.setVisibility(View.VISIBLE);
                this.adapter.setItems(new ArrayList<>());
                return;
            }
            this.messageView.setVisibility(View.GONE);
            this.adapter.setItems(this.tracks);
        });
        // Each emission replaces the cached list wholesale.
        this.viewModel.getBookmarks().observe(this, bookmarks -> this.bookmarks = bookmarks);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.playlist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId != R.id.clear_songs) {
            return super.onOptionsItemSelected(item);
        } else {
            // With no tracks, no confirmation dialog is shown. On OK, all of the playlist's media
            // links are deleted and the playlist record is written again; cancel does nothing
            // extra.
            if (this.tracks.size() == 0) {
                return true;
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.clear_playlist_info);
            alertDialog.setMessage(R.string.clear_playlist_message);
            alertDialog.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
                this.viewModel.deletePlaylistMedias(this.playlist.getId());
                this.viewModel.insertPlaylist(this.playlist);
            });
            alertDialog.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> {
            });
            alertDialog.create().show();
            return true;
        }
    }

    /**
     * The item menu keeps its download and comments entries on this screen.
     */
    @Override
    public boolean isDownloadMode() {
        return false;
    }
}
