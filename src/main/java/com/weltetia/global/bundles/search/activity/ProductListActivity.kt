/*
 * Runs the search results screen as the view side of an MVP pair. onCreate finds and wires every
 * view, attaches a ProductListPresenter and starts the first search; after that the presenter
 * calls back through the ProductListView methods to render products, filters, banners, footers and
 * the empty and error states. Most methods dereference view fields with !!, so they assume
 * onCreate has already run. topLayoutHeight is measured in renderProducts and then shared by the
 * list header placeholder, the sticky spacer, moveTopLayout and getHeaderHeight. Tiled filter tags
 * and the keyword they belong to are cached in the "my_saveArr" and "my_saveKeyWord" preference
 * files, which onCreate clears first so each screen starts with no cache.
 */
package com.weltetia.global.bundles.search.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.jd.framework.json.JDJSONObject
import com.weltetia.app.util.image.assist.JDFailReason
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener
import com.weltetia.cleanmvp.presenter.BaseNavigator
import com.weltetia.cleanmvp.ui.MvpBaseActivity
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter
import com.weltetia.common.database.table.SearchHistoryTable
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper
import com.weltetia.common.jump.OpenAppJumpController
import com.weltetia.common.search.entity.SearchInfo
import com.weltetia.common.ui.JDDrawerLayout
import com.weltetia.common.utils.CommonUtil
import com.weltetia.common.utils.ImageUtil
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.common.utils.JDMobileConfigUtils
import com.weltetia.corelib.utils.Log
import com.weltetia.global.bundles.search.adapter.ShopCarouselAdapter
import com.weltetia.global.bundles.search.adapter.TiledFilterAdapter
import com.weltetia.global.bundles.search.feature.R
import com.weltetia.global.bundles.search.filter2.ProductListUtil
import com.weltetia.global.bundles.search.filter2.QuickFilterBarManager
import com.weltetia.global.bundles.search.listener.BaseCallback
import com.weltetia.global.bundles.search.listener.FilterResultCallback
import com.weltetia.global.bundles.search.listener.ResultCallback
import com.weltetia.global.bundles.search.model.entity.ShopFilterTagsInfo
import com.weltetia.global.bundles.search.model.entity.TiledFilterTagsInfo
import com.weltetia.global.bundles.search.model.entity.productlist.BackupEntity
import com.weltetia.global.bundles.search.model.entity.productlist.BarFilterEntity
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter
import com.weltetia.global.bundles.search.model.entity.productlist.MenuFilterItemsEntity
import com.weltetia.global.bundles.search.model.entity.productlist.NearByTab
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity
import com.weltetia.global.bundles.search.model.entity.productlist.SearchDialogEntity
import com.weltetia.global.bundles.search.model.entity.productlist.ShopCarousel
import com.weltetia.global.bundles.search.contract.ProductListView
import com.weltetia.global.bundles.search.presenter.ProductListPresenter
import com.weltetia.global.bundles.search.track.ChainedParamBuilder
import com.weltetia.global.bundles.search.track.SafeParamBuilder
import com.weltetia.global.bundles.search.track.SearchTracker
import com.weltetia.global.bundles.search.track.TrackEvent
import com.weltetia.global.bundles.search.util.SearchParamHelper
import com.weltetia.global.bundles.search.util2.SearchUtils
import com.weltetia.global.bundles.search.view.CommonView.AutoViewPager
import com.weltetia.global.bundles.search.view.CustomView.OnFooterClickListener
import com.weltetia.global.bundles.search.view.CustomView.ProductListErrorView
import com.weltetia.global.bundles.search.view.CustomView.ProductListFooterView
import com.weltetia.global.bundles.search.view.CustomView.ProductListNoDataView
import com.weltetia.global.bundles.search.view.CustomView.ProductListO2OShopView
import com.weltetia.global.bundles.search.view.CustomView.ProductListQuickFilterView
import com.weltetia.global.bundles.search.view.CustomView.ProductListSelectTabs
import com.weltetia.global.bundles.search.view.CustomView.ProductListSkeletonLoadingView
import com.weltetia.global.bundles.search.view.CustomView.ProductListTitleView
import com.weltetia.global.bundles.search.view.CustomView.ProductListTopTabView
import com.weltetia.global.bundles.search.view.CustomView.SearchDialog
import com.weltetia.global.bundles.search.view.CustomView.CancelRunnable
import com.weltetia.global.bundles.search.view.CustomView.SearchFeedbackContentView
import com.weltetia.global.bundles.search.view.RecyclerView.NpaLinearLayoutManager
import com.weltetia.global.bundles.search.view.RecyclerView.ProductListRecycleView
import com.weltetia.global.bundles.search.view.RecyclerView.ProductListSpacingDecoration
import com.weltetia.global.bundles.search.view.baseView.ProductListCorrectorView
import com.weltetia.jdsdk.utils.DPIUtil
import com.weltetia.jdsdk.utils.NetUtils
import com.weltetia.jdsdk.utils.SharedPreferencesUtil
import com.weltetia.sdk.platform.business.puppet.JDPuppetHandler

/**
 * Besides being the ProductListView, the activity is also the click, result and filter callback
 * passed to its own child views and listeners, which is why many of those are built with this.
 */
class ProductListActivity : MvpBaseActivity<ProductListPresenter, BaseNavigator>(), View.OnClickListener, ProductListView, BaseCallback, ResultCallback, FilterResultCallback {
    /**
     * Menu filter tabs. showMenuFilters makes sure index 0 is an "all" tab, which is why
     * applySearchKeyword and onMenuFilterSelected fall back to index 0.
     */
    @JvmField internal var topTabView: ProductListTopTabView? = null
    @JvmField internal var productRecycleView: ProductListRecycleView? = null
    private var loadingLayout: LinearLayout? = null
    @JvmField internal var topLayout: LinearLayout? = null
    @JvmField internal var keywordView: TextView? = null
    private var titleView: ProductListTitleView? = null
    private var footerView: ProductListFooterView? = null
    @JvmField internal var backImageView: ImageView? = null
    @JvmField internal var drawerLayout: JDDrawerLayout? = null
    @JvmField internal var drawerContentView: View? = null
    /**
     * Placeholder shown while loading. resetProductList and onResult make it visible;
     * hideSkeletonView and showBackupProducts hide it.
     */
    @JvmField internal var skeletonView: ProductListSkeletonLoadingView? = null
    @JvmField internal var selectTabs: ProductListSelectTabs? = null
    private var noDataView: ProductListNoDataView? = null
    private var errorView: ProductListErrorView? = null
    @JvmField var correctorView: ProductListCorrectorView? = null
    @JvmField var shopCarouselLayout: RelativeLayout? = null
    private var shopCarouselPager: AutoViewPager? = null
    private var shopCarouselIndicator: LinearLayout? = null
    @JvmField var oneBoxImage: SimpleDraweeView? = null
    @JvmField var tiledFilterRecycler: RecyclerView? = null
    private var filterActText: TextView? = null
    private var filterActImage: SimpleDraweeView? = null
    //列表头部占位，高度与顶部布局一致
    private var headerView: TextView? = null
    /**
     * Shown only for the big image style and then moved with moveStickyLayout. Its spacer child is
     * given the height of the top layout.
     */
    private var stickyLayout: LinearLayout? = null
    private var stickyHeaderSpacer: View? = null
    @JvmField var quickFilterView: ProductListQuickFilterView? = null
    @JvmField var secondQuickFilterView: ProductListQuickFilterView? = null
    @JvmField var o2oShopView: ProductListO2OShopView? = null
    @JvmField internal var feedbackContentView: SearchFeedbackContentView? = null
    @JvmField var tipView: TextView? = null
    /**
     * Horizontal row of tiled filter tags. showTiledFilter fills or clears it, and searchByKeyword
     * sets its selectionReset flag on each keyword search.
     */
    @JvmField var tiledFilterAdapter: TiledFilterAdapter? = null

