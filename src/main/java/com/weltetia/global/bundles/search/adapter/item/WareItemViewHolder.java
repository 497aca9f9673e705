/*
 * Binds one product record from search results to a list cell. The constructor looks up every
 * child view once, and bindWare fills those views from a WareInfoBean and installs the click
 * handlers. bindWare keeps the product in the ware field and sets, in order, the title with an
 * optional leading icon, the image, the current and struck-through prices, the promotion frame,
 * the image tags, the tag rows beside and below the price built by addTagViews, shop or store,
 * distance, cart, hot or new icon, attributes, purchase price and rank tag. Where a block hides a
 * view, its other branch shows that view again, because the holder is reused for other products. A
 * click on the cell opens the product and sends a tracking event whose parameter order depends on
 * coupon mode.
 */
package com.weltetia.global.bundles.search.adapter.item;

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
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.util.CollectionUtils;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.ui.PromotionBeltView;
import com.weltetia.common.ui.RankTagView;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.filter2.ProductListUtil;
import com.weltetia.global.bundles.search.http.ConvergeIntentParams;
import com.weltetia.global.bundles.search.model.entity.IntentEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.TagConfig;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;
import com.weltetia.global.bundles.search.track.ChainedParamBuilder;
import com.weltetia.global.bundles.search.track.SafeParamBuilder;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.global.bundles.search.track.SkuTracker;
import com.weltetia.global.bundles.search.util.CompleteShowTextView;
import com.weltetia.global.bundles.search.util2.SearchUtils;
import com.weltetia.global.bundles.search.view.item.CenteredImageSpan;
import com.weltetia.global.bundles.search.view.item.GoodLayout;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.Collections;
import java.util.List;

/**
 * Holds the child views found once in the constructor and the product from the latest bind;
 * listeners created during binding receive this holder.
 */
public class WareItemViewHolder extends BaseViewHolder {

    JDJSONArray sortedItems;
    JDJSONObject cartInfo;
    JDJSONArray vendors;
    JDJSONObject itemInfo;
    JDJSONObject vendor;
    JDJSONObject sortedItem;
    WareInfoBean ware;
    ConvergeIntentParams searchParams;
    ProductListEntity productListEntity;
    String priceShow;
    String priceDesc;
    int position;
    Context context;

    /**
     * Compared with the literal "LuckyCoupon" when deciding whether to show the cart button; a
     * null value simply fails that comparison.
     */
    private String pageSource;

    //常规标签
    private TextView titleView, priceView,originPriceView, discountView;
    protected TextView soldOutView, purchasePriceView, distanceView, shopNameView; // purchasePriceView 到手价
    //副标签
    private LinearLayout priceAfterLayout, priceBottomLayout;
    //营销标签
    protected ImageView hotIcon,cartButton, newIcon;
    private ImageView distanceIcon;
    //主图
    protected SimpleDraweeView markImageView;
    private SimpleDraweeView coverImageView;
    private ImageView imageView;
    private TextView bottomTagView, leftUpTagView;

    protected PromotionBeltView beltView;
    protected ConstraintLayout shopLayout;

    private GoodLayout goodLayout;

    protected View attributeLayout; //属性布局
    protected View attrDivider; //属性分割线
    protected TextView attrName1View, attrValue1View, attrName2View, attrValue2View;
    /**
     * URL last loaded into imageView; bindWare compares the new product's URL against it so a
     * rebind with the same image keeps the current drawable instead of loading again.
     */
    private String imageUrl;
    protected TextView currencyView;
    private RankTagView rankTagView;

