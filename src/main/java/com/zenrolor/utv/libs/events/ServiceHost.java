package com.zenrolor.utv.libs.events;

/**
 * Implementations accept an EventMessage listener through setListener.
 */
public interface ServiceHost {

    void setListener(EventMessage listener);
}
