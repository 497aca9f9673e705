/*
 * Accumulates tracking values in one StringBuilder, each optionally followed by an underscore, for
 * subclasses to feed through append.
 */
package com.weltetia.global.bundles.search.track;

import android.text.TextUtils;

/**
 * 用于构建埋点参数的工具类
 */

public class ParamBuilder {
    private StringBuilder builder = new StringBuilder();

    /**
     * Null or empty content adds nothing, but the connector is still written, so the slot stays
     * visible.
     */
    protected void append(String content, boolean needConnector) {
        String processedContent = TextUtils.isEmpty(content) ? "" : content;
        builder.append(processedContent);
        if (needConnector) {
            builder.append("_");
        }
    }

    /**
     * Trims the builder itself, and the builder is never reset, so later appends continue after
     * the trimmed text.
     */
    public String build() {
        // 去掉末尾多余的连接符
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '_') builder.delete(builder.length() - 1, builder.length());
        return builder.toString();
    }
}
