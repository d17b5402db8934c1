/*
 * Shows the downloaded media of one type, taken from the "media_type" argument, in a single-column
 * list, or a text saying there are none. onCreateView builds the repository, MediaActions and
 * list, starts observing bookmarks, and loads the list only if
 * DownloadsActivity.storagePermissionGranted is set. Later reloads arrive through the event bus,
 * on which the fragment is registered between onStart and onStop. Menu and remove actions go
 * through MediaActions, bookmarks through the view model, and playlist adds through
 * AddPlaylistActivity. Bookmark checks read a cached list that the LiveData observer replaces.
 */
package com.zenrolor.utv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.Media;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.db.MediaViewModel;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.libs.events.EventMessage;
import com.zenrolor.utv.libs.events.ServiceHost;
import com.zenrolor.utv.listeners.MediaItemListener;
import com.zenrolor.utv.listeners.PlaylistListener;
import com.zenrolor.utv.adapter.DownloadsAdapter;
import com.zenrolor.utv.ui.activities.AddPlaylistActivity;
import com.zenrolor.utv.ui.activities.DownloadsActivity;
import com.zenrolor.utv.utils.DownloadRepository;
import com.zenrolor.utv.utils.ItemMapper;
import com.zenrolor.utv.utils.MediaActions;

import java.util.ArrayList;
import java.util.List;

public class DownloadsFragment extends Fragment implements PlaylistListener, MediaItemListener, ServiceHost {

    private MediaViewModel viewModel;
    /**
     * Replaced on each refreshList; onMediaAction hands this same list to removeDownload.
     */
    private ArrayList<MediaItem> mediaList = new ArrayList<>();
    private DownloadsAdapter adapter;
    /**
     * Empty until the observer first delivers, so isBookmarked reports false before then.
     */
    private List<Media> bookmarks = new ArrayList<>();
    /**
     * Holds "" until onCreateView reads the argument; it is then compared case-insensitively with
     * the audio string and with reload event data.
     */
    private String mediaType = "";
    private RecyclerView recyclerView;
    private TextView noDownloadsView;
    private DownloadRepository repository;
    private View rootView;
    private MediaActions mediaOptions;


    /**
     * Downloads container fragment
     * Handle download item options like delete or bookmark
     * Also update downloaded items when modified
     */
    public DownloadsFragment() {
    }

    /**
     * Needs rootView already inflated, so onCreateView calls it only after inflating; the adapter
     * gets this fragment as its listener.
     */
    private void setupRecyclerView() {

        noDownloadsView = rootView.findViewById(R.id.no_downloads);
        recyclerView = rootView.findViewById(R.id.list);

        // Init Grid Layout Manager
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),1);
        recyclerView.setLayoutManager(mLayoutManager);

        // Optimize RecyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new DownloadsAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The "media_type" key must match the one onCreateView reads back.
     */
    public static DownloadsFragment newInstance(String type) {
        DownloadsFragment mediaFragment = new DownloadsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("media_type", type);
        mediaFragment.setArguments(bundle);
        return mediaFragment;
    }

    /**
     * Refresh list of downloads.
     */
    public void refreshList() {
        // Uses repository, adapter and views, so it works only after onCreateView has created
        // them.
        mediaList = repository.loadDownloads(mediaType);
        adapter.setItems(mediaList);
        // On an empty result the message depends on the type: if mediaType equals the audio
        // string, ignoring case, it shows no_downloaded_audio; any other type shows
        // no_downloaded_videos.
        if (mediaList.size() == 0) {
            if (mediaType.equalsIgnoreCase(App.getInstance().getString(R.string.audio)))
                noDownloadsView.setText(getString(R.string.no_downloaded_audio));
            else
                noDownloadsView.setText(getString(R.string.no_downloaded_videos));
            noDownloadsView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDownloadsView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
        repository = new DownloadRepository();
        mediaOptions = new MediaActions(getActivity(), this);

        // Relies on arguments being set, as newInstance does; a missing key falls back to the
        // audio type.
        mediaType = getArguments().getString("media_type", getString(R.string.audio));

        // Init RecyclerView
        setupRecyclerView();
        this.viewModel = ViewModelProviders.of(this).get(MediaViewModel.class);
        // The observer is bound to the fragment's lifecycle and swaps in the whole list on each
        // change.
        this.viewModel.getBookmarks().observe(this, items -> this.bookmarks = items);


        // Without permission the list stays unloaded until a request_storage_permission_granted
        // event calls refreshList.
        if (DownloadsActivity.storagePermissionGranted)
            refreshList();
        return rootView;
    }






    @Override
    public void onMediaMenu(MediaItem item, View view) {
        mediaOptions.showMenu(view, item);
    }

    @Override
    public void onMediaAction(MediaItem item, String parent) {
        // The parent argument is not used; removal works on the current mediaList.
        mediaOptions.removeDownload(viewModel, mediaList, item);
    }

    @Override
    public void onEvent(EventMessage event) {
        switch (event.getId()) {
            case R.id.reload_downloads:
                // The event data is cast to String; only a type matching this fragment refreshes
                // it, so an audio reload leaves a video tab as it is.
                String type = (String) event.getData();
                if (type != null && type.equalsIgnoreCase(mediaType))
                    refreshList();
                break;
            case R.id.request_storage_permission_granted:
                refreshList();
        }
    }

    @Override
    public boolean isBookmarked(MediaItem item) {
        for (Media media : bookmarks) {
            // A linear scan that compares ids with ==.
            if (item.getMediaId() == media.getMediaId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void openAddPlaylist(MediaItem item) {
        Gson gson = new Gson();
        String mediaData = gson.toJson(item);
        Intent addPlaylist = new Intent(getActivity(), AddPlaylistActivity.class);
        addPlaylist.putExtra("media", mediaData);
        startActivity(addPlaylist);
    }

    @Override
    public void toggleBookmark(MediaItem item) {
        int messageRes;
        // The choice uses the cached bookmarks, which change only after the observer fires, so two
        // quick toggles can both see the old state.
        if (!isBookmarked(item)) {
            this.viewModel.insertBookmark(ItemMapper.toBookmark(item));
            messageRes = R.string.media_bookmarked;
        } else {
            this.viewModel.deleteBookmark(item.getMediaId());
            messageRes = R.string.media_unbookmarked;
        }
        Toast.makeText(getActivity(), messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onStop() {
        // This pairs with the register call in onStart(). Keep both so the bus stops delivering
        // events to this fragment.
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public boolean isPlaylistMode() {
        // Tells the listener's callers this list is not a playlist.
        return false;
    }

    @Override
    public void onStart() {
        // Registering here, paired with unregistering in onStop, limits event delivery to the
        // period while the fragment is started.
        EventBus.getInstance().register(this);
        super.onStart();
    }

    @Override
    public boolean isDownloadMode() {
        // Tells the listener's callers this list shows downloads.
        return true;
    }
}