    /**
     * findViewById returns null for ids absent from the inflated layout. bindWare null-checks some
     * of these views before use, but it uses titleView, priceView, currencyView, imageView,
     * goodLayout, the tag views, the price tag rows and the attribute views directly, so every
     * layout used with this holder must contain them.
     */
    public WareItemViewHolder(View itemView, ConvergeIntentParams searchParams, ProductListEntity productListEntity, int position, String pageSource) {
        super(itemView);

        this.searchParams = searchParams;
        this.productListEntity = productListEntity;
        this.position = position;
        this.pageSource = pageSource;
        this.context = itemView.getContext();

        titleView = itemView.findViewById(R.id.cf);
        priceView = itemView.findViewById(R.id.c_);
        currencyView = itemView.findViewById(R.id.ca);
        // The font change is applied once here because a view keeps its typeface across rebinds.
        FontsUtil.changeTextFont(priceView, 4099);
        originPriceView = itemView.findViewById(R.id.c3);
        FontsUtil.changeTextFont(originPriceView, 4099);
        discountView = itemView.findViewById(R.id.fs);
        hotIcon = itemView.findViewById(R.id.am);
        newIcon = itemView.findViewById(R.id.ao);
        goodLayout = itemView.findViewById(R.id.a_);
        imageView = itemView.findViewById(R.id.ae);
        markImageView = itemView.findViewById(R.id.c2);
        beltView = itemView.findViewById(R.id.cw);
        leftUpTagView = itemView.findViewById(R.id.fg);
        coverImageView = itemView.findViewById(R.id.cg);
        bottomTagView = itemView.findViewById(R.id.ch);
        priceAfterLayout = itemView.findViewById(R.id.bz);
        priceBottomLayout = itemView.findViewById(R.id.by);
        cartButton = itemView.findViewById(R.id.b6);
        shopLayout = itemView.findViewById(R.id.et);
        shopNameView = itemView.findViewById(R.id.es);
        distanceView = itemView.findViewById(R.id.bk);
        distanceIcon = itemView.findViewById(R.id.bl);
        cartButton = itemView.findViewById(R.id.b6);
        soldOutView = itemView.findViewById(R.id.cc);
        attributeLayout = itemView.findViewById(R.id.c6);
        attrName1View = itemView.findViewById(R.id.c4);
        attrValue1View = itemView.findViewById(R.id.c8);
        attrName2View = itemView.findViewById(R.id.c5);
        attrValue2View = itemView.findViewById(R.id.c9);
        attrDivider = itemView.findViewById(R.id.c7);
        purchasePriceView = itemView.findViewById(R.id.fx);

        rankTagView = itemView.findViewById(R.id.g7);

    }

