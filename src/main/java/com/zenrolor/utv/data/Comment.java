package com.zenrolor.utv.data;

public class Comment {

    private long id;
    private long postId;
    private String text;
    private String authorName;
    private String createdAt;
    private long likes = 0;
    private int replies = 0;
    private int status = 1;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    public long getLikes() {
        return likes;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public String getText() {
        return text;
    }

    public long getId() {
        return id;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getReplies() {
        return replies;
    }
}
