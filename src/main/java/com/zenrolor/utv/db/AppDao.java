/*
 * Declares every database operation the app uses through one interface: inserts, lookups, deletes
 * and clears for livestreams, sliders, categories, media, trending media, searches, bookmarks,
 * playlists and their media, downloads, and the playing audio and video lists. AppDb returns an
 * instance from getAppDao, which AppDb_Impl fills with a single cached AppDao_Impl. Lookups typed
 * as LiveData give callers an observable holder to watch, while the rest return an entity, a count
 * or a long straight to the calling thread. Most tables pair a bulk insert with a clear method,
 * and several reads take a type string to filter by.
 */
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

public interface AppDao {

    long insertDownload(Video download);

    long insertPlaylist(Progress playlist);

    LiveData<List<VideoInfo>> getAllPlaylistMedias();

    VideoInfo getFirstPlaylistMedia(long playlistId);

    /**
     * Takes both a media id and a playlist id, unlike deletePlaylistMedias, which takes only the
     * playlist id.
     */
    void deletePlaylistMedia(long mediaId, long playlistId);

    void insertCategory(Tag category);

    void insertCategories(List<Tag> categories);

    void insertMedia(MediaItem media);

    void insertPlaylistMedia(VideoInfo playlistMedia);

    /**
     * DeleteMediaByTypeQuery holds a statement of this shape, matching media_type without regard
     * to ASCII case.
     */
    void deleteMediaByType(String mediaType);

    void insertBookmarks(List<Media> bookmarks);

    void insertBookmark(Media bookmark);

    long insertCurrentDownload(Video download);

    LiveData<List<VideoDetails>> getSearchesByType(String type);

    LiveData<List<VideoDetails>> getSearches();

    Tag getCategoryById(long id);

    void clearCategories();

    void insertSearches(List<VideoDetails> searches);

    LiveData<List<User>> getLivestreams();

    LiveData<List<MediaItem>> getMediaByType(String type);

    MediaItem getMediaById(long id);

    void insertTrendingMedia(List<PlaylistDetails> trendingMedia);

    LiveData<List<Media>> getBookmarks();

    LiveData<List<Progress>> getPlaylistsByType(String type);

    VideoInfo getPlaylistMediaById(long id);

    void insertPlayingVideos(List<LiveItem> videoList);

    int countPlaylistMedias(long playlistId);

    LiveData<List<Tag>> getCategories();

    void insertPlayingAudios(List<VideoItem> audioList);

    LiveData<List<VideoItem>> getPlayingAudios();

    LiveData<List<VideoInfo>> getPlaylistMedias(long playlistId);

    void insertLivestreams(List<User> liveVideoList);

    LiveData<List<Progress>> getPlaylists();

    void deleteBookmark(long bookmarkId);

    void insertMediaList(List<MediaItem> mediaList);

    void clearTrendingMedia();

    void deletePlaylistMedias(long playlistId);

    void insertSliders(List<ChannelDetails> sliderList);

    void clearSearches();

    void deletePlaylist(long playlistId);

    void clearBookmarks();

    void clearMedia();

    LiveData<List<LiveItem>> getPlayingVideos();

    void clearSliders();

    void clearLivestreams();

    LiveData<List<ChannelDetails>> getSliders();

    LiveData<List<PlaylistDetails>> getTrendingMedia();

    LiveData<List<PlaylistDetails>> getTrendingMediaByType(String type);

    /**
     * Returns a single Video as LiveData rather than a list; insertCurrentDownload and
     * insertDownload both take a Video.
     */
    LiveData<Video> getCurrentDownload();

    void clearDownloads();

    void clearPlayingAudios();

    void clearPlayingVideos();
}
