/*
 * Forwards every call to a MediaRepository it creates and exposes that repository's LiveData
 * objects unchanged. Screens observe the getters and call the insert, delete, clear and update
 * methods. Those return before the write happens, because the repository queues it on its
 * background thread. The two selector setters change what three of the held LiveData objects emit,
 * so an observer stays attached while the selection changes. When obtained through
 * ViewModelProvider, the instance, its repository and its cached queries survive configuration
 * changes.
 */
package com.zenrolor.utv.db;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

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

/**
 * Screen-facing wrapper around its own MediaRepository. Each instance has its own executor, media
 * type and playlist id. Writes from two instances of this view model are not ordered against each
 * other.
 */
public class MediaViewModel extends AndroidViewModel {
    /**
     * Created in the constructor and never exposed, so every write on this repository comes
     * through this view model.
     */
    private MediaRepository repository;
    private LiveData<Video> current;
    private LiveData<List<User>> livestreams;
    private LiveData<List<Media>> bookmarks;
    private LiveData<List<ChannelDetails>> sliders;
    private LiveData<List<Progress>> playlists;
    private LiveData<List<Progress>> playlistsByType;
    private LiveData<List<VideoInfo>> playlistMedias;
    private LiveData<List<Tag>> categories;
    private LiveData<List<LiveItem>> playingVideos;
    private LiveData<List<MediaItem>> audios;
    private LiveData<List<MediaItem>> videos;
    private LiveData<List<MediaItem>> mediaByType;
    private LiveData<List<VideoItem>> playingAudios;
    private LiveData<List<PlaylistDetails>> trendingVideos;
    private LiveData<List<PlaylistDetails>> trendingAudios;
    private LiveData<List<VideoDetails>> searches;
    private LiveData<List<VideoInfo>> allPlaylistMedias;

    /**
     * The single Application parameter lets the default AndroidViewModel factory construct it.
     */
    public MediaViewModel(Application application) {
        super(application);
        repository = new MediaRepository(application);
        // Each LiveData is fetched once and cached, so observers always attach to the same
        // instance. setMediaType and setPlaylistId change what mediaByType, playlistsByType and
        // playlistMedias emit without a new getter call.
        categories = repository.getCategories();
        mediaByType = repository.getMediaByType();
        audios = repository.getAudios();
        videos = repository.getVideos();
        trendingVideos = repository.getTrendingVideos();
        trendingAudios = repository.getTrendingAudios();
        searches = repository.getSearches();
        bookmarks = repository.getBookmarks();
        playlists = repository.getPlaylists();
        playlistsByType = repository.getPlaylistsByType();
        playlistMedias = repository.getPlaylistMedias();
        allPlaylistMedias = repository.getAllPlaylistMedias();
        current = repository.getCurrent();
        playingVideos = repository.getPlayingVideos();
        playingAudios = repository.getPlayingAudios();
        sliders = repository.getSliders();
        livestreams = repository.getLivestreams();
    }

    /**
     * Like every write here, this returns at once. Observers see the new rows only after the
     * queued task runs and the dao's query reports the change.
     */
    public void insertTrendingMedia(List<PlaylistDetails> trendingMedia) {
        repository.insertTrendingMedia(trendingMedia);
    }

    public void insertCategories(List<Tag> categories) {
        repository.insertCategories(categories);
    }

    public void insertMediaList(List<MediaItem> mediaList) {
        repository.insertMediaList(mediaList);
    }

    public void insertPlayingAudios(List<VideoItem> playingAudios) {
        repository.insertPlayingAudios(playingAudios);
    }

    public void insertPlayingVideos(List<LiveItem> playingVideos) {
        repository.insertPlayingVideos(playingVideos);
    }

    //Insert
    public void insertBookmark(Media bookmark) {
        repository.insertBookmark(bookmark);
    }

    /**
     * Stored through dao.insertCurrentDownload. The current LiveData reads from
     * getCurrentDownload.
     */
    public void insertCurrent(Video current) {
        repository.insertCurrent(current);
    }

    public void insertSliders(List<ChannelDetails> sliders) {
        repository.insertSliders(sliders);
    }

