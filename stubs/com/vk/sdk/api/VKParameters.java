// Stand-in for the VK SDK, written for this app from its callers.
package com.vk.sdk.api;

import java.util.HashMap;

public class VKParameters extends HashMap<String, Object> {
}
