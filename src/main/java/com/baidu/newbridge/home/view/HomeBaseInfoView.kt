/*
 * Shows a header with an avatar, a name, an expiry date, an optional medal and an optional badge
 * icon. A tap on the view routes to "shop", and a tap on the date opens the "memberCenter" page of
 * "fe-chatmanger". initView sets placeholder content, the listeners and a hidden medal. setData
 * then overwrites this from a ShopModel, and a null model leaves the placeholders in place. Views
 * are reached through a lazily created id cache.
 */
package com.baidu.newbridge.home.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.baidu.barouter.BARouter
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import com.baidu.crm.customui.imageview.AImageView
import com.baidu.crm.utils.ListUtil
import com.baidu.crm.utils.ScreenUtil
import com.baidu.hybrid.Pages
import com.baidu.newbridge.communication.view.CommunicationHeadImage
import com.baidu.newbridge.home.model.ShopModel
import com.baidu.newbridge.mine.view.TradeMedalView

/**
 * 首页基本信息
 */
class HomeBaseInfoView : BaseView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(context: Context?): Int {
        return R.layout.view_home_base_info
    }

    override fun initView(context: Context?) {
        (getCachedView(R.id.headIv) as CommunicationHeadImage).setDefaultAvatar(R.drawable.shop_img)
        (getCachedView(R.id.headIv) as CommunicationHeadImage).setBorder(
            Color.parseColor("#9DC4FA"),
            ScreenUtil.dip2px(getContext(), 2f)
        )
        (getCachedView(R.id.nameTv) as TextView).setText("暂无信息")
        setOnClickListener { v -> onInfoClick(v) }
        (getCachedView(R.id.timeTv) as TextView).setOnClickListener { v -> onTimeClick(v) }
        (getCachedView(R.id.tradeMedalView) as TradeMedalView).setVisibility(View.GONE)
    }

    fun setData(model: ShopModel?) {
        if (model != null) {
            (getCachedView(R.id.headIv) as CommunicationHeadImage).showAvatarWithSize(
                model.getLogo(), null, 100, 100
            )
            (getCachedView(R.id.nameTv) as TextView).setText(model.getShopName())
            // An empty date leaves the time view as it already was; it is never hidden here.
            if (!TextUtils.isEmpty(model.getExpireDate())) {
                (getCachedView(R.id.timeTv) as TextView).setVisibility(View.VISIBLE)
                (getCachedView(R.id.timeTv) as TextView).setText(model.getExpireDate())
            }
            // Zero counts as a level, so medalLevel 0 shows the medal and only negative values
            // hide it.
            if (model.medalLevel >= 0) {
                (getCachedView(R.id.tradeMedalView) as TradeMedalView).setVisibility(View.VISIBLE)
                (getCachedView(R.id.tradeMedalView) as TradeMedalView).setData(model.medalLevel)
            } else {
                (getCachedView(R.id.tradeMedalView) as TradeMedalView).setVisibility(View.GONE)
            }
            val iconList = model.getIcons()
            (getCachedView(R.id.icon) as AImageView).setVisibility(View.GONE)
            if (!ListUtil.isEmpty(iconList)) {
                for (iconModel in iconList!!) {
                    // An icon qualifies only if its text equals one of these two labels and only
                    // while getExpire() is 0; if several qualify, the last one's URL is what stays
                    // shown.
                    if ("实地商家" == iconModel.getText() || "实力供应商" == iconModel.getText()) {
                        if (model.getExpire() == 0) {
                            (getCachedView(R.id.icon) as AImageView).setVisibility(View.VISIBLE)
                            (getCachedView(R.id.icon) as AImageView).setImageURI(iconModel.getUrl())
                        }
                    }
                }
            }
        }
    }

    private fun onInfoClick(v: View?) {
        // The click argument is unused; routing needs only the context.
        BARouter.route(
            context,
            "shop"
        )
    }

    private fun onTimeClick(v: View?) {
        Pages.open(
            context,
            "fe-chatmanger",
            "memberCenter"
        )
    }

    // Created on first use so that it is available even before this class's own initializers have run
    private var viewCache: MutableMap<Int, View>? = null
    fun getCachedView(id: Int): View? {
        // A map made before initializers run is reset by the = null initializer and rebuilt on
        // demand, and missing views are not cached.
        val cache = viewCache ?: LinkedHashMap<Int, View>().also { viewCache = it }
        return cache.getOrPut(id) { findViewById<View?>(id) ?: return null }
    }
}
