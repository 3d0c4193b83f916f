// Stand-in for the VK SDK, written for this app from its callers.
package com.vk.sdk.api;

public class VKResponse {
    /** The answer as VK's JSON: {"response":...} */
    public final String responseString;

    VKResponse(String responseString) {
        this.responseString = responseString;
    }
}
