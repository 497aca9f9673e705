/*
 * One menu filter item: name, request key and value, sort and alwaysIssued, all strings.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class MenuFilterItemsEntity {
    public String showName;
    public String bodyKey;
    public String bodyValue;
    public String sort;
    public String alwaysIssued;
}
