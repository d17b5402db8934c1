/*
 * Holds one video's text, link and counter fields as a mutable bean, with a creation timestamp
 * taken when the object is built. Setters store values unchecked.
 */
package com.zenrolor.utv.data;

public class Video {

    /**
     * title, description, thumbnail, url and genre start empty, while channel and streamUrl have
     * no initializer and stay null until they are set.
     */
    private String title = "";
    private String description = "";
    private String thumbnail = "";
    /**
     * url and streamUrl are separate fields with their own accessors, and setting one leaves the
     * other as it was.
     */
    private String url = "";
    private String channel;
    private String streamUrl;
    private String genre = "";
    /**
     * The view, like and comment counts are ints that start at 0, so each holds at most
     * 2,147,483,647, and arithmetic past that wraps to negative.
     */
    private int viewCount = 0;
    private int likeCount = 0;
    private int commentCount = 0;
    /**
     * duration is an int here, unlike the String durations of the item beans, and this class fixes
     * no unit for it.
     */
    private int duration = 0;
    /**
     * rating starts at 0, and setRating stores any int without a range check.
     */
    private int rating = 0;
    /**
     * createdAt takes the current wall-clock milliseconds at construction. setCreatedAt may store
     * null, and unboxing that result into a long throws NullPointerException.
     */
    private Long createdAt = System.currentTimeMillis();
    /**
     * id starts at 0 until setId writes it.
     */
    private long id;

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getUrl() {
        return url;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getChannel() {
        return channel;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getId() {
        return id;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getGenre() {
        return genre;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getDuration() {
        return duration;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getRating() {
        return rating;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
