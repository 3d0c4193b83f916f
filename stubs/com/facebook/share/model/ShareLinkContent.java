// Stand-in for the Facebook SDK, written for this app from its callers.
package com.facebook.share.model;

/**
 * This stub keeps only the description, whereas Facebook's ShareLinkContent also carries a content
 * URL.
 */
public class ShareLinkContent extends ShareContent {
    private final String contentDescription;

    private ShareLinkContent(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public static class Builder {
        private String contentDescription;

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentDescription);
        }
    }
}
