/*
 * Data model for one product in search and category lists, also read by ProductTrackHelper for
 * tracking. Most values are kept as strings, so the few methods check or parse them. getName
 * substitutes a string resource for an empty name, and isLowestBuy reads lowestBuy as an integer.
 * The nested MultiSuppliersBean and OldWareBean decide whether their data is usable by requiring
 * every needed field to be non-empty. Other nested classes group rank, config icon, exposed
 * attribute, notice price and belt image data.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import android.text.TextUtils;

import com.weltetia.common.entity.ProductTagEntity;
import com.weltetia.common.recommend.entity.PromotionBeltInfo;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.global.bundles.search.feature.R;

import java.util.List;

public class WareInfoBean {

    /**
     * Tracking sends this as the item id by string concatenation, so 123 becomes "123".
     */
    public long wareId;
    /**
     * Kept as text; ProductTrackHelper parses it as a double and reports 0 when it is missing or
     * not a number.
     */
    public String jdPrice;
    /**
     * Raw name, which may be null or empty; getName gives a displayable value.
     */
    public String wname;
    /**
     * Minimum purchase quantity as text, interpreted by isLowestBuy.
     */
    public String lowestBuy;
    public String plusPrice;//plus价格
    public String brandTitle;//品牌名称
    public String author;//作者
    public String originPrice;//定价
    public String imageurl;//图片
    public String longImgUrl;
    public RankInfo rankInfo;
    public List<ProductTagEntity> hotTagList;
    public String shopName;
    public String localDelivery;
    public String venderId;
    public String abt;
    public String priceBehindMai;
    public String priceIcon;
    public String flags;
    public String pageViews;
    public String purchasePriceDesc;
    public String commentBeforeMai;


    public String o2oWareType;
    public O2OStore o2oStore;
    public String storeId;

    public String skuTag;

    public int pageNum;
    public String logid;
    public OldWareBean oldWare;
    public boolean isFood;

    public String hide_ad_subscript;
    public String adword;//		广告 sku 标识
    public String adeventid;
    public String adIconUrl;

    public String targetUrl;

    public boolean newWare;
    public String storeName;

    public int totalCount;

    public boolean addCart;
    public boolean isBJTag;

    public boolean isBooking;
    public PromotionBeltInfo promotionBeltInfo;
    public boolean hotRanking;
    public boolean onPanicBuying;
    public boolean priceKeep;
    public boolean international;

    public boolean isShowNetContent;			//中间网络内容区域是否展示
    public String columnImgUrl;					//栏目封面图片
    public String columnBigImgUrl;				//栏目封面带背景图片
    public String articleId;					//文章/视频唯一标识
    public String articleType;					//类型标识
    public String articleSource;				//文章的来源
    public String articleBiTestId;				//埋点标志
    public String orgCode;

    public boolean self;
    public String promoId;							//直充类标识

    public boolean similar;

	public String isExclusivePrice; //0：不显示， 1：京东价, 2：专享价
	public String exclusivePrice; //专享价格
	public String isprePrice; // 0 不显示 1 显示（显示请在末尾添加预付的价格）
	public String promotionIconUrl;


	public String popFreeShipping;

    public String Mtest;

	public String excPrice; //积分价格
	public String noPriceMsg;   //无货时用于替换价格显示

    public String wareType;

    public NoticePrice noticePrice;

    public String deliveryTime;

	public String samsTag; //0:不显示，非0:显示
	public String samsPrice; //山姆会员专享

    public String virtualItemUrl;
    //library
    public String eBookUrl;
    public String ebookId;
    public boolean eBookFlag;
    public TagConfig tagConfig;
    public boolean isShareTag;
    public boolean isPromtTag;
    public boolean isBrowsed;
    public boolean is1PTag; // 自营/第一方
    public boolean isFreeShipTag; // 免运费
    public boolean isGlobalTag; // 全球购标识
    public boolean isCouponTag; // 优惠券标识
    public boolean isInstallmentTag; // 分期标识
    public boolean isHltTag; // 好评如潮
    public WareRankBean wareRank; // 预约榜单

    public boolean overSeaPurchase;
    /** 0：无货的三种展示样式　1：　比价标签　2：开通会员标签　 3：微店拼单标签
        4: 没有比价来源配置不显示这个标签
    */
    public int downPercentStyle;

    public String downPercent;
    public String reviews;

	public int flow_order;
	public String keyWord;
    public int stockQuantity;
    public String stockState;

	public String good;

    public int realPosition;

    public boolean preSale;

    public boolean needShield;
    public boolean needShieldCartAndFollow;

    public String priorityTagName;
    public String priority;

    public String installmentInfo;
    public boolean installment = false;

    public String totalScore;
    public String totalScoreInfo;
    public float starLevel;

    public String toMURL;

    public List<String> storeTags;//标签 数组格式 ["一元起拍"，"零元购"]

    /**专享价是否展示·图书*/
    public boolean exposeSkus;
    /**专享价信息集合·图书*/
    public List<ExposedAttribute> exposedAttributes;

    /**是否预售·图书*/
    public boolean isBookDisc;

    public MultiSuppliersBean multiSuppliers; // 跨供应商展示
	public LowestPrice lowestPriceShowVO;
	public List<String> customAttrList;
	public String customAttr;
	public String gaiaAttr;

	public ConfigDatas configDatas;

	/**
	 * Icon lists grouped by where they attach: before the title, before the comment count and
	 * after the price.
	 */
	public static class ConfigDatas {
		public List<IconBean> titleBefore;
		public List<IconBean> commentBefore;
		public List<IconBean> priceBehind;
	}


	/** 是否热（预约榜单）*/
	public static class WareRankBean {
		public String currentRank;		// 榜单新品
		public String cid3Name;			// 三级类名
	}

	public static class ExposedAttribute {
		public String attributeName; // attributeName,属性名称
		public String attributeValue; // attributeValue,属性值
	}

	public static class NoticePrice {
		public String price;
		public String title;
		public String timePeriod;
	}

	/**
	 * Null and empty names both return the string resource R.string.s, so an empty wname is never
	 * returned.
	 */
	public String getName() {
		if (TextUtils.isEmpty(wname)) {
			return StringUtil.getString(R.string.s);
		} else {
			return wname;
		}
	}

	/**
	 * 是否起批，依据字段 lowestBuy，大于 1 时为真
	 */
	public boolean isLowestBuy() {
		// Returns false for null or empty text. Otherwise it trims and parses, so " 5 " gives 5
		// and true, while "1" gives false because the check is strictly greater than 1.
		int lowPriceBuy;
		if(TextUtils.isEmpty(lowestBuy)) {
			return false;
		}
		try {
			lowPriceBuy = Integer.parseInt(lowestBuy.trim());
		}catch (NumberFormatException e) {
			// -1 makes the final check false, so unparseable text counts as no minimum; the trace
			// is printed and not rethrown.
			lowPriceBuy = -1;
			e.printStackTrace();
		}
		return lowPriceBuy > 1;
	}

	public static class MultiSuppliersBean {
		public String supplier_count;
		public String min_price;

		/**
		 * Returns null unless both fields are present. With supplier_count "3" and min_price "99",
		 * the result is "3" followed by R.string.af formatted with "฿99".
		 */
		public String getText() {
			if (TextUtils.isEmpty(min_price) || TextUtils.isEmpty(supplier_count)) {
				return null;
			}
			return supplier_count + String.format(StringUtil.getString(R.string.af),
					new StringBuilder("฿").append(min_price).toString());
		}

		/**
		 * Uses the same condition under which getText returns non-null text.
		 */
		public boolean isMultiFlag() {
			return !TextUtils.isEmpty(min_price) && !TextUtils.isEmpty(supplier_count);
		}
	}

	public static class OldWareBean {
		public String minPriceMsg; //最低比价文案，e.g. 最低比价￥1999
		public String spuId;
		public String count; // 比价数量
		public String pageTitle;
		/**
		 * True only when all four fields are non-empty; a single missing one, such as an empty
		 * count, makes it false.
		 */
		public boolean isOldWareFlag(){
			return !TextUtils.isEmpty(minPriceMsg) && !TextUtils.isEmpty(spuId) && !TextUtils.isEmpty(count) && !TextUtils.isEmpty(pageTitle);
		}
	}

	/**
	 * Holds big and small variants of the belt and mark images, with no behavior of its own.
	 */
	public static class BeltMarkInfoBean {
		public String beltBigImage;
		public String beltSmallImage;
		public String markBigImage;
		public String markSmallImage;


	}

	public boolean isGaiyaContent;

}
