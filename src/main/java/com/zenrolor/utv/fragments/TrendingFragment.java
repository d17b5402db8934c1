/*
 * Lists trending media page by page, with pull-to-refresh and endless scrolling. loadPage posts
 * the page, the app version and, when a user is signed in, the email. A TrendingCallback built on
 * this fragment gets the reply, and a TrendingScrollListener is attached with the layout manager.
 * A page value of 0 is a fresh load, tied to the pull spinner and to a replaced list. Higher pages
 * append through the adapter's loader row, and finishLoading clears the loading flag for them.
 * Bookmark state from the view model's LiveData decides whether toggleBookmark inserts or deletes.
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

public class TrendingFragment extends Fragment implements View.OnClickListener, PlaylistListener, MediaItemListener {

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
     * loading, lastPage and page are package-private so other classes in this package can read and
     * set them. finishLoading clears loading only after a page other than 0.
     */
    boolean loading = false;
    boolean lastPage = false;
    int page = 0;
    private MediaActions actions;
    private PullRefreshLayout refreshLayout;


    public TrendingFragment() {
    }

    public static TrendingFragment newInstance() {
        TrendingFragment fragment = new TrendingFragment();
        return fragment;
    }


    /**
     * Sends the current page, so callers set page first. Unlike the category screen, the body
     * carries no category or sub-category. If a JSONException occurs, it is only logged and no
     * request is sent.
     */
    final void loadPage() {

        try {
            JSONObject postData = new JSONObject();
            postData.put("page", page);
            if (UserSession.getUser() != null)
                postData.put("email", UserSession.getUser().getEmail());
            postData.put("version", UserSession.getAppVersion());
            String requestBody = postData.toString();
            Log.e("trending requestBody", requestBody);

            ApiService service = LoggedApiFactory.createAuthenticatedService(ApiService.class);
            Call<String> call = service.getTrendingMedia(requestBody);
            call.enqueue(new TrendingCallback(this));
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
        // A view made again (the main screen drops far tabs) starts again from page 0.
        page = 0;
        // The first page is requested with the spinner shown as soon as the view is built.
        refreshLayout.setRefreshing(true);
        loadPage();

    }


    /**
     * Page 0 owns the pull spinner. Later pages own the loader row and the loading flag, which are
     * cleared here.
     */
    final void finishLoading() {

        if (page == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            loading = false;
            adapter.removeLoader();
        }

    }


    /**
     * An empty first page shows the no-data message. An empty later page adds nothing. mediaList
     * is rebuilt on page 0 so it matches what the adapter shows, and play gets that list.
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
            // On page 0 this fills the fresh list; later pages extend it. For example, 10 items
            // and then 10 more leave mediaList with 20 items in adapter order.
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
        actions = new MediaActions(getActivity(), this);

        RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);

        // The adapter gets the "trending" tag, where the category screen passes an empty string.
        this.adapter = new MediaAdapter(this, "trending");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);

        // The scroll listener is given this fragment and the same layout manager the list uses.
        recyclerview.addOnScrollListener(new TrendingScrollListener(this,  manager));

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

        // The item is sent to AddPlaylistActivity as Gson JSON under the "media" extra.
        final String mediaJson = new Gson().toJson(media);
        Intent intent = new Intent(getActivity(), AddPlaylistActivity.class);
        intent.putExtra("media", mediaJson);
        startActivity(intent);

    }


    @Override
    public void toggleBookmark(MediaItem item) {


        // Inserts when the id is not in the last observed bookmarks and otherwise deletes by media
        // id.
        if (!isBookmarked(item)) {
            viewModel.insertBookmark(ItemMapper.toBookmark(item));
            Toast.makeText(getActivity(), R.string.media_bookmarked, Toast.LENGTH_SHORT).show();

        } else {

            viewModel.deleteBookmark(item.getMediaId());
            Toast.makeText(getActivity(), R.string.media_unbookmarked, Toast.LENGTH_SHORT).show();
        }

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
    public void onClick(View v) {
        v.getId();
    }


    /**
     * visible is cleared here and in onPause(). Only onResume() sets it.
     */
    @Override
    public void onStop() {
        this.visible = false;
        super.onStop();
    }


    @Override
    public void onPause() {
        this.visible = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        this.visible = true;
        super.onResume();
    }


}
