/*
 * Holds a code and its keyword list, with a toString for logging; a null list prints as null.
 */
package com.weltetia.global.bundles.search.model.entity.Search;

import java.util.List;

public class CmsWordEntity {
    public String code;
    public List<String> keywords;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CmsWordEntity{");
        sb.append("code='").append(code).append('\'');
        sb.append(", keywords=").append(keywords);
        sb.append('}');
        return sb.toString();
    }
}
