/*
 * Shows the survey list in a list view that fetches pages through the presenter and inserts each
 * later page above the rows already shown when the user scrolls to the top. initData asks the
 * presenter for the current page. The presenter answers through onSuccess or onFail, which update
 * the loading views and the has-more flag. The first page replaces the list and scrolls to its
 * end.
 */
package com.baidu.newbridge.mine.questionnaire

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.utils.ListUtil
import com.baidu.crm.utils.ScreenUtil
import com.baidu.newbridge.common.LoadingBaseActivity
import com.baidu.newbridge.mine.questionnaire.adapter.QuestionnaireAdapter
import com.baidu.newbridge.mine.questionnaire.model.QuestionnaireListModel
import com.baidu.newbridge.mine.questionnaire.model.QuestionnaireModel
import com.baidu.newbridge.mine.questionnaire.presenter.IQuestionnaireView
import com.baidu.newbridge.mine.questionnaire.presenter.QuestionnairePresenter
import kotlinx.android.synthetic.main.activity_questionnaire.*

class QuestionnaireActivity : LoadingBaseActivity(), IQuestionnaireView {

    val dataList = mutableListOf<QuestionnaireModel>()
    var adapter: QuestionnaireAdapter? = null
    var page = 1
    val presenter = QuestionnairePresenter(this)

    override fun initActivity() {
        setSubtitle("调研问卷")
        // Reaching the top requests the next page, because page was advanced by the last
        // successful load.
        list_view.setOnScrollTopListener {
            initData()
        }
        resetFooterView()
    }

    fun resetFooterView() {
        list_view.removeFooterView(list_view.footView)
        val footerView = View(this)
        footerView.setBackgroundColor(Color.parseColor("#f5f5f5"))
        // A blank 150dp footer replaces the list's own footer view, leaving room under the last
        // row.
        footerView.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(150f))
        list_view.addFooterView(footerView)
    }

    override fun initData() {
        if (page == 1) {
            showPageLoadingView()
        }
        presenter.loadQuestionnaires(page)
    }


    override fun getQuestionnaireContext(): Context {
        return this
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_questionnaire
    }

    override fun onFail(code: Int, msg: String?) {
        if (page == 1) {
            showPageEmptyView(msg)
        }
        updateHasMore(false)
    }

    fun updateHasMore(hasMore: Boolean) {
        if (hasMore) {
            list_view.setHeaderVisible(true)
            list_view.setHasMore(true)
        } else {
            list_view.setHeaderVisible(false)
            list_view.setHasMore(false)
        }
    }

    override fun onSuccess(listModel: QuestionnaireListModel) {
        updateHasMore(listModel.list.size > 0)
        if (ListUtil.isEmpty(listModel.list)) {
            if (page == 1) {
                showPageEmptyView()
            }
            return
        }
        setPageLoadingViewGone()
        if (page == 1) {
            dataList.clear()
            dataList.addAll(listModel.list)
        } else {
            // Later pages are inserted above the items already shown
            dataList.addAll(0, listModel.list)
        }
        if (adapter == null) {
            adapter = QuestionnaireAdapter(context, dataList)
            list_view.adapter = adapter
            list_view.scrollToEnd()
        } else {
            adapter?.setItems(dataList)
            // Selecting the count of new items keeps the earlier first row in view: after 10 items
            // are prepended, position 10 is that row.
            list_view.selectPosition(listModel.list.size)
        }
        // Incremented only here, so a failed or empty load asks for the same page next time.
        page++
    }
}
