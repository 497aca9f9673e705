/*
 * Three private strings with no accessors; only reflective code can reach them.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class OneboxApp {
    private String shop_id;
    private String picture_url;
    private String target_url;
}
