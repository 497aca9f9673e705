/*
 * Builds a tracking string by chaining add calls on ParamBuilder, with each call returning this.
 * Every add method except addRaw appends its value and then an underscore, in call order. A null
 * or empty value still takes a slot: addSource("a").addType(null).addSku("b") gives "a_", then
 * "a__", then "a__b_", and build trims that to "a__b".
 */
package com.weltetia.global.bundles.search.track;

public class ChainedParamBuilder extends ParamBuilder {
    public ChainedParamBuilder addSource(String source) {
        append(source, true);
        return this;
    }

    public ChainedParamBuilder addPage(String pageId) {
        append(pageId, true);
        return this;
    }

    public ChainedParamBuilder addType(String type) {
        append(type, true);
        return this;
    }

    public ChainedParamBuilder addChannel(String channel) {
        append(channel, true);
        return this;
    }

    public ChainedParamBuilder addSku(String sku) {
        append(sku, true);
        return this;
    }

    public ChainedParamBuilder addStage(String stage) {
        append(stage, true);
        return this;
    }

    public ChainedParamBuilder addPosition(String position) {
        append(position, true);
        return this;
    }

    public ChainedParamBuilder addSearchKey(String searchKey) {
        append(searchKey, true);
        return this;
    }

    /**
     * Appends with no underscore, so the next value joins it directly: addRaw("x").addSku("1")
     * builds "x1".
     */
    public ChainedParamBuilder addRaw(String raw) {
        append(raw, false);
        return this;
    }

    public ChainedParamBuilder addStatus(String status) {
        append(status, true);
        return this;
    }

    public ChainedParamBuilder addTag(String tag) {
        append(tag, true);
        return this;
    }

    public ChainedParamBuilder addRank(String rank){
        append(rank, true);
        return this;
    }
}
