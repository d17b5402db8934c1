// Stand-in for the Facebook SDK's GraphRequest ("me" requests only): answers on the main thread
// with the requested fields of the user its access token carries, and nothing else.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        JSONObject me = new JSONObject();
        // A null token gives an empty object and no error here, unlike the SDK, whose me request
        // fails without a valid token.
        JSONObject user = token == null || token.user == null ? new JSONObject() : token.user;
        String fields = parameters.getString("fields");
        try {
            if (fields == null) {
                me = new JSONObject(user.toString());
            } else {
                for (String field : fields.split(",")) {
                    String key = field.trim();
                    if (user.has(key)) {
                        me.put(key, user.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        JSONObject answer = me;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answer, new GraphResponse()));
    }
}
