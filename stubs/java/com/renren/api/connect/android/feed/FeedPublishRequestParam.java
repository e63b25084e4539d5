// Stand-in for the Renren Connect SDK class com.renren.api.connect.android.feed.FeedPublishRequestParam (not available here):
// the fields of one feed to publish.
package com.renren.api.connect.android.feed;

public class FeedPublishRequestParam {

    private final String name;
    private final String description;
    private final String url;
    private final String imageUrl;
    private final String caption;
    private final String actionName;
    private final String actionLink;
    private final String message;

    public FeedPublishRequestParam(String name, String description, String url, String imageUrl, String caption,
            String actionName, String actionLink, String message) {
        this.name = name;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        this.caption = caption;
        this.actionName = actionName;
        this.actionLink = actionLink;
        this.message = message;
    }
}
