/*
 * Shows a purchase message's tags and a column of label/value rows, hiding the whole view when
 * there is no data and hiding each row whose value is empty. setData reads each value from the
 * model and passes it, with its label and value views, to bindTextOrHide, which shows or hides the
 * pair together. Views are fetched through findCachedView, which remembers each successful lookup
 * by id. The auto-end row is forced hidden unless the status equals 5.
 */
package com.baidu.newbridge.mine.msgcenter.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import com.baidu.newbridge.inquiry.view.InquiryTagView
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerMsgContentModel

class PurchaseInfoView : BaseView {
    /**
     * A null context throws NullPointerException at the !! before the superclass constructor runs.
     */
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet)
    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context!!, attributeSet, defStyleAttr)

    override fun getLayoutId(context: Context): Int = R.layout.view_purchase_info

    override fun initView(context: Context) {
    }

    fun setData(data: InquiryManagerMsgContentModel?) {
        if (data == null) {
            visibility = View.GONE
            return
        }
        // Visibility is set back explicitly because an earlier null call may have hidden this same
        // view.
        visibility = View.VISIBLE

        // 标签
        findCachedView<InquiryTagView>(R.id.tag_view)!!.setData(data.tags)
        // 状态
        bindTextOrHide(findCachedView<TextView>(R.id.text1)!!, findCachedView<TextView>(
            R.id.status_tv
        )!!, data.getStatusName())
        // 价格
        bindTextOrHide(findCachedView<TextView>(R.id.text2)!!, findCachedView<TextView>(
            R.id.money_tv
        )!!, data.getPrice())
        // 报价开始时间
        bindTextOrHide(findCachedView<TextView>(R.id.text3)!!, findCachedView<TextView>(
            R.id.start_time_tv
        )!!, data.getQuoteStartTime())
        // 报价截止时间
        bindTextOrHide(findCachedView<TextView>(R.id.text4)!!, findCachedView<TextView>(
            R.id.end_time_tv
        )!!, data.getQuoteEndTime())
        // 自动结束时间，仅在状态为 5 时显示
        if (data.getStatus() == 5) {
            bindTextOrHide(
                findCachedView<TextView>(R.id.text5)!!,
                findCachedView<TextView>(R.id.down_load_time_tv)!!,
                data.getAutoEndTimeStamp()
            )
        } else {
            // Passing null takes the empty branch of bindTextOrHide and hides the row, so a view
            // reused after a status-5 item does not keep showing its old time.
            bindTextOrHide(
                findCachedView<TextView>(R.id.text5)!!,
                findCachedView<TextView>(R.id.down_load_time_tv)!!,
                null
            )
        }
    }

    /**
     * The label and value views always share visibility; a null or "" value hides both and leaves
     * the old value text in place, unseen.
     */
    private fun bindTextOrHide(labelView: TextView, valueView: TextView, valueText: String?) {
        if (TextUtils.isEmpty(valueText)) {
            labelView.visibility = View.GONE
            valueView.visibility = View.GONE
            return
        }
        labelView.visibility = View.VISIBLE
        valueView.visibility = View.VISIBLE
        valueView.text = valueText
    }

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T? {
        return viewCache.getOrPut(id) {
            // The non-local return skips getOrPut's insert, so a missing id gives null and is
            // looked up again next time instead of being cached; a view of another type also gives
            // null through as?, and the callers' !! then throw.
            findViewById<View>(id) ?: return null
        } as? T
    }
}
