/*
 * A yes/no feedback widget that sends the user's vote for the item in dispId and then disables the
 * button for the vote just recorded. bindData must run before any click, because it sets dispId
 * and also disables any button whose keyword ("pos" or "neg") already appears in the stored
 * feedback. submitFeedback needs the host context to be a BaseFragActivity, which shows a dialog
 * during the request. Views are looked up through getViewById, which caches each view it finds.
 */
package com.baidu.newbridge.mine.msgcenter.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import com.baidu.newbridge.activity.BaseFragActivity
import com.baidu.newbridge.mine.msgcenter.api.FeedbackRequest
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class XFeedBackView : BaseView {
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet)

    constructor(context: Context?, attributeSet: AttributeSet?, i: Int) : super(
        context!!,
        attributeSet,
        i
    )

    /**
     * Sent with every submit. It stays empty until bindData sets it.
     */
    var dispId = ""

    override fun initView(context: Context) {
        (getViewById(R.id.yes_btn) as TextView).setOnClickListener {
            submitFeedback(true)
        }
        (getViewById(R.id.no_btn) as TextView).setOnClickListener {
            submitFeedback(false)
        }
    }

    fun submitFeedback(b: Boolean) {
        (context as BaseFragActivity).showDialog("")
        val feedbackRequest = FeedbackRequest(context)
        val feedbackList: MutableList<String> = mutableListOf()
        // The list carries one label for the chosen button, and the keyword sent with it records
        // which button was pressed.
        if (b) feedbackList.add("是") else feedbackList.add("否")
        // bindData matches these same "pos"/"neg" keywords.
        val feedback = if (b) "pos" else "neg"
        feedbackRequest.submitFeedback(
            dispId, null,
            feedbackList, feedback,
            object : NetworkRequestCallBack<Void?>() {
                override fun onSuccess(result: Void?) {
                    (context as BaseFragActivity).dismissDialog()
                    // Success disables the chosen button and re-enables the other one, so the user
                    // can still switch the vote later.
                    if (b) {
                        (getViewById(R.id.yes_btn) as TextView).isEnabled = false
                        (getViewById(R.id.no_btn) as TextView).isEnabled = true
                    } else {
                        (getViewById(R.id.yes_btn) as TextView).isEnabled = true
                        (getViewById(R.id.no_btn) as TextView).isEnabled = false
                    }
                }

                // Failure only closes the dialog, so both buttons keep the state they had before
                // the click.
                override fun onFail(msg: String?) {
                    (context as BaseFragActivity).dismissDialog()
                }

            })
    }

    private fun containsKeyword(feedback: String?, keyword: String): Boolean {
        if (TextUtils.isEmpty(feedback)) {
            return false
        }
        // This is a substring test, so a feedback string containing both "pos" and "neg" disables
        // both buttons in bindData.
        return feedback?.contains(keyword) == true
    }

    fun bindData(feedback: String?, id: String) {
        this.dispId = id
        (getViewById(R.id.yes_btn) as TextView).isEnabled = !containsKeyword(feedback, "pos")
        (getViewById(R.id.no_btn) as TextView).isEnabled = !containsKeyword(feedback, "neg")
    }

    override fun getLayoutId(context: Context): Int {
        return R.layout.view_inquiry_feed_back
    }

    private var viewCache: MutableMap<Int, View>? = null
    /**
     * Only found views are cached, so a missing id is looked up again on every call. The cache is
     * made on first use: BaseView's constructor calls initView before this class's fields are set.
     */
    fun getViewById(id: Int): View? {
        val cache = viewCache ?: mutableMapOf<Int, View>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) cache[id] = view
        }
        return view
    }
}
