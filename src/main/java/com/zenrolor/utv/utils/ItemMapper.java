/*
 * Converts MediaItem to and from the types the media database stores: bookmarks, playlist media,
 * trending media, sliders, searches, playing lists and a download record. Media, VideoItem and
 * LiveItem copy each field under the same name. VideoInfo and the three Details types store
 * MediaItem's values in differently named fields, so each forward method and its reverse must keep
 * one layout. The two playing-list mappers keep only items whose userName matches a resource
 * string and stop after 31 matches. toCurrentDownload builds a Video whose file name and paths
 * come from DownloadRepository.
 */
package com.zenrolor.utv.utils;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.ChannelDetails;
import com.zenrolor.utv.data.LiveItem;
import com.zenrolor.utv.data.Media;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.PlaylistDetails;
import com.zenrolor.utv.data.Progress;
import com.zenrolor.utv.data.Video;
import com.zenrolor.utv.data.VideoDetails;
import com.zenrolor.utv.data.VideoInfo;
import com.zenrolor.utv.data.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class ItemMapper {
    /**
     * Field-for-field copy under the same names. toMediaItemsFromBookmarks is its reverse and must
     * change with it.
     */
    public static Media toBookmark(MediaItem item) {
        Media bookmark = new Media();
        bookmark.setMediaId(item.getMediaId());
        bookmark.setTitle(item.getTitle());
        bookmark.setUrl(item.getUrl());
        bookmark.setCategory(item.getCategory());
        bookmark.setAuthor(item.getAuthor());
        bookmark.setDuration(item.getDuration());
        bookmark.setCoverImage(item.getCoverImage());
        bookmark.setViews(item.getViews());
        bookmark.setLiked(item.isLiked());
        bookmark.setDownloaded(item.isDownloaded());
        bookmark.setFeatured(item.isFeatured());
        bookmark.setTotalLikes(item.getTotalLikes());
        bookmark.setUserName(item.getUserName());
        bookmark.setUserImage(item.getUserImage());
        bookmark.setFileSize(item.getFileSize());
        bookmark.setTotalComments(item.getTotalComments());
        bookmark.setTotalViews(item.getTotalViews());
        bookmark.setPremium(item.isPremium());
        bookmark.setVisible(item.isVisible());
        return bookmark;
    }

    /**
     * Paired with toMediaItemsFromPlaylistMedias, which must mirror this layout. lastModified takes
     * playlist.getId(). The reverse mapping does not carry that value back into MediaItem.
     */
    public static VideoInfo toPlaylistMedia(Progress playlist, MediaItem item) {
        VideoInfo playlistMedia = new VideoInfo();
        // Only this value comes from the playlist. Every other field comes from item.
        playlistMedia.setLastModified(playlist.getId());
        // From here on each MediaItem value lands in a field with a different name: mediaId in
        // viewCount, url in author, category in description, and so on.
        playlistMedia.setViewCount(item.getMediaId());
        playlistMedia.setTitle(item.getTitle());
        playlistMedia.setAuthor(item.getUrl());
        playlistMedia.setDescription(item.getCategory());
        playlistMedia.setThumbnailUrl(item.getAuthor());
        playlistMedia.setVideoId(item.getDuration());
        playlistMedia.setChannelId(item.getCoverImage());
        playlistMedia.setPublishedAt(item.getViews());
        playlistMedia.setLive(item.isLiked());
        playlistMedia.setDownloaded(item.isDownloaded());
        playlistMedia.setWatched(item.isFeatured());
        playlistMedia.setPlaybackPosition(item.getTotalLikes());
        playlistMedia.setStreamUrl(item.getUserName());
        playlistMedia.setQuality(item.getUserImage());
        // item's fileSize goes into duration. This method never calls setFileSize, so VideoInfo's
        // own fileSize keeps whatever its constructor gives it.
        playlistMedia.setDuration(item.getFileSize());
        playlistMedia.setStartTime(item.getTotalComments());
        playlistMedia.setEndTime(item.getTotalViews());
        playlistMedia.setHidden(item.isPremium());
        playlistMedia.setEnabled(item.isVisible());
        return playlistMedia;
    }

    /**
     * Builds a new VideoInfo and leaves existing unchanged. fileSize, title and lastModified are
     * kept from existing. Every other field is refreshed from item, in the same layout as
     * toPlaylistMedia. The title from item is never used.
     */
    public static VideoInfo mergePlaylistMedia(VideoInfo existing, MediaItem item) {
        VideoInfo merged = new VideoInfo();
        merged.setFileSize(existing.getFileSize());
        merged.setTitle(existing.getTitle());
        // Keeping lastModified keeps the playlist id that toPlaylistMedia stored there.
        merged.setLastModified(existing.getLastModified());
        merged.setViewCount(item.getMediaId());
        merged.setAuthor(item.getUrl());
        merged.setDescription(item.getCategory());
        merged.setThumbnailUrl(item.getAuthor());
        merged.setVideoId(item.getDuration());
        merged.setChannelId(item.getCoverImage());
        merged.setPublishedAt(item.getViews());
        merged.setLive(item.isLiked());
        merged.setDownloaded(item.isDownloaded());
        merged.setWatched(item.isFeatured());
        merged.setPlaybackPosition(item.getTotalLikes());
        merged.setStreamUrl(item.getUserName());
        merged.setQuality(item.getUserImage());
        // item's fileSize lands in duration, while existing's fileSize was copied into fileSize
        // above. The merged object therefore holds two sizes in two fields.
        merged.setDuration(item.getFileSize());
        merged.setStartTime(item.getTotalComments());
        merged.setEndTime(item.getTotalViews());
        merged.setHidden(item.isPremium());
        merged.setEnabled(item.isVisible());
        return merged;
    }

    /**
     * Keeps only items whose userName equals the R.string.audio text, ignoring case, and copies
     * each kept item field for field into a VideoItem. Non-matching items are scanned but skipped.
     * An item with a null userName throws a NullPointerException. An empty input returns an empty
     * list.
     */
    public static List<VideoItem> toPlayingAudios(List<MediaItem> items) {
        List<VideoItem> audios = new ArrayList<>();
        // Counts matches only; skipped items do not advance it.
        int size = 0;
        for (MediaItem item : items) {
            // The resource string is read again for every item in the loop.
            if (item.getUserName().equalsIgnoreCase(App.getContext().getString(R.string.audio))) {
                VideoItem audio = new VideoItem();
                audio.setMediaId(item.getMediaId());
                audio.setTitle(item.getTitle());
                audio.setUrl(item.getUrl());
                audio.setCategory(item.getCategory());
                audio.setAuthor(item.getAuthor());
                audio.setDuration(item.getDuration());
                audio.setCoverImage(item.getCoverImage());
                audio.setViews(item.getViews());
                audio.setLiked(item.isLiked());
                audio.setDownloaded(item.isDownloaded());
                audio.setFeatured(item.isFeatured());
                audio.setTotalLikes(item.getTotalLikes());
                audio.setUserName(item.getUserName());
                audio.setUserImage(item.getUserImage());
                audio.setFileSize(item.getFileSize());
                audio.setTotalComments(item.getTotalComments());
                audio.setTotalViews(item.getTotalViews());
                audio.setPremium(item.isPremium());
                audio.setVisible(item.isVisible());
                audios.add(audio);
                size++;
            }
            // The check runs after every item. After 30 matches, 30 > 30 is false; the 31st match
            // makes the count 31 and the loop breaks. An input with 40 audio items yields 31.
            if (size > 30) {
                break;
            }
        }
        return audios;
    }

    /**
     * Plain reverse of the copy in toPlayingAudios, with no filter and no cap.
     */
    public static List<MediaItem> toMediaItemsFromPlayingAudios(List<VideoItem> videos) {
        List<MediaItem> medias = new ArrayList<>();
        for (VideoItem item : videos) {
            // One MediaItem per VideoItem, so the result has the size and order of the input.
            MediaItem media = new MediaItem();
            media.setMediaId(item.getMediaId());
            media.setTitle(item.getTitle());
            media.setUrl(item.getUrl());
            media.setCategory(item.getCategory());
            media.setAuthor(item.getAuthor());
            media.setDuration(item.getDuration());
            media.setCoverImage(item.getCoverImage());
            media.setViews(item.getViews());
            media.setLiked(item.isLiked());
            media.setDownloaded(item.isDownloaded());
            media.setFeatured(item.isFeatured());
            media.setTotalLikes(item.getTotalLikes());
            media.setUserName(item.getUserName());
            media.setUserImage(item.getUserImage());
            media.setFileSize(item.getFileSize());
            media.setTotalComments(item.getTotalComments());
            media.setTotalViews(item.getTotalViews());
            media.setPremium(item.isPremium());
            media.setVisible(item.isVisible());
            medias.add(media);
        }
        return medias;
    }

    /**
     * Plain reverse of the copy in toPlayingVideos, with no filter and no cap.
     */
    public static List<MediaItem> toMediaItemsFromPlayingVideos(List<LiveItem> videos) {
        List<MediaItem> medias = new ArrayList<>();
        for (LiveItem item : videos) {
            // One MediaItem per LiveItem in input order. Fields keep their names, as in
            // toPlayingVideos.
            MediaItem media = new MediaItem();
            media.setMediaId(item.getMediaId());
            media.setTitle(item.getTitle());
            media.setUrl(item.getUrl());
            media.setCategory(item.getCategory());
            media.setAuthor(item.getAuthor());
            media.setDuration(item.getDuration());
            media.setCoverImage(item.getCoverImage());
            media.setViews(item.getViews());
            media.setLiked(item.isLiked());
            media.setDownloaded(item.isDownloaded());
            media.setFeatured(item.isFeatured());
            media.setTotalLikes(item.getTotalLikes());
            media.setUserName(item.getUserName());
            media.setUserImage(item.getUserImage());
            media.setFileSize(item.getFileSize());
            media.setTotalComments(item.getTotalComments());
            media.setTotalViews(item.getTotalViews());
            media.setPremium(item.isPremium());
            media.setVisible(item.isVisible());
            medias.add(media);
        }
        return medias;
    }

    /**
     * Reverses toPlaylistMedia's layout: viewCount goes back to mediaId, author back to url,
     * description back to category, and so on.
     */
    public static List<MediaItem> toMediaItemsFromPlaylistMedias(List<VideoInfo> videos) {
        List<MediaItem> medias = new ArrayList<>();
        for (VideoInfo feed : videos) {
            MediaItem media = new MediaItem();
            media.setMediaId(feed.getViewCount());
            // title is read straight back. After mergePlaylistMedia, the title returned here is
            // therefore existing's title, not item's.
            media.setTitle(feed.getTitle());
            media.setUrl(feed.getAuthor());
            media.setCategory(feed.getDescription());
            media.setAuthor(feed.getThumbnailUrl());
            media.setDuration(feed.getVideoId());
            media.setCoverImage(feed.getChannelId());
            media.setViews(feed.getPublishedAt());
            media.setLiked(feed.isLive());
            media.setDownloaded(feed.isDownloaded());
            media.setFeatured(feed.isWatched());
            media.setTotalLikes(feed.getPlaybackPosition());
            media.setUserName(feed.getStreamUrl());
            media.setUserImage(feed.getQuality());
            // duration holds the fileSize written by toPlaylistMedia. VideoInfo's own fileSize
            // field is never read here.
            media.setFileSize(feed.getDuration());
            media.setTotalComments(feed.getStartTime());
            media.setTotalViews(feed.getEndTime());
            media.setPremium(feed.isHidden());
            media.setVisible(feed.isEnabled());
            medias.add(media);
        }
        return medias;
    }

    /**
     * Reverses toSliders. ChannelDetails, PlaylistDetails and VideoDetails share one layout,
     * with mediaId stored in fileSize and url in subtitle.
     */
    public static List<MediaItem> toMediaItemsFromSliders(List<ChannelDetails> videos) {
        List<MediaItem> medias = new ArrayList<>();
        for (ChannelDetails detail : videos) {
            MediaItem media = new MediaItem();
            // fileSize holds mediaId. The MediaItem's fileSize comes from viewCount further down.
            media.setMediaId(detail.getFileSize());
            media.setTitle(detail.getTitle());
            media.setUrl(detail.getSubtitle());
            media.setCategory(detail.getDescription());
            media.setAuthor(detail.getThumbnailUrl());
            media.setDuration(detail.getNextPageToken());
            media.setCoverImage(detail.getChannelName());
            media.setViews(detail.getStartedAt());
            media.setLiked(detail.isLive());
            media.setDownloaded(detail.isDownloaded());
            media.setFeatured(detail.isWatched());
            media.setTotalLikes(detail.getDurationMs());
            media.setUserName(detail.getGenre());
            media.setUserImage(detail.getCategory());
            media.setFileSize(detail.getViewCount());
            media.setTotalComments(detail.getLikeCount());
            media.setTotalViews(detail.getCommentCount());
            media.setPremium(detail.isHidden());
            media.setVisible(detail.isEnabled());
            medias.add(media);
        }
        return medias;
    }

    /**
     * Reverses toTrendingMedia, using the same layout as the slider mapping.
     */
    public static List<MediaItem> toMediaItemsFromTrendingMedia(List<PlaylistDetails> videos) {
        List<MediaItem> medias = new ArrayList<>();
        for (PlaylistDetails detail : videos) {
            MediaItem media = new MediaItem();
            // Reads exactly the same fields as toMediaItemsFromSliders. A layout change must be
            // made in toTrendingMedia, toSliders, toSearches and all three reverses together.
            media.setMediaId(detail.getFileSize());
            media.setTitle(detail.getTitle());
            media.setUrl(detail.getSubtitle());
            media.setCategory(detail.getDescription());
            media.setAuthor(detail.getThumbnailUrl());
            media.setDuration(detail.getNextPageToken());
            media.setCoverImage(detail.getChannelName());
            media.setViews(detail.getStartedAt());
            media.setLiked(detail.isLive());
            media.setDownloaded(detail.isDownloaded());
            media.setFeatured(detail.isWatched());
            media.setTotalLikes(detail.getDurationMs());
            media.setUserName(detail.getGenre());
            media.setUserImage(detail.getCategory());
            media.setFileSize(detail.getViewCount());
            media.setTotalComments(detail.getLikeCount());
            media.setTotalViews(detail.getCommentCount());
            media.setPremium(detail.isHidden());
            media.setVisible(detail.isEnabled());
            medias.add(media);
        }
        return medias;
    }


    /**
     * Reverses toBookmark, one MediaItem per Media in input order, with every field under its own
     * name.
     */
    public static List<MediaItem> toMediaItemsFromBookmarks(List<Media> bookmarks) {
        List<MediaItem> items = new ArrayList<>();
        for (Media bookmark : bookmarks) {
            MediaItem item = new MediaItem();
            item.setMediaId(bookmark.getMediaId());
            item.setTitle(bookmark.getTitle());
            item.setUrl(bookmark.getUrl());
            item.setCategory(bookmark.getCategory());
            item.setAuthor(bookmark.getAuthor());
            item.setDuration(bookmark.getDuration());
            item.setCoverImage(bookmark.getCoverImage());
            item.setViews(bookmark.getViews());
            item.setLiked(bookmark.isLiked());
            item.setDownloaded(bookmark.isDownloaded());
            item.setFeatured(bookmark.isFeatured());
            item.setTotalLikes(bookmark.getTotalLikes());
            item.setUserName(bookmark.getUserName());
            item.setUserImage(bookmark.getUserImage());
            item.setFileSize(bookmark.getFileSize());
            item.setTotalComments(bookmark.getTotalComments());
            item.setTotalViews(bookmark.getTotalViews());
            item.setPremium(bookmark.isPremium());
            item.setVisible(bookmark.isVisible());
            items.add(item);
        }
        return items;
    }

    /**
     * This layout is shared with toSliders and toSearches. toMediaItemsFromTrendingMedia must
     * mirror any change made here.
     */
    public static List<PlaylistDetails> toTrendingMedia(List<MediaItem> videos) {
        // One PlaylistDetails per item in the same order; an empty input gives an empty list.
        List<PlaylistDetails> items = new ArrayList<>();
        for (MediaItem media : videos) {
            PlaylistDetails item = new PlaylistDetails();
            item.setFileSize(media.getMediaId());
            item.setTitle(media.getTitle());
            item.setSubtitle(media.getUrl());
            item.setDescription(media.getCategory());
            item.setThumbnailUrl(media.getAuthor());
            item.setNextPageToken(media.getDuration());
            item.setChannelName(media.getCoverImage());
            item.setStartedAt(media.getViews());
            item.setLive(media.isLiked());
            item.setDownloaded(media.isDownloaded());
            item.setWatched(media.isFeatured());
            item.setDurationMs(media.getTotalLikes());
            // userName, the value the playing-list filters compare against the audio and video
            // strings, is stored as genre.
            item.setGenre(media.getUserName());
            item.setCategory(media.getUserImage());
            item.setViewCount(media.getFileSize());
            item.setLikeCount(media.getTotalComments());
            item.setCommentCount(media.getTotalViews());
            item.setHidden(media.isPremium());
            item.setEnabled(media.isVisible());
            items.add(item);
        }
        return items;
    }

    /**
     * Same field layout as toTrendingMedia but builds ChannelDetails. toMediaItemsFromSliders
     * reads the same fields back.
     */
    public static List<ChannelDetails> toSliders(List<MediaItem> videos) {
        List<ChannelDetails> items = new ArrayList<>();
        for (MediaItem media : videos) {
            ChannelDetails item = new ChannelDetails();
            item.setFileSize(media.getMediaId());
            item.setTitle(media.getTitle());
            item.setSubtitle(media.getUrl());
            item.setDescription(media.getCategory());
            item.setThumbnailUrl(media.getAuthor());
            item.setNextPageToken(media.getDuration());
            item.setChannelName(media.getCoverImage());
            item.setStartedAt(media.getViews());
            item.setLive(media.isLiked());
            item.setDownloaded(media.isDownloaded());
            item.setWatched(media.isFeatured());
            item.setDurationMs(media.getTotalLikes());
            item.setGenre(media.getUserName());
            item.setCategory(media.getUserImage());
            item.setViewCount(media.getFileSize());
            item.setLikeCount(media.getTotalComments());
            item.setCommentCount(media.getTotalViews());
            item.setHidden(media.isPremium());
            item.setEnabled(media.isVisible());
            items.add(item);
        }
        return items;
    }

    /**
     * Same layout as toTrendingMedia. toMediaItemsFromSearches reverses it and must change with it.
     */
    public static List<VideoDetails> toSearches(List<MediaItem> medias) {
        List<VideoDetails> videos = new ArrayList<>();
        for (MediaItem media : medias) {
            VideoDetails video = new VideoDetails();
            video.setFileSize(media.getMediaId());
            video.setTitle(media.getTitle());
            video.setSubtitle(media.getUrl());
            video.setDescription(media.getCategory());
            video.setThumbnailUrl(media.getAuthor());
            video.setNextPageToken(media.getDuration());
            video.setChannelName(media.getCoverImage());
            video.setStartedAt(media.getViews());
            video.setLive(media.isLiked());
            video.setDownloaded(media.isDownloaded());
            video.setWatched(media.isFeatured());
            video.setDurationMs(media.getTotalLikes());
            video.setGenre(media.getUserName());
            video.setCategory(media.getUserImage());
            video.setViewCount(media.getFileSize());
            video.setLikeCount(media.getTotalComments());
            // setHidden comes before setCommentCount here, unlike in toTrendingMedia. Each field
            // still takes the same source as there.
            video.setHidden(media.isPremium());
            video.setCommentCount(media.getTotalViews());
            video.setEnabled(media.isVisible());
            videos.add(video);
        }
        return videos;
    }

    /**
     * Reverses toSearches: fileSize goes back to mediaId, subtitle to url and viewCount to
     * fileSize, giving one MediaItem per VideoDetails in input order.
     */
    public static List<MediaItem> toMediaItemsFromSearches(List<VideoDetails> videos) {
        List<MediaItem> medias = new ArrayList<>();
        for (VideoDetails video : videos) {
            MediaItem media = new MediaItem();
            media.setMediaId(video.getFileSize());
            media.setTitle(video.getTitle());
            media.setUrl(video.getSubtitle());
            media.setCategory(video.getDescription());
            media.setAuthor(video.getThumbnailUrl());
            media.setDuration(video.getNextPageToken());
            media.setCoverImage(video.getChannelName());
            media.setViews(video.getStartedAt());
            media.setLiked(video.isLive());
            media.setDownloaded(video.isDownloaded());
            media.setFeatured(video.isWatched());
            media.setTotalLikes(video.getDurationMs());
            media.setUserName(video.getGenre());
            media.setUserImage(video.getCategory());
            media.setFileSize(video.getViewCount());
            media.setTotalComments(video.getLikeCount());
            // As in toSearches, hidden is read before commentCount. The source field for each
            // MediaItem value is the same as in the other Details reverses.
            media.setPremium(video.isHidden());
            media.setTotalViews(video.getCommentCount());
            media.setVisible(video.isEnabled());
            medias.add(media);
        }
        return medias;
    }

    /**
     * Like toPlayingAudios, but keeps items whose userName matches R.string.video. It also stops
     * after the 31st match.
     */
    public static List<LiveItem> toPlayingVideos(List<MediaItem> videos) {
        List<LiveItem> items = new ArrayList<>();
        int size = 0;

        for (MediaItem media : videos) {
            // The video string is compared ignoring case, like the audio check. A null userName
            // throws here too.
            if (media.getUserName().equalsIgnoreCase(App.getContext().getString(R.string.video))) {
                LiveItem item = new LiveItem();
                item.setMediaId(media.getMediaId());
                item.setTitle(media.getTitle());
                item.setUrl(media.getUrl());
                item.setCategory(media.getCategory());
                item.setAuthor(media.getAuthor());
                item.setDuration(media.getDuration());
                item.setCoverImage(media.getCoverImage());
                item.setViews(media.getViews());
                item.setLiked(media.isLiked());
                item.setDownloaded(media.isDownloaded());
                item.setFeatured(media.isFeatured());
                item.setTotalLikes(media.getTotalLikes());
                item.setUserName(media.getUserName());
                item.setUserImage(media.getUserImage());
                item.setFileSize(media.getFileSize());
                item.setTotalComments(media.getTotalComments());
                // Premium is set before totalViews, unlike in toPlayingAudios. Each field still
                // takes the same source value.
                item.setPremium(media.isPremium());
                item.setTotalViews(media.getTotalViews());
                item.setVisible(media.isVisible());
                items.add(item);
                size++;
            }
            if (size > 30) break;
        }
        return items;
    }

    /**
     * Builds the download record for one item. The id comes from mediaId, the title is a file name
     * made from url plus an extension, and the two paths come from DownloadRepository.
     */
    public static Video toCurrentDownload(MediaItem media) {
        Video video = new Video();
        video.setId(media.getMediaId());
        // The default extension is .mp3 when userName matches the audio string ignoring case, and
        // .mp4 otherwise.
        String extension = media.getUserName().equalsIgnoreCase(App.getContext().getString(R.string.audio)) ? ".mp3" : ".mp4";
        // If duration contains a dot, everything from its last dot replaces the default.
        // "clip.webm" gives ".webm" and "1.2.3" gives ".3". A null duration throws here.
        if (media.getDuration().contains(".")) {
            extension = media.getDuration().substring(media.getDuration().lastIndexOf("."));
        }
        // url "song" with extension ".mp3" gives the title "song.mp3".
        video.setTitle(media.getUrl() + extension);
        video.setDescription(media.getCategory());
        video.setThumbnail(media.getUserName());
        video.setUrl(media.getCoverImage());
        // These calls come after every setter above. DownloadRepository therefore receives a Video
        // whose id, title, description, thumbnail and url are already filled.
        video.setChannel(DownloadRepository.getFilePath(video));
        video.setStreamUrl(DownloadRepository.getTempDir(video));
        return video;
    }
}
