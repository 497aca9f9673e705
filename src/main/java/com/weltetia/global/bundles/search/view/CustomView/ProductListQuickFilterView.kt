/*
 * Shows a title bar, a toggle row and a horizontal strip of quick filters, and turns taps on those
 * filters into search parameter changes. Taps come from QuickFilterAdapter into onFilterClick. A
 * filter with sub-options opens a drop-down popup whose select or dismiss callbacks update
 * SearchState and send a tracking event. A plain filter flips its checked flag, writes or clears
 * its parameter, posts a refresh event and hands the list back to the host. SearchState also holds
 * the index of the filter whose popup is open.
 */
package com.weltetia.global.bundles.search.view.CustomView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.BaseActivity
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil
import com.weltetia.global.bundles.search.SearchUtils
import com.weltetia.global.bundles.search.adapter.QuickFilterAdapter
import com.weltetia.global.bundles.search.cache.SearchState
import com.weltetia.global.bundles.search.event.StatusEvent
import com.weltetia.global.bundles.search.feature.R
import com.weltetia.global.bundles.search.listener.FilterResultCallback
import com.weltetia.global.bundles.search.mvp.ActionListener
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter
import com.weltetia.global.bundles.search.track.SearchTracker
import de.greenrobot.event.EventBus

class ProductListQuickFilterView(
    private val context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs), QuickFilterAdapter.QuickFilterListener {

    private lateinit var titleBar: RelativeLayout
    private lateinit var titleText: TextView
    private lateinit var toggleLayout: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: QuickFilterAdapter

    /**
     * Horizontal scroll offsets of the filter list as last recorded; scrollRecyclerView scrolls by
     * the difference from them and never updates them itself.
     */
    @JvmField var scrollOffsetX: Int = 0
    @JvmField var scrollOffsetY: Int = 0
    /**
     * List from the last setFilters call; plain-filter taps index into it by adapter position and
     * flip checked on its items in place.
     */
    private var originalFilters: List<ConfiguredFilter>? = null
    @JvmField var filterChangeListener: ActionListener? = null

    /**
     * Inflation must come first because bindView looks up the inflated children, and bindView must
     * run before initListener, which attaches to those views and to the adapter.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.af, this, true)
        bindView()
        initListener()
    }

    private fun bindView() {
        titleBar = findViewById(R.id.eg)
        titleText = findViewById(R.id.f4)
        toggleLayout = findViewById(R.id.e_)
        recyclerView = findViewById(R.id.ef)
        adapter = QuickFilterAdapter(context)

        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
    }

    private fun initListener() {
        toggleLayout.setOnClickListener(QuickFilterClickListener(this))
        recyclerView.addOnScrollListener(QuickFilterScrollListener(this))
        adapter.setListener(this)
    }

    /**
     * Acts only when the host BaseActivity has status bar tinting on, and the context must be a
     * BaseActivity or the cast throws. With a 72 px status bar, a white 72 px spacer is pinned to
     * the top and the title bar's top margin becomes 72, replacing any earlier margin.
     */
    fun applyStatusBarPadding(context: Context) {
        if ((context as BaseActivity).isStatusBarTintEnable()) {
            val statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(context)

            // Add empty status bar view
            val spaceView = View(context.applicationContext).apply {
                val params = LayoutParams(LayoutParams.MATCH_PARENT, statusBarHeight).apply {
                    addRule(ALIGN_PARENT_TOP)
                }
                setBackgroundColor(Color.WHITE)
                // Inside apply, addView resolves to this RelativeLayout, so the spacer becomes its
                // child.
                addView(this, params)
            }

            // Adjust top margin for title bar
            val params = titleBar.layoutParams as LayoutParams
            params.topMargin = statusBarHeight
            titleBar.layoutParams = params
        }
    }

    fun getScrollOffsetX(): Int = scrollOffsetX
    fun getScrollOffsetY(): Int = scrollOffsetY

    override fun onFilterClick(position: Int, filter: ConfiguredFilter) {
        val subFilters = filter.searchFilter
        // A non-null searchFilter means the filter has sub-options and gets a popup; otherwise it
        // is a plain on/off filter.
        if (subFilters != null) {
            // 使用 SearchState 管理选中状态
            SearchState.getInstance().setOpenQuickFilterIndex(position)
            adapter.notifyDataSetChanged()
            val popupWindow = SearchUtils.createPopupWindow(context)
            val popupView = ProductListQuickFilterPopupView(context, null)
            popupView.bind(filter)
            popupView.setOnDismissListener { onPopupCancel(popupWindow, filter) }
            popupView.setOnFilterSelectedListener { selectedPosition, selectedKey -> onPopupSelect(filter, popupWindow, selectedPosition, selectedKey) }
            // Whichever path dismisses the popup, this clears the open index and redraws, so no
            // filter stays marked open.
            popupWindow.setOnDismissListener {
                SearchState.getInstance().setOpenQuickFilterIndex(-1)
                adapter.notifyDataSetChanged()
            }
            popupWindow.contentView = popupView
            popupWindow.showAsDropDown(this)
        } else {
            // Requires that the adapter's positions match this list, which holds when both came
            // from the same setFilters call.
            val quickFilter = originalFilters!![position]
            quickFilter.checked = !quickFilter.checked

            // 更新 SearchState
            val value = if (quickFilter.checked) quickFilter.showName else null
            SearchState.getInstance().putParam(quickFilter.bodyKey, value)

            adapter.notifyDataSetChanged()
            EventBus.getDefault().post(StatusEvent("PRODUCTLIST_GET_SEARCHFILTER_REFRESH"))

            val resultIntent = Intent().apply {
                putExtras(Bundle().apply {
                    // The whole list, with the new checked flag, is sent back, not just the tapped
                    // filter.
                    putParcelableArrayList("regularQuickFilter", originalFilters as ArrayList<ConfiguredFilter>?)
                })
            }
            // Hosts that do not implement FilterResultCallback get no result intent.
            if (context is FilterResultCallback) {
                context.onIntentSaved(resultIntent, true)
            }
        }
    }

    /**
     * Runs from the popup's dismiss callback and records an unselected tracking event with empty
     * detail.
     */
    fun onPopupCancel(popupWindow: PopupWindow, filter: ConfiguredFilter) {
        popupWindow.dismiss()
        trackClick(filter.showName, false, "")
    }

    /**
     * Stores the chosen key under the filter's bodyKey before dismissing; dismiss then fires the
     * window listener set in onFilterClick, which clears the index and redraws again.
     */
    fun onPopupSelect(filter: ConfiguredFilter, popupWindow: PopupWindow, selectedPosition: Int, selectedKey: String?) {
        SearchState.getInstance().setOpenQuickFilterIndex(-1)
        SearchState.getInstance().putParam(filter.bodyKey, selectedKey)
        adapter.notifyDataSetChanged()
        popupWindow.dismiss()
        // 埋点上报
        trackClick(filter.showName, true, selectedKey)
    }

    fun bindActivity(activity: Activity) {
        adapter?.apply {
            this.bindActivity(activity)
        }
    }

    fun setFilters(context: Context, filters: List<ConfiguredFilter>) {
        adapter.setFilters(filters)
        originalFilters = filters
    }

    fun setFilterChangeListener(listener: ActionListener?) {
        filterChangeListener = listener
    }

    fun updateSelectedState(isSelected: Boolean) {
        toggleLayout.isSelected = isSelected
        if (isSelected) {
            titleText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            titleText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    /**
     * Scrolls by the gap between requested and stored offsets: stored (40, 0) and requested (100,
     * 0) gives scrollBy(60, 0); equal values return early.
     */
    fun scrollRecyclerView(currentScrollX: Int, currentScrollY: Int) {
        Log.e(TAG, "scrollRecyclerView:::dx:::$currentScrollX:::dy:::$currentScrollY")
        Log.e(TAG, "scrollRecyclerView:::currentScrollX:::$scrollOffsetX:::currentScrollY:::$scrollOffsetY")
        if (currentScrollX == scrollOffsetX && currentScrollY == scrollOffsetY) {
            return
        }

        recyclerView.scrollBy(currentScrollX - scrollOffsetX, currentScrollY - scrollOffsetY)
    }

    /**
     * Sends one event with the filter name, select as 1 or 0, and the chosen detail, which may be
     * null or empty.
     */
    private fun trackClick(filterName: String, isChecked: Boolean, value: String?) {
        val params = JDJSONObject().apply {
            put("filterName", filterName)
            put("select", if (isChecked) 1 else 0)
            put("filterdetail", value)
        }
        SearchTracker.trackEvent(context, "Search_ProductList_quickFilterClick", params.toJSONString(), null)
    }

    companion object {
        private val TAG = ProductListQuickFilterView::class.java.simpleName
    }
}
