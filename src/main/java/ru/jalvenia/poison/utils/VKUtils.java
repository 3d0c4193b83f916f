/*
 * Builds VK API parameters for a users.get profile request and parses the raw response text into a
 * SocialProfile with Gson. The request asks for photo, city, birth date and friend status fields.
 * SocialProfile maps only id, first_name, last_name and photo_max_orig, and Gson skips any other
 * keys.
 */
package ru.jalvenia.poison.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.VKParameters;

import java.lang.reflect.Type;
import java.util.List;

public class VKUtils {

    public static final String SCOPE = "email";

    public static final String GET_USERS_METHOD_NAME = "users.get";
    private static final String PARAM_USER_IDS = "user_ids";
    private static final String PARAM_FIELDS = "fields";
    private static final String PARAM_FIELDS_PROFILE_VALUE = "photo_max_orig,city,bdate,is_friend";

    /**
     * Returns params for standard VK request to GET_USERS_METHOD_NAME method.
     *
     * @param userId VK user id.
     * @return ready params for request;
     */
    public static VKParameters vkGetUserProfileParams(String userId) {
        final VKParameters parameters = new VKParameters();
        parameters.put(PARAM_USER_IDS, userId);
        parameters.put(PARAM_FIELDS, PARAM_FIELDS_PROFILE_VALUE);
        return parameters;
    }

    public static SocialProfile getProfile(String vkResponce) {

        SocialProfile vkProfile = null;
        // An empty response gives null, while a null response throws from isEmpty.
        if(!vkResponce.isEmpty()) {
            // Removes every occurrence of the response's first 12 characters, then the final
            // character, and parses what is left as a JSON array of profiles.
            String str = vkResponce.replace(vkResponce.substring(0, 12), "");
            str = str.substring(0, str.length()-1);

            Type type = new TypeToken<List<SocialProfile>>(){}.getType();

            List<SocialProfile> profiles = new Gson().fromJson(str, type);
            // Only the first profile is returned, and an empty array makes get(0) throw.
            vkProfile = profiles.get(0);
        }
        return vkProfile;
    }

    /**
     * The field names match the JSON keys, so Gson can fill them by reflection.
     */
    public class SocialProfile {
        private String id;
        private String first_name;
        private String last_name;
        private String photo_max_orig;

        public String getId() {
            return id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getPhoto_max_orig() {
            return photo_max_orig;
        }
        public void setId(String id) {
            this.id = id;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public void setPhoto_max_orig(String photo_max_orig) {
            this.photo_max_orig = photo_max_orig;
        }
    }

}
