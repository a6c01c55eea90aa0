/*
 * Shows provinces as single-line text rows and reports which one is selected. BridgeBaseAdapter
 * drives getItemLayout, createViewHolder and bindView for each row. bindView reads each
 * ProvinceModel's isSelected flag to set the text's selected state and background, and
 * getSelectedProvince searches that same flag across the item list.
 */
package com.baidu.newbridge.inspect.edit.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.crm.utils.ListUtil
import com.baidu.newbridge.inspect.edit.model.ProvinceAndCityModel.ProvinceModel

/**
 * 省列表的Adapter
 */
class ProvinceAdapter(context: Context?, list: List<ProvinceModel>?) :
    BridgeBaseAdapter<ProvinceModel>(context, list) {
    override fun getItemLayout(position: Int, viewType: Int): Int {
        return R.layout.item_province
    }

    override fun createViewHolder(position: Int, convertView: View?, parent: ViewGroup?, viewType: Int): Any {
        return ViewHolder(convertView)
    }

    override fun bindView(holder: Any?, position: Int, convertView: View?, parent: ViewGroup?, viewType: Int) {
        // Any failure in the casts or the binding is only printed, so the row keeps whatever state
        // its reused view already had.
        try {
            val viewHolder = holder as ViewHolder
            val model = getItem(position) as ProvinceModel
            viewHolder.textView.setSelected(model.isSelected)
            viewHolder.textView.setText(model.name)
            // The first row always uses its own drawable, selected or not. Other rows are white
            // when selected and #f8f8f8 otherwise.
            if (position == 0) {
                viewHolder.textView.setBackgroundResource(R.drawable.bg_province_first_position)
            } else {
                viewHolder.textView.setBackgroundColor(
                    if (model.isSelected) Color.parseColor(
                        "#ffffff"
                    ) else Color.parseColor("#f8f8f8")
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the first model with isSelected set, so the lowest index wins if several are
     * flagged. Returns null for an empty list or when nothing is selected.
     */
    fun getSelectedProvince(): ProvinceModel? {
        val list = items as List<ProvinceModel>
        if (!ListUtil.isEmpty(list)) {
            for (model in list) {
                if (model.isSelected) {
                    return model
                }
            }
        }
        return null
    }

    internal inner class ViewHolder(convertView: View?) {
        val textView: TextView = convertView?.findViewById<View>(R.id.province_tv) as TextView
    }
}
