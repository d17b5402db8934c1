package com.zenrolor.utv.db;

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
 * Data access for every table in AppDb. Methods returning LiveData run off the calling thread and
 * emit again whenever a table they read changes.
 */
public interface AppDao {

    /**
     * Methods not returning LiveData run on the caller's thread. The builder never allows
     * main-thread queries, so Room throws if these are called from the main thread.
     */
    long insertDownload(Video download);

    long insertSearch(Progress search);

    LiveData<List<VideoInfo>> getAllMedia();

    VideoInfo getMediaById(long id);

    void updateMediaOrder(long id, long position);

    void createBookmark(Tag bookmark);

    void insertBookmarks(List<Tag> bookmarks);

    void createCategory(MediaItem category);

    void updateMedia(VideoInfo media);

    void deleteMediaByType(String mediaType);

    void insertPlaylists(List<Media> playlistList);

    void insertPlaylist(Media playlist);

    long insertCurrentDownload(Video download);

    LiveData<List<VideoDetails>> getTrendingMediaByType(String type);

    LiveData<List<VideoDetails>> getTrendingMedia();

    Tag getBookmarkById(long id);

    void clearCategories();

    void insertTrendingMedia(List<VideoDetails> mediumList);

    LiveData<List<User>> getLivestreams();

    LiveData<List<MediaItem>> getCategoriesByType(String type);

    MediaItem getCategoryById(long id);

    void insertPlaylistMedias(List<PlaylistDetails> playlistDetailsList);

    LiveData<List<Media>> getPlaylists();

    LiveData<List<Progress>> getSearchByQuery(String query);

    VideoInfo getMediaDetail(long id);

    void insertPlayingVideos(List<LiveItem> videoList);

    int countBookmarks(long bookmarkId);

    LiveData<List<Tag>> getBookmarks();

    void insertPlayingAudios(List<VideoItem> audioList);

    LiveData<List<VideoItem>> getPlayingAudios();

    LiveData<List<VideoInfo>> getMediaByCategory(long categoryId);

    void insertLivestreams(List<User> liveVideoList);

    LiveData<List<Progress>> getSearches();

    void deleteBookmark(long bookmarkId);

    void insertCategories(List<MediaItem> categories);

    void clearTrendingMedia();

    void deletePlaylistMedia(long playlistId);

    void insertSliders(List<ChannelDetails> sliderList);

    void clearSearches();

    void deleteMedia(long id);

    void clearBookmarks();

    void clearMedia();

    LiveData<List<LiveItem>> getPlayingVideos();

    void clearSliders();

    void clearLivestreams();

    LiveData<List<ChannelDetails>> getSliders();

    LiveData<List<PlaylistDetails>> getPlaylistMedias();

    LiveData<List<PlaylistDetails>> getPlaylistMediaByType(String type);

    /**
     * Emits null while the query finds no row.
     */
    LiveData<Video> getCurrentDownload();

    void clearDownloads();

    void clearPlayingAudios();

    void clearPlayingVideos();
}
