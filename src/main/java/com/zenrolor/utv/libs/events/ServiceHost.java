package com.zenrolor.utv.libs.events;

/**
 * Implementations receive each posted EventMessage through onEvent.
 */
public interface ServiceHost {

    void onEvent(EventMessage event);
}
