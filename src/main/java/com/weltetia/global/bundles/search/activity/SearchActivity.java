/*
 * Runs the search entry screen. A title bar takes input, a list shows suggestions for the typed
 * text, and a hot-word panel and a history view fill the screen when there are no suggestions.
 * onCreate wires the views and callbacks to a SearchPresenter, which parses the launching intent
 * and is the presenter whose results arrive in showHotwords and showAttachInfo. Keyboard,
 * search-button and hot-word submissions go through searchFromQuery into searchAndRoute, which
 * saves history, picks a destination and finishes the activity. The searchActive flag, switched by
 * typing and clearing, decides whether incoming suggestions are still shown.
 */
package com.weltetia.global.bundles.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.database.table.SearchHistoryTable;
import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkProductListHelper;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.search.entity.SearchInfo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.JDRouterMtaUtil;
import com.weltetia.common.unification.router.JDRouterUtil;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.global.bundles.search.adapter.AttachInfoAdapter;
import com.weltetia.global.bundles.search.associate.cache.AssociativeWordCache;
import com.weltetia.global.bundles.search.contract.HotwordView;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.listener.FilterCallback;
import com.weltetia.global.bundles.search.listener.SearchTitleCallback;
import com.weltetia.global.bundles.search.model.entity.Search.AttachInfoList;
import com.weltetia.global.bundles.search.model.entity.Search.HotwordList;
import com.weltetia.global.bundles.search.presenter.SearchPresenter;
import com.weltetia.global.bundles.search.track.ChainedParamBuilder;
import com.weltetia.global.bundles.search.track.SafeParamBuilder;
import com.weltetia.global.bundles.search.track.SearchActivityTracker;
import com.weltetia.global.bundles.search.track.SkuTracker;
import com.weltetia.global.bundles.search.util2.SearchUtils;
import com.weltetia.global.bundles.search.view.CustomView.HotSearchView;
import com.weltetia.global.bundles.search.view.CustomView.SearchHistoryView;
import com.weltetia.global.bundles.search.view.CustomView.SearchTitleView;
import com.weltetia.global.sdk.ui.title.theme.IThemeChangeListener;
import com.weltetia.global.sdk.ui.title.theme.ThemeTitleHelper;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.log.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MvpBaseActivity<SearchPresenter, BaseNavigator> implements HotwordView, FilterCallback {
    RecyclerView recyclerView;
    /**
     * Backing list for resultAdapter. It is handed to the adapter once in onCreate and afterwards
     * only cleared and refilled, so the adapter and this field keep pointing at the same object.
     */
    List<AttachInfoList> attachInfoList = new ArrayList<AttachInfoList>();
    AttachInfoAdapter resultAdapter;
    SearchTitleView searchTitleView;
    private SearchHistoryView searchHistoryView;
    private HotSearchView hotSearchView;
    /**
     * Set true by onTextTyped and false by onTextCleared. showAttachInfo drops results while false, so
     * suggestions that arrive after a reset cannot reopen the list.
     */
    private boolean searchActive = false;

    /**
     * Submits a free-text query by building an AttachInfoList with attachType "6". That value
     * matches none of "0", "1" or "2" in searchAndRoute, so the keyword is taken from searchQuery,
     * history is saved with type 0, and routing goes to the product-list branch. The empty
     * hotWordTag becomes an empty history tag, and the empty version is turned into "NULL".
     */
    static void searchFromQuery(SearchActivity activity, String query, String hint) {
        AttachInfoList info = new AttachInfoList();
        info.attachType = "6";
        info.searchQuery = query;
        activity.searchAndRoute(info, "", "");
    }

    /**
     * Starts ProductListActivity directly. It is used when no router jump is configured and as the
     * fallback when the router reports an error. The sortKey chosen here (9 for O2O, -2 otherwise)
     * is the same value the router URL in searchAndRoute carries.
     */
    private void openProductList(String keyWord, String version) {
        Intent intent = new Intent(this, ProductListActivity.class);
        // searchinfo is attached only when the presenter holds one, so the list screen may receive
        // no such extra.
        if (getPresenter().searchInfo != null) {
            intent.putExtra("searchinfo", getPresenter().searchInfo);
        }
        intent.putExtra("version", version);
        intent.putExtra("keyWord", keyWord);
        if (getPresenter().isFromO2O) {
            intent.putExtra("sortKey", 9);
        } else {
            intent.putExtra("sortKey", -2);
        }
        intent.putExtra("source", new SourceEntity("search", keyWord));
        intent.putExtra("intent_extra_key_search_type", getPresenter().searchType);
        startActivity(intent);
    }

    @Override
    public void showAttachInfo(List<AttachInfoList> attachInfoLists, CharSequence version) {
        if (!searchActive) {
            return;
        }
        // A null or empty result falls back to hot words and hides the suggestion list. The
        // history view only refreshes its empty state here and is not made visible.
        if (attachInfoLists == null || attachInfoLists.isEmpty()) {
            SearchUtils.setVisible(hotSearchView);
            SearchUtils.setGone(recyclerView);
            if (searchHistoryView != null) {
                searchHistoryView.updateEmptyState();
            }
        } else {
            SearchUtils.setGone(searchHistoryView);
            SearchUtils.setVisible(recyclerView);
            SearchUtils.setGone(hotSearchView);

            // The items are replaced inside the list object the adapter already holds, so
            // notifyDataSetChanged shows them without setting a new adapter.
            attachInfoList.clear();
            attachInfoList.addAll(attachInfoLists);
            resultAdapter.notifyDataSetChanged();
            // After a non-empty result is shown, exposure is reported using the exposed words and
            // keyword kept in the AssociativeWordCache singleton.
            getPresenter().reportAssociativeWordExpose(AssociativeWordCache.getInstance().getExposedWords().toString(), AssociativeWordCache.getInstance().keyword);
        }
    }

    /**
     * Saves and routes one submitted query, then finishes the screen. The keyword is shopName for
     * attachType "1" and searchQuery otherwise. A null or blank keyword is replaced by the
     * presenter's realWord, and when both are missing the method returns without routing or
     * finishing. Example: searchQuery "  " with realWord "phone" routes "phone"; with realWord
     * empty, nothing happens.
     */
    public void searchAndRoute(AttachInfoList data, String hotWordTag, String version) {
        boolean isSku = data.attachType.equals("2");
        String keyWord = "";
        if (data.attachType.equals("1")) {
            keyWord = data.shopName;
        } else {
            keyWord = data.searchQuery;
        }
        Log.d("SearchActivity", "keyWord = " + keyWord);
        Log.d("SearchActivity", "mHintKeyWord = " + getPresenter().hintWord);
        Log.d("SearchActivity", "mRealWord = " + getPresenter().realWord);
        if ((keyWord == null || TextUtils.isEmpty(keyWord.trim())) && TextUtils.isEmpty(getPresenter().realWord)) {
            return;
        } else {
            if ((keyWord == null || TextUtils.isEmpty(keyWord.trim()))) {
                keyWord = getPresenter().realWord;
            }
        }
        // An empty version is sent as the literal "NULL" in the intent extras, the router URL and
        // the product-list start.
        if (TextUtils.isEmpty(version)) {
            version = "NULL";
        }

        // 本地保存搜索历史
        if (!keyWord.equals(getPresenter().hintWord) && TextUtils.isEmpty(data.promId)) {
            // History is skipped when the keyword equals the hint word or the entry carries a
            // promId. The type argument is 1 for attachType "0", 2 for "2" (isSku) and 0 for every
            // other type.
            SearchHistoryTable.saveSearchHistory(keyWord, "", hotWordTag, (data.attachType.equals("0") ? 1 : (isSku ? 2 : 0)), "");
        }

        // attachType "0" opens the shop search list with the keyword and a "shop_from_search"
        // source instead of the product list.
        if (data.attachType.equals("0")) {
            SourceEntity mSource = new SourceEntity("shop_from_search", keyWord);
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyWord);
            bundle.putSerializable("source", mSource);
            DeepLinkJShopHomeHelper.gotoJshopSearchShopList(this, bundle);
        } else {
            // When needReturn is set, nothing new is started. The keyword, version, sortKey -2,
            // source and search type are written onto this activity's own launch intent, which is
            // returned to the caller with RESULT_OK.
            if (getPresenter().needReturn) {
                getIntent().putExtra("keyWord", TextUtils.isEmpty(keyWord) ? getPresenter().realWord : keyWord);
                getIntent().putExtra("firstToList", true);
                getIntent().putExtra("sortKey", -2);
                getIntent().putExtra("version", version);
                getIntent().putExtra("source", new SourceEntity("search", keyWord));
                getIntent().putExtra("intent_extra_key_search_type", getPresenter().searchType);
                setResult(RESULT_OK, getIntent());
            } else if (JDRouterUtil.isRouterJump()) {
                JDRouterMtaUtil.routerEnterMta(this, "SearchActivity", "JDSearchListModule");
                // Builds the router query string. ext is checked for emptiness before the
                // searchInfo block and before version, so no '&' directly follows the '?'. Example
                // with realWord "abc", hintWord "x", no searchInfo, version "NULL", keyword "tv"
                // and not O2O:
                // hintword=x&realword=abc&hintword_samewith_main=false&version=NULL&keyWord=tv,
                // then the search type, sortKey=-2, sourceType=search and sourceValue=tv.
                String url = "router://JDSearchListModule/showProductList?";
                StringBuilder ext = new StringBuilder();
                // The hintword, realword and hintword_samewith_main trio is added only when
                // realWord is non-empty. A missing hintWord is written as an empty value.
                if (!TextUtils.isEmpty(getPresenter().realWord)) {
                    ext.append("hintword").append("=").append(TextUtils.isEmpty(getPresenter().hintWord) ? "" : getPresenter().hintWord)
                            .append("&").append("realword").append("=").append(TextUtils.isEmpty(getPresenter().realWord) ? "" : getPresenter().realWord)
                            .append("&").append("hintword_samewith_main").append("=").append(false);
                }
                // Each searchInfo field that is empty is written with an empty value, so all five
                // keys are present whenever searchInfo exists.
                if (getPresenter().searchInfo != null) {
                    if (!TextUtils.isEmpty(ext)) {
                        ext.append("&");
                    }
                    ext.append("channelName").append("=").append(TextUtils.isEmpty(getPresenter().searchInfo.channelName) ? "" : getPresenter().searchInfo.channelName)
                            .append("&").append("channelTitle").append("=").append(TextUtils.isEmpty(getPresenter().searchInfo.channelTitle) ? "" : getPresenter().searchInfo.channelTitle)
                            .append("&").append("cids").append("=").append(TextUtils.isEmpty(getPresenter().searchInfo.cids) ? "" : getPresenter().searchInfo.cids)
                            .append("&").append("fields").append("=").append(TextUtils.isEmpty(getPresenter().searchInfo.fields) ? "" : getPresenter().searchInfo.fields)
                            .append("&").append("jdSupermarket").append("=").append(TextUtils.isEmpty(getPresenter().searchInfo.supermarket) ? "" : getPresenter().searchInfo.supermarket);
                }
                if (!TextUtils.isEmpty(ext)) {
                    ext.append("&");
                }
                ext.append("version").append("=").append(TextUtils.isEmpty(version) ? "NULL" : version);
                // Only keyWord and sourceValue pass through URLEncoder with UTF-8; every other
                // value is appended as it is. If encoding throws, the raw keyword is appended
                // instead.
                try {
                    ext.append("&").append("keyWord").append("=").append(TextUtils.isEmpty(keyWord) ? "" : URLEncoder.encode(keyWord, "UTF-8"));
                } catch (Exception e) {
                    ext.append("&").append("keyWord").append("=").append(TextUtils.isEmpty(keyWord) ? "" : keyWord);
                }
                ext.append("&").append("intent_extra_key_search_type").append("=").append(getPresenter().searchType);
                if (getPresenter().isFromO2O) {
                    ext.append("&").append("sortKey").append("=").append(9);
                } else {
                    ext.append("&").append("sortKey").append("=").append(-2);
                }

                ext.append("&").append("sourceType").append("=").append("search");
                try {
                    ext.append("&").append("sourceValue").append("=").append(TextUtils.isEmpty(keyWord) ? "" : URLEncoder.encode(keyWord, "UTF-8"));
                } catch (Exception e) {
                    ext.append("&").append("sourceValue").append("=").append(TextUtils.isEmpty(keyWord) ? "" : keyWord);
                }

                url = (new StringBuilder()).append(url).append(ext).toString();
                // These final copies let the anonymous router callback reuse the URL, keyword and
                // version after searchAndRoute has continued.
                final String routerUrl = url;
                final String finalKeyWord = keyWord;
                final String finalVersion = version;
                // On a router error, the URL and error code are reported and ProductListActivity
                // is started directly with the same keyword and version. onComplete does nothing.
                JDRouter.build(this, routerUrl).callBackListener(new CallBackListener() {
                    @Override
                    public void onError(int errorCode) {
                        JDRouterMtaUtil.routerErrorMta(SearchActivity.this, "SearchActivity", routerUrl + "_" + errorCode);
                        openProductList(finalKeyWord, finalVersion);
                    }

                    @Override
                    public void onComplete() {
                    }
                }).open();

            } else {
                openProductList(keyWord, version);
            }
        }
        // Reached on every path except the early return, so the search screen closes after routing
        // or after setting a result.
        finish();
    }

    public void showSearchKeyboard() {
        if (searchTitleView != null) {
            searchTitleView.showKeyboard();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int createLayout() {
        return R.layout.o;
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    /**
     * Binds the hot-word panel. The title is empty for a null list. channel is the searchInfo
     * channelName, or the literal string "null" when searchInfo or its channelName is missing, and
     * is shared by both click handlers for tracking.
     */
    @Override
    public void showHotwords(HotwordList hotwordList) {
        hotSearchView.setTitle(hotwordList == null ? "" : hotwordList.hotWordsTitle);
        SearchInfo info = getPresenter().searchInfo;
        final String channel = info != null && !TextUtils.isEmpty(info.channelName) ? info.channelName : "null";
        hotSearchView.bindHotwords(hotwordList, new HotSearchView.HotWordClickListener() {
            @Override
            public void onWordClick(int position, String word) {
                // The word is searched first and the click is tracked afterwards. searchFromQuery
                // normally finishes this screen, but the tracking calls below still run in the
                // same call.
                SearchActivity.searchFromQuery(SearchActivity.this, word, "");
                Context context = getApplicationContext();
                ChainedParamBuilder pathParam = new ChainedParamBuilder();
                pathParam.addStage(word);
                pathParam.addSearchKey(position + "");
                pathParam.addStage(SearchActivityTracker.getDeviceIdSuffix());
                // Stage "1" marks a word click and "2" an activity click. The SkuTracker
                // enterSource is 3 for words and 4 for activities.
                pathParam.addStage("1");
                SafeParamBuilder paramBuilder = new SafeParamBuilder();
                paramBuilder.addPage(channel);
                SearchActivityTracker.trackSearchActivityClick(context, "Search_Hotword", pathParam, paramBuilder);
                SkuTracker.getInstance().setEnterSource(3);
            }

            @Override
            public void onActivityClick(int position, String activityName, String activityId) {
                // Activity clicks are tracked like word clicks, with the activity name in place of
                // the word and stage "2".
                Context context = getApplicationContext();
                ChainedParamBuilder pathParam = new ChainedParamBuilder();
                pathParam.addStage(activityName);
                pathParam.addSearchKey(position + "");
                pathParam.addStage(SearchActivityTracker.getDeviceIdSuffix());
                pathParam.addStage("2");
                SafeParamBuilder paramBuilder = new SafeParamBuilder();
                paramBuilder.addPage(channel);
                SearchActivityTracker.trackSearchActivityClick(context, "Search_Hotword", pathParam, paramBuilder);

                // An id starting with "http" opens a web page and closes this screen. Any other
                // id, including null or empty, opens the product list with that activityId and
                // inlet 5, and the search screen stays open.
                if (!TextUtils.isEmpty(activityId) && activityId.startsWith("http")) {
                    DeepLinkMHelper.startWebActivity(getThisActivity(), activityId);
                    finish();
                } else {
                    Bundle data = new Bundle();
                    data.putString("activityId", activityId);
                    data.putInt("inlet", 5);
                    DeepLinkProductListHelper.startProductListActivity(getThisActivity(), data);
                }
                SkuTracker.getInstance().setEnterSource(4);
            }
        });

        // After binding, the hot-word panel stays hidden if suggestions are already listed.
        // Otherwise the history empty state is refreshed and hot words are shown.
        if (attachInfoList != null && attachInfoList.size() > 0) {
            SearchUtils.setGone(hotSearchView);
        } else {
            searchHistoryView.updateEmptyState();
            SearchUtils.setVisible(hotSearchView);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);

        searchTitleView = findViewById(R.id.dm);
        recyclerView = findViewById(R.id.bn);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchHistoryView = findViewById(R.id.g_);
        searchHistoryView.setActivityCallback(this);
        hotSearchView = findViewById(R.id.b5);
        // The UI is attached and the intent parsed before the adapter and title hints are set up.
        // hotWord, hintWord and realWord are read from the presenter only after
        // parseIntent(getIntent()) has run.
        getPresenter().attachUI(this);
        getPresenter().parseIntent(getIntent());

        resultAdapter = new AttachInfoAdapter(this, attachInfoList, new SearchAttachInfoCallback(this));
        recyclerView.setAdapter(resultAdapter);
        recyclerView.setOnTouchListener(new SearchTouchHideKeyboardListener(this));

        // The history listener and the suggestion adapter callback each receive this activity.
        searchHistoryView.setHistoryListener(new SearchPresenterCallback(this));
        findViewById(R.id.fb).setOnClickListener(new SearchCouponClickListener(this));

        String hotWord = getPresenter().hotWord;
        String hintWord = getPresenter().hintWord;
        String realWord = getPresenter().realWord;
        searchTitleView.setSearchHints(hotWord, hintWord, realWord);
        searchTitleView.setListener(new SearchEventListener());

        registerTitleThemeChangeEvent();

        // The offline alert appears only when the mobile config value "OfflineAlertDisplay" under
        // "lastVersion" is "1"; the default is "0". Touching outside does not dismiss it, and the
        // left-button listener is given the dialog instance.
        if (JDMobileConfigUtils.getConfig("lastVersion", "OfflineAlertDisplay", "0").equals("1")) {
            JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle1_redbg(this, getString(R.string.a), getString(R.string.h));
            jdDialog.setCanceledOnTouchOutside(false);
            jdDialog.setOnLeftButtonClickListener(new SearchDialogDismissListener(this, jdDialog));
            jdDialog.setMessagePosition(Gravity.LEFT);
            jdDialog.show();
        }
    }

    /**
     * After super.onDestroy, the keyboard is hidden from the decor view if the application's
     * InputMethodManager is active. The theme listener registered in onCreate is then removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputMethodManager imm = (InputMethodManager) JdSdk.getInstance().getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            SearchUtils.hideKeyboard(getWindow().getDecorView());
        }
        unRegisterTitleThemeChangeEvent();
    }

    /**
     * setUseBasePV(false) runs before super.onResume, and this screen reports its own page view
     * through the presenter with the inherited shop_id. The keyboard is reopened on every resume.
     */
    @Override
    protected void onResume() {
        setUseBasePV(false);
        searchTitleView.showKeyboard();
        getPresenter().trackPageView(shop_id);
        super.onResume();
    }

    /**
     * Callbacks from the title bar. onBackClick closes the screen; both track callbacks start a
     * search and report it.
     */
    private class SearchEventListener implements SearchTitleCallback {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onKeyboardSearch(String keyword, String hint) {
            searchFromQuery(SearchActivity.this, keyword, hint);
            getPresenter().reportSearchThis(keyword, hint);
        }

        @Override
        public void onTextCleared() {
            // Group-buy searches skip this handling, so clearing leaves searchActive and the view
            // visibility as they were.
            if ("intent_extra_value_search_type_groupbuy".equals(getPresenter().searchType)) {
                return;
            }
            searchActive = false;
            // Hot words are shown only when the history view exists. The suggestion list is hidden
            // in either case.
            if (searchHistoryView != null) {
                SearchUtils.setVisible(hotSearchView);
                searchHistoryView.updateEmptyState();
            }
            SearchUtils.setGone(recyclerView);
        }

        @Override
        public void onSearchButtonClick(String keyword, String hint) {
            // A blank keyword may still route through realWord inside searchAndRoute, but it is
            // tracked with enterSource 0 here.
            searchFromQuery(SearchActivity.this, keyword, hint);
            getPresenter().reportSearchThis(keyword, hint);

            // SkuTracker enterSource is 1 when a typed keyword differs from the hint, and 0 when
            // it is empty or equals the hint.
            if (!TextUtils.isEmpty(keyword) && !TextUtils.equals(keyword, hint)) {
                SkuTracker.getInstance().setEnterSource(1);
            } else {
                SkuTracker.getInstance().setEnterSource(0);
            }
        }

        @Override
        public void onTextTyped(String key) {
            // Group-buy searches neither enable searchActive nor request suggestions.
            if ("intent_extra_value_search_type_groupbuy".equals(getPresenter().searchType)) {
                return;
            }
            searchActive = true;

            // Suggestions are requested with the typed key and the word of the first entry
            // returned by getAllSearchHistory. An empty string is passed instead when the history
            // is null or empty.
            ArrayList<SearchHistory> historyList = SearchHistoryTable.getAllSearchHistory();
            if (historyList == null || historyList.isEmpty()) {
                getPresenter().loadSuggestions(key, "");
                return;
            }
            // 取得一条数据
            SearchHistory history = historyList.get(0);
            String thisLastKey = history.getWord();
            getPresenter().loadSuggestions(key, thisLastKey);
        }
    }

    /**
     * The listener is kept in the inherited themeChangeListener field so
     * unRegisterTitleThemeChangeEvent removes the same instance. It is registered under the key
     * "SEARCH" and refreshes the title view's theme on every change.
     */
    public void registerTitleThemeChangeEvent() {
        super.themeChangeListener = new IThemeChangeListener() {
            @Override
            public void onThemeChange(boolean equals, String key) {
                if (searchTitleView != null) {
                    searchTitleView.refreshTheme();
                }
            }
        };
        ThemeTitleHelper.setThemeTitleChangeListener("SEARCH", super.themeChangeListener);
    }

    /**
     * The null check makes this a no-op when no listener was ever registered.
     */
    public void unRegisterTitleThemeChangeEvent() {
        if (super.themeChangeListener != null) {
            ThemeTitleHelper.removeThemeTitleChangeListener(super.themeChangeListener);
        }
    }
}
