/*
 * Mutable record for one video: identifiers, title and description, author and channel, stream URL
 * and quality, timing values, counts and flags, each with plain accessors. Strings start empty,
 * numbers at 0, and flags false except enabled, which starts true. Nothing is validated or
 * derived; each setter just stores its argument.
 */
package com.zenrolor.utv.data;

public class VideoInfo {

    private String title = "";
    private String description = "";
    private String author = "";
    private String channelId = "";

    private String thumbnailUrl = "";

    /**
     * publishedAt is a long stored unchanged; any time unit comes from the caller.
     */
    private long publishedAt = 0;
    /**
     * live is independent of startTime and endTime, and nothing sets it from them.
     */
    private boolean live = false;

    /**
     * videoId and channelId are plain strings with no format check here.
     */
    private String videoId = "";

    /**
     * streamUrl and quality are stored separately, so changing one leaves the other as it was.
     */
    private String streamUrl = "";
    private String quality = "";
    private boolean downloaded = false;

    /**
     * Not bounded by duration here; a position past the end is stored as given.
     */
    private long playbackPosition = 0;

    /**
     * duration, startTime and endTime are kept apart; nothing holds endTime minus startTime equal
     * to duration or keeps startTime at or below endTime.
     */
    private long duration = 0;
    private long startTime = 0;
    private long endTime = 0;

    /**
     * watched, hidden and downloaded are separate booleans; setting one does not touch the others.
     */
    private boolean watched = false;

    /**
     * These three have no initializer, so they start at Java's default of 0.
     */
    private long lastModified;
    private long viewCount;
    private long fileSize;

    private boolean hidden = false;
    /**
     * The only flag that starts true.
     */
    private boolean enabled = true;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    /**
     * Writes lastModified. Read it back with getLastModified.
     */
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setPublishedAt(long publishedAt) {
        this.publishedAt = publishedAt;
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public long getPublishedAt() {
        return publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setPlaybackPosition(long playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public long getPlaybackPosition() {
        return playbackPosition;
    }

    public String getQuality() {
        return quality;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getAuthor() {
        return author;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
