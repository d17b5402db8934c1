package com.zenrolor.utv.data;

/**
 * Mutable record. url, name and label start null, position starts at 0 and state starts at 1.
 */
public class Track {

    private String url;
    private String name;

    private long createdAt;
    private long updatedAt;
    private long position = 0;
    /**
     * The default state is 1, not 0. A check for "never set" must compare against 1.
     */
    private int state = 1;
    private String label;

    public Track() {
    }

    public String getLabel() {
        return label;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
