// Stand-in for Fresco, written for this app from its callers.
package com.facebook.common.util;

public class UriUtil {
    /** res:///<drawable id> */
    public static final String LOCAL_RESOURCE_SCHEME = "res";
}
