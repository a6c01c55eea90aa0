/*
 * A row view showing a title, a hint and a clickable handle text. The texts come from the
 * physicalTextView XML attributes at inflation, or later from the setters, which also mirror each
 * value into a private field. A tap on the handle TextView is forwarded to handleClickListener
 * with that TextView as the view, and the parent panel tags that view before passing it on.
 */
package com.baidu.newbridge.inspect.edit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import java.util.LinkedHashMap

class PhysicalInfoTextView : BaseView {

    /**
     * While null, taps on the handle are ignored.
     */
    var handleClickListener: OnClickListener? = null

    private lateinit var viewCache: MutableMap<Int, View>

    private var title: String? = null

    private var hint: String? = null

    private var handle: String? = null

    /**
     * Passes defStyle 0 so that the attributes are read only in the three-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // With no AttributeSet, no TypedArray is obtained and the three TextViews keep the text
        // from the layout.
        attrs ?: return
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.physicalTextView)
        title = typedArray.getString(R.styleable.physicalTextView_physical_title)
        hint = typedArray.getString(R.styleable.physicalTextView_physical_hint)
        handle = typedArray.getString(R.styleable.physicalTextView_physical_handle)
        // An attribute that is not set yields null, so that TextView is left with no text.
        getCachedView<TextView>(R.id.titleTv).text = title
        getCachedView<TextView>(R.id.hintTv).text = hint
        getCachedView<TextView>(R.id.handleTv).text = handle
        // Recycled only after all three reads, since the TypedArray must not be used after
        // recycle.
        typedArray.recycle()
    }

    fun setTitle(title: String) {
        this.title = title
        getCachedView<TextView>(R.id.titleTv).text = title
    }

    fun setHint(hint: String) {
        this.hint = hint
        getCachedView<TextView>(R.id.hintTv).text = hint
    }

    fun setHandle(handle: String) {
        this.handle = handle
        getCachedView<TextView>(R.id.handleTv).text = handle
    }

    /**
     * Only the handle TextView is clickable here, and it forwards itself as the clicked view.
     */
    override fun initView(context: Context) {
        getCachedView<TextView>(R.id.handleTv).also {
            it.setOnClickListener {
                handleClickListener?.onClick(it)
            }
        }
    }

    override fun getLayoutId(context: Context): Int = R.layout.view_physical_text_view


    /**
     * Same id-to-view memoization as the panel's: a view is cached only when found, and the cast
     * to T is unchecked.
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
