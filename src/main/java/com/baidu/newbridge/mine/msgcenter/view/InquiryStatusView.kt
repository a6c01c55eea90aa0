/*
 * Shows one of three inquiry statuses by setting an icon, a text colour, a label and a background
 * on views from the view_inquiry_status layout. Child views are looked up once through an id-keyed
 * cache, and setData picks the branch by comparing the status string exactly.
 */
package com.baidu.newbridge.mine.msgcenter.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView

class InquiryStatusView : BaseView {

    /**
     * Both constructors force-unwrap context, so a null context throws before the base class runs.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun getLayoutId(context: Context): Int {
        return R.layout.view_inquiry_status
    }

    override fun initView(context: Context) {

    }

    /**
     * Returns the view from viewCache, or else finds it in this view's hierarchy and caches it
     * only when found, so a missing id is searched again on every call.
     */
    private fun getCachedView(id: Int): View? {
        var cacheView = viewCache[id]
        cacheView ?: run {
            cacheView = this.findViewById(id)
            if (cacheView != null) {
                viewCache[id] = cacheView!!
            }
        }
        return cacheView
    }

    fun setData(status: String?) {
        // Only the exact strings 已失效 and 已响应 get their own branch; null or any other value falls
        // through to the 待响应 look. The two matched statuses share one background. Each cast
        // assumes the layout holds these ids with these view types.
        if ("已失效" == status) {
            (getCachedView(R.id.status_iv) as ImageView).setImageResource(R.drawable.icon_inquiry_due)
            (getCachedView(R.id.status_tv) as TextView).setTextColor(Color.parseColor("#999999"))
            (getCachedView(R.id.status_tv) as TextView).setText("已失效")
            (getCachedView(R.id.status_layout) as ConstraintLayout).setBackgroundResource(R.drawable.bg_inquiry_status_distributing)
        } else if ("已响应" == status) {
            (getCachedView(R.id.status_iv) as ImageView).setImageResource(R.drawable.icon_inquiry_response)
            (getCachedView(R.id.status_tv) as TextView).setTextColor(Color.parseColor("#5BC49F"))
            (getCachedView(R.id.status_tv) as TextView).setText("已响应")
            (getCachedView(R.id.status_layout) as ConstraintLayout).setBackgroundResource(R.drawable.bg_inquiry_status_distributing)
        } else {
            (getCachedView(R.id.status_iv) as ImageView).setImageResource(R.drawable.icon_inquiry_waite)
            (getCachedView(R.id.status_tv) as TextView).setTextColor(Color.parseColor("#F27C49"))
            (getCachedView(R.id.status_tv) as TextView).setText("待响应")
            (getCachedView(R.id.status_layout) as ConstraintLayout).setBackgroundResource(R.drawable.bg_inquiry_status_pass)
        }
    }
}
