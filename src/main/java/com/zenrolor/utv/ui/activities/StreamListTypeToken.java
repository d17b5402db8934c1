package com.zenrolor.utv.ui.activities;

import c.d.e.c.a_2;

import com.zenrolor.utv.data.User;

import java.util.List;

class StreamListTypeToken extends a_2<List<User>> {

    final LiveStreamsPlayer player;

    StreamListTypeToken(LiveStreamsPlayer player) {

        this.player = player;
    }
}
