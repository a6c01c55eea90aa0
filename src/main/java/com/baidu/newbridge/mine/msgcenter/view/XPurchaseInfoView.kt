/*
 * Shows the first product of a purchase message, with its name, the purchaser organisation and an
 * optional remark row. bindData hides the whole view when there is no data or the product list is
 * empty, and hides the remark label and value together when the remark is empty. Views are found
 * through a cache keyed by id.
 */
package com.baidu.newbridge.mine.msgcenter.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import com.baidu.crm.utils.ListUtil
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerMsgContentModel

class XPurchaseInfoView : BaseView {
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet)
    constructor(context: Context?, attributeSet: AttributeSet?, defStyle: Int) : super(context!!, attributeSet, defStyle)

    override fun getLayoutId(context: Context): Int {
        return R.layout.view_purchase_info1
    }

    override fun initView(context: Context) {
    }

    fun bindData(data: InquiryManagerMsgContentModel?, purchaserOrg: String?) {
        // The products[0] read below relies on this guard to return early for an empty list.
        if (data == null || ListUtil.isEmpty(data.products)){
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val product = data.products[0]
        // 产品名称
        findCachedView<TextView>(R.id.title)!!.text = product.productName
        // 采购方
        findCachedView<TextView>(R.id.content)!!.text = purchaserOrg
        // An empty remark hides both the text3 label and the bei_zhu value, and the old remark
        // text stays unseen.
        if (TextUtils.isEmpty(product.remark)){
            findCachedView<TextView>(R.id.text3)!!.visibility = View.GONE
            findCachedView<TextView>(R.id.bei_zhu)!!.visibility = View.GONE
        }else{
            // 备注
            findCachedView<TextView>(R.id.bei_zhu)!!.text = product.remark
            // Both views are shown again because a reused view may have hidden them for an earlier
            // product that had no remark.
            findCachedView<TextView>(R.id.text3)!!.visibility = View.VISIBLE
            findCachedView<TextView>(R.id.bei_zhu)!!.visibility = View.VISIBLE
        }

    }



    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T? {
        return viewCache.getOrPut(id) {
            // On a failed lookup the function returns null without storing anything, so later
            // calls search again.
            findViewById<View>(id) ?: return null
        } as? T
    }
}
