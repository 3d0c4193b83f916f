// Stand-in for the Facebook SDK, written for this app from its callers.
package com.facebook.share.model;

/** What a ShareDialog shares. */
public abstract class ShareContent {
}
