/*
 * Shows a list of options for one quick filter of a product list, lets the user pick or reset
 * them, and passes the choice on. bind must run first: it builds a SelectAdapter, seeds it from
 * the filter cached in the SearchState singleton and picks a one- or two-column layout. Confirm or
 * reset runs onClick, which writes the selection back into SearchState, hands an Intent to the
 * host context when it implements FilterResultCallback, calls the selection listener and posts a
 * refresh event on the default EventBus. Tapping outside the content only calls the dismiss
 * listener.
 */
package com.weltetia.global.bundles.search.view.CustomView

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltetia.global.bundles.search.adapter.SelectAdapter
import com.weltetia.global.bundles.search.cache.SearchState
import com.weltetia.global.bundles.search.event.StatusEvent
import com.weltetia.global.bundles.search.feature.R
import com.weltetia.global.bundles.search.listener.FilterResultCallback
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter

import de.greenrobot.event.EventBus

class ProductListQuickFilterPopupView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    View.OnClickListener {

    /**
     * Kept as a property so onClick and applyBrandFilter can test the host for
     * FilterResultCallback, and so bind can build layout managers with it.
     */
    private val hostContext = context
    /**
     * Both lateinit fields are assigned only in bind, so onClick relies on bind having run first.
     */
    private lateinit var adapter: SelectAdapter
    private lateinit var configured: ConfiguredFilter

