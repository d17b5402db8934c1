/*
 * Gson type token for a List of User, so a stream list can be deserialized with its element type
 * kept.
 */
package com.zenrolor.utv.ui.activities;

import com.google.gson.reflect.TypeToken;

import com.zenrolor.utv.data.User;

import java.util.List;

class StreamListTypeToken extends TypeToken<List<User>> {

    final LiveStreamsPlayer player;

    StreamListTypeToken(LiveStreamsPlayer player) {

        this.player = player;
    }
}
