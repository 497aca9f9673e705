/*
 * Groups a suggestion response: attached words, a promotion tip, and ware and shop tip lists.
 */
package com.weltetia.global.bundles.search.model.entity.Search;

import java.util.List;

public class TipEntity {
    public String remquery;
    public String worldShopping;
    public List<AttachInfoList> attachInfoList;
    public Tip promotion;
    public List<Tip> wareList;
    public List<Tip> shopList;
    /**
     * Starts as the literal string "NULL" rather than a null reference.
     */
    public String version="NULL";
}
