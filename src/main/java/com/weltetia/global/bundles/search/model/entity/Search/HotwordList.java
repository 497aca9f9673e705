/*
 * Holds the hot-word panel payload: the word list, its title and the activity entries, read from
 * the JSON keys hotwords, hotWordsTitle and activity, plus a code.
 */
package com.weltetia.global.bundles.search.model.entity.Search;

import com.jd.framework.json.anotation.JSONField;

import java.util.List;

public class HotwordList {
    @JSONField(name = "hotwords")
    public List<HotwordInfo> wordList;

    @JSONField(name = "hotWordsTitle")
    public String hotWordsTitle;


    @JSONField(name = "activity")
    public List<ActivityEntity> activity;
    public String code;

    /**
     * Prints only the word list and the code; the title and activity entries are left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HotwordList{");
        sb.append("list=").append(wordList);
        sb.append(", code='").append(code).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Pairs a hot word with an activity id.
     */
    public static class ActivityEntity {
        public String hotWord;
        public String activityId;
    }
}
