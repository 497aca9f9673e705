/*
 * A pager that advances one page on a timer, wrapping to the first, pauses while a finger is down,
 * and colours a row of dot indicators to match the selected page. Autoplay runs as one
 * self-renewing chain: while enabled, each setCurrentItem posts AutoPlayTask after the interval,
 * and the task picks the next index and calls setCurrentItem again. A tick that lands during a
 * touch only sets pendingResume, and touch up or cancel restarts the chain. Indicators requested
 * before an adapter exists are built on the next getAdapter call. startAutoPlay has an effect only
 * once an adapter with two or more pages is set.
 */
package com.weltetia.global.bundles.search.view.CommonView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.global.bundles.search.adapter.ShopCarouselAdapter;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.log.Log;

public class AutoViewPager extends ViewPager {
    /** 自动播放的时间间隔，默认1s */
    private long autoPlayInterval = 1000;
    /** 是否启动了自动播放 */
    private boolean autoPlayEnabled;
    /** 自动播放任务 */
    private AutoPlayTask autoPlayTask;
    /** 轮播图的指示器 */
    private LinearLayout indicatorLayout;

    /**
     * Index last chosen by AutoPlayTask; onPageSelected compares against it to tell timer moves
     * from other page changes.
     */
    private int currentPosition;
    /**
     * Set when a tick was skipped during a touch, so the chain must be restarted on release.
     */
    private boolean pendingResume;
    /**
     * Set when setupIndicators ran with no adapter; getAdapter acts on it.
     */
    private boolean pendingIndicatorSetup;
    private PageChangeListener pageChangeListener;
    private Context context;

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        pageChangeListener = new PageChangeListener();
        addOnPageChangeListener(pageChangeListener);
        setOffscreenPageLimit(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                autoPlayEnabled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                autoPlayEnabled = true;
                // Restarts the chain by re-selecting the current page without animation, which
                // posts the next tick through setCurrentItem.
                if (pendingResume) {
                    setCurrentItem(getCurrentItem(), false);
                    pendingResume = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // 启动指示器
    public void setupIndicators(LinearLayout layout) {
        indicatorLayout = layout;
        if (getAdapter() == null) {
            pendingIndicatorSetup = true;
            return;
        }
        int count = getAdapter().getCount();
        // With zero or one page the row is hidden and left empty.
        indicatorLayout.setVisibility(count > 1 ? VISIBLE : GONE);
        indicatorLayout.removeAllViews();

        // Dots are 4 dp square with 2 dp margin on each side, giving 4 dp between neighbours.
        int size = DPIUtil.dip2px(4);
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                TextView indicatorView = new TextView(context);
                indicatorView.setWidth(size);
                indicatorView.setHeight(size);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = layoutParams.rightMargin = size / 2;
                // Only the first dot starts in the selected colour.
                indicatorView.setBackgroundColor(getIndicatorColor(i == 0));
                indicatorView.setLayoutParams(layoutParams);
                indicatorLayout.addView(indicatorView);
            }
        }
    }

    private int getIndicatorColor(boolean selected) {
        int colorId = selected ? R.color.a0 : R.color.v;
        return ContextCompat.getColor(context, colorId);
    }

    @Override
    public @Nullable
    PagerAdapter getAdapter() {
        // Builds any indicators deferred by setupIndicators when the adapter is next read. The flag
        // is cleared first, because setupIndicators reads the adapter again (and sets the flag
        // once more while there is still none).
        if (indicatorLayout != null && pendingIndicatorSetup) {
            pendingIndicatorSetup = false;
            setupIndicators(indicatorLayout);
        }
        return super.getAdapter();
    }

    public void startAutoPlay(long autoPlayInterval) {
        // Going through getAdapter here also builds any deferred indicators.
        if (getAdapter() == null || getAdapter().getCount() <= 1) {
            return;
        }
        this.autoPlayInterval = autoPlayInterval;
        // Only the first call creates the task and starts the chain; later calls just change the
        // interval, used from the next post.
        if (autoPlayTask == null) {
            autoPlayTask = new AutoPlayTask();
            autoPlayEnabled = true;
            // Jumping to page 0 without animation posts the first tick.
            setCurrentItem(0, false);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        if (autoPlayEnabled) {
            // Runs for every call while enabled, including calls from outside this class.
            postDelayed(autoPlayTask, autoPlayInterval);
        }
    }

    class AutoPlayTask implements Runnable {
        @Override
        public void run() {
            if (!autoPlayEnabled) {
                pendingResume = true;
                return;
            }
            int currentItem = getCurrentItem();
            currentItem++;
            if (Log.D) {
                Log.d("AutoViewPager",System.currentTimeMillis() + "====" + currentItem);
            }
            // Wraps past the last page, for example 3 pages and current item 2 give 3 % 3 = 0,
            // back to the first page.
            currentPosition = currentItem % getAdapter().getCount();
            setCurrentItem(currentPosition, true);
        }
    }

    /**
     * 给ViewPager添加页面切换监听事件。
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            if (Log.D) {
                Log.d("AutoViewPager", "position===" + position + "--currentItem====" + currentPosition);
            }
            // A page chosen by the timer matches currentPosition; any other selection, such as a
            // swipe, is tracked as a slide.
            if (position != currentPosition) {
                if (getAdapter() instanceof ShopCarouselAdapter) {
                    ShopCarouselAdapter shopCarouselAdapter = (ShopCarouselAdapter) getAdapter();
                    shopCarouselAdapter.trackCarouselPopSlide();
                }
            }
            int count = getAdapter().getCount();
            int last = count - 1;
            // Recolours every dot so only the one at the selected position shows the selected
            // colour.
            if (indicatorLayout != null && indicatorLayout.getChildCount() > 1) {
                for (int i = 0; i < last + 1; i++) {
                    indicatorLayout.getChildAt(i).setBackgroundColor(getIndicatorColor(i == position));
                }
            }
        }
    }
}
