package com.weltetia.common.widget.custom;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

/**
 * Stand-in for the framework's article-page opener: opens the outside "article" page, with the
 * page type as "pageType" and the entity's fields as extras.
 */
public class CustomDAUUtil {

    public static void toTargetPage(Context context, String pageType, DAUEntity entity) {
        Bundle extras = new Bundle();
        extras.putString("pageType", pageType);
        if (entity != null) {
            extras.putString("articleId", entity.articleId);
            extras.putString("articleChannel", entity.articleChannel);
            extras.putBoolean("hideFloor", entity.hideFloor);
            extras.putBoolean("instation", entity.instation);
            extras.putString("testId", entity.testId);
        }
        DeepLinkCommonHelper.startTarget(context, "article", extras);
    }

    /** What the article page is opened with. */
    public static class DAUEntity {
        final String articleId;
        String articleChannel;
        boolean hideFloor;
        boolean instation;
        String testId;

        public DAUEntity(String articleId) {
            this.articleId = articleId;
        }

        public void setArticleChannel(String articleChannel) {
            this.articleChannel = articleChannel;
        }

        public void setHideFloor(boolean hideFloor) {
            this.hideFloor = hideFloor;
        }

        public void setInstation(boolean instation) {
            this.instation = instation;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }
    }
}
