/*
 * Holds the parameters that a product list screen receives by Intent, and answers which kind of
 * search they describe. initIntentValue fills the fields from the extras, copies the channel
 * fields out of any SearchInfo, and splits a dashed cid into category levels.
 * getCouponDataFromIntent and setTipSearch later overwrite subsets of these fields. Each
 * is...Search check only tests whether its field is empty, so it reflects whichever call last
 * wrote that field, and clearChannelInfo makes isChannelSearch false again.
 */
package com.weltetia.global.bundles.search.model.entity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.search.entity.SearchInfo;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;
import com.weltetia.global.bundles.search.util2.SearchUtils;

import java.util.List;

//列表接收传递值实体
public class IntentEntity {

  public boolean forNoText = false; //判断intent中是否有个key为forNoText
  public String  author;//作者ID和名字
  public String  publishers;//出版社
  public String  field;//搜索底下品牌指定下的 带搜索关键字搜索
  public int     sortKey;
  public String  catelogyId;//cid
  public String  isVirtualCatId;
  public String  catelogyIdSecondForBook; //书一级之后二级
  public String  levelFirst; // 图书一级分类
  public String  levelSecond;//再次级分类
  public String  name; //搜索关键字
  public String filterName; //筛选词
  public String  searchWay;  //搜索方式
  public String  promotionInfo; //促销条
  public String  activityId; //促销Id
  public String  couponbatch;//抢券
  public String  skuId;
  public String tipCid;//提示框的限定cid
  public String tipFiled;//提示框的限定filed
  public String tipUrlLink;//提示框跳转的URL
  public String  supermarket;  //频道要制定字段
  public List<ConfiguredFilter> mQuickConfiguredFilters;
  public List<ConfiguredFilter> mConfiguredFilters;//传递所有筛选
  public SearchInfo   searchInfo; //频道页的底图信息
  public SourceEntity sourceEntity;//数据来源
  public String channelName;
  public String channelCids;
  public String channelFields;
  public int isVoice;
  public int inlet = -1;

  //记录是否通过Intent传进来过数据
  public boolean noNeedAnchor = false;

  /**
   * 清空频道页（第一次进入频道页）的筛选框
   */
  public void clearChannelInfo() {
    searchInfo = null;
    channelName = "";
    supermarket = "";
    channelCids = "";
    channelFields = "";
  }

  /**
   * Replaces sourceEntity with a new Searchlist_VSearch source unless it already has that source
   * type; a null entity counts as a mismatch.
   */
  public void generateSourceEntity() {
    if (null == sourceEntity || !("Searchlist_VSearch".equals(sourceEntity.getSourceType()))) {
      sourceEntity = new SourceEntity("Searchlist_VSearch", "");
    }
  }

  public void getCouponDataFromIntent(Intent intent) {
    activityId = intent.getStringExtra("activityId");
    skuId = intent.getStringExtra("skuId");
    couponbatch = intent.getStringExtra("couponbatch");
  }

  public boolean isAuthorSearch() {
    return !TextUtils.isEmpty(author);
  }

  public boolean isPublisherSearch() {
    return !TextUtils.isEmpty(publishers);
  }

  /**
   * True for promotion, coupon, author or publisher searches; channel and O2O searches are not
   * counted here.
   */
  public boolean isConvergePage() {
    return isPromotionSearch() || isCouponSearch() || isAuthorSearch() || isPublisherSearch();
  }

  public boolean isChannelSearch() {
    return !TextUtils.isEmpty(channelName);
  }

  public boolean isPromotionSearch() {
    return !TextUtils.isEmpty(activityId);
  }

  public boolean isCouponSearch() {
    return !TextUtils.isEmpty(couponbatch);
  }

  /**
   * Coupon searches show promotionInfo as it is, and every other search gets the R.string.at text
   * in front of it.
   */
  public String getPromotionTips(Context context) {
    return isCouponSearch() ? promotionInfo : (context.getResources().getString(R.string.at) + promotionInfo);
  }

  /**
   * Sort key 9 marks an O2O search; initIntentValue sets -1 when the intent has no sortKey extra.
   */
  public boolean isO2OSearch() {
    return sortKey == 9;
  }

