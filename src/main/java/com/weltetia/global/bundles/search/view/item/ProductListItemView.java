/*
 * Binds one product to a full-width list row. The constructor inflates the row layout into this
 * view and fills the inherited view fields, including the attribute names and divider. bind runs
 * the shared refresh steps with big-image mode off, loads the main image, sizes the price rows for
 * the full screen width and reports exposure last. The currency symbol comes from
 * setCurrencySymbol, not from bind.
 */
package com.weltetia.global.bundles.search.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.ui.AlphaSimpleDraweeView;
import com.weltetia.common.ui.PromotionBeltView;
import com.weltetia.common.ui.RankTagView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;
import com.weltetia.global.bundles.search.util2.SearchUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

//	商品列表Item-单商品列表模式
public class ProductListItemView extends BaseProductItemView{

    public ProductListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the grid cell, this view keeps no root reference, and it does not look up
        // lowestPriceLayout.
        ImageUtil.inflate(getContext(),R.layout.a0,this);

        titleView = findViewById(R.id.cf);
        priceView = findViewById(R.id.c_);
        currencyView = findViewById(R.id.ca);
        FontsUtil.changeTextFont(priceView);
        FontsUtil.changeTextFont(currencyView);
        goodLayout = findViewById(R.id.a_);
        mainImageView = findViewById(R.id.ae);
        markImageView = findViewById(R.id.c2);
        promotionBeltView = findViewById(R.id.cw);
        mainImgLeftUpView = findViewById(R.id.fg);
        mainImgCoverView = findViewById(R.id.cg);
        mainImgBottomView = findViewById(R.id.ch);
        originPriceView = findViewById(R.id.c3);
        FontsUtil.changeTextFont(originPriceView, 4099);
        priceAfterLayout = findViewById(R.id.bz);
        lowestPriceView = findViewById(R.id.fv);
        priceBottomLayout = findViewById(R.id.by);
        shopNameView = findViewById(R.id.es);
        shopIconView = findViewById(R.id.aj);
        distanceView = findViewById(R.id.bk);
        distanceIconView = findViewById(R.id.bl);
        addCartButton = findViewById(R.id.b6);
        stockNoticeView = findViewById(R.id.cc);
        discountText = findViewById(R.id.fs);
	    hotRankingIcon = findViewById(R.id.am);
	    newWareIcon = findViewById(R.id.ao);
		attrContainer = findViewById(R.id.c6);
	    firstAttrName = findViewById(R.id.c4);
	    firstAttrValue = findViewById(R.id.c8);
	    secondAttrName = findViewById(R.id.c5);
	    secondAttrValue = findViewById(R.id.c9);
	    attrDivider = findViewById(R.id.c7);
		purchasePriceView = findViewById(R.id.fx);
	    rankTagView = findViewById(R.id.g7);
    }

	public void bind(WareInfoBean wareInfo) {
		// A null product leaves the row showing its previous content.
		if (wareInfo == null) {
			return;
		}
		// Stored before refreshing; GoodLayout is passed this field rather than the argument.
		this.wareInfo = wareInfo;
		// False makes GoodLayout hide a zero-count rating with INVISIBLE, which keeps the row's
		// space.
		this.bigImageMode = false;
		refreshTitle();

		if (mainImageView != null) {
			JDDisplayImageOptions options = JDDisplayImageOptions.createSimple().displayer(new JDFadeInBitmapDisplayer(300));
			// With a drawable present, the image loads only when the URL differs from the last one
			// requested; with no drawable it always loads, even for the same URL.
			if (mainImageView.getDrawable() != null) {
				if (imageUrl == null || !imageUrl.equals(wareInfo.imageurl)) {
					imageUrl = wareInfo.imageurl;
					JDImageUtils.displayImage(imageUrl, mainImageView, options);
				}
			} else {
				imageUrl = wareInfo.imageurl;
				JDImageUtils.displayImage(imageUrl, mainImageView, options);
			}
		}
		refreshMainImgLeftUp();
		refreshPriceViews();
		refreshPromotionBelt();
		goodLayout.setWareInfo(this.wareInfo, bigImageMode);
		refreshMainImgCover();
		refreshMainImgBottom();
		refreshTitleColor();
		refreshShop();
		//加入购物车
		refreshAddCart();
		refreshDistance();
		refreshRankingIcons();

		refreshExposedAttributes();


		// Widths for a full-screen row minus 186 dp: with getWidth 1080, dip2px scaling by 3 and a
		// measured price width of 60 px, the first argument is 1080 − 3·186 − 60 = 462.
		int priceAfterUsedWidth = DPIUtil.dip2px(155 + 31) + SearchUtils.measureWidth(priceView);
		// With the same figures, the second argument is 1080 − 3·186 = 522.
		int priceBottomUsedDp = 31 + 155;
		refreshPrice(DPIUtil.getWidth() - priceAfterUsedWidth, DPIUtil.getWidth() - DPIUtil.dip2px(priceBottomUsedDp));


		refreshPurchasePrice();
		refreshRank();
		// Runs after every refresh step, later than in the grid cell's bind.
		reportExposure(wareInfo);
	}

	/**
	 * bind takes no symbol, so this value stays in the field for every later bind until it is set
	 * again.
	 */
	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

}
