/*
 * Shows a one-time full-width guide image for goods Q&A under a transparent custom title bar.
 * initData writes KEY_GOODS_QA_FIRST as false, and GoodsQAActivity reads that flag to choose
 * between redirecting and building its tabs. Tapping the image sets toList, routes to goodsqa and
 * finishes. customPushBack then reports toList.
 */
package com.baidu.newbridge.home.qa.activity

import android.graphics.Color
import android.graphics.PorterDuff

import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.titlebar.BGATitleBar
import com.baidu.crm.utils.ScreenUtil
import com.baidu.crm.utils.ViewUtils
import com.baidu.crm.utils.app.PreferencesUtil
import com.baidu.newbridge.common.LoadingBaseActivity
import com.baidu.newbridge.utils.tracking.TrackUtil
import kotlinx.android.synthetic.main.activity_goods_qafirst_enter.*

class GoodsQAFirstEnterActivity : LoadingBaseActivity() {
    // Stays false unless the image is tapped.
    var toList: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_goods_qafirst_enter
    }

    override fun initData() {
        setPageLoadingViewGone()
        // Written on entry, before any tap, so leaving through back also counts the guide as seen.
        PreferencesUtil.putBoolean(KEY_GOODS_QA_FIRST, false)
    }

    override fun translucentStateBar(): Boolean {
        return true
    }

    private fun initTitleBar() {
        hideTitleBar()
        // the page's own bar over the picture (the page bar of LoadingBaseActivity is hidden)
        val titleBar = findViewById<BGATitleBar>(R.id.titleBar)
        titleBar.setTitleText("商品答疑")
        titleBar.hideBottomLine()
        titleBar.setBackgroundResource(com.baidu.hybrid.R.color.transparent)
        titleBar.titleCtv.setTextColor(Color.WHITE)
        // mutate keeps the white tint from affecting other users of the shared arrow drawable.
        val drawable = resources.getDrawable(R.drawable.img_arrow_left).mutate()
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        titleBar.setLeftDrawable(drawable)
        // The status bar is translucent, so the bar is padded down by its height and grows by the
        // same amount. For example, a status bar of 63 px plus a titlebar_height of 132 px gives a
        // height of 195.
        val statusBarHeight = ViewUtils.getStatusBarHeight(this)
        titleBar.setPadding(0, statusBarHeight, 0, 0)
        titleBar.layoutParams.height =
            (statusBarHeight + resources.getDimension(com.baidu.hybrid.R.dimen.titlebar_height)).toInt()
        titleBar.requestLayout()
        titleBar.setDelegate(object : BGATitleBar.Delegate {
            override fun onClickRightSecondaryCtv() {

            }

            override fun onClickRightCtv() {

            }

            override fun onClickTitleCtv() {
            }

            override fun onClickLeftCtv() {
                onBackPressed()
            }
        })
    }

    // True only after the image tap; back and the left arrow leave it false.
    override fun customPushBack(): Boolean {
        return toList
    }

    override fun initActivity() {
        initTitleBar()
        // Screens under 1280 px tall get the short image at 1.78 times the width, so a width of
        // 720 gives a height of 1281. Taller screens use 2.17 times, so a width of 1080 gives
        // 2343.
        val height = if (ScreenUtil.getScreenHeight(this) < 1280) {
            image.setImageResource(R.drawable.img_qa_guide_s)
            (ScreenUtil.getScreenWidth(this) * 1.78f).toInt()
        } else {
            image.setImageResource(R.drawable.img_qa_guide)
            (ScreenUtil.getScreenWidth(this) * 2.17f).toInt()
        }
        image.layoutParams.height = height
        image.requestLayout()
        image.setOnClickListener {
            toList = true
            // No page is set on this model, unlike the "introduce" route in GoodsQAActivity.
            val model = BARouterModel("goodsqa")
            BARouter.route(this, model)
            finish()
        }
        TrackUtil.trackEvent(
            "goods_qa",
            "商品答疑总pv"
        )
    }

    companion object {
        const val KEY_GOODS_QA_FIRST = "KEY_GOODS_QA_FIRST"
    }
}
