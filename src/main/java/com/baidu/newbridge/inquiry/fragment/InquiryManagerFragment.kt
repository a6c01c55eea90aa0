/*
 * Shows one status tab of the inquiry list in a PageListView and hands paging to
 * InquiryManagerPresenter. initFragment creates the presenter, sets up the list and its empty
 * view, and maps fragmentTag to statusType. loadData then copies the host activity's time range
 * and message types, plus statusType, into the presenter and binds the list. refreshWithFilter
 * repeats that binding with new filter values, but only after the presenter has finished at least
 * one load. Views it looks up are cached by id until onDestroyView.
 */
package com.baidu.newbridge.inquiry.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.listview.page.PageListView
import com.baidu.newbridge.common.LoadingBaseFragment
import com.baidu.newbridge.home.utils.ClickUtils
import com.baidu.newbridge.inquiry.activity.InquiryManagerActivity
import com.baidu.newbridge.inquiry.model.InquiryResponseRateModel
import com.baidu.newbridge.inquiry.presenter.InquiryManagerPresenter
import com.baidu.newbridge.net.BridgeGatewayApi

/**
 * 询盘管理
 * */
class InquiryManagerFragment : LoadingBaseFragment(), InquiryManagerView {

    private var presenter: InquiryManagerPresenter? = null
    /**
     * Views found by findCachedView, keyed by resource id. It is cleared in onDestroyView so a
     * recreated view never gets children of the old one.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Status code copied into the presenter by applyFilterParams. It stays "0" unless initFragment
     * maps the tab tag, e.g. tag "due" gives "3".
     */
    var statusType = "0"
        private set

    override fun getLayoutResId(): Int = R.layout.fragment_inquiry_manager

    override fun initFragment() {
        hideTitleBar()
        presenter = InquiryManagerPresenter(this)
        (findCachedView(R.id.listView) as PageListView).setHeaderConfigEnabled(true)
        (findCachedView(R.id.listView) as PageListView).showLoading = true
        val emptyView: View =
            LayoutInflater.from(mActivity).inflate(R.layout.empty_inquiry_manager, null)
        (findCachedView(R.id.listView) as PageListView).setCustomEmptyView(emptyView)
        val toSuqareTv: TextView = emptyView.findViewById(R.id.toSuqareTv)!!
        toSuqareTv.setOnClickListener {
            val url = BridgeGatewayApi.getBaseUrl() + "/affniche"
            ClickUtils.openUrlWithTitle(mActivity, url, "商机广场")
        }
        statusType = when (fragmentTag) {
            "waite" -> "1"
            "response" -> "2"
            "due" -> "3"
            else -> "0"
        }

    }

    override fun loadData() {
        (activity as? InquiryManagerActivity)?.let {
            // With any other host activity nothing is copied, so the presenter keeps its own
            // default filter values, statusType included.
            applyFilterParams(it.sTime, it.eTime, it.msgTypeList)
        }
        presenter?.bindListView(findCachedView(R.id.listView) as PageListView)
    }

    /** 条件筛选后刷新 */
    fun refreshWithFilter(sTime: String, eTime: String, msgTypeList: String) {
        // finished turns true once any page load succeeds or fails, so calls that arrive before
        // the first load ends are dropped.
        if (presenter?.finished != true) return
        applyFilterParams(sTime, eTime, msgTypeList)
        presenter?.bindListView(findCachedView(R.id.listView) as PageListView)
    }

    private fun applyFilterParams(sTime: String, eTime: String, msgTypeList: String) {
        presenter?.apply {
            this.eTime = eTime
            this.sTime = sTime
            this.statusType = this@InquiryManagerFragment.statusType
            this.msgTypeList = msgTypeList
        }
    }

    override fun success(model: InquiryResponseRateModel?) {
        super.success(model)
    }

    /** 清除视图缓存（Fragment 销毁时调用） */
    private fun clearViewCache() {
        viewCache.clear()
    }

    /** 带缓存的 findViewById */
    private fun findCachedView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
