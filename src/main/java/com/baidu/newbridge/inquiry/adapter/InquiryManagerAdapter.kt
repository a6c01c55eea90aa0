/*
 * Binds inquiry list rows and handles their clicks. bindView fills a recycled ViewHolder from each
 * InquiryManagerItemModel, colors the response status and picks the button mode from status. The
 * row click opens the detail page through BARouter and applies its result. markRead, markResponded
 * and the phone dialog callback change the item model in place and redraw with
 * notifyDataSetChanged, so the list shows the change without a reload. markRead also reports the
 * change to the server, and markResponded posts an InquiryManagerEvent on the default EventBus.
 */
package com.baidu.newbridge.inquiry.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.crm.utils.TimeUtils
import com.baidu.newbridge.inquiry.dialog.PhoneListDialog
import com.baidu.newbridge.inquiry.model.InquiryManagerEvent
import com.baidu.newbridge.inquiry.view.InquiryTagView
import com.baidu.newbridge.inquiry.view.PhoneTimeView
import com.baidu.newbridge.mine.msgcenter.api.MessageRequest
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel
import com.baidu.newbridge.utils.tracking.TrackingApi
import org.greenrobot.eventbus.EventBus
import java.util.Date

/**
 * 询盘管理adapter
 */
class InquiryManagerAdapter(context: Context?, list: MutableList<InquiryManagerItemModel>?) : BridgeBaseAdapter<InquiryManagerItemModel>(context, list) {

    override fun getItemLayout(type: Int, position: Int): Int {
        return R.layout.item_inquiry_manager
    }

    override fun createViewHolder(position: Int, view: View, parent: ViewGroup?, type: Int): Any {
        return ViewHolder(view)
    }

