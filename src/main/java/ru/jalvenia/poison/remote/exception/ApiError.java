/*
 * Models an error payload as a list of entries, each holding one message string.
 */
package ru.jalvenia.poison.remote.exception;

import java.util.List;

public class ApiError {
    private List<ErrorEntity> errors;

    public List<ErrorEntity> getErrors() {
        return errors;
    }

    public static class ErrorEntity {
        public String message;
    }
}