    private var onDismissListener: (() -> Unit)? = null
    /**
     * Receives the chosen position, or -1 when nothing is chosen, and the chosen label; the brand
     * path always passes -1 with the names joined by a vertical bar.
     */
    private var onFilterSelected: ((position: Int, name: String?) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.search_product_list_quick_filter_popup, this)
        val popupView = findViewById<LinearLayout>(R.id.quick_filter_content)
        // 消费内容区域的触摸事件，避免触发背景点击
        popupView.setOnTouchListener { _, _ -> true }
        // Clicks on the root, the area around the content, only notify the dismiss listener; the
        // view does not hide itself.
        setOnClickListener { handleBackgroundClick(it) }
        // Confirm and reset share onClick; reset differs only in clearing the selection before it
        // is applied.
        findViewById<TextView>(R.id.quick_filter_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.quick_filter_reset).setOnClickListener(this)
    }

    private fun handleBackgroundClick(v: View) {
        onDismissListener?.invoke()
    }

    private fun applyBrandFilter() {
        // The Intent below carries only the search_quick flag, so this assignment is the only way
        // the brand choice reaches SearchState.
        SearchState.getInstance().brandFilter?.selectedOrders = adapter.selectedPositions

        val intent = Intent()
        val bundle = Bundle().apply {
            putBoolean("search_quick", true)
        }
        intent.putExtras(bundle)

        if (hostContext is FilterResultCallback) {
            hostContext.refreshProductListByFilterData(intent)
        }

        // Labels follow option order, not click order: options A, B, C with positions {2, 0} give
        // "A|C". An empty selection gives null.
        val brandString = adapter.selectedNames.takeIf { it.isNotEmpty() }
            ?.let { names -> adapter.options?.filterIndexed { i, _ -> i in adapter.selectedPositions }?.joinToString("|") }

        onFilterSelected?.invoke(-1, brandString)
    }

    /**
     * Seeds the freshly created adapter from SearchState for the four known keys and always
     * assigns options; other keys get no preselection.
     */
    private fun initAdapterSelection(filter: ConfiguredFilter) {
        when (filter.bodyKey) {
            "category" -> {
                //初始化选中的值
                SearchState.getInstance().categoryFilter?.let {
                    adapter.selectedPositions.add(it.selectedPosition)
                    adapter.selectedNames.add(it.selectedItem)
                }
                //初始化options
                adapter.options = filter.searchFilter.categoryList.map { it.name }.toTypedArray()
            }
            "brand" -> {
                //初始化选中的值
                SearchState.getInstance().brandFilter?.let {
                    adapter.selectedPositions.addAll(it.selectedOrders)
                    // Brand names are rebuilt by index from the brand value list, in stored order.
                    it.selectedOrders.forEach { index ->
                        adapter.selectedNames.add(filter.searchFilter.filterBrand.value[index])
                    }
                }
                //初始化options
                adapter.options = filter.searchFilter.filterBrand.value.toTypedArray()
            }
            "price" -> {
                //初始化选中的值
                SearchState.getInstance().priceFilter?.let {
                    // Price and shippedFrom restore from selectedOrder, while category restores
                    // from selectedPosition.
                    adapter.selectedPositions.add(it.selectedOrder)
                    adapter.selectedNames.add(it.selectedItem)
                }
                //初始化options
                adapter.options = filter.searchFilter.valueList ?: arrayOf()
            }
            "shippedFrom" -> {
                //初始化选中的值
                SearchState.getInstance().shippedFromFilter?.let {
                    adapter.selectedPositions.add(it.selectedOrder)
                    adapter.selectedNames.add(it.selectedItem)
                }
                //初始化options
                adapter.options = filter.searchFilter.valueList ?: arrayOf()
            }
            else -> {
                //初始化options
                adapter.options = filter.searchFilter.valueList ?: arrayOf()
            }
        }
    }

    fun bind(configuredFilter: ConfiguredFilter) {
        configured = configuredFilter
        // With no searchFilter, bind returns after storing configured but before creating the
        // adapter or the list.
        configuredFilter.searchFilter?:return
        // Only brand allows several choices; every other key, unknown ones included, is
        // single-select.
        val isSingleSelect = configuredFilter.bodyKey != "brand"
        adapter = SelectAdapter(isSingleSelect)
        //初始化adapter的值
        initAdapterSelection(configuredFilter)

        findViewById<RecyclerView>(R.id.quick_filter_list).apply {
            // options is assigned in every branch of initAdapterSelection, so the assertion holds
            // here; more than six options switch to two columns, e.g. 7 options fill 4 rows while
            // 6 stay in one column.
            layoutManager = if (this@ProductListQuickFilterPopupView.adapter.options!!.size > 6) {
                GridLayoutManager(hostContext, 2)
            } else {
                LinearLayoutManager(hostContext)
            }
            // The label is needed (here and above) because inside apply a bare adapter would mean
            // the RecyclerView's own property.
            adapter = this@ProductListQuickFilterPopupView.adapter
        }
    }

    fun setOnFilterSelectedListener(listener: ((position: Int, name: String?) -> Unit)?) {
        onFilterSelected = listener
    }

    fun setOnDismissListener(listener: (() -> Unit)?) {
        onDismissListener = listener
    }

    override fun onClick(v: View?) {
        // After clearing, reset continues into the same apply path, so an empty selection is
        // written to SearchState and sent to the host.
        if (v?.id == R.id.quick_filter_reset) {
            //清空选择
            adapter.selectedPositions.clear()
            adapter.selectedNames.clear()
        }

        // Keys other than these four skip every branch but still post the refresh event below.
        when (configured.bodyKey) {
            "category" -> {
                //处理设置选中的值
                val selectedPosition = adapter.selectedPositions.takeIf { it.isNotEmpty() }?.run { this[0] } ?: -1
                // Position and name both come from index 0, the only entry for a single-select
                // adapter; with no selection the position is -1 and the name null.
                val selectedName = adapter.selectedPositions.takeIf { it.isNotEmpty() }?.run { adapter.selectedNames[0] }

                //更新SearchState中缓存的值
                SearchState.getInstance().categoryFilter?.let {
                    it.selectedPosition = selectedPosition
                    it.selectedItem = selectedName
                }

                val intent = Intent()
                // 仅在选中位置有效时传递分类参数
                if (selectedPosition >= 0 && selectedPosition < configured.searchFilter.categoryList.size) {
                    val selectCatelogy = configured.searchFilter.categoryList[adapter.selectedPositions[0]]
                    val bundle = Bundle().apply {
                        putString("cid", selectCatelogy.cId)
                        putString("filed", selectCatelogy.field)
                        putBoolean("search_quick", true)
                    }
                    intent.putExtras(bundle)
                }
                if (hostContext is FilterResultCallback) {
                    hostContext.refreshProductListByFilterData(intent)
                }
                onFilterSelected?.invoke(selectedPosition, selectedName)
            }
            "brand" -> applyBrandFilter()
            "price" -> {
                //处理设置选中的值
                val selectedPosition =
                    adapter.selectedPositions.takeIf { it.isNotEmpty() }?.run { this[0] } ?: -1
                val selectedName = adapter.selectedPositions.takeIf { it.isNotEmpty() }?.run { adapter.selectedNames[0] }

                //更新SearchState中缓存的值
                SearchState.getInstance().priceFilter?.let {
                    it.selectedPosition = selectedPosition
                    // Both fields get the same value so initAdapterSelection, which reads
                    // selectedOrder, restores the same row next time.
                    it.selectedOrder = selectedPosition
                    it.selectedItem = selectedName
                }

                val intent = Intent()
                val bundle = Bundle().apply {
                    // An empty selection still sends extras: a null price, priceId -1, and the
                    // whole search filter as a Serializable.
                    putString("price", selectedName)
                    putInt("priceId", selectedPosition)
                    putSerializable("pricefilter", configured.searchFilter)
                    putBoolean("search_quick", true)
                }
                intent.putExtras(bundle)

                if (hostContext is FilterResultCallback) {
                    hostContext.refreshProductListByFilterData(intent)
                }
                onFilterSelected?.invoke(selectedPosition, selectedName)
            }
            "shippedFrom" -> {
                //处理设置选中的值
                val selectedPosition =
                    adapter.selectedPositions.takeIf { it.isNotEmpty() }?.run { this[0] } ?: -1
                val selectedName = adapter.selectedPositions.takeIf { it.isNotEmpty() }?.run { adapter.selectedNames[0] }

                //更新SearchState中缓存的值
                SearchState.getInstance().shippedFromFilter?.let {
                    it.selectedPosition = selectedPosition
                    it.selectedOrder = selectedPosition
                    it.selectedItem = selectedName
                }

                val intent = Intent()
                val bundle = Bundle().apply {
                    putBoolean("search_quick", true)
                }
                // The host receives the key at the chosen position from keyList, while the
                // listener receives the displayed name; with no selection the extra is put
                // explicitly as null.
                if (selectedPosition != -1) {
                    bundle.putString("shippedFrom", configured.searchFilter.keyList[selectedPosition])
                } else {
                    bundle.putString("shippedFrom", null)
                }
                intent.putExtras(bundle)

                if (hostContext is FilterResultCallback) {
                    hostContext.refreshProductListByFilterData(intent)
                }
                onFilterSelected?.invoke(selectedPosition, selectedName)
            }
        }
        //通知刷新筛选数据
        EventBus.getDefault().post(StatusEvent("PRODUCTLIST_GET_SEARCHFILTER_REFRESH"))
    }
}
