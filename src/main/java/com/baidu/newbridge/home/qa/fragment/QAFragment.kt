/*
 * Fetches a list through QAPresenter and shows it in a ListView backed by a QAAdapter of type
 * "type_qa_edit", with an empty view and a 4dp spacer header. initFragment registers with EventBus
 * and builds the views, and loadData then starts loadList. The list reloads whenever a QAListEvent
 * arrives, or when the page opened by the add button returns RESULT_OK. Views come from a
 * per-fragment id cache that onDestroyView empties, while the EventBus registration lasts until
 * onDestroy.
 */
package com.baidu.newbridge.home.qa.fragment

import android.app.Activity
import android.view.View
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView
import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.utils.ScreenUtil
import com.baidu.newbridge.common.LoadingBaseFragment
import com.baidu.newbridge.home.qa.IQAView
import com.baidu.newbridge.home.qa.adapter.QAAdapter
import com.baidu.newbridge.home.qa.model.QAListEvent
import com.baidu.newbridge.home.qa.model.QAListModel
import com.baidu.newbridge.home.qa.presenter.QAPresenter
import com.baidu.newbridge.utils.net.NetworkRequestCallBack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QAFragment : LoadingBaseFragment(), IQAView {
    private val presenter: QAPresenter = QAPresenter(this)
    var adapter: QAAdapter? = null

    override fun initFragment() {
        // Paired with unregister in onDestroy; without this call refreshList would never receive
        // QAListEvent.
        EventBus.getDefault().register(this)
        hideTitleBar()
        initViews()
    }

    override fun loadData() {
        loadList()
    }

    fun loadList() {
        showPageLoadingView()
        presenter.loadQaList(object : NetworkRequestCallBack<QAListModel>() {
            public override fun onSuccess(qaListModel: QAListModel?) {
                if (qaListModel != null) {
                    adapter?.setItems(
                        qaListModel.list
                    )
                } else {
                    // A null model goes through onFail with code -1 and a fixed message, so it
                    // ends in the same error view as a request failure; setPageLoadingViewGone
                    // below still runs afterwards on both branches.
                    onFail(-1, "数据异常")
                }
                setPageLoadingViewGone()
            }

            public override fun onFail(errNo: Int, errMsg: String?) {
                // The base callback's own handling runs first, then the page switches to the error
                // view showing errMsg.
                super.onFail(errNo, errMsg)
                showPageErrorView(errMsg)
            }
        })
    }

    fun initViews() {
        (getCachedView(R.id.desTv1) as TextView).setText("暂无问答")
        (getCachedView(R.id.desTv2) as TextView).setVisibility(View.GONE)
        (getCachedView(R.id.addTv) as TextView).setText("立即设置")
        (getCachedView(R.id.listView) as ListView).setEmptyView(getCachedView(R.id.emptyView))
        // Created with no items; rows arrive later through setItems in loadList.
        adapter =
            QAAdapter(mActivity, null)
        adapter!!.type = "type_qa_edit"
        // A blank 4dp-high header gives top spacing; as a ListView header it shifts list positions
        // one ahead of adapter positions.
        val headerView = View(mActivity)
        headerView.layoutParams =
            AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(4f))
        (getCachedView(R.id.listView) as ListView).addHeaderView(headerView)
        (getCachedView(R.id.listView) as ListView).setAdapter(adapter)
        (getCachedView(R.id.addQATv) as TextView).setOnClickListener { onAddClick() }
    }

    private fun onAddClick() {
        val model = BARouterModel("goodsqa")
        model.setPage("edit")
        model.addParams("type", "type_qa_add")
        BARouter.routeForResult(mActivity, model,
            { resultCode, _ -> onAddResult(resultCode) })
    }

    private fun onAddResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            loadList()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(event: QAListEvent) {
        loadList()
    }

    public override fun getLayoutResId(): Int {
        return R.layout.fragment_qa
    }

    private val viewCache: MutableMap<Int, View> = LinkedHashMap<Int, View>()
    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        // A lookup that finds nothing, including one made while the fragment has no view, leaves
        // through the non-local return with null and stores nothing, so a later call retries.
        return viewCache.getOrPut(id) { view?.findViewById<View?>(id) ?: return null }
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here keeps views of the destroyed hierarchy from being handed out
        // after the view is recreated.
        clearViewCache()
    }
}
