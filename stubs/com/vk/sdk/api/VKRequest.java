// Stand-in for the VK SDK, written for this app from its callers.
// Knows users.get only, which answers the stand-in user (VKSdk.USER_ID) among the user_ids asked
// for, as {"response":[{"id":..,"first_name":..,"last_name":..,"photo_max_orig":..}]}.
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.vk.sdk.VKSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VKRequest {
    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }

    private final String method;
    private final VKParameters parameters;

    public VKRequest(String method, VKParameters parameters) {
        this.method = method;
        this.parameters = parameters;
    }

    /** Answers on the main looper, as a network reply would arrive. */
    public void executeWithListener(final VKRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("users.get".equals(method)) listener.onComplete(new VKResponse(usersGet()));
            else listener.onError(new VKError("unknown method " + method));
        });
    }

    private String usersGet() {
        List<Map<String, Object>> users = new ArrayList<>();
        for (String id : String.valueOf(parameters.get("user_ids")).split(",")) {
            if (id.trim().equals(String.valueOf(VKSdk.USER_ID))) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("id", VKSdk.USER_ID);
                user.put("first_name", VKSdk.FIRST_NAME);
                user.put("last_name", VKSdk.LAST_NAME);
                user.put("photo_max_orig", VKSdk.PHOTO);
                users.add(user);
            }
        }
        return new Gson().toJson(Collections.singletonMap("response", users));
    }
}
