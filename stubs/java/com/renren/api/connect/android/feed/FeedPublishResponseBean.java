// Stand-in for the Renren Connect SDK class com.renren.api.connect.android.feed.FeedPublishResponseBean (not available here):
// the id of a published feed.
package com.renren.api.connect.android.feed;

public class FeedPublishResponseBean {

    private final long postId;

    public FeedPublishResponseBean(long postId) {
        this.postId = postId;
    }
}
