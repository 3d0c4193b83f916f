// Stand-in for the Facebook SDK, written for this app from its callers.
// The Graph "me" request answers the one local stand-in user (USER_ID, FIRST_NAME, LAST_NAME) with
// the fields asked for in the "fields" parameter (id, first_name, last_name, name), on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GraphRequest {
    public static final String USER_ID = "1";
    public static final String FIRST_NAME = "Иван";
    public static final String LAST_NAME = "Петров";

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, String> me = new HashMap<>();
            me.put("id", accessToken.getUserId());
            me.put("first_name", FIRST_NAME);
            me.put("last_name", LAST_NAME);
            me.put("name", FIRST_NAME + " " + LAST_NAME);
            Map<String, String> answer = new LinkedHashMap<>();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (me.containsKey(field.trim())) answer.put(field.trim(), me.get(field.trim()));
            }
            JSONObject object = new JSONObject(answer);
            callback.onCompleted(object, new GraphResponse(object));
        });
    }
}
