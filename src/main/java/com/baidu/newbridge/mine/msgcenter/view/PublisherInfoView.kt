/*
 * Fills a block of labelled publisher details (contact, company, receiving city and identity) from
 * an inquiry message model, and hides each label and value pair whose field is empty. Views come
 * from an id-keyed cache that is filled on first lookup. Once every pair is handled, the whole
 * view is shown only if at least one field had text. For non-manager callers the identity value
 * becomes a blue link that opens a buyer card page and records a tracking event.
 */
package com.baidu.newbridge.mine.msgcenter.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import com.baidu.newbridge.home.utils.ClickUtils
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerMsgContentModel
import com.baidu.newbridge.net.BridgeGatewayApi
import com.baidu.newbridge.utils.tracking.TrackUtil

class PublisherInfoView : BaseView {

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    /**
     * Maps a view id to the child view found for it; getCachedView fills it lazily.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun getLayoutId(context: Context): Int {
        return R.layout.view_publisher_info
    }

    override fun initView(context: Context) {

    }

    /**
     * Only non-null lookups are cached, so an absent id is searched again on each call.
     */
    private fun getCachedView(id: Int): View? {
        var cacheView = viewCache[id]
        cacheView ?: run {
            cacheView = this.findViewById(id)
            if (cacheView != null) {
                viewCache[id] = cacheView!!
            }
        }
        return cacheView
    }

    fun bindData(dataModel: InquiryManagerMsgContentModel?, isManager: Boolean) {
        // A null model hides the whole view and skips all binding.
        dataModel ?: run {
            visibility = View.GONE
            return
        }
        // Any non-empty field sets this, and it decides the final visibility of the block.
        var showMe = false
        // Each field follows the same pattern: an empty value (null or zero length, per TextUtils)
        // hides both the value view and its textN label; otherwise the text is set and both are
        // shown.
        if (TextUtils.isEmpty(dataModel.contacts)) {
            (getCachedView(R.id.person_name_tv) as TextView).visibility = View.GONE
            (getCachedView(R.id.text1) as TextView).visibility = View.GONE
        } else {
            (getCachedView(R.id.person_name_tv) as TextView).text = dataModel.contacts
            (getCachedView(R.id.person_name_tv) as TextView).visibility = View.VISIBLE
            (getCachedView(R.id.text1) as TextView).visibility = View.VISIBLE
            showMe = true
        }

        if (TextUtils.isEmpty(dataModel.company)) {
            (getCachedView(R.id.company_name_tv) as TextView).visibility = View.GONE
            (getCachedView(R.id.text2) as TextView).visibility = View.GONE
        } else {
            (getCachedView(R.id.company_name_tv) as TextView).text = dataModel.company
            (getCachedView(R.id.company_name_tv) as TextView).visibility = View.VISIBLE
            (getCachedView(R.id.text2) as TextView).visibility = View.VISIBLE
            showMe = true
        }

        if (TextUtils.isEmpty(dataModel.receivingCity)) {
            (getCachedView(R.id.address_tv) as TextView).visibility = View.GONE
            (getCachedView(R.id.text3) as TextView).visibility = View.GONE
        } else {
            (getCachedView(R.id.address_tv) as TextView).text = dataModel.receivingCity
            (getCachedView(R.id.address_tv) as TextView).visibility = View.VISIBLE
            (getCachedView(R.id.text3) as TextView).visibility = View.VISIBLE
            showMe = true
        }
        if (TextUtils.isEmpty(dataModel.identity)) {
            (getCachedView(R.id.user_type_tv) as TextView).visibility = View.GONE
            (getCachedView(R.id.text4) as TextView).visibility = View.GONE
        } else {
            (getCachedView(R.id.user_type_tv) as TextView).text = dataModel.identity
            (getCachedView(R.id.user_type_tv) as TextView).visibility = View.VISIBLE
            (getCachedView(R.id.text4) as TextView).visibility = View.VISIBLE
            showMe = true
            // In manager mode the identity stays plain text; otherwise it is coloured and made
            // clickable.
            if (!isManager) {
                (getCachedView(R.id.user_type_tv) as TextView).setTextColor(Color.parseColor("#3389FF"))
                (getCachedView(R.id.user_type_tv) as TextView).setOnClickListener {

                    // The page address is the gateway base URL plus a preview path that carries
                    // buyerCardToken and noheader=1, and it opens with an empty title.
                    val url =
                        BridgeGatewayApi.getBaseUrl() + "/m/buyercard/preview?type=preview&token=" + dataModel.buyerCardToken + "&noheader=1"
                    ClickUtils.openUrlWithTitle(this.context, url, "")
                    TrackUtil.trackEventWithParam("enquiryDetail", "买家身份", "dispId", dataModel.dispId);
                }
            }
        }
        // Example: if only company is set, showMe is true and the view is visible; if all four
        // fields are empty, it stays GONE.
        visibility = if (showMe) View.VISIBLE else View.GONE
    }
}
