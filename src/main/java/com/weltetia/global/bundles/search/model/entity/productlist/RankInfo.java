package com.weltetia.global.bundles.search.model.entity.productlist;

/**
 * Plain data holder; any field may be null when unset.
 */
public class RankInfo {

    public String rankType;
    public String rankLeft; // ICON_RANK 时，展示 品类榜+品类名称
    public String rankRight;  //ICON_RANK 时，展示 第"+"名
    public String rankJump; // 点击跳转
}