    override fun bindView(viewHolder: Any?, position: Int, view: View, parent: ViewGroup?, type: Int) {
        val holder = viewHolder as? ViewHolder ?: return
        // The red point is hidden before the early returns, so a recycled row whose item can't be
        // bound doesn't keep the previous row's dot.
        holder.redPointView.visibility = View.GONE
        val model = getItem(position) as? InquiryManagerItemModel ?: return
        val msgContent = model.msgContent ?: return
        // unRead 0 means unread here: markRead switches it to 1, which hides this dot on the next
        // bind.
        if (model.unRead == 0) {
            holder.redPointView.visibility = View.VISIBLE
        } else {
            holder.redPointView.visibility = View.GONE
        }
        holder.contactTv.text = "联系人：${msgContent.contacts}"
        // Falls back to title when product is null or empty.
        holder.productTv.text = if (!TextUtils.isEmpty(msgContent.product)) msgContent.product else msgContent.title
        holder.timeTv.text = "发布时间：${TimeUtils.format(Date(model.createTime))}"
        holder.inquiryTagView.setData(model.tags)
        holder.respondStatusTv.text = model.clueStatus
        // This is an exact text match. Only clueStatus "待响应" gets the orange color, and any other
        // value is gray, including "已响应" set by markResponded.
        if ("待响应" == model.clueStatus) {
            holder.respondStatusTv.setTextColor(Color.parseColor("#FF8E0C"))
        } else {
            holder.respondStatusTv.setTextColor(Color.parseColor("#666666"))
        }
        holder.inquiryStatusTv.text = "买家询盘状态：${model.statusName}"
        // Status 5 turns the button into a call action with the phone time strip. Every other
        // status makes the button open the detail page.
        if (5 == model.status) {
            holder.btnTv.text = "联系买家"
            holder.btnTv.isSelected = false
            holder.phoneTimeView.setArrowRight(60)
            holder.phoneTimeView.setTime(model)
        } else {
            holder.btnTv.text = "查看详情"
            holder.btnTv.isSelected = true
            holder.phoneTimeView.visibility = View.GONE
        }
        // Listeners are set again on every bind because views are recycled. Each closure captures
        // this position's model and msgContent.
        holder.btnTv.setOnClickListener {
            if (5 == model.status) {
                showPhoneDialog(msgContent.dispId, msgContent.buyerMobile, model)
                val map = HashMap<String, String>()
                map["dispId"] = model.dispId
                TrackingApi.trackClickWithValues(context, "list_call", map)
            } else {
                // Reuses the row click, so both paths open the same detail page and mark the item
                // read.
                holder.contentLayout.performClick()
            }
        }
        holder.contentLayout.setOnClickListener {
            val routerModel = BARouterModel()
            routerModel.setModuleName("enquiry")
            routerModel.setPage("detail")
            routerModel.addParams("INTENT_ITEMCONTENT", msgContent)
            routerModel.addParams("INTENT_MSG_ID", model.msgId)
            routerModel.addParams("dispId", model.dispId)
            routerModel.addParams("origin", model.origin.toString())
            routerModel.addParams("INTENT_SOURCE", "list")
            routerModel.addParams("INTENT_MSGTYPE", model.msgTypeId)
            // The callback runs when the detail page returns. A non-empty feedback text is stored
            // on msgContent and redrawn, and INTENT_CONTACT true marks the inquiry responded.
            BARouter.routeForResult(context, routerModel) { resultCode, data ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val isContact = data.getBooleanExtra("INTENT_CONTACT", false)
                    val content = data.getStringExtra("INTENT_FEEDBACK")
                    if (!TextUtils.isEmpty(content)) {
                        //更新自己回复
                        msgContent.setFeedback(content)
                        notifyDataSetChanged()
                    }
                    if (isContact) {
                        markResponded(model)
                    }
                }
            }
            // Runs right after starting the detail page, not in the result callback, so the item
            // counts as read even if the page returns no result.
            markRead(model)
        }
    }

    /**
     * 联系买家status 变成已响应
     */
    fun markResponded(model: InquiryManagerItemModel) {
        model.clueStatus = "已响应"
        notifyDataSetChanged()
        // Notifies subscribers of the default EventBus that an inquiry changed. The delete
        // callback posts the same event after removing an item.
        postInquiryEvent()
    }

    fun showPhoneDialog(dispId: String?, mobile: String?, model: InquiryManagerItemModel) {
        //弹出拨打电话dialog
        val dialog = PhoneListDialog(context)
        // After a call is placed through the dialog, the row is redrawn and the item is marked
        // read.
        dialog.setCallListener {
            notifyDataSetChanged()
            markRead(model)
        }
        dialog.bindInquiry(model)
    }

    fun markRead(model: InquiryManagerItemModel) {
        // The guard means repeated clicks send at most one mark request. The flag is flipped
        // locally before the request, so the row updates without waiting for the server.
        if (model.unRead == 0) {
            model.unRead = 1
            notifyDataSetChanged()
            MessageRequest(context).markMessage(model.msgId.toString(), model.dispId, null)
        }
    }

    inner class ViewHolder(view: View) {
        /**
         * Each lookup uses !!, so a layout missing any of these ids throws when the holder is
         * created.
         */
        val redPointView: View = view.findViewById(R.id.redPointView)!!
        val productTv: TextView = view.findViewById(R.id.productTv)!!
        val respondStatusTv: TextView = view.findViewById(R.id.respond_status_tv)!!
        val inquiryStatusTv: TextView = view.findViewById(R.id.inquiry_status_tv)!!
        var contactTv: TextView = view.findViewById(R.id.contactTv)!!
        val timeTv: TextView = view.findViewById(R.id.timeTv)!!
        val inquiryTagView: InquiryTagView = view.findViewById(R.id.inquiryTagView)!!
        val btnTv: TextView = view.findViewById(R.id.btnTv)!!
        val contentLayout: ConstraintLayout = view.findViewById(R.id.layout1)!!
        val phoneTimeView: PhoneTimeView = view.findViewById(R.id.phone_time)!!
    }

    fun postInquiryEvent() {
        val event = InquiryManagerEvent()
        EventBus.getDefault().post(event)
    }

    /**
     * The response-status filter of the list that made this adapter ("0" = all).
     */
    var statusType: String = "0"

    /**
     * 关键词
     */
    var keyword: String = ""
        set(value) {

        }
}
