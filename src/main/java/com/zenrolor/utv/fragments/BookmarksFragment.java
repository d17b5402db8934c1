/*
 * Shows the saved bookmarks as a one-column list and lets the user play each one, add it to a
 * playlist or remove it. The view model's bookmarks LiveData is the only source of data. Each
 * emission is mapped to MediaItems, stored in bookmarkedList, handed to the DownloadsAdapter and
 * summed up in a count line. Menu and play actions go through MediaActions. Removal deletes
 * through the view model, so this fragment never edits the list itself; it redraws when the
 * observer fires again.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.gson.Gson;

import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.db.MediaViewModel;
import com.zenrolor.utv.listeners.MediaItemListener;
import com.zenrolor.utv.listeners.PlaylistListener;
import com.zenrolor.utv.ui.activities.AddPlaylistActivity;
import com.zenrolor.utv.utils.ItemMapper;
import com.zenrolor.utv.utils.MediaActions;
import com.zenrolor.utv.adapter.DownloadsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a fragment that displays bookmarked medias.
 * Implements the {@link MediaItemListener} interface.
 */
public class BookmarksFragment extends Fragment implements MediaItemListener, PlaylistListener {

    RecyclerView recyclerView;
    View rootView;
    TextView messageView;
    TextView countView;
    private DownloadsAdapter adapter;
    private MediaViewModel viewModel;
    /**
     * The observer replaces this reference on each bookmarks change. It starts empty, so play and
     * the adapter have a list before the first emission.
     */
    List<MediaItem> bookmarkedList = new ArrayList<>();
    private MediaActions actions;

    public BookmarksFragment() {
    }


    public static BookmarksFragment newInstance() {
        BookmarksFragment fragment = new BookmarksFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.bookmarks_fragment, container, false);
        actions = new MediaActions(getActivity(), this);

        recyclerView = rootView.findViewById(R.id.list);
        messageView = rootView.findViewById(R.id.message);
        countView = rootView.findViewById(R.id.item_number);

        // A grid with a single span lays the items out as one column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new DownloadsAdapter(this);
        recyclerView.setAdapter(adapter);

        viewModel = ViewModelProviders.of(this).get(MediaViewModel.class);
        // The fragment is the lifecycle owner, so updates stop when it is destroyed. Each change
        // re-runs this whole block: it maps the list, updates the message and count, then
        // refreshes the adapter.
        viewModel.getBookmarks().observe(this, list -> {

            if (bookmarkedList != null) {
                // The mapped list replaces the old reference instead of being filled in place.
                bookmarkedList = ItemMapper.toMediaItemsFromBookmarks(list);
            }

            // A null or empty list shows the message view and a count line with only the label and
            // no number.
            if (bookmarkedList == null || bookmarkedList.size() == 0) {

                messageView.setVisibility(View.VISIBLE);
                countView.setText(getResources().getString(R.string.bookmarked_medias));
            } else {
                messageView.setVisibility(View.GONE);

                String bookmarked = getResources().getString(R.string.bookmarked_medias);

                // Only exactly one item switches to the singular label. For example, 1 gives "1 "
                // plus saved_video, while 3 gives "3 " plus bookmarked_medias.
                if (bookmarkedList.size() == 1) {
                    bookmarked = getResources().getString(R.string.saved_video);
                }

                countView.setText(String.valueOf(bookmarkedList.size()) + " " + bookmarked);
            }

            // The adapter gets the same list reference that play is later given.
            adapter.setItems(bookmarkedList);
        });


        return rootView;
    }


    @Override
    public void onMediaMenu(MediaItem media, View anchor) {

        actions.showMenu(anchor, media);
    }

    @Override
    public void onMediaAction(MediaItem media, String action) {

        // play gets bookmarkedList, which the observer replaces on each change.
        actions.play(viewModel, bookmarkedList, media);
    }

    @Override
    public boolean isBookmarked(MediaItem mediaItem) {
        // Every row on this screen comes from the bookmarks, so every item is reported as
        // bookmarked.
        return true;
    }


    @Override
    public boolean isPlaylistMode() {
        return false;
    }


    @Override
    public boolean isDownloadMode() {
        return false;
    }


    @Override
    public void openAddPlaylist(MediaItem media) {

        // The item is sent to AddPlaylistActivity as Gson JSON under the "media" extra, so that
        // activity must read the same shape.
        final String mediaJson = new Gson().toJson(media);
        Intent intent = new Intent(getActivity(), AddPlaylistActivity.class);
        intent.putExtra("media", mediaJson);
        startActivity(intent);

    }

    @Override
    public void toggleBookmark(MediaItem item) {

        // Here toggling only ever deletes, because every shown item is a bookmark. The row goes
        // away once the bookmarks observer fires with the shorter list.
        viewModel.deleteBookmark(item.getMediaId());
        Toast.makeText(getActivity(), R.string.media_unbookmarked, Toast.LENGTH_SHORT).show();

    }

}
