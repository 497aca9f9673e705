/*
 * Chained tracking-string builder like ChainedParamBuilder, with fewer add methods. Every add
 * method except addRaw appends its value and then an underscore, and build trims one trailing
 * underscore.
 */
package com.weltetia.global.bundles.search.track;

import android.text.TextUtils;

public class SafeParamBuilder extends ParamBuilder {
    public SafeParamBuilder addSource(String source) {
        append(source, true);
        return this;
    }

    public SafeParamBuilder addPage(String pageId) {
        append(pageId, true);
        return this;
    }

    public SafeParamBuilder addType(String type) {
        append(type, true);
        return this;
    }

    /**
     * Unlike the other methods, this writes the literal "null" for an empty channel:
     * addSource("s").addChannel("") builds "s_null", not "s".
     */
    public SafeParamBuilder addChannel(String channel) {
        append(TextUtils.isEmpty(channel) ? "null" : channel, true);
        return this;
    }

    public SafeParamBuilder addSku(String sku) {
        append(sku, true);
        return this;
    }

    public SafeParamBuilder addStage(String stage) {
        append(stage, true);
        return this;
    }

    /**
     * No underscore follows, so addRaw("x").addPosition("2") builds "x2".
     */
    public SafeParamBuilder addRaw(String raw) {
        append(raw, false);
        return this;
    }

    public SafeParamBuilder addPosition(String position) {
        append(position, true);
        return this;
    }

    public SafeParamBuilder addSearchKey(String searchKey) {
        append(searchKey, true);
        return this;
    }
}
