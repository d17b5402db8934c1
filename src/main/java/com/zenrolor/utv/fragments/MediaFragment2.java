/*
 * Shows a paged, pull-to-refresh list of media of one type fetched from the server, with bookmark
 * and playlist actions on each item. onCreateView reads the type, builds the adapter and the
 * scroll listener, and starts loading page 0. loadMedia posts a JSON request, and
 * MediaResponseCallback passes the reply back through stopLoading, showMedia and lastPageReached.
 * The fields page, loading and lastPageReached are shared with EndlessScrollListener and the
 * callback, and page decides whether a reply replaces the list or extends it. Bookmarks come from
 * an observed MediaViewModel list and are matched by media id.
 */
package com.zenrolor.utv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.zenrolor.utv.R;
import com.zenrolor.utv.adapter.MediaAdapter;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.data.Media;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.db.MediaViewModel;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.libs.pullrefresh.PullRefreshLayout;
import com.zenrolor.utv.listeners.MediaItemListener;
import com.zenrolor.utv.listeners.PlaylistListener;
import com.zenrolor.utv.ui.activities.AddPlaylistActivity;
import com.zenrolor.utv.utils.ItemMapper;
import com.zenrolor.utv.utils.MediaActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaFragment2 extends Fragment implements View.OnClickListener, PlaylistListener, MediaItemListener {

    /**
     * Empty until onCreateView reads it from the arguments; it is sent as media_type in every
     * request and passed to the adapter with messages.
     */
    private String mediaType = "";
    private View rootView;
    private PullRefreshLayout refreshLayout;
    MediaAdapter adapter;
    /**
     * Cleared by stopLoading when a reply for a page after 0 arrives.
     */
    boolean loading = false;
    /**
     * Set from the reply's isLastPage flag by MediaResponseCallback.
     */
    boolean lastPageReached = false;
    /**
     * Page index sent with each request; 0 selects both the refresh-indicator path in stopLoading
     * and the replace-list path in showMedia.
     */
    int page = 0;
    /**
     * Replaced whole by each LiveData emission, so isBookmarked and toggleBookmark always read the
     * latest stored list.
     */
    private List<Media> bookmarks = new ArrayList<>();
    private MediaActions mediaActions;
    private MediaViewModel bookmarkViewModel;
    /**
     * Mirrors the adapter's items so play receives every loaded item; page 0 resets it.
     */
    private List<MediaItem> mediaList = new ArrayList<>();

    /**
     * Set true only in onResume(); onStop() and onPause() set it back to false.
     */
    boolean resumed = false;
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onStop() {
        resumed = false;
        super.onStop();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    /**
     * The type is stored under "media_type" and read back in onCreateView(...), falling back to
     * R.string.audio when absent.
     */
    public static MediaFragment2 newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("media_type", type);

        MediaFragment2 fragment = new MediaFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isPlaylistMode() {
        return false;
    }

    @Override
    public boolean isDownloadMode() {
        return false;
    }

    /**
     * Does nothing until onCreateView(...) has created the adapter.
     */
    void showMessage(String message) {
        if (adapter != null) {
            adapter.showMessage(message, mediaType);
        }
    }

    private void setupRefresh() {
        refreshLayout = rootView.findViewById(R.id.pullRefreshLayout);
        int[] colors = getResources().getIntArray(R.array.refresh_color_scheme);
        refreshLayout.applyDefaultStyle();
        refreshLayout.setColorSchemeColors(colors);
        // Pulling down resets to page 0, so the reply replaces the whole list instead of appending
        // to it.
        refreshLayout.setOnRefreshListener(() -> {
            // reload content
            page = 0;
            loadMedia();
        });
        // A view made again (the main screen drops far tabs) starts again from page 0.
        page = 0;
        // The indicator shows now, and stopLoading hides it when the page 0 reply arrives, because
        // page is still 0 at that point.
        refreshLayout.setRefreshing(true);

        loadMedia();
    }

    /**
     * Stops the loading indicator
     */
    final void stopLoading() {
        // Page 0 uses the pull-to-refresh indicator; later pages use the adapter's footer loader
        // and the loading flag instead.
        if (page == 0) {
            refreshLayout.setRefreshing(false);
        }//Request wasn't the initial method
        else {
            loading = false;
            adapter.removeLoader();
        }
    }

    final void loadMedia() {
        try {
            // For example, with page 2 and no logged-in user, the body holds only media_type, page
            // 2 and version.
            final JSONObject json = new JSONObject();
            json.put("media_type", mediaType);
            json.put("page", page);
            json.put("version", UserSession.getAppVersion());

            if (UserSession.getUser() != null)
                json.put("email", UserSession.getUser().getEmail());

            String requestBody = json.toString();
            Log.e("requestBody", requestBody);

            // The request runs asynchronously, and its result reaches this fragment only through
            // MediaResponseCallback.
            LoggedApiFactory.createAuthenticatedService(ApiService.class)
                    .fetchMedia(requestBody)
                    .enqueue(new MediaResponseCallback(MediaFragment2.this));
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent.
            Log.e("parse error", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Method to display items retrieved from the back end;
     *
     * @param items : The new items
     */
    void showMedia(List<MediaItem> items) {
        // An empty first page shows the no-data message; an empty later page goes to addMedia with
        // no items.
        if (page == 0 && items.size() == 0) {
            showMessage(getResources().getString(R.string.no_data));
        } else {
            // Page 0 replaces both the adapter list and mediaList, and later pages append to both,
            // which keeps the two lists in step.
            if (page == 0) {
                mediaList = new ArrayList<>();
                adapter.setMediaList(items);
            } else
                adapter.addMedia(items);

            mediaList.addAll(items);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle args = getArguments();
        mediaType = args.getString("media_type", getString(R.string.audio));

        rootView = inflater.inflate(R.layout.media_fragment, container, false);
        mediaActions = new MediaActions(getActivity(), this);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        adapter = new MediaAdapter(this, mediaType);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(this, linearLayoutManager));

        // Called after the adapter exists, because the first reply reaches adapter methods through
        // showMedia or showMessage.
        setupRefresh();
        bookmarkViewModel = ViewModelProviders.of(this).get(MediaViewModel.class);
        // The observer is tied to this fragment's lifecycle, so updates stop once the fragment is
        // destroyed.
        bookmarkViewModel.getBookmarks().observe(this, list -> bookmarks = list);

        return rootView;
    }

    @Override
    public void onMediaMenu(MediaItem mediaItem, View v) {
        mediaActions.showMenu(v,mediaItem);
    }

    @Override
    public void onMediaAction(MediaItem mediaItem, String action) {
        // Every action opens the item and also hands play the whole mediaList.
        mediaActions.play(bookmarkViewModel, mediaList,mediaItem);
    }

    @Override
    public boolean isBookmarked(MediaItem mediaItem) {
        // Linear scan comparing media ids; for example, bookmarks with ids 4 and 9 and an item
        // with id 9 return true on the second entry.
        for (Media media : bookmarks) {
            if (media.getMediaId() == mediaItem.getMediaId())
                return true;
        }

        return false;
    }

    @Override
    public void openAddPlaylist(MediaItem mediaItem) {
        Gson gson = new Gson();
        // The item travels to AddPlaylistActivity as a Gson JSON string under the extra key media.
        String json = gson.toJson(mediaItem);
        Intent i = new Intent(getActivity(), AddPlaylistActivity.class);
        i.putExtra("media", json);
        startActivity(i);
    }

    @Override
    public void toggleBookmark(MediaItem mediaItem) {
        // When the item is absent, a bookmark built by ItemMapper is inserted; otherwise the
        // stored bookmark is deleted by media id. Each path shows its own toast.
        if (!isBookmarked(mediaItem)) {
            bookmarkViewModel.insertBookmark(ItemMapper.toBookmark(mediaItem));
            Toast.makeText(getActivity(), R.string.media_bookmarked, Toast.LENGTH_SHORT).show();
        } else {
            bookmarkViewModel.deleteBookmark(mediaItem.getMediaId());
            Toast.makeText(getActivity(), R.string.media_unbookmarked, Toast.LENGTH_SHORT).show();

        }
    }
}
