/*
 * Response for a promotion cost check: a code and message, plus a result bean. The result holds a
 * count per item key, gift selection, totals and a ladder message as strings, an added amount as a
 * double, and whether the condition was met.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import java.util.List;
import java.util.Map;

/**
 * 活动实体类
 */
public class PromotionCostEntity {

    public ResultBean result;

    public String code;
    public String message;

    public static class ResultBean {

        public Map<String,Integer> hasItems;
        public boolean isCheck;
        public double addMoney;
        public String promotionTotalT;
        public String totalPrice;
        public boolean hasSelectedGift;
        public List<String> selectedGiftIds;
        public int sType;
        public String totalNum;//总数量
        public String ladderMsg;
        public boolean achieveCondition;//是否达到条件
    }
}
