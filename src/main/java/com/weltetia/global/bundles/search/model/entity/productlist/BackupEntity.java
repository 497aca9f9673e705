/*
 * Response holding a code, an API version and a list of backup keywords; toString renders all
 * three.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import java.util.List;

public class BackupEntity {
    public String code;
    /**
     * Defaults to the literal text "null" rather than a null reference.
     */
    public String apiVersion = "null";
    public List<String> backupKeywords;

    @Override
    public String toString() {
        return "BackupEntity{" +
                "code='" + code + '\'' +
                ", apiVersion='" + apiVersion + '\'' +
                ", backupKeywords=" + backupKeywords +
                '}';
    }
}
