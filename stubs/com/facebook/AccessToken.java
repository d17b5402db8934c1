// Stand-in for the Facebook SDK's AccessToken. Only a test makes one; it carries the Graph user
// ("id", "name", "email"...) that a "me" request on it answers with.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    final JSONObject user;

    public AccessToken(JSONObject user) {
        this.user = user;
    }
}
