/*
 * Drives the search suggestion screen: it reads the launching intent, loads hot words and typing
 * tips through rx requests, and sends click, exposure and page-view events tagged with the channel
 * name. parseIntent should run first, since it sets searchInfo, searchType and searchId, which tip
 * requests and reports read. Every request subscription is held in one CompositeSubscription.
 * Detaching the view calls release(), which destroys the request object, clears the search word
 * state and cancels pending requests.
 */
package com.weltetia.global.bundles.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.search.entity.SearchInfo;
import com.weltetia.global.bundles.search.filter2.HotwordRequests;
import com.weltetia.global.bundles.search.http.SearchRequest;
import com.weltetia.global.bundles.search.cache.SearchWordState;
import com.weltetia.global.bundles.search.track.ChainedParamBuilder;
import com.weltetia.global.bundles.search.track.SafeParamBuilder;
import com.weltetia.global.bundles.search.track.SearchActivityTracker;
import com.weltetia.global.bundles.search.mvp.ProductListUi;
import com.weltetia.global.bundles.search.contract.HotwordView;
import com.weltetia.global.bundles.search.contract.HotwordViewStub;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.UUID;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 控制搜索建议列表等面板上主要交互事件的presenter
 */
public class SearchPresenter extends com.weltetia.global.bundles.search.productlist.base.SearchPresenter {

    /**
     * Shared singleton; loadSuggestions saves each typed keyword into it as the hint and release()
     * clears it.
     */
    SearchWordState searchStateStore;
    /**
     * Holds every live request so release() can cancel them together.
     */
    private CompositeSubscription subscriptions;
    /**
     * The latest tip request, kept so the next loadSuggestions call can cancel it.
     */
    private Subscription tipSubscription;
    private SearchRequest searchRepo;

    /**
     * Fields from hotWord to isFromO2O are filled by parseIntent from the launching intent.
     */
    public String hotWord;
    public boolean needReturn = false;
    public String hintWord;
    public String realWord;
    public SearchInfo searchInfo;
    public String searchId;
    public String searchType = "intent_extra_value_search_type_default";//默认的搜索方式
    /**
     * Set true only when the intent's "from" extra is exactly "O2O"; nothing here sets it back to
     * false.
     */
    public boolean isFromO2O;

    private Context context;

    /**
     * A new request object and subscription holder are created for each presenter; the context is
     * kept for the tracking calls.
     */
    public SearchPresenter(Context context) {
        this.context = context;
        searchStateStore = SearchWordState.getInstance();
        searchRepo = new SearchRequest(new HttpGroupUtil());
        subscriptions = new CompositeSubscription();
    }

    @Override
    protected ProductListUi createNullUI() {
        return new HotwordViewStub();
    }

    @Override
    protected void onDetach(ProductListUi view) {
        release();
    }

    @Override
    protected IBaseUI createNullObject() {
        return new HotwordViewStub();
    }

    /**
     * 请求实时提示
     *
     * @param keyword 用户输入的搜索词
     * @param lastKey 限定返回的信息
     */
    public void loadSuggestions(String keyword, String lastKey) {
        // Tips are requested only when the attached UI is a BaseActivity; otherwise the call does
        // nothing, not even saving the hint.
        if (!(getUI() instanceof BaseActivity)) {
            return;
        }

        // The reply passes TipNonNullFunc and TipMapFunc, and TipShowSubscriber receives it on the
        // main thread. searchId and searchInfo are the values set by parseIntent.
        Subscription subscription = HotwordRequests.requestTips(searchRepo, keyword, lastKey, searchId, searchInfo)
                .filter(new TipNonNullFunc(this))
                .map(new TipMapFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TipShowSubscriber(this));

        // The previous tip request is cancelled, so a late reply cannot overwrite newer tips.
        subscriptions.remove(tipSubscription);
        // Adding it lets release() cancel it.
        subscriptions.add(subscription);
        tipSubscription = subscription;
        // The typed keyword is saved as the hint only after the new request has started.
        searchStateStore.setHint(keyword);
    }

    /**
     * 搜索建议列表页——关联词点击帧 
     *
     * @param itemWord 关联词
     * @param index  关联词index
     */
    public void reportAssociativeWordClick(String itemWord, int index) {
        // The channel name from searchInfo becomes the page id. It stays empty when there is no
        // search info or no channel name, and the other report methods use the same rule.
        String pageId = "";
        if (searchInfo != null && searchInfo.channelName != null) {
            pageId = searchInfo.channelName;
        }
        final JDJSONObject jsonObject = new JDJSONObject();
        jsonObject.put("keyWord", itemWord);
        // The index is 0-based but sent 1-based, e.g. the third word, index 2, goes out as sortnum
        // 3.
        jsonObject.put("sortnum", index + 1);

        SafeParamBuilder pageParam = new SafeParamBuilder();
        pageParam.addPage(pageId);
        SearchActivityTracker.trackSearchActivityExpose(context, "Search_AssociativeWord", jsonObject.toJSONString(), pageParam);
    }

    /**
     * 搜索建议列表页——关联词曝光帧 
     *
     * @param input 用户输入内容
     * @param hotWords abtest 字段的值
     */
    public void reportAssociativeWordExpose(String input, String hotWords) {
        String pageId = "";
        if (searchInfo != null && searchInfo.channelName != null) {
            pageId = searchInfo.channelName;
        }
        final JDJSONObject jsonObject = new JDJSONObject();
        jsonObject.put("input", input);
        // hotWords is sent unchanged under the abtest key.
        jsonObject.put("abtest", hotWords);

        SafeParamBuilder pageParam = new SafeParamBuilder();
        pageParam.addPage(pageId);
        SearchActivityTracker.trackSearchActivityExpose(context, "Search_associativeWords_Expo", jsonObject.toJSONString(), pageParam);
    }
    
