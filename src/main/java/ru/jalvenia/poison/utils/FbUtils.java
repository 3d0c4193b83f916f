/*
 * Holds the Facebook login permission list and a Bundle that asks the Graph API for the user's id,
 * first name and last name.
 */
package ru.jalvenia.poison.utils;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public class FbUtils {
    public static final List<String> SCOPE = Arrays.asList(
        "public_profile", "user_about_me");

    public static Bundle fbUserParams() {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name");
        return parameters;
    }
}
