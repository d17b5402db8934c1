/*
 * Holds the database's LiveData queries for the media screens and queues every write onto one
 * background thread. The constructor asks AppDao once for each query and stores the results, and
 * the package-private getters return those same objects. Each public write hands a lambda to the
 * executor and returns at once, so observers see the change only when the dao's queries report it.
 * Three queries follow selectors: mediaByType and playlistsByType follow setMediaType, and
 * playlistMedias follows setPlaylistId. Those three emit nothing until their setter has been
 * called once.
 */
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

public class MediaRepository {
    /**
     * A single-thread executor runs tasks in the order they were submitted. A clearMedia followed
     * by an insertMediaList therefore always reaches the dao in that order.
     */
    private ExecutorService executor;
    private
    AppDao dao;

    /**
     * Reads App.getContext() for the type strings, so that context has to be available before the
     * repository is built, not only the Application passed in.
     */
    public MediaRepository(Application application) {
        AppDb db = AppDb.getInstance(application);
        executor = Executors.newSingleThreadExecutor();

        dao = db.getAppDao();
        categories = dao.getCategories();
        // mediaType already exists here, even though it is declared below, because field
        // initializers run before the constructor body. Each new value swaps the source to a fresh
        // dao.getMediaByType result for that type.
        mediaByType = androidx.lifecycle.Transformations.switchMap(mediaType, type -> dao.getMediaByType(type));
        // The key is the R.string.video text exactly as stored. It does not get the lowercasing
        // that setMediaType applies before mediaByType queries the dao.
        videos = dao.getMediaByType(App.getContext().getResources().getString(R.string.video));
        audios = dao.getMediaByType(App.getContext().getResources().getString(R.string.audio));
        trendingVideos = dao.getTrendingMediaByType(App.getContext().getString(R.string.video));
        trendingAudios = dao.getTrendingMediaByType(App.getContext().getString(R.string.audio));
        searches = dao.getSearches();
        bookmarks = dao.getBookmarks();
        playlists = dao.getPlaylists();
        // Shares the mediaType selector with mediaByType, so a single setMediaType call moves both
        // queries to the new type together.
        playlistsByType = androidx.lifecycle.Transformations.switchMap(mediaType, type -> dao.getPlaylistsByType(type));
        // Same switchMap pattern as mediaByType, keyed by playlistId instead of the media type.
        playlistMedias = androidx.lifecycle.Transformations.switchMap(playlistId, id -> dao.getPlaylistMedias(id));
        allPlaylistMedias = dao.getAllPlaylistMedias();
        // insertCurrent writes through dao.insertCurrentDownload. updateCurrent goes through a
        // different dao method, insertDownload.
        current = dao.getCurrentDownload();
        playingVideos = dao.getPlayingVideos();
        playingAudios = dao.getPlayingAudios();
        sliders = dao.getSliders();
        livestreams = dao.getLivestreams();
    }

    /**
     * Both selectors start with no value, so switchMap has not subscribed to any dao query until a
     * setter runs.
     */
    private MutableLiveData<String> mediaType = new MutableLiveData<>();
    private MutableLiveData<Long> playlistId = new MutableLiveData<>();
    /**
     * Each LiveData field below is assigned once in the constructor and never replaced, so every
     * getter call returns the same object.
     */
    private LiveData<Video> current;
    private LiveData<List<Media>> bookmarks;
    private LiveData<List<User>> livestreams;
    private LiveData<List<Progress>> playlists;
    private LiveData<List<Progress>> playlistsByType;
    private LiveData<List<ChannelDetails>> sliders;
    private LiveData<List<VideoInfo>> playlistMedias;
    private LiveData<List<Tag>> categories;
    private LiveData<List<LiveItem>> playingVideos;
    private LiveData<List<MediaItem>> audios;
    private LiveData<List<MediaItem>> videos;
    private LiveData<List<VideoItem>> playingAudios;
    private LiveData<List<PlaylistDetails>> trendingVideos;
    private LiveData<List<PlaylistDetails>> trendingAudios;
    private LiveData<List<MediaItem>> mediaByType;
    private LiveData<List<VideoDetails>> searches;
    private LiveData<List<VideoInfo>> allPlaylistMedias;

    LiveData<Video> getCurrent() {
        return current;
    }

    LiveData<List<MediaItem>> getMediaByType() {
        return mediaByType;
    }

    LiveData<List<PlaylistDetails>> getTrendingVideos() {
        return trendingVideos;
    }

    LiveData<List<PlaylistDetails>> getTrendingAudios() {
        return trendingAudios;
    }

    LiveData<List<User>> getLivestreams() {
        return livestreams;
    }

    LiveData<List<Progress>> getPlaylists() {
        return playlists;
    }

    LiveData<List<VideoInfo>> getAllPlaylistMedias() {
        return allPlaylistMedias;
    }

