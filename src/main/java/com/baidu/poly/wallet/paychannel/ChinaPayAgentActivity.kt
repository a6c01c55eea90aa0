/*
 * Starts a UnionPay payment with the order string from the launching intent, then turns the
 * outcome into a status code for a single static callback. onActivityResult reads the "pay_result"
 * extra: "success" gives 0, "cancel" or missing extras give 2, and anything else gives 3. Each of
 * these is also sent to statPayStatus. A back press or a second onResume finishes with 2 without
 * reporting stats. setCallback must be called before launch, because the callback is cleared after
 * it fires.
 */
package com.baidu.poly.wallet.paychannel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import com.baidu.poly.statistics.statPayStatus
import com.baidu.poly.util.Logger
import com.unionpay.UPPayAssistEx

class ChinaPayAgentActivity : Activity() {

    private var payChannel: String = ""

    companion object {

        /**
         * A companion field, so it is shared by all instances. A later setCallback replaces the
         * earlier one.
         */
        private var callback: ChannelPayCallback? = null

        fun setCallback(callback: ChannelPayCallback?) {
            Companion.callback = callback
        }
    }

    /**
     * Finishes before notifying. Nulling the callback afterwards means any later path, such as a
     * back press after a result, delivers nothing.
     */
    private fun finishWithResult(resultCode: Int, msg: String?) {
        if (!isFinishing) {
            finish()
        }
        callback?.onResult(resultCode, msg)
        callback = null
    }

    override fun finish() {
        super.finish()
        // Suppresses the exit animation, matching the one suppressed in onCreate.
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val extras = data?.extras
        // A return without extras is treated as a user cancel: status 2 and stat 119103.
        if (extras == null) {
            reportResult(
                2, "", 119103,
                "4", "2"
            )
            return
        }
        val result = extras.getString("pay_result")
        // Compared ignoring case, so "SUCCESS" gives status 0 and stat 119100 with type "2" and
        // error "0".
        if ("success".equals(result, ignoreCase = true)) {
            reportResult(
                0, result, 119100,
                "2", "0"
            )
        } else if ("cancel".equals(result, ignoreCase = true)) {
            reportResult(
                2, result, 119103,
                "4", "2"
            )
        } else {
            // Any other value, including a null pay_result, falls here with status 3.
            reportResult(
                3, result, 119102,
                "3", "3"
            )
        }
    }

    override fun onBackPressed() {
        finishWithResult(2, resources.getString(R.string.union_pay_backpress_cancel))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        val orderInfo = intent.getStringExtra("orderInfo")
        payChannel = intent.getStringExtra("orderInfo") ?: ""
        try {
            UPPayAssistEx.startPay(this, null, null, orderInfo, "00")
        } catch (e: Throwable) {
            // If launch throws, the activity still finishes with status 3 and the exception
            // message.
            reportResult(3, e.message, 119102,
                "3", "-404404")
            Logger.error("ChinaPay Error", e)
        }

    }

    private var hasResumed = false
    override fun onResume() {
        super.onResume()
        // Resuming a second time means the pay screen was left without delivering a result
        if (hasResumed) {
            finishWithResult(2, resources.getString(R.string.union_pay_onresume_cancel))
        }
        hasResumed = true
    }

    private fun reportResult(statusCode: Int, errno: String?, statPayResult: Int, statPayType: String, statErrorCode: String) {
        // Stats are sent before finishing, so they are recorded even when no callback is set.
        statPayStatus(statPayResult, statPayType, payChannel, statErrorCode, errno)
        finishWithResult(statusCode, errno)
    }

    // Consumes every touch event
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
