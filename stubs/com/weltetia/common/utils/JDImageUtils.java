package com.weltetia.common.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/**
 * Stand-in for the framework's JDImageUtils: shows an image URL in a view. A Fresco
 * SimpleDraweeView loads it (honouring the options' memory caching and fade-in) and the listener
 * hears each stage. A plain ImageView is left as it is and the listener is told the load failed;
 * so is an empty URL.
 */
public class JDImageUtils {
    /** Told when a load ends; the Fresco controller reports no intermediate progress. */
    public interface ProgressListener {
        void onProgressUpdate(String imageUri, View view, int current, int total);
    }

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null, true, null, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options) {
        displayImage(url, view, options, true, null, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options, JDImageLoadingListener listener) {
        displayImage(url, view, options, true, listener, null);
    }

    /** autoPlayAnimations: animated images (GIF, WebP) start playing once shown. */
    public static void displayImage(final String url, final ImageView view, JDDisplayImageOptions options,
                                    boolean autoPlayAnimations, final JDImageLoadingListener listener,
                                    final ProgressListener progressListener) {
        if (view == null) {
            return;
        }
        if (listener != null) {
            listener.onLoadingStarted(url, view);
        }
        if (!(view instanceof SimpleDraweeView) || TextUtils.isEmpty(url)) {
            if (view instanceof SimpleDraweeView) {
                ((SimpleDraweeView) view).setController(null);
            }
            if (listener != null) {
                listener.onLoadingFailed(url, view, new JDFailReason(new IllegalArgumentException(
                        TextUtils.isEmpty(url) ? "empty image url" : "view cannot load images: " + view.getClass().getName())));
            }
            return;
        }
        SimpleDraweeView draweeView = (SimpleDraweeView) view;
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (options != null) {
            if (!options.isCacheInMemory()) {
                request.disableMemoryCache();
            }
            if (options.getDisplayer() != null) {
                draweeView.getHierarchy().setFadeDuration(options.getDisplayer().getDurationMillis());
            }
        }
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(autoPlayAnimations)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    private boolean ended;

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        ended = true;
                        if (progressListener != null) {
                            progressListener.onProgressUpdate(url, view, 1, 1);
                        }
                        if (listener != null) {
                            listener.onLoadingComplete(url, view, null);
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        ended = true;
                        if (listener != null) {
                            listener.onLoadingFailed(url, view, new JDFailReason(throwable));
                        }
                    }

                    @Override
                    public void onRelease(String id) {
                        if (!ended && listener != null) {
                            listener.onLoadingCancelled(url, view);
                        }
                    }
                })
                .build());
    }
}
