/*
 * Horizontal scrolling row of menu tabs built from MenuFilterItemsEntity items, with at most one
 * tab selected and shown in bold. setTabs inflates one item view per entity whose bodyKey it
 * knows, wires its click, then applies the current selection. A click toggles selectedIndex
 * between the tapped position and -1 and reports the result to the listener from
 * setOnTabSelectedListener, so the caller learns of both selecting and clearing.
 */
package com.weltetia.global.bundles.search.view.CustomView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.weltetia.global.bundles.search.feature.R
import com.weltetia.global.bundles.search.model.entity.productlist.MenuFilterItemsEntity
import com.weltetia.jdma.common.utils.LogUtil

class ProductListTopTabView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    /**
     * Single child of the scroll view; every tab is added here, and a tab's index in it is the
     * position used for selection.
     */
    private val tabContainer: ViewGroup
    private val inflater = LayoutInflater.from(context)
    private var onTabSelected: ((position: Int, entity: MenuFilterItemsEntity) -> Unit)? = null
    /**
     * Starts at 0, so the first added tab shows selected after setTabs unless changed; -1 means no
     * tab is selected.
     */
    private var selectedIndex = 0

    init {
        tabContainer = inflater.inflate(R.layout.a7, null) as ViewGroup
        LogUtil.debug(true)
        addView(tabContainer)
        isHorizontalScrollBarEnabled = false
    }

    /**
     * tabs must be non-null; existing tabs are removed first, so a second call replaces the row.
     */
    fun setTabs(tabs: List<MenuFilterItemsEntity>?) {
        tabContainer.removeAllViews()
        tabs!!.forEachIndexed { index, entity ->
            val itemView = inflater.inflate(R.layout.a6, null)
            // Only these four keys get a tab, each with its own icon and the entity's name; any
            // other key is logged and skipped.
            val isFind = when(entity.bodyKey) {
                "jdCentral" -> {
                    itemView.findViewById<ImageView>(R.id.dg).setImageResource(R.drawable.aw)
                    itemView.findViewById<TextView>(R.id.dh).text = entity.showName
                    true
                }
                "nearbyFilter" -> {
                    itemView.findViewById<ImageView>(R.id.dg).setImageResource(R.drawable.az)
                    itemView.findViewById<TextView>(R.id.dh).text = entity.showName
                    true
                }
                "all" -> {
                    itemView.findViewById<ImageView>(R.id.dg).setImageResource(R.drawable.au)
                    itemView.findViewById<TextView>(R.id.dh).text = entity.showName
                    true
                }
                "freeShipping" -> {
                    itemView.findViewById<ImageView>(R.id.dg).setImageResource(R.drawable.av)
                    itemView.findViewById<TextView>(R.id.dh).text = entity.showName
                    true
                }
                else -> {
                    LogUtil.e("ProductListTopTabView inflate Not find key : $entity !!")
                    false
                }
            }

            if (isFind) {
                tabContainer.addView(itemView)
                // Position is read from the container at click time, so it counts only added tabs:
                // for [all, unknown, freeShipping], tapping freeShipping gives 1, not 2.
                itemView.setOnClickListener { onTabClick(tabContainer.indexOfChild(it), entity, it) }
            }
        }
        updateTabSelection()
    }

    fun setOnTabSelectedListener(listener: ((position: Int, entity: MenuFilterItemsEntity) -> Unit)?) {
        onTabSelected = listener
    }

    /**
     * Does not redraw; call updateTabSelection or setTabs afterwards for the change to show.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    private fun onTabClick(position: Int, entity: MenuFilterItemsEntity, view: View) {
        // Clicking the selected tab again clears the selection
        selectedIndex = if (selectedIndex == position) -1 else position
        // On clearing, the listener gets -1 together with the tapped entity.
        onTabSelected?.invoke(selectedIndex, entity)
        updateTabSelection()
    }

    /**
     * Sets each child's selected state from selectedIndex and bolds the TextViews directly inside
     * it; each tab view must be a ViewGroup or the cast throws.
     */
    fun updateTabSelection() {
        tabContainer.children.forEachIndexed { index, view ->
            view.isSelected = selectedIndex == index

            (view as ViewGroup).children.forEach {
                if (it is TextView) {
                    it.setTypeface(null, if (view.isSelected) Typeface.BOLD else Typeface.NORMAL)
                }
            }

        }
    }
}
