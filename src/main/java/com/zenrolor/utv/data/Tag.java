/*
 * Holds a tag's id, name, image and count as a mutable bean. The id and count start at 0, the
 * strings start empty, and setters store values unchecked.
 */
package com.zenrolor.utv.data;

public class Tag {

    private long id;
    private String name = "";
    private String image = "";
    /**
     * count is an int, so it tops out at 2,147,483,647.
     */
    private int count = 0;

    public long getId() {
        return id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