    /**
     * 增加标签，通过config控制
     *
     * @param configList   一个区域所有的配置信息
     * @param container    显示的容器
     * @param maxWidth     容器的最大宽度
     */
    private void addTagViews(List<TagConfig.ConfigItem> configList, LinearLayout container, int maxWidth) {
        // width counts the pixels already used, where each added tag costs its measured width plus
        // 10dp. The loop stops at the first tag that would pass maxWidth, so later tags are
        // dropped even if they would fit. Example at density 3, where 10dp is 30px: with maxWidth
        // 300 and tags measuring 100, 120 and 40, the totals are 130, then 280, then 350, which is
        // over 300, so only two tags are added.
        int width = 0;
        // Clearing first keeps tags from a previous product off the row, and this also happens
        // when the new list is empty.
        container.removeAllViews();
        if (configList == null || configList.size() <= 0) {
            SearchUtils.setGone(container);
            return;
        }

        // Sorts the caller's list in place by the natural ordering of ConfigItem, so the order
        // inside the bean changes too, and that order decides which tags survive the width limit.
        Collections.sort(configList);
        SearchUtils.setVisible(container);
        for (int i = 0; i < configList.size(); i++) {
            TagConfig.ConfigItem configItem = configList.get(i);
            Bitmap bitmap;

            // A new view is created for each tag on every bind; none are reused between binds.
            TextView tagView = new CompleteShowTextView(context);
            tagView.setTextSize(10);
            tagView.setSingleLine();
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextColor(ContextCompat.getColor(context, R.color.a0));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DPIUtil.dip2px(4);
            tagView.setLayoutParams(layoutParams);

            // A tagType other than 1, 2 or 3 leaves this view with no background and no text, yet
            // it is still measured and may be added.
            Drawable drawable = null;
            tagView.setBackgroundDrawable(drawable);

            switch (configItem.tagType) {
                case 1:
                    // Plain text tag: the width is fixed at the text width plus 12dp. For example,
                    // 60px of text at density 3 gives 60 + 36 = 96px.
                    tagView.setText(configItem.listModelTag);
                    int textWidth = (int) (tagView.getPaint().measureText(tagView.getText().toString()) + DPIUtil.dip2px(12));
                    tagView.setWidth(textWidth);
                    tagView.setBackgroundResource(R.drawable.a4);
                    break;
                case 2:
                    // Image-only tag: the bitmap is looked up by listModelTag and the view is
                    // sized to that bitmap.
                    bitmap = UnIconConfigHelper.getBitmap(configItem.listModelTag);
                    BitmapDrawable d = new BitmapDrawable(bitmap);
                    tagView.setBackgroundDrawable(d);
                    SearchUtils.resizeByBitmap(tagView, bitmap);
                    break;
                case 3:
                    // Text over an image: listModelTag is the text and bgImg names the background
                    // bitmap. If no bitmap is found, the tag keeps the null background set above.
                    tagView.setText(configItem.listModelTag);
                    bitmap = UnIconConfigHelper.getBitmap(configItem.bgImg);
                    if (bitmap != null) {
                        // A bitmap with a nine-patch chunk is stretched around the text with 5dp
                        // horizontal padding and a zero padding rect. Without a chunk, the bitmap
                        // is used as it is and the view takes the bitmap's size.
                        if (bitmap.getNinePatchChunk() != null && bitmap.getNinePatchChunk().length > 0) {
                            tagView.setPadding(DPIUtil.dip2px(5), 0, DPIUtil.dip2px(5), 0);
                            drawable = new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(0, 0, 0, 0), null);
                        } else {
                            drawable = new BitmapDrawable(bitmap);
                            SearchUtils.resizeByBitmap(tagView, bitmap);
                        }
                        tagView.setBackgroundDrawable(drawable);
                    }

                    break;
            }
            //如果宽度超过最大宽度，则不显示
            int measureWidth = SearchUtils.measureWidth(tagView);
            int itemWidth = measureWidth + DPIUtil.dip2px(10);
            if (width + itemWidth > maxWidth) {
                break;
            }
            width += itemWidth;

            container.addView(tagView);
        }
    }

    /**
     * 绑定商品
     *
     * @param ware 商品对象
     */
    public void bindWare(final WareInfoBean ware) {

        // A null product returns before anything is changed, so the views keep whatever the
        // previous bind showed.
        if (ware == null) {
            return;
        }
        this.ware = ware;
        if (ware.tagConfig != null) {
            // Only the first titleBefore entry is used. If its icon bitmap is not available, the
            // title is plain text.
            if (ware.tagConfig.titleBefore != null && ware.tagConfig.titleBefore.size() > 0) {
                Bitmap categoryIconBitmap = UnIconConfigHelper.getBitmap(this.ware.tagConfig.titleBefore.get(0).listModelTag);
                if (categoryIconBitmap == null) {
                    titleView.setText(this.ware.getName());
                } else {
                    BitmapDrawable drawable = new BitmapDrawable(categoryIconBitmap);
                    // A new BitmapDrawable has empty bounds, so they are set here to the bitmap's
                    // pixel size.
                    drawable.setBounds(0, 0, categoryIconBitmap.getWidth(), categoryIconBitmap.getHeight());
                    CenteredImageSpan span = new CenteredImageSpan(drawable);
                    // A space is added before the name, and the span is placed over that one
                    // character (index 0 to 1), so the icon stands where the space is.
                    SpannableString spanString = new SpannableString(new StringBuilder(" ").append(this.ware.getName()).toString());
                    spanString.setSpan(span, 0, 1, 0);
                    titleView.setText(spanString);
                }
            } else {
                titleView.setText(this.ware.getName());
            }
        } else {
            titleView.setText(this.ware.getName());
        }

        //图片
        JDDisplayImageOptions displayImageOptions = JDDisplayImageOptions.createSimple().displayer(new JDFadeInBitmapDisplayer(300));
        // The image reloads when the view has no drawable yet, on the first bind, or when the URL
        // changed. The assignment inside the call records the new URL at the same moment.
        if (imageView.getDrawable() == null || imageUrl == null || !imageUrl.equals(ware.imageurl)) {
            JDImageUtils.displayImage(imageUrl = ware.imageurl, imageView, displayImageOptions);
        }

        //价格
        CharSequence priceSpan = SearchUtils.formatPlainPrice(super.itemView.getContext(), "", ware.jdPrice, false);
        priceView.setText(priceSpan);
        
        // When the formatted price equals this string resource, the price and currency are blanked
        // and that text is shown in soldOutView in grey. Otherwise a fixed currency symbol and the
        // normal price color are used, and soldOutView is hidden and cleared.
        if (priceSpan.toString().equals(context.getString(R.string.au))) {
            currencyView.setText("");
            priceView.setText("");
            if (soldOutView != null) {
                soldOutView.setVisibility(View.VISIBLE);
                soldOutView.setTextColor(Color.parseColor("#848689"));
                soldOutView.setText(priceSpan.toString());
            }
        } else {
            currencyView.setText("\u0e3f");
            priceView.setTextColor(context.getResources().getColor(R.color.a0));
            if (soldOutView != null) {
                soldOutView.setVisibility(View.GONE);
                soldOutView.setText("");
            }
        }

        //原价
        originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        CharSequence origPriceSpan = SearchUtils.formatPrice(super.itemView.getContext(), null, "", ware.originPrice, false, false);
        String origPrice = origPriceSpan.toString();
        SearchUtils.setTextOrHide(originPriceView, origPrice);

        //折扣
        SearchUtils.setTextOrHide(discountView, ware.downPercent);

        //相框标
        if (beltView != null && markImageView != null && discountView != null) {
            if (ware != null && ware.promotionBeltInfo != null && !TextUtils.isEmpty(ware.promotionBeltInfo.beltImageUrl)) {
                beltView.setVisibility(View.VISIBLE);
                // If updating the frame throws, the frame is hidden and the rest of the bind still
                // runs.
                try {
                    beltView.update(ware.promotionBeltInfo);
                } catch (Exception e) {
                    beltView.setVisibility(View.GONE);
                }
            } else {
                beltView.setVisibility(View.GONE);
            }
            if (ware != null && ware.promotionBeltInfo != null && !TextUtils.isEmpty(ware.promotionBeltInfo.markImageUrl)) {
                markImageView.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(ware.promotionBeltInfo.markImageUrl, markImageView);
                discountView.setVisibility(View.INVISIBLE);
            } else {
                markImageView.setVisibility(View.GONE);
                SearchUtils.setTextOrHide(discountView, ware.downPercent);
            }
        }
        //左上角标
        if (ware != null && ware.tagConfig != null && ware.tagConfig.mainImgLeftUp != null && ware.tagConfig.mainImgLeftUp.size() >= 1) {
            leftUpTagView.setVisibility(View.VISIBLE);
            Bitmap bitmap = UnIconConfigHelper.getBitmap(ware.tagConfig.mainImgLeftUp.get(0).listModelTag);
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);

                leftUpTagView.setBackground(d);
                SearchUtils.resizeByBitmap(leftUpTagView, bitmap);
            } else {
                leftUpTagView.setVisibility(View.GONE);
            }

        } else {
            leftUpTagView.setVisibility(View.GONE);
        }

        //覆盖
        if (ware != null && ware.tagConfig != null && ware.tagConfig.mainImgCover != null && ware.tagConfig.mainImgCover.size() > 0) {
            SearchUtils.setVisible(coverImageView);
            Bitmap bitmap = UnIconConfigHelper.getBitmap(ware.tagConfig.mainImgCover.get(0).listModelTag);
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                coverImageView.setBackground(d);

            } else {
                coverImageView.setBackground(null);
            }
        } else {
            SearchUtils.setGone(coverImageView);
        }

        //底部
        if (ware != null && ware.tagConfig != null && ware.tagConfig.mainImgBottom != null && ware.tagConfig.mainImgBottom.size() > 0) {
            SearchUtils.setVisible(bottomTagView);
            bottomTagView.setText(ware.tagConfig.mainImgBottom.get(0).listModelTag);
        } else {
            SearchUtils.setGone(bottomTagView);
        }

        //商品标签视图
        goodLayout.setWareInfo(ware,false);

        //标题颜色
        if (ware.isBrowsed) {
            titleView.setTextColor(super.itemView.getResources().getColor(R.color.r));
        } else {
            titleView.setTextColor(super.itemView.getResources().getColor(R.color.e));
        }

        //价格后和价格下方的标签
        if (ware != null && ware.tagConfig != null) {
            // The reserve is the measured price width in pixels plus dip2px(155 + 31), the same
            // fixed reserve the price-bottom row uses. For example, a measured width of 180 px at
            // density 3 gives 180 + 558 = 738, and that is subtracted from the screen width.
            int priceViewWidth = SearchUtils.measureWidth(priceView) + DPIUtil.dip2px(155 + 31);
            // This must run after the price block, because the reserve for the first row includes
            // priceView's measured width for the current product. The row below the price uses
            // only the fixed reserve.
            addTagViews(ware.tagConfig.priceAfter, priceAfterLayout, DPIUtil.getWidth() - priceViewWidth);
            addTagViews(ware.tagConfig.priceBottom, priceBottomLayout, DPIUtil.getWidth() - DPIUtil.dip2px(186));
        } else {
            SearchUtils.setGone(priceAfterLayout);
            SearchUtils.setGone(priceBottomLayout);
        }

        if (shopNameView != null && shopLayout != null) {
            // A non-empty o2oWareType takes precedence. Such a product shows only the store name
            // with a store click handler, and if that name is empty the row is hidden even when
            // shopName is set. INVISIBLE keeps the row's space in the layout.
            if (!TextUtils.isEmpty(ware.o2oWareType)) {
                if (ware.o2oStore != null && !TextUtils.isEmpty(ware.o2oStore.getO2oStoreName())) {
                    shopLayout.setVisibility(View.VISIBLE);
                    shopNameView.setVisibility(View.VISIBLE);
                    shopNameView.setText(ware.o2oStore.getO2oStoreName());
                    shopNameView.setOnClickListener(new StoreClickListener(this, ware.o2oStore));
                } else {
                    shopLayout.setVisibility(View.INVISIBLE);
                    shopNameView.setVisibility(View.INVISIBLE);
                    shopNameView.setText("");
                }
            } else if (ware.shopName != null && !TextUtils.isEmpty(ware.shopName)) {
                shopLayout.setVisibility(View.VISIBLE);
                shopNameView.setVisibility(View.VISIBLE);
                shopNameView.setText(ware.shopName);
                shopNameView.setOnClickListener(new ShopClickListener(this));
            } else {
                shopLayout.setVisibility(View.INVISIBLE);
                shopNameView.setVisibility(View.INVISIBLE);
                shopNameView.setText("");
            }
        }


        if (distanceView != null) {
            // Follows the same precedence as the shop row: the store distance for products with
            // o2oWareType, otherwise the localDelivery text. distanceIcon is used without a null
            // check, so it must exist wherever distanceView does.
            if (!TextUtils.isEmpty(ware.o2oWareType)) {
                if (ware.o2oStore != null && !TextUtils.isEmpty(ware.o2oStore.getO2oStoreDistance())) {
                    distanceIcon.setVisibility(View.VISIBLE);
                    distanceView.setVisibility(View.VISIBLE);
                    distanceView.setText(ware.o2oStore.getO2oStoreDistance());
                } else {
                    distanceIcon.setVisibility(View.INVISIBLE);
                    distanceView.setVisibility(View.INVISIBLE);
                    distanceView.setText("");
                }
            } else if (!TextUtils.isEmpty(ware.localDelivery)) {
                    distanceIcon.setVisibility(View.VISIBLE);
                    distanceView.setVisibility(View.VISIBLE);
                    distanceView.setText(ware.localDelivery);
            } else {
                distanceIcon.setVisibility(View.INVISIBLE);
                distanceView.setVisibility(View.INVISIBLE);
                distanceView.setText("");
            }
        }

        if (cartButton != null) {
            // The literal is on the left of equals, so a null pageSource does not throw and the
            // button follows addCart alone.
            if (ware.addCart && !"LuckyCoupon".equals(pageSource)) {
                cartButton.setVisibility(View.VISIBLE);
                cartButton.setOnClickListener(new AddToCartListener(this));
            } else {
                cartButton.setVisibility(View.INVISIBLE);
            }
        }

        if (ware != null && hotIcon != null && newIcon != null) {
            // hotRanking wins over newWare, so at most one of the two icons is visible.
            if (ware.hotRanking) {
                hotIcon.setVisibility(View.VISIBLE);
                newIcon.setVisibility(View.GONE);
            } else if (ware.newWare) {
                hotIcon.setVisibility(View.GONE);
                newIcon.setVisibility(View.VISIBLE);
            } else {
                hotIcon.setVisibility(View.GONE);
                newIcon.setVisibility(View.GONE);
            }
        }
        //属性
        if (CollectionUtils.isEmpty(ware.exposedAttributes)) {
            attributeLayout.setVisibility(View.GONE);
        } else {
            // Only the first two attributes are read. If the first is null or has an empty value,
            // the second moves into the first slot and the second slot is emptied. Example: [{a,
            // ""}, {b, "x"}] shows b/x in the first slot and hides the second slot along with its
            // divider.
            WareInfoBean.ExposedAttribute attr1 = ware.exposedAttributes.get(0), attr2 = null;
            if (ware.exposedAttributes.size() > 1) {
                attr2 = ware.exposedAttributes.get(1);
            }
            if (attr1 == null || TextUtils.isEmpty(attr1.attributeValue)) {
                attr1 = attr2;
                attr2 = null;
            }
            if (attr1 != null && !TextUtils.isEmpty(attr1.attributeValue)) {
                attrName1View.setText(attr1.attributeName);
                attrValue1View.setText(attr1.attributeValue);
                attributeLayout.setVisibility(View.VISIBLE);
            } else {
                attributeLayout.setVisibility(View.GONE);
            }
            if (attr2 != null && !TextUtils.isEmpty(attr2.attributeValue)) {
                attrName2View.setText(attr2.attributeName);
                attrValue2View.setText(attr2.attributeValue);
                attrName2View.setVisibility(View.VISIBLE);
                attrValue2View.setVisibility(View.VISIBLE);
                attrDivider.setVisibility(View.VISIBLE);
            } else {
                attrName2View.setVisibility(View.GONE);
                attrValue2View.setVisibility(View.GONE);
                attrDivider.setVisibility(View.GONE);
            }
        }
        //到手价
        if (ware != null && purchasePriceView != null) {
            if (TextUtils.isEmpty(ware.purchasePriceDesc)) {
                purchasePriceView.setVisibility(View.GONE);
            } else {
                purchasePriceView.setVisibility(View.VISIBLE);
                purchasePriceView.setText(ware.purchasePriceDesc);
            }
        }
        if (rankTagView != null) {
            // The click handler is attached only when rank info exists.
            if (ware.rankInfo == null) {
                rankTagView.setVisibility(View.GONE);
            } else {
                rankTagView.setVisibility(View.VISIBLE);
                rankTagView.update(ware.rankInfo.rankLeft, ware.rankInfo.rankRight);
                rankTagView.setOnClickListener(new RankClickListener(this));
            }
        }



        // A new listener replaces the old one on each bind. It uses the ware passed to this bind,
        // so a click always acts on the latest product.
        super.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product with a new IntentEntity and null for the other arguments.
                ProductListUtil.jumpToWare(itemView.getContext(), null, new IntentEntity(), ware, null);
                // Installment products send an extra event tagged with the wareId before the main
                // click event.
                if (ware.installment) {
                    ChainedParamBuilder chainedBuilder = new ChainedParamBuilder();
                    chainedBuilder.addTag(ware == null ? "" : ware.wareId + "");
                    SearchTracker.trackProductList(itemView.getContext(), "Search_ProductList_Installment_ProdDetail", chainedBuilder, null);
                }
                // The two tracking branches send the same values in a different order. Here it is
                // wareId, adapter position, pageNum, then the coupon batch id. The other branch
                // sends wareId, pageNum, adapter position, then the activity id. The receiving
                // side reads them by position, so keep each order as it is.
                if (SkuTracker.getInstance().isCouponMode()){
                    String deviceUuid = StatisticsReportUtil.readDeviceUUID();
                    // An empty SafeParamBuilder is passed with the event; every value goes through
                    // the chained builder.
                    SafeParamBuilder safeBuilder = new SafeParamBuilder();
                    ChainedParamBuilder builder = new ChainedParamBuilder();
                    // Sends the last two characters of the device UUID, or the text "null" when
                    // the UUID is empty or shorter than three characters. For example, "abcdef"
                    // gives "ef", while a two-character UUID still gives "null".
                    builder.addRaw(TextUtils.isEmpty(deviceUuid) || deviceUuid.length() < 3 ? "null" : deviceUuid.substring(deviceUuid.length() - 2));
                    builder.addRaw(ware.wareId + "");
                    // The adapter position is read at click time, not taken from the position
                    // field stored by the constructor.
                    builder.addRaw(getAdapterPosition() + "");
                    builder.addRaw(ware.pageNum + "");
                    // Coupon mode tags the event with the coupon batch id; the other branch uses
                    // the activity id.
                    builder.addSearchKey(SkuTracker.getInstance().getCouponBatchId());
                    SearchTracker.trackProductListClick(itemView.getContext(), "ProductCoupon_Productid",
                            "ProductCoupon_MergeMain", builder, safeBuilder);
                }else {
                    String deviceUuid = StatisticsReportUtil.readDeviceUUID();
                    SafeParamBuilder safeBuilder = new SafeParamBuilder();
                    ChainedParamBuilder builder = new ChainedParamBuilder();
                    builder.addRaw(TextUtils.isEmpty(deviceUuid) || deviceUuid.length() < 3 ? "null" : deviceUuid.substring(deviceUuid.length() - 2));
                    builder.addRaw(ware.wareId + "");
                    builder.addRaw(ware.pageNum + "");
                    builder.addRaw(getAdapterPosition() + "");
                    builder.addSearchKey(SkuTracker.getInstance().getActivityId());
                    SearchTracker.trackProductListClick(itemView.getContext(), "ProductSale_Productid",
                            "ProductSale_MergeMain", builder, safeBuilder);
                }

            }
        });
    }
}
