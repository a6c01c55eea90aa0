/*
 * Binds live-course rows: each shows a title, a cover and a status badge, where status 1 is
 * upcoming, 2 is live and 3 is replay. createViewHolder looks the row's views up once, and
 * bindView reuses that holder and picks visibility and text by status. A click on a row either
 * routes to the detail page or opens the item's cmd link, then records a click event carrying the
 * title and room id.
 */
package com.baidu.newbridge.live.acg.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.imageview.CornerImageView
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.crm.utils.ScreenUtil
import com.baidu.newbridge.home.utils.ClickUtils
import com.baidu.newbridge.live.acg.model.LiveItemModel
import com.baidu.newbridge.utils.FastClickUtils
import com.baidu.newbridge.utils.tracking.TrackingApi

class LiveAdapter(context: Context?, list: List<LiveItemModel>?) :
    BridgeBaseAdapter<LiveItemModel>(context, list) {

    override fun getItemLayout(i: Int, viewType: Int): Int {
        return R.layout.item_live
    }

    override fun createViewHolder(i: Int, view: View, viewGroup: ViewGroup?, viewType: Int): Any {
        return ViewHolder(view)
    }

    override fun bindView(
        holder: Any,
        i: Int,
        view: View,
        viewGroup: ViewGroup?,
        viewType: Int
    ) {
        val viewHolder = holder as ViewHolder
        val item = getItem(i)
        // Items that are not LiveItemModel leave the four optional views hidden and get no text,
        // image or click listener.
        val itemModel: LiveItemModel? = if (item is LiveItemModel) item else null
        viewHolder.image.setCorner(ScreenUtil.dp2px(8f))
        // Holders are reused across rows, so the optional views are reset to hidden before the
        // status branch shows the ones it needs; a status outside 1 to 3 keeps them hidden and
        // sets no badge.
        viewHolder.timeLayout.visibility = View.GONE
        viewHolder.statusIv.visibility = View.GONE
        viewHolder.floatView.visibility = View.GONE
        viewHolder.lottieView.visibility = View.GONE
        if (itemModel != null) {
            viewHolder.titleTv.text = itemModel.title
            viewHolder.image.setImageURI(itemModel.cover)
            when (itemModel.status) {
                // Upcoming rows show the start time and share the live badge background.
                1 -> { // 尚未开始预约中
                    viewHolder.timeLayout.visibility = View.VISIBLE
                    viewHolder.statusIv.visibility = View.GONE
                    viewHolder.floatView.visibility = View.GONE
                    viewHolder.lottieView.visibility = View.GONE
                    viewHolder.timeTv.text = itemModel.showLiveTime()
                    viewHolder.statusLayout.setBackgroundResource(R.drawable.bg_live_status_start)
                    viewHolder.statusTv.text = "即将开始"
                }
                2 -> { // 直播中
                    viewHolder.timeLayout.visibility = View.GONE
                    viewHolder.statusIv.visibility = View.GONE
                    viewHolder.floatView.visibility = View.GONE
                    // Only live rows show the Lottie view.
                    viewHolder.lottieView.visibility = View.VISIBLE
                    viewHolder.statusLayout.setBackgroundResource(R.drawable.bg_live_status_start)
                    viewHolder.statusTv.text = "直播中"
                }
                // Replay rows use their own badge background and show the play icon with the float
                // view.
                3 -> { // 直播回放
                    viewHolder.timeLayout.visibility = View.GONE
                    viewHolder.lottieView.visibility = View.GONE
                    viewHolder.statusIv.visibility = View.VISIBLE
                    viewHolder.floatView.visibility = View.VISIBLE
                    viewHolder.statusLayout.setBackgroundResource(R.drawable.bg_live_status_back)
                    viewHolder.statusTv.text = "直播回放"
                    viewHolder.statusIv.setImageResource(R.drawable.icon_live_back_play)
                }
            }
            view.setOnClickListener {
                // A fast repeat click returns before both navigation and tracking.
                if (FastClickUtils.isFastClick()) return@setOnClickListener
                when (itemModel.status) {
                    1 -> { // 尚未开始预约中，进入详情页
                        // Upcoming items route through BARouter to the live module's detail page,
                        // with roomId as a string parameter.
                        val routerModel = BARouterModel("live")
                        routerModel.setPage("detail")
                        routerModel.addParams("roomId", itemModel.roomId.toString())
                        BARouter.route(context, routerModel)
                    }
                    2 -> { // 直播中
                        // Live and replay both open the item's cmd link, which openCommand skips
                        // when it is empty.
                        openCommand(itemModel.cmd)
                    }
                    3 -> { // 直播回放
                        openCommand(itemModel.cmd)
                    }
                }
                // Tracking runs after navigation for every status, including values outside 1 to
                // 3, with roomId put into the map as text.
                val map = hashMapOf<String, String?>().apply {
                    put("title", itemModel.title)
                    put("id", "${itemModel.roomId}")
                }
                TrackingApi.trackClickWithValues(context, "item", map)
            }
        }
    }

    /**
     * Null or empty commands are ignored; anything else goes to ClickUtils.openLink with the
     * adapter's context.
     */
    fun openCommand(cmd: String?) {
        if (TextUtils.isEmpty(cmd)) {
            return
        }
        ClickUtils.openLink(context, cmd)
    }

    /**
     * Each lookup uses !!, so a row layout missing any of these ids fails as soon as its holder is
     * created rather than later during binding.
     */
    inner class ViewHolder(view: View) {
        val titleTv = view.findViewById<TextView>(R.id.titleTv)!!
        val image = view.findViewById<CornerImageView>(R.id.image)!!
        val floatView = view.findViewById<View>(R.id.floatView)!!
        val timeLayout = view.findViewById<LinearLayout>(R.id.timeLayout)!!
        val timeTv = view.findViewById<TextView>(R.id.timeTv)!!
        val statusLayout = view.findViewById<LinearLayout>(R.id.statusLayout)!!
        val statusTv = view.findViewById<TextView>(R.id.statusTv)!!
        val statusIv = view.findViewById<ImageView>(R.id.statusIv)!!
        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottieView)!!
    }

}
