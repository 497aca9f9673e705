/*
 * Implemented by the footer's owner; FooterRetryClickListener invokes it on each footer click.
 */
package com.weltetia.global.bundles.search.view.CustomView;

public interface OnFooterClickListener{

    /**
     * 当点击页脚时触发的回调函数
     */
    void onFooterClick();
}