    //Update
    public void deletePlaylistMedia(long mediaId, long playlistId) {
        // Removes one media row from one playlist. mediaId comes first and playlistId second, the
        // same order the dao call receives.
        repository.deletePlaylistMedia(mediaId, playlistId);
    }

    /**
     * Reaches a different dao method than insertCurrent: the repository queues dao.insertDownload
     * here.
     */
    public void updateCurrent(Video video) {
        repository.updateCurrent(video);
    }


    public void insertLivestreams(List<User> livestreams) {
        repository.insertLivestreams(livestreams);
    }

    public void insertPlaylist(Progress playlist) {
        repository.insertPlaylist(playlist);
    }

    public void insertPlaylistMedia(VideoInfo playlistMedia) {
        repository.insertPlaylistMedia(playlistMedia);
    }

    public void insertSearches(List<VideoDetails> searches) {
        repository.insertSearches(searches);
    }

    //Delete
    public void deletePlaylistMedias(long playlistId) {
        // Shares one executor with deletePlaylist, so calling this and then deletePlaylist keeps
        // that order.
        repository.deletePlaylistMedias(playlistId);
    }

    /**
     * The type is passed as given. Unlike setMediaType, nothing lowercases it on this path, so the
     * caller must match the stored case.
     */
    public void deleteMediaByType(String type) {
        repository.deleteMediaByType(type);
    }

    public void deletePlaylist(long playlistId) {
        repository.deletePlaylist(playlistId);
    }

    public void deleteBookmark(long mediaId) {
        repository.deleteBookmark(mediaId);
    }

    //Clear
    public void clearCategories() {
        repository.clearCategories();
    }

    public void clearMedia() {
        // Calls dao.clearMedia with no type. deleteMediaByType narrows the delete to one type.
        repository.clearMedia();
    }

    public void clearTrendingMedia() {
        repository.clearTrendingMedia();
    }

    public void clearSliders() {
        repository.clearSliders();
    }

    public void clearPlayingAudios() {
        repository.clearPlayingAudios();
    }

    public void clearPlayingVideos() {
        repository.clearPlayingVideos();
    }

    public void clearLivestreams() {
        repository.clearLivestreams();
    }

    public void clearSearches() {
        repository.clearSearches();
    }

    public void setMediaType(String type) {
        // Lowercasing happens in the repository, so callers may pass mixed case. A null type
        // still throws there.
        repository.setMediaType(type);
    }

    public void setPlaylistId(long playlistId) {
        // playlistMedias emits nothing until this has been called once. Each new id switches it to
        // that playlist's query.
        repository.setPlaylistId(playlistId);
    }

    //Get
    public LiveData<Video> getCurrent() {
        // Each getter returns the object cached in the constructor, so repeated calls hand out the
        // same LiveData instance.
        return current;
    }

    public LiveData<List<User>> getLivestreams() {
        return livestreams;
    }

    public LiveData<List<ChannelDetails>> getSliders() {
        return sliders;
    }

    public LiveData<List<Progress>> getPlaylists() {
        return playlists;
    }

    public LiveData<List<Progress>> getPlaylistsByType() {
        return playlistsByType;
    }

    public LiveData<List<VideoInfo>> getPlaylistMedias() {
        return playlistMedias;
    }

    public LiveData<List<VideoInfo>> getAllPlaylistMedias() {
        return allPlaylistMedias;
    }

    public LiveData<List<VideoItem>> getPlayingAudios() {
        return playingAudios;
    }

    public LiveData<List<LiveItem>> getPlayingVideos() {
        return playingVideos;
    }

    public LiveData<List<Tag>> getCategories() {
        return categories;
    }

    public LiveData<List<MediaItem>> getAudios() {
        return audios;
    }

    public LiveData<List<MediaItem>> getVideos() {
        return videos;
    }

    public LiveData<List<Media>> getBookmarks() {
        return bookmarks;
    }

    public LiveData<List<PlaylistDetails>> getTrendingVideos() {
        return trendingVideos;
    }

    public LiveData<List<PlaylistDetails>> getTrendingAudios() {
        return trendingAudios;
    }

    public LiveData<List<VideoDetails>> getSearches() {
        return searches;
    }
}
