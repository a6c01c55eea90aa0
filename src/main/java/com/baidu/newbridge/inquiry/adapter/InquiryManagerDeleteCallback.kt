/*
 * Handles the delete request's result. On success it removes itemModel from adapter, closes the
 * activity's dialog and posts the inquiry event. On failure it only closes the dialog.
 */
package com.baidu.newbridge.inquiry.adapter

import com.baidu.newbridge.activity.BaseFragActivity
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class InquiryManagerDeleteCallback : NetworkRequestCallBack<String>() {

    /**
     * Both lateinit fields must be set before a success arrives, or accessing them throws.
     */
    lateinit var adapter: InquiryManagerAdapter
    lateinit var itemModel: InquiryManagerItemModel
    var activity: BaseFragActivity? = null

    override fun onSuccess(baseModel: String?) {
        adapter.removeItem(itemModel)
        activity?.dismissDialog()
        adapter.postInquiryEvent()
    }

    override fun onFail(error: String) {
        activity?.dismissDialog()
    }
}
