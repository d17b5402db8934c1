/*
 * Single callback asking the host to load more items.
 */
package com.zenrolor.utv.listeners;

public interface RetryListener {
    void onLoadMore();
}
