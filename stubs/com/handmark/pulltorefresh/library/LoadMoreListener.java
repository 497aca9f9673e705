package com.handmark.pulltorefresh.library;

/** Stand-in for the pull-to-refresh library's LoadMoreListener: asked for the next page. */
public interface LoadMoreListener {
    void loadMore();
}
