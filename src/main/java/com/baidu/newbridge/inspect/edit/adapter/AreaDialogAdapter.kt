/*
 * Binds each province model's name and selection flag into a row built from item_dialog_area. The
 * base adapter gets the layout from getItemLayout, wraps the inflated view with createViewHolder,
 * and then fills it per position in bindView. Selection state lives only in the model, so the
 * check image shows whatever isSelected holds when the row is bound.
 */
package com.baidu.newbridge.inspect.edit.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.newbridge.inspect.edit.model.ProvinceAndCityModel

/**
 * 区域弹框adapter
 * **/
class AreaDialogAdapter(context: Context?, list: MutableList<ProvinceAndCityModel.ProvinceModel>?)
    : BridgeBaseAdapter<ProvinceAndCityModel.ProvinceModel>(context, list) {
    /**
     * Any exception, such as a wrong holder type or item cast, is caught and printed, so the row
     * keeps whatever it last showed.
     */
    override fun bindView(viewHolder: Any?, position: Int, itemView: View, parent: ViewGroup?, type: Int) {
        try {
            var holder = viewHolder as ViewHolder
            val item = getItem(position) as ProvinceAndCityModel.ProvinceModel
            holder.addressTv.text = item.name
            // Selection is shown through the image's selected state, not its visibility, so the
            // layout's image resource decides how each state looks.
            holder.checkIv.isSelected = item.isSelected
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemLayout(viewType: Int, position: Int): Int {
        return R.layout.item_dialog_area
    }

    override fun createViewHolder(viewType: Int, itemView: View, parent: ViewGroup?, position: Int): Any {
        return ViewHolder(itemView)
    }

    /**
     * Looks up both child views once per inflated row so that bindView never has to search for
     * them again.
     */
    inner class ViewHolder(itemView: View) {
        val addressTv:TextView
        val checkIv: ImageView
        init {
            addressTv = itemView.findViewById(R.id.address_tv)
            checkIv = itemView.findViewById(R.id.check_iv)
        }
    }
}
