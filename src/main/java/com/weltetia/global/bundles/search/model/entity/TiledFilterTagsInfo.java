/*
 * Holds the tiled filter tag bar settings and its tags. Tags compare equal by tiledTagValue and
 * filed only, so the same tag with different display text or a different icon still matches.
 */
package com.weltetia.global.bundles.search.model.entity;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class TiledFilterTagsInfo {
    public int displayStyle;
    public int selectType;
    public String style;
    public List<TiledFilterTag> tiledFilterTags;

    public static class TiledFilterTag implements Serializable {
        public String tiledTagName;             // 平铺标签显示文案
        public String tiledTagValue;
        public String tiledTagImgUrl;           // 前置标签icon
        public String filed;

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;
            TiledFilterTag tiledFilterTag = (TiledFilterTag) obj;
            return Objects.equals(tiledTagValue, tiledFilterTag.tiledTagValue) && Objects.equals(filed, tiledFilterTag.filed);
        }

        /**
         * hashCode uses the same two fields as equals, which keeps hash-based sets and maps
         * consistent. Objects.hash and Objects.equals both accept null fields, and two nulls
         * match. java.util.Objects first appears in API 19, which the annotation records.
         */
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public int hashCode() {
            return Objects.hash(tiledTagValue, filed);
        }
    }
}
