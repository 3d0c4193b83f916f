// Stand-in for the VK SDK, written for this app from its callers.
package com.vk.sdk;

import android.content.Context;

public class VKAccessToken {
    public final String userId;
    public final String accessToken;

    VKAccessToken(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public void save() {
        VKSdk.context.getSharedPreferences("vk_sdk", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putString("access_token", accessToken).apply();
    }
}