    /**
     * 搜索首页——清空历史
     */
    public void reportHistoryClear() {
        String pageId = "";
        if (searchInfo != null && searchInfo.channelName != null) {
            pageId = searchInfo.channelName;
        }
        SafeParamBuilder pageParam = new SafeParamBuilder();
        pageParam.addPage(pageId);
        // The clear click carries only the page id and no click parameters.
        SearchActivityTracker.trackSearchActivityClick(context, "Search_Clear",
                null, pageParam);
    }

    /**
     * 搜索首页——历史记录点击帧 
     *
     * @param keyword 历史关键词
     * @param position 点击位置
     */
    public void reportHistoryClick(String keyword, int position) {
        String pageId = "";
        if (searchInfo != null && searchInfo.channelName != null) {
            pageId = searchInfo.channelName;
        }
        ChainedParamBuilder clickParam = new ChainedParamBuilder();
        clickParam.addSku(keyword);
        // The keyword goes in the sku slot and the 1-based position in the search key slot, e.g.
        // position 0 is sent as "1".
        clickParam.addSearchKey(String.valueOf(position + 1));
        SafeParamBuilder pageParam = new SafeParamBuilder();
        pageParam.addPage(pageId);
        SearchActivityTracker.trackSearchActivityClick(context, "Search_History",
                clickParam, pageParam);
    }

    /**
     * 搜索首页SPV页面访问
     *
     * @param sPvReservedPara SPV上报参数
     */
    public void trackPageView(String sPvReservedPara) {
        // Sends a Search_Activity page view with an empty page parameter, passing the stored
        // context for both context arguments.
        JDMtaUtils.sendPagePv(context, context, "", "Search_Activity", sPvReservedPara);
    }

    /**
     * 搜索框点击
     * @param searchword
     */
    public void reportSearchThis(String searchword, String hintWord) {
        String pageId = "";
        if (searchInfo != null && searchInfo.channelName != null) {
            pageId = searchInfo.channelName;
        }
        final JDJSONObject jsonObject = new JDJSONObject();

        // An empty typed word falls back to the hint, e.g. "" with hint "shoes" reports SearchKey
        // "shoes" and isinput "0", while a typed "phone" reports "phone" and "1".
        String searchKey = !TextUtils.isEmpty(searchword) ? searchword : hintWord;
        jsonObject.put("SearchKey", searchKey);
        jsonObject.put("isinput", TextUtils.isEmpty(searchword)?"0":"1");
        
        SafeParamBuilder pageParam = new SafeParamBuilder();
        pageParam.addPage(pageId);
        SearchActivityTracker.trackSearchActivityExpose(context, "Search_Searchthi", jsonObject.toJSONString(), pageParam);
    }
    
    public void reportToActivity(String sku) {
        String pageId = "";
        if (searchInfo != null && searchInfo.channelName != null) {
            pageId = searchInfo.channelName;
        }
        ChainedParamBuilder clickParam = new ChainedParamBuilder();
        // The sku is the only click parameter; the page id follows the same channel name rule.
        clickParam.addSku(sku);
        SafeParamBuilder pageParam = new SafeParamBuilder();
        pageParam.addPage(pageId);
        SearchActivityTracker.trackSearchActivityClick(context, "Search_ToActivity",
                clickParam, pageParam);
    }

    /**
     * Reads the launch extras and assigns a fresh searchId, then starts the hot word request
     * unless the search type is group buy.
     */
    public void parseIntent(Intent intent) {
        hotWord = intent.getStringExtra("hotword");
        needReturn = intent.getBooleanExtra("IsNeedReturn", false);
        hintWord = intent.getStringExtra("hintword");
        realWord = intent.getStringExtra("realword");
        // searchInfo is replaced only when the extra is present, so an earlier value survives an
        // intent without it.
        if (intent.getSerializableExtra("searchinfo") != null) {
            searchInfo = (SearchInfo) intent.getSerializableExtra("searchinfo");
        }

        if (intent.hasExtra("intent_extra_key_search_type")) {
            // 注意，之前的 intent 都不带 "intent_extra_key_search_type" 的，会走 default 分支
            searchType = intent.getStringExtra("intent_extra_key_search_type");
        }

        // A random UUID with its dashes removed gives a 32-character hex id, new on each call.
        searchId = UUID.randomUUID().toString().trim().replaceAll("-", "");


        String source = intent.getStringExtra("from");
        if (TextUtils.equals(source, "O2O")) {
            isFromO2O = true;
        }

        // Group-buy searches load no hot words and leave the UI alone. O2O launches show an empty
        // hot word list by passing null, which needs the UI to implement HotwordView. All other
        // launches request hot words.
        if (!"intent_extra_value_search_type_groupbuy".equals(searchType)) {
            if (!isFromO2O) {
                Subscription subscription = HotwordRequests.requestHotwords(searchRepo, 10, "", "")
                        .filter(new HotwordNonNullFunc(this))
                        .map(new HotwordIdentityFunc(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HotwordSubscriber(this));

                // Adding the subscription lets release() cancel the request if the view detaches
                // before the reply arrives.
                subscriptions.remove(subscription);
                subscriptions.add(subscription);
            } else {
                ((HotwordView) getUI()).showHotwords(null);
            }

        }
    }

    /**
     * Runs when the view detaches and undoes everything the presenter started: the request object,
     * the shared word state and the pending subscriptions.
     */
    protected void release() {
        searchRepo.destroy();
        searchStateStore.clearState(-1);
        // clear() unsubscribes the held requests but, unlike unsubscribe(), leaves the composite
        // open for new subscriptions.
        subscriptions.clear();
    }
}
