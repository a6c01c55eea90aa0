/*
 * A level card that shows a SailModel's avatar, level, remaining-task tip, progress bar and
 * circular level progress. setData does all the work: it picks member or non-member styling (text
 * colour, margins, crown visibility), fills the texts, then calls setLevelImage and
 * updateCircleProgress. Level 7 is handled as the top level: the next-level label is hidden, four
 * text views are put in their selected state, and the tip and progress-bar background change.
 * Per-level icons, colours and backgrounds come from SailTaskUtil. Taps on grow_up_tv are
 * forwarded to clickListener, which does nothing while it is null.
 */
package com.baidu.newbridge.sail.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import com.baidu.crm.customui.imageview.CircleImageView
import com.baidu.crm.utils.ScreenUtil
import com.baidu.newbridge.sail.model.SailModel
import com.baidu.newbridge.sail.utils.SailTaskUtil

class SailTaskLevelView : BaseView {
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(
        context,
        attributeSet,
        i
    )

    var level: Int = 0

    override fun getLayoutId(context: Context?): Int {
        return R.layout.view_sail_task_level
    }

    override fun initView(context: Context?) {
        (getViewById(R.id.head_img) as CircleImageView).setDefaultImg(R.drawable.default_from_avatar)
        (getViewById(R.id.grow_up_tv) as TextView).setOnClickListener {
            // The listener is read at click time, so assigning clickListener after initView still
            // takes effect.
            clickListener?.onClick(it)
        }

    }

    /**
     * The level icon, crown icon, grow-up text colour and card background all come from
     * SailTaskUtil for the given level.
     */
    private fun setLevelImage(level: Int) {
        (getViewById(R.id.level_image) as ImageView).setImageResource(SailTaskUtil.getLevelIcon(level))
        (getViewById(R.id.senior_label_iv) as ImageView).setImageResource(
            SailTaskUtil.getCrownIcon(
                level
            )
        )
        (getViewById(R.id.grow_up_tv) as TextView).setTextColor(SailTaskUtil.getLevelColor(level))
        (getViewById(R.id.bg_layout) as ConstraintLayout).setBackgroundResource(
            SailTaskUtil.getLevelBackground(
                level
            )
        )
    }

    /**
     * isSenior picks the gold palette and senior bitmaps, otherwise the blue and grey common ones,
     * and setSelectIndex marks the current level.
     */
    fun updateCircleProgress(isSenior: Boolean, level: Int) {
        (getViewById(R.id.circle_progress) as CircleProgressView).let {
            it.setSelectIndex(level)
            it.setSelectLineColor(Color.parseColor(if (isSenior) "#f6d17b" else "#90c0f8"))
            it.setSelectTextColor(Color.parseColor(if (isSenior) "#6f4515" else "#1F1F1F"))
            it.setNoSelectTextColor(Color.parseColor(if (isSenior) "#9f885d" else "#757575"))
            it.setProgressBitmap(if (isSenior) R.drawable.bg_sail_task_level_progress_senior else R.drawable.bg_sail_task_level_progress_common)
            it.setSelectTextBgBitmap(if (isSenior) R.drawable.bg_sail_level_select_senior else R.drawable.bg_sail_level_select_common)
        }
    }

