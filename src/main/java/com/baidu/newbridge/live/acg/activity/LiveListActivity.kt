/*
 * Lists live courses: initActivity sets the subtitle, creates the presenter and records a page
 * view, then initData hands listView to the presenter to load. onFailed and onSuccess only
 * delegate to ILiveView's defaults, so this screen adds no error or result handling of its own.
 */
package com.baidu.newbridge.live.acg.activity

import com.baidu.crm.app.aipurchase.R
import com.baidu.newbridge.common.LoadingBaseActivity
import com.baidu.newbridge.live.acg.ILiveView
import com.baidu.newbridge.live.acg.presenter.LivePresenter
import com.baidu.newbridge.module.ModulePath
import com.baidu.newbridge.utils.tracking.TrackingApi
import kotlinx.android.synthetic.main.activity_live_list.*

@ModulePath(path = "liveList")
class LiveListActivity : LoadingBaseActivity(), ILiveView {

    var presenter: LivePresenter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_live_list
    }

    override fun initActivity() {
        setSubtitle("直播课程")
        presenter = LivePresenter(this)
        TrackingApi.trackPageView(context)
    }

    override fun initData() {
        // presenter is set in initActivity, so initData must run after it, or the list is never
        // loaded.
        presenter?.loadList(listView)
    }

    override fun onFailed(code: Int, msg: String?) {
        super<ILiveView>.onFailed(code, msg)
    }

    override fun onSuccess(t: Any?) {
        super<ILiveView>.onSuccess(t)
    }
}
