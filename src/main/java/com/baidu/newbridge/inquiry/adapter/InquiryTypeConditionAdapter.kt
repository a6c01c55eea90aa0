/*
 * Shows condition items as rows with a type label and a selection icon. getItemLayout names the
 * row layout, createViewHolder caches the row's two views, and bindView fills them from the item
 * at each position.
 */
package com.baidu.newbridge.inquiry.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.newbridge.condition.BaseConditionModel
import com.baidu.newbridge.inquiry.model.InquiryTypeConditionModel

class InquiryTypeConditionAdapter(context: Context?, list: MutableList<BaseConditionModel>): BridgeBaseAdapter<BaseConditionModel>(context, list) {

    override fun bindView(holder: Any?, position: Int, convertView: View, parentView: ViewGroup?, handMode: Int) {
        val viewHolder = holder as? ViewHolder ?: return
        // Items that are not InquiryTypeConditionModel are left unbound, so a reused row keeps
        // whatever it showed before.
        val data = getItem(position) as? InquiryTypeConditionModel ?: return
        viewHolder.typeTv.text = data.text
        viewHolder.typeTv.isSelected = data.select
        // GONE rather than INVISIBLE, so unselected rows reserve no space for the icon.
        viewHolder.selectIv.visibility = if (data.select) View.VISIBLE else View.GONE
    }

    override fun createViewHolder(
        position: Int,
        convertView: View,
        parentView: ViewGroup?,
        handMode: Int
    ): Any {
        return ViewHolder(convertView)
    }

    override fun getItemLayout(position: Int, handMode: Int): Int {
        return R.layout.item_inquiry_type_condition
    }

    inner class ViewHolder(convertView: View) {

        /**
         * The !! throws at holder creation if the layout lacks this id.
         */
        val typeTv: TextView = convertView.findViewById(R.id.typeTv)!!

        val selectIv: ImageView = convertView.findViewById(R.id.selectIv)!!

    }

}
