/*
 * Describes a shop filter bar as a serializable tree: display and selection settings plus a list
 * of tiled filter tags. Each tag may carry a tag config that holds image tag items for two
 * positions. Every class is a plain getter/setter holder except ConfigItem, which orders items by
 * priority so that its lists can be sorted. Each nested class implements Serializable so that the
 * whole tree can be written in one pass, for example into an Intent extra. Any field type added
 * later must also be serializable, or writing the tree fails with NotSerializableException.
 */
package com.weltetia.global.bundles.search.model.entity;

import java.io.Serializable;
import java.util.List;

public class ShopFilterTagsInfo implements Serializable {

    private String displayStyle;
    private String sceneId;
    private String selectType;
    private String style;
    /**
     * The declared type List does not promise serializability, so the list object stored here must
     * itself be serializable for the tree to be written. A null list is written as null.
     */
    private List<TiledFilterTagsBean> tiledFilterTags;
    private String tip;

    public String getDisplayStyle() {
        return displayStyle;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSelectType() {
        return selectType;
    }

    public String getStyle() {
        return style;
    }

    public List<TiledFilterTagsBean> getTiledFilterTags() {
        return tiledFilterTags;
    }

    public String getTip() {
        return tip;
    }

    public void setDisplayStyle(String displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTiledFilterTags(List<TiledFilterTagsBean> tiledFilterTags) {
        this.tiledFilterTags = tiledFilterTags;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Describes one tiled tag. Every value, including status and type, is kept as a string, so
     * callers compare them as text.
     */
    public static class TiledFilterTagsBean implements Serializable {

        private TagConfigBean tagConfig;
        private String tiledTagImgUrl;
        private String tiledTagLog;
        private String tiledTagMsg;
        private String tiledTagName;
        private String tiledTagStatus;
        private String tiledTagType;
        private String tiledTagValue;

        public TagConfigBean getTagConfig() {
            return tagConfig;
        }

        public String getTiledTagImgUrl() {
            return tiledTagImgUrl;
        }

        public String getTiledTagLog() {
            return tiledTagLog;
        }

        public String getTiledTagMsg() {
            return tiledTagMsg;
        }

        public String getTiledTagName() {
            return tiledTagName;
        }

        public String getTiledTagStatus() {
            return tiledTagStatus;
        }

        public String getTiledTagType() {
            return tiledTagType;
        }

        public String getTiledTagValue() {
            return tiledTagValue;
        }

        public void setTagConfig(TagConfigBean tagConfig) {
            this.tagConfig = tagConfig;
        }

        public void setTiledTagImgUrl(String tiledTagImgUrl) {
            this.tiledTagImgUrl = tiledTagImgUrl;
        }

        public void setTiledTagLog(String tiledTagLog) {
            this.tiledTagLog = tiledTagLog;
        }

        public void setTiledTagMsg(String tiledTagMsg) {
            this.tiledTagMsg = tiledTagMsg;
        }

        public void setTiledTagName(String tiledTagName) {
            this.tiledTagName = tiledTagName;
        }

        public void setTiledTagStatus(String tiledTagStatus) {
            this.tiledTagStatus = tiledTagStatus;
        }

        public void setTiledTagType(String tiledTagType) {
            this.tiledTagType = tiledTagType;
        }

        public void setTiledTagValue(String tiledTagValue) {
            this.tiledTagValue = tiledTagValue;
        }

        /**
         * Holds the image tag items for the bottom and middle positions of the shop image. Either
         * list stays null until its setter is called.
         */
        public static class TagConfigBean implements Serializable {

            private List<ConfigItem> shopImgBottom;
            private List<ConfigItem> shopImgMiddle;

            public List<ConfigItem> getShopImgBottom() {
                return shopImgBottom;
            }

            public List<ConfigItem> getShopImgMiddle() {
                return shopImgMiddle;
            }

            public void setShopImgBottom(List<ConfigItem> shopImgBottom) {
                this.shopImgBottom = shopImgBottom;
            }

            public void setShopImgMiddle(List<ConfigItem> shopImgMiddle) {
                this.shopImgMiddle = shopImgMiddle;
            }

            /**
             * Sorting a list of these with Collections.sort or List.sort puts lower priority
             * numbers first.
             */
            public static class ConfigItem implements Comparable<ConfigItem>, Serializable {
                public String tagId; // 标签id
                public String bgImg; // 背景图片url
                public int priority; // 优先级 按数字从小到大排序
                public int tagType; // 标签类型
                public String bigImgModelTag; // 主卡标签名
                public String listModelTag;   // 列表样式标签

                @Override
                public int compareTo(ConfigItem o) {
                    // The sign of the difference decides the order. Example: priority 1 against 3
                    // gives -2, so 1 sorts first. This holds while the difference of the two
                    // priorities fits in an int.
                    return this.priority - o.priority;
                }
            }
        }
    }
}
