/*
 * Wraps an OrderFilterView date-range picker as a condition view and turns each pick into a
 * BaseConditionModel. A pick stores that model and notifies with true; dismissing the picker
 * notifies with false. Making the view visible shows the picker, and onDestroy resets its
 * calendar.
 */
package com.baidu.newbridge.inquiry.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.baidu.commonkit.httprequester.internal.GsonHelper
import com.baidu.crm.app.aipurchase.R
import com.baidu.newbridge.condition.BaseConditionModel
import com.baidu.newbridge.condition.BaseConditionView
import com.baidu.newbridge.order.list.filter.OrderFilterView

class InquiryManagerFilterView : BaseConditionView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Left without an initializer because findCachedView may run during the superclass
     * constructor. An initializer would run afterwards and replace the map created there.
     */
    private lateinit var viewCache: MutableMap<Int, View>

    private var selectedCondition: BaseConditionModel? = null

    override fun getLayoutId(context: Context?): Int {
        return R.layout.view_inquiry_manager_filter
    }

    override fun setConditionData(list: MutableList<BaseConditionModel>?) {
    }

    override fun initView(context: Context?) {
        (findCachedView(R.id.filterView)as OrderFilterView).apply {
            setRangeLabels("三个月前询盘","近三个月询盘")
            setOnFilterChangeListener { sTime, eTime, displayText ->
                selectedCondition = null
                selectedCondition = BaseConditionModel().apply {
                    selectText = displayText
                    text=displayText
                    // Null bounds are stored as empty strings, so a cleared range gives
                    // {"stime":"","etime":""}.
                    values = GsonHelper.toJson(mapOf(
                        "stime" to (sTime ?: ""),
                        "etime" to (eTime ?: "")
                    ))
                    // The choice is marked as a reset only when both bounds are null.
                    isReset = sTime == null && eTime == null
                }
                // A pick ends with notifySelect(true). Dismissing without a pick ends with
                // notifySelect(false).
                this@InquiryManagerFilterView.notifySelect(true)
            }
            setDismissListener {
                this@InquiryManagerFilterView.notifySelect(false)
            }
        }
    }

    /**
     * Reads and writes the same field that getSelectCondition returns, so a value set here is what
     * getSelectCondition reports next.
     */
    var select: BaseConditionModel?
        get() {
            return selectedCondition
        }
        set(value) {
            selectedCondition = value
        }

    override fun getSelectCondition(): BaseConditionModel? {
        return selectedCondition
    }

    fun onDestroy() {
        (findCachedView(R.id.filterView)as OrderFilterView).resetCalendar()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Each time the view becomes visible the picker is shown again; other visibility values
        // only change this view.
        if (visibility == View.VISIBLE) {
            (findCachedView(R.id.filterView)as OrderFilterView).show()
        }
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
