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
 * Screen-facing wrapper around its own MediaRepository. Each instance has its own executor, search
 * query and video id. Writes from two instances of this view model are not ordered against each
 * other.
 */
public class MediaViewModel extends AndroidViewModel {
    private MediaRepository repository;
    private LiveData<Video> current;
    private LiveData<List<User>> feeds;
    private LiveData<List<Media>> downloads;
    private LiveData<List<ChannelDetails>> queue;
    private LiveData<List<Progress>> favorites;
    private LiveData<List<Progress>> searchFavorites;
    private LiveData<List<VideoInfo>> itemsById;
    private LiveData<List<Tag>> playlists;
    private LiveData<List<LiveItem>> episodes;
    private LiveData<List<MediaItem>> audios;
    private LiveData<List<MediaItem>> videos;
    private LiveData<List<MediaItem>> searchResults;
    private LiveData<List<VideoItem>> songs;
    private LiveData<List<PlaylistDetails>> recentVideos;
    private LiveData<List<PlaylistDetails>> recentAudios;
    private LiveData<List<VideoDetails>> playlistItems;
    private LiveData<List<VideoInfo>> subscriptions;

    public MediaViewModel(Application application) {
        super(application);
        // The repository is created here, not shared. Its LiveData and its write queue live as
        // long as this view model.
        repository = new MediaRepository(application);
        // Each LiveData is fetched once and cached, so observers always attach to the same
        // instance. setQuery and setVideoId change what searchResults, searchFavorites and
        // itemsById emit without a new getter call.
        playlists = repository.getPlaylists();
        searchResults = repository.getSearchResults();
        audios = repository.getAudios();
        videos = repository.getVideos();
        recentVideos = repository.getRecentVideos();
        recentAudios = repository.getRecentAudios();
        playlistItems = repository.getPlaylistItems();
        downloads = repository.getDownloads();
        favorites = repository.getFavorites();
        searchFavorites = repository.getSearchFavorites();
        itemsById = repository.getItemsById();
        subscriptions = repository.getSubscriptions();
        current = repository.getCurrent();
        episodes = repository.getEpisodes();
        songs = repository.getSongs();
        queue = repository.getQueue();
        feeds = repository.getFeeds();
    }

    /**
     * The write methods below only queue work on the repository's executor and return at once.
     * Their results show up later through the LiveData getters, not as return values.
     */
    public void insertRecentAudios(List<PlaylistDetails> recents) {
        repository.insertRecentAudios(recents);
    }

    public void insertPlaylists(List<Tag> categories) {
        repository.insertPlaylists(categories);
    }

    public void insertVideos(List<MediaItem> medias) {
        repository.insertVideos(medias);
    }

    public void insertSongs(List<VideoItem> songs) {
        repository.insertSongs(songs);
    }

    public void insertEpisodes(List<LiveItem> episodes) {
        repository.insertEpisodes(episodes);
    }

    //Insert
    public void insertItem(Media medias) {
        repository.insertItem(medias);
    }

    public void insertCurrent(Video current) {
        repository.insertCurrent(current);
    }

    public void insertQueue(List<ChannelDetails> slidelist) {
        repository.insertQueue(slidelist);
    }

    //Update
    public void updatePosition(long medias, long currentId) {
        // The repository takes newId first and oldId second, so medias is the new id and currentId
        // the old one. Swapping the arguments here swaps them in the dao call.
        repository.updatePosition(medias, currentId);
    }

    public void updateCurrent(Video video) {
        repository.updateCurrent(video);
    }


    public void insertFeeds(List<User> users) {
        repository.insertFeeds(users);
    }

    public void insertFavorite(Progress favorite) {
        repository.insertFavorite(favorite);
    }

    public void insertHistory(VideoInfo info) {
        repository.insertHistory(info);
    }

    public void addItems(List<VideoDetails> info) {
        repository.insertPlaylistItems(info);
    }

    //Delete
    public void deleteById(long position) {
        repository.deleteById(position);
    }

    public void deleteByTitle(String type) {
        repository.deleteByTitle(type);
    }

    public void deletePlaylist(long id) {
        repository.deleteFavorite(id);
    }

    public void deleteVideo(long video) {
        repository.deleteVideo(video);
    }

    //Clear
    public void clearRecent() {
        repository.clearRecent();
    }

    public void clearSearch() {
        repository.clearSearch();
    }

    public void clearFavorites() {
        repository.clearFavorites();
    }

    public void clearDownloads() {
        repository.clearDownloads();
    }

    public void clearSubscriptions() {
        repository.clearSubscriptions();
    }

    public void clearAudios() {
        repository.clearAudios();
    }

    public void clearPlaylists() {
        repository.clearPlaylists();
    }

    public void clearAll() {
        repository.clearAll();
    }

    public void setQuery(String query) {
        // Lowercasing happens in the repository, so callers may pass mixed case. A null query
        // still throws there.
        repository.setQuery(query);
    }

    public void setVideoId(long videoId) {
        repository.setVideoId(videoId);
    }

    //Get
    public LiveData<Video> getCurrent() {
        return current;
    }

    public LiveData<List<User>> getFeeds() {
        return feeds;
    }

    public LiveData<List<ChannelDetails>> getQueue() {
        return queue;
    }

    public LiveData<List<Progress>> getFavorites() {
        return favorites;
    }

    public LiveData<List<Progress>> getSearchFavorites() {
        return searchFavorites;
    }

    public LiveData<List<VideoInfo>> getItemsById() {
        return itemsById;
    }

    public LiveData<List<VideoInfo>> getSubscriptions() {
        return subscriptions;
    }

    public LiveData<List<VideoItem>> getSongs() {
        return songs;
    }

    public LiveData<List<LiveItem>> getEpisodes() {
        return episodes;
    }

    public LiveData<List<Tag>> getPlaylists() {
        return playlists;
    }

    public LiveData<List<MediaItem>> getAudios() {
        return audios;
    }

    public LiveData<List<MediaItem>> getVideos() {
        return videos;
    }

    public LiveData<List<Media>> getDownloads() {
        return downloads;
    }

    public LiveData<List<PlaylistDetails>> getRecentVideos() {
        return recentVideos;
    }

    public LiveData<List<PlaylistDetails>> getRecentAudios() {
        return recentAudios;
    }

    public LiveData<List<VideoDetails>> getPlaylistItems() {
        return playlistItems;
    }
}
