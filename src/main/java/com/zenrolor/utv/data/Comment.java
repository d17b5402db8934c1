/*
 * Holds one comment's fields as a plain mutable bean, and no setter checks its value.
 */
package com.zenrolor.utv.data;

public class Comment {

    /**
     * id and postId have no initializer, so they start at 0; email, authorName and content start
     * as null until they are set.
     */
    private long id;
    private long postId;
    private String email;
    private String authorName;
    private String content;
    /**
     * date, replies and status start at 0, 0 and 1, and status is returned as set, with no range
     * enforced.
     */
    private long date = 0;
    private int replies = 0;
    private int status = 1;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getEmail() {
        return email;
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
