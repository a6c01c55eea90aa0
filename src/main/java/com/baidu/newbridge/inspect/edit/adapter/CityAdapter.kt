/*
 * Shows city models as rows from item_city and marks the selected city by highlighting its text
 * and showing a check icon. The base adapter calls getItemLayout, then createViewHolder on the
 * inflated view, then bindView for each position. The holder caches the text and icon views. The
 * first row gets its own background drawable and every other row gets plain white.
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
 *  选择城市
 * */
class CityAdapter(context: Context?, list: MutableList<ProvinceAndCityModel.CityItemModel>?) : BridgeBaseAdapter<ProvinceAndCityModel.CityItemModel>(context, list) {
    /**
     * Any failure, such as a cast, is caught and printed, so a bad row is left as it was instead
     * of crashing the list.
     */
    override fun bindView(viewHolder: Any?, position: Int, itemView: View?, parent: ViewGroup?, type: Int) {
        try {
            var holder = viewHolder as ViewHolder
            val item = getItem(position)as ProvinceAndCityModel.CityItemModel

            holder.cityTv.isSelected=item.isSelected
            holder.cityTv.text=item.name

            // GONE rather than INVISIBLE, so unselected rows give up the icon's space.
            holder.selectIv.visibility=if (item.isSelected) View.VISIBLE else View.GONE
            // Both branches set a background, because a reused row view that last held position 0
            // would otherwise keep the first-row drawable.
            if (position==0){
                itemView?.setBackgroundResource(R.drawable.bg_city_first_position)
            }else{
                itemView?.setBackgroundColor(context.resources.getColor(R.color.white))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemLayout(viewType: Int, position: Int): Int {
        return R.layout.item_city
    }

    override fun createViewHolder(viewType: Int, itemView: View?, parent: ViewGroup?, position: Int): Any {
        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View?) {
        val cityTv:TextView
        val selectIv:ImageView

        init {
            // The non-null assertion throws if itemView is null or lacks the id, so the failure
            // shows up when the holder is created, not later in bindView.
            cityTv=itemView?.findViewById(R.id.city_tv)!!
            selectIv=itemView?.findViewById(R.id.select_iv)!!
        }
    }
}