    /**
     * Every keyword search on this screen passes through here: applySearchKeyword, showTitle,
     * showSortHint, onNewIntent and resetKeywordAndSearch. The presenter is asked to search with
     * no second argument, and the scroll and tag selection flags are set after that call.
     */
    private fun searchByKeyword(keyword: String?) {
        presenter.searchKeyword(keyword, null)
        presenter.keepScrollPosition = true
        if (tiledFilterAdapter != null) {
            tiledFilterAdapter!!.selectionReset = true
        }
    }

    /**
     * 设置搜索词
     * @param keyword
     */
    private fun applySearchKeyword(keyword: String) {
        val editText = titleView!!.searchInput
        if (editText != null) {
            editText.setText(keyword)
            titleView!!.searchInput.setTextColor(Color.BLACK)
        }
        presenter.intentEntity.forNoText = false
        // trim with it <= ' ' strips every leading and trailing char with a code up to space, so "
        // shoes\n" is searched as "shoes". The input text and resetBackup still get the untrimmed
        // value.
        searchByKeyword(keyword.trim { it <= ' ' })
        presenter.resetBackup(keyword)
        presenter.isFirstRequest = true
        presenter.keyword = keyword.trim { it <= ' ' }
        showProductList()
        //tabs 恢复
        topTabView!!.setSelectedIndex(0)
        topTabView!!.updateTabSelection()
    }

    /**
     * 回到最顶端
     */
    private fun resetTopLayoutPosition() {
        val animator = ObjectAnimator.ofFloat(topLayout, "translationY", 0f)
        animator.setDuration(0)
        animator.start()
    }

    /**
     * Returns true only when the corrector view exists and holds a non-empty expandKeyword. A
     * missing view counts as false.
     */
    override fun hasExpandedKeyword(): Boolean {
        if (correctorView != null) {
            return !TextUtils.isEmpty(correctorView!!.expandKeyword)
        }
        return false
    }

    /**
     * An index of -1 means no menu filter: the tabs go back to 0, and a null key and value are
     * passed so the presenter drops the filter. A null index throws at index!!. The function
     * always returns null.
     */
    fun onMenuFilterSelected(index: Int?, filterEntity: MenuFilterItemsEntity?): Unit? {
        if (index!! == -1) {
            topTabView!!.setSelectedIndex(0)
        }
        val key = if (index != -1 && filterEntity != null) filterEntity.bodyKey else null
        val value = if (index != -1 && filterEntity != null) filterEntity.bodyValue else null
        presenter.applyFilterValue(key, value)
        return null
    }

    /**
     * Keyword that the cached tiled filter tags were stored for. showTiledFilter reads it from
     * "my_saveKeyWord" and overwrites it on each call it does not skip.
     */
    @JvmField var savedKeyWord: String? = null

    /**
     * Puts the top layout back in place and hides and resets the spelling corrector. It does not
     * touch the filters held by the presenter.
     */
    override fun resetFilters() {
        resetTopLayoutPosition()
        if (correctorView != null) {
            correctorView!!.visibility = View.GONE
            correctorView!!.reset()
        }
    }

    @JvmField var filterActLayout: FrameLayout? = null
    /**
     * Last entity passed to showBarFilter, stored even when it is null or the layout is missing.
     */
    @JvmField internal var barFilter: BarFilterEntity? = null
    /**
     * True while the campaign filter button is shown, so showBarFilter reports its exposure only
     * once until the button is hidden again.
     */
    @JvmField var filterActExposed: Boolean = false
    @JvmField internal var feedbackLayout: RelativeLayout? = null

    override fun onClick(v: View) {
    }

    /**
     * Shows the feedback prompt at most once per eligible period. Eligibility is recomputed only
     * while ProductListUtil.feedbackPromptEnabled is still true; once it turns false (here, or
     * after a onebox click) it stays false until onCreate sets it back to true.
     */
    override fun showFeedbackPrompt() {
        //入口判断
        if (ProductListUtil.feedbackPromptEnabled) {
            val feedbackEnabled: Boolean
            //开关判断
            if ("1" == JDMobileConfigUtils.getConfig("search", "feedbackEnable")) {
                // Worked cases: no stored timestamp (-1) means eligible. Status 1 needs more than
                // a day since the last show, so a show 25 hours ago qualifies and one 23 hours ago
                // does not. Status 2 needs more than a week. Status 3 is never eligible. Any other
                // status is eligible.
                val cacheStatus = SharedPreferencesUtil.getInt("lib_search_feedback_status", 0)
                val currentTime = System.currentTimeMillis()
                val cacheTime = SharedPreferencesUtil.getLong("lib_search_feedback_timestamp", -1L)
                feedbackEnabled = if (cacheTime == -1L) {
                    true
                } else if (cacheStatus == 1) {
                    currentTime - cacheTime > DateUtils.DAY_IN_MILLIS
                } else if (cacheStatus == 2) {
                    currentTime - cacheTime > DateUtils.WEEK_IN_MILLIS
                } else {
                    cacheStatus != 3
                }
            } else {
                feedbackEnabled = false
            }
            ProductListUtil.feedbackPromptEnabled = feedbackEnabled
        }

        // The visibility check keeps a prompt that is already on screen from writing the timestamp
        // or sending its exposure event again.
        if (feedbackLayout != null && feedbackLayout!!.visibility != View.VISIBLE && ProductListUtil.feedbackPromptEnabled) {
            feedbackLayout!!.visibility = View.VISIBLE
            // Stores the show time with status 1, so the daily rule above applies to the next
            // check.
            SharedPreferencesUtil.putLong("lib_search_feedback_timestamp", System.currentTimeMillis())
            //每次展示记录当前状态
            SharedPreferencesUtil.putInt("lib_search_feedback_status", 1)
            val jsonObject = JDJSONObject()
            jsonObject.put("searchkey", presenter.keyword)
            SearchTracker.trackEvent(this, "Search_UserFeedbackPOPExpo", jsonObject.toJSONString(), "")
            //控制多久消失一次
            post(Runnable {
                if (feedbackLayout != null && feedbackLayout!!.visibility == View.VISIBLE) {
                    feedbackLayout!!.visibility = View.GONE
                }
            }, 6000)
        }
    }

    @JvmField var shopFilter: ShopFilterTagsInfo? = null
    @JvmField var nearByType: Int = 0

    companion object {
        const val DEFAULT_STATE: Int = 0

        @JvmStatic
        fun resetKeywordAndSearch(activity: ProductListActivity) {
            activity.presenter.promoId = ""
            activity.searchByKeyword(activity.presenter.keyword)
        }
    }

    /**
     * The O2O shop strip appears only when nearByType is 9. A null filter still shows the strip,
     * with empty tags and its bottom part gone. The shopFilter field is only overwritten by
     * non-null values.
     */
    override fun showShopFilter(shopFilter: ShopFilterTagsInfo?) {
        if (shopFilter != null) {
            this.shopFilter = shopFilter
            if (nearByType == 9) {
                o2oShopView!!.bindFilterTags(shopFilter, presenter)
                o2oShopView!!.visibility = View.VISIBLE
                o2oShopView!!.setBottomVisibility(View.VISIBLE)
            } else {
                o2oShopView!!.visibility = View.GONE
            }
        } else {
            if (nearByType == 9) {
                o2oShopView!!.bindFilterTags(null, presenter)
                o2oShopView!!.visibility = View.VISIBLE
                o2oShopView!!.setBottomVisibility(View.GONE)
            } else {
                o2oShopView!!.visibility = View.GONE
            }
        }
    }

