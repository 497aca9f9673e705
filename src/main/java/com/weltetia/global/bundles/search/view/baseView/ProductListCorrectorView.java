/*
 * Shows a one-line tip above the product list when the search reply carries a keyword correction
 * or word search info, bolding the keywords in the text. bindEntity reads the reply, shows the tip
 * and sends an exposure event. For corrections it also makes the view clickable, and onClick
 * reports the choice through the presenter, updates the list view, clears state and hides the
 * view. setDependencies must run first, because bindEntity and onClick return early while the list
 * view or presenter is null.
 */
package com.weltetia.global.bundles.search.view.baseView;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.presenter.ProductListPresenter;
import com.weltetia.global.bundles.search.model.entity.productlist.KeywordCorrection;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.WordSearchInfoBean;
import com.weltetia.global.bundles.search.util2.SearchUtils;
import com.weltetia.global.bundles.search.contract.ProductListView;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.jdsdk.mta.JDMtaUtils;

public class ProductListCorrectorView extends LinearLayout implements View.OnClickListener {

    // 上报提示展示时用的productListView
    private ProductListView productListView;
    private ProductListPresenter presenter;
    // 上报提示时用的errorCorrection
    public String errorCorrection;
    // 扩展的查询词
    public String expandKeyword;
    /**
     * Correction status from the last bind; onClick chooses its branch from it, and reset() leaves
     * it untouched.
     */
    private String expandStatus;
    /**
     * Copy of the expanded keyword that reset() does not clear, so click tracking still has it
     * after expandKeyword is blanked.
     */
    private String lastKeyword;

    public TextView tipView;

    public WordSearchInfoBean wordSearchInfo;

    /**
     * Snapshot of isShown() taken in bindEntity; it changes otherwise only when reset() sets it
     * false.
     */
    private boolean tipVisible;

