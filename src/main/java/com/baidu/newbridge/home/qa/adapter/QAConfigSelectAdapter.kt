/*
 * Lists reusable question-and-answer entries that can be ticked for a goods item, with a cap of 10
 * that also counts the questions in the questions field. Each model's isSelected holds the row
 * state: 0 unticked, 1 ticked, 2 greyed out. A tap on the select icon toggles between 0 and 1.
 * countSelected then adds the ticked rows to the size of questions, and updateSelectable greys or
 * re-enables the unticked rows from that total. The edit icon opens the goodsqa edit page and
 * writes any returned texts back into the same row.
 */
package com.baidu.newbridge.home.qa.adapter

import android.app.Activity.RESULT_OK
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.crm.lib.account.R
import com.baidu.crm.utils.ListUtil
import com.baidu.crm.utils.toast.ToastUtil
import com.baidu.newbridge.home.qa.model.QAItemModel

class QAConfigSelectAdapter(context: Context?, mList: MutableList<QAItemModel>?) :
    BridgeBaseAdapter<QAItemModel>(context, mList) {

    /**
     * 当前商品已经添加问题
     */
    var questions: MutableList<String>? = null

    override fun createViewHolder(position: Int, view: View, parent: ViewGroup, viewType: Int): Any {
        return ViewHolder(view)
    }

    override fun getItemLayout(position: Int, viewType: Int): Int {
        return com.baidu.crm.app.aipurchase.R.layout.item_qa_config_select
    }

    override fun bindView(holder: Any, position: Int, convertView: View, parent: ViewGroup, viewType: Int) {
        try {
            val viewHolder = holder as ViewHolder
            val itemModel = getItem(position) as QAItemModel
            viewHolder.questionTv.text = itemModel.question
            viewHolder.answerTv.text = itemModel.answer
            if (itemModel.isSelected == 0) {
                viewHolder.selectIv.setImageResource(R.drawable.checkbox_check_false)
            } else if (itemModel.isSelected == 1) {
                viewHolder.selectIv.setImageResource(R.drawable.checkbox_check_true)
            } else if (itemModel.isSelected == 2) {
                viewHolder.selectIv.setImageResource(com.baidu.crm.app.aipurchase.R.drawable.checkbox_check_gray)
            }
            // Greyed rows ignore taps. A row whose question text is already in questions shows a
            // toast and stays unticked, so a duplicate can't be added. Example: with 7 existing
            // questions and 2 ticked rows, ticking a third gives 7 + 3 = 10, which shows the limit
            // toast and greys every unticked row.
            viewHolder.selectIv.setOnClickListener {
                if (itemModel.isSelected == 2) {
                    return@setOnClickListener
                }
                if (!ListUtil.isEmpty(questions)) {
                    if (questions!!.contains(itemModel.question)) {
                        ToastUtil.showToast("问题重复，请勿引用")
                        return@setOnClickListener
                    }
                }
                if (itemModel.isSelected == 0) {
                    itemModel.isSelected = 1
                    viewHolder.selectIv.setImageResource(R.drawable.checkbox_check_true)
                } else if (itemModel.isSelected == 1) {
                    itemModel.isSelected = 0
                    viewHolder.selectIv.setImageResource(R.drawable.checkbox_check_false)
                }
                // The total is recomputed from the whole list after each toggle. So unticking one
                // row at 10 drops the total to 9, and updateSelectable turns the grey rows back to
                // 0.
                val list = items
                val count = countSelected(list, questions?.size ?: 0)
                if (count >= 10) {
                    ToastUtil.showToast("问答数量已达上限")
                    updateSelectable(items, count)
                } else {
                    updateSelectable(items, count)
                }
            }
            viewHolder.editIv.setOnClickListener {
                val params = BARouterModel("goodsqa")
                params.page = "edit"
                params.addParams("type", "type_qa_edit")
                params.addParams("id", itemModel.id)
                params.addParams("question", itemModel.question)
                params.addParams("answer", itemModel.answer)
                // An accepted edit changes the model in place, so the row keeps its position in
                // the list.
                BARouter.routeForResult(context, params) { resultCode, intent ->
                    if (resultCode == RESULT_OK && intent != null) {
                        val question = intent.getStringExtra("question")
                        val answer = intent.getStringExtra("answer")
                        itemModel.question = question
                        itemModel.answer = answer
                        notifyDataSetChanged()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class ViewHolder(view: View) {
        val questionTv: TextView = view.findViewById(com.baidu.crm.app.aipurchase.R.id.questionTv)
        val answerTv: TextView = view.findViewById(com.baidu.crm.app.aipurchase.R.id.answerTv)
        val selectIv: ImageView = view.findViewById(com.baidu.crm.app.aipurchase.R.id.selectIv)
        val editIv: ImageView = view.findViewById(com.baidu.crm.app.aipurchase.R.id.editIv)
        val lineView: View = view.findViewById(com.baidu.poly.R.id.line)
    }

    // Once the limit is reached, unselected items become disabled (2); otherwise they are enabled again
    fun updateSelectable(list: MutableList<QAItemModel>, count: Int) {
        for (item in list) {
            if (count >= 10) {
                if (item.isSelected == 0) {
                    item.isSelected = 2
                }
                continue
            }
            if (item.isSelected == 2) {
                item.isSelected = 0
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Counting starts from the passed count rather than from zero, so callers pass the number of
     * existing questions. An empty list returns that number unchanged.
     */
    fun countSelected(list: MutableList<QAItemModel>, count: Int): Int {
        var count = count
        for (item in list) {
            if (item.isSelected == 1) {
                count++
            }
        }
        return count
    }

}
