package com.zenrolor.utv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.screens.adapters.CategoryGridAdapter;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.utils.CountFormatter;
import com.zenrolor.utv.utils.NetworkUtil;
import com.zenrolor.utv.libs.pullrefresh.PullRefreshLayout;
import com.zenrolor.utv.listeners.ProfileListener;
import com.zenrolor.utv.ui.activities.LiveStreamsPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Grid of live streams with pull-to-refresh. Results arrive through LiveStreamsCallback, which
 * sets liveStreams and the adapter.
 */
public class CategoriesFragment2 extends Fragment implements View.OnClickListener,
    ProfileListener {

    //whether the fragment is currently resumed
    private boolean resumed = false;

    private View rootView;
    PullRefreshLayout refreshLayout;
    CategoryGridAdapter liveStreamsAdapter;

    List<User> liveStreams = new ArrayList<>();

    public static CategoriesFragment2 newInstance() {
        return new CategoriesFragment2();
    }

    //requesting for livestreams
    private void loadLiveStreams() {
        // Returns without a request when getActivity() returns null, and goes straight to showError
        // when offline. Version is always sent; email only when UserSession has a user.
        if (getActivity() == null) return;

        if (!NetworkUtil.isConnected(getActivity())) {
            showError();
            return;
        }

        try {
            //create an instance of the ApiService
            ApiService apiService = LoggedApiFactory
                    .createAuthenticatedService(ApiService.class);

            JSONObject requestObject = new JSONObject();

            //add required info
            requestObject.put("version", UserSession.getAppVersion());

            if (UserSession.getUser() != null) {
                requestObject.put("email", UserSession.getUser().getEmail());
            }

            //convert the requestObject to string
            String dataString = requestObject.toString();
            //log the request body
            Log.e("requestBody", dataString);

            //create a call for the api request
            Call<String> call = apiService.fetchLivestreams(dataString);

            //enqueue the call for execution
            call.enqueue(new LiveStreamsCallback(this));

        } catch (JSONException e) {
            // A failed put leaves no call enqueued and the refresh state unchanged.
            Log.e("parse error", e.getMessage());
            e.printStackTrace();
        }

    }

    //here we setup the refresh layout
    private void setupRefreshLayout() {
        // Must run after setupLiveStreamsList, because the first load's callback uses
        // liveStreamsAdapter. refreshLayout is assigned before the load since the callback stops
        // it.
        refreshLayout = rootView.findViewById(R.id.pullRefreshLayout);
        int[] refreshColorScheme = getResources()
                .getIntArray(R.array.refresh_color_scheme);
        refreshLayout.applyDefaultStyle();
        refreshLayout.setColorSchemeColors(refreshColorScheme);
        refreshLayout.setOnRefreshListener(() -> loadLiveStreams());

        //show the refresh layout
        refreshLayout.setRefreshing(true);

        //initial load
        loadLiveStreams();
    }

    private void setupLiveStreamsList() {
        RecyclerView recyclerView = rootView.findViewById(R.id.categories);

        liveStreamsAdapter = new CategoryGridAdapter(this);

        // Two columns; CategorySpanSizeLookup asks the adapter how many of them each item takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new CategorySpanSizeLookup(this));

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(liveStreamsAdapter);
    }

    /**
     * Acts while the fragment is added, including the offline path during onCreateView. Calls after
     * it is removed leave the indicator and adapter untouched.
     */
    final void showError() {
        //do nothing
        //if it is not added
        if (!isAdded()) return;

        refreshLayout.setRefreshing(false);
        liveStreamsAdapter.showMessage(App.getContext().getString(R.string.no_data));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.categories_fragment, container, false);

        // The list and adapter must exist before setupRefreshLayout starts the first load.
        setupLiveStreamsList();
        setupRefreshLayout();

        return rootView;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {
            case R.id.info_layout:
                break;
            default:
                break;
        }
    }

    @Override
    public void onLiveStreamClick(User item) {
        // The player opens only when neither ad check returns true. liveStreams goes along as
        // "playlists" in the order MediaParser returned.
        if (new CountFormatter(getActivity()).shouldShowAd(item)) {
            new CountFormatter(getActivity()).showAd("livetv");
            return;
        }

        if (new CountFormatter(getActivity()).isAdReady()) {
            return;
        }

        Intent intent = new Intent(getActivity(), LiveStreamsPlayer.class);
        Gson gson = new Gson();
        String streamJson = gson.toJson(item);
        String playlists = gson.toJson(liveStreams);
        intent.putExtra("livestreams", streamJson);
        intent.putExtra("playlists", playlists);
        startActivity(intent);
    }

    //lifecycle overrides that toggle the resumed flag
    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        resumed = false;
        super.onStop();
    }
}
