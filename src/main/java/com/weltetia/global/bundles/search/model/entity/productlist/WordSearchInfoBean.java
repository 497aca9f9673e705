/*
 * A search word hint: a tip, a main word and a list of other words to show.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import java.util.List;

public class WordSearchInfoBean {

    public String tip;
    public String showWordOne;
    public List<String> showWordOther;
}
