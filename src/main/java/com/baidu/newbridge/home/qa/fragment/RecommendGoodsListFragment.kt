/*
 * Loads recommended items through QAPresenter.loadRecommendGoods into a ListView backed by
 * RecommendGoodsAdapter, and shows the layout's empty view when there are none. initFragment
 * builds the list and wires the add button, and loadData starts the first load. loadList moves the
 * page between its loading, content and error states. The add button opens the "hotgoods" list
 * page and reloads only when that page returns RESULT_OK.
 */
package com.baidu.newbridge.home.qa.fragment

import android.app.Activity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.app.aipurchase.R
import com.baidu.newbridge.common.LoadingBaseFragment
import com.baidu.newbridge.home.qa.IQAView
import com.baidu.newbridge.home.qa.adapter.RecommendGoodsAdapter
import com.baidu.newbridge.home.qa.presenter.QAPresenter
import com.baidu.newbridge.hotgoods.model.RecommendItemModel
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

/**
 * 推荐商品列表
 */
class RecommendGoodsListFragment : LoadingBaseFragment(), IQAView {
    private val presenter: QAPresenter = QAPresenter(this)
    var adapter: RecommendGoodsAdapter? = null

    override fun initFragment() {
        hideTitleBar()
        (getCachedView(R.id.listView) as ListView).setEmptyView(getCachedView(R.id.emptyView))
        adapter = RecommendGoodsAdapter(mActivity, null)
        (getCachedView(R.id.listView) as ListView).setAdapter(adapter)
        (getCachedView(R.id.addTv) as TextView).setOnClickListener { onGoodsAddClick() }
    }

    override fun loadData() {
        loadList()
    }

    fun loadList() {
        showPageLoadingView()
        presenter.loadRecommendGoods(object :
            NetworkRequestCallBack<ArrayList<RecommendItemModel>>() {
            public override fun onSuccess(list: ArrayList<RecommendItemModel>?) {
                // The received list goes straight to the adapter, null included; a null result
                // shows no error view.
                adapter?.setItems(list)
                setPageLoadingViewGone()
            }

            public override fun onFail(errNo: Int, errMsg: String?) {
                super.onFail(errNo, errMsg)
                showPageErrorView(errMsg)
            }
        })
    }

    private fun onGoodsAddClick() {
        val model = BARouterModel("hotgoods")
        model.setPage("list")
        // Only the result code is used; any data the page returns is ignored.
        BARouter.routeForResult(mActivity, model,
            { resultCode, _ -> onGoodsAddResult(resultCode) })
    }

    private fun onGoodsAddResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            loadList()
        }
    }

    public override fun getLayoutResId(): Int {
        return R.layout.fragment_mian_goods
    }

    private val viewCache: MutableMap<Int, View> = LinkedHashMap<Int, View>()
    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        // Missing views return null without being stored, and onDestroyView clears the map so a
        // new view hierarchy is looked up afresh.
        return viewCache.getOrPut(id) { view?.findViewById<View?>(id) ?: return null }
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
