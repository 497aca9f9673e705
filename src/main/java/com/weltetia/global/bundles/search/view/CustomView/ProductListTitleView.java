/*
 * Builds the search results title bar: a themed title with a back button, a search box in the
 * center and a right toggle icon. Touching the search box never edits text here; the touch
 * listener passes the current keyword to a search callback or starts SearchActivity for a result.
 * The right icon flips a toggle state through notifyToggle, which redraws the icon with
 * applyRightIcon and then tells the ToggleListener. initTitle must run before anything reads
 * titleBar, searchInput or searchBox, because it creates them.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.search.activity.SearchActivity;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.listener.ActionCallback;
import com.weltetia.global.bundles.search.listener.QueryCallback;
import com.weltetia.global.sdk.ui.title.theme.JdThemeTitle;
import com.weltetia.global.sdk.ui.title.theme.ThemeTitleHelper;
import com.weltetia.jdsdk.utils.DPIUtil;

public class ProductListTitleView extends RelativeLayout {

    //base titlebar
    public JdThemeTitle titleBar;
    /**
     * Set in initTitle from the inflated search box. The constructor leaves it non-focusable.
     */
    public AutoCompleteTextView searchInput;
    private LinearLayout searchBox;
    /**
     * Current toggle state. Only applyRightIcon writes it.
     */
    private boolean rightToggleOn;
    private ToggleListener toggleListener;
    private Context context;
    /**
     * Sent as the search type extra when SearchActivity opens. setSearchType replaces this
     * default.
     */
    private String searchType = "intent_extra_value_search_type_default";
    /**
     * 切换按钮是否生效
     */
    private boolean rightEnabled = true;

    public interface ToggleListener {
        void onToggle(boolean toggleState);
    }

    public ProductListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // touchListener is a field initializer, which Java runs before this body, so it is already
        // set here although it is declared further down. Any exception from initTitle or the
        // wiring is printed, and the view is left partly set up.
        try {
            initTitle();
            this.titleBar.getCenterLayout().setOnTouchListener(this.touchListener);
            this.titleBar.getCenterView().setOnTouchListener(this.touchListener);
            this.searchInput.setOnTouchListener(this.touchListener);
            this.searchInput.setFocusable(false);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private QueryCallback searchFocusListener;
    private ActionCallback suggestListener;
    /**
     * Reacts only to ACTION_DOWN and consumes it. The suggest callback runs first. The search
     * callback, when set, replaces opening SearchActivity. Other actions return false.
     */
    View.OnTouchListener touchListener = new OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A null text becomes an empty keyword.
                    String keyword = searchInput.getText() == null ? "" : searchInput.getText().toString();
                    if (suggestListener != null) {
                        suggestListener.onAction();
                    }
                    if (searchFocusListener != null) {
                        searchFocusListener.onQuery(keyword);
                    } else {
                        openSearch(keyword);
                    }
                    return true;
                default:
                    return false;
            }
        }
    };

    /**
     * Starts SearchActivity for a result with request code 272 and no transition animation. The
     * keyword is attached as the hotword extra only when it is non-empty. The context must be a
     * BaseActivity or the cast throws.
     */
    private void openSearch(String keyword) {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("prepath", "isFromProductList");
        intent.putExtra("isNoAnimation", true);
        intent.putExtra("IsNeedReturn", true);
        intent.putExtra("intent_extra_key_search_type", searchType);
        if (!TextUtils.isEmpty(keyword)) {
            intent.putExtra("hotword", keyword);
        }
        ((BaseActivity) getContext()).startActivityForResult(intent, 272);
    }

    /**
     * 初始化标题栏样式
     */
    private void initTitle() {
        titleBar = new JdThemeTitle(context); //该控件在库中
        // The search box is inflated without attaching, so it can be handed to the title bar as
        // its center view.
        View searchBoxView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.ae, this, false);
        titleBar.setCenterView(searchBoxView);
        searchInput = searchBoxView.findViewById(R.id.ei);
        searchBox = searchBoxView.findViewById(R.id.di);
        addView(titleBar);
        titleBar.setModuleId("SEARCH");
        titleBar.setCustomOpen(true);
        titleBar.setStatusBarHint(true);// 默认显示沉浸式
        titleBar.setLeft1DrawableId("back");
        // Back goes to the activity's onTitleBack only when the context is a BaseActivity.
        // Otherwise the tap does nothing.
        titleBar.getLeft1ImageView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).onTitleBack();
                }
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.c4);
        titleBar.setRight1Drawable(drawable);
        // While rightEnabled is false, the right icon ignores taps and the toggle state stays as
        // it is.
        titleBar.setRightIv1ClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightEnabled) {
                    notifyToggle(!rightToggleOn);
                }
            }
        });
        // 修改title布局，自适应title两侧布局
        RelativeLayout.LayoutParams centerLayoutParams = (RelativeLayout.LayoutParams) titleBar.getCenterLayout().getLayoutParams();
        // The center slot is anchored between the left icon and the right text view, with margins
        // from DPIUtil.getWidthByDesignValue750.
        if (centerLayoutParams != null) {
            centerLayoutParams.addRule(RelativeLayout.RIGHT_OF, titleBar.getLeft1ImageView().getId());
            centerLayoutParams.addRule(RelativeLayout.LEFT_OF, titleBar.getRight1TextView().getId());
            centerLayoutParams.leftMargin = DPIUtil.getWidthByDesignValue750(12);
            centerLayoutParams.rightMargin = DPIUtil.getWidthByDesignValue750(20);
            titleBar.getCenterLayout().setLayoutParams(centerLayoutParams);
        }
        titleBar.loadTheme();


        // Sizing the right icon to 30dp square, the two backgrounds and the 6dp bottom padding
        // share one try. A failure skips the rest of these steps without stopping construction.
        try {
            ViewGroup.LayoutParams layoutParams = titleBar.getRight1ImageView().getLayoutParams();
            layoutParams.height = DPIUtil.dip2px(30);
            layoutParams.width = DPIUtil.dip2px(30);
            titleBar.getRight1ImageView().setLayoutParams(layoutParams);

            titleBar.getTitleBgImageView().setImageDrawable(getResources().getDrawable(R.drawable.as));
            searchBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.at));
            setPadding(0, 0, 0, DPIUtil.dip2px(6));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * applyRightIcon stores the new state first, so the listener receives toggleState itself.
     */
    public void notifyToggle(boolean toggleState) {
        applyRightIcon(toggleState);
        if (toggleListener != null) {
            toggleListener.onToggle(rightToggleOn);
        }
    }

    /**
     * False also removes the right drawable, while true leaves the current drawable as it is. In
     * both cases the center slot is re-anchored, this time against the right image view.
     */
    public void setRightEnabled(boolean rightEnabled) {
        this.rightEnabled = rightEnabled;
        if (!rightEnabled) {
            titleBar.setRight1Drawable(null);
        }
        RelativeLayout.LayoutParams centerLayoutParams = (RelativeLayout.LayoutParams) titleBar.getCenterLayout().getLayoutParams();
        if (centerLayoutParams != null) {
            centerLayoutParams.addRule(RelativeLayout.RIGHT_OF, titleBar.getLeft1ImageView().getId());
            centerLayoutParams.addRule(RelativeLayout.LEFT_OF, titleBar.getRight1ImageView().getId());
            centerLayoutParams.leftMargin = DPIUtil.getWidthByDesignValue750(12);
            centerLayoutParams.rightMargin = DPIUtil.getWidthByDesignValue750(20);
            titleBar.getCenterLayout().setLayoutParams(centerLayoutParams);
        }
    }


    public void setToggleListener(ToggleListener listener) {
        this.toggleListener = listener;
    }

    /**
     * Picks one of four icons by the state and by whether the theme title applies to SEARCH. It
     * records the state but does not notify the ToggleListener.
     */
    public void applyRightIcon(boolean toggleState) {
        rightToggleOn = toggleState;
        if (toggleState) {
            if (ThemeTitleHelper.isThemeTitleEffected("SEARCH")) {
                Drawable drawable = getResources().getDrawable(R.drawable.d2);
                titleBar.setRight1Drawable(drawable);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.c5);
                titleBar.setRight1Drawable(drawable);
            }
        } else {
            if (ThemeTitleHelper.isThemeTitleEffected("SEARCH")) {
                Drawable drawable = getResources().getDrawable(R.drawable.d1);
                titleBar.setRight1Drawable(drawable);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.c4);
                titleBar.setRight1Drawable(drawable);
            }
        }
    }

    public void setSuggestListener(ActionCallback listener) {
        this.suggestListener = listener;
    }

    public void setSearchListener(QueryCallback listener) {
        this.searchFocusListener = listener;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
