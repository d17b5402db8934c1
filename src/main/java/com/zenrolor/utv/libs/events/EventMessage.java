package com.zenrolor.utv.libs.events;

/**
 * An event: its id (an R.id value) and an optional payload.
 */
public class EventMessage {

    private final int id;
    private final Object data;

    public EventMessage(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public Object getData() {
        return data;
    }
}
