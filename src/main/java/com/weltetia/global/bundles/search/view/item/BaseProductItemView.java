/*
 * Binds one product search result to a row or grid cell. The class holds a WareInfoBean and a set
 * of optional child views, and each protected refresh method reads wareInfo and bigImageMode to
 * set the text, images and visibility of one group of those views. Apart from bigImageMode's false
 * default, no protected field is assigned here, so wareInfo and the views must be filled in before
 * any refresh method runs. refreshPrice lays out configurable tag rows through addTagViews, which
 * fits tags into a pixel budget, and then decides whether the original price is shown from the
 * visibility those rows ended with. Click listeners set up by the rank, shop and add-cart
 * refreshers open pages, add the product to the cart and send tracking events, while
 * reportExposure queues an exposure record with SkuTracker.
 */
package com.weltetia.global.bundles.search.view.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.util.CollectionUtils;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkO2OShopHelper;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.JDHandler;
import com.weltetia.common.ui.AlphaSimpleDraweeView;
import com.weltetia.common.ui.PromotionBeltView;
import com.weltetia.common.ui.RankTagView;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.global.bundles.search.event.KeyValueEvent;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.filter2.ProductListUtil;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.global.bundles.search.track.SkuTracker;
import com.weltetia.global.bundles.search.util2.SearchUtils;
import com.weltetia.global.bundles.search.model.entity.productlist.O2OStore;
import com.weltetia.global.bundles.search.model.entity.productlist.TagConfig;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;
import com.weltetia.global.bundles.search.util.CompleteShowTextView;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.log.Log;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Most refresh methods return early when their target view is null, so a layout can leave out view
 * groups it does not show. refreshPrice and refreshExposedAttributes are the exceptions to check
 * before removing a view.
 */
public class BaseProductItemView extends RelativeLayout {
    /**
     * Kept from the constructor and used for deep links, tracking calls and string lookups. The
     * shop click in refreshShop casts it to Activity, so that click throws ClassCastException
     * unless the view was created with an Activity context.
     */
    private Context context;
    /**
     * The product being shown. Several refresh methods dereference it without a null check, and
     * the click listeners read this field when the click happens rather than when the listener was
     * made. A recycled view therefore always acts on the product bound most recently.
     */
    protected WareInfoBean wareInfo;
    protected TextView titleView;
    protected SimpleDraweeView markImageView;
    protected AlphaSimpleDraweeView mainImageView;
    protected PromotionBeltView promotionBeltView;
    protected TextView originPriceView;
    protected TextView purchasePriceView;
    protected TextView priceView;
    protected TextView discountText;
    protected TextView currencyView;
    protected TextView lowestPriceView;
    protected GoodLayout goodLayout;
    protected TextView mainImgLeftUpView;
    protected SimpleDraweeView mainImgCoverView;
    protected TextView mainImgBottomView;
    protected LinearLayout priceAfterLayout;
    protected LinearLayout priceBottomLayout;
    protected LinearLayout lowestPriceLayout;
    protected TextView stockNoticeView;
    protected String imageUrl;
    /**
     * Shown in currencyView and passed to the original-price formatter. When it is null,
     * refreshPriceViews falls back to a fixed symbol.
     */
    protected String currencySymbol;
    /**
     * Chooses bigImgModelTag over listModelTag in every tag lookup. It also switches the price
     * area between lowestPriceLayout (big mode) and priceAfterLayout (list mode).
     */
    protected boolean bigImageMode = false;

    protected TextView shopNameView;
    protected ImageView shopIconView;
    protected ImageView addCartButton;

    protected TextView distanceView;
    protected ImageView distanceIconView;

    protected ImageView hotRankingIcon;
    protected ImageView newWareIcon;
    protected RankTagView rankTagView;

    protected View attrContainer;
    protected TextView firstAttrName;
    protected TextView firstAttrValue;
    protected TextView secondAttrName;
    protected TextView secondAttrValue;
    protected View attrDivider;

