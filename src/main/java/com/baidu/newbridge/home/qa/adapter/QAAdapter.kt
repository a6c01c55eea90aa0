/*
 * Shows a list of question-and-answer entries, each row with its question and answer text plus
 * delete and edit icons. Deleting goes through a confirmation dialog and then a network request.
 * On success it drops the row and tells notifyListener which question went away. Editing opens the
 * goodsqa router's edit page with the row's data; when that page returns RESULT_OK, the new texts
 * are written back and the row moves to the top. The type and goodsId fields are read on every
 * delete and edit, so they need to be set before rows are clicked.
 */
package com.baidu.newbridge.home.qa.adapter

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.dialog.CustomAlertDialog
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.newbridge.common.LoadingBaseActivity
import com.baidu.newbridge.home.qa.model.QAItemModel
import com.baidu.newbridge.home.qa.request.QARequest
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class QAAdapter(context: Context?, list: MutableList<QAItemModel>?) : BridgeBaseAdapter<QAItemModel>(context, list) {

    /**
     * Page mode passed on to the edit page; the value type_goods_qa_edit also picks the delete
     * request type.
     */
    var type: String? = null
    var notifyListener: QAAdapterNotifyListener? = null
    var goodsId: String? = null


    override fun createViewHolder(position: Int, view: View, parent: ViewGroup?, viewType: Int): Any {
        return ViewHolder(view)
    }

    override fun getItemLayout(position: Int, viewType: Int): Int {
        return R.layout.item_qa
    }

    /**
     * Listeners are set again on every bind, so a recycled row always acts on the model at its
     * current position. Any cast or lookup failure is only printed and leaves the row as it was.
     */
    override fun bindView(holder: Any?, position: Int, convertView: View?, parent: ViewGroup?, viewType: Int) {
        try {
            val viewHolder = holder as ViewHolder
            val itemModel = getItem(position) as QAItemModel
            viewHolder.answerTv.text = itemModel.answer
            viewHolder.questionTv.text = itemModel.question
            viewHolder.deleteIv.setOnClickListener {
                showDeleteDialog(itemModel, it)
            }
            viewHolder.editIv.setOnClickListener {
                openEditPage(itemModel, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showDeleteDialog(itemModel: QAItemModel, it: View) {
        val dialog = CustomAlertDialog(context)
        dialog.setTitle("删除问答")
        dialog.setMessage("确认删除此条吗？")
        // Goods QA editing deletes with type 0, everything else with type 1
        val requestType = if ("type_goods_qa_edit" == type) 0 else 1
        dialog.setPositiveButton("确定") { di: DialogInterface, which: Int ->
            deleteQuestion(itemModel, requestType)
        }
        dialog.setNegativeButton("取消", null)
        dialog.show()
    }

    private fun openEditPage(itemModel: QAItemModel, it: View) {
        val params = BARouterModel("goodsqa")
        params.page = "edit"
        params.addParams("type", type)
        params.addParams("id", itemModel.id)
        params.addParams("goods_id", goodsId)
        params.addParams("question", itemModel.question)
        params.addParams("answer", itemModel.answer)
        // A result without RESULT_OK or without an intent leaves the list untouched. An accepted
        // edit removes the model and reinserts it at index 0, so the edited entry shows first.
        BARouter.routeForResult(context, params) { resultCode, intent ->
            if (resultCode == RESULT_OK && intent != null) {
                val question = intent.getStringExtra("question")
                val answer = intent.getStringExtra("answer")
                itemModel.question = question
                itemModel.answer = answer
                items.remove(itemModel)
                items.add(0, itemModel)
                notifyDataSetChanged()
            }
        }
    }

    inner class ViewHolder(view: View) {
        val questionTv: TextView = view.findViewById(com.baidu.crm.app.aipurchase.R.id.questionTv)
        val answerTv: TextView = view.findViewById(R.id.answerTv)
        val deleteIv: ImageView = view.findViewById(R.id.deleteIv)
        val editIv: ImageView = view.findViewById(R.id.editIv)
    }

    /**
     * Requires the adapter's context to be a LoadingBaseActivity, and this cast is not inside
     * bindView's try block. The loading dialog is shown before the request and dismissed in both
     * callbacks, so success and failure both close it.
     */
    fun deleteQuestion(itemModel: QAItemModel, requestType: Int) {
        val activity = context as LoadingBaseActivity
        activity.showDialog("")
        QARequest(context).deleteQuestion(itemModel.id, requestType, goodsId, object : NetworkRequestCallBack<Void>() {
            override fun onSuccess(t: Void?) {
                // The row is removed before the listener is called, so the listener runs against a
                // list that no longer holds it.
                removeItem(itemModel)
                notifyListener?.onQuestionDeleted(itemModel.question)
                activity.dismissDialog()
            }

            override fun onFail(errorType: Int, errorMsg: String?) {
                super.onFail(errorType, errorMsg)
                activity.dismissDialog()
            }
        })
    }
}
