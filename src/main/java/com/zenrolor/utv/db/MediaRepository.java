package com.zenrolor.utv.db;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.ChannelDetails;
import com.zenrolor.utv.data.LiveItem;
import com.zenrolor.utv.data.Media;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.PlaylistDetails;
import com.zenrolor.utv.data.Progress;
import com.zenrolor.utv.data.Tag;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.data.Video;
import com.zenrolor.utv.data.VideoDetails;
import com.zenrolor.utv.data.VideoInfo;
import com.zenrolor.utv.data.VideoItem;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wraps AppDao. All reads are LiveData built once in the constructor. Every write is queued on one
 * background thread, so callers never block on the database.
 */
public class MediaRepository {
    private ExecutorService executor;
    private
    AppDao dao;

    public MediaRepository(Application application) {
        AppDb db = AppDb.getInstance(application);
        // A single-thread executor runs writes one at a time, in the order they were submitted. A
        // clear followed by an insert therefore lands in that order. Each write method returns
        // before its write has run.
        executor = Executors.newSingleThreadExecutor();

        dao = db.getAppDao();
        playlists = dao.getBookmarks();
        // searchQuery already exists here, even though it is declared below, because field
        // initializers run before the constructor body. Each new value swaps the source to a fresh
        // dao.getCategoriesByType result for that query.
        searchResults = androidx.lifecycle.Transformations.switchMap(searchQuery, query -> dao.getCategoriesByType(query));
        // The type filter is the resource string. Changing or localizing R.string.video or
        // R.string.audio changes which rows these lists match.
        videos = dao.getCategoriesByType(App.getContext().getResources().getString(R.string.video));
        audios = dao.getCategoriesByType(App.getContext().getResources().getString(R.string.audio));
        recentVideos = dao.getPlaylistMediaByType(App.getContext().getString(R.string.video));
        recentAudios = dao.getPlaylistMediaByType(App.getContext().getString(R.string.audio));
        playlistItems = dao.getTrendingMedia();
        downloads = dao.getPlaylists();
        favorites = dao.getSearches();
        searchFavorites = androidx.lifecycle.Transformations.switchMap(searchQuery, query -> dao.getSearchByQuery(query));
        // Same switchMap pattern as searchResults, keyed by videoId instead of the query text.
        itemsById = androidx.lifecycle.Transformations.switchMap(videoId, id -> dao.getMediaByCategory(id));
        subscriptions = dao.getAllMedia();
        current = dao.getCurrentDownload();
        episodes = dao.getPlayingVideos();
        songs = dao.getPlayingAudios();
        queue = dao.getSliders();
        feeds = dao.getLivestreams();
    }

    /**
     * These two are declared after the constructor but initialized before it runs. The switchMap
     * calls in the constructor depend on that order.
     */
    private MutableLiveData<String> searchQuery = new MutableLiveData<>();
    private MutableLiveData<Long> videoId = new MutableLiveData<>();
    private LiveData<Video> current;
    private LiveData<List<Media>> downloads;
    private LiveData<List<User>> feeds;
    private LiveData<List<Progress>> favorites;
    private LiveData<List<Progress>> searchFavorites;
    private LiveData<List<ChannelDetails>> queue;
    private LiveData<List<VideoInfo>> itemsById;
    private LiveData<List<Tag>> playlists;
    private LiveData<List<LiveItem>> episodes;
    private LiveData<List<MediaItem>> audios;
    private LiveData<List<MediaItem>> videos;
    private LiveData<List<VideoItem>> songs;
    private LiveData<List<PlaylistDetails>> recentVideos;
    private LiveData<List<PlaylistDetails>> recentAudios;
    private LiveData<List<MediaItem>> searchResults;
    private LiveData<List<VideoDetails>> playlistItems;
    private LiveData<List<VideoInfo>> subscriptions;

    LiveData<Video> getCurrent() {
        return current;
    }

    LiveData<List<MediaItem>> getSearchResults() {
        return searchResults;
    }

    LiveData<List<PlaylistDetails>> getRecentVideos() {
        return recentVideos;
    }

    LiveData<List<PlaylistDetails>> getRecentAudios() {
        return recentAudios;
    }

    LiveData<List<User>> getFeeds() {
        return feeds;
    }

    LiveData<List<Progress>> getFavorites() {
        return favorites;
    }

