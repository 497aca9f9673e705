package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.entity.SourceEntity;

/** Stand-in for the framework's product-detail deep link: opens the outside "productDetail" page. */
public class DeeplinkProductDetailHelper {

    public static void startProductDetail(Context context, Bundle bundle) {
        DeepLinkCommonHelper.startTarget(context, "productDetail", bundle);
    }

    /** Collects what the product-detail page is handed. */
    public static class BundleBuilder {
        private final Bundle bundle = new Bundle();

        private BundleBuilder(long skuId) {
            bundle.putString("skuId", String.valueOf(skuId));
        }

        public static BundleBuilder from(long skuId) {
            return new BundleBuilder(skuId);
        }

        public BundleBuilder imageTitlePrice(String imageUrl, String title, String price) {
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("title", title);
            bundle.putString("price", price);
            return this;
        }

        public BundleBuilder targetUrl(String targetUrl) {
            bundle.putString("targetUrl", targetUrl);
            return this;
        }

        public BundleBuilder searchParam(String searchParam) {
            bundle.putString("searchParam", searchParam);
            return this;
        }

        /** Sets the "sop" flag, which the caller picks for listings marked "self". */
        public BundleBuilder sop() {
            bundle.putBoolean("sop", true);
            return this;
        }

        /** Sets the "personas" flag. */
        public BundleBuilder personas() {
            bundle.putBoolean("personas", true);
            return this;
        }

        public BundleBuilder sourceEntity(SourceEntity source) {
            bundle.putSerializable("source", source);
            return this;
        }

        public Bundle build() {
            return new Bundle(bundle);
        }
    }
}
