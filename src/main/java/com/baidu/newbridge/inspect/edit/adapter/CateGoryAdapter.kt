/*
 * Shows a list of categories in which only one can be selected at a time. bindView stores each
 * category in its name view's tag and mirrors isSelect into the view's selected state. A tap reads
 * that tag back, clears every selection, marks the tapped category and reports it to the listener
 * as a one-element list.
 */
package com.baidu.newbridge.inspect.edit.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.newbridge.inspect.edit.model.CategoryListModel.Categories
import com.baidu.newbridge.inspect.edit.view.OnCategorySelectListener

import java.util.ArrayList

class CateGoryAdapter(context: Context, list: List<Categories>) : BridgeBaseAdapter<Categories>(context, list) {
    var listener: OnCategorySelectListener? = null

    inner class ViewHolder(view: View) {
        var lineView: View = view.findViewById(R.id.line)
        var nameText: TextView = view.findViewById(R.id.name)

        /**
         * Attaches the click handler once, when the holder is created, and returns the holder so
         * createViewHolder can return it directly.
         */
        fun bindListener(): ViewHolder {
            val cateGoryAdapter = this@CateGoryAdapter
            val viewHolder = this
            nameText.setOnClickListener(View.OnClickListener { onItemClick(cateGoryAdapter, viewHolder, it) })
            return this
        }

        /**
         * Clearing has to come before marking the tapped category, otherwise that category would
         * be reset too. The tag is only set after bindView has run for this row.
         */
        private fun onItemClick(cateGoryAdapter: CateGoryAdapter, viewHolder: ViewHolder, view: View) {
            cateGoryAdapter.clearSelection()
            val tag = viewHolder.nameText.tag as Categories
            tag.isSelect = true
            cateGoryAdapter.notifyDataSetChanged()
            val list = ArrayList<Categories>()
            list.add(tag)
            cateGoryAdapter.listener?.onCategorySelect(list)
        }
    }

    /**
     * Does nothing when dataList is null. Otherwise it unmarks every category and refreshes the
     * list.
     */
    fun clearSelection() {
        if (dataList != null) {
            for (attribute in dataList) {
                attribute.isSelect = false
            }
            notifyDataSetChanged()
        }
    }

    public override fun getItemLayout(position: Int, viewType: Int): Int {
        return R.layout.item_inspect_category
    }

    public override fun createViewHolder(position: Int, view: View, viewGroup: ViewGroup?, viewType: Int): Any {
        return ViewHolder(view).bindListener()
    }

    public override fun bindView(obj: Any?, position: Int, view: View?, viewGroup: ViewGroup?, viewType: Int) {
        val viewHolder = obj as ViewHolder?
        val categories = getItem(position) as Categories?
        viewHolder!!.nameText.isSelected = categories!!.isSelect
        viewHolder.nameText.text = categories.name
        viewHolder.nameText.tag = categories
    }
}
