/*
 * Base for selectors whose options are a flat list of SelectTextData shown in a list inside the
 * selection dialog. Subclasses supply only fetchData. requestData forwards its result unchanged,
 * and createView turns that list into a list view. In that list, the current choice is marked, and
 * a tap makes the tapped item the only selected one and reports it through onItemSelect.
 */
package com.baidu.newbridge.inspect.edit.view.select

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.listview.MaxHeightListView
import com.baidu.newbridge.inspect.edit.adapter.SelectTabDialogAdapter

abstract class DefaultDialogClick : IDialogSelectClick() {

    override fun requestData(listener: (data: Any?) -> Unit): Boolean {
        return fetchData { listener(it) }
    }

    /**
     * Return true when a request has started, so that IDialogSelectClick shows its loading dialog.
     * Passing null to the callback means no selection dialog is built.
     */
    abstract fun fetchData(callback: (data: List<SelectTextData>?) -> Unit): Boolean

    override fun createView(data: Any): View {
        // The cast holds because requestData only forwards lists from fetchData.
        return createListView(data as List<SelectTextData>)
    }

    private fun createListView(list: List<SelectTextData>): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_freight_select, null)
        val lv = view.findViewById<MaxHeightListView>(R.id.max_list_view)
        lv.setMaxHeight(500)
        for (data in list) {
            // Matching is by text, so every item whose showText equals the current selection's
            // text is marked.
            if (TextUtils.equals(data.showText, getSelectData()?.showText)) {
                data.isItemSelect = true;
            }
        }
        val adapter = SelectTabDialogAdapter(context, list)
        lv.adapter = adapter
        // Example: a tap at position 2 of 4 items clears items 0, 1 and 3, sets item 2, and calls
        // onItemSelect once, with item 2.
        lv.setOnItemClickListener { parent, view, position, id ->
            var j = 0
            for (data in list) {
                (j == position).also { data.isItemSelect = it }
                if (data.isItemSelect) {
                    // In IDialogSelectClick, onItemSelect also dismisses the dialog.
                    onItemSelect(data)
                }
                j++
            }
            // Redraws the list so that the new selection marks appear.
            adapter.notifyDataSetChanged()
        }
        return view
    }

}
