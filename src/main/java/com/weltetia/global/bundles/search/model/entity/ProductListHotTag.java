/*
 * Holds hot tags parsed from a JSON array into ProductTagEntity lists, kept either as primary tags
 * or as other tags, plus the key/value maps that getValue looks up. The constructor parses into
 * the primary list, and updateNewTags can later add to either list. clone gives the copy its own
 * key/value lists and maps.
 */
package com.weltetia.global.bundles.search.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.ProductTagEntity;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductListHotTag implements Cloneable{

    private static final String TAG = "ProductListHotTag";

    private HashMap<String ,String> hotTagsMap = new HashMap<String, String>();
    private HashMap<String ,String> otherHotTagsMap = new HashMap<String, String>();

    public int size = -1;
    public int num = -1;

    private ArrayList<String> hotTagsKeyList = new ArrayList<>();
    private ArrayList<String> hotTagsValueList = new ArrayList<>();

    private ArrayList<String> otherHotTagsKeyList = new ArrayList<>();
    private ArrayList<String> otherHotTagsValueList = new ArrayList<>();


    public boolean isNewTag = false;


    private List<ProductTagEntity> tagList = new ArrayList<ProductTagEntity>();
    private List<ProductTagEntity> otherTagList = new ArrayList<ProductTagEntity>();

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies references, so tagList and otherTagList stay shared between the
        // original and the copy; only the lists and maps reassigned below are duplicated.
        ProductListHotTag hotTag = (ProductListHotTag)super.clone();
        hotTag.hotTagsKeyList = (ArrayList<String>)hotTagsKeyList.clone();
        hotTag.hotTagsValueList = (ArrayList<String>)hotTagsValueList.clone();
        hotTag.hotTagsMap = (HashMap<String, String>)hotTagsMap.clone();
        hotTag.otherHotTagsKeyList = (ArrayList<String>)otherHotTagsKeyList.clone();
        hotTag.otherHotTagsValueList = (ArrayList<String>)otherHotTagsValueList.clone();
        hotTag.otherHotTagsMap = (HashMap<String, String>)otherHotTagsMap.clone();
        return hotTag;
    }

    public ProductListHotTag(JDJSONArray tagsJson) {
        updateNewTags(tagsJson,true);
    }

    public List<ProductTagEntity> getOtherTagList() {
        return otherTagList;
    }

    public List<ProductTagEntity> getTagList() {
        return tagList;
    }

    /**
     * Looks in the primary map first, and falls back to the other map when the result is null or
     * empty.
     */
    public String getValue(String key) {
        String result = hotTagsMap.get(key);
        if (TextUtils.isEmpty(result)) {
            result = otherHotTagsMap.get(key);
        }
        return result;
    }


    public void updateNewTags(JDJSONArray tagsJson, boolean isTag) {
        if (Log.D) {
            Log.d(TAG, "updateNewTags() -->> tagsJson = " + tagsJson);
        }
        // Null or empty input leaves the object unchanged.
        if (tagsJson == null || tagsJson.size() < 1) {
            return;
        }
        // Once hotTagsMap holds any entry, no further tags are parsed.
        if (hotTagsMap.size() > 0) {
            return;
        }

        // Tags are parsed only when at least 8 are supplied; with 7 or fewer nothing is added and
        // isNewTag keeps its value. Null elements are skipped, and each missing field defaults to
        // an empty string.
        if(tagsJson.size() >= 8) {
            isNewTag = true;
            for (int i = 0, size = tagsJson.size(); i < size; i++) {
                JDJSONObject tagJson = tagsJson.optJSONObject(i);

                if (tagJson != null) {
                    ProductTagEntity entity = new ProductTagEntity();
                    entity.taglog = tagJson.optString("taglog", "");
                    entity.tagname = tagJson.optString("tagname", "");
                    entity.tagtype = tagJson.optString("tagtype", "");
                    entity.tagvalue = tagJson.optString("tagvalue", "");
                    entity.brandLogoUrl = tagJson.optString("brandLogoUrl", "");
                    entity.tagquery = tagJson.optString("tagquery", "");
                    // isTag picks the target list, and entities are appended, so repeated calls
                    // with new arrays accumulate.
                    if (isTag){
                        tagList.add(entity);
                    }else {
                        otherTagList.add(entity);
                    }
                }
            }
        }


    }

}