    /**
     * The text changes only when at least one side is non-empty and the two differ. For example,
     * "2/10" against "2/10" leaves it alone, and "" against null does nothing.
     */
    override fun setPageIndicatorText(msg: String?) {
        val titleMessage: String = keywordView!!.text.toString()
        if (!TextUtils.isEmpty(titleMessage) || !TextUtils.isEmpty(msg)) {
            if (titleMessage != msg) {
                keywordView!!.text = msg
            }
        }
    }

    @JvmField var bannerContainer: FrameLayout? = null

    /**
     * The onebox banner is hidden whenever either the shop object or its picture url is null. It
     * is shown, and its exposure reported, only on page 1.
     */
    override fun showOnebox(shopJson: JDJSONObject?, shopId: String?, pictureUrl: String?, targetUrl: String?, keyword: String?) {
        if (shopJson == null || pictureUrl == null) {
            bannerContainer!!.visibility = View.GONE
        } else {
            if (presenter.pageNumber == 1) {
                bannerContainer!!.visibility = View.VISIBLE
                presenter.reportOneboxExpo(shopId, targetUrl)
            }
        }

        // The image comes from presenter.shopPictureUrl, not from the pictureUrl parameter, and it
        // is loaded whenever that value is non-empty, even while the banner is hidden.
        if (!TextUtils.isEmpty(presenter.shopPictureUrl)) {
            JDImageUtils.displayImage(presenter.shopPictureUrl, oneBoxImage)
        }
        // On click, a shop id takes priority over targetUrl. Missing values are tracked as the
        // literal string "null". Clicking also turns off the feedback prompt for this screen.
        oneBoxImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ProductListUtil.feedbackPromptEnabled = false
                val jsonObject = JDJSONObject()
                jsonObject.put("keyword", keyword ?: "null")
                jsonObject.put("shopid", shopId ?: "null")
                SearchTracker.trackPageClick(this@ProductListActivity, "Searchlist_Results_Onebox", jsonObject.toJSONString(), "null")
                if (!TextUtils.isEmpty(shopId)) {
                    // This is the fully qualified SearchUtils from the search package, not the
                    // util2 SearchUtils imported above.
                    com.weltetia.global.bundles.search.SearchUtils.gotoJShopHome(this@ProductListActivity, shopId)
                } else {
                    if (!TextUtils.isEmpty(targetUrl)) {
                        DeepLinkMHelper.startWebActivity(this@ProductListActivity, targetUrl)
                    }
                }
            }
        })
        try {
            val carousel: ShopCarousel? = presenter.shopCarousel
            // With no carousel shops, no shop backup JSON or no shop picture, the carousel and the
            // banner both get drawable af and the carousel gets an 8dp bottom margin. Otherwise
            // they get ag and b1 and no bottom margin. Side margins are 8dp in both cases.
            if (carousel == null || carousel.shopList == null || carousel.shopList.size <= 0 || presenter.shopBackupJson == null || TextUtils.isEmpty(presenter.shopPictureUrl)) {
                shopCarouselLayout!!.setBackgroundDrawable(resources.getDrawable(R.drawable.af))
                bannerContainer!!.setBackgroundDrawable(resources.getDrawable(R.drawable.af))
                val params = shopCarouselLayout!!.layoutParams as LinearLayout.LayoutParams?
                if (params != null) {
                    params.setMargins(DPIUtil.dip2px(8f), 0, DPIUtil.dip2px(8f), DPIUtil.dip2px(8f))
                    shopCarouselLayout!!.layoutParams = params
                }
            } else {
                shopCarouselLayout!!.setBackgroundDrawable(resources.getDrawable(R.drawable.ag))
                bannerContainer!!.setBackgroundDrawable(resources.getDrawable(R.drawable.b1))
                val params = shopCarouselLayout!!.layoutParams as LinearLayout.LayoutParams?
                if (params != null) {
                    params.setMargins(DPIUtil.dip2px(8f), 0, DPIUtil.dip2px(8f), 0)
                    shopCarouselLayout!!.layoutParams = params
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Controls both quick filter bars, quickFilterView and secondQuickFilterView, as one unit. It
     * is created in onCreate and fed scroll offsets by moveTopLayout.
     */
    private var filterManager: QuickFilterBarManager? = null

    /**
     * An empty keyword is ignored. Otherwise the input shows it and a search starts, but
     * presenter.keyword is not changed here.
     */
    override fun showTitle(keyWord: String?) {
        if (!TextUtils.isEmpty(keyWord)) {
            if (titleView != null) {
                titleView!!.searchInput.setText(keyWord)
            }
            searchByKeyword(keyWord)
        }
    }

    /**
     * Only shows the suggestion in black in the input. No search is started.
     */
    override fun showSuggestion(suggestion: String?) {
        if (titleView != null) {
            titleView!!.searchInput.setText(suggestion)
            titleView!!.searchInput.setTextColor(Color.BLACK)
        }
    }

    /**
     * Any value starting with "http", which includes https, is trimmed and opened as a web page.
     * Anything else is parsed as a URI without trimming and dispatched as a VIEW intent. In both
     * cases the activity then finishes. An empty value does nothing.
     */
    override fun openOneBoxUrl(keyWord: String?) {
        if (TextUtils.isEmpty(keyWord)) {
            return
        }
        if (keyWord!!.startsWith("http")) {
            JDPuppetHandler.gotoMWithUrl(this, "", keyWord.trim { it <= ' ' })
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(keyWord)
            OpenAppJumpController.dispatchJumpRequest(this, intent)
        }
        finish()
    }

    protected override fun createPresenter(): ProductListPresenter {
        return ProductListPresenter(this)
    }

    /**
     * Returns 0. The content view is set directly in onCreate with R.layout.z.
     */
    protected override fun createLayout(): Int {
        return 0
    }

    protected override fun createNavigator(): BaseNavigator? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so it is already in place when the base class runs its
        // onCreate.
        statusBarTransparentEnable = true
        super.onCreate(savedInstanceState)
        setContentView(R.layout.z)
        // Re-arms the feedback prompt for each new screen. showFeedbackPrompt then applies the time
        // rules.
        ProductListUtil.feedbackPromptEnabled = true
        // These lookups fill the view fields that later methods dereference with !!. They use
        // casts, so a missing id or a wrong view type fails here, during creation.
        topTabView = findViewById<View>(R.id.ct) as ProductListTopTabView
        productRecycleView = findViewById<View>(R.id.cj) as ProductListRecycleView
        stickyLayout = findViewById<View>(R.id.d4) as LinearLayout
        stickyHeaderSpacer = findViewById(R.id.gd)
        noDataView = findViewById<View>(R.id.u) as ProductListNoDataView
        noDataView!!.setListener(this)
        errorView = findViewById<View>(R.id.br) as ProductListErrorView
        errorView!!.setListener(this)
        topLayout = findViewById<View>(R.id.cv) as LinearLayout
        titleView = findViewById<View>(R.id.cs) as ProductListTitleView
        keywordView = findViewById<View>(R.id.co) as TextView
        backImageView = findViewById<View>(R.id.cu) as ImageView
        drawerContentView = findViewById(R.id.cn)
        drawerLayout = findViewById<View>(R.id.t) as JDDrawerLayout
        drawerLayout!!.setScrimColor(resources.getColor(R.color.a))
        skeletonView = findViewById<View>(R.id.bs) as ProductListSkeletonLoadingView
        selectTabs = findViewById<View>(R.id.ev) as ProductListSelectTabs
        correctorView = findViewById<View>(R.id.cm) as ProductListCorrectorView
        shopCarouselLayout = findViewById<View>(R.id.b1) as RelativeLayout
        shopCarouselPager = findViewById<View>(R.id.eo) as AutoViewPager
        shopCarouselIndicator = findViewById<View>(R.id.el) as LinearLayout
        bannerContainer = findViewById<View>(R.id.b2) as FrameLayout
        oneBoxImage = findViewById<View>(R.id.em) as SimpleDraweeView
        tiledFilterRecycler = findViewById<View>(R.id.l) as RecyclerView
        // The tag row scrolls horizontally with a fixed size. setActivity gives the adapter this
        // activity in addition to the constructor context.
        tiledFilterAdapter = TiledFilterAdapter(this)
        val tiledLayoutManager: LinearLayoutManager = NpaLinearLayoutManager(this)
        tiledLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        tiledFilterRecycler!!.layoutManager = tiledLayoutManager
        tiledFilterRecycler!!.setHasFixedSize(true)
        tiledFilterRecycler!!.adapter = tiledFilterAdapter
        tiledFilterAdapter!!.setActivity(this)
        filterActLayout = findViewById<View>(R.id.d5) as FrameLayout
        filterActText = findViewById<View>(R.id.fq) as TextView
        filterActImage = findViewById<View>(R.id.ak) as SimpleDraweeView
        filterActLayout!!.setOnClickListener(ProductListFilterClickListener(this))
        quickFilterView = findViewById<View>(R.id.ee) as ProductListQuickFilterView
        secondQuickFilterView = findViewById<View>(R.id.eh) as ProductListQuickFilterView
        // One manager drives both quick filter views. The presenter callback wrapper receives what
        // the user picks.
        filterManager = QuickFilterBarManager(this, quickFilterView, secondQuickFilterView)
        filterManager!!.bindActivity(this)
        filterManager!!.setFilterListener(ProductListPresenterCallback(this))
        o2oShopView = findViewById<View>(R.id.dw) as ProductListO2OShopView

        feedbackCloseView = findViewById(R.id.g6)
        feedbackCloseView!!.setOnClickListener(ProductListFeedbackCloseListener(this))
        feedbackLayout = findViewById<View>(R.id.a6) as RelativeLayout
        feedbackLayout!!.setOnClickListener(ProductListFeedbackClickListener(this))
        tipView = findViewById<View>(R.id.fz) as TextView

        val jumpIntent: Intent? = getIntent()
        // Both keywords default to "" when nothing is stored. hintKeyWord is later compared with
        // the input hint in onActivityResult.
        hintKeyWord = CommonUtil.getJdSharedPreferences().getString("hintKeyWord", "")
        realKeyWord = CommonUtil.getJdSharedPreferences().getString("realKeyWord", "")
        if (jumpIntent != null) {
            // promoId may be null here when the intent has no such extra.
            presenter.promoId = jumpIntent.getStringExtra("promoId")
        }
        presenter.attachUI(this)
        // attachUI comes before restoreState. savedInstanceState is null on a fresh start, so the
        // presenter then restores only from the two keywords.
        presenter.restoreState(savedInstanceState, hintKeyWord, realKeyWord)
        SearchParamHelper.setupSoftInputListener(this)
        selectTabs!!.setListener(ProductListCallback(this))
        selectTabs!!.bindModel(presenter)
        backImageView!!.setOnClickListener(ProductListScrollTopClickListener(this))
        titleView!!.setRightEnabled(true)
        titleView!!.setSuggestListener(ProductListRefreshListener(this))
        titleView!!.setToggleListener(ProductListTitleSwitchListener(this))
        // Clears the tiled filter cache and its saved keyword so this screen never shows tags
        // stored by an earlier instance. commit writes synchronously, before initFromIntent and
        // the first search run.
        getSharedPreferences("my_saveArr", Context.MODE_PRIVATE).edit().clear().commit()
        getSharedPreferences("my_saveKeyWord", Context.MODE_PRIVATE).edit().clear().commit()
        presenter.initFromIntent(getIntent())
        // Inflated without a parent. resetProductList only checks and changes its visibility.
        loadingLayout = ImageUtil.inflate(this, R.layout.b5, null) as LinearLayout
        loadingLayout!!.setGravity(Gravity.CENTER)
        // The drawer starts locked closed. unlockDrawer unlocks it.
        drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawerLayout!!.setDrawerListener(ProductListDrawerListener(this))
        drawerContentView!!.setOnTouchListener(ProductListSecondaryTouchListener(this))
        // Posted, so the width update runs from the UI queue after this onCreate returns and not
        // during it.
        drawerContentView!!.post(ProductListWidthUpdater(this))
        if (correctorView != null) {
            correctorView!!.setDependencies(this, presenter)
        }
        titleView!!.setSearchType(presenter.searchType)
        topLayout!!.setOnTouchListener(ProductListOverlayTouchListener(this))
        // The spacing decoration is added inside try, so a failure there only loses the item
        // spacing and does not stop the screen from being created.
        try {
            productRecycleView!!.addItemDecoration(ProductListSpacingDecoration(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        presenter.reloadSearch()
        val action = getIntent().action
        val type = getIntent().type
        // For a plain-text share the shared text seeds the backup state; otherwise the "keyWord"
        // extra does. Either may be null.
        presenter.resetBackup(
            if (Intent.ACTION_SEND == action && type != null && "text/plain" == type)
                getIntent().getStringExtra(Intent.EXTRA_TEXT)
            else
                getIntent().getStringExtra("keyWord")
        )
        LayoutInflater.from(this).inflate(R.layout.az, null)
        LayoutInflater.from(this).inflate(R.layout.b0, null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first closes an open drawer and consumes the event, even when closeDrawer throws.
        // With the drawer closed, the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout!!.isDrawerOpen(drawerContentView!!)) {
                try {
                    drawerLayout!!.closeDrawer(drawerContentView!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Only a shared plain-text intent that holds a text starts a new search here. setIntent makes
     * later getIntent() calls see it. Unlike applySearchKeyword, this path does not call
     * resetBackup or reset the tabs.
     */
    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        var isSendText = false
        // Only an ACTION_SEND intent of type text/plain with a non-null EXTRA_TEXT sets
        // isSendText. Any other intent leaves the screen as it is.
        if (intent != null) {
            val action = intent.getAction()
            val type = intent.getType()
            if (Intent.ACTION_SEND == action && type != null) {
                if ("text/plain" == type && intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
                    isSendText = true
                }
            }
        }
        if (isSendText) {
            setIntent(intent)
            val keyWord = intent.getStringExtra(Intent.EXTRA_TEXT)
            presenter.intentEntity.forNoText = false
            presenter.isFirstRequest = true
            // EXTRA_TEXT was checked to be non-null above, so !! holds on this path.
            searchByKeyword(keyWord!!.trim { it <= ' ' })
            presenter.keyword = keyWord.trim { it <= ' ' }
            showProductList()
        }
    }

    protected override fun onResume() {
        // setUseBasePV(false) is called before super.onResume. The results exposure is then
        // reported on every resume, not only the first one.
        setUseBasePV(false)
        super.onResume()
        presenter.reportResultsExpo()
    }

    override fun showRecyclerView() {
        SearchUtils.setVisible(productRecycleView)
    }

    /**
     * The type argument is not read. The search click is reported, the keyword is saved to
     * history, and the voice flag and tip link are reset before applySearchKeyword runs.
     */
    fun searchKeyword(type: Int, keyWord: String) {
        presenter.reportSearchClick()
        SearchHistoryTable.saveSearchHistory(keyWord, 0, null)
        presenter.intentEntity.isVoice = 0
        presenter.intentEntity.tipUrlLink = ""
        // The second quick filter bar is hidden, and the top layout is snapped back, before the
        // new search begins.
        SearchUtils.setGone(secondQuickFilterView)
        resetTopLayoutPosition()
        applySearchKeyword(keyWord)
    }

    override fun isRetain(): Boolean {
        return false
    }

    override fun hideErrorView() {
        SearchUtils.setGone(errorView)
    }

    override fun hideRefreshing() {
    }

    override fun scrollToTop() {
    }

    override fun setSortTabsVisible(flag: Boolean) {
        if (flag) {
            SearchUtils.setVisible(selectTabs)
        } else {
            SearchUtils.setGone(selectTabs)
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Only page 1 is handled. With tags in the response, the cache is updated according to the
     * saved keyword, then reloaded and shown. With no tags, the in-memory tags are cleared unless
     * fromIntent is set, in which case the cache is shown only for a matching keyword. Example
     * after onCreate: searching "shoes" finds no saved keyword, so it saves the tags and stores
     * "shoes". Then "bags" differs from "shoes", so the file is cleared, the new tags are saved
     * and "bags" is stored. A repeat of "bags" saves nothing and shows the tags cached earlier.
     */
    override fun showTiledFilter(tiledFilterTagsInfo: TiledFilterTagsInfo?, keyWord: String?) {
        val fromWhich: String? = presenter.getFromWhich()
        if (presenter.pageNumber > 1) {
            return
        }
        //获取本地存储是否是相同搜索词
        savedKeyWord = getSharedPreferences("my_saveKeyWord", Context.MODE_PRIVATE).getString("mSaveTiledFilterKeyWord", "")
        if (tiledFilterTagsInfo != null && tiledFilterTagsInfo.tiledFilterTags != null) {
            // For a category entry with no keyword, cached tags win when they are non-empty, so a
            // later empty-keyword category call keeps the first tag set it received.
            if ("category" == fromWhich && TextUtils.isEmpty(keyWord)) {
                tiledFilterInfo = loadSavedTiledFilter()
                if (tiledFilterInfo != null) {
                    val tagList = tiledFilterInfo!!.tiledFilterTags
                    if (tagList == null || tagList.size == 0) {
                        //断流数据也是空，用这次的
                        saveTiledFilterTags(tiledFilterTagsInfo, true)
                    }
                } else {
                    saveTiledFilterTags(tiledFilterTagsInfo, true)
                }
            } else if (!TextUtils.isEmpty(savedKeyWord) && savedKeyWord != keyWord) {
                getSharedPreferences("my_saveKeyWord", Context.MODE_PRIVATE).edit().clear().commit()
                saveTiledFilterTags(tiledFilterTagsInfo, true)
                tiledFilterInfo = loadSavedTiledFilter()
                //保存这次搜索
                val editor: SharedPreferences.Editor = getSharedPreferences("my_saveKeyWord", Context.MODE_PRIVATE).edit()
                editor.putString("mSaveTiledFilterKeyWord", keyWord)
                editor.commit()
            } else if (TextUtils.isEmpty(savedKeyWord)) {
                saveTiledFilterTags(tiledFilterTagsInfo, true)
                //保存这次搜索
                val editor: SharedPreferences.Editor = getSharedPreferences("my_saveKeyWord", Context.MODE_PRIVATE).edit()
                editor.putString("mSaveTiledFilterKeyWord", keyWord)
                editor.commit()
            }

            // The display always uses the persisted copy, not the response object, so a cache kept
            // by the branches above is what the user sees.
            tiledFilterInfo = loadSavedTiledFilter()
            if (tiledFilterInfo != null) {
                val tagList = tiledFilterInfo!!.tiledFilterTags
                if (tagList != null && tagList.size > 0 && presenter.pageNumber == 1) {
                    tiledFilterRecycler!!.visibility = View.VISIBLE
                    tiledFilterAdapter!!.setTagData(tiledFilterInfo, keyWord)
                } else {
                    tiledFilterAdapter!!.clearTags()
                    tiledFilterRecycler!!.visibility = View.GONE
                }
            } else {
                tiledFilterAdapter!!.clearTags()
                tiledFilterRecycler!!.visibility = View.GONE
            }
        } else if (!fromIntent) {
            if (tiledFilterInfo != null) {
                val tagList = tiledFilterInfo!!.tiledFilterTags
                if (tagList != null && tagList.size > 0) {
                    tiledFilterInfo!!.tiledFilterTags.clear()
                }
            }
            tiledFilterAdapter!!.clearTags()
            tiledFilterRecycler!!.visibility = View.GONE
        } else {
            if (!TextUtils.isEmpty(keyWord)) {
                tiledFilterInfo = loadSavedTiledFilter()
            }
            if (tiledFilterInfo != null) {
                val tagList = tiledFilterInfo!!.tiledFilterTags
                if (tagList != null && tagList.size > 0 && presenter.pageNumber == 1) {
                    //有东西展示限制词相同
                    if (savedKeyWord == keyWord) {
                        tiledFilterAdapter!!.setTagData(tiledFilterInfo, keyWord)
                        tiledFilterRecycler!!.visibility = View.VISIBLE
                    }
                } else {
                    tiledFilterAdapter!!.clearTags()
                    tiledFilterRecycler!!.visibility = View.GONE
                }
            } else {
                tiledFilterAdapter!!.clearTags()
                tiledFilterRecycler!!.visibility = View.GONE
            }
        }
        // fromIntent is consumed only by a call with a non-empty keyword, and savedKeyWord always
        // ends as this call's keyword.
        if (!TextUtils.isEmpty(keyWord)) {
            fromIntent = false
        }
        savedKeyWord = keyWord
    }

    /**
     * The last list saved by saveTiledFilterTags. It is written back into tag info that has no
     * tags of its own.
     */
    private var tiledFilterTagList: List<TiledFilterTagsInfo.TiledFilterTag>? = null
    @JvmField var tiledFilterInfo: TiledFilterTagsInfo? = null

    /**
     * When tagsInfo has tags and isSave is true, they become the remembered list. Otherwise the
     * remembered list, or a new empty one on the first call, is written into tagsInfo, which
     * changes the caller's object. For example, after 3 tags were saved, a call with null tags
     * stores those 3 tags again. The result is written as JSON under "mSaveTiledFilter" with
     * commit.
     */
    fun saveTiledFilterTags(tagsInfo: TiledFilterTagsInfo, isSave: Boolean) {
        if (tiledFilterTagList == null) {
            tiledFilterTagList = ArrayList()
        }
        val tags = tagsInfo.tiledFilterTags
        if (tags != null && isSave) {
            tiledFilterTagList = tags
        }
        tagsInfo.tiledFilterTags = tiledFilterTagList

        val jdjsonObject: JDJSONObject = JDJSONObject.toJSON(tagsInfo) as JDJSONObject
        val editor: SharedPreferences.Editor = getSharedPreferences("my_saveArr", Context.MODE_PRIVATE).edit()
        editor.putString("mSaveTiledFilter", jdjsonObject.toString())
        editor.commit()
    }

    /**
     * Parses the stored JSON, or "{}" when nothing is stored, into a new TiledFilterTagsInfo on
     * each call, so changes to the result do not reach the cache.
     */
    fun loadSavedTiledFilter(): TiledFilterTagsInfo? {
        return JDJSONObject.parseObject(getSharedPreferences("my_saveArr", Context.MODE_PRIVATE).getString("mSaveTiledFilter", "{}"), TiledFilterTagsInfo::class.java)
    }

    override fun renderProducts(productListEntity: ProductListEntity?, adapter: BaseQuickAdapter<*, *>?, isLoadingMore: Boolean, firstVisibleItem: Int) {
        // The corrector's visibility is updated only while the list is at its first item, so a
        // render while scrolled down leaves it unchanged.
        if (correctorView != null && firstVisibleItem == 0) {
            if (correctorView!!.isTipShown()) {
                correctorView!!.visibility = View.VISIBLE
            } else {
                correctorView!!.visibility = View.GONE
            }
        }

        // The top layout is measured again only for a fresh render, not for loading more.
        // measure(0, 0) uses UNSPECIFIED specs, so measuredHeight is the layout's natural content
        // height.
        if (!isLoadingMore) {
            val layout = topLayout
            topLayoutHeight = if (layout != null) {
                layout.measure(0, 0)
                layout.measuredHeight
            } else {
                0
            }
        }

        com.weltetia.sdk.log.Log.d("ProductListActivity", "initListTitle() -->> " + topLayoutHeight)

        try {
            // The adapter must have exactly one invisible header the size of the top layout, so
            // the first product starts below it. An existing headerView is detached from its old
            // parent before being added, because a view may have only one parent. A null adapter
            // throws at adapter!! and is caught below.
            if (adapter!!.getHeaderLayoutCount() == 0) {
                if (headerView != null && headerView!!.parent != null) {
                    (headerView!!.parent as ViewGroup).removeView(headerView)
                } else {
                    headerView = TextView(this)
                    headerView!!.setHeight(topLayoutHeight)
                }
                headerView!!.visibility = View.INVISIBLE
                adapter.addHeaderView(headerView)
            } else {
                headerView!!.setHeight(topLayoutHeight)
            }
            // In the big image style the sticky layout is shown and its spacer takes
            // topLayoutHeight, so the sticky content starts below the top layout.
            if (presenter.isBigImageStyle) {
                stickyLayout!!.visibility = View.VISIBLE
                val layoutParams = stickyHeaderSpacer!!.layoutParams as LinearLayout.LayoutParams?
                if (layoutParams != null) {
                    layoutParams.height = topLayoutHeight
                    stickyHeaderSpacer!!.layoutParams = layoutParams
                }
            } else {
                stickyLayout!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var hintKeyWord: String? = null
    private var realKeyWord: String? = null
    private var feedbackCloseView: View? = null
    /**
     * Set by onIntentSaved and onIntentResult, and read and cleared by showTiledFilter. It decides
     * whether an empty tag response keeps showing the cached tags.
     */
    @JvmField var fromIntent: Boolean = false

    /**
     * Records whether the intent came from the caller, then passes the intent to the presenter as
     * quick filter input.
     */
    override fun onIntentSaved(intent: Intent?, intentFrom: Boolean) {
        fromIntent = intentFrom
        presenter.applyQuickFilterIntent(intent)
    }

    /**
     * Records the hot word flag as fromIntent before the presenter applies the tiled intent, so
     * the following showTiledFilter sees it.
     */
    override fun onIntentResult(intent: Intent?, isFromHotWord: Boolean) {
        fromIntent = isFromHotWord
        presenter.applyTiledIntent(intent, isFromHotWord)
    }

    /**
     * value is the list scroll offset. Its absolute value goes to the filter manager, and the
     * scrollbar stays hidden while it is below topLayoutHeight. With a height of 300, -120 hides
     * the scrollbar and -300 shows it.
     */
    override fun moveTopLayout(value: Int) {
        val absValue = Math.abs(value)
        if (filterManager != null) {
            filterManager!!.onScroll(absValue)
        }

        if (absValue >= 0 && absValue < topLayoutHeight) {
            productRecycleView!!.isVerticalScrollBarEnabled = false
        } else {
            productRecycleView!!.isVerticalScrollBarEnabled = true
        }

        com.weltetia.sdk.log.Log.d("ProductListActivity", "startAnimation() -->> value = $value")
        com.weltetia.sdk.log.Log.d("ProductListActivity", "startAnimation() -->> topLayoutHeight = $topLayoutHeight")
        if (topLayoutHeight != 0) {
            try {
                //tabs跟随productReycleView一起滚动
                val animator: ObjectAnimator = ObjectAnimator.ofFloat(topLayout, "y", value.toFloat())
                animator.setDuration(0)
                animator.start()
            } catch (e: Exception) {
                com.weltetia.sdk.log.Log.d("ProductListActivity", "startAnimation()-Build.VERSION.SDK_INT")
            }
        }
    }

    /**
     * Natural height of the top layout in pixels, from the last fresh renderProducts. It is 0
     * after resetProductList until the next measurement.
     */
    private var topLayoutHeight: Int = 0

    override fun unlockDrawer() {
        // Lets the user open the drawer. onCreate starts it locked closed.
        drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * isFirstRequest is set to false before searching the corrected keyword, so this search does not
     * count as a first request.
     */
    override fun showSortHint(hint: String?) {
        if (!TextUtils.isEmpty(hint)) {
            if (titleView != null) {
                titleView!!.searchInput.setText(hint)
            }
            presenter.isFirstRequest = false
            // The search uses presenter.getRequestedKeyword(), not the hint text just put into the
            // input.
            searchByKeyword(presenter.getRequestedKeyword())
        }
    }

    /**
     * For request 272: if the input shows a hint other than hintKeyWord, a blank result is
     * ignored. Otherwise a blank result falls back to hintKeyword. The empty state is shown
     * before the new search begins.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        com.weltetia.sdk.log.Log.d("ProductListActivity", " ADDRESS_REQUEST_CODE -->> resultCode \uff1a " + resultCode)
        if (resultCode == RESULT_OK) {
            SearchUtils.setGone(errorView)
            if (requestCode == 272) {
                // For result 272, data and its extras must be present, or !! throws. The search
                // type extra may be null.
                var keyWord: String? = data!!.extras!!.getString("keyWord")
                presenter.searchType = data.getStringExtra("intent_extra_key_search_type")
                presenter.intentEntity.isVoice = data.extras!!.getInt("voice", 0)
                // Example: hint "shoes" with hintKeyWord "bags" and a blank result returns at
                // once. If the hint equals hintKeyWord, a blank result becomes
                // presenter.hintKeyword.
                val hint: CharSequence? = titleView!!.searchInput?.hint
                if (hint != null && hint != hintKeyWord) {
                    if (keyWord == null || TextUtils.isEmpty(keyWord.trim { it <= ' ' })) {
                        return
                    }
                } else if (keyWord == null || TextUtils.isEmpty(keyWord.trim { it <= ' ' })) {
                    keyWord = presenter.hintKeyword
                }
                if (keyWord != null && keyWord.trim { it <= ' ' }.length > 0) {
                    showBackupProducts(true, null)
                    applySearchKeyword(keyWord)
                }
            }
        }
        // The early return above also skips this call.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getRecyclerView(): ProductListRecycleView? {
        return productRecycleView
    }

    /**
     * Passes the flag on to the title view's right icon. It does nothing before the title view
     * exists.
     */
    override fun updateLayoutIcon(isBackShow: Boolean) {
        if (titleView != null) {
            titleView!!.applyRightIcon(isBackShow)
        }
    }

    override fun showTitleView() {
        SearchUtils.setVisible(titleView)
    }

    override fun hidePageIndicator() {
        // Fades the page indicator rather than switching its visibility at once. showPageIndicator
        // below fades it back.
        SearchUtils.fadeOut(keywordView)
    }

    override fun showPageIndicator() {
        SearchUtils.fadeIn(keywordView)
    }

    /**
     * Menu tabs need at least two entries. If none has bodyKey "all", an "All" entry is put first
     * in the caller's list, so ["price", "brand"] becomes ["all", "price", "brand"]. A null list
     * or one with fewer than two entries hides the tabs.
     */
    override fun showMenuFilters(list: MutableList<MenuFilterItemsEntity>?) {
        if (list != null && list.size >= 2) {
            var hasAll = false
            for (item in list) {
                if (item.bodyKey.equals("all")) {
                    hasAll = true
                    break
                }
            }
            if (!hasAll) {
                val entity = MenuFilterItemsEntity()
                entity.bodyKey = "all"
                entity.showName = "All"
                list.add(0, entity)
            }
            topTabView!!.setTabs(list)
            // The listener is replaced on each call, so a later list does not add a second
            // listener.
            topTabView!!.setOnTabSelectedListener(ProductListFilterCallback(this))
            return
        }
        topTabView!!.visibility = View.GONE
    }

    /**
     * Resets to the loading state. A topLayoutHeight of 0 stops moveTopLayout from moving the top
     * layout until renderProducts measures it again. Removing headers lets renderProducts add a
     * new placeholder.
     */
    override fun resetProductList(adapter: BaseQuickAdapter<*, *>?) {
        // The loading layout is made invisible, not gone, when it was showing; the skeleton takes
        // its place.
        if (loadingLayout!!.visibility == View.VISIBLE) {
            SearchUtils.setInvisible(loadingLayout)
        }
        SearchUtils.setVisible(skeletonView)
        topLayoutHeight = 0
        if (adapter != null) {
            try {
                adapter.removeAllHeaderView()
            } catch (e: Exception) {
                if (Log.D) {
                    e.printStackTrace()
                }
            }
        }
        if (productRecycleView != null) {
            // Detaching the adapter empties the list, so nothing from the old result shows under
            // the skeleton.
            productRecycleView!!.adapter = null
        }
        SearchUtils.setGone(noDataView)
        SearchUtils.setGone(errorView)
    }

    override fun hideSkeletonView() {
        // setModelYDistance(0) runs before the skeleton is hidden.
        setModelYDistance(0)
        SearchUtils.setGone(skeletonView)
    }

    /**
     * Returns 0 between resetProductList and the next fresh renderProducts.
     */
    override fun getHeaderHeight(): Int {
        return topLayoutHeight
    }

    /**
     * The campaign filter button appears only for a non-null entity on a screen with no promo id.
     * Selected state, text color, text and image all follow presenter.isClickStatus. A loaded
     * image hides the text, and a failed load shows it again.
     */
    override fun showBarFilter(entity: BarFilterEntity?) {
        barFilter = entity
        if (filterActLayout == null) {
            return
        }
        if (entity != null && !presenter.hasPromoId()) {
            filterActLayout!!.visibility = View.VISIBLE
            filterActLayout!!.isSelected = presenter.isClickStatus
            filterActText!!.setTextColor(if (presenter.isClickStatus) Color.WHITE else Color.parseColor("#FA2C19"))
            filterActText!!.text = if (presenter.isClickStatus) entity.filterTxtClicked else entity.filterTxt
            JDImageUtils.displayImage(if (presenter.isClickStatus) entity.filterTxtImgClickedUrl else entity.filterTxtImgUrl, filterActImage, null, false, object : JDSimpleImageLoadingListener() {
                override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
                    if (filterActText != null) {
                        filterActText!!.visibility = View.GONE
                    }
                }

                override fun onLoadingFailed(s: String?, view: View?, failReason: JDFailReason?) {
                    if (filterActText != null) {
                        filterActText!!.visibility = View.VISIBLE
                    }
                }
            }, null)
            // The exposure event is sent only on the first show; filterActExposed stays true until
            // the hidden branch clears it.
            if (!filterActExposed) {
                val jsonObject = JDJSONObject()
                jsonObject.put("FilterActType", "campaign")
                jsonObject.put("clkstatus", 0)
                val jsonParam = JDJSONObject()
                jsonParam.put("FilterActType", "campaign")
                SearchTracker.trackEvent(this, "Search_ProductList_FilterActIDExpo", jsonObject.toJSONString(), jsonParam.toJSONString())
            }
            filterActExposed = true
        } else {
            filterActExposed = false
            // Hiding the button also clears the presenter's click state, so the next show starts
            // unselected.
            presenter.isClickStatus = false
            filterActLayout!!.visibility = View.GONE
        }
    }

    /**
     * Needs at least one shop. The layout is made visible only on page 1, but the exposure event,
     * adapter and indicators are rebuilt on any page. A null carousel or an empty shop list hides
     * the layout.
     */
    override fun showShopCarousel(carousel: ShopCarousel?) {
        if (carousel != null) {
            val shopList = carousel.shopList
            if (shopList != null && shopList.size >= 1) {
                if (presenter.pageNumber == 1 && carousel.shopList != null) {
                    shopCarouselLayout!!.visibility = View.VISIBLE
                }
                val trackEvent = TrackEvent()
                trackEvent.shopId = shop_id
                trackEvent.keyword = presenter.keyword
                trackEvent.abType = carousel.Mtest
                trackEvent.promoId = presenter.promoId
                val countParam = ChainedParamBuilder()
                countParam.addRaw("" + carousel.shopList.size)
                val keywordParam = SafeParamBuilder()
                keywordParam.addStage(trackEvent.keyword)
                SearchTracker.trackProductList(this, "Searchlist_CarouselPopExpo", countParam, keywordParam)
                val carouselAdapter = ShopCarouselAdapter(this, carousel.shopList, trackEvent)
                shopCarouselPager!!.adapter = carouselAdapter
                shopCarouselPager!!.setupIndicators(shopCarouselIndicator)
                try {
                    // The interval string is multiplied by 1000, so "3" gives 3000. A value that
                    // is not a number throws NumberFormatException, which is logged, and auto play
                    // is not started.
                    shopCarouselPager!!.startAutoPlay(java.lang.Long.parseLong(carousel.shopCarouselInterval) * 1000L)
                } catch (e: Exception) {
                    if (com.weltetia.sdk.log.Log.E) {
                        com.weltetia.sdk.log.Log.e("ProductListActivity", "showSearchToShop==== interval is not a number")
                    }
                }
                return
            }
        }
        shopCarouselLayout!!.visibility = View.GONE
    }

    /**
     * A retry with no network does nothing. Otherwise it shows the skeleton, resets to page 1,
     * reloads products and enables the sort tabs.
     */
    override fun onResult() {
        if (NetUtils.isNetworkAvailable()) {
            SearchUtils.setVisible(skeletonView)
            SearchUtils.setGone(errorView)
            presenter.pageNumber = 1
            presenter.loadProducts()
            if (selectTabs != null) {
                selectTabs!!.enableTabs()
            }
        }
    }

    override fun updateNearByTab(tab: NearByTab?, isNearBy: Boolean) {
        val updated = selectTabs!!.showNearbyTab(tab)
        // When nearby is requested, the tab could not be shown and the current type is 9, the
        // screen falls back to type -2 and hides the O2O strip and the quick filter bar.
        if (isNearBy && !updated && nearByType == 9) {
            o2oShopView!!.visibility = View.GONE
            nearByType = -2
            selectTabs!!.updateSortView(-2)
            SearchUtils.setGone(quickFilterView)
        }
    }

    override fun showSearchDialog(entity: SearchDialogEntity?) {
        // Only status 1 is handled. The dialog is shown when more than period * 1000 ms have
        // passed since the stored show time. For example, a period of 3600 with the last show 30
        // minutes ago gives 1,800,000 < 3,600,000, so no dialog appears.
        if (entity != null && entity.diaLogStatus == 1) {
            val lastShowTime = SharedPreferencesUtil.getLong("showSearchDialogTime", 0L)
            if (System.currentTimeMillis() - lastShowTime > entity.period * 1000) {
                val dialog = SearchDialog(this)
                JDImageUtils.displayImage(entity.imageUrl, dialog.findViewById<SimpleDraweeView>(R.id.de))
                dialog.findViewById<SimpleDraweeView>(R.id.de).setOnClickListener { view -> SearchDialog.onRedirectClick(dialog, entity, view) }
                // The cancel task runs showTime * 1000 ms after scheduling. The show time is
                // stored right after show, which starts the next period.
                dialog.findViewById<SimpleDraweeView>(R.id.de).postDelayed(CancelRunnable(dialog), entity.showTime * 1000L)
                dialog.show()
                SharedPreferencesUtil.putLong("showSearchDialogTime", System.currentTimeMillis())
            }
        }
    }

    /**
     * Opens a closed drawer and closes an open one. Failures are printed and leave the drawer as
     * it is.
     */
    override fun toggleDrawer() {
        try {
            if (drawerLayout!!.isDrawerOpen(drawerContentView!!)) {
                drawerLayout!!.closeDrawer(drawerContentView!!)
            } else {
                drawerLayout!!.openDrawer(drawerContentView!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works only when the presenter keyword is non-empty. The input is refilled only when keepText
     * is false and the input is empty. The cursor goes to the keyword's length when the text is at
     * least that long, so "shoes red" with keyword "shoes" puts the cursor after "shoes".
     */
    override fun restoreTitleKeyword(keepText: Boolean) {
        val title = titleView
        if (title != null) {
            val keyword = presenter.keyword
            if (!TextUtils.isEmpty(keyword)) {
                if (!keepText && TextUtils.isEmpty(title.searchInput.text)) {
                    title.searchInput.setText(keyword)
                }
                if (title.searchInput.text != null && title.searchInput.text.length >= keyword.length) {
                    title.searchInput.setSelection(keyword.length)
                }
            }
            titleView!!.searchInput.setTextColor(Color.BLACK)
        }
    }

    /**
     * Runs only for page 1. Checked states are copied from the current configured filters onto the
     * new list before it replaces mQuickConfiguredFilters. With nearByType 9 the bars are hidden,
     * but the filters are still set.
     */
    override fun showQuickFilters(filters: List<ConfiguredFilter>?) {
        if (presenter.pageNumber > 1) {
            return
        }
        SearchParamHelper.copyCheckedState(presenter.intentEntity.mConfiguredFilters, filters)
        presenter.intentEntity.mQuickConfiguredFilters = filters
        if (presenter.intentEntity.mQuickConfiguredFilters != null && presenter.intentEntity.mQuickConfiguredFilters.size > 0) {
            if (nearByType == 9) {
                filterManager!!.setVisibility(View.GONE)
            } else {
                filterManager!!.setVisibility(View.VISIBLE)
            }
            filterManager!!.setFilters(this, presenter.intentEntity.mQuickConfiguredFilters)
        } else {
            filterManager!!.setVisibility(View.GONE)
        }
    }

    /**
     * The sort view is updated before nearByType changes, and later checks against 9 use the new
     * value.
     */
    override fun setNearByType(type: Int) {
        SearchUtils.setGone(errorView)
        selectTabs!!.updateSortView(type)
        nearByType = type
    }

    override fun hideGoTop() {
        SearchUtils.setInvisible(backImageView)
    }

    override fun setQuickFilterHighlighted(highlighted: Boolean) {
        if (filterManager != null) {
            filterManager!!.setSelectedState(highlighted)
        }
    }

    /**
     * Moves the sticky layout to an absolute y at once with a zero-duration animator. Failures are
     * only printed.
     */
    override fun moveStickyLayout(y: Int) {
        try {
            val animator: ObjectAnimator = ObjectAnimator.ofFloat(stickyLayout, "y", y.toFloat())
            animator.setDuration(0)
            animator.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showGoTop() {
        SearchUtils.setVisible(backImageView)
    }

    /**
     * An empty result hides the list, the banners, the corrector, the tip and the second quick
     * filter bar, then fills the no-data view. The recommendation exposure is reported only when
     * that view has content to show. A non-empty result shows the list and hides the no-data view.
     */
    override fun showBackupProducts(isEmpty: Boolean, entity: BackupEntity?) {
        SearchUtils.setGone(skeletonView)
        SearchUtils.setGone(errorView)
        if (isEmpty) {
            SearchUtils.setGone(shopCarouselLayout)
            SearchUtils.setGone(bannerContainer)
            SearchUtils.setGone(productRecycleView)
            SearchUtils.setVisible(noDataView)
            SearchUtils.setGone(secondQuickFilterView)
            SearchUtils.setGone(correctorView)
            SearchUtils.setGone(tipView)
            SearchUtils.setInvisible(backImageView)
            if (noDataView != null) {
                noDataView!!.showNoData(entity, presenter.promoId, presenter.keyword, nearByType == 9)
                if (noDataView!!.isContentShown()) {
                    presenter.reportRecommendSearchExpo()
                }
                noDataView!!.setCallback(object : OnFooterClickListener {
                    override fun onFooterClick() {
                        SearchTracker.trackContinueSearchClick(this@ProductListActivity, presenter.keyword, presenter.promoId)
                        // A sortKey of 9 is changed to -2 before searching again, in the same way
                        // updateNearByTab falls back.
                        if (presenter.intentEntity != null && presenter.intentEntity.sortKey == 9) {
                            presenter.intentEntity.sortKey = -2
                        }
                        resetKeywordAndSearch(this@ProductListActivity)
                    }
                })
            }
        } else {
            SearchUtils.setVisible(productRecycleView)
            SearchUtils.setGone(noDataView)
        }
    }

    override fun clearTitleFocus() {
        if (titleView != null) {
            titleView!!.searchInput.clearFocus()
        }
    }

    override fun showErrorView(errorType: Int) {
        SearchUtils.setGone(productRecycleView)
        SearchUtils.setVisible(errorView)
        SearchUtils.setGone(noDataView)
    }

    /**
     * Detaches the footer from any parent, then removes it from the adapter. It does nothing when
     * the footer or the adapter is missing.
     */
    override fun removeFooter(adapter: BaseQuickAdapter<*, *>?) {
        if (productRecycleView == null) {
            return
        }
        try {
            if (footerView != null && adapter != null) {
                if (footerView!!.parent != null) {
                    (footerView!!.parent as ViewGroup).removeView(footerView)
                }
                adapter.removeFooterView(footerView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The footer view is created once and reused. It is removed and then added again, so the
     * adapter never holds it twice and it stays last. The exposure is reported on every call, even
     * with a null adapter.
     */
    override fun showFooter(type: Int, entity: BackupEntity?, info: SearchInfo?, adapter: BaseQuickAdapter<*, *>?) {
        if (productRecycleView == null) {
            return
        }
        if (footerView == null) {
            footerView = ProductListFooterView(this, null)
            footerView!!.setListener(this)
        }
        footerView!!.showBackupKeywords(entity, presenter.promoId, presenter.keyword)
        footerView!!.setCallback(object : OnFooterClickListener {
            override fun onFooterClick() {
                SearchTracker.trackContinueSearchClick(this@ProductListActivity, presenter.keyword, presenter.promoId)
                resetKeywordAndSearch(this@ProductListActivity)
            }
        })
        if (adapter != null) {
            try {
                if (footerView != null && footerView!!.parent != null) {
                    (footerView!!.parent as ViewGroup).removeView(footerView)
                }
                adapter.removeFooterView(footerView)
                adapter.addFooterView(footerView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        presenter.reportRecommendSearchExpo()
    }

    override fun closeDrawer() {
        try {
            if (drawerLayout!!.isDrawerOpen(drawerContentView!!)) {
                drawerLayout!!.closeDrawer(drawerContentView!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * needResetTop defaults to false, so the top layout snaps back only when the intent asks for
     * it. The intent is then always passed to the presenter, even when it is null.
     */
    override fun refreshProductListByFilterData(intent: Intent?) {
        if (intent != null && intent.getBooleanExtra("needResetTop", false)) {
            resetTopLayoutPosition()
        }
        presenter.applyFilterIntent(intent)
    }

    override fun updateQuickFilters(list: List<ConfiguredFilter>?) {
        filterManager!!.setFilters(this, list)
    }

    override fun updateCorrector(entity: ProductListEntity?) {
        if (correctorView != null) {
            correctorView!!.bindEntity(entity)
        }
    }

    /**
     * headerView is dropped so renderProducts builds a new placeholder. The list is shown from a
     * posted task, so it appears after the current UI work.
     */
    override fun showProductList() {
        headerView = null
        post(Runnable { productRecycleView!!.visibility = View.VISIBLE })
    }

    override fun showTip() {
        // The tip is shown only when a promo id is set. showBackupProducts hides it again for an
        // empty result.
        if (tipView != null && presenter.hasPromoId()) {
            tipView!!.visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
    }

    override fun showProgress() {
    }
}
