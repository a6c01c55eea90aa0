/*
 * Shows one live broadcast's details and lets the user book it or, once the countdown passes zero,
 * open its room. initActivity reads the room id and wires the button and countdown, then initData
 * shows the loading view and asks the presenter for details. onSuccess either fills the page from
 * a LiveDetailModel or, for a LiveBookModel, marks the button booked and offers a calendar
 * reminder. The status field starts at STATUS_BOOK and only the countdown listener switches it to
 * STATUS_LIVE; it decides what the button does.
 */
package com.baidu.newbridge.live.acg.activity

import android.graphics.Color
import android.text.TextUtils
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.dialog.CustomAlertDialog
import com.baidu.crm.utils.NumberUtils
import com.baidu.crm.utils.ScreenUtil
import com.baidu.crm.utils.date.DateUtil
import com.baidu.newbridge.common.LoadingBaseActivity
import com.baidu.newbridge.home.utils.ClickUtils
import com.baidu.newbridge.live.acg.ILiveView
import com.baidu.newbridge.live.acg.LiveUtils
import com.baidu.newbridge.live.acg.model.LiveBookModel
import com.baidu.newbridge.live.acg.model.LiveDetailModel
import com.baidu.newbridge.live.acg.presenter.LivePresenter
import com.baidu.newbridge.live.acg.view.LiveDownTimeView
import com.baidu.newbridge.module.ModulePath
import com.baidu.newbridge.utils.CalendarReminderUtils
import kotlinx.android.synthetic.main.activity_live_detail.*

@ModulePath(path = "liveDetail")
class LiveDetailActivity : LoadingBaseActivity(), ILiveView {

    companion object {
        const val KEY_ROOM_ID = "roomId"

        /**
         * 尚未开始预约中
         */
        const val STATUS_BOOK = 1

        /**
         * 直播中
         */
        const val STATUS_LIVE = 2
    }

    var presenter: LivePresenter? = null

    var roomId: String? = null

    // Kept from the last detail result so the reminder dialog can read title, description and
    // releaseTime later; it stays null until a LiveDetailModel arrives.
    var detailModel: LiveDetailModel? = null

    // 页面状态：STATUS_BOOK 或 STATUS_LIVE
    var status = 1

    override fun getLayoutResId(): Int {
        return R.layout.activity_live_detail
    }

    override fun initActivity() {
        setSubtitle("课程详情")
        roomId = getStringParam(KEY_ROOM_ID)
        presenter = LivePresenter(this)
        bookTv.setOnClickListener {
            // The room opens only after the countdown set status to live and roomId is non-empty;
            // every other click asks the presenter to book, including a live status with an empty
            // roomId.
            if (status == STATUS_LIVE && !TextUtils.isEmpty(roomId)) {
                ClickUtils.openLink(this, LiveUtils.buildRoomUrl(roomId!!))
            } else {
                presenter?.bookLive(roomId)
            }
        }
        liveDownTimeView.downTimeListener = object : LiveDownTimeView.DownTimeListener {
            override fun onCountDown(time: Long) {
                // A negative remaining time means the start has passed, so the button is
                // re-enabled as not booked and the next click opens the room instead of booking.
                if (time < 0) {
                    status = STATUS_LIVE
                    updateBookButton(false, "直播已开始")
                }
            }
        }
    }

    /**
     * 设置预约状态和文本
     */
    fun updateBookButton(isBook: Boolean, text: String) {
        // Booked means disabled with the gray style; not booked means enabled with white text. For
        // example, updateBookButton(true, "已预约") yields a disabled gray button.
        bookTv.isEnabled = !isBook
        if (isBook) {
            bookTv.text = text
            bookTv.setTextColor(Color.parseColor("#bbbbbb"))
            bookTv.setBackgroundResource(R.drawable.bg_live_book_btn_gray)
        } else {
            bookTv.text = text
            bookTv.setTextColor(Color.parseColor("#ffffff"))
            bookTv.setBackgroundResource(R.drawable.bg_save_address)
        }
    }

    override fun initData() {
        showPageLoadingView()
        presenter?.loadDetail(roomId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown view gets its own onDestroy call, which the activity's teardown does not
        // make for it.
        liveDownTimeView.onDestroy()
    }

    override fun onFailed(code: Int, msg: String?) {
        // Calls ILiveView's default, then any failure, including a failed booking request,
        // replaces the page with the error view.
        super<ILiveView>.onFailed(code, msg)
        showPageErrorView(msg)
    }

    override fun onSuccess(t: Any?) {
        super<ILiveView>.onSuccess(t)
        // Results are told apart by runtime type; any other type only reaches the ILiveView
        // default.
        if (t is LiveDetailModel) {
            detailModel = t
            image.setCorner(ScreenUtil.dp2px(0f))
            hostIconIv.setCorner(ScreenUtil.dp2px(30f))
            image.setImageURI(t.cover)
            hostIconIv.setImageURI(t.streamerHeadPic)
            hostNameTv.text = t.streamerName
            hostDesTv.text = t.streamerSign
            // The subscriber count goes through NumberUtils.formatLimited with 1000000 as its
            // limit before the suffix is added.
            bookCountTv.text =
                NumberUtils.formatLimited(t.subscribedNum, 1000000) + "人预约"
            timeTv.text = t.showLiveTime()
            themeTv.text = t.title
            liveContentTv.text = t.description
            // A missing or unparsable distanceFromStart is handed to the countdown as whatever
            // NumberUtils.toLong returns.
            liveDownTimeView.setTimeData(NumberUtils.toLong(t.distanceFromStart))
            // Only subscribeStatus 1 counts as booked; any other value leaves the button enabled.
            val isBook = t.subscribeStatus == 1
            updateBookButton(isBook, if (isBook) "已预约" else "立即预约")
            // The loading view is hidden only after a detail result has filled the page.
            setPageLoadingViewGone()
        } else if (t is LiveBookModel) {
            // A successful booking disables the button but leaves status unchanged.
            updateBookButton(true, "已预约")
            showBookSuccessDialog()
        }
    }

    /**
     * 弹出预约成功弹窗
     */
    fun showBookSuccessDialog() {
        val alertDialog = CustomAlertDialog(this)
        alertDialog.setTitle("预约成功")
        alertDialog.setMessage("是否将本直播添加至日历提醒")
        alertDialog.setNegativeButton("取消", null)
        alertDialog.setPositiveButton("添加") { dialog, which ->
            val description = "${detailModel?.title}\n${detailModel?.description}"
            // The reminder time comes from releaseTime parsed with the pattern "yyyy-MM-dd
            // HH:mm:ss"; the other arguments are passed as they are.
            CalendarReminderUtils.addReminderWithPermission(
                this@LiveDetailActivity,
                "爱采购直播提醒",
                description,
                DateUtil.parseToMillis(detailModel?.releaseTime, "yyyy-MM-dd HH:mm:ss"),
                1,
                "日历添加成功"
            )
        }
        alertDialog.show()
    }
}
