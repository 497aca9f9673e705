/*
 * Static helpers for the product list screen. showFragment replaces a container with a fragment.
 * fillWareInfo copies page-level fields from a response into each ware item and turns its tag
 * config into boolean flags. jumpToWare picks a destination for a clicked item from its wareType
 * and URLs. recordFeedbackClose counts feedback-prompt closes in shared preferences and sets the
 * prompt status.
 */
package com.weltetia.global.bundles.search.filter2;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkO2OShopHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkRankHelper;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.widget.custom.CustomDAUUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.SearchUtils;
import com.weltetia.global.bundles.search.model.entity.IntentEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.O2OStore;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.TagConfig;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;
import com.weltetia.jdsdk.utils.SDKUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductListUtil {
	public static boolean feedbackPromptEnabled = true;

	/**
	 * Does nothing for a null activity or a null fragment. It uses commitAllowingStateLoss when
	 * SDKUtils reports a version above 23, and commit otherwise. Any exception is swallowed and
	 * printed only when Log.E is set.
	 */
	public static void showFragment(BaseFragment fragment, BaseActivity activity, int containerId) {
		if (activity == null) {
			return;
		}
		try {
			if (fragment != null) {
				FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
				transaction.replace(containerId, fragment);
				if (SDKUtils.isSDKVersionMoreThan23()) {
					transaction.commitAllowingStateLoss();
				} else {
					transaction.commit();
				}
			}
		} catch (Exception e) {
			if (Log.E) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds "keyword-logid", with the literal "null" for an empty or null part. Keyword "phone"
	 * with no logid gives "phone-null". wareInfo must not be null.
	 */
	public static String buildSearchParam(WareInfoBean wareInfo, String keyword) {
		String logId = wareInfo.logid;
		if (TextUtils.isEmpty(logId)) {
			logId = "null";
		}
		String key = keyword;
		if (TextUtils.isEmpty(keyword)) {
			key = "null";
		}
		return key + "-" + logId;
	}

	/**
	 * Changes the entity's own list in place and returns that same list. A null entity gives null,
	 * and a null or empty list is returned as it is. The cast requires entity.wareInfo to be an
	 * ArrayList.
	 */
	public static ArrayList<WareInfoBean> fillWareInfo(ProductListEntity entity, int pageIndex, String promoId, String keyword) {
		if (entity == null) {
			return null;
		}
		ArrayList<WareInfoBean> data = (ArrayList<WareInfoBean>) entity.wareInfo;
		if (data == null || data.size() == 0) {
			return data;
		}
		for (int i = 0; i < data.size(); i++) {
			// An empty wareType defaults to "WareInfo", so jumpToWare later treats the item as a
			// normal product.
			if (TextUtils.isEmpty(data.get(i).wareType)) {
				data.get(i).wareType = "WareInfo";
			}

			data.get(i).isBookDisc = entity.isBookDisc;
			data.get(i).isFood = entity.isFood;
			data.get(i).isShowNetContent = entity.netContent;
			data.get(i).logid = entity.logid;
			data.get(i).adeventid = entity.adEventId;
			data.get(i).pageNum = pageIndex;
			data.get(i).promoId = promoId;// 运营活动id

			data.get(i).Mtest = entity.Mtest;
			data.get(i).keyWord = keyword;
            // 标签数据处理
			if (data.get(i) != null) {
				// Both priceAfter and priceBottom are scanned with the same mapping. Flags are
				// only ever set to true, so a tag found in either list counts. For example,
				// "couponDiscounted" in priceAfter and "global" in priceBottom set both
				// isCouponTag and isGlobalTag. Unmatched tagIds are ignored. Each non-null item
				// must have a non-null tagId, because equals is called on it.
				if (data.get(i).tagConfig != null) {
					List<TagConfig.ConfigItem> priceAfterTags = data.get(i).tagConfig.priceAfter;
					if (priceAfterTags != null && priceAfterTags.size() > 0) {
						for (TagConfig.ConfigItem configItem : data.get(i).tagConfig.priceAfter) {
							if (configItem != null) {
								if (configItem.tagId.equals("global")) {
									data.get(i).isGlobalTag = true;
								}else if (configItem.tagId.equals("self")) {
									data.get(i).is1PTag = true;
								} else if (configItem.tagId.equals("installment")) {
									data.get(i).isInstallmentTag = true;
								} else if (configItem.tagId.equals("fulJDCentral")) {
									data.get(i).isBJTag = true;
								} else if (configItem.tagId.equals("groupBuy")) {
									data.get(i).isShareTag = true;
								} else if (configItem.tagId.equals("promotionReduced")
										|| configItem.tagId.equals("promotionDiscounted")) {
									data.get(i).isPromtTag = true;
								} else if (configItem.tagId.equals("couponReduced")
										|| configItem.tagId.equals("couponDiscounted")) {
									data.get(i).isCouponTag = true;
								}
							}
						}
					}
					List<TagConfig.ConfigItem> priceBottomTags = data.get(i).tagConfig.priceBottom;
					if (priceBottomTags != null && priceBottomTags.size() > 0) {
						for (TagConfig.ConfigItem configItem : data.get(i).tagConfig.priceBottom) {
							if (configItem != null) {
								if (configItem.tagId.equals("global")) {
									data.get(i).isGlobalTag = true;
								}else if (configItem.tagId.equals("self")) {
									data.get(i).is1PTag = true;
								} else if (configItem.tagId.equals("installment")) {
									data.get(i).isInstallmentTag = true;
								} else if (configItem.tagId.equals("fulJDCentral")) {
									data.get(i).isBJTag = true;
								} else if (configItem.tagId.equals("groupBuy")) {
									data.get(i).isShareTag = true;
								} else if (configItem.tagId.equals("promotionReduced")
										|| configItem.tagId.equals("promotionDiscounted")) {
									data.get(i).isPromtTag = true;
								} else if (configItem.tagId.equals("couponReduced")
										|| configItem.tagId.equals("couponDiscounted")) {
									data.get(i).isCouponTag = true;
								}
							}
						}
					}
				}
			}
		}
		return data;
	}
	/**
	 * Does nothing for a null wareInfo. A "WareInfo" item tries these in order: eBookUrl, then
	 * toMURL, then the O2O shop when o2oWareType is set, then product detail or virtualItemUrl.
	 * "DJ" items open toMURL, and "article" items open an article page. Since the types are
	 * compared for equality, at most one branch acts for a given item.
	 */
	public static void jumpToWare(Context context, JSONObject requestParams, IntentEntity intentEntity, WareInfoBean wareInfo, String keyword) {
		if (wareInfo == null) return;
		if (TextUtils.equals(wareInfo.wareType, "WareInfo")){

			if (!TextUtils.isEmpty(wareInfo.eBookUrl)) {
				SearchUtils.openLink(context, wareInfo.eBookUrl);
			}else if (!TextUtils.isEmpty(wareInfo.toMURL)) {
				SearchUtils.openLink(context, wareInfo.toMURL);
			} else {
				String imageTitlePriceUrl = wareInfo.targetUrl;
				if(!TextUtils.isEmpty(wareInfo.o2oWareType)) {
					O2OStore o2OStore = wareInfo.o2oStore;

					// The O2O shop opens only when the store id and vender id are non-empty.
					// Otherwise the click does nothing.
					if(o2OStore!=null){
						String storeId = o2OStore.getO2oStoreId();
						if(!TextUtils.isEmpty(storeId)) {
							String venderId = wareInfo.venderId;
							String wareBusinessType = String.valueOf(wareInfo.wareId);
							if(!TextUtils.isEmpty(venderId)&&!TextUtils.isEmpty(wareBusinessType)) {
								DeepLinkO2OShopHelper.goToO2OShop(context, venderId, storeId, wareBusinessType);
							}
						}
					}
				}else {
					if(TextUtils.isEmpty(wareInfo.virtualItemUrl)){
						// requestParams "self" equal to "1" picks the builder variant with sop().
						// intentEntity must be non-null in both branches.
						boolean isFineProduct = requestParams != null && TextUtils.equals(requestParams.optString("self"), "1");
						DeeplinkProductDetailHelper.BundleBuilder builder;
						if (isFineProduct){
							builder = DeeplinkProductDetailHelper.BundleBuilder.from(wareInfo.wareId)
									.imageTitlePrice(wareInfo.imageurl, wareInfo.getName(), wareInfo.jdPrice)
									.targetUrl(imageTitlePriceUrl)
									.searchParam(buildSearchParam(wareInfo, keyword))
									.sop().personas().sourceEntity(intentEntity.sourceEntity);
						}else{
							builder = DeeplinkProductDetailHelper.BundleBuilder.from(wareInfo.wareId)
									.imageTitlePrice(wareInfo.imageurl, wareInfo.getName(), wareInfo.jdPrice)
									.targetUrl(imageTitlePriceUrl)
									.personas().searchParam(buildSearchParam(wareInfo, keyword))
									.sourceEntity(intentEntity.sourceEntity);
						}
						DeeplinkProductDetailHelper.startProductDetail(context, builder.build());
					}else {
						SearchUtils.openLink(context, wareInfo.virtualItemUrl);
					}

				}

			}
		}

		if(TextUtils.equals(wareInfo.wareType, "DJ")) {
			if (!TextUtils.isEmpty(wareInfo.toMURL)) {
				SearchUtils.openLink(context, wareInfo.toMURL);
			}
		}else if(TextUtils.equals(wareInfo.wareType, "article")) {
			// An articleType of "2" opens the rank inner page for articleId. "1" opens the
			// "faxian_article" target page, with the floor hidden, in-station set and an empty
			// test id. Any other value opens the rank inner page with an empty id.
			if (TextUtils.equals("2", wareInfo.articleType)) {
				DeepLinkRankHelper.startRankRecommendInnerPageActivity(context, wareInfo.articleId,"AppSearchInformation");

			} else if (TextUtils.equals("1", wareInfo.articleType)) {
				String articleId = wareInfo.articleId;
				CustomDAUUtil.DAUEntity entity = new CustomDAUUtil.DAUEntity(articleId);
				String channel = "AppSearchInformation";
				entity.setArticleChannel(channel);
				entity.setHideFloor(true);
				entity.setInstation(true);
				entity.setTestId("");
				CustomDAUUtil.toTargetPage(context, "faxian_article", entity);
			} else {
				DeepLinkRankHelper.startRankRecommendInnerPageActivity(context, "", "AppSearchInformation");
			}
		}
	}

	/**
	 * Adds one to the stored close count, starting from 0. The status becomes 3 once the count
	 * reaches 3 and is 2 before that. For example, the first close gives count 1 and status 2, and
	 * the third gives count 3 and status 3, which later closes keep.
	 */
	public static void recordFeedbackClose() {
		int i = SharedPreferencesUtil.getInt("lib_search_feedback_close_count", 0) + 1;
		SharedPreferencesUtil.putInt("lib_search_feedback_close_count", i);
		if (i >= 3) {
			SharedPreferencesUtil.putInt("lib_search_feedback_status",3);
		} else {
			SharedPreferencesUtil.putInt("lib_search_feedback_status",2);
		}
	}
}
