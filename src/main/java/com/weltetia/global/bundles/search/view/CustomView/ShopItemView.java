/*
 * Builds the card for one shop in the carousel. The constructor inflates the shop layout,
 * stretches it to fill this view, and fills the logo, name and entry message from the ShopBean. It
 * attaches a ShopClickListener to the inner container, so only that area opens the shop.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.ShopCarousel;
import com.weltetia.global.bundles.search.track.TrackEvent;

public class ShopItemView extends RelativeLayout {
    private ImageView logoView;
    private TextView nameView;
    private TextView msgView;
    private RelativeLayout container;
    /**
     * Kept for ShopClickListener, which tracks with it and casts it to Activity; pass an Activity
     * here.
     */
    Context context;
    public ShopItemView(Context context, ShopCarousel.ShopBean shop, TrackEvent shopParams) {
        super(context);

        this.context = context;
        View view = ImageUtil.inflate(R.layout.ak, null);
        this.logoView = view.findViewById(R.id.ej);
        this.msgView = view.findViewById(R.id.dt);
        this.nameView = view.findViewById(R.id.en);
        this.container = view.findViewById(R.id.d8);
        // Match-parent sizing makes the inflated layout fill this card.
        view.setLayoutParams(new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(view);

        JDImageUtils.displayImage(shop.shopLogo, this.logoView);
        this.nameView.setText(shop.shopName);
        this.msgView.setText(shop.enterShopMsg);

        this.container.setOnClickListener(new ShopClickListener(this, shopParams, shop));
    }
}
