/*
 * A saved entry with an id, a message, a result code, two display lines and filter key/value
 * pairs. getName builds a one- or two-line label with each line truncated. getTitleName returns a
 * four-character title when the entry is checked, or the caller's fallback string otherwise.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import android.text.TextUtils;

import java.util.HashMap;

public class MyIdPlusEntity {
    public boolean checked;
    public String resultMessage;//id+名称
    public String managerKey;  //id+的唯一id
    public String resultCode; // id+的相关操作提示码
    public DisplayInfo displayInfo;
    public HashMap<String, String> filterInfo;

    /**
     * Never returns null; an absent map becomes a new empty HashMap that is not stored back, so
     * entries put into it are not kept.
     */
    public HashMap<String, String> getFilterInfoMap() {
        if (filterInfo == null) {
            return new HashMap<>();
        } else {
            return filterInfo;
        }
    }

    public String getName() {
        String lineOne = displayInfo == null ? "" : displayInfo.lineOne;
        if (TextUtils.isEmpty(lineOne)) {
            return "";
        }
        // Lines longer than 14 characters are cut to 12 plus "...", so a 20-character line becomes
        // 15 characters; a line of exactly 14 stays whole.
        if (lineOne.length() > 14) {
            lineOne = lineOne.substring(0, 12) + "...";
        }
        String lineTwo = displayInfo == null ? "" : displayInfo.lineTwo;
        if (!TextUtils.isEmpty(lineTwo) && lineTwo.length() > 14) {
            lineTwo = lineTwo.substring(0, 12) + "...";
        }
        // An empty first line has already returned "" above, so the result is lineOne alone, or
        // lineOne and lineTwo joined by a newline.
        return TextUtils.isEmpty(lineTwo) ? lineOne : (lineOne + "\n" + (TextUtils.isEmpty(lineTwo) ? "" : lineTwo));
    }

    public String getTitleName(String managerString) {
        if (checked) {
            if (displayInfo != null) {
                String lineOne = TextUtils.isEmpty(displayInfo.lineOne) ? "" : displayInfo.lineOne;
                String lineTwo = TextUtils.isEmpty(displayInfo.lineTwo) ? "" : displayInfo.lineTwo;
                String lineThree = lineOne + " " + lineTwo;
                // The joined, trimmed text keeps four characters plus "...", so "red shoes"
                // becomes "red ...".
                if (lineThree.trim().length() > 4) {
                    lineThree = lineThree.trim().substring(0, 4) + "...";
                }
                if (TextUtils.isEmpty(lineThree.trim())) {
                    return managerString;
                } else {
                    return lineThree;
                }
            }
            return managerString;
        } else {
            return managerString;
        }
    }

    public class DisplayInfo {
        public String lineOne;
        public String lineTwo;
    }
}
