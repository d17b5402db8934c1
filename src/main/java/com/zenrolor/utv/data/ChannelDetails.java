/*
 * Mutable holder for a channel's details: text fields, a next-page token, timing values, counts,
 * genre, category and state flags, each with a plain getter and setter. Strings start empty rather
 * than null, numbers start at 0, and flags start false except enabled. No setter checks its
 * argument, so null strings or negative counts are stored as given.
 */
package com.zenrolor.utv.data;

public class ChannelDetails {

    private String title = "";
    private String subtitle = "";

    private String description = "";
    private String thumbnailUrl = "";
    private String channelName = "";

    /**
     * Only stored and returned; nothing in this class reads it to fetch more data.
     */
    private String nextPageToken = "";

    /**
     * A long with no conversion here; any unit comes from whoever calls setStartedAt.
     */
    private long startedAt = 0;
    private boolean live = false;

    /**
     * downloaded and watched are separate booleans with no link to fileSize or durationMs.
     */
    private boolean downloaded = false;

    private boolean watched = false;

    /**
     * The Ms suffix is the only sign of the unit; the value is stored unchanged.
     */
    private long durationMs = 0;
    /**
     * Has no initializer, so it starts at Java's default of 0 like the other numbers.
     */
    private long fileSize;

    private String genre = "";
    private String category = "";

    /**
     * The three counts are long, so values beyond the int range fit.
     */
    private long viewCount = 0;
    private long likeCount = 0;
    private long commentCount = 0;

    /**
     * hidden and enabled are independent; nothing stops an item from being both hidden and
     * enabled.
     */
    private boolean hidden = false;
    /**
     * The only flag that starts true.
     */
    private boolean enabled = true;

    public String getTitle() {
        return title;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public String getDescription() {
        return description;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGenre() {
        return genre;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCategory() {
        return category;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isWatched() {
        return watched;
    }

    public boolean isHidden() {
        return hidden;
    }
}
