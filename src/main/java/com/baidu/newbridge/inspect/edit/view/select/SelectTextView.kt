/*
 * A form row with a title, content text, an arrow and a divider, set up from the selectTabText
 * attributes. A click hands this row to an ICustomerSelectClick object and then calls its
 * onSelectClick. The chosen value is kept in selectData and marked selected, and its text goes
 * into content_tv. setEnabled shows or hides the arrow and greys the content text.
 */
package com.baidu.newbridge.inspect.edit.view.select

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.utils.StringUtil
import com.baidu.newbridge.inspect.edit.view.BaseEditGoodsView
import java.util.LinkedHashMap

class SelectTextView : BaseEditGoodsView {

    /**
     * The current value. It is replaced by either setContent method, and the data form sets it to
     * null when given null.
     */
    var selectData: SelectTextData? = null

    /**
     * Handles clicks on this row. While null, a click does nothing.
     */
    var iCustomerSelectClick: ICustomerSelectClick? = null

    private lateinit var viewCache: MutableMap<Int, View>

    /**
     * Both constructors apply the attributes only after the superclass constructor returns.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        readAttributes(context, attrs)
    }

    override fun initView(context: Context) {

        setOnClickListener {
            // The row is handed over before onSelectClick, so the handler has it while the dialog
            // opens.
            iCustomerSelectClick?.setSelectTextView(this)
            iCustomerSelectClick?.onSelectClick()
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs ?: return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.selectTabText)
        // Each attribute has its own try, so a failure on one does not skip the others.
        try {
            val hint = typedArray.getString(R.styleable.selectTabText_stt_hint)
            getCachedView<TextView>(R.id.content_tv).hint = hint
        } catch (e: Exception) {
        }
        try {
            val title = typedArray.getString(R.styleable.selectTabText_stt_title)
            getCachedView<TextView>(R.id.title_tv).text = title
        } catch (e: Exception) {
        }
        try {
            val visibility = typedArray.getString(R.styleable.selectTabText_stt_line)
            // "1" makes the divider INVISIBLE, so it keeps its space. Any other value, or no
            // value, shows it.
            if (StringUtil.isEqual(visibility, "1")) {
                getCachedView<View>(R.id.line_view)?.visibility = View.INVISIBLE
            } else {
                getCachedView<View>(R.id.line_view)?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        try {
            val disableImageVisibility = typedArray.getString(R.styleable.selectTabText_stt_arrow)
            // "1" makes the arrow GONE, removing its space. Any other value, or no value, shows
            // it.
            if (StringUtil.isEqual(disableImageVisibility, "1")) {
                getCachedView<ImageView>(R.id.more_iv).visibility = View.GONE
            } else {
                getCachedView<ImageView>(R.id.more_iv).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        try {
            // 0 means the attribute is not set, and then the layout's own background stays.
            val resId = typedArray.getResourceId(R.styleable.selectTabText_stt_background, 0)
            if (resId != 0) {
                getCachedView<ConstraintLayout>(R.id.tab_layout).setBackgroundResource(resId)
            }
        } catch (e: Exception) {
        }
        try {
            // Recycled last, after every read.
            typedArray.recycle()
        } catch (e: Exception) {
        }
    }

    fun setHintContent(content: String) {
        getCachedView<TextView>(R.id.content_tv).hint = content
    }


    /**
     * A plain string is wrapped in an anonymous SelectTextData whose showText returns that string.
     * Comparisons by showText then work for text set directly. Example: after setContent("A"), a
     * list item with showText "A" matches.
     */
    fun setContent(content: String?) {
        getCachedView<TextView>(R.id.content_tv).text = content
        selectData = object : SelectTextData() {
            override fun getShowText(): String? = content
        }
        selectData!!.setItemSelect(true)
    }

    /**
     * With null, selectData is cleared but content_tv keeps its old text.
     */
    fun setContent(data: SelectTextData?) {
        selectData = data
        if (data != null) {
            getCachedView<TextView>(R.id.content_tv).text = data!!.showText
            selectData!!.setItemSelect(true)
        }
    }

    fun setTitle(title: String) {
        getCachedView<TextView>(R.id.title_tv).text = title
    }

    fun setItemBackGround(resId: Int) {
        getCachedView<ConstraintLayout>(R.id.tab_layout).setBackgroundResource(resId)
    }

    /**
     * Disabling hides the arrow and greys the text. Enabling always shows the arrow again, even if
     * stt_arrow had hidden it.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled) {
            getCachedView<ImageView>(R.id.more_iv).visibility = View.GONE
            getCachedView<TextView>(R.id.content_tv).setTextColor(resources.getColor(R.color.bridge_text_light_gray))
        } else {
            getCachedView<ImageView>(R.id.more_iv).visibility = View.VISIBLE
            getCachedView<TextView>(R.id.content_tv).setTextColor(resources.getColor(com.baidu.poly.R.color.black))
        }
    }

    override fun getLayoutId(context: Context): Int = R.layout.view_select_text_view

    /**
     * Same id-to-view memoization as the other views: a view is cached only when found, and the
     * cast to T is unchecked.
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
}
