/*
 * Shows recommended goods, each row with a rounded image, the name, a count of configured
 * questions out of 10, and an edit button. The edit button opens the goodsqa config page with the
 * whole item model. On RESULT_OK, it stores the returned config_count in the model and redraws the
 * list. Divider visibility is worked out from the row's position each time the row is bound.
 */
package com.baidu.newbridge.home.qa.adapter

import android.app.Activity.RESULT_OK
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.imageview.CornerImageView
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.crm.utils.ScreenUtil
import com.baidu.newbridge.communication.emotion.utils.SpanStringUtils
import com.baidu.newbridge.hotgoods.model.RecommendItemModel

class RecommendGoodsAdapter(context: Context?, list: MutableList<RecommendItemModel>?) : BridgeBaseAdapter<RecommendItemModel>(context, list) {


    override fun createViewHolder(position: Int, view: View?, parent: ViewGroup?, viewType: Int): Any {
        // The view is asserted non-null, so a null view throws here.
        return ViewHolder(view!!)
    }

    override fun getItemLayout(position: Int, viewType: Int): Int {
        return R.layout.item_main_goods
    }

    override fun bindView(holder: Any?, position: Int, convertView: View?, parent: ViewGroup?, viewType: Int) {
        try {
            val viewHolder = holder as ViewHolder
            val itemModel = getItem(position) as RecommendItemModel
            viewHolder.line1.visibility = View.GONE
            viewHolder.line2.visibility = View.GONE
            viewHolder.imageIv.setDefaultImg(R.drawable.default_img)
            viewHolder.imageIv.setCorner(ScreenUtil.dp2px(3f))
            // The default image and the 3dp corner are set before the load call on every bind, and
            // the image is requested at 300 by 300.
            viewHolder.imageIv.loadResizedUrl(itemModel.canonicalImage, 300, 300)
            viewHolder.titleTv.text = itemModel.name
            // A count of zero is built as a span so that only the number gets the color span. Any
            // other count is plain text; for example, 4 gives the same wording with 4/10
            // uncolored.
            if (itemModel.qaCount == 0) {
                val spannableStringBuilder = SpannableStringBuilder()
                spannableStringBuilder.append("已配置 ")
                spannableStringBuilder.append(SpanStringUtils.makeColorSpan(itemModel.qaCount.toString(), "#FFE64552"))
                spannableStringBuilder.append("/10 条问答")
                viewHolder.countTv.text = spannableStringBuilder
            } else {
                viewHolder.countTv.text = "已配置 ${itemModel.qaCount}/10 条问答"
            }
            // line1 shows only above the first row, and line2 is hidden only after the last row.
            // So with three rows, line2 appears under rows 0 and 1.
            if (position == 0) {
                viewHolder.line1.visibility = View.VISIBLE
            } else {
                viewHolder.line1.visibility = View.GONE
            }
            if (position == items.size - 1) {
                viewHolder.line2.visibility = View.GONE
            } else {
                viewHolder.line2.visibility = View.VISIBLE
            }
            viewHolder.editTv.setOnClickListener {
                val params = BARouterModel("goodsqa")
                params.page = "config"
                params.addParams("param", itemModel)
                BARouter.routeForResult(context, params) { resultCode, intent ->
                    if (resultCode == RESULT_OK && intent != null){
                        // A missing extra reads as 0, which switches the row to the colored zero
                        // text on the next bind.
                        val count = intent.getIntExtra("config_count",0)
                        itemModel.qaCount = count
                        notifyDataSetChanged()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class ViewHolder(view: View) {
        var imageIv: CornerImageView = view.findViewById(R.id.image_iv)
        var titleTv: TextView = view.findViewById(com.baidu.crm.te.scan.R.id.title_tv)
        var countTv: TextView = view.findViewById(com.baidu.hybrid.R.id.count_tv)
        var editTv: TextView = view.findViewById(R.id.edit_tv)
        var line2: View = view.findViewById(com.baidu.crm.te.scan.R.id.line2)
        var line1: View = view.findViewById(com.necer.R.id.line1)
    }
}
