/*
 * One named option with a flag recording whether it is checked.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class CompositeListEntity {
    public String CompositeName;
    public boolean isChecked;
}
