/*
 * Lists blacklisted phone numbers in rows that switch between a browse mode and an edit mode set
 * through editMode. bindView resets each recycled row, sets the swipe ability, delete icon and
 * arrow from editMode, and stores the row's model in its holder. The holder's click listeners read
 * that stored item. Tapping the number opens the call detail page and drops the row when the
 * result reports the number is no longer blacklisted. The delete button sends a removal request
 * and drops the row on success. In both paths the item is removed first, then the new count and
 * the number go to onDeleteListener.
 */
package com.baidu.newbridge.home.call.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout
import com.baidu.newbridge.activity.BaseFragActivity
import com.baidu.newbridge.home.call.model.CallBlackItemModel
import com.baidu.newbridge.home.call.request.CallRequest
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

/**
 * 黑名单适配器
 *
 */
class BlackListAdapter(
    context: Context,
    list: List<CallBlackItemModel>
) :
    BridgeBaseAdapter<CallBlackItemModel>(context, list) {
    //编辑模式
    var editMode: Boolean = false
    /**
     * Set by the owner to hear about removals; while it is null, removals happen silently.
     */
    var onDeleteListener: DeleteListener? = null

    interface DeleteListener {
        /**
         * count is the adapter's count after the removal, so deleting one of three rows reports 2;
         * phoneNum comes from the removed item and may be null.
         */
        fun onDeleted(count: Int, phoneNum: String?)
    }

    override fun bindView(viewHolder: Any?, position: Int, view: View?, parent: ViewGroup?, viewType: Int) {
        val holder = viewHolder as ViewHolder
        val model = getItem(position) as CallBlackItemModel
        // Rows are recycled, so closeIfCurrent runs first to keep a swipe menu opened for an
        // earlier item from carrying over.
        holder.swipeLayout.closeIfCurrent()
        // In browse mode swiping is disabled, so the delete button can only be reached from edit
        // mode.
        if (editMode) {
            holder.swipeLayout.setSwipeEnable(true)
            holder.deleteIcon.visibility = View.VISIBLE
            holder.arrowIcon.visibility = View.GONE
        } else {
            holder.swipeLayout.setSwipeEnable(false)
            holder.deleteIcon.visibility = View.GONE
            holder.arrowIcon.visibility = View.VISIBLE
        }
        holder.numberView.text = model.phoneNum
        // Listeners read item when clicked, so they always act on the most recently bound model,
        // not on the one present when the holder was created.
        holder.item = model
    }

    override fun getItemLayout(position: Int, viewType: Int): Int {
        return R.layout.item_call_black_list_layout
    }

    override fun createViewHolder(type: Int, view: View?, parent: ViewGroup?, position: Int): Any {
        // Assumes the base adapter passes an inflated view; a null view throws here.
        return ViewHolder(view!!)
    }


    /**
     * Inner so the listeners can reach the adapter's context, count, removeItem and
     * onDeleteListener.
     */
    inner class ViewHolder(view: View) {
        var item: CallBlackItemModel? = null
        var numberView: TextView
        var deleteView: TextView
        var arrowIcon: ImageView
        var deleteIcon: ImageView
        var numberLayout: View
        var swipeLayout: SwipeMenuLayout

        init {
            numberView = view.findViewById(R.id.number)
            deleteView = view.findViewById(R.id.delete)
            numberLayout = view.findViewById(R.id.number_layout)
            deleteIcon = view.findViewById(R.id.delete_iv)
            arrowIcon = view.findViewById(R.id.arrow)
            swipeLayout = view.findViewById(R.id.swipeLayout)
            // Swipe stays off until bindView enables it in edit mode.
            swipeLayout.setSwipeEnable(false)
            numberLayout.setOnClickListener {
                val model = BARouterModel("call")
                model.addParams("callId", item?.billId)
                model.addParams(
                    "INTENT_TITLE",
                    "电话黑名单"
                )
                model.page = "detail"
                // The row is dropped only on RESULT_OK with data whose INTENT_CALL_BLACK is false;
                // because the extra defaults to false, an OK result that lacks it also drops the
                // row.
                BARouter.routeForResult(context, model) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val isBlack = data.getBooleanExtra("INTENT_CALL_BLACK", false)
                        if (!isBlack) {
                            removeItem(item)
                            // Runs after removeItem, so the count passed excludes the removed
                            // item.
                            onDeleteListener?.onDeleted(count, item?.phoneNum)
                        }
                    }
                }
            }
            deleteIcon.setOnClickListener {
                // The icon only opens the swipe menu, revealing deleteView; nothing is deleted
                // yet.
                swipeLayout.openMenu()
            }
            // The context is cast to BaseFragActivity, so the adapter must be built with such an
            // activity or this click throws ClassCastException.
            deleteView.setOnClickListener {
                (context as BaseFragActivity).showDialog(null)
                val request = CallRequest(context)
                request.removeFromBlacklist(
                    item?.billId,
                    item?.phoneNum,
                    item?.callerId,
                    object : NetworkRequestCallBack<Any>() {
                        override fun onSuccess(result: Any?) {
                            (context as BaseFragActivity).dismissDialog()
                            // The row is removed only after the server confirms; on failure the
                            // dialog closes and the row stays.
                            removeItem(item)
                            onDeleteListener?.onDeleted(count, item?.phoneNum)
                        }

                        override fun onFail(errNo: Int, errMsg: String?) {
                            (context as BaseFragActivity).dismissDialog()
                        }

                    }
                )
            }
        }
    }
}
