/*
 * Lets the user walk down a category tree one level at a time, using a tab view above a paged
 * list. Picking a list entry either fills the tab view's last item and reports the tab view's
 * selection to onCategorySelectListener, or reloads the list with the children of the pick.
 * Picking a tab puts that tab's entries back into the list. currentSelect is the state both paths
 * share: it is the parent whose children each load asks for.
 */
package com.baidu.newbridge.inspect.edit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.crm.customui.listview.page.IPageListAdapter
import com.baidu.crm.customui.listview.page.OnPageDataListener
import com.baidu.crm.customui.listview.page.PageListView
import com.baidu.newbridge.inspect.edit.adapter.CateGoryAdapter
import com.baidu.newbridge.inspect.edit.model.CategoryListModel
import com.baidu.newbridge.inspect.request.InspectRequest
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class CategorySelectView(context: Context, attrs: AttributeSet) : BaseView(context, attrs) {
    var cateGoryAdapter: CateGoryAdapter? = null
    var onCategorySelectListener: OnCategorySelectListener? = null
    /**
     * The entry last picked in the list, used as the parent for the next load. It starts as null,
     * and it is set to null when a pick arrives without a list.
     */
    var currentSelect: CategoryListModel.Categories? = null
    // Not initialised at its declaration: the base constructor calls initView, which looks views
    // up, before this class's own initialisers run.
    private lateinit var viewCache: MutableMap<Int, View?>
    override fun initView(context: Context) {
        (findViewCached(R.id.listView) as PageListView).setHeaderConfigEnabled(false)
        (findViewCached(R.id.listView) as PageListView).setShowAllLoad(false)
        (findViewCached(R.id.listView) as PageListView).setPageListAdapter(object : IPageListAdapter<CategoryListModel.Categories> {
            override fun createAdapter(list: List<CategoryListModel.Categories>): BridgeBaseAdapter<CategoryListModel.Categories> {
                cateGoryAdapter = CateGoryAdapter(context, list)
                // The listener is attached to each adapter the list creates, so it still works
                // after the adapter is rebuilt.
                cateGoryAdapter?.listener = OnCategorySelectListener { categories ->
                    currentSelect = if (categories != null) {
                        // Only the first element of the picked list is kept.
                        categories[0] as CategoryListModel.Categories
                    } else {
                        null
                    }
                    // When the tab view already holds three items, the pick is final: it fills the
                    // last item and is reported. With fewer items, retry reloads the list through
                    // loadPage, with the new currentSelect as the parent.
                    if ((findViewCached(R.id.addressSelect) as CategorySelectTabView).itemCount == 3) {
                        (findViewCached(R.id.addressSelect) as CategorySelectTabView).fillLastItem(
                            currentSelect
                        )
                        notifySelected()
                    } else {
                        (findViewCached(R.id.listView) as PageListView).retry()
                    }
                }
                return cateGoryAdapter!!
            }

            override fun loadPage(requestPage: Int, listener: OnPageDataListener) {
                // requestPage is not passed on, so each level arrives from a single request.
                requestData(currentSelect, listener)
            }
        })
        (findViewCached(R.id.listView) as PageListView).retry()
        (findViewCached(R.id.addressSelect) as CategorySelectTabView).setOnCategorySelectListener { list ->
            val model = CategoryListModel()
            // The tab's entries are shown as local data without any request, and the list is
            // scrolled back to its first row.
            model.categories = list as MutableList<CategoryListModel.Categories>?
            (findViewCached(R.id.listView) as PageListView).setLocalData(model)
            (findViewCached(R.id.listView) as PageListView).listView.setSelection(0)
        }
    }

    /**
     * Reports the tab view's whole selectModel, not just currentSelect. Nothing happens if no
     * listener is set.
     */
    fun notifySelected() {
        if (onCategorySelectListener != null) {
            onCategorySelectListener!!.onCategorySelect((findViewCached(R.id.addressSelect) as CategorySelectTabView).selectModel)
        }
    }

    fun requestData(select: CategoryListModel.Categories?, listener: OnPageDataListener) {
        val request = InspectRequest(context)
        // A new InspectRequest is built for each load, and both results and failures go straight
        // to the page list's listener.
        request.queryChildCategories(select?.cateId,
            object : NetworkRequestCallBack<CategoryListModel>() {
                override fun onSuccess(list: CategoryListModel?) {
                    listener.onLoadSuccess(list)
                }

                override fun onFail(errNo: Int, errMsg: String?) {
                    super.onFail(errNo, errMsg)
                    listener.onLoadFail(errNo, errMsg)
                }
            })
    }

    override fun getLayoutId(context: Context): Int {
        return R.layout.view_inspect_category_select_view
    }

    /**
     * Each id is looked up once and then kept. A view that is not found is not cached, so the !!
     * below throws.
     */
    private fun findViewCached(resId: Int): View {
        if (!::viewCache.isInitialized) {
            viewCache = mutableMapOf()
        }
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            view?.let {
                viewCache.put(resId, it)
            }
        }
        return view!!
    }
}
