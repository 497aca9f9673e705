/*
 * Plain data holder for a promotion gift response. It holds a code and a result with a message, an
 * image domain, a maximum gift count and the list of gifts.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import java.util.List;

public class PromotionGiftEntity {

    public String code;
    public ResultBean result;

    public static class ResultBean {

        public String needMsg;
        public String imageDomain;
        public int maxGiftNum;
        public List<GiftListBean> giftList;

        public static class GiftListBean {

            public String name;
            public String addMoney;
            public String imagePath;
            public String id;
            public String need;
            public String giftMsg;
            public String stockState;
            /**
             * remainNum and remainNumInt are separate fields, and nothing in this class derives
             * one from the other.
             */
            public String remainNum;
            public int remainNumInt;
            public int stockCode;
        }
    }
}