  public void setTipSearch(String tipCid, String tipFiled, String tipUrlLink) {
    this.tipCid = tipCid;
    this.tipFiled = tipFiled;
    this.tipUrlLink = tipUrlLink;
  }


  /**
   * 初始化data
   *
   */
  public void initIntentValue(Intent intent) {
    // Without extras nothing is read, and every field keeps its previous value.
    if (intent == null || intent.getExtras() == null) {//如果intent为空就直接退出不用填充数据
      return;
    }
    // sortKey, isVoice, the configured filters, sourceEntity and inlet are assigned even when
    // their extra is absent, so a missing extra resets them to -1, 0 or null.
    sortKey = intent.getIntExtra("sortKey", -1);
    isVoice = intent.getIntExtra("voice", 0);
    mConfiguredFilters = intent.getParcelableArrayListExtra("regularFilter");
    sourceEntity = (SourceEntity) intent.getExtras().getSerializable("source");
    inlet = intent.getExtras().getInt("inlet",-1);
    // searchInfo is replaced only when the extra exists, so a value from an earlier call survives;
    // the channel fields are then copied from whichever SearchInfo is current.
    if (null != intent.getSerializableExtra("searchinfo")) {
      searchInfo = (SearchInfo) intent.getSerializableExtra("searchinfo");
    }
    if (null != searchInfo) {
      channelName = searchInfo.channelName;
      supermarket = searchInfo.supermarket;
      channelCids = searchInfo.cids;
      channelFields = searchInfo.fields;
    }
    catelogyId = intent.getExtras().getString("cid");
    isVirtualCatId = intent.getExtras().getString("isVirtualCatId");
    // This copy is taken before the split below, so for cid "1-2-3" it keeps the whole string
    // while catelogyId becomes "3".
    catelogyIdSecondForBook = catelogyId;
    // The tip values are overwritten only by non-empty extras, so values set through setTipSearch
    // survive an intent that lacks them.
    if (!TextUtils.isEmpty(intent.getExtras().getString("tipCid"))) {
      tipCid = intent.getExtras().getString("tipCid");
    }
    if (!TextUtils.isEmpty(intent.getExtras().getString("tipFiled"))) {
      tipFiled = intent.getExtras().getString("tipFiled");
    }
    if (!TextUtils.isEmpty(intent.getExtras().getString("tipUrlLink"))) {
      tipUrlLink = intent.getExtras().getString("tipUrlLink");
    }

    activityId = intent.getExtras().getString("activityId");
    skuId = intent.getExtras().getString("skuId");
    promotionInfo = SearchUtils.firstNonEmpty(intent.getExtras().getString("tip"), promotionInfo);
    searchWay = intent.getExtras().getString("searchway");
    name = intent.getExtras().getString("name");
    filterName = intent.getExtras().getString("filterName");
    levelFirst = intent.getExtras().getString("levelFirst");
    levelSecond = intent.getExtras().getString("levelSecond");
    field = intent.getExtras().getString("field");
    // forNoText, author, publishers and couponbatch change only when their key is present, so
    // earlier values persist otherwise; couponbatch is read from the CouponbatchID key.
    if (intent.hasExtra("forNoText")) {
      forNoText = intent.getExtras().getBoolean("forNoText");
    }

    if (intent.hasExtra("author")) {
      author = intent.getExtras().getString("author");
    }

    if (intent.hasExtra("publishers")) {
      publishers = intent.getExtras().getString("publishers");
    }

    if (intent.hasExtra("CouponbatchID")) {
      couponbatch = intent.getExtras().getString("CouponbatchID");
    }

    // The cases fall through: "1-2-3" sets catelogyId "3", levelSecond "2" and levelFirst "1";
    // "1-2" sets only the two levels and leaves catelogyId as "1-2"; "1-" splits to one part and
    // sets only levelFirst "1". Four or more parts change nothing.
    if (catelogyId != null && catelogyId.contains("-")) {
      try {
        String[] arr = catelogyId.split("-");
        switch (arr.length) {
          case 3:
            catelogyId = arr[2];
          case 2:
            levelSecond = arr[1];
          case 1:
            levelFirst = arr[0];
            break;
        }

      } catch (Exception e) {
        if (Log.D) {
          e.printStackTrace();
        }
      }
    }

  }





}
