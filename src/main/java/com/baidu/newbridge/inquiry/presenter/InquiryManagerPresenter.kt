/*
 * Loads pages of inquiry messages for a list, and the inquiry response rate, and reports results
 * to an InquiryManagerView. The filter fields are set from outside and read at each page request,
 * so they must be assigned before bindListView starts a load. bindListView attaches the inner
 * ListAdapter. Its loadPage delegates to the presenter's loadPage, and its createAdapter passes
 * statusType on to the row adapter.
 */
package com.baidu.newbridge.inquiry.presenter

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.crm.customui.listview.page.IPageListAdapter
import com.baidu.crm.customui.listview.page.OnPageDataListener
import com.baidu.crm.customui.listview.page.PageListView
import com.baidu.crm.utils.ListUtil
import com.baidu.newbridge.inquiry.adapter.InquiryManagerAdapter
import com.baidu.newbridge.inquiry.fragment.InquiryManagerView
import com.baidu.newbridge.inquiry.model.InquiryResponseRateModel
import com.baidu.newbridge.inquiry.model.InquiryTagModel
import com.baidu.newbridge.inquiry.request.InquiryManagerRequest
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerListModel
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class InquiryManagerPresenter(val view: InquiryManagerView) {

    private val request = InquiryManagerRequest(view.viewContext)

    private var listAdapter = ListAdapter()

    var msgTypeList: String = "16"
    var statusType = "0"

    var sTime: String = ""
        set(value) {
            field = value
        }

    var eTime: String = ""
        set(value) {
            field = value
        }

    /**
     * Set to true when a page request succeeds or fails, and never reset; the fragment checks it
     * before refreshing.
     */
    var finished = false

    /** 加载询盘回复率 */
    fun loadResponseRate() {
        request.requestResponseRate(object : NetworkRequestCallBack<InquiryResponseRateModel>() {
            override fun onSuccess(model: InquiryResponseRateModel?) {
                // A null result is ignored, so the view is not called.
                model?.let {
                    view.success(it)
                }
            }
        })
    }

    fun bindListView(listView: PageListView) {
        listView.setPageListAdapter(listAdapter)
        listView.retry()
    }

    inner class ListAdapter : IPageListAdapter<InquiryManagerItemModel> {
        override fun loadPage(page: Int, listener: OnPageDataListener) {
            this@InquiryManagerPresenter.loadPage(page, listener)
        }

        override fun createAdapter(list: MutableList<InquiryManagerItemModel>?): BridgeBaseAdapter<InquiryManagerItemModel> {
            return InquiryManagerAdapter(view.viewContext, list).apply {
                // The row adapter receives the statusType that is current when the list adapter is
                // created.
                statusType = this@InquiryManagerPresenter.statusType
            }
        }

    }

    fun loadPage(page: Int, listener: OnPageDataListener) {
        request.requestInquiryList(page, statusType, msgTypeList, sTime, eTime, object :
            NetworkRequestCallBack<InquiryManagerListModel>() {

            override fun onSuccess(model: InquiryManagerListModel?) {
                finished = true
                // A null model is routed to onFail with code -1, so the listener still gets a
                // failure and finished is set.
                model?.let {
                    if (!ListUtil.isEmpty(it.msgList)) {
                        for (item in it.msgList) {
                            // Items with origin 10 get an extra tag of type "ACGZhiNengTi"
                            // appended; a new list is created when tags is null.
                            if (item.origin == 10) {
                                val tags: MutableList<InquiryTagModel> = item.tags ?: ArrayList()
                                tags.add(InquiryTagModel().apply {
                                    type = "ACGZhiNengTi"
                                })
                                item.tags = tags
                            }
                        }
                    }
                    listener.onLoadSuccess(it)
                } ?: onFail(-1, "数据异常")
            }

            override fun onFail(errorNo: Int, errorMsg: String?) {
                super.onFail(errorNo, errorMsg)
                finished = true
                listener.onLoadFail(errorNo, errorMsg)
            }

        })
    }

}
