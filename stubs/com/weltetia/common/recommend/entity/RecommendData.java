package com.weltetia.common.recommend.entity;

import java.util.ArrayList;

/** Stand-in for the framework's one parsed page of recommendations. */
public class RecommendData {
    private ArrayList<RecommendItem> recommendList;

    public ArrayList<RecommendItem> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(ArrayList<RecommendItem> recommendList) {
        this.recommendList = recommendList;
    }
}
