package com.weltetia.common.recommend.entity;

/** Stand-in for the framework's per-page extras of a recommendation reply: whether more pages follow. */
public class RecommendOtherData {
    public final boolean hasNext;

    public RecommendOtherData(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
