/*
 * Holds an id, a title and a media type as a mutable bean. The id starts at 0, both strings start
 * empty, and the setters perform no checks.
 */
package com.zenrolor.utv.data;

public class Progress {

    private long id = 0;
    private String title = "";
    private String mediaType = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
