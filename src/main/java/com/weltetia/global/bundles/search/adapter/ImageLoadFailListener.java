/*
 * Image-loading callback for a TiledFilterAdapter tag row that reacts only to failure: it sets the
 * tag image view's background to drawable cx. The start, complete and cancel callbacks do nothing.
 */
package com.weltetia.global.bundles.search.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.global.bundles.search.feature.R;

class ImageLoadFailListener implements JDImageLoadingListener {
    /**
     * Only the holder is kept, and its image view is the one restyled on failure.
     */
    final TiledFilterAdapter.TagViewHolder holder;

    ImageLoadFailListener(final TiledFilterAdapter adapter, final TiledFilterAdapter.TagViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // Replaces the background rather than the image, so any drawable the view already shows is
        // drawn on top of it.
        holder.imageView.setBackgroundResource(R.drawable.cx);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }


}
