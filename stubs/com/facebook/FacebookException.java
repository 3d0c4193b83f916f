// Stand-in for the Facebook SDK, written for this app from its callers.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
