/*
 * Lets the user add one media item, passed in the intent as JSON, to an existing playlist or to a
 * new one. A view model is given the media's user name as its type and supplies two live lists.
 * The first is the playlists, shown in the adapter behind a leading null row for "new playlist".
 * The second is all playlist media, which is scanned to stop the same item being added twice.
 * Adapter callbacks arrive through ProgressViewBinder. Database reads and the new-playlist insert
 * run on a cached thread pool and post their results back with runOnUiThread. A successful add
 * closes the activity.
 */
package com.zenrolor.utv.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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

import com.google.gson.Gson;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.Progress;
import com.zenrolor.utv.data.VideoInfo;
import com.zenrolor.utv.db.AppDao;
import com.zenrolor.utv.db.AppDb;
import com.zenrolor.utv.db.MediaViewModel;
import com.zenrolor.utv.listeners.ProgressViewBinder;
import com.zenrolor.utv.utils.ImageLoader;
import com.zenrolor.utv.utils.ItemMapper;
import com.zenrolor.utv.adapter.PlaylistAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AddPlaylistActivity extends AppCompatActivity implements ProgressViewBinder {

    private MediaViewModel playlistViewModel;
    private PlaylistAdapter adapter;
    /**
     * Set from the intent in onCreate. isItemAdded and onItemClick check it for null, but the
     * title, the adapter and createPlaylist use it directly.
     */
    private MediaItem media = null;
    private AppDao playlistDao;
    /**
     * Replaced as a whole each time the observer fires. isItemAdded scans it for duplicates.
     */
    private List<VideoInfo> playlistMedia = new ArrayList<>();
    /**
     * Holds the latest observed playlists with a null at index 0. Readers must skip that null.
     */
    private List<Progress> playlistItems = new ArrayList<>();
    /**
     * Created in onCreate. Every bind callback and createPlaylist submit work to it.
     */
    private ExecutorService executor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_playlists);
        // Expects the "media" extra to hold MediaItem JSON, since the following lines dereference
        // the result.
        media = new Gson().fromJson(getIntent().getStringExtra("media"), MediaItem.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Upper-cases the first letter, so "music" becomes "Music". The user name must be
        // non-empty, or substring(0, 1) throws.
        String name = media.getUserName().substring(0, 1).toUpperCase() + media.getUserName().substring(1);
        getSupportActionBar().setTitle(name + " " + getString(R.string.playlists));

        // Must run before the observer is registered, because the observer calls
        // adapter.setPlaylists.
        setupRecyclerView();

        playlistDao = AppDb.getInstance(App.getContext()).getAppDao();
        executor = Executors.newCachedThreadPool();

        playlistViewModel = ViewModelProviders.of(AddPlaylistActivity.this).get(MediaViewModel.class);
        playlistViewModel.setMediaType(media.getUserName());
        playlistViewModel.getPlaylistsByType().observe(this, playlists -> {
            playlistItems = playlists;
            // A null list is swapped for an empty one so the insert at index 0 still works and the
            // new-playlist row always shows.
            if(playlistItems == null) {
                playlistItems = new ArrayList<>();
            }
            // leading null entry is the adapter's "new playlist" row
            playlistItems.add(0, null);

            adapter.setPlaylists(playlistItems);
        });
        // Only caches the list. Nothing is redrawn when it changes.
        playlistViewModel.getAllPlaylistMedias().observe(this, videoInfos -> playlistMedia = videoInfos);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.playlist);
        // A span count of 1 lays the playlists out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PlaylistAdapter(this, media.getUserName());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                // Unhandled items go to the superclass. Home finishes the activity and reports the
                // event as handled.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onNewPlaylistClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.new_playlist));
        View view = getLayoutInflater().inflate(R.layout.new_playlist, null);
        EditText editText = view.findViewById(R.id.input);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new PlaylistNameConfirmListener(this, editText));
        builder.setNegativeButton(android.R.string.cancel, new PlaylistCancelListener(this));
        builder.show();
    }

    @Override
    public void onItemClick(Progress item) {
        // The leading null row, or a missing media item, cannot receive the media, so only a toast
        // is shown.
        if(media == null || item == null) {
            Toast.makeText(AddPlaylistActivity.this, getString(R.string.cant_add_to_playlist), Toast.LENGTH_SHORT).show();
        } else {
            // Checks against the cached playlistMedia, so an add that has not yet come back
            // through the observer is not seen.
            if(!isItemAdded(item)) {
                playlistViewModel.insertPlaylistMedia(ItemMapper.toPlaylistMedia(item, media));
                playlistViewModel.insertPlaylist(item);
                Toast.makeText(AddPlaylistActivity.this, getString(R.string.media_added_to_playlist), Toast.LENGTH_SHORT).show();
                // Closing right after the add means each launch adds the media at most once.
                finish();
            } else {
                Toast.makeText(AddPlaylistActivity.this, "Media already added to this Playlist", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called from executor threads, so the view update is posted to the UI thread.
     */
    private void loadImage(ImageView imageView, String url) {
        runOnUiThread(() -> ImageLoader.loadImage(imageView, url));
    }

    private void showText(TextView tv, String text) {
        runOnUiThread(() -> tv.setText(text));
    }

    final void createPlaylist(String name) {
        // The insert runs off the main thread. The returned value becomes the entry's id,
        // which isItemAdded and the bind methods match on. Only then does the media get added,
        // back on the UI thread.
        executor.execute(() -> {
            Progress entry = new Progress();
            entry.setTitle(name);
            entry.setMediaType(media.getUserName());
            // The value returned by the insert becomes the entry's id, which onItemClick then uses
            // to link the media.
            entry.setId(playlistDao.insertPlaylist(entry));
            runOnUiThread(() -> onItemClick(entry));
        });
    }

    /**
     * The comparison ignores case, so "Rock" matches an existing "rock". Returns false while no
     * list has been observed.
     */
    boolean playlistExists(String name) {
        boolean found = false;
        if(playlistItems == null) { return false; }
        for(Progress item : playlistItems) {
            if(item == null) {
                continue;
            } else if(item.getTitle().equalsIgnoreCase(name)) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public void bindImage(ImageView imageView, Progress item) {
        executor.execute(() -> {
            // Runs off the main thread. If the playlist has no media, the image view is left
            // unchanged.
            VideoInfo video = playlistDao.getFirstPlaylistMedia(item.getId());
            if(video != null) {
                // The first video's description is passed as the image URL.
                loadImage(imageView, video.getDescription());
            }
        });
    }

    @Override
    public void bindText(TextView tv, Progress item) {
        executor.execute(() -> {
            // A count of 3 with media type "clip" gives "3 clip(s)". There is no space before "(s)".
            String countText = playlistDao.countPlaylistMedias(item.getId()) + " " + item.getMediaType() + "(s)";
            showText(tv, countText);
        });
    }

    @Override
    public boolean isItemAdded(Progress item) {
        boolean found = false;
        // Can only be null if the observer delivered null, and then nothing counts as added.
        if(playlistMedia == null) { return false; }
        for(VideoInfo video : playlistMedia) {
            if(media != null) {
                // A video counts as added only when its lastModified equals the playlist id
                // and its viewCount equals this media's id.
                if(video.getLastModified() == item.getId() && video.getViewCount() == media.getMediaId()) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public void onOptionsClick(Progress item, View view) {
        //do nothing
    }

    @Override
    public boolean showsOptions() {
        // Options are not offered on this screen, which is why onOptionsClick does nothing.
        return false;
    }
}
