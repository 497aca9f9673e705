/*
 * Mutable per-screen state for the product list. It holds flags for the correction and rule-out
 * views, list or grid mode and paging, stock options, report markers and layout height.
 * resetTempParam restores only a subset of these. Every other field keeps its value until it is
 * set directly.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class ProductTempParamEntity {
    public boolean isFromRestart;//是否从再次启动进来的
    public boolean isNeedShowConponSelectView;
    public boolean hasCorrect;//是否有纠错
    public boolean isInCouponList = false;//是否在优惠券列表中
    public boolean isLastPage;//是否是最后一页（服务器返回hasNextPage=false）
    public boolean isHandListOrGrid = false;//是否手动切换过列表或者网格
    public boolean isFirstRuleOutReport = true;
    public boolean isFirstCorrectReport = true;
    public boolean hasBackUpReturn = false;//判断备选词汇
    public boolean hasSearchReturn = false;

    public boolean isNeedShowGalleryView;
    public boolean hasShowedAskData;

    public boolean isSelectedItem;
    public boolean hasBackUpReport = false;

    //商品列表中的尾部提示
    public boolean needShowBottomTip = false;
    public boolean isShowPanel;
    /**
     * 是否是长图
     */
    public boolean isLong;
    /**
     * 纠错是否显示
     */
    public boolean isNeedShowCorrectView = false;
    /**
     * 猜你是否显示
     */
    public boolean isNeedShowRuleoutView = false;
    /**
     * 库存优先
     */
    public boolean isHaveStockFirst = true;
    /**
     * 添加库存参数
     */
    public boolean isShouldAddStockParam = true;
    /***
     * 总费用
     */
    public boolean isShowTotalCost = false;

    //标识是否第一次进入活动商品列表页
    public boolean isFirstToPromotion = true;

    /**
     * 是否应该显示筛选滑动栏
     */
    public boolean isNeedShowFilterView = false;
    /**
     * 是否是新的搜索
     */
    public boolean isNewSearch = true;

    /**
     * 交易顶部view的高度
     */
    public int topLayoutHeight;

    //是否是网格下
    public boolean isGrid = false;
    public boolean isNewHottag = false;

    /**
     * 筛选Tab是否可点击
     */
    public boolean isFilterTabCanClick;

    //标识listview滚动时，是否在最上方
    public boolean isListViewTop = true;

    /**
     * Sets hasCorrect, isHandListOrGrid and isInCouponList to false and both first-report markers
     * back to true. isGrid, isLastPage, isNewSearch and all other flags are left as they are.
     */
    public void resetTempParam() {
        hasCorrect = false;
        isHandListOrGrid = false;
        isInCouponList = false;
        isFirstRuleOutReport = true;
        isFirstCorrectReport = true;
    }
}
