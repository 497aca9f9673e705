/*
 * Binds one product to a big-image grid cell. The constructor inflates the layout into this view
 * and fills the inherited view fields. bind stores the product, runs the shared refresh steps,
 * then sizes the price rows for half the screen width. setImageRatio picks the square or long
 * image and reloads it, and loadImage skips a request whose URL is already shown.
 */
package com.weltetia.global.bundles.search.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

//商品列表Item-单商品大图模式
public class ProductGridItemBigImageView extends BaseProductItemView {

	/**
	 * Set only by setImageRatio; it makes loadImage use longImgUrl instead of imageurl.
	 */
	private boolean useLongImage = false;
	/**
	 * Root of the inflated layout, which bind shows or hides.
	 */
	private View rootView;

	public ProductGridItemBigImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = ImageUtil.inflate(getContext(), R.layout.ab, this);

			// Each lookup fills a base-class field; an id absent from this layout leaves that
			// field null.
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
			lowestPriceLayout = findViewById(R.id.ce);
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
		firstAttrValue = findViewById(R.id.c8);
		secondAttrValue = findViewById(R.id.c9);
		purchasePriceView = findViewById(R.id.fx);
		rankTagView = findViewById(R.id.g7);
	}

	/**
	 * currencySymbol is kept for the price views. A null wareInfo hides the root with INVISIBLE,
	 * keeping its space, and leaves the earlier fields in place.
	 */
	public void bind(WareInfoBean wareInfo, String currencySymbol) {
		this.currencySymbol = currencySymbol;
		// Set before the null check, so even an empty bind marks the view as big-image mode.
		// GoodLayout then gets true and hides a zero-count rating with GONE.
		this.bigImageMode = true;
		if (wareInfo != null) {
			if (null != rootView) {
				rootView.setVisibility(VISIBLE);
			}
			// Stored before the refresh steps, because loadImage reads this field rather than the
			// argument.
			this.wareInfo = wareInfo;
			refreshTitle();
			loadImage();
			refreshMainImgLeftUp();
			refreshPriceViews();
			refreshPromotionBelt();
			goodLayout.setWareInfo(this.wareInfo, bigImageMode);
			refreshMainImgCover();
			refreshMainImgBottom();
			refreshTitleColor();
			reportExposure(wareInfo);
			refreshShop();
			refreshDistance();
			//加购
			refreshAddCart();
			refreshRankingIcons();
			refreshExposedAttributes();
			refreshPurchasePrice();
			refreshRank();

			// Widths for a half-screen column: with getWidth 1080, dip2px scaling by 3 and a
			// measured price width of 60 px, the first argument is 540 − 3·48 − 60 = 336.
			int priceAfterUsedWidth = DPIUtil.dip2px(48) + SearchUtils.measureWidth(priceView);
			// With the same figures, the second argument is 540 − 3·49 = 393.
			int priceBottomUsedDp = 49;
			refreshPrice(DPIUtil.getWidth()/2 - priceAfterUsedWidth, DPIUtil.getWidth()/2 - DPIUtil.dip2px(priceBottomUsedDp));

		} else {
			if (null != rootView) {
				rootView.setVisibility(INVISIBLE);
			}
		}
	}

	protected void loadImage() {
		// setImageRatio can run before any bind, while wareInfo is still null.
		if (mainImageView == null || wareInfo == null) {
			return;
		}
		JDDisplayImageOptions options = JDDisplayImageOptions.createSimple().displayer(new JDFadeInBitmapDisplayer(300));

		if (useLongImage) {
			// Skips the request when a drawable is showing and the URL matches the last one
			// requested, so a rebind of the same product does not refetch the image or fade it in
			// again.
			if (mainImageView.getDrawable() != null  && imageUrl != null && imageUrl.equals(wareInfo.longImgUrl)) {
				return;
			}
			// imageUrl holds the URL last requested; the next call compares against it.
			imageUrl = wareInfo.longImgUrl;
			JDImageUtils.displayImage(imageUrl, mainImageView, options);
		} else {
			if (mainImageView.getDrawable() != null && imageUrl != null  && imageUrl.equals(wareInfo.imageurl)) {
				return;
			}
			imageUrl = wareInfo.imageurl;
			JDImageUtils.displayImage(imageUrl, mainImageView, options);
		}
	}

	/**
	 * 比例1代表1：1，0.78是420：540比例
	 */
	public void setImageRatio(String imageratio){
		// Only the exact string "1" selects the 0.78 ratio and the long image; null or any other
		// value gives 1.0 and the normal image.
		if(imageratio != null && imageratio.equals("1")){
			mainImageView.setAspectRatio(0.78f);
			useLongImage = true;
		}else{
			mainImageView.setAspectRatio(1.0f);
			useLongImage = false;
		}

		// Reloads because switching modes changes which URL loadImage compares against.
		loadImage();
	}
}