    LiveData<List<Tag>> getCategories() {
        return categories;
    }

    LiveData<List<Media>> getBookmarks() {
        return bookmarks;
    }

    LiveData<List<MediaItem>> getVideos() {
        return videos;
    }

    LiveData<List<MediaItem>> getAudios() {
        return audios;
    }

    LiveData<List<LiveItem>> getPlayingVideos() {
        return playingVideos;
    }

    LiveData<List<VideoItem>> getPlayingAudios() {
        return playingAudios;
    }

    LiveData<List<Progress>> getPlaylistsByType() {
        return playlistsByType;
    }

    LiveData<List<VideoInfo>> getPlaylistMedias() {
        return playlistMedias;
    }

    LiveData<List<VideoDetails>> getSearches() {
        return searches;
    }

    LiveData<List<ChannelDetails>> getSliders() {
        return sliders;
    }

    //CRUD
    public void insertTrendingMedia(List<PlaylistDetails> trendingMedia) {
        // The lambda captures the list reference, not a copy. Anything that changes the list
        // before the task runs is what the dao receives.
        executor.execute(() -> dao.insertTrendingMedia(trendingMedia));
    }

    public void insertLivestreams(List<User> livestreams) {
        executor.execute(() -> dao.insertLivestreams(livestreams));
    }

    public void insertPlaylist(Progress playlist) {
        executor.execute(() -> dao.insertPlaylist(playlist));
    }

    public void insertPlaylistMedia(VideoInfo playlistMedia) {
        executor.execute(() -> dao.insertPlaylistMedia(playlistMedia));
    }

    public void insertCategories(List<Tag> categories) {
        executor.execute(() -> dao.insertCategories(categories));
    }

    public void insertBookmark(Media bookmark) {
        executor.execute(() -> dao.insertBookmark(bookmark));
    }

    public void insertMediaList(List<MediaItem> mediaList) {
        executor.execute(() -> dao.insertMediaList(mediaList));
    }

    public void insertPlayingAudios(List<VideoItem> playingAudios) {
        executor.execute(() -> dao.insertPlayingAudios(playingAudios));
    }

    public void insertPlayingVideos(List<LiveItem> playingVideos) {
        executor.execute(() -> dao.insertPlayingVideos(playingVideos));
    }

    public void insertCurrent(Video download) {
        executor.execute(() -> dao.insertCurrentDownload(download));
    }

    public void insertSearches(List<VideoDetails> searches) {
        executor.execute(() -> dao.insertSearches(searches));
    }

    public void insertSliders(List<ChannelDetails> sliders) {
        executor.execute(() -> dao.insertSliders(sliders));
    }

    public void deletePlaylistMedias(long playlistId) {
        executor.execute(() -> dao.deletePlaylistMedias(playlistId));
    }

    public void deleteMediaByType(String type) {
        executor.execute(() -> dao.deleteMediaByType(type));
    }

    public void deletePlaylist(long playlistId) {
        // Shares the executor with deletePlaylistMedias, so calling that one first and then this
        // one runs them in that order.
        executor.execute(() -> dao.deletePlaylist(playlistId));
    }

    public void deleteBookmark(long mediaId) {
        executor.execute(() -> dao.deleteBookmark(mediaId));
    }

    public void clearSearches() {
        executor.execute(() -> dao.clearSearches());
    }

    public void clearCategories() {
        executor.execute(() -> dao.clearCategories());
    }

    public void clearMedia() {
        executor.execute(() -> dao.clearMedia());
    }

    public void clearSliders() {
        executor.execute(() -> dao.clearSliders());
    }

    public void clearPlayingAudios() {
        executor.execute(() -> dao.clearPlayingAudios());
    }

    public void clearTrendingMedia() {
        executor.execute(() -> dao.clearTrendingMedia());
    }

    public void clearPlayingVideos() {
        executor.execute(() -> dao.clearPlayingVideos());
    }

    public void clearLivestreams() {
        executor.execute(() -> dao.clearLivestreams());
    }

    public void updateCurrent(Video download) {
        // Queues dao.insertDownload, while insertCurrent queues dao.insertCurrentDownload.
        executor.execute(() -> dao.insertDownload(download));
    }

    public void deletePlaylistMedia(long mediaId, long playlistId) {
        executor.execute(() -> dao.deletePlaylistMedia(mediaId, playlistId));
    }

    /**
     * The type is lowercased with the default locale before it reaches the dao. A null type
     * throws here, on the caller's thread, not on the executor.
     */
    void setMediaType(String type) {
        // setValue is only allowed on the main thread, as LiveData requires, so this must be
        // called from there.
        mediaType.setValue(type.toLowerCase());
    }

    void setPlaylistId(long playlistId) {
        // The long is boxed into the Long selector. Each call runs the playlistMedias switchMap
        // function again with the new id, also on the main thread only.
        this.playlistId.setValue(playlistId);
    }
}
