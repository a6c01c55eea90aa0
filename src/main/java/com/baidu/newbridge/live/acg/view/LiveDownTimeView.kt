/*
 * Shows a countdown as zero-padded day, hour, minute and second text fields. setTimeData stores
 * the remaining seconds and starts a PollingManager task under a fixed key. The task fires at once
 * and then every 1000 ms. On each tick the view splits time into fields, redraws, decrements time
 * and notifies the listener. The task is cancelled once time drops below zero, or when onDestroy
 * is called. Every instance uses the same task key.
 */
package com.baidu.newbridge.live.acg.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import com.example.pollingmanager.thread.PollingManager
import com.example.pollingmanager.thread.PollingRunnable

class LiveDownTimeView : BaseView {

    /**
     * Remaining time in seconds. Each tick lowers it by one.
     */
    var time: Long = 0

    var day = 0
    var hour = 0
    var minute = 0
    var second = 0
    //计时器改变时回调
    var downTimeListener: DownTimeListener? = null

    //缓存findViewById
    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getLayoutId(context: Context?): Int {
        return R.layout.view_live_down_time;
    }

    override fun initView(context: Context?) {

    }

    /**
     * Splits time into days, hours, minutes and seconds. For example, 90061 gives 1 day (86400),
     * then 3661 gives 1 hour, then 61 gives 1 minute and 1 second. With negative time such as -1,
     * the division gives 0 and the remainder -1 is clamped, so every field shows 0.
     */
    fun splitTime() {
        day = (time / (24 * 60 * 60)).toInt();
        hour = ((time - day * 24 * 60 * 60) / (60 * 60)).toInt();
        minute = ((time - day * 24 * 60 * 60 - hour * 60 * 60) / 60).toInt();
        second = (time - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60).toInt();
        day = if (day < 0) 0 else day
        hour = if (hour < 0) 0 else hour
        minute = if (minute < 0) 0 else minute
        second = if (second < 0) 0 else second
    }

    fun startCountdown() {
        PollingManager.getInstance()
            .startFixedRate("TASK_LIVE_DOWN_TIME", 0, 1000, object : PollingRunnable<Any>() {
                override fun doWork(pollingRunnable: PollingRunnable<Any>) {
                    pollingRunnable.postResult("")
                }

                override fun onResult(data: Any?) {
                    super.onResult(data)
                    // Fields are drawn before the decrement, so the first tick shows the value
                    // passed to setTimeData. Starting from 2, the view shows 2, 1, then 0, and the
                    // listener gets 1, 0, then -1, when the task is cancelled.
                    splitTime()
                    refreshViews()
                    time--
                    if (time < 0) {
                        PollingManager.getInstance().cancelTask("TASK_LIVE_DOWN_TIME")
                    }
                    downTimeListener?.onCountDown(time)

                }
            })
    }

    /**
     * Cancels the shared task key, which stops ticks that would otherwise keep updating this view.
     */
    fun onDestroy() {
        PollingManager.getInstance().cancelTask("TASK_LIVE_DOWN_TIME")
    }

    fun refreshViews() {
        (findCachedView(R.id.dayTv) as TextView).text =
            if (day < 10) "0${day}" else "$day"
        (findCachedView(R.id.hourTv) as TextView).text =
            if (hour < 10) "0${hour}" else "$hour"
        (findCachedView(R.id.minuterTv) as TextView).text =
            if (minute < 10) "0${minute}" else "$minute"
        (findCachedView(R.id.secondTv) as TextView).text =
            if (second < 10) "0${second}" else "$second"
    }

    /**
     * Only non-null lookups are stored, so an id that is missing from the layout is searched again
     * on every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun setTimeData(time: Long) {
        this.time = time
        startCountdown()
    }

    interface DownTimeListener {
        fun onCountDown(time: Long)
    }
}
