/*
 * A collapsible panel with four PhysicalInfoTextView prompt rows: title, meta, image and video.
 * Each row shows or hides itself from counts or hints carried by EventBus events. A handle click
 * on any row is tagged with a string key and passed to the one outer handleClickListener, so a
 * single listener can tell which row was tapped. initView registers this view on the bus, and the
 * owner must call onDestroy to unregister it. Child views are looked up once and memoized in
 * viewCache.
 */
package com.baidu.newbridge.inspect.edit.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import com.baidu.newbridge.inspect.edit.model.event.MetaEvent
import com.baidu.newbridge.inspect.edit.model.event.TitleEvent
import com.baidu.newbridge.inspect.edit.model.event.TitleImageEvent
import com.baidu.newbridge.inspect.edit.model.event.VideoImageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedHashMap

open class GoodsPhysicalInfoView : BaseView {

    /**
     * Receives handle clicks from all four rows. The view it gets carries "title", "meta", "image"
     * or "video" under tag_first. While null, those clicks are dropped.
     */
    var handleClickListener: OnClickListener? = null

    /**
     * Maps a view id to the child view already found for it. getCachedView creates the map on
     * first use.
     */
    private lateinit var viewCache: MutableMap<Int, View>

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun initView(context: Context?) {
        // The bus holds this view from here until onDestroy unregisters it, so the two calls must
        // come in pairs.
        EventBus.getDefault().register(this)
        // The arrow's selected state means the panel is collapsed.
        getCachedView<ImageView>(R.id.openCloseIv).setOnClickListener {
            getCachedView<ImageView>(R.id.openCloseIv).isSelected =
                !getCachedView<ImageView>(R.id.openCloseIv).isSelected
            // Example: the first tap selects the arrow and sets layout to GONE, and a second tap
            // deselects it and shows layout again.
            getCachedView<LinearLayout>(R.id.layout).visibility =
                if (getCachedView<ImageView>(R.id.openCloseIv).isSelected) View.GONE else View.VISIBLE
        }
        // The title row stays hidden until a TitleEvent arrives with a non-empty hint.
        getCachedView<PhysicalInfoTextView>(R.id.titleView).visibility = View.GONE
        getCachedView<PhysicalInfoTextView>(R.id.titleView).also {
            it.handleClickListener = OnClickListener {
                // Here it is the clicked view handed up by the row, which is the row's handle
                // TextView. The key is written onto that view before it is forwarded.
                it.setTag(com.baidu.hybrid.R.id.tag_first, "title")
                handleClickListener?.onClick(it)
            }
        }
        getCachedView<PhysicalInfoTextView>(R.id.metaView).also {
            it.handleClickListener = OnClickListener {
                it.setTag(com.baidu.hybrid.R.id.tag_first, "meta")
                handleClickListener?.onClick(it)
            }
        }
        getCachedView<PhysicalInfoTextView>(R.id.imageView).also {
            it.handleClickListener = OnClickListener {
                it.setTag(com.baidu.hybrid.R.id.tag_first, "image")
                handleClickListener?.onClick(it)
            }
        }
        getCachedView<PhysicalInfoTextView>(R.id.videoView).also {
            it.handleClickListener = OnClickListener {
                it.setTag(com.baidu.hybrid.R.id.tag_first, "video")
                handleClickListener?.onClick(it)
            }
        }
    }

    override fun getLayoutId(context: Context?): Int = R.layout.view_goods_physical_info

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(e: TitleEvent) {
        // A null or empty hint hides the row and keeps the hint it had before.
        if (TextUtils.isEmpty(e.hint)) {
            getCachedView<PhysicalInfoTextView>(R.id.titleView).visibility = View.GONE
            return
        }
        getCachedView<PhysicalInfoTextView>(R.id.titleView).visibility = View.VISIBLE
        getCachedView<PhysicalInfoTextView>(R.id.titleView).setHint(e.hint)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(e: MetaEvent) {
        // Example: size 0 gives the first hint, size 3 gives the second hint, and size 5 or more
        // hides the row, whatever hint was set.
        if (e.size == 0) {
            getCachedView<PhysicalInfoTextView>(R.id.metaView).setHint("填写属性，增加曝光")
        } else {
            getCachedView<PhysicalInfoTextView>(R.id.metaView).setHint("请填写至5个属性")
        }
        getCachedView<PhysicalInfoTextView>(R.id.metaView).visibility =
            if (e.size >= 5) View.GONE else View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(e: VideoImageEvent) {
        // The video row shows only while no video item is counted. A size of 1 or more hides it.
        getCachedView<PhysicalInfoTextView>(R.id.videoView).visibility =
            if (e.size >= 1) View.GONE else View.VISIBLE
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(e: TitleImageEvent) {
        // The image row stays visible for counts 0 to 4 and hides from 5.
        getCachedView<PhysicalInfoTextView>(R.id.imageView).visibility =
            if (e.size >= 5) View.GONE else View.VISIBLE
    }

    fun setStar(star: Int) {
        // The number is shown as plain text; for example, 4 becomes "4".
        getCachedView<TextView>(R.id.starTv).text = "$star"
    }

    fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }


    /**
     * Finds a child once by id and caches it only when found. The cast to T is unchecked, so
     * callers must ask for the type the layout really holds.
     */
    private fun <T : View> getCachedView(viewId: Int): T {
        // The base constructor may look up views before this class's own fields are set up
        if (!::viewCache.isInitialized) {
            viewCache = LinkedHashMap()
        }
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
            return view as T
        } else {
            return view as T
        }
    }

    companion object
}
