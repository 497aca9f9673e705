/*
 * Reports product-list activity from search and category screens to Firebase through TrackUtil.
 * Each public method turns WareInfoBean items into FirebaseParam objects with buildFirebaseParam
 * and attaches a list label chosen by the category flag. It then sends them with the application
 * context taken from the JdSdk singleton.
 */
package com.weltetia.global.bundles.search.exposure;

import com.weltetia.common.utils.TrackUtil;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;
import com.weltetia.jdsdk.JdSdk;

import java.util.ArrayList;

/**
 * 商品列表数据上报（搜索列表、分类列表）
 */
public class ProductTrackHelper {

    /**
     * The price falls back to 0 when jdPrice is null or not numeric, because any parse exception
     * is swallowed.
     */
    private static TrackUtil.FirebaseParam buildFirebaseParam(final WareInfoBean goods, int index) {
        double price = 0D;
        try {
            price = Double.parseDouble(goods.jdPrice);
        } catch (Exception ignored) {
        }
        return new TrackUtil.FirebaseParam.Builder()
                .setItemId(goods.wareId + "")
                .setItemName(goods.getName())
                .setIndex(index)
                .setPrice(price)
                .build();
    }

    public static void trackProductClick(final WareInfoBean goods, int index, boolean isCategoryPage, String name) {
        final TrackUtil.FirebaseParam param = buildFirebaseParam(goods, index);
        // A category click gets the page name appended, so "Phones" gives "Category Screen List -
        // Phones"; every other click is labelled "Search Results".
        if (isCategoryPage) {
            param.setItemList("Category Screen List - " + name);
        } else {
            param.setItemList("Search Results");
        }
        TrackUtil.firebaseClickProductTrack(
                JdSdk.getInstance().getApplication().getApplicationContext(), param);
    }

    public static void trackSearchResults(ArrayList<WareInfoBean> goodsList, int offset, boolean isCategoryPage, String name) {
        // An empty list sends nothing. Positions are 1-based and continue from offset, so with
        // offset 20 three items get indexes 21, 22 and 23.
        if (goodsList.size() >= 1) {
            ArrayList<TrackUtil.FirebaseParam> paramList = new ArrayList<>();
            for (int i = 0; i < goodsList.size(); i++) {
                paramList.add(buildFirebaseParam(goodsList.get(i), offset + i + 1));
            }
            String list = isCategoryPage ? ("Category Screen List - " + name) : "Search Results";
            TrackUtil.firebaseViewSearchResultsTrack(
                    JdSdk.getInstance().getApplication().getApplicationContext(), paramList, list);
        }
    }
}
