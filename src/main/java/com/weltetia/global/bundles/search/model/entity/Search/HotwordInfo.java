/*
 * Describes one hot search word and its position, read from the JSON keys num and hotWord.
 * Equality, hashing and ordering all use position alone.
 */
package com.weltetia.global.bundles.search.model.entity.Search;

import com.jd.framework.json.anotation.JSONField;

public class HotwordInfo implements Comparable<HotwordInfo> {

    @JSONField(name = "num")
    public Integer position;

    @JSONField(name = "hotWord")
    public String value;

    /**
     * Two entries with the same position but different words are equal, so a HashSet keeps only
     * one entry per position.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HotwordInfo that = (HotwordInfo) o;
        return position != null ? position.equals(that.position) : that.position == null;
    }

    @Override
    public int hashCode() {
        return position != null ? position.hashCode() : 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("HotwordInfo{");
        sb.append("position=").append(position);
        sb.append(", value='").append(value).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Sorts in ascending order of position. Both Integers are unboxed, so a null position on
     * either side throws NullPointerException.
     */
    @Override
    public int compareTo(HotwordInfo o) {
        if(this.position<o.position){
            return -1;
        }else if(this.position >o.position){
            return 1;
        }else {
            return 0;
        }
    }
}