    var clickListener: OnClickListener? = null

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setData(model: SailModel) {
        // These casts require the three views to exist and to have MarginLayoutParams. The margins
        // below are changed on these existing params objects.
        val layoutParams =
            getViewById(R.id.level_image)?.layoutParams as ViewGroup.MarginLayoutParams
        val tipLayoutParams =
            getViewById(R.id.tip_tv)?.layoutParams as ViewGroup.MarginLayoutParams
        val growUpLayoutParams =
            getViewById(R.id.grow_up_tv)?.layoutParams as ViewGroup.MarginLayoutParams
        if (model.isProdMember()) {
            (getViewById(R.id.levelTv) as TextView).setTextColor(Color.parseColor("#773F00"))
            // Members get a lower level icon, a lower tip and a larger grow-up bottom margin to
            // make room for the visible crown label.
            layoutParams.topMargin = ScreenUtil.dp2px(10f)
            tipLayoutParams.topMargin = ScreenUtil.dp2px(18f)
            growUpLayoutParams.bottomMargin = ScreenUtil.dp2px(8f)
            (getViewById(R.id.senior_label_iv) as ImageView).visibility = View.VISIBLE
        } else {
            (getViewById(R.id.levelTv) as TextView).setTextColor(Color.parseColor("#1F1F1F"))
            layoutParams.topMargin = ScreenUtil.dp2px(0f)
            tipLayoutParams.topMargin = ScreenUtil.dp2px(9f)
            growUpLayoutParams.bottomMargin = ScreenUtil.dp2px(5f)
            (getViewById(R.id.senior_label_iv) as ImageView).visibility = View.GONE

        }
        (getViewById(R.id.text) as TextView).isSelected = model.getLevel() == 7
        (getViewById(R.id.tip_tv) as TextView).isSelected = model.getLevel() == 7
        (getViewById(R.id.current_level_tv) as TextView).isSelected = model.getLevel() == 7
        (getViewById(R.id.next_level_tv) as TextView).isSelected = model.getLevel() == 7
        (getViewById(R.id.levelTv) as TextView).text = "当前等级:Lv.${model.getLevel()}"
        (getViewById(R.id.head_img) as CircleImageView).setImageURI(model.getLogo())
        // This runs after the colour and margin setup, and it replaces the level icon, crown,
        // grow-up colour and background for the level.
        setLevelImage(model.getLevel())
        (getViewById(R.id.current_level_tv) as TextView).text = "Lv.${model.getLevel()}"
        (getViewById(R.id.next_level_tv) as TextView).visibility =
            if (model.getLevel() < 7) View.VISIBLE else View.GONE
        (getViewById(R.id.next_level_tv) as TextView).text = "Lv.${model.getLevel() + 1}"

        // With no tasks left, levels below 7 get the unlock-tomorrow message, and level 7 gets the
        // all-tasks-done message.
        if (model.getNextLevelTaskCount() <= 0) {  // 升到下一等级
            (getViewById(R.id.tip_tv) as TextView).visibility = View.VISIBLE
            if (model.getLevel() < 7) { //当前等级小于最大等级
                (getViewById(R.id.tip_tv) as TextView).text = "恭喜您，明日可解锁全新等级任务"
            } else {
                (getViewById(R.id.tip_tv) as TextView).text = "恭喜您，已完成所有必做任务"
            }
        } else {
            (getViewById(R.id.tip_tv) as TextView).visibility = View.VISIBLE
            // Level 7 has no next level, so its message omits the target. For example, level 3
            // with 2 tasks left reads as needing 2 tasks to reach Lv.4.
            if (model.getLevel() == 7) {
                (getViewById(R.id.tip_tv) as TextView).text =
                    "还需完成${model.getNextLevelTaskCount()}个必做任务"
            } else {
                (getViewById(R.id.tip_tv) as TextView).text =
                    "还需完成${model.getNextLevelTaskCount()}个必做任务可升级Lv.${model.getLevel() + 1}"
            }
        }
        (getViewById(R.id.progress_bar) as ProgressBar).let {
            it.progress = model.getProgress()
            // Every level except 7 passes -1, so only the top level gets its own progress-bar
            // background.
            val bgDrawable = SailTaskUtil.getProgressBarBackground(if (model.getLevel() == 7) model.getLevel() else -1)
            it.progressDrawable = resources.getDrawable(bgDrawable)
        }
        // The circular progress uses the same member flag as the styling above, which keeps the
        // gold or blue palette consistent across the card.
        updateCircleProgress(model.isProdMember(), model.getLevel())
    }

    /**
     * BaseView's constructor calls initView before this class's fields are set, so views are
     * looked up each time rather than cached in a field.
     */
    fun getViewById(id: Int): View? {
        return findViewById(id)
    }
}
