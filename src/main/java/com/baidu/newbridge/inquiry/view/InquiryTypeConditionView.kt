/*
 * Offers a fixed single-choice list of inquiry types as a condition view. initView builds four
 * rows, the first being the preselected "全部" row, in a list capped by setMaxHeight. A click moves
 * the selection to the tapped row. That row becomes the selected condition, with its text as
 * selectText and a JSON object holding its values code under "type", and notifySelect(true)
 * reports it.
 */
package com.baidu.newbridge.inquiry.view

import android.content.Context
import android.view.View
import com.baidu.commonkit.httprequester.internal.GsonHelper
import com.baidu.crm.customui.listview.MaxHeightListView
import com.baidu.crm.utils.ListUtil
import com.baidu.hybrid.R
import com.baidu.newbridge.condition.BaseConditionModel
import com.baidu.newbridge.condition.BaseConditionView
import com.baidu.newbridge.inquiry.adapter.InquiryTypeConditionAdapter
import com.baidu.newbridge.inquiry.model.InquiryTypeConditionModel

/**
 * 询盘类型条件列表
 * */
class InquiryTypeConditionView(context: Context) : BaseConditionView(context) {

    /**
     * No initializer, because findCachedView may fill it during the superclass constructor and an
     * initializer would then overwrite it.
     */
    private lateinit var viewCache: MutableMap<Int, View>

    private var selectedCondition: BaseConditionModel? = null

    override fun getLayoutId(context: Context?): Int {
        return com.baidu.crm.app.aipurchase.R.layout.view_inquiry_type_condition
    }

    override fun setConditionData(dataList: MutableList<BaseConditionModel>) {
    }

    override fun initView(context: Context?) {
        setBackgroundColor(this.context.resources.getColor(R.color.transparent))
        // Row order fixes click positions: 0 全部, 1 商品询盘, 2 店铺询盘, 3 推荐询盘.
        val data: MutableList<BaseConditionModel> = ArrayList()
        val all = InquiryTypeConditionModel().apply {
            text = "全部"
            isAll = true
            // Marked selected from the start, though selectedCondition stays null until a row is
            // clicked.
            select = true
            defaultAllText = "询盘类型(全部)"
        }
        data.add(all)
        val inquiry = InquiryTypeConditionModel().apply {
            text = "商品询盘"
        }
        data.add(inquiry)
        val shopInquiry = InquiryTypeConditionModel().apply {
            text = "店铺询盘"
        }
        data.add(shopInquiry)
        val intentionInquiry = InquiryTypeConditionModel().apply {
            text = "推荐询盘"
        }
        data.add(intentionInquiry)
        val adapter = InquiryTypeConditionAdapter(this.context, data)
        (findCachedView(com.baidu.crm.app.aipurchase.R.id.listView)as MaxHeightListView).adapter = adapter
        (findCachedView(com.baidu.crm.app.aipurchase.R.id.listView)as MaxHeightListView).setMaxHeight(300)
        (findCachedView(com.baidu.crm.app.aipurchase.R.id.listView)as MaxHeightListView).setOnItemClickListener { parent, view, position, id ->
            selectedCondition = null
            val list: List<BaseConditionModel> = adapter.getDataList()
            if (!ListUtil.isEmpty(list)) {
                // position indexes the adapter's rows, e.g. position 2 is the 店铺询盘 row.
                val model = list[position]
                if (model is InquiryTypeConditionModel) {
                    // All type rows are cleared before the tapped one is set, so only one stays
                    // selected; for position 2, rows 0, 1 and 3 become unselected.
                    for (conditionModel in list) {
                        if (conditionModel is InquiryTypeConditionModel) {
                            conditionModel.select = false
                        }
                    }
                    model.select = true
                    model.selectText = model.text
                    model.values = GsonHelper.toJson(
                        mapOf(
                            "type" to model.getValuesCode(),
                        )
                    )
                    // Redraws the rows so the new selection state shows.
                    adapter.notifyDataSetChanged()
                    // Set only for InquiryTypeConditionModel rows. Any other row leaves it null
                    // without calling notifySelect.
                    selectedCondition = model
                    notifySelect(true)
                }
            }
        }

    }

    override fun getSelectCondition(): BaseConditionModel? {
        return selectedCondition
    }

    private fun findCachedView(id: Int): View? {
        // 父类构造期间可能已调用，此时缓存尚未创建
        if (!::viewCache.isInitialized) {
            viewCache = mutableMapOf()
        }
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

}
