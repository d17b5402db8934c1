/*
 * Runs a paged search and shows the results in a one-column RecyclerView. startSearch resets page
 * to 0 and calls loadPage, which posts a JSON body with the last query and an offset and hands the
 * reply to a MediaListCallback. The view model's searches also feed the list: the first emission
 * is shown, and each emission's size becomes the stored offset. Scrolling to the end after a batch
 * of at least 20 adds a loader row and requests page 1, which showMedia appends rather than
 * replaces.
 */
package com.zenrolor.utv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.zenrolor.utv.R;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.data.Media;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.db.MediaViewModel;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.listeners.MediaItemListener;
import com.zenrolor.utv.listeners.PlaylistListener;
import com.zenrolor.utv.ui.activities.AddPlaylistActivity;
import com.zenrolor.utv.ui.activities.SearchActivity;
import com.zenrolor.utv.utils.ItemMapper;
import com.zenrolor.utv.utils.MediaActions;
import com.zenrolor.utv.adapter.MediaListAdapter;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment implements View.OnClickListener,
        SearchActivity.SearchStarter, PlaylistListener,
        MediaItemListener {

    private RecyclerView resultsView;
    private MediaListAdapter searchAdapter;
    private LinearLayout infoLayout;
    private TextView messageView;
    MediaViewModel viewModel;
    private MediaActions mediaActions;
    /**
     * Only ever 0 (fresh search) or 1 (further page) here; loadPage and showMedia branch on it.
     */
    int page = 0;
    private boolean loaded = false;

    private List<Media> bookmarks = new ArrayList<>();
    /**
     * The latest list mapped from the searches observer; it is the list handed to play and the
     * size checked before loading more.
     */
    List<MediaItem> media = new ArrayList<>();

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);
        mediaActions = new MediaActions(getActivity(), this);
        infoLayout = view.findViewById(R.id.info_layout);
        infoLayout.setOnClickListener(this);
        messageView = view.findViewById(R.id.message);
        resultsView = view.findViewById(R.id.recyclerview);

        resultsView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        resultsView.setHasFixedSize(true);
        resultsView.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new MediaListAdapter(resultsView, this);
        searchAdapter.setOnLoadMoreListener(()-> {

            // With fewer than 20 items in the current batch, scrolling to the end sends no
            // request.
            if(media.size() >= 20) {
                searchAdapter.addLoader();
                // page is set to 1 rather than incremented, so every further page takes the same
                // branch and uses the stored offset.
                page = 1;
                loadPage();
            }
        });

        resultsView.setAdapter(searchAdapter);
        viewModel = ViewModelProviders.of(this).get(MediaViewModel.class);

        viewModel.getSearches().observe(this, (mediaItems)-> {

            if(mediaItems != null) {
                media = ItemMapper.toMediaItemsFromSearches(mediaItems);
                Log.e("response size", String.valueOf(media.size()));
                // For example, 20 mapped items make the next page request send offset "20".
                UserSession.setOffset(media.size());
            }

            // After the first emission, later ones only update media and the offset without
            // redrawing the list.
            if(!loaded) {
                showMedia(media);
                loaded = true;
            }
        });

        viewModel.getBookmarks().observe(this, (items)-> bookmarks = items);
        return view;
    }

    private void showResults() {
        resultsView.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
    }

    /**
     * The loader row is removed before new items are appended so they follow the last result, and
     * finishLoading comes last so the scroll listener can fire again.
     */
    private void refreshLoader() {
        searchAdapter.removeLoader();
        searchAdapter.notifyDataSetChanged();
        searchAdapter.finishLoading();
    }

    private void loadPage() {

        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("query", UserSession.getLastQuery());
            // Sent as a string: "0" for a fresh search, otherwise the offset last stored in
            // UserSession.
            jsonBody.put("offset", page == 0 ? "0" : String.valueOf(UserSession.getOffset()));
            jsonBody.put("version", UserSession.getAppVersion());

            // Added only for a signed-in user; otherwise the key is left out.
            if(UserSession.getUser() != null)
                jsonBody.put("email", UserSession.getUser().getEmail());

            String requestBody = jsonBody.toString();
            Log.e("requestBody", requestBody);

            Call<String> request =
                    LoggedApiFactory.createAuthenticatedService(ApiService.class)
                            .search(requestBody);
            request.enqueue(new MediaListCallback(this));

        } catch (JSONException e) {
            Log.e("parse error", e.getMessage());
            e.printStackTrace();
        }
    }

    void showMedia(List<MediaItem> media) {

        if(page == 1)
            refreshLoader();

        // An empty page 1 adds nothing and keeps the existing results; only an empty fresh search
        // shows the no-data message.
        if(media.size() == 0 && page == 0)
            showEmpty(getResources().getString(R.string.no_data));
        else if(media.size() > 0) {
            showResults();

            if(page == 0)
                searchAdapter.setItems(media);
            else
                searchAdapter.addItems(media);
        }
    }

    void showEmpty(String message) {

        if(this.media != null) {
            resultsView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onMediaMenu(MediaItem mediaItem, View view) {
        mediaActions.showMenu(view, mediaItem);
    }

    @Override
    public void onMediaAction(MediaItem item, String action) {
        // The action string is not used; the item is played within the whole current media list.
        mediaActions.play(viewModel, media, item);
    }

    @Override
    public boolean isBookmarked(MediaItem item) {

        // Linear scan of the bookmarks last delivered by the view model, matched by media id.
        for (Media media : bookmarks) {

            if (media.getMediaId() == item.getMediaId())
                return true;
        }

        return false;
    }

    @Override
    public void openAddPlaylist(MediaItem item) {
        // The item reaches AddPlaylistActivity as a Gson JSON string under the "media" extra.
        String mediaJson = new Gson().toJson(item);
        Intent intent = new Intent(getActivity(), AddPlaylistActivity.class);
        intent.putExtra("media", mediaJson);
        startActivity(intent);
    }

    @Override
    public void toggleBookmark(MediaItem item) {

        // Decides between add and remove from the bookmark list, which changes only when the view
        // model observer fires again.
        if(!isBookmarked(item)) {
            viewModel.insertBookmark(ItemMapper.toBookmark(item));
            Toast.makeText(getActivity(), R.string.media_bookmarked, Toast.LENGTH_SHORT).show();
        }else {
            viewModel.deleteBookmark(item.getMediaId());
            Toast.makeText(getActivity(), R.string.media_unbookmarked, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isDownloadMode() {
        return false;
    }

    @Override
    public void startSearch() {
        page = 0;
        // A shorter earlier result may have left the scroll listener blocked with no request sent.
        searchAdapter.finishLoading();
        loadPage();
    }

    @Override
    public boolean isPlaylistMode() {
        return false;
    }
}
