package com.handmark.pulltorefresh.library;

/** Stand-in for the pull-to-refresh library's ILoadMore: a list that loads more pages and shows the outcome. */
public interface ILoadMore {
    void setLoadingMoreFailed();

    void setLoadingMoreSucceed();

    void setOnLoadMoreListener(LoadMoreListener listener);

    void setReachEnd();
}