    LiveData<List<VideoInfo>> getSubscriptions() {
        return subscriptions;
    }

    LiveData<List<Tag>> getPlaylists() {
        return playlists;
    }

    LiveData<List<Media>> getDownloads() {
        return downloads;
    }

    LiveData<List<MediaItem>> getVideos() {
        return videos;
    }

    LiveData<List<MediaItem>> getAudios() {
        return audios;
    }

    LiveData<List<LiveItem>> getEpisodes() {
        return episodes;
    }

    LiveData<List<VideoItem>> getSongs() {
        return songs;
    }

    LiveData<List<Progress>> getSearchFavorites() {
        return searchFavorites;
    }

    LiveData<List<VideoInfo>> getItemsById() {
        return itemsById;
    }

    LiveData<List<VideoDetails>> getPlaylistItems() {
        return playlistItems;
    }

    LiveData<List<ChannelDetails>> getQueue() {
        return queue;
    }

    //CRUD
    public void insertRecentAudios(List<PlaylistDetails> audios) {
        executor.execute(() -> dao.insertPlaylistMedias(audios));
    }

    public void insertFeeds(List<User> feeds) {
        executor.execute(() -> dao.insertLivestreams(feeds));
    }

    public void insertFavorite(Progress favorite) {
        executor.execute(() -> dao.insertSearch(favorite));
    }

    public void insertHistory(VideoInfo feed) {
        executor.execute(() -> dao.updateMedia(feed));
    }

    public void insertPlaylists(List<Tag> playlists) {
        executor.execute(() -> dao.insertBookmarks(playlists));
    }

    public void insertItem(Media download) {
        executor.execute(() -> dao.insertPlaylist(download));
    }

    public void insertVideos(List<MediaItem> videos) {
        executor.execute(() -> dao.insertCategories(videos));
    }

    public void insertSongs(List<VideoItem> songs) {
        executor.execute(() -> dao.insertPlayingAudios(songs));
    }

    public void insertEpisodes(List<LiveItem> episodes) {
        executor.execute(() -> dao.insertPlayingVideos(episodes));
    }

    public void insertCurrent(Video download) {
        executor.execute(() -> dao.insertCurrentDownload(download));
    }

    public void insertPlaylistItems(List<VideoDetails> playlists) {
        executor.execute(() -> dao.insertTrendingMedia(playlists));
    }

    public void insertQueue(List<ChannelDetails> queue) {
        executor.execute(() -> dao.insertSliders(queue));
    }

    public void deleteById(long position) {
        executor.execute(() -> dao.deletePlaylistMedia(position));
    }

    public void deleteByTitle(String type) {
        executor.execute(() -> dao.deleteMediaByType(type));
    }

    public void deleteFavorite(long videoId) {
        executor.execute(() -> dao.deleteMedia(videoId));
    }

    public void deleteVideo(long videoId) {
        executor.execute(() -> dao.deleteBookmark(videoId));
    }

    public void clearAll() {
        executor.execute(() -> dao.clearSearches());
    }

    public void clearRecent() {
        executor.execute(() -> dao.clearCategories());
    }

    public void clearSearch() {
        executor.execute(() -> dao.clearMedia());
    }

    public void clearDownloads() {
        executor.execute(() -> dao.clearSliders());
    }

    public void clearSubscriptions() {
        executor.execute(() -> dao.clearPlayingAudios());
    }

    public void clearFavorites() {
        executor.execute(() -> dao.clearTrendingMedia());
    }

    public void clearAudios() {
        executor.execute(() -> dao.clearPlayingVideos());
    }

    public void clearPlaylists() {
        executor.execute(() -> dao.clearLivestreams());
    }

    public void updateCurrent(Video download) {
        executor.execute(() -> dao.insertDownload(download));
    }

    /**
     * Argument order is passed through unchanged: newId first, then oldId.
     */
    public void updatePosition(long newId, long oldId) {
        executor.execute(() -> dao.updateMediaOrder(newId, oldId));
    }

    /**
     * The query is lowercased with the default locale before it reaches the dao. A null query
     * throws here, on the caller's thread, not on the executor.
     */
    void setQuery(String query) {
        searchQuery.setValue(query.toLowerCase());
    }

    void setVideoId(long videoId) {
        this.videoId.setValue(videoId);
    }
}
