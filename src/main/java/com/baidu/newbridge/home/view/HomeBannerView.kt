/*
 * Renders up to two tappable banner rows, each with optional left and right icons and a title, and
 * hides itself entirely when there is nothing to show. initView starts with the second row and the
 * whole view gone. setData then binds the first one or two models through bindItem, which sets the
 * icons, the text and a click listener. A click routes the model's action through SailTaskRouter
 * when there is one, and always sends a tracking event.
 */
package com.baidu.newbridge.home.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import com.baidu.crm.customui.imageview.AImageView
import com.baidu.crm.utils.ListUtil
import com.baidu.newbridge.home.model.HomeBannerModel
import com.baidu.newbridge.sail.router.SailTaskRouter
import com.baidu.newbridge.utils.tracking.TrackingApi

class HomeBannerView : BaseView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(context: Context?): Int {
        return R.layout.view_home_banner
    }

    override fun initView(context: Context?) {
        (getCachedView(R.id.layout2) as ConstraintLayout).setVisibility(View.GONE)
        setVisibility(View.GONE)
    }

    fun setData(list: MutableList<HomeBannerModel>?) {
        // Example: three models show both rows and ignore the third; one model shows row one and
        // hides row two; null or empty hides the whole view. The !! below assumes this check has
        // ruled out null.
        if (!ListUtil.isEmpty(list)) {
            setVisibility(View.VISIBLE)
            val iconIv = getCachedView(R.id.iconIv1) as AImageView
            val contentTv = getCachedView(R.id.contentTv1) as TextView
            val contentTv2 = getCachedView(R.id.tagIv1) as AImageView
            val layout1 = getCachedView(R.id.layout1) as ConstraintLayout
            bindItem(
                iconIv,
                contentTv,
                contentTv2,
                layout1,
                list!![0]
            )
            if (list.size > 1) {
                (getCachedView(R.id.layout2) as ConstraintLayout).setVisibility(View.VISIBLE)
                val iconIv2 = getCachedView(R.id.iconIv2) as AImageView
                val contentTv2 = getCachedView(R.id.contentTv2) as TextView
                val contentTv3 = getCachedView(R.id.tagIv2) as AImageView
                val layout = getCachedView(R.id.layout2) as ConstraintLayout
                bindItem(
                    iconIv2,
                    contentTv2,
                    contentTv3,
                    layout,
                    list[1]
                )
            } else {
                (getCachedView(R.id.layout2) as ConstraintLayout).setVisibility(View.GONE)
            }
        } else {
            setVisibility(View.GONE)
        }
    }

    fun bindItem(
        leftIconView: AImageView,
        titleView: TextView,
        rightIconView: AImageView,
        container: View,
        model: HomeBannerModel
    ) {
        // An empty icon URL hides its image view, yet setImageURI is still called with it.
        leftIconView.setVisibility(if (TextUtils.isEmpty(model.leftIcon)) View.GONE else View.VISIBLE)
        rightIconView.setVisibility(if (!TextUtils.isEmpty(model.rightIcon)) View.VISIBLE else View.GONE)
        leftIconView.setImageURI(model.leftIcon)
        rightIconView.setImageURI(model.rightIcon)
        titleView.setText(model.title)
        // Each bind replaces the row's listener, so a click always reports the model from the
        // latest setData.
        container.setOnClickListener { v -> onBannerClick(v, model) }
    }

    private fun onBannerClick(v: View?, model: HomeBannerModel) {
        if (model.action != null) {
            SailTaskRouter().route(context, model.action, "")
        }
        // Tracking is sent on every click, whether or not an action was routed.
        TrackingApi.trackClickOnPageWithValues(
            context, "home", "banner",
            mapOf("title" to model.title)
        )
    }

    // Created on first use so that it is available even before this class's own initializers have run
    private var viewCache: MutableMap<Int, View>? = null
    fun getCachedView(id: Int): View? {
        // If the map is made before this class's initializers run, the = null initializer then
        // resets it, and later calls rebuild it by finding the views again; lookups that find
        // nothing return null and are not cached.
        val cache = viewCache ?: LinkedHashMap<Int, View>().also { viewCache = it }
        return cache.getOrPut(id) { findViewById(id) ?: return null }
    }
}
