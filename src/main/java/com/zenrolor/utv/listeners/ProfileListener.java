/*
 * Single callback raised when a user's live stream is clicked.
 */
package com.zenrolor.utv.listeners;

import com.zenrolor.utv.data.User;

public interface ProfileListener {
    void onLiveStreamClick(User user);
}
