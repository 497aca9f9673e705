/*
 * Data holder grouping tag configurations by their place on a product card: after or below the
 * price, before the title, or on the main image. ConfigItem implements Comparable on priority, so
 * each list can be sorted directly.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * entity for tag config
 */

public class TagConfig {
    public List<ConfigItem> priceAfter;
    public List<ConfigItem> priceBottom;
    public List<ConfigItem> titleBefore;
    public List<ConfigItem> mainImgCover;
    public List<ConfigItem> mainImgLeftUp;
    public List<ConfigItem> mainImgBottom;

    public static class ConfigItem implements Comparable<ConfigItem> {
        public String tagId;
        public int priority;
        public String listModelTag;
        public String bigImgModelTag;
        public String bgImg;

        public int tagType;

        @Override
        public int compareTo(@NonNull ConfigItem other) {
            // Lower priority values sort first: items with priority 1 and 3 compare as 1 - 3 = -2,
            // so the 1 comes first.
            return this.priority - other.priority;
        }
    }
}
