/*
 * Builds the home screen from several horizontal rows and a banner, each fed by its own
 * MediaViewModel LiveData observer. Each observer stores what it receives in a field and either
 * passes it to the row's adapter or shows the empty state. onCreateView either sends the discover
 * request through loadHomeData, whose reply goes to HomeDataCallback with this fragment, or shows
 * the content at once. The stored lists are read again later. onMediaAction uses them as the play
 * queue for a tapped item, and bookmarks backs isBookmarked and toggleBookmark. Playlist
 * thumbnails and badge counts are read from the DAO on a thread pool and posted back to the UI
 * thread.
 */
package com.zenrolor.utv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.listeners.MediaItemListener;
import com.zenrolor.utv.listeners.PlaylistListener;
import com.zenrolor.utv.listeners.ProfileListener;
import com.zenrolor.utv.listeners.TagSelectedListener;
import com.zenrolor.utv.data.ChannelDetails;
import com.zenrolor.utv.data.Media;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.Progress;
import com.zenrolor.utv.data.Tag;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.data.VideoInfo;
import com.zenrolor.utv.adapter.CategoriesAdapter;
import com.zenrolor.utv.screens.adapters.LiveStreamsAdapter;
import com.zenrolor.utv.screens.adapters.MediaAdapter;
import com.zenrolor.utv.screens.adapters.PlaylistsAdapter;
import com.zenrolor.utv.db.AppDao;
import com.zenrolor.utv.db.AppDb;
import com.zenrolor.utv.db.MediaViewModel;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.utils.CountFormatter;
import com.zenrolor.utv.utils.DatabaseConfig;
import com.zenrolor.utv.utils.DateUtils2;
import com.zenrolor.utv.utils.ImageLoader;
import com.zenrolor.utv.utils.ItemMapper;
import com.zenrolor.utv.utils.MediaActions;
import com.zenrolor.utv.utils.NetworkUtil;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.adapters.SliderBannerView;
import com.zenrolor.utv.libs.RotateLoading;
import com.zenrolor.utv.libs.materialbanner.MaterialBanner;
import com.zenrolor.utv.libs.materialbanner.view.indicator.BannerIndicator;
import com.zenrolor.utv.ui.activities.AddPlaylistActivity;
import com.zenrolor.utv.ui.activities.CategoriesActivity;
import com.zenrolor.utv.ui.activities.LiveStreamsPlayer;
import com.zenrolor.utv.ui.activities.PlaylistActivity;
import com.zenrolor.utv.ui.activities.SubscriptionActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class HomeFragment extends Fragment implements View.OnClickListener,
    MediaItemListener, PlaylistListener, TagSelectedListener, PlaylistsAdapter.PlaylistClickListener, ProfileListener {

    /**
     * The inflated layout. Every setup method finds its views here, so onCreateView must assign it
     * before calling any of them.
     */
    private View rootView;
    /**
     * These are bound in setupPremiumCard, not where they are declared. showLoading, showContent
     * and showError switch the loader, content and info views against each other.
     */
    private RotateLoading progressBar;
    private LinearLayout contentLayout, infoLayout;
    private TextView messageView;
    /**
     * setupBanner creates the indicator, but it is attached to the banner only when showBanner
     * sets items.
     */
    private MaterialBanner materialBanner;
    private BannerIndicator bannerIndicator;

    /**
     * One adapter per row. The lowercased label that each MediaAdapter receives is the placement
     * that onMediaAction later switches on.
     */
    private MediaAdapter videosAdapter, audiosAdapter, trendingVideosAdapter,
            trendingAudiosAdapter, bookmarksAdapter;
    private CategoriesAdapter categoriesAdapter;
    private PlaylistsAdapter playlistsAdapter;
    private LiveStreamsAdapter liveStreamsAdapter;
    /**
     * Obtained in onCreateView and scoped to this fragment. deleteData, the observers and
     * onMediaAction all use it, so nothing that touches it may run before that assignment.
     */
    MediaViewModel viewModel;

    /**
     * Each list holds the last emission in the order its row displays it. onMediaAction hands
     * these lists to MediaActions.play as the queue around the tapped item.
     */
    private List<MediaItem> videos = new ArrayList<>();
    private List<MediaItem> audios = new ArrayList<>();
    private List<MediaItem> trendingVideos = new ArrayList<>();
    private List<MediaItem> trendingAudios = new ArrayList<>();
    private List<ChannelDetails> sliderItems = new ArrayList<>();
    /**
     * Starts as an empty list, so isBookmarked returns false until the first bookmarks emission
     * arrives.
     */
    private List<Media> bookmarks = new ArrayList<>();
    /**
     * Sent whole as the playlists extra whenever a live stream is opened.
     */
    private List<User> liveStreams = new ArrayList<>();

    private MediaActions mediaActions;
    /**
     * Used only by loadImage and loadBadgeCount, so their database reads run off the main thread.
     * A new cached pool is created each time onCreateView runs.
     */
    private AppDao dao;
    private ExecutorService executor;

    /**
     * Bound only when ads are enabled; otherwise it stays null.
     */
    AdView adView;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Clears the stored live streams, categories, trending media and playing audios. It also
     * deletes the media stored under the localized video and audio types. onCreateView calls this before
     * loadHomeData, so the clears are issued before the discover request is sent.
     */
    private void deleteData() {
        viewModel.clearLivestreams();
        viewModel.clearCategories();
        viewModel.clearTrendingMedia();
        viewModel.clearPlayingAudios();

        // The type keys are string resources, so the rows deleted are those whose type matches the
        // value R.string.video and R.string.audio resolve to in the current configuration.
        viewModel.deleteMediaByType(getString(R.string.video));
        viewModel.deleteMediaByType(getString(R.string.audio));
    }

    /**
     * Returns without a request when getActivity() returns null. When offline it shows the network
     * error instead of the loader. This relies on the views bound in setupPremiumCard. The response is
     * handed to HomeDataCallback.
     */
    private void loadHomeData() throws JSONException {

        if (getActivity() == null) return;

        if (!NetworkUtil.isConnected(getActivity())) {
            showError(getString(R.string.network_error));
            return;
        }

        showLoading();

        ApiService service = LoggedApiFactory.createAuthenticatedService(ApiService.class);

        // The email is added only when a user is in the session, while the version is always sent.
        // JSONObject.put can throw JSONException, which this method declares rather than catches,
        // so both callers wrap it in try/catch.
        JSONObject requestObject = new JSONObject();
        if (UserSession.getUser() != null) {
            requestObject.put("email", UserSession.getUser().getEmail());
        }
        requestObject.put("version", UserSession.getAppVersion());
        String dataString = requestObject.toString();

        Log.e("request", String.valueOf(dataString));

        // The call is asynchronous. Retrofit delivers the result to HomeDataCallback on the
        // Android main thread, and that callback holds a reference to this fragment.
        Call<String> call = service.discover(dataString);
        call.enqueue(new HomeDataCallback(this));
    }

    /**
     * Called only when CountFormatter.isAdsEnabled() returns true. BannerAdListener receives this
     * fragment so it can act on the screen when ad events arrive.
     */
    private void setupAdView() {
        adView = rootView.findViewById(R.id.admobAdView);
        AdRequest adRequest = new AdRequest.Builder()
            .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new BannerAdListener(this));
    }

    /**
     * All rows share this setup. Nested scrolling is off so the row does not take scroll events
     * from the page. setHasFixedSize promises that adapter changes never resize the row. The
     * lowercased label passed to MediaAdapter is what onMediaAction switches on.
     */
    private void setupBookmarksList() {
        RecyclerView recyclerView = rootView.findViewById(R.id.bookmarks);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        bookmarksAdapter = new MediaAdapter(this,
                getString(R.string.bookmarks).toLowerCase());
        recyclerView.setAdapter(bookmarksAdapter);
    }

    /**
     * Uses the same row setup as setupBookmarksList. The adapter gets this fragment as its
     * callback target, for example onCategoryClick.
     */
    private void setupCategoriesList() {
        RecyclerView recyclerView = rootView.findViewById(R.id.categories);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        categoriesAdapter = new CategoriesAdapter(this);
        recyclerView.setAdapter(categoriesAdapter);
    }

    /**
     * Taps in this row play only if the lowercased audio label equals "audio", the case that
     * onMediaAction switches on. If the label differs, the switch falls through to default and
     * nothing plays.
     */
    private void setupAudiosList() {
        RecyclerView recyclerView = rootView.findViewById(R.id.latest_audios);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        audiosAdapter = new MediaAdapter(this,
                getString(R.string.audio).toLowerCase());
        recyclerView.setAdapter(audiosAdapter);
    }

    /**
     * The same rule as the audio row: the lowercased video label must equal "video" for
     * onMediaAction to play taps from this row.
     */
    private void setupVideosList() {
        RecyclerView recyclerView = rootView.findViewById(R.id.latest_videos);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        videosAdapter = new MediaAdapter(this,
                getString(R.string.video).toLowerCase());
        recyclerView.setAdapter(videosAdapter);
    }

    /**
     * LiveStreamsAdapter gets this fragment as its callback target, and a tapped stream reaches
     * onLiveStreamClick.
     */
    private void setupLiveStreamsList() {
        RecyclerView recyclerView = rootView.findViewById(R.id.livestreams);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        liveStreamsAdapter = new LiveStreamsAdapter(this);
        recyclerView.setAdapter(liveStreamsAdapter);
    }

    /**
     * This fragment implements PlaylistsAdapter.PlaylistClickListener and PlaylistListener. Its
     * loadImage and loadBadgeCount query the DAO once per playlist card.
     */
    private void setupPlaylistsList() {
        RecyclerView recyclerView = rootView.findViewById(R.id.playlists);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        playlistsAdapter = new PlaylistsAdapter(this);
        recyclerView.setAdapter(playlistsAdapter);
    }

    /**
     * Trending taps play only when the resource lowercases to exactly "trending audios" (or
     * "trending videos" for the next row), matching the cases in onMediaAction.
     */
    private void setupTrendingAudiosList() {
        RecyclerView recyclerView = rootView.findViewById(R.id.trending_audios);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        trendingAudiosAdapter = new MediaAdapter(this,
                getString(R.string.trending_audios).toLowerCase());
        recyclerView.setAdapter(trendingAudiosAdapter);
    }

    private void setupTrendingVideosList() {
        RecyclerView recyclerView = rootView.findViewById(R.id.trending_videos);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        trendingVideosAdapter = new MediaAdapter(this,
                getString(R.string.trending_videos).toLowerCase());
        recyclerView.setAdapter(trendingVideosAdapter);
    }

    /**
     * Besides the premium card, this binds the loader, content, info and message views that
     * showLoading, showContent and showError use. onCreateView must therefore call it before
     * loadHomeData or showContent. The info layout also gets this fragment as its click listener,
     * so tapping it retries through onClick.
     */
    private void setupPremiumCard() {
        CardView premiumCard = rootView.findViewById(R.id.go_premium);
        premiumCard.setOnClickListener(this);

        contentLayout = rootView.findViewById(R.id.container);
        infoLayout = rootView.findViewById(R.id.info_layout);
        infoLayout.setOnClickListener(this);

        messageView = rootView.findViewById(R.id.message);
        progressBar = rootView.findViewById(R.id.progress_bar);

        //setup premium card visibility
        if (UserSession.isSubscribed() && UserSession.isVerified()
                && DateUtils2.isNotExpired(UserSession.getSubscriptionExpiry())) {
            // The card is hidden only when the user is subscribed, verified and the expiry has not
            // passed; if any one of the three fails, it is shown. Visibility is decided once each
            // time the view is created, not on resume.
            premiumCard.setVisibility(View.GONE);
        } else {
            premiumCard.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Autoplay is turned off here. The indicator's colours are set now, but it is attached later
     * by showBanner once slider items arrive.
     */
    private void setupBanner() {
        materialBanner = rootView.findViewById(R.id.material_banner);

        bannerIndicator = new BannerIndicator(getActivity());
        bannerIndicator.setUnselectedColor(getResources().getColor(R.color.material_blue_grey_500));
        bannerIndicator.setSelectedColor(getResources().getColor(R.color.colorAccent));
        materialBanner.setAutoPlay(false);
    }

    /**
     * Package-private, so other classes in this package can call it. Unlike showLoading and
     * showError, it leaves infoLayout as it is.
     */
    final void showContent() {
        progressBar.stop();
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both the content and the info layout so that only the spinner shows. Its only caller
     * is loadHomeData, after the offline check has passed.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.start();
        contentLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
    }

    /**
     * Callers run on executor threads, so the view is touched only through runOnUiThread. The
     * update is skipped when getActivity() returns null.
     */
    private void setImageOnUi(ImageView imageView, String url) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> ImageLoader.loadImage(imageView, url));
    }

    /**
     * Hands the text off to the main thread, the same way setImageOnUi does for images. Nothing
     * happens if getActivity() returns null.
     */
    private void setTextOnUi(TextView textView, String text) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> textView.setText(text));
    }

    /**
     * Stops the spinner and hides the content, leaving the message inside the tappable info
     * layout. Tapping that layout retries the load through onClick.
     */
    void showError(String message) {
        infoLayout.setVisibility(View.VISIBLE);
        progressBar.stop();
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        messageView.setText(message);
    }

    /**
     * Each item becomes a SliderBannerView with this fragment as its listener. The 5000 ms
     * interval is set here, while autoplay stays off from setupBanner.
     */
    private void showBanner(List<MediaItem> items) {
        materialBanner.setItems(SliderBannerView::new, items, this)
                .setIndicator(bannerIndicator);

        materialBanner.setInterval(5000);
    }

    /**
     * Both mode flags are fixed to false for every item on this screen.
     */
    @Override
    public boolean isPlaylistMode() {
        return false;
    }

    @Override
    public boolean isDownloadMode() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Built with this fragment as listener. The slider case in onMediaAction uses its own
        // instance instead.
        mediaActions = new MediaActions(getActivity(), this);

        // setupPremiumCard runs first because it binds the views used by loadHomeData and
        // showContent further down. All row setups must finish before the observers are
        // registered, since the observers write into those adapters.
        setupPremiumCard();
        setupBanner();
        setupCategoriesList();
        setupLiveStreamsList();
        setupVideosList();
        setupAudiosList();
        setupTrendingVideosList();
        setupTrendingAudiosList();
        setupPlaylistsList();
        setupBookmarksList();

        // The DAO and executor are assigned before onCreateView returns, so they already exist by
        // the time any playlist card calls loadImage or loadBadgeCount.
        dao = AppDb.getInstance(App.getContext())
                .getAppDao();
        executor = Executors.newCachedThreadPool();

        // The view model is scoped to the fragment, but the observers use getViewLifecycleOwner().
        // They are therefore removed when the view is destroyed and added again on the next
        // onCreateView.
        viewModel = ViewModelProviders.of(this)
                .get(MediaViewModel.class);
        viewModel.getSliders()
                .observe(getViewLifecycleOwner(), items -> {
                    // sliderItems takes every emission before the empty check. An empty emission
                    // leaves the banner showing its previous items, while the slider case in
                    // onMediaAction maps the new value.
                    sliderItems = items;
                    if (items == null || items.size() == 0) return;
                    showBanner(ItemMapper.toMediaItemsFromSliders(items));
                });

        viewModel.getLivestreams()
                .observe(getViewLifecycleOwner(), items -> {
                    // On an empty emission the row shows its empty state, but liveStreams keeps
                    // its previous list.
                    if (items == null || items.size() == 0) {
                        liveStreamsAdapter.showEmptyState();
                        return;
                    }
                    // A reversed copy, so a list delivered again keeps its order. liveStreams holds
                    // the order the row shows, and the player receives that same order.
                    items = new ArrayList<>(items);
                    Collections.reverse(items);
                    liveStreams = items;
                    liveStreamsAdapter.setLiveStreams(items);
                });

        viewModel.getCategories()
                .observe(getViewLifecycleOwner(), items -> {
                    if (items == null || items.size() == 0) {
                        categoriesAdapter.showEmptyState();
                        return;
                    }
                    // The categories are not kept in a field; only the adapter holds this reversed
                    // copy.
                    items = new ArrayList<>(items);
                    Collections.reverse(items);
                    categoriesAdapter.setCategories(items);
                });

        viewModel.getVideos()
                .observe(getViewLifecycleOwner(), items -> {
                    // The field takes a reversed copy, so a list delivered again keeps its order.
                    // onMediaAction therefore plays from the list in the displayed order.
                    this.videos = items;
                    if (videos == null || videos.size() == 0) {
                        videosAdapter.showEmptyState();
                        return;
                    }
                    videos = new ArrayList<>(videos);
                    Collections.reverse(videos);
                    videosAdapter.setMedia(videos);
                });

        viewModel.getAudios()
                .observe(getViewLifecycleOwner(), items -> {
                    this.audios = items;
                    if (audios == null || audios.size() == 0) {
                        audiosAdapter.showEmptyState();
                        return;
                    }
                    // Copying first means a delivered [a, b, c] always shows as [c, b, a].
                    // Reversing the delivered list itself would flip it back to [a, b, c] if the
                    // same instance were delivered again.
                    audios = new ArrayList<>(audios);
                    Collections.reverse(audios);
                    audiosAdapter.setMedia(audios);
                });

        viewModel.getTrendingVideos()
                .observe(getViewLifecycleOwner(), items -> {
                    // The trending videos are mapped to MediaItem and shown in the order they
                    // arrive, unlike the other rows here, which are reversed.
                    this.trendingVideos = ItemMapper.toMediaItemsFromTrendingMedia(items);
                    if (trendingVideos == null || trendingVideos.size() == 0) {
                        trendingVideosAdapter.showEmptyState();
                        return;
                    }
                    trendingVideosAdapter.setMedia(trendingVideos);
                });

        viewModel.getTrendingAudios()
                .observe(getViewLifecycleOwner(), items -> {
                    this.trendingAudios = ItemMapper.toMediaItemsFromTrendingMedia(items);
                    if (trendingAudios == null || trendingAudios.size() == 0) {
                        trendingAudiosAdapter.showEmptyState();
                        return;
                    }
                    // The mapped list is reversed in place and the field holds that order, so
                    // onMediaAction plays trending audios in the same order the row shows them.
                    Collections.reverse(trendingAudios);
                    trendingAudiosAdapter.setMedia(trendingAudios);
                });

        viewModel.getPlaylists()
                .observe(getViewLifecycleOwner(), items -> {
                    if (items == null || items.size() == 0) {
                        playlistsAdapter.showEmptyState();
                        return;
                    }
                    items = new ArrayList<>(items);
                    Collections.reverse(items);
                    playlistsAdapter.setPlaylists(items);
                });

        viewModel.getBookmarks()
                .observe(getViewLifecycleOwner(), items -> {
                    // The field keeps the reversed Media list. The row and the bookmarks case of
                    // onMediaAction each map it to MediaItem separately, and isBookmarked scans it
                    // by media id.
                    this.bookmarks = items;
                    if (bookmarks == null || bookmarks.size() == 0) {
                        bookmarksAdapter.showEmptyState();
                        return;
                    }
                    bookmarks = new ArrayList<>(bookmarks);
                    Collections.reverse(bookmarks);
                    bookmarksAdapter.setMedia(ItemMapper.toMediaItemsFromBookmarks(bookmarks));
                });

        // The discover request is sent only when the last sync time is older than
        // DatabaseConfig.CACHE_TTL; local lists are cleared then only when online. Otherwise the
        // loader is skipped and the content layout is shown with whatever the observers deliver.
        if (DateUtils2.isExpired(UserSession.getLastSyncTime(), DatabaseConfig.CACHE_TTL)) {
            try {
                if (NetworkUtil.isConnected(getActivity())) deleteData();
                // A JSONException raised while building the request body is only printed. The
                // screen stays as loadHomeData left it, which is the spinner if the exception
                // comes after showLoading.
                loadHomeData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showContent();
        }

        if (CountFormatter.isAdsEnabled()) {
            setupAdView();
        }

        return rootView;
    }

    /**
     * The DAO read runs on the executor. The description of the playlist's first media is used as
     * the image URL, and the image is left unchanged when the playlist has no media.
     */
    @Override
    public void loadImage(ImageView imageview, Progress item) {
        executor.execute(() -> {
            VideoInfo video = dao.getFirstPlaylistMedia(item.getId());
            if (video != null) {
                setImageOnUi(imageview, video.getDescription());
            }
        });
    }

    @Override
    public void loadBadgeCount(TextView textView, Progress item) {
        executor.execute(() -> {
            int count = dao.countPlaylistMedias(item.getId());
            // Counts above 9 are capped in the badge: 12 shows as "9+", while 9 shows as "9".
            setTextOnUi(textView, count > 9 ? "9+" : String.valueOf(count));
        });
    }

    @Override
    public void onCategoryClick(Tag item) {
        // The category travels as Gson JSON under the "category" key, so CategoriesActivity has to
        // read that key back with a matching type.
        Gson gson = new Gson();
        String itemString = gson.toJson(item);

        Intent intent = new Intent(getActivity(), CategoriesActivity.class);
        intent.putExtra("category", itemString);
        startActivity(intent);
    }

    @Override
    public void onLiveStreamClick(User item) {

        // There are three outcomes. If shouldShowAd approves an ad for this item, the ad is shown
        // and nothing opens. Otherwise, if isAdReady returns true, nothing happens. The player
        // starts only when both checks are false, and each check builds a new CountFormatter.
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
        // The whole row list, in display order, goes under "playlists", next to the tapped stream
        // under "livestreams".
        String playlists = gson.toJson(liveStreams);
        intent.putExtra("livestreams", streamJson);
        intent.putExtra("playlists", playlists);
        startActivity(intent);
    }

    @Override
    public void onMediaMenu(MediaItem item, View v) {
        mediaActions.showMenu(v, item);
    }

    @Override
    public void onMediaAction(MediaItem item, String placement) {

        // placement matches the lowercased labels given to the MediaAdapters, plus "slider". Any
        // value without a case, including a label that lowercases to something else, does nothing.
        switch (placement) {
            case "video":
                mediaActions.play(
                        viewModel,
                        videos,
                        item
                );
                break;
            case "audio":
                mediaActions.play(
                        viewModel,
                        audios,
                        item
                );
                break;
            case "trending videos":
                mediaActions.play(
                        viewModel,
                        trendingVideos,
                        item
                );
                break;
            case "trending audios":
                mediaActions.play(
                        viewModel,
                        trendingAudios,
                        item
                );
                break;
            case "bookmarks":
                // The bookmarks are mapped again on each tap from the current field, so the queue
                // follows the latest emission.
                mediaActions.play(
                        viewModel,
                        ItemMapper.toMediaItemsFromBookmarks(bookmarks),
                        item
                );
                break;
            case "slider":
                MediaActions mediaActions = new MediaActions(getActivity());
                mediaActions.play(viewModel,
                        ItemMapper.toMediaItemsFromSliders(sliderItems),
                        item
                );
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlaylistClick(Progress item) {
        // The playlist is passed as Gson JSON under the "playlist" key.
        Gson gson = new Gson();
        String itemString = gson.toJson(item);

        Intent intent = new Intent(getActivity(), PlaylistActivity.class);
        intent.putExtra("playlist", itemString);
        startActivity(intent);
    }

    @Override
    public boolean isBookmarked(MediaItem item) {
        // A linear scan over bookmarks that stops at the first media id that compares equal with
        // ==. An empty list gives false.
        boolean value = false;
        for (Media media : bookmarks) {
            if (media.getMediaId() == item.getMediaId()) {
                value = true;
                break;
            }
        }

        return value;
    }

    @Override
    public void openAddPlaylist(MediaItem item) {
        // The media is passed as Gson JSON under the "media" key.
        Gson gson = new Gson();
        String itemString = gson.toJson(item);

        Intent intent = new Intent(getActivity(), AddPlaylistActivity.class);
        intent.putExtra("media", itemString);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void toggleBookmark(MediaItem item) {
        // The check reads bookmarks from the last getBookmarks emission, not the database. The
        // state flips only after the observer delivers the updated list.
        if (!isBookmarked(item)) {
            viewModel.insertBookmark(ItemMapper.toBookmark(item));
            Toast.makeText(getActivity(), R.string.media_bookmarked,
                    Toast.LENGTH_SHORT).show();
        } else {
            viewModel.deleteBookmark(item.getMediaId());
            Toast.makeText(getActivity(), R.string.media_unbookmarked,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Tapping the info layout retries the load. It shows the spinner and hides the other
        // layouts before calling loadHomeData, which then either calls showLoading or, when
        // offline, brings the error back.
        if (id == R.id.info_layout) {
            progressBar.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            try {
                loadHomeData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Both ifs are checked, but a view has only one id, so at most one branch runs.
        if (id == R.id.go_premium) {
            startActivity(new Intent(getActivity(), SubscriptionActivity.class));
        }
    }
}
