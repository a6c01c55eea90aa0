/*
 * Connects an ILiveView to LiveRequest so the view can load live-stream data. Subscription and
 * detail results go straight to the view. List pages come through the inner LiveListAdapter, which
 * a PageListView calls with a page number and a listener. getLiveList turns each reply into the
 * generic paged model. A null model on success is rerouted into onFail with code -1, so the view
 * or listener sees a failure instead of null data.
 */
package com.baidu.newbridge.live.acg.presenter

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.crm.customui.listview.page.IPageListAdapter
import com.baidu.crm.customui.listview.page.OnPageDataListener
import com.baidu.crm.customui.listview.page.PageListView
import com.baidu.newbridge.live.acg.ILiveView
import com.baidu.newbridge.live.acg.adapter.LiveAdapter
import com.baidu.newbridge.live.acg.model.LiveBookModel
import com.baidu.newbridge.live.acg.model.LiveDetailModel
import com.baidu.newbridge.live.acg.model.LiveItemModel
import com.baidu.newbridge.live.acg.model.LiveListModel
import com.baidu.newbridge.live.acg.request.LiveRequest
import com.baidu.newbridge.net.AQCBaseListModel
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class LivePresenter(val liveView: ILiveView) {

    var request: LiveRequest = LiveRequest(liveView.viewContext)
    /**
     * Created once per presenter and reused by every loadList call.
     */
    private var listAdapter: LiveListAdapter = LiveListAdapter()

    /**
     * Only success is forwarded, so a failed subscription goes to the base callback's onFail and
     * the view gets no failure call from here.
     */
    fun bookLive(liveId: String?) {
        request.subscribeLive(liveId, object : NetworkRequestCallBack<LiveBookModel>() {
            override fun onSuccess(model: LiveBookModel?) {
                liveView.onSuccess(model)
            }
        })
    }

    private fun getLiveList(page: Int, listener: OnPageDataListener?) {
        request.getLiveList(page, object : NetworkRequestCallBack<LiveListModel>() {
            override fun onSuccess(model: LiveListModel?) {
                if (model != null) {
                    listener?.onLoadSuccess(buildPageModel(model))
                } else {
                    // This call runs the onFail override below, so the page listener gets
                    // onLoadFail with code -1.
                    onFail(-1, "数据异常")
                }
            }

            override fun onFail(code: Int, message: String?) {
                super.onFail(code, message)
                listener?.onLoadFail(code, message)
            }
        })
    }

    /**
     * Copies curPage, liveStreamList and total into the paged list model that the list view
     * consumes.
     */
    private fun buildPageModel(model: LiveListModel): AQCBaseListModel<LiveItemModel> {
        var pageModel = AQCBaseListModel<LiveItemModel>()
        pageModel.page = model.curPage
        pageModel.list = model.liveStreamList
        pageModel.total = model.total
        return pageModel
    }

    fun loadDetail(liveId: String?) {
        request.getLiveDetail(liveId, object : NetworkRequestCallBack<LiveDetailModel>() {
            override fun onSuccess(model: LiveDetailModel?) {
                if (model != null) {
                    liveView.onSuccess(model)
                } else {
                    // This call runs the override below, so liveView.onFailed receives code -1.
                    onFail(-1, "数据异常")
                }
            }

            override fun onFail(code: Int, message: String?) {
                super.onFail(code, message)
                liveView.onFailed(code, message)
            }
        })
    }

    /**
     * It is inner so it can call the presenter's getLiveList and read liveView for the row
     * adapter's context.
     */
    inner class LiveListAdapter : IPageListAdapter<LiveItemModel> {
        override fun loadPage(page: Int, listener: OnPageDataListener?) {
            getLiveList(page, listener)
        }

        override fun createAdapter(list: List<LiveItemModel>?): BridgeBaseAdapter<LiveItemModel> {
            return LiveAdapter(liveView.viewContext, list)
        }
    }

    fun loadList(listView: PageListView) {
        // The adapter has to be set before retry so that the reload has a page source.
        listView.setPageListAdapter(listAdapter)
        listView.retry()
    }

}
