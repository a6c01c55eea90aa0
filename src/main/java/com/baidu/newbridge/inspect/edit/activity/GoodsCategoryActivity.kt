/*
 * Lets the user pick product categories, either from a category tree view or from server
 * suggestions for a search term. Before returning the choice, it asks the server whether the
 * categories carry a warning. A prefilled search term from the intent starts a suggestion load at
 * once. Searching swaps the tree for the suggestion list, and an empty result swaps it back with a
 * toast. Every selection passes through setResultData. That method returns the categories as an OK
 * JSON result only when the server sends no tip; otherwise it shows the tip and the screen stays
 * open. finish is overridden so that back from the suggestion list returns to the tree.
 */
package com.baidu.newbridge.inspect.edit.activity

import com.baidu.newbridge.inspect.edit.view.OnCategorySelectListener
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import com.baidu.commonkit.httprequester.internal.GsonHelper
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.dialog.CustomAlertDialog
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.crm.customui.listview.page.IPageListAdapter
import com.baidu.crm.customui.listview.page.OnPageDataListener
import com.baidu.crm.customui.listview.page.PageListView
import com.baidu.crm.utils.ListUtil
import com.baidu.crm.utils.ViewUtils
import com.baidu.crm.utils.toast.ToastUtil
import com.baidu.newbridge.common.LoadingBaseActivity
import com.baidu.newbridge.inspect.edit.adapter.CateGoryAdapter
import com.baidu.newbridge.inspect.edit.model.CategoryListModel
import com.baidu.newbridge.inspect.edit.view.CategorySelectView
import com.baidu.newbridge.inspect.list.model.DangerModel
import com.baidu.newbridge.inspect.request.InspectRequest
import com.baidu.newbridge.order.search.view.OnSearchEditListener
import com.baidu.newbridge.order.search.view.SearchEditText
import com.baidu.newbridge.utils.function.KeyboardStateObserver
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class GoodsCategoryActivity : LoadingBaseActivity() {

    /**
     * Set when a suggestion item is picked, so that finish closes the screen even though the
     * suggestion list is still the visible view.
     */
    var isClick: Boolean = false

    override fun initActivity() {
        setSubtitle("商品类目")
        initSearchView()
        initSuggestList()
        // A selection in the tree goes straight to the warning check.
        findViewById<CategorySelectView>(R.id.categorySelectView).onCategorySelectListener = OnCategorySelectListener { list -> setResultData(list) }
        findViewById<SearchEditText>(R.id.searchEditText).text = getStringParam(INTENT_SEARCH_KEY, null)
        if (!TextUtils.isEmpty(findViewById<SearchEditText>(R.id.searchEditText).text)) {
            // The post defers the scroll until after layout, so a long prefilled term is shown
            // from its start.
            findViewById<SearchEditText>(R.id.searchEditText).getSearchEdit().post {
                findViewById<SearchEditText>(R.id.searchEditText).getSearchEdit().scrollTo(0, 0)
            }
            // Requests suggestions for the prefilled term without waiting for the user to press
            // search.
            findViewById<PageListView>(R.id.suggestListView).retry()
        }
    }

    override fun initData() {}

    fun initSearchView() {
        findViewById<SearchEditText>(R.id.searchEditText).setCancelBtnGoneWhenEmpty(true)
        findViewById<SearchEditText>(R.id.searchEditText).getSearchEdit().setHint("搜索类目")
        findViewById<SearchEditText>(R.id.searchEditText).getSearchEdit().setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        findViewById<SearchEditText>(R.id.searchEditText).setOnSearchListener(object : OnSearchEditListener {
            override fun onTextChanged(s: String?) {
                // Only clearing the text switches back to the tree. Typing non-empty text leaves
                // the current view as it is until a search is submitted.
                if (TextUtils.isEmpty(s)) {
                    findViewById<PageListView>(R.id.suggestListView).visibility = View.GONE
                    findViewById<CategorySelectView>(R.id.categorySelectView).visibility = View.VISIBLE
                }
            }

            override fun onTouch(s: String?) {
            }

            // A submitted search shows the list, reloads it from the first page and hides the
            // keyboard.
            override fun onSearch(s: String?) {
                findViewById<PageListView>(R.id.suggestListView).visibility = View.VISIBLE
                findViewById<CategorySelectView>(R.id.categorySelectView).visibility = View.GONE
                findViewById<PageListView>(R.id.suggestListView).retry()
                ViewUtils.hideSoftInput(findViewById<SearchEditText>(R.id.searchEditText).getSearchEdit())
            }
        })
        KeyboardStateObserver.create(this)
                .setKeyboardListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener {
                    override fun onKeyboardShow(keyboardHeight: Int, visableViewHeight: Int, rootViewHeight: Int) {

                    }

                    // Focus is dropped when the keyboard closes, so the field does not keep its
                    // cursor.
                    override fun onKeyboardHide(keyboardHeight: Int) {
                        findViewById<SearchEditText>(R.id.searchEditText).getSearchEdit().clearFocus()
                    }
                })
    }


    fun initSuggestList() {
        findViewById<PageListView>(R.id.suggestListView).setHeaderConfigEnabled(false)
        findViewById<PageListView>(R.id.suggestListView).setShowAllLoad(false)
        findViewById<PageListView>(R.id.suggestListView).setPageListAdapter(object : IPageListAdapter<CategoryListModel.Categories> {
            override fun createAdapter(list: List<CategoryListModel.Categories>): BridgeBaseAdapter<CategoryListModel.Categories> {
                val adapter = CateGoryAdapter(context, list)
                adapter.listener = OnCategorySelectListener { categories ->
                    isClick = true
                    setResultData(categories)
                }
                return adapter
            }

            // pageIndex is not passed on. Every load requests suggestions for the whole current
            // search text.
            override fun loadPage(pageIndex: Int, onPageDataListener: OnPageDataListener) {
                requestData(onPageDataListener)
            }
        })
    }

    fun requestData(listener: OnPageDataListener) {
        InspectRequest(context).suggestCategory(findViewById<SearchEditText>(R.id.searchEditText).getText(), object : NetworkRequestCallBack<CategoryListModel>() {
            override fun onSuccess(model: CategoryListModel?) {
                // The list is told about the load before the empty check, so its loading state
                // ends even when nothing is found.
                listener.onLoadSuccess(model)
                if (model == null || ListUtil.isEmpty(model.categories)) {
                    findViewById<PageListView>(R.id.suggestListView).visibility = View.GONE
                    findViewById<CategorySelectView>(R.id.categorySelectView).visibility = View.VISIBLE
                    ToastUtil.showLongToast("搜索结果为空，请选择类目")
                }
            }

            override fun onFail(i: Int, s: String?) {
                listener.onLoadFail(i, s)
            }
        })
    }

    /**
     * An empty selection returns without a request. For example, two categories with cateIds "a"
     * and "b" are sent as ["a", "b"].
     */
    fun setResultData(list: List<CategoryListModel.Categories>) {
        if (ListUtil.isEmpty(list)) return
        val cateIds = ArrayList<String>()
        for (map in list) {
            cateIds.add(map.cateId)
        }
        // The loading dialog stays up until one of the callbacks dismisses it.
        showDialog(null)
        InspectRequest(context).queryDanger(cateIds, object : NetworkRequestCallBack<DangerModel>() {
            override fun onSuccess(model: DangerModel?) {
                // A model with an empty tip means no warning, so the list is returned and the
                // screen closes. A tip is shown in a dialog and the screen stays open. A null
                // model only shows a toast.
                if (model != null && TextUtils.isEmpty(model.tip)) {
                    val intent = Intent()
                    intent.putExtra(INTENT_RESULT_KEY, GsonHelper.toJson(list))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else if (model != null) {
                    val alertDialog = CustomAlertDialog(context)
                    alertDialog.setMessage(model.tip)
                    alertDialog.hideTitle()
                    alertDialog.setPositiveButton("我知道了", null)
                    alertDialog.show()
                } else {
                    ToastUtil.showToast("服务异常")
                }
                dismissDialog()
            }

            // On failure the dialog is closed, and no result is set.
            override fun onFail(errorMsg: String?) {
                dismissDialog()
            }
        })
    }

    /**
     * While the suggestion list is showing and no suggestion was picked, finish does not close the
     * screen. It brings back the tree and clears the search, and a second back then closes. A
     * picked suggestion sets isClick, so the finish called from setResultData really closes.
     */
    override fun finish() {
        if (findViewById<CategorySelectView>(R.id.categorySelectView).visibility != View.VISIBLE && !isClick) {
            findViewById<CategorySelectView>(R.id.categorySelectView).visibility = View.VISIBLE
            findViewById<SearchEditText>(R.id.searchEditText).text = null
            isClick = false
        } else {
            super.finish()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_goods_category
    }

    companion object {

        /**
         * Extra that carries the chosen categories back as a JSON list.
         */
        const val INTENT_RESULT_KEY = "INTENT_RESULT_KEY"
        /**
         * Optional extra whose text prefills the search field and starts a search.
         */
        const val INTENT_SEARCH_KEY = "INTENT_SEARCH_KEY"
    }
}
