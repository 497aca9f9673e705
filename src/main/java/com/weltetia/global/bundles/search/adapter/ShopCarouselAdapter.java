/*
 * Supplies shop pages to a ViewPager. The constructor builds one ShopItemView per shop up front,
 * and instantiateItem reuses those stored views. The pager adds the stored view for a position and
 * removes it in destroyItem, so each page keeps its state between swipes. trackCarouselPopSlide
 * reports a slide event tagged with the keyword read from the TrackEvent at construction.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.weltetia.global.bundles.search.model.entity.productlist.ShopCarousel;
import com.weltetia.global.bundles.search.track.SafeParamBuilder;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.global.bundles.search.track.TrackEvent;
import com.weltetia.global.bundles.search.view.CustomView.ShopItemView;

import java.util.ArrayList;
import java.util.List;

public class ShopCarouselAdapter extends PagerAdapter {
    private List<ShopCarousel.ShopBean> shops ;
    private List<ShopItemView> pageViews = new ArrayList<>();
    private Context context;
    private String keyword;

    /**
     * shops must be non-null, and its elements are read as ShopCarousel.ShopBean; an element of
     * another type throws ClassCastException when read.
     */
    public ShopCarouselAdapter(Context context, List shops, TrackEvent trackEvent) {
        this.context = context;
        this.shops = shops;
        keyword = trackEvent.keyword;
        for (int i=0; i< this.shops.size(); i++) {
            // The shared trackEvent holds the current shop's id as its shopId when that shop's item
            // view is constructed.
            trackEvent.shopId = this.shops.get(i).shopId;
            ShopItemView v = new ShopItemView(this.context, this.shops.get(i), trackEvent);
            pageViews.add(v);
        }
    }

    public void trackCarouselPopSlide(){
        SafeParamBuilder params = new SafeParamBuilder();
        params.addStage(keyword);
        SearchTracker.trackProductList(context, "Searchlist_CarouselPopSlide",null,params);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the stored view that instantiateItem returned.
        container.removeView((ShopItemView) object);
    }

    @Override
    public int getCount() {
        // The page count follows the shops list, which must stay the same size as the pageViews
        // built from it.
        return shops.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = pageViews.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is its view itself, so an identity check is enough.
        return view == o;
    }
}
