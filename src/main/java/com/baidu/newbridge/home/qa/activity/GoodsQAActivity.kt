/*
 * Hosts the goods Q&A screen, which has two tabs: recommended goods and answer templates. On a
 * first visit, when the KEY_GOODS_QA_FIRST preference is still true, it routes to the goodsqa
 * introduce page and finishes without building any views. GoodsQAFirstEnterActivity clears that
 * flag. Otherwise initView, initTabAdapter and setListener run in that order. Tab clicks are
 * forwarded to the fragment adapter only once the listener is attached. The page-view event is
 * tracked on both paths.
 */
package com.baidu.newbridge.home.qa.activity

import com.baidu.barouter.BARouter
import com.baidu.barouter.adapter.BATabAdapter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.utils.app.PreferencesUtil
import com.baidu.newbridge.activity.BaseFragActivity
import com.baidu.newbridge.activity.MainFastActivity
import com.baidu.newbridge.common.LoadingBaseActivity
import com.baidu.newbridge.home.qa.fragment.QAFragment
import com.baidu.newbridge.home.qa.fragment.RecommendGoodsListFragment
import com.baidu.newbridge.home.utils.ClickUtils
import com.baidu.newbridge.module.ModulePath
import com.baidu.newbridge.utils.tracking.TrackUtil
import kotlinx.android.synthetic.main.activity_goods_answer_question.*

/**
 * 商品答疑
 *
 */
@ModulePath(path = "goodsQA")
class GoodsQAActivity : LoadingBaseActivity() {
    // These tags key both the tab view entries and the adapter fragments, so each addTab tag must
    // match an addFragment tag.
    companion object {
        //主推商品
        const val MAIN = "main"

        //回答问题
        const val ANSWER = "answer"
    }

    // Created in initTabAdapter; all three stay null on the first-visit redirect path.
    private var recommendFragment: RecommendGoodsListFragment? = null
    private var qaFragment: QAFragment? = null
    private var tabAdapter: BATabAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_goods_answer_question
    }

    override fun initData() {
    }

    override fun customPushBack(): Boolean {
        return super.customPushBack()
    }

    override fun initActivity() {
        setSubtitle("商品答疑")
        // The default of true treats a never-written preference as a first visit.
        if (PreferencesUtil.getBoolean(GoodsQAFirstEnterActivity.KEY_GOODS_QA_FIRST, true)) {
            val routerModel = BARouterModel("goodsqa")
            routerModel.page = "introduce"
            BARouter.route(this, routerModel)
            // Finishing keeps this page from staying under the introduction.
            finish()
        } else {
            setTitle("帮助")
            initView()
            initTabAdapter()
            setListener()
        }
        TrackUtil.trackEvent(
            "goods_qa",
            "商品答疑总pv"
        )
    }

    private fun initView() {
        tabView.addTab(MAIN, "主推商品列表")
        tabView.addTab(ANSWER, "问答模板")
        tabView.autoWidth = true
        tabView.setItemSize(12, 12, 60, 2, 39)
        tabView.setSelectBoldAll(false)
        tabView.setItemColors(
            R.color.select_inspect_select_tab_text_color,
            com.baidu.hybrid.R.color.customer_theme_color
        )
        // The select listener is attached later, so this initial selection is not forwarded
        // through onTabSelected.
        tabView.selectTab(MAIN)
    }

    // Opens the help page through ClickUtils with an empty title argument; the "帮助" title is set
    // only on the normal path.
    override fun onRightClick() {
        super.onRightClick()
        ClickUtils.openUrlWithTitle(this, "https://b2b.baidu.com/affa?id=4KVt2UECZBocCzPjnkeeJ15rNJOqE53qIex4vr-S2M*VzpGaK5lUWQ", "")
    }

    // When no MainFastActivity instance is found by simple class name, this routes to "main"
    // before the usual back handling.
    override fun onBackPressed() {
        val mainActivity = BaseFragActivity.getActivityByClassName(MainFastActivity::class.java.simpleName)
        if (mainActivity == null) {
            BARouter.route(this, MAIN)
        }
        super.onBackPressed()
    }

    private fun setListener() {
        tabView.setOnTabSelectListener { tag -> onTabSelected(tag) }
    }

    private fun onTabSelected(tag: String?) {
        // Null-safe: before initTabAdapter runs, or on the redirect path, the selection is
        // ignored.
        tabAdapter?.selectTab(tag)
    }

    private fun initTabAdapter() {
        tabAdapter = BATabAdapter(supportFragmentManager, R.id.contentLayout)
        recommendFragment = RecommendGoodsListFragment()
        qaFragment = QAFragment()
        tabAdapter!!.addFragment(MAIN, recommendFragment)
        tabAdapter!!.addFragment(ANSWER, qaFragment)
        setAdapter(tabAdapter)
    }
}
