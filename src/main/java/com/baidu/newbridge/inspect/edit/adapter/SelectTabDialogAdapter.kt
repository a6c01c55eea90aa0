/*
 * Renders SelectTextData options as dialog rows, each with a text label and a selection icon.
 * bindView takes the label from getShowText and uses each item's isItemSelect flag for both the
 * text's selected state and the icon's visibility.
 */
package com.baidu.newbridge.inspect.edit.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.newbridge.inspect.edit.view.select.SelectTextData

class SelectTabDialogAdapter(context: Context?, list: List<SelectTextData>?) :
    BridgeBaseAdapter<SelectTextData?>(context, list) {
    override fun getItemLayout(position: Int, viewType: Int): Int {
        return R.layout.item_dialog_freight
    }

    override fun createViewHolder(
        position: Int,
        view: View,
        viewGroup: ViewGroup,
        viewType: Int
    ): Any {
        return ViewHolder(view)
    }

    override fun bindView(
        holder: Any,
        position: Int,
        view: View,
        viewGroup: ViewGroup,
        viewType: Int
    ) {
        val viewHolder = holder as ViewHolder
        val data = getItem(position) as SelectTextData
        viewHolder.contentTv.text = data.getShowText()
        viewHolder.contentTv.isSelected = data.isItemSelect
        // GONE rather than INVISIBLE, so an unselected row reserves no space for the icon.
        viewHolder.selectIcon.visibility =
            if (data.isItemSelect) View.VISIBLE else View.GONE
    }

    /**
     * Looks up the three views once per inflated row. The text and line ids come from different R
     * classes than the icon id.
     */
    internal inner class ViewHolder(view: View) {
        val contentTv: TextView =
            view.findViewById(com.baidu.crm.te.scan.R.id.content_tv)
        val selectIcon: ImageView = view.findViewById(R.id.select_iv)
        val lineView: View = view.findViewById(com.baidu.poly.R.id.line)
    }
}
