/*
 * Maps the live module's toast requests onto UniversalToast. Each method builds a toast from the
 * context and text, sets the duration only when it is positive, and then shows the toast. The
 * methods differ in the builder chain and the final call that shows the toast.
 */
package com.baidu.newbridge.live.imp

import android.content.Context

import com.baidu.searchbox.live.interfaces.service.ToastService
import com.baidu.searchbox.live.interfaces.toast.ToastClickListener
import com.baidu.swan.apps.res.widget.toast.ToastLocation
import com.baidu.swan.apps.res.widget.toast.ToastRightAreaStyle
import com.baidu.swan.apps.res.widget.toast.ToastTemplate
import com.baidu.swan.apps.res.widget.toast.UniversalToast

class LiveToastImpl : ToastService {

    override fun showClickableToast(
        context: Context,
        title: String,
        rightText: String,
        duration: Int,
        listener: ToastClickListener
    ) {
        // A zero or negative duration skips setDuration, so the toast keeps UniversalToast's
        // default. Otherwise both branches run the same chain with template T3, MIDDLE location
        // and the JUMP right-area style.
        if (duration > 0) {
            UniversalToast.makeText(context, title)
                .setDuration(duration)
                .v(ToastTemplate.T3)
                .w(title)
                .t(rightText)
                .p(ToastLocation.MIDDLE)
                .s(ToastRightAreaStyle.JUMP)
                .x {
                    // listener.onClick is called only from inside this lambda, never directly by
                    // showClickableToast.
                    listener.onClick()
                }
                .y()
        } else {
            UniversalToast.makeText(context, title)
                .v(ToastTemplate.T3)
                .w(title)
                .t(rightText)
                .p(ToastLocation.MIDDLE)
                .s(ToastRightAreaStyle.JUMP)
                .x {
                    listener.onClick()
                }
                .y()
        }
    }

    override fun showNormal(context: Context, text: String, duration: Int) {
        // Same duration rule as in showClickableToast: non-positive values fall back to the
        // default.
        if (duration > 0) {
            UniversalToast.makeText(context, text).setDuration(duration).showToast()
        } else {
            UniversalToast.makeText(context, text).showToast()
        }
    }

    override fun showToastBottom(context: Context, text: String, duration: Int) {
        if (duration > 0) {
            // Same duration rule as showNormal. Only the final call on the builder differs.
            UniversalToast.makeText(context, text).setDuration(duration).L()
        } else {
            UniversalToast.makeText(context, text).L()
        }
    }
}
