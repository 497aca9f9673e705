/*
 * Groups attached words for display with their remquery and functionId.
 */
package com.weltetia.global.bundles.search.model.entity.Search;

import java.util.List;

public class TipShowEntity {
    public String remquery;
    public String functionId;
    public List<AttachInfoList> dataList;
}
