/*
 * Lists the media of one category, and optionally one sub-category, page by page, with
 * pull-to-refresh and endless scrolling. loadPage posts the current category, sub-category and
 * page as JSON. MediaCallback parses the reply, calls finishLoading and appendMedia, and sets
 * lastPage. MediaScrollListener sets loadingMore and increases page before it asks for the next
 * page. A page value of 0 means a fresh load: it owns the pull spinner, replaces the adapter's
 * list and rebuilds mediaList, while later pages append and use the adapter's loader row.
 * Bookmarks from the view model's LiveData decide isBookmarked and toggleBookmark. Sub-category
 * choices arrive as EventBus events while the fragment is resumed.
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
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.gson.Gson;

import com.zenrolor.utv.R;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.data.Media;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.db.MediaViewModel;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.libs.events.EventMessage;
import com.zenrolor.utv.libs.events.ServiceHost;
import com.zenrolor.utv.libs.pullrefresh.PullRefreshLayout;
import com.zenrolor.utv.listeners.MediaItemListener;
import com.zenrolor.utv.listeners.PlaylistListener;
import com.zenrolor.utv.ui.activities.AddPlaylistActivity;
import com.zenrolor.utv.utils.ItemMapper;
import com.zenrolor.utv.utils.MediaActions;
import com.zenrolor.utv.adapter.MediaAdapter;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is a Fragment that displays the media items of one category, with pull-to-refresh,
 * paging and bookmark management.
 * The fragment also listens for the selection of a sub-category to display media from.
 */
public class MediaFragment extends Fragment implements View.OnClickListener, PlaylistListener, MediaItemListener, ServiceHost {

    private View rootView;
    MediaAdapter adapter;
    private MediaViewModel viewModel;
    /**
     * Holds the latest bookmarks from the observer. It stays empty until the first emission, so
     * until then isBookmarked returns false for every item.
     */
    private List<Media> bookmarks = new ArrayList<>();
    private List<MediaItem> mediaList = new ArrayList<>();
    boolean visible = false;
    /**
     * Read from the "category" argument in onCreateView; it is 0 until then.
     */
    private long categoryId = 0;
    /**
     * loadingMore and lastPage are read by MediaScrollListener to decide whether to load more.
     * page is the zero-based page that the next response is treated as.
     */
    boolean loadingMore = false;
    boolean lastPage = false;
    int page = 0;
    private MediaActions actions;
    private PullRefreshLayout refreshLayout;
    /**
     * Stays 0 until a fetch_sub_categories_media event arrives, and then stays set across
     * pull-to-refresh.
     */
    private long subCategoryId = 0;


    /**
     * Builds the body from the current fields, so callers set page and subCategoryId first. The
     * sub id is sent as a string, while category and page are numbers. The email is added only
     * when a user is signed in. If a JSONException occurs, it is only logged and no request is
     * sent.
     */
    final void loadPage() {

        try {
            JSONObject postData = new JSONObject();
            postData.put("category", categoryId);
            postData.put("sub", String.valueOf(subCategoryId));
            postData.put("page", page);
            postData.put("version", UserSession.getAppVersion());

            if (UserSession.getUser() != null)
                postData.put("email", UserSession.getUser().getEmail());
            String requestBody = postData.toString();
            Log.e("requestBody", requestBody);
            ApiService service = LoggedApiFactory.createAuthenticatedService(ApiService.class);
            Call<String> call = service.fetchCategoriesMedia(requestBody);
            call.enqueue(new MediaCallback(this));
        } catch (JSONException e) {
            Log.e("parse error", e.getMessage());
            e.printStackTrace();
        }

    }


    private void setupRefresh() {

        refreshLayout = rootView.findViewById(R.id.pullRefreshLayout);
        final int[] colors = getResources()
                .getIntArray(R.array.refresh_color_scheme);

        refreshLayout.applyDefaultStyle();
        refreshLayout.setColorSchemeColors(colors);

        refreshLayout.setOnRefreshListener(() -> {

            // Pull-to-refresh restarts at page 0, so the reply replaces the list instead of adding
            // to it.
            page = 0;
            loadPage();
        });
        // The first page is requested as soon as the view is built, with the spinner shown.
        refreshLayout.setRefreshing(true);
        loadPage();

    }