    /**
     * Only stores the context. Child views are neither inflated nor looked up here.
     */
    public BaseProductItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        new JDHandler();
        this.context = context;
    }

    /**
     * Rebuilds a row of tag labels. It clears the layout, builds one CompleteShowTextView per
     * config, drops configs that cannot be rendered, and adds the rest while they fit in
     * remainWidth, which is in pixels. A null or empty list leaves the row INVISIBLE, which still
     * takes up space, rather than GONE.
     */
    private void addTagViews(List<TagConfig.ConfigItem> configs, LinearLayout layout, int remainWidth) {
        layout.removeAllViews();
        if (configs != null && configs.size() > 0) {
            // Sorts the caller's list in place. The order of wareInfo.tagConfig's list is
            // therefore changed, and later calls see the same sorted order.
            Collections.sort(configs);
            SearchUtils.setVisible(layout);

            // Pixels already used by added tags. Each tag adds its measured width plus 4dp.
            int viewWidth = 0;
            //根据配置创建TextView
            for (TagConfig.ConfigItem configItem : configs) {
                CompleteShowTextView item = new CompleteShowTextView(getContext());
                item.setTextSize(9f);
                item.setSingleLine();
                item.setGravity(Gravity.CENTER);

                if (!TextUtils.isEmpty(configItem.tagId) && configItem.tagId.equals("o2oPromise")) {
                    item.setTextColor(ContextCompat.getColor(getContext(), R.color.f));
                } else {
                    item.setTextColor(ContextCompat.getColor(getContext(), R.color.a0));
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DPIUtil.dip2px(4);
                item.setLayoutParams(layoutParams);
                item.setBackgroundDrawable(null);

                // For tagType 2 this string is the key passed to UnIconConfigHelper.getBitmap, not
                // visible text. For types 1 and 3 it is the label.
                String text = "";
                //根据不同的tagType创建的item也不同
                if (bigImageMode) {
                    text = configItem.bigImgModelTag;
                } else {
                    text = configItem.listModelTag;
                }

                // A tagType other than 1, 2 or 3 matches no case. The item stays non-null with no
                // text and no background, so it is still measured and added as an empty label.
                switch (configItem.tagType) {
                    case 1: {//tagType=1，代表以文字的形式展示
                        if (!TextUtils.isEmpty(text)) {
                            item.setText(text);
                            // Width is the measured text plus 13dp of room. For example, text
                            // measuring 50px on a screen where 13dp is 39px gives a width of 89px.
                            item.setWidth((int) (item.getPaint().measureText(item.getText().toString()) + DPIUtil.dip2px(13)));
                            item.setBackgroundResource(R.drawable.a4);
                        } else {
                            // An empty label drops this config. The null check below then skips it
                            // without using any width.
                            item = null;
                        }
                        break;
                    }
                    case 2: {//tagType=2,代表以图片的形式展示
                        // With no bitmap available for the key, the tag is dropped rather than
                        // shown blank.
                        Bitmap bitmap = UnIconConfigHelper.getBitmap(text);
                        if (bitmap != null) {
                            item.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            SearchUtils.resizeByBitmap(item, bitmap);
                        } else {
                            item = null;
                        }
                        break;
                    }
                    // The background is chosen in this order: a nine-patch built from the bitmap,
                    // then a fixed drawable for the groupBuy or o2oPromise tagId, then the plain
                    // bitmap with the label resized to it. Without a bitmap, only the groupBuy
                    // tagId survives, using its fixed drawable.
                    case 3: {//tagType=3,代表以文字和底图的形式展示
                        if (!TextUtils.isEmpty(text)) {
                            Bitmap bitmap = UnIconConfigHelper.getBitmap(configItem.bgImg);
                            if (bitmap != null) {
                                item.setText(text);
                                Drawable background;
                                // The nine-patch path is used only when the bitmap carries
                                // non-empty chunk data. The label is not resized to the bitmap in
                                // that case.
                                if (bitmap.getNinePatchChunk() != null && bitmap.getNinePatchChunk().length > 0) {
                                    background = new NinePatchDrawable(this.getContext().getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
                                } else {
                                    //根据接口返回id回显标签样式背景
                                    if (!TextUtils.isEmpty(configItem.tagId) && configItem.tagId.equals("groupBuy")) {
                                        background = getResources().getDrawable(R.drawable.cl);
                                    } else if (!TextUtils.isEmpty(configItem.tagId) && configItem.tagId.equals("o2oPromise")) {
                                        background = getResources().getDrawable(R.drawable.a_);
                                    } else {
                                        background = new BitmapDrawable(bitmap);
                                        SearchUtils.resizeByBitmap(item, bitmap);
                                    }
                                }
                                item.setPadding(DPIUtil.dip2px(5), 0, DPIUtil.dip2px(5), 0);
                                item.setBackgroundDrawable(background);
                            } else if (!TextUtils.isEmpty(configItem.tagId) && configItem.tagId.equals("groupBuy")) {
                                item.setText(text);
                                Drawable background = getResources().getDrawable(R.drawable.cl);
                                item.setPadding(DPIUtil.dip2px(5), 0, DPIUtil.dip2px(5), 0);
                                item.setBackgroundDrawable(background);
                            } else {
                                item = null;
                            }
                        } else {
                            item = null;
                        }
                    }
                }
                // Dropped configs reach this check, so they never count against the width budget.
                if (item == null) {
                    continue;
                }

                //大小用 SearchUtils.measureWidth() 近似测量一下
                // 超出剩余宽度且已有多个标签时退出该方法，不再加入布局
                int itemWidth = SearchUtils.measureWidth(item);
                // Debug logging of the three widths compared in the check below.
                Log.d("listMarks", "remainWidth :" + remainWidth);
                Log.d("listMarks", "viewWidth :" + viewWidth);
                Log.d("listMarks", "itemWidth :" + itemWidth);
                // Width budget: each tag costs its measured width plus 4dp, matching the right
                // margin set above. The first tag is always added even if it overflows. Once one
                // is in the layout, the first tag that does not fit ends the whole method, so
                // later, narrower tags are never tried. Example: with remainWidth 100, a tag of 60
                // uses 64; a tag of 50 would reach 118 and returns.
                if (viewWidth + itemWidth + DPIUtil.dip2px(4) > remainWidth) {
                    int childCount = layout.getChildCount();
                    if (childCount > 0) {
                        return;
                    } else {
                        viewWidth = viewWidth + itemWidth + DPIUtil.dip2px(4);
                        layout.addView(item);
                        continue;
                    }
                }

                // The tag fits, so its width and margin are added before the next tag is tried.
                viewWidth = viewWidth + itemWidth + DPIUtil.dip2px(4);
                layout.addView(item);
            }
        } else {
            // INVISIBLE keeps the row's height. refreshPrice's own fallbacks use GONE in some
            // modes instead.
            SearchUtils.setInvisible(layout);
        }
    }

    protected void refreshPurchasePrice() {
        if (wareInfo == null || purchasePriceView == null) {
            return;
        }

        // Hidden with GONE, so the view takes no space when the description is null or empty.
        if (TextUtils.isEmpty(wareInfo.purchasePriceDesc)) {
            purchasePriceView.setVisibility(GONE);
        } else {
            purchasePriceView.setVisibility(VISIBLE);
            purchasePriceView.setText(wareInfo.purchasePriceDesc);
        }
    }

    protected void refreshMainImgLeftUp() {
        if (mainImgLeftUpView == null) {
            return;
        }
        // Only the first config entry is used. Its tag string is the key for the icon bitmap.
        if (wareInfo != null && wareInfo.tagConfig != null && wareInfo.tagConfig.mainImgLeftUp != null && wareInfo.tagConfig.mainImgLeftUp.size() >= 1) {
            mainImgLeftUpView.setVisibility(VISIBLE);
            Bitmap bitmap = UnIconConfigHelper.getBitmap(bigImageMode ? wareInfo.tagConfig.mainImgLeftUp.get(0).bigImgModelTag : wareInfo.tagConfig.mainImgLeftUp.get(0).listModelTag);
            if (bitmap != null) {
                mainImgLeftUpView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                SearchUtils.resizeByBitmap(mainImgLeftUpView, bitmap);
            } else {
                mainImgLeftUpView.setVisibility(GONE);
            }
        } else {
            mainImgLeftUpView.setVisibility(GONE);
        }
    }

    protected void refreshPromotionBelt() {
        // All three views must be present, or nothing in this method runs.
        if (promotionBeltView == null || markImageView == null || discountText == null)
            return;
        if (wareInfo != null && wareInfo.promotionBeltInfo != null && !TextUtils.isEmpty(wareInfo.promotionBeltInfo.beltImageUrl)) {
            promotionBeltView.setVisibility(VISIBLE);
            // An exception thrown while updating the belt hides the belt instead of propagating.
            try {
                promotionBeltView.update(wareInfo.promotionBeltInfo, bigImageMode);
            } catch (Exception e) {
                promotionBeltView.setVisibility(GONE);
            }
        } else {
            promotionBeltView.setVisibility(View.GONE);
        }
        // The mark image and the discount text are exclusive. With a mark image, the discount is
        // set INVISIBLE so it keeps its space. Otherwise the downPercent text goes through
        // setTextOrHide.
        if (wareInfo != null && wareInfo.promotionBeltInfo != null && !TextUtils.isEmpty(wareInfo.promotionBeltInfo.markImageUrl)) {
            markImageView.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(wareInfo.promotionBeltInfo.markImageUrl, markImageView);
            discountText.setVisibility(View.INVISIBLE);
        } else {
            markImageView.setVisibility(View.GONE);
            SearchUtils.setTextOrHide(discountText, wareInfo.downPercent);
        }
    }

    protected void refreshRank() {
        if (rankTagView == null) {
            return;
        }

        // Each call that shows the tag installs a new click listener, replacing the previous one
        // on this view.
        if (wareInfo.rankInfo == null) {
            rankTagView.setVisibility(GONE);
        } else {
            rankTagView.setVisibility(View.VISIBLE);
            rankTagView.update(wareInfo.rankInfo.rankLeft, wareInfo.rankInfo.rankRight);
            rankTagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time because wareInfo may have been rebound to
                    // another product since the listener was set.
                    if (wareInfo.rankInfo != null) {
                        DeepLinkMHelper.startWebActivity(context, wareInfo.rankInfo.rankJump);
                    }
                    JDJSONObject jsonObject = new JDJSONObject();
                    jsonObject.put("sku_id", wareInfo.wareId);
                    if (wareInfo.rankInfo != null) {
                        jsonObject.put("rank_type", wareInfo.rankInfo.rankType);
                    }
                    // The tracking payload always holds sku_id. rank_type is added only while
                    // rankInfo is non-null.
                    SearchTracker.trackPageClick(context, "Searchlist_RankPageEntranceClk", jsonObject.toJSONString(), null);
                }
            });
        }
    }

    /**
     * Uses the store from o2oStore when o2oWareType is non-empty, and shopName otherwise.
     * shopIconView is toggled together with shopNameView, so it must be present whenever
     * shopNameView is. INVISIBLE keeps the row's height when there is no name.
     */
    protected void refreshShop() {
        if (shopNameView == null) {
            return;
        }

        if (!TextUtils.isEmpty(wareInfo.o2oWareType)) {
            final O2OStore o2oStore = wareInfo.o2oStore;
            if (o2oStore == null || TextUtils.isEmpty(o2oStore.getO2oStoreName())) {
                shopNameView.setVisibility(INVISIBLE);
                shopIconView.setVisibility(INVISIBLE);
                // Clearing the text means a previous product's shop name cannot remain in a
                // hidden, recycled view.
                shopNameView.setText("");
            } else {
                shopNameView.setVisibility(VISIBLE);
                shopIconView.setVisibility(VISIBLE);
                shopNameView.setText(o2oStore.getO2oStoreName());
                shopNameView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigates only when both the vendor id and the store id are non-empty.
                        // Otherwise the click does nothing.
                        if (!TextUtils.isEmpty(wareInfo.venderId) && !TextUtils.isEmpty(o2oStore.getO2oStoreId())) {
                            DeepLinkO2OShopHelper.goToO2OShop(context, wareInfo.venderId, o2oStore.getO2oStoreId());
                        }
                    }
                });
            }
        } else {
            if (wareInfo.shopName == null || TextUtils.isEmpty(wareInfo.shopName)) {
                shopNameView.setVisibility(INVISIBLE);
                shopIconView.setVisibility(INVISIBLE);
                shopNameView.setText("");
            } else {
                shopNameView.setVisibility(VISIBLE);
                shopIconView.setVisibility(VISIBLE);
                shopNameView.setText(wareInfo.shopName);
                shopNameView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String venderId = wareInfo.venderId;
                        if (venderId == null || TextUtils.isEmpty(venderId)) {
                            return;
                        }
                        // Clears the shared static flag before leaving the list, as the add-cart
                        // click also does.
                        ProductListUtil.feedbackPromptEnabled = false;
                        // The cast requires an Activity context, as noted on the context field.
                        com.weltetia.global.bundles.search.SearchUtils.gotoJShopHome((Activity) context, wareInfo.venderId);
                    }
                });
            }
        }
    }

    protected void refreshAddCart() {
        if (addCartButton == null) {
            return;
        }
        // The button is set INVISIBLE rather than GONE when addCart is false, so the layout keeps
        // its space.
        if (wareInfo.addCart) {
            addCartButton.setVisibility(View.VISIBLE);
            addCartButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductListUtil.feedbackPromptEnabled = false;
                    // Always adds quantity 1. The numeric wareId becomes a string by concatenation
                    // with an empty string.
                    CartSkuSummary skuSummary = new CartSkuSummary(wareInfo.wareId + "", 1);
                    skuSummary.setShowName(wareInfo.getName());
                    skuSummary.setShowPrice(wareInfo.jdPrice);

                    if (!TextUtils.isEmpty(wareInfo.o2oWareType)) {
                        O2OStore o2oStore = wareInfo.o2oStore;
                        if (o2oStore != null && !TextUtils.isEmpty(o2oStore.getO2oStoreId())) {
                            skuSummary.storeId = o2oStore.getO2oStoreId();
                        }
                    }

                    JDJSONObject params = new JDJSONObject();
                    params.put("sku_id", "" + wareInfo.wareId);
                    // sortnum is 1-based: realPosition 0 is sent as 1. reportExposure sends the
                    // same position 0-based as pos.
                    params.put("sortnum", wareInfo.realPosition + 1);
                    params.put("abType", wareInfo.Mtest);
                    params.put("PromoId", wareInfo.promoId);
                    JDJSONObject ttJSONObject = TrackUtil.getTtContext();
                    HashMap<String, String> eventMap = new HashMap<>();
                    // When there is no tt context, eventMap stays empty but is still passed to the
                    // tracking call below.
                    if (ttJSONObject != null) {
                        eventMap.put("event", "AddToCart");
                        eventMap.put("context", ttJSONObject.toJSONString());
                        JDJSONObject proParams = new JDJSONObject();
                        proParams.put("price", wareInfo.jdPrice);
                        proParams.put("quantity", 1);
                        proParams.put("content_id", wareInfo.wareId);
                        proParams.put("value", wareInfo.jdPrice);
                        eventMap.put("properties", proParams.toJSONString());
                    }

                    JDJSONObject jsonObject = new JDJSONObject();
                    jsonObject.put("SearchKey", wareInfo.keyWord);
                    JDMtaUtils.sendCommonDataWithExt(context, "Search_ProductList_AddCart", params.toJSONString(), "onClick", "com.weltetia.global.bundles.search.activity.ProductListActivity",
                            jsonObject.toJSONString(), "", "", "Search_ProductList", "", eventMap);
                    // The listener's onEnd shows one of two toasts, chosen by whether the result
                    // code is 0. It then tries to read price fields from the response JSON.
                    ShoppingBaseController.addSingleProductToCart(null, skuSummary, false, false, true, new ShoppingBaseController.ShoppingSingleListener() {
                        @Override
                        public void onEnd(CartResponse cartResponse) {
                            super.onEnd(cartResponse);
                            // A result code of 0 shows the R.string.p toast. Every other code
                            // shows R.string.o.
                            if (cartResponse.getResultCode() == 0) {
                                ToastUtils.showToastInCenter(getContext().getString(R.string.p));
                            } else {
                                ToastUtils.showToastInCenter(getContext().getString(R.string.o));
                            }

                            if (!TextUtils.isEmpty(cartResponse.jsonObjectStr)) {
                                JDJSONObject json = JDJSONObject.parseObject(cartResponse.jsonObjectStr);
                                if (json != null) {
                                    // Reads cartInfo.vendors[0].sorted[0].item. These results are
                                    // stored in fields; the prices are posted only when this
                                    // response holds the whole path.
                                    cartInfo = json.optJSONObject("cartInfo");
                                    if (cartInfo != null) {
                                        vendors = cartInfo.optJSONArray("vendors");
                                        if (vendors != null && vendors.size() > 0) {
                                            vendor = vendors.optJSONObject(0);
                                            if (vendor != null) {
                                                sortedItems = vendor.optJSONArray("sorted");
                                                if (sortedItems != null && sortedItems.size() > 0) {
                                                    sortedItem = sortedItems.optJSONObject(0);
                                                    if (sortedItem != null) {
                                                        itemInfo = sortedItem.optJSONObject("item");
                                                        if (itemInfo != null) {
                                                            priceShow = itemInfo.optString("priceShow");
                                                            priceDesc = itemInfo.optString("priceDesc");
                                                            EventBus.getDefault().post(new KeyValueEvent("PRODUCTLIST_GET_CONDITIONDATA_SUCCESS", priceShow, priceDesc));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }


                    });
                }
            });
        } else {
            addCartButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hold the parts of the most recent add-cart response. They are written only by the onEnd
     * callback above and overwritten by each response that reaches them.
     */
    private String priceShow, priceDesc;
    private JDJSONObject cartInfo, itemInfo;
    private JDJSONArray vendors, sortedItems;
    private JDJSONObject vendor, sortedItem;

    /**
     * Draws the first titleBefore icon inline, ahead of the product name. When there is no config
     * or no bitmap, the plain name is shown.
     */
    protected void refreshTitle() {
        if (titleView == null) {
            return;
        }

        //titleBefore
        if (wareInfo == null || wareInfo.tagConfig == null || wareInfo.tagConfig.titleBefore == null || wareInfo.tagConfig.titleBefore.size() <= 0) {
            titleView.setText(wareInfo.getName());
        } else {
            TagConfig.ConfigItem configItem = wareInfo.tagConfig.titleBefore.get(0);
            Bitmap bitmap;

            bitmap = UnIconConfigHelper.getBitmap(bigImageMode ? configItem.bigImgModelTag : configItem.listModelTag);
            if (bitmap != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                int bWidth = bitmap.getWidth(), bHeight = bitmap.getHeight();
                // An ImageSpan draws its drawable within these bounds, so the icon is drawn at the
                // bitmap's pixel size.
                bitmapDrawable.setBounds(0, 0, bWidth, bHeight);
                CenteredImageSpan span = new CenteredImageSpan(bitmapDrawable);
                String rawStr;
                // Two leading spaces: the span replaces the first one and the second becomes the
                // gap. For the name "Tea", the string is "  Tea", the span covers index 0 to 1,
                // and the result shows icon, space, "Tea".
                rawStr = new StringBuilder("  ").append(wareInfo.getName()).toString();
                SpannableString spannableString = new SpannableString(rawStr);
                spannableString.setSpan(span, 0, 1, 0);
                titleView.setText(spannableString);
            } else {
                titleView.setText(wareInfo.getName());
            }
        }
    }

    protected void refreshExposedAttributes() {
        wareInfo.exposedAttributes = null;
        // Each attribute view is null-checked separately, so a layout may supply any subset of
        // them.
        if (CollectionUtils.isEmpty(wareInfo.exposedAttributes)) {
            if (attrContainer != null) {
                attrContainer.setVisibility(GONE);
            }
        } else {
            WareInfoBean.ExposedAttribute firstAttr = wareInfo.exposedAttributes.get(0);
            WareInfoBean.ExposedAttribute secondAttr = wareInfo.exposedAttributes.size() > 1 ? wareInfo.exposedAttributes.get(1) : null;

            // A first entry that is null or has an empty value is replaced by the second entry.
            // For example, with entries (A, empty) and (B, x), the first row shows B and x, and
            // the second row is hidden.
            if (firstAttr == null || TextUtils.isEmpty(firstAttr.attributeValue)) {
                firstAttr = secondAttr;
                secondAttr = null;
            }

            if (firstAttr == null || TextUtils.isEmpty(firstAttr.attributeValue)) {
                if (attrContainer != null) {
                    attrContainer.setVisibility(GONE);
                }
            } else {
                if (firstAttrName != null) {

                    firstAttrName.setText(firstAttr.attributeName);
                }

                if (firstAttrValue != null) {
                    firstAttrValue.setText(firstAttr.attributeValue);
                }

                if (attrContainer != null) {
                    attrContainer.setVisibility(VISIBLE);
                }
            }

            // The second name, its value and the divider are hidden or shown together.
            if (secondAttr == null || TextUtils.isEmpty(secondAttr.attributeValue)) {
                if (secondAttrName != null) {
                    secondAttrName.setVisibility(GONE);
                }

                if (secondAttrValue != null) {
                    secondAttrValue.setVisibility(GONE);
                }

                if (attrDivider != null) {
                    attrDivider.setVisibility(GONE);
                }
            } else {
                if (secondAttrName != null) {
                    secondAttrName.setText(secondAttr.attributeName);
                }

                if (secondAttrValue != null) {
                    secondAttrValue.setText(secondAttr.attributeValue);
                }

                if (secondAttrName != null) {
                    secondAttrName.setVisibility(VISIBLE);
                }

                if (secondAttrValue != null) {
                    secondAttrValue.setVisibility(VISIBLE);
                }

                if (attrDivider != null) {
                    attrDivider.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * The bottom overlay shows the first mainImgBottom entry's tag string as plain text, not as an
     * icon.
     */
    protected void refreshMainImgBottom() {
        if (mainImgBottomView == null) {
            return;
        }
        if (wareInfo != null && wareInfo.tagConfig != null && wareInfo.tagConfig.mainImgBottom != null && wareInfo.tagConfig.mainImgBottom.size() > 0) {
            SearchUtils.setVisible(mainImgBottomView);
            mainImgBottomView.setText(bigImageMode ? wareInfo.tagConfig.mainImgBottom.get(0).bigImgModelTag : wareInfo.tagConfig.mainImgBottom.get(0).listModelTag);
        } else {
            SearchUtils.setInvisible(mainImgBottomView);
        }
    }

    protected void refreshRankingIcons() {
        if (wareInfo != null && hotRankingIcon != null && newWareIcon != null) {
            // hotRanking takes priority: when both hotRanking and newWare are true, only the hot
            // icon is shown.
            if (wareInfo.hotRanking) {
                hotRankingIcon.setVisibility(VISIBLE);
                newWareIcon.setVisibility(GONE);
            } else if (wareInfo.newWare) {
                hotRankingIcon.setVisibility(GONE);
                newWareIcon.setVisibility(VISIBLE);
            } else {
                hotRankingIcon.setVisibility(GONE);
                newWareIcon.setVisibility(GONE);
            }
        }
    }

    protected void refreshTitleColor() {
        if (titleView == null) {
            return;
        }
        // The color depends only on isBrowsed, so the caller must refresh after that flag changes
        // to update the title.
        if (wareInfo.isBrowsed) {
            titleView.setTextColor(getResources().getColor(R.color.r));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.e));
        }
    }

    protected void refreshMainImgCover() {
        if (mainImgCoverView == null) {
            return;
        }
        // The view stays visible even when no bitmap is found. Its background is cleared so an
        // earlier product's cover is not kept.
        if (wareInfo != null && wareInfo.tagConfig != null && wareInfo.tagConfig.mainImgCover != null && wareInfo.tagConfig.mainImgCover.size() > 0) {
            SearchUtils.setVisible(mainImgCoverView);
            Bitmap bitmap = UnIconConfigHelper.getBitmap(bigImageMode ? wareInfo.tagConfig.mainImgCover.get(0).bigImgModelTag : wareInfo.tagConfig.mainImgCover.get(0).listModelTag);
            if (bitmap != null) {
                mainImgCoverView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else {
                mainImgCoverView.setBackgroundDrawable(null);
            }
        } else {
            SearchUtils.setInvisible(mainImgCoverView);
        }
    }

    /**
     * Reads the product passed in, not the wareInfo field. pos is the 0-based realPosition, and
     * source is always the string "0".
     */
    protected void reportExposure(WareInfoBean wareInfo) {
        JDJSONObject jParam = new JDJSONObject();
        jParam.put("sku", wareInfo.wareId);
        jParam.put("pos", wareInfo.realPosition);
        jParam.put("source", "0");
        jParam.put("logid", wareInfo.logid);
        if (wareInfo.rankInfo != null) {
            jParam.put("rank_type", wareInfo.rankInfo.rankType);
        }
        SkuTracker.getInstance().addItem(jParam);
    }

    /**
     * The two arguments are pixel budgets for the priceAfter and priceBottom tag rows. The steps
     * must run in this order, because the original-price decision at the end reads the visibility
     * left by the earlier steps. In big-image mode, lowestPriceLayout, priceAfterLayout and
     * originPriceView are used without null checks.
     */
    protected void refreshPrice(int priceAfterContainerAllRemain, int priceContainerAllRemain) {
        if (wareInfo == null) {
            return;
        }
        // Resets the price-after row first, so it stays hidden unless a step below shows it again.
        SearchUtils.setInvisible(priceAfterLayout);
        if (bigImageMode) {
            SearchUtils.setInvisible(lowestPriceLayout);
        }
        // A non-null priceAfter list takes precedence over the lowest price, even when it is
        // empty. An empty list then leaves the row INVISIBLE, and the lowest price is not shown.
        if (wareInfo.tagConfig != null && wareInfo.tagConfig.priceAfter != null) {
            addTagViews(wareInfo.tagConfig.priceAfter, priceAfterLayout, priceAfterContainerAllRemain);
        } else {
            if (wareInfo.lowestPriceShowVO != null && !TextUtils.isEmpty(wareInfo.lowestPriceShowVO.lowestPriceStr)) {
                // Big mode shows the lowest price in its own layout and removes priceAfterLayout.
                // List mode reveals priceAfterLayout instead and does not touch lowestPriceLayout.
                if(bigImageMode){
                    SearchUtils.setVisible(lowestPriceLayout);
                    SearchUtils.setGone(priceAfterLayout);
                    if (lowestPriceView != null){
                        lowestPriceView.setText(wareInfo.lowestPriceShowVO.lowestPriceStr);
                    }
                }else{
                    SearchUtils.setVisible(priceAfterLayout);
                    if (lowestPriceView != null){
                        lowestPriceView.setText(wareInfo.lowestPriceShowVO.lowestPriceStr);
                    }
                }
            } else {
                if(bigImageMode){
                    SearchUtils.setInvisible(lowestPriceLayout);
                    SearchUtils.setGone(priceAfterLayout);
                }else{
                    SearchUtils.setInvisible(priceAfterLayout);
                }
            }
        }

        // Without priceBottom tags, the bottom row takes no space in big mode (GONE) but keeps its
        // height in list mode (INVISIBLE).
        if (wareInfo.tagConfig != null && wareInfo.tagConfig.priceBottom != null) {
            addTagViews(wareInfo.tagConfig.priceBottom, priceBottomLayout, priceContainerAllRemain);
        } else {
            if (bigImageMode) {
                SearchUtils.setGone(priceBottomLayout);
            } else {
                SearchUtils.setInvisible(priceBottomLayout);
            }
        }

        if (bigImageMode) {//如果是大图模式并且最低到手价Visibility为VISIBLE，那么不显示原价
            if (lowestPriceLayout.getVisibility() == VISIBLE) {
                originPriceView.setVisibility(GONE);
            } else {
                originPriceView.setVisibility(VISIBLE);
            }
        } else {//如果不是大图模式，并且priceAfter可见，那么不显示原价
            // This reads the visibility that addTagViews set, not whether any tag was added. A
            // non-empty config list whose tags were all dropped still leaves the row VISIBLE,
            // which hides the original price.
            if (priceAfterLayout.getVisibility() == VISIBLE) {
                originPriceView.setVisibility(GONE);
            } else {
                originPriceView.setVisibility(VISIBLE);
            }
        }
    }

    protected void refreshPriceViews() {
        if (priceView == null || originPriceView == null) {
            return;
        }
        // Formats jdPrice with an empty prefix because the currency symbol goes into currencyView
        // separately.
        CharSequence priceObj = SearchUtils.formatPlainPrice(getContext(), "", wareInfo.jdPrice, true);
        priceView.setText(priceObj);
        // When the result equals the R.string.au text, that text goes into stockNoticeView and the
        // price and currency are cleared.
        if (priceObj.toString().equals(context.getString(R.string.au))) {
            currencyView.setText("");
            priceView.setText("");
            if (stockNoticeView != null) {
                stockNoticeView.setVisibility(VISIBLE);
                stockNoticeView.setTextColor(Color.parseColor("#848689"));
                stockNoticeView.setText(priceObj);
            }
        } else {
            // The fallback symbol below is used only when currencySymbol is null.
            if (currencySymbol != null) {
                currencyView.setText(currencySymbol);
            } else {
                //default
                currencyView.setText("฿");
            }
            // The price color is reset only on this branch. The stock-notice branch above clears
            // the price text instead.
            priceView.setTextColor(context.getResources().getColor(R.color.a0));
            if (stockNoticeView != null) {
                stockNoticeView.setVisibility(View.GONE);
                stockNoticeView.setText("");
            }
        }
        // Strike-through is added to the paint's other flags, anti-aliasing included.
        originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Formatted with currencySymbol even when it is null. refreshPriceViews does not apply the
        // fallback symbol here.
        String originPriceStr = SearchUtils.formatPrice(getContext(), currencySymbol, "", wareInfo.originPrice, false, false).toString();
        SearchUtils.setTextOrHide(originPriceView, originPriceStr);
        // refreshPromotionBelt also writes discountText, setting it INVISIBLE when a mark image is
        // shown. When both methods run, the later call decides the view's final state.
        SearchUtils.setTextOrHide(discountText, wareInfo.downPercent);
    }

    /**
     * Shows the store distance for o2o products and the localDelivery text otherwise.
     * distanceIconView is toggled together with distanceView, so it must be present whenever
     * distanceView is. INVISIBLE keeps the row's height when there is nothing to show.
     */
    protected void refreshDistance() {
        if (distanceView == null) {
            return;
        }

        if (!TextUtils.isEmpty(wareInfo.o2oWareType)) {
            O2OStore o2oStore = wareInfo.o2oStore;
            if (o2oStore == null || TextUtils.isEmpty(o2oStore.getO2oStoreDistance())) {
                distanceIconView.setVisibility(INVISIBLE);
                distanceView.setVisibility(INVISIBLE);
                distanceView.setText("");
            } else {
                distanceIconView.setVisibility(VISIBLE);
                distanceView.setVisibility(VISIBLE);
                distanceView.setText(o2oStore.getO2oStoreDistance());
            }
        } else {
            if (!TextUtils.isEmpty(wareInfo.localDelivery)) {
                distanceIconView.setVisibility(VISIBLE);
                distanceView.setVisibility(VISIBLE);
                distanceView.setText(wareInfo.localDelivery);
            } else {
                distanceIconView.setVisibility(INVISIBLE);
                distanceView.setVisibility(INVISIBLE);
                distanceView.setText("");
            }
        }
    }
}
