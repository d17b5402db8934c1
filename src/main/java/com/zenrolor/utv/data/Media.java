/*
 * Holds one media entry's fields as a mutable bean, including a creation timestamp taken when the
 * object is built. Setters store their arguments unchanged and perform no checks.
 */
package com.zenrolor.utv.data;

public class Media {

    /**
     * String fields start empty, so getters return "" rather than null until a setter is handed
     * null.
     */
    private String title = "";
    private String category = "";
    private String author = "";
    /**
     * totalViews is a field separate from views, declared further down; each has its own setter
     * and getter, and setting one leaves the other as it was.
     */
    private long totalViews = 0;
    /**
     * downloaded starts false and changes only through setDownloaded.
     */
    private boolean downloaded = false;
    private long fileSize = 0;
    private String coverImage = "";
    private String userImage = "";
    private String userName = "";
    private String url = "";
    /**
     * mediaId has no initializer, so it starts at 0 until setMediaId runs.
     */
    private long mediaId;
    /**
     * The like and comment totals are longs that start at 0, and their setters enforce no range.
     */
    private long totalLikes = 0;
    private long totalComments = 0;
    /**
     * visible starts true, unlike the other booleans, which start false.
     */
    private boolean visible = true;
    /**
     * createdAt is a boxed Long set to the wall-clock milliseconds at construction, so two objects
     * built in the same millisecond share a value. setCreatedAt may store null, and unboxing that
     * result into a long throws NullPointerException.
     */
    private Long createdAt = System.currentTimeMillis();

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * These fields are declared after the accessors above, but they are still initialized at
     * construction in declaration order, along with the rest.
     */
    private String duration = "";
    /**
     * views starts at 0 and is independent of totalViews.
     */
    private long views = 0;
    /**
     * liked, premium and featured all start false, and their setters store whatever is passed.
     */
    private boolean liked = false;
    private boolean premium = false;
    private boolean featured = false;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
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

    public void setTotalViews(long totalViews) {
        this.totalViews = totalViews;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The parameter is named id, but it writes mediaId, with no check on its value.
     */
    public void setMediaId(long id) {
        this.mediaId = id;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getViews() {
        return views;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getDuration() {
        return duration;
    }

    public long getTotalViews() {
        return totalViews;
    }

    public String getUrl() {
        return url;
    }

    public String getUserImage() {
        return userImage;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setTotalLikes(long totalLikes) {
        this.totalLikes = totalLikes;
    }

    public long getTotalLikes() {
        return totalLikes;
    }

    public void setTotalComments(long totalComments) {
        this.totalComments = totalComments;
    }

    public long getTotalComments() {
        return totalComments;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
