package com.handmark.pulltorefresh.library.internal;

/** Stand-in for the pull-to-refresh library's IListViewLoadMore: a list whose end marker can be hidden. */
public interface IListViewLoadMore {
    void setReachEndInvisible();
}
