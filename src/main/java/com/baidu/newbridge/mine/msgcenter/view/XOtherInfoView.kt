/*
 * Fills a fixed set of text rows from a message content model and an item model. Missing text and
 * non-positive timestamps are written as "-", so no row is left blank. bindData sends strings
 * through valueOrDash and the creation and offer times through formatTime, and it never hides a
 * row or the view itself. Views come from an id-keyed cache that stores only lookups that succeed.
 */
package com.baidu.newbridge.mine.msgcenter.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import com.baidu.crm.utils.date.DateUtil
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerMsgContentModel

class XOtherInfoView : BaseView {
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet)
    constructor(context: Context?, attributeSet: AttributeSet?, defStyle: Int) : super(context!!, attributeSet, defStyle)

    override fun getLayoutId(context: Context): Int = R.layout.view_inquiry_other_info

    override fun initView(context: Context) {
    }

    /**
     * 空值显示为 "-"
     */
    private fun valueOrDash(value: String?): String {
        // An empty or missing value shows "-" so the row never appears blank.
        return if (TextUtils.isEmpty(value)) "-" else value!!
    }

    /**
     * Zero and negative values both give "-", so a createTime of 0 shows "-", while any positive
     * value is formatted with the pattern yyyy-MM-dd HH:mm:ss.
     */
    private fun formatTime(timeMillis: Long): String {
        if (timeMillis <= 0) return "-"
        return DateUtil.formatMillis(timeMillis, "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * Both arguments must be non-null; the view's own visibility is left as it was.
     */
    fun bindData(data: InquiryManagerMsgContentModel, model: InquiryManagerItemModel) {
        //采购数量
        findCachedView<TextView>(R.id.count_tv)!!.text = valueOrDash(data.buyCountString)
        //联系人
        findCachedView<TextView>(R.id.name_tv)!!.text = valueOrDash(data.contacts)
        //收货城市
        findCachedView<TextView>(R.id.address_tv)!!.text = valueOrDash(model.receivingCity)
        //截止时间
        findCachedView<TextView>(R.id.end_time_tv)!!.text =
            valueOrDash(data.quoteEndTime)
        //接收时间
            findCachedView<TextView>(R.id.receive_time_tv)!!.text = formatTime(model.createTime)

        //响应时间
            findCachedView<TextView>(R.id.answer_time_tv)!!.text = formatTime(model.offerTime)
    }
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T? {
        return viewCache.getOrPut(id) {
            // A null lookup returns from findCachedView without caching, so the !! at the call
            // site throws for an id absent from the layout.
            findViewById<View>(id) ?: return null
        } as? T
    }

}
