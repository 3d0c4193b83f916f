package ru.jalvenia.poison.remote.exception;

/**
 * Thrown for a response that is not successful; the message is the API's first error message.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
