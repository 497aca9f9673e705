/*
 * Shows an array of option strings in a RecyclerView and tracks which rows the user has tapped, in
 * single-choice or multi-choice mode. Tapping a row toggles its index and its string in two lists
 * kept in step, then redraws every row. Each bind reads those lists to show or hide the row's
 * indicator. A null options array is treated as empty throughout.
 */
package com.weltetia.global.bundles.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weltetia.global.bundles.search.feature.R

/*
    This adapter handles both single select lists and multi-select lists.
 */
class SelectAdapter(
    private val singleSelect: Boolean
) : RecyclerView.Adapter<SelectAdapter.ItemViewHolder>() {
    @JvmField var options: Array<String>? = null
    private var inflater: LayoutInflater? = null

    /**
     * Changed only together with selectedNames by toggleSelection.
     */
    @JvmField var selectedPositions: ArrayList<Int> = ArrayList()
    @JvmField var selectedNames: ArrayList<String> = ArrayList()

    /**
     * Example: with [1] selected, tapping row 3 gives [1, 3] in multi mode or [3] in single mode;
     * tapping 3 again removes it.
     */
    private fun toggleSelection(position: Int, v: View) {
        if (selectedPositions.contains(position)) {
            // Deselect
            selectedPositions.remove(position)
            selectedNames.remove(getOptionsOrEmpty()[position])
        } else {
            if (singleSelect) {
                // Remove previous selection
                selectedPositions.clear()
                selectedNames.clear()
            }

            // Add new selection
            selectedPositions.add(position)
            selectedNames.add(getOptionsOrEmpty()[position])
        }

        // A full refresh is needed because in single mode the previously selected row must also
        // hide its indicator.
        notifyDataSetChanged()
    }

    /**
     * No notify call here, so the list changes on screen only after a later refresh.
     */
    public fun setOptions(opts: Array<String>?) {
        options = opts
    }

    public fun getOptions(): Array<String>? {
        return options
    }

    public fun getSelectedNames(): ArrayList<String> {
        return selectedNames;
    }

    public fun getSelectedPositions(): ArrayList<Int> {
        return selectedPositions;
    }

    class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(text: String?, isSelected: Boolean) {
            val selIndicator: ImageView = view.findViewById(R.id.x)
            val name: TextView = view.findViewById(R.id.y)

            selIndicator.visibility = if (isSelected) View.VISIBLE else View.GONE
            name.text = text ?: ""
        }
    }

    override fun getItemCount(): Int {
        return getOptionsOrEmpty().size
    }

    override fun onBindViewHolder(holder: SelectAdapter.ItemViewHolder, position: Int) {
        // The listener is set again on every bind because holders are reused for other positions.
        holder.itemView.setOnClickListener { view -> toggleSelection(position, view) }
        holder.bind(
            getOptionsOrEmpty()[position],
            selectedPositions.indexOf(position) > -1
        )
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // Created once from the first parent's context and reused for later rows.
        if (inflater == null) inflater = LayoutInflater.from(viewGroup.context)
        val view: View = inflater!!.inflate(R.layout.ah, viewGroup, false)

        return ItemViewHolder(view);
    }

    private fun getOptionsOrEmpty(): Array<String> {
        return options ?: emptyArray()
    }
}
