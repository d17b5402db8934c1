/*
 * Lists the user's playlists of one media type and handles their actions. onCreateView reads the
 * media type from the arguments, builds a PlaylistAdapter that calls back into the inner Binder,
 * and observes the view model's playlists of that type with a null row first for creating a
 * playlist. Binder opens dialogs and popup menus whose button handlers receive this fragment,
 * starts PlaylistActivity with the playlist as JSON, and fills each row's cover and count by
 * reading the DAO on a background executor and posting the result to the view.
 */
package com.zenrolor.utv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.adapter.PlaylistAdapter;
import com.zenrolor.utv.data.Progress;
import com.zenrolor.utv.data.VideoInfo;
import com.zenrolor.utv.db.AppDao;
import com.zenrolor.utv.db.AppDb;
import com.zenrolor.utv.db.MediaViewModel;
import com.zenrolor.utv.listeners.ProgressViewBinder;
import com.zenrolor.utv.ui.activities.PlaylistActivity;
import com.zenrolor.utv.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The user's playlists of one media type: create, open, clear and delete.
 */
public class PlaylistFragment extends Fragment {

    MediaViewModel playlistViewModel;
    String mediaType;
    /**
     * The last list from the observer, read by playlistExists; empty until the first update
     * arrives.
     */
    private List<Progress> playlists = new ArrayList<>();
    private AppDao playlistDao;
    /**
     * Runs the DAO reads off the main thread; a cached pool adds threads while many rows bind at
     * once.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static PlaylistFragment newInstance(String mediaType) {
        PlaylistFragment fragment = new PlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("media_type", mediaType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.playlist_fragment, container, false);
        // Needs arguments, which newInstance always sets with the media_type key.
        mediaType = getArguments().getString("media_type");
        playlistDao = AppDb.getInstance(App.getContext()).getAppDao();
        PlaylistAdapter adapter = new PlaylistAdapter(new Binder(), mediaType);
        RecyclerView recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Scoped to this fragment, so the view model and its type filter last as long as the
        // fragment does.
        playlistViewModel = ViewModelProviders.of(this).get(MediaViewModel.class);
        playlistViewModel.setMediaType(mediaType);
        playlistViewModel.getPlaylistsByType().observe(getViewLifecycleOwner(), items -> {
            playlists = items;
            // A copy, so the null row never enters playlists, where playlistExists would call
            // getTitle on it.
            List<Progress> rows = new ArrayList<>(items);
            // leading null entry is the adapter's "new playlist" row
            rows.add(0, null);
            adapter.setPlaylists(rows);
        });
        return rootView;
    }

    /**
     * Ignores case, e.g. "Rock" matches a stored "rock"; returns false before the first update.
     */
    boolean playlistExists(String name) {
        for (Progress playlist : playlists)
            if (playlist.getTitle().equalsIgnoreCase(name)) return true;
        return false;
    }

    /**
     * The rows' callbacks.
     */
    private class Binder implements ProgressViewBinder {

        @Override
        public void onNewPlaylistClick() {
            // Inflated with no parent because the dialog hosts the view.
            View view = getLayoutInflater().inflate(R.layout.new_playlist, null);
            EditText editText = view.findViewById(R.id.input);
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.new_playlist)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, new PlaylistNameDialogListener(PlaylistFragment.this, editText))
                    .setNegativeButton(android.R.string.cancel, new CancelDialogListener(PlaylistFragment.this))
                    .show();
        }

        @Override
        public void onItemClick(Progress playlist) {
            Intent intent = new Intent(getActivity(), PlaylistActivity.class);
            intent.putExtra("playlist", new Gson().toJson(playlist));
            startActivity(intent);
        }

        /**
         * The options button: clear or delete, each confirmed.
         */
        @Override
        public void onOptionsClick(Progress playlist, View view) {
            PopupMenu popup = new PopupMenu(getActivity(), view);
            popup.getMenu().add(0, 0, 0, R.string.clear_playlist_info);
            popup.getMenu().add(0, 1, 1, R.string.delete_playlist);
            popup.setOnMenuItemClickListener(menuItem -> {
                // Item id 0 is clear and 1 is delete, the ids given when the menu was built.
                boolean clear = menuItem.getItemId() == 0;
                new AlertDialog.Builder(getActivity())
                        .setTitle(clear ? R.string.clear_playlist_info : R.string.delete_playlist)
                        .setMessage(clear ? R.string.clear_playlist_message : R.string.delete_playlist_message)
                        .setPositiveButton(android.R.string.ok, clear ? new PlaylistItemDialogListener(PlaylistFragment.this, playlist)
                                : new DeletePlaylistDialogListener(PlaylistFragment.this, playlist))
                        .setNegativeButton(android.R.string.cancel, new DismissDialogListener(PlaylistFragment.this))
                        .show();
                return true;
            });
            popup.show();
        }

        @Override
        public void bindImage(ImageView imageView, Progress playlist) {
            // getFirstPlaylistMedia queries on the calling thread, so it runs on the executor and
            // the image is set through post on the view's thread.
            executor.execute(() -> {
                VideoInfo video = playlistDao.getFirstPlaylistMedia(playlist.getId());
                // When the playlist has no media, the image view is left as it was.
                if (video != null) imageView.post(() -> ImageLoader.loadImage(imageView, video.getDescription()));
            });
        }

        @Override
        public void bindText(TextView textView, Progress playlist) {
            executor.execute(() -> {
                // For example, 3 rows in a playlist of type video give "3 video(s)".
                String count = playlistDao.countPlaylistMedias(playlist.getId()) + " " + playlist.getMediaType() + "(s)";
                textView.post(() -> textView.setText(count));
            });
        }

        @Override
        public boolean isItemAdded(Progress playlist) {
            // Fixed answers for this screen: no row is ever marked added, and options are always
            // shown.
            return false;
        }

        @Override
        public boolean showsOptions() {
            return true;
        }
    }
}