    public ProductListCorrectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the tip layout into this view; tipView receives the styled text.
        ImageUtil.inflate(getContext(), R.layout.b3, this);
        tipView = findViewById(R.id.fr);
    }

    /**
     * Builds the tip from tipTemplate and shows the view, or returns false without touching the
     * view. A non-null originKeyWord only selects the two-placeholder form, and the text put for
     * $2 is always keywordCorrection.queryKeyword.
     */
    private boolean showCorrectionTip(KeywordCorrection keywordCorrection, String originKeyWord) {
        //如果模版为null，则直接返回
        // The same holds without an expanded keyword to put in it, which a reply may leave out.
        String template = keywordCorrection.tipTemplate;
        if (template == null || keywordCorrection.expandQueryKeyword == null) {
            return false;
        }

        String expandKeyword = keywordCorrection.expandQueryKeyword;
        SpannableString ss;
        if (originKeyWord != null) {
            String queryKeyword = keywordCorrection.queryKeyword;
            String replaceTemplate = template.replace("$1", expandKeyword).replace("$2", queryKeyword);
            // Positions come from the raw template, so the span of the later placeholder shifts by
            // the first one's length change. Example: "Showing $1, search $2" with expand "shoes"
            // and query "shose" has $1 at 8 and $2 at 19. The text becomes "Showing shoes, search
            // shose", with spans [8, 13) and [19 + 5 - 2 = 22, 27).
            int replacePosition = template.indexOf("$1");
            int replaceOriginPosition = template.indexOf("$2");
            ss = new SpannableString(replaceTemplate);
            if (replacePosition < replaceOriginPosition) {
                int start;
                int end;
                if (ss.length() >= replacePosition) {
                    end = replacePosition + expandKeyword.length();
                    if (end <= ss.length()) {
                        ss.setSpan(new StyleSpan(Typeface.BOLD), replacePosition, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                start = replaceOriginPosition + expandKeyword.length() - "$1".length();
                if (ss.length() >= replaceOriginPosition) {
                    end = replaceOriginPosition + queryKeyword.length();
                    if (end + expandKeyword.length() - "$1".length() <= ss.length()) {
                        ss.setSpan(new StyleSpan(Typeface.BOLD), start, start + queryKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {
                // Here $2 comes first, so it is bolded at its template position, and the $1 span
                // moves by the query length minus 2.
                int start;
                int end;
                if (ss.length() >= replaceOriginPosition) {
                    end = replaceOriginPosition + queryKeyword.length();
                    if (end <= ss.length()) {
                        ss.setSpan(new StyleSpan(Typeface.BOLD), replaceOriginPosition, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                start = replacePosition + queryKeyword.length() - "$2".length();
                if (ss.length() >= replacePosition) {
                    end = replacePosition + expandKeyword.length();
                    if (end + queryKeyword.length() - "$2".length() <= ss.length()) {
                        ss.setSpan(new StyleSpan(Typeface.BOLD), start, start + expandKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } else {
            // In the single-placeholder form only $1 is filled and bolded; any $2 stays as literal
            // text.
            int replacePosition = template.indexOf("$1");
            ss = new SpannableString(template.replace("$1", expandKeyword));
            if (ss.length() >= replacePosition) {
                int end = replacePosition + expandKeyword.length();
                if (end <= ss.length()) {
                    ss.setSpan(new StyleSpan(Typeface.BOLD), replacePosition, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (tipView != null) {
            tipView.setText(ss);
        }
        //推荐词
        setVisibility(VISIBLE);
        return true;
    }

    /**
     * Clears the correction data and the visibility flag; expandStatus, lastKeyword and the view's
     * visibility are left as they are.
     */
    public void reset() {
        errorCorrection = "";
        expandKeyword = "";
        wordSearchInfo = null;
        tipVisible = false;
    }

    public void bindEntity(ProductListEntity entity) {
        if (productListView == null || presenter == null) {
            return;
        }

        //获取纠错相关字段
        errorCorrection = entity.errorCorrection;
        wordSearchInfo = entity.wordSearchInfo;

        // 精准召回
        KeywordCorrection keywordCorrection = entity.KeywordCorrection;
        // A correction takes precedence; this branch returns before wordSearchInfo is checked,
        // even when the status is empty or unknown and no tip was shown.
        if (keywordCorrection != null) {
            expandStatus = keywordCorrection.expandQueryStatus;
            lastKeyword = expandKeyword = keywordCorrection.expandQueryKeyword;
            if (!TextUtils.isEmpty(expandStatus)) {
                switch (keywordCorrection.expandQueryStatus) {
                    case "replace":
                        productListView.showSuggestion(expandKeyword);
                        // Shows the expanded keyword as a suggestion plus the two-word tip; the
                        // exposure event records the requested keyword and its replacement.
                        showCorrectionTip(keywordCorrection, presenter.getRequestedKeyword());
                        JDJSONObject jd = new JDJSONObject();
                        jd.put("page_id", "Searchlist_CorrectionExpo");
                        jd.put("SearchKey",presenter.getRequestedKeyword());
                        jd.put("replace",null != keywordCorrection.expandQueryKeyword
                                ? keywordCorrection.expandQueryKeyword : "null");
                        String extendParam = jd.toJSONString();
                        JDMtaUtils.sendPagePv(getContext(),getContext(), extendParam,
                                "Search_ProductList", "");
                        break;
                    case "suggest":
                        // The flag is cleared on the first suggest exposure; the tip here uses
                        // only the expanded keyword.
                        if (presenter.tempParam.isFirstCorrectReport) {
                            presenter.tempParam.isFirstCorrectReport = false;
                        }
                        showCorrectionTip(keywordCorrection, null);
                        JDJSONObject jd1 = new JDJSONObject();
                        jd1.put("page_id", "Searchlist_CorrectionExpo");
                        jd1.put("SearchKey",presenter.getRequestedKeyword());
                        jd1.put("suggest",null != keywordCorrection.expandQueryKeyword
                                ? keywordCorrection.expandQueryKeyword : "null");
                        String extendParam1 = jd1.toJSONString();
                        JDMtaUtils.sendPagePv(getContext(),getContext(), extendParam1,
                                "Search_ProductList", "");
                        break;
                }
            }
            // Only the correction path makes the tip clickable; the wordSearchInfo path below
            // removes the listener.
            setOnClickListener(this);
            // isShown() also needs every ancestor to be visible, so this can be false even after
            // showCorrectionTip set VISIBLE.
            tipVisible = isShown();
            return;
        }

        if (wordSearchInfo != null) {
            if (wordSearchInfo != null && !TextUtils.isEmpty(wordSearchInfo.tip) && !TextUtils.isEmpty(wordSearchInfo.showWordOne)) {
                // #showWordOther# becomes empty, and the first occurrence of showWordOne in the
                // result is bolded. Example: "Results for #showWordOne##showWordOther#" with "tea"
                // gives "Results for tea", bold from 12 to 15.
                String template = wordSearchInfo.tip.replace("#showWordOne#", wordSearchInfo.showWordOne).replace("#showWordOther#", "");
                SpannableString ss = new SpannableString(template);
                int showWordOnePosition = template.indexOf(wordSearchInfo.showWordOne);
                if (showWordOnePosition >= 0) {
                    int showWordOneEndPosition = showWordOnePosition + wordSearchInfo.showWordOne.length();
                    if (showWordOneEndPosition <= template.length()) {
                        ss.setSpan(new StyleSpan(Typeface.BOLD), showWordOnePosition, showWordOneEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                if (tipView != null) {
                    tipView.setText(ss);
                }
                //推荐词
                setVisibility(VISIBLE);
            } else {
                // An empty tip or first word hides the view; with no wordSearchInfo at all, the
                // visibility is left as it was.
                setVisibility(GONE);
            }
            tipVisible = isShown();
            setOnClickListener(null);
        }
    }

    public void setDependencies(ProductListView productListView, ProductListPresenter presenter) {
        this.productListView = productListView;
        this.presenter = presenter;
    }

    public boolean isTipShown() {
        return tipVisible;
    }

    @Override
    public void onClick(View v) {
        // Taps for which SearchUtils.isWithinInterval(500) reports true are ignored before
        // anything else runs.
        if(SearchUtils.isWithinInterval(500)){
            return;
        }
        if(productListView == null || presenter == null){
            return;
        }

        // 显示错误界面
        productListView.showErrorView(0);
        String keyword;

        // 走精准提示
        if ("replace".equals(this.expandStatus) && !TextUtils.isEmpty(presenter.getRequestedKeyword())) {
            productListView.hideErrorView();

            //上报并隐藏推荐词
            keyword = presenter.getRequestedKeyword();
            presenter.reportCorrection(keyword, errorCorrection);
            productListView.showSortHint(presenter.getRequestedKeyword());
            // reset() runs before tracking, so the event takes the keyword from lastKeyword, since
            // expandKeyword is now empty.
            reset();
            setVisibility(GONE);

            JDJSONObject jd = new JDJSONObject();
            jd.put("SearchKey",presenter.getRequestedKeyword());
            jd.put("replace",this.lastKeyword);
            SearchTracker.trackPageClick(getContext(), "Searchlist_CorrectionClick",jd.toJSONString(),"null");
        } else if ("suggest".equals(this.expandStatus)) {
            productListView.hideErrorView();

            //上报并隐藏推荐词
            keyword = this.expandKeyword;
            presenter.reportCorrection(keyword, errorCorrection);
            productListView.showTitle(this.expandKeyword);
            reset();
            setVisibility(GONE);

            JDJSONObject jd = new JDJSONObject();
            jd.put("SearchKey",presenter.getRequestedKeyword());
            jd.put("suggest",this.lastKeyword);
            SearchTracker.trackPageClick(getContext(), "Searchlist_CorrectionClick",jd.toJSONString(),"null");

        }
    }
}
