/*
 * Keeps one process-wide list of ServiceHost objects and hands each posted EventMessage to all of
 * them on the main thread. The list is guarded by the instance lock. deliver works on a copy, so
 * hosts can register or unregister from inside onEvent.
 */
package com.zenrolor.utv.libs.events;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide bus: every registered host gets each posted event through onEvent, on the
 * main thread.
 */
public class EventBus {

    private static final EventBus instance = new EventBus();
    private final List<ServiceHost> hosts = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        return instance;
    }

    public synchronized void register(ServiceHost host) {
        // Duplicates, as judged by equals, are skipped, so a host gets each event only once.
        if (!hosts.contains(host)) hosts.add(host);
    }

    public synchronized void unregister(ServiceHost host) {
        hosts.remove(host);
    }

    public void post(int id) {
        post(id, null);
    }

    public void post(int id, Object data) {
        EventMessage message = new EventMessage(id, data);
        // Posts from the main thread are delivered before post returns; posts from other threads
        // are queued and arrive later, in the order they were queued.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> deliver(message));
        } else {
            deliver(message);
        }
    }

    private void deliver(EventMessage message) {
        List<ServiceHost> targets;
        synchronized (this) {
            // A host removed after this copy is taken still gets the current event.
            targets = new ArrayList<>(hosts);
        }
        for (ServiceHost host : targets) host.onEvent(message);
    }
}
