/*
 * Holds one reply in a thread: author name, email, text, id, timestamps and an integer state.
 * CommentsAdapter draws each Track as a reply row.
 */
package com.zenrolor.utv.data;

/**
 * Mutable record. authorName, email and content start null, date starts at 0 and state
 * starts at 1.
 */
public class Track {

    private String authorName;
    private String email;

    /**
     * Starts at Java's default 0 until setId is called.
     */
    private long id;
    /**
     * Can be set, but this class has no getter for it.
     */
    private long updatedAt;
    private long date = 0;
    private int state = 1;
    private String content;

    public Track() {
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }

    /**
     * Any int is accepted; the class defines no allowed values.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