    /**
     * Which indicator gets cleared depends on page. Page 0 owns the pull spinner. Later pages own
     * the loader row and the loadingMore flag, which blocks further scroll loads until it is
     * cleared here.
     */
    final void finishLoading() {

        if (page == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            loadingMore = false;
            adapter.removeLoader();
        }

    }


    /**
     * The category id goes into the arguments Bundle, so it is there again when the framework
     * recreates the fragment.
     */
    public static MediaFragment newInstance(long categoryId) {
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        args.putLong("category", categoryId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * An empty first page shows no-data, and an empty later page adds nothing. mediaList is
     * rebuilt on page 0 to match the adapter, and play gets that list.
     */
    void appendMedia(List<MediaItem> items) {

        if (page == 0 && items.size() == 0) {
            showMessage(getResources().getString(R.string.no_data));

        } else {

            if (page == 0) {
                mediaList = new ArrayList<>();
                adapter.setMediaList(items);
            } else {

                adapter.addMedia(items);
            }
            // On page 0 this fills the fresh list; on later pages it extends it. For example, 10
            // items and then 10 more leave mediaList with 20 items in adapter order.
            mediaList.addAll(items);

        }
    }


    void showMessage(String message) {

        if (adapter != null) {
            adapter.showMessage(message, "");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.media_fragment, container, false);

        // Requires creation through newInstance, because the arguments must already be present.
        this.categoryId = getArguments().getLong("category");

        actions = new MediaActions(getActivity(), this);

        RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);

        this.adapter = new MediaAdapter(this, "");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);

        // The scroll listener holds this fragment and changes its page, its loadingMore flag and
        // the adapter's loader row.
        recyclerview.addOnScrollListener(new MediaScrollListener(this, manager));

        // This first loadPage runs before viewModel is assigned; loadPage does not use the view
        // model.
        setupRefresh();

        viewModel = ViewModelProviders.of(this).get(MediaViewModel.class);
        // Keeps only the latest list reference, which isBookmarked reads each time it is called.
        viewModel.getBookmarks().observe(this, items -> bookmarks = items);

        return rootView;
    }


    @Override
    public void onMediaMenu(MediaItem media, View anchor) {

        actions.showMenu(anchor, media);
    }

    @Override
    public void onMediaAction(MediaItem media, String action) {

        actions.play(viewModel, mediaList, media);
    }


    @Override
    public boolean isPlaylistMode() {
        return false;
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Only fetch_sub_categories_media events are handled. Each one loads the first page for
     * the new sub-category with the spinner shown.
     */
    @Override
    public void onEvent(EventMessage event) {

        if (event.getId() == R.id.fetch_sub_categories_media) {
            // The event data must be a Long, because the cast unboxes it.
            subCategoryId = (long) event.getData();
            Log.e("sub_category", String.valueOf(subCategoryId));
            refreshLayout.setRefreshing(true);
            page = 0;
            loadPage();
        }

    }


    @Override
    public boolean isBookmarked(MediaItem media) {
        // Scans the bookmarks one by one and compares media ids.
        for (Media item : bookmarks) {
            if (item.getMediaId() == media.getMediaId()) {
                return true;
            }
        }

        return false;
    }


    @Override
    public void openAddPlaylist(MediaItem media) {

        final String mediaJson = new Gson().toJson(media);
        Intent intent = new Intent(getActivity(), AddPlaylistActivity.class);
        intent.putExtra("media", mediaJson);
        startActivity(intent);

    }


    @Override
    public void toggleBookmark(MediaItem item) {


        // Inserts when the id is not in the last observed bookmarks and otherwise deletes by media
        // id. The observer then updates bookmarks for the next toggle.
        if (!isBookmarked(item)) {
            viewModel.insertBookmark(ItemMapper.toBookmark(item));
            Toast.makeText(getActivity(), R.string.media_bookmarked, Toast.LENGTH_SHORT).show();

        } else {

            viewModel.deleteBookmark(item.getMediaId());
            Toast.makeText(getActivity(), R.string.media_unbookmarked, Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public boolean isDownloadMode() {
        return false;
    }


    /**
     * Events are received only between onResume(), which registers, and here.
     */
    @Override
    public void onStop() {
        this.visible = false;
        EventBus.getInstance().unregister(this);
        super.onStop();
    }


    /**
     * onPause() clears visible but leaves unregistering to onStop().
     */
    @Override
    public void onPause() {
        this.visible = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        this.visible = true;
        EventBus.getInstance().register(this);
        super.onResume();
    }

}
