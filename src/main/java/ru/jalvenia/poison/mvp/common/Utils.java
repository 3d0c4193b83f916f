package ru.jalvenia.poison.mvp.common;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Response;

import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.remote.exception.ApiError;
import ru.jalvenia.poison.remote.exception.ApiException;

/**
 * Network helpers shared by the presenters.
 */
public class Utils {

    private static Utils instance;

    @Inject ApiFactory apiFactory;

    private Utils() {
        Core.instance().getCoreComponent().inject(this);
    }

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /**
     * Passes a successful response; otherwise throws with the first message of the error body,
     * or the HTTP status message when the body holds none.
     */
    public void throwOnError(Response response) throws ApiException {
        if (response.isSuccessful()) return;
        String message = response.message();
        try {
            ApiError error = apiFactory.responseBodyConverter(ApiError.class).convert(response.errorBody());
            if (error != null && error.getErrors() != null && !error.getErrors().isEmpty()) {
                message = error.getErrors().get(0).message;
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        throw new ApiException(message);
    }
}
