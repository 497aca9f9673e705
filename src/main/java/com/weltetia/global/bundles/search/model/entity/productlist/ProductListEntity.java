/*
 * Top-level model for one page of search results, filled from JSON. It holds counts, paging flags,
 * the product and activity-product lists, and filter data in several shapes: tiled tags,
 * configured and menu filters, and filter items. It also carries correction, banner, shop and
 * promotion fields. JSONField maps the keys newUserEgg and isPop onto differently named fields.
 * Many numeric-looking values are kept as strings.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import com.jd.framework.json.anotation.JSONField;
import com.weltetia.global.bundles.search.model.entity.ShopFilterTagsInfo;
import com.weltetia.global.bundles.search.model.entity.TiledFilterTagsInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductListEntity {
    public String adEventId;
    public List<TiledFilterTagsEntity> tiledFilterTags;
    public TiledFilterTagsInfo tiledFilter;
    public int wareCount;
    public int realCount;
    /**
     * ProductTempParamEntity.isLastPage is documented as recording this flag being false.
     */
    public boolean hasNextPage;
    public String code;
    public int totalCount;
    /**
     * Declared as Object, so its shape depends on what the parser produces, and callers must cast
     * it.
     */
    public Object page;
    public String exprid;
    public ShopCarousel shopCarousel;
    public SearchDialogEntity searchDialog;
    public boolean bigImgStyle;
    public int curPage;
    public String showShopTab;
    public String showArticleTab;
    public String articleTabTitle;
    public String errorCorrection;
    public String localNum;
    public String mySearch;
    public String myHistory;
    public String requerySearch;
    public String logid;
    public String promotionListUrl;
    public String promotionID;
    public String promotionDetail;
    public boolean isBookDisc;
    public String oneBoxUrl;
    public String promotionImgUrl;
    public String LongType;
    public String HcCid1;
    public String HcCid2;
    public String HcCid3;

    public BarFilterEntity barFilter;
    public boolean netContent;
    public String IsSpecialStock;
    public String MergeSKUType;
    public String Mtest;
    public String UserPersonalization;
    public String roleIds; //推，相关，全部分类下面的Roleid
    public String betterBrandAdvice;
    //全球购
    public boolean regionIsTrue;
    public boolean isFood;
    public boolean selfIsTrue;
    public OneboxApp oneboxApp;
    public String currencyUnit;
    public ArrayList<MenuFilterItemsEntity> menuFilterItems;
    public FilterItemsDataEntity filterItemsData;

    public String hiddenKeyword;

    // 关键词纠正
    public KeywordCorrection KeywordCorrection;

    public List<WareInfoBean> wareInfo;

    /**
     * 专属参与活动商品
     * */
    public List<WareInfoBean> activityProducts;

    //活动标签
    public String activity;

    public List<ConfiguredFilter> quickConfiguredFilters;

    // 品牌导航
    public NearByTab nearByTab;
    /**
     * 品牌相关
     * */
    public ShopFilterTagsInfo shopsFilter;

    /**
     * 搜索跳转新样式
     */
    public TipBanner banner;

    /**
     * Banner text with a countdown held as a long.
     */
    public static class TipBanner {
        public String txt;
        public long countDown;
    }

    public WordSearchInfoBean wordSearchInfo;

    public EggsAcitivityBean eggsAcitivity;
    public AttachCategoryAskInfoBean attachCategoryAskInfo;

    /**
     * Reads the JSON key newUserEgg into a field with a shorter name.
     */
    @JSONField(name = "newUserEgg")
    public NewUserEgg newEgg;

    public HotTagsBean HotTags;
    public NewHotTagsBean NewHotTags;

    /**
     * Both hot-tag holders have no fields, and their inner classes are non-static and empty, so
     * the parsed objects carry no data.
     */
    public static class NewHotTagsBean {
        public class NewHotTagMapBean{

        }
    }

    public static class HotTagsBean {

        public class HotTagsMapBean {
        }
    }

    public static class AttachCategoryAskInfoBean {
        public String showPage;
        public String showTime;
    }
    /**
     * Every value except eggsCount is a string, so showFilter and isOld must be compared as text,
     * not as booleans.
     */
    public static class EggsAcitivityBean {

        /**
         * type : 1
         * showFilter : true
         * isOld : false
         * batchId :
         * eggsUrl :
         * eggsCount : 1
         * couponType :
         */

        public String type;
        public String showFilter;
        public String isOld;
        public String batchId;
        public String eggsUrl;
        public int eggsCount;
        public String couponType;
    }

    public String title;
    public String couponURL;
    public String showStyleRule;

    /**
     * Read from the JSON key isPop; the initializer keeps it true unless parsing supplies a value.
     */
    @JSONField(name = "isPop")
    public boolean isPopStore = true;

}
