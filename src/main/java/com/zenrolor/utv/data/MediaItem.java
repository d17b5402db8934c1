/*
 * Holds one media item's display fields and counters as a mutable bean; setters store their
 * arguments unchanged and getters return them as stored.
 */
package com.zenrolor.utv.data;

public class MediaItem {

    /**
     * String fields start empty, so a new item returns "" from its getters until a setter replaces
     * the value, null included.
     */
    private String title = "";
    private String category = "";
    private String author = "";
    /**
     * downloaded, liked, featured and premium start false; only visible starts true.
     */
    private boolean downloaded = false;
    /**
     * fileSize starts at 0, and this class attaches no unit to it.
     */
    private long fileSize = 0;
    private String coverImage = "";
    private String userImage = "";
    private String userName = "";
    private String url = "";
    /**
     * mediaId has no initializer, so it starts at 0 until setMediaId writes it.
     */
    private long mediaId;
    /**
     * duration is held as a String, so the class neither parses nor formats it.
     */
    private String duration = "";
    /**
     * views and totalViews are independent fields, and writing one leaves the other unchanged.
     */
    private long views = 0;
    private boolean liked = false;
    private boolean featured = false;
    /**
     * totalLikes and totalComments are longs that start at 0, and their setters enforce no range.
     */
    private long totalLikes = 0;
    private long totalComments = 0;
    private long totalViews = 0;
    private boolean premium = false;
    /**
     * visible defaults to true, so an item counts as shown unless setVisible(false) is called.
     */
    private boolean visible = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public String getCategory() {
        return category;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Accepts any long under the parameter name id and stores it as mediaId.
     */
    public void setMediaId(long id) {
        this.mediaId = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setTotalComments(long totalComments) {
        this.totalComments = totalComments;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setTotalLikes(long totalLikes) {
        this.totalLikes = totalLikes;
    }

    public long getViews() {
        return views;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTotalViews(long totalViews) {
        this.totalViews = totalViews;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTotalComments() {
        return totalComments;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public long getTotalLikes() {
        return totalLikes;
    }

    public String getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public String getUserImage() {
        return userImage;
    }

    public long getTotalViews() {
        return totalViews;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isPremium() {
        return premium;
    }
}
