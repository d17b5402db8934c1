package com.zenrolor.utv.data;

public class Media {

    private String title = "";
    private String category = "";
    private String age = "";
    private long ratingsTotal = 0;
    private boolean favorite = false;
    private long size = 0;
    private String mediaImage = "";
    private String userImage = "";
    private String userName = "";
    private String url = "";
    private long mediaId;
    private long totalLikes = 0;
    private long totalComments = 0;
    private boolean visible = true;
    private Long createdAt = System.currentTimeMillis();

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    private String duration = "";
    private long views = 0;
    private boolean liked = false;
    private boolean watched = false;
    private boolean featured = false;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPremium(boolean watched) {
        this.watched = watched;
    }

    public void setAuthor(String age) {
        this.age = age;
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

    public void setTotalViews(long ratingsTotal) {
        this.ratingsTotal = ratingsTotal;
    }

    public void setFileSize(long size) {
        this.size = size;
    }

    public long getFileSize() {
        return size;
    }

    public String getAuthor() {
        return age;
    }

    public String getCategory() {
        return category;
    }

    public void setMediaId(long id) {
        this.mediaId = id;
    }

    public void setCoverImage(String mediaImage) {
        this.mediaImage = mediaImage;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public String getCoverImage() {
        return mediaImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getViews() {
        return views;
    }

    public void setDownloaded(boolean favorite) {
        this.favorite = favorite;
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
        return ratingsTotal;
    }

    public String getUrl() {
        return url;
    }

    public String getUserImage() {
        return userImage;
    }

    public boolean isPremium() {
        return watched;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isDownloaded() {
        return favorite;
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
