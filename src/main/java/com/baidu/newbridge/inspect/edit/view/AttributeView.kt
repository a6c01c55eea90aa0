/*
 * Builds a vertical list of attribute input rows from a list of MetaModel entries and hands the
 * edited entries back. setAttributeData keeps a reference to the caller's list, clears the
 * children and picks a row layout from each entry's type. Every row goes through addItemView,
 * which stops adding once max children exist. Custom rows can also be added or deleted later,
 * which adds or removes the entry in that same list; getAttributeData then pads and filters it.
 */
package com.baidu.newbridge.inspect.edit.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.utils.ListUtil
import com.baidu.newbridge.inspect.edit.model.MetaModel
import com.baidu.newbridge.inspect.edit.model.TypeEnum
import com.baidu.newbridge.inspect.edit.view.select.SelectTextView

class AttributeView : BaseEditGoodsView {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Upper bound on child rows checked by addItemView; setAttributeData replaces it with
     * maxLimit.
     */
    var max = Int.MAX_VALUE

    /**
     * Holds the caller's own list, not a copy, so adding, deleting and padding here also change
     * the list the caller passed in.
     */
    private var models: MutableList<MetaModel>? = null

    /**
     * Read when each custom row is built, so it only affects rows created after it is set.
     */
    var hideDeleteBtn = false

    override fun getLayoutId(context: Context?): Int {
        return 0
    }

    override fun initView(context: Context?) {
        orientation = LinearLayout.VERTICAL
    }


    fun getAttributeData(): List<MetaModel> {
        val data: MutableList<MetaModel> = ArrayList()

        if (models == null) {
            models = ArrayList()
        }
        // Always keep at least three entries, filling up with empty custom ones
        if (models!!.size < 3) {
            // Example: with one entry, 3 - 1 = 2 empty custom entries are appended. These padding
            // entries get no row views.
            for (i in 0 until 3 - models!!.size) {
                models!!.add(MetaModel().apply {
                    type = TypeEnum.CUSTOM.type
                })
            }
        }
        if (!ListUtil.isEmpty(models)) {
            // Keeps the first three entries even when blank, and any later entry with a non-empty
            // k or v. Example: with five entries where the fourth and fifth are blank, the result
            // holds the first three.
            models?.forEachIndexed { index, metaModel ->
                if (!TextUtils.isEmpty(metaModel.k) || !TextUtils.isEmpty(metaModel.v)
                    || index < 3
                ) {
                    data.add(metaModel)
                }
            }
        }
        return data
    }

    private fun addCommonView(metaModel: MetaModel) {
        val inflaterType =
            LayoutInflater.from(context).inflate(R.layout.view_goods_attribute_input_text, null)
        inflaterType.findViewById<TextView>(R.id.title_tv).text = metaModel.k
        inflaterType.findViewById<EditText>(R.id.common_view_content_edt).setText(metaModel.v)
        if (TypeEnum.NUMBER.type == metaModel.type) {
            inflaterType.findViewById<TextView>(R.id.unit_tv).visibility = View.VISIBLE
            inflaterType.findViewById<TextView>(R.id.unit_tv).text = metaModel.unit
        } else {
            inflaterType.findViewById<TextView>(R.id.unit_tv).visibility = View.GONE
        }
        // The watcher is attached after setText, so filling in the initial value does not trigger
        // it.
        inflaterType.findViewById<EditText>(R.id.common_view_content_edt)
            .addTextChangedListener(CommonAttributeWatcher(metaModel))
        addItemView(inflaterType)
    }

    fun addCustomView(addModelFlag: Boolean, metaModel: MetaModel) {
        // When true, the entry is appended to models, unless models is still null.
        // setAttributeData passes false because its entries are already in the list.
        if (addModelFlag) {
            models?.add(metaModel)
        }
        val inflaterCustomer =
            LayoutInflater.from(context).inflate(R.layout.view_goods_attribute_custome, null)
        if (hideDeleteBtn) {
            inflaterCustomer.findViewById<ImageView>(R.id.delete_iv).visibility = View.GONE
        }
        // Deleting removes both the row and its entry, so getAttributeData no longer returns it.
        inflaterCustomer.findViewById<ImageView>(R.id.delete_iv).setOnClickListener {
            removeView(inflaterCustomer)
            models?.remove(metaModel)
        }
        inflaterCustomer.findViewById<EditText>(R.id.title_edt).setText(metaModel.k)
        inflaterCustomer.findViewById<EditText>(R.id.content_edt).setText(metaModel.v)
        inflaterCustomer.findViewById<EditText>(R.id.title_edt)
            .addTextChangedListener(CustomTitleWatcher(metaModel, this))
        inflaterCustomer.findViewById<EditText>(R.id.content_edt)
            .addTextChangedListener(CustomContentWatcher(metaModel, this))
        addItemView(inflaterCustomer)
    }

    private fun addSelectView(metaModel: MetaModel) {
        val selectViewView =
            LayoutInflater.from(context).inflate(R.layout.view_goods_attrbute_select_text, null)

        selectViewView.findViewById<SelectTextView>(R.id.select_tv).setTitle(metaModel.k)
        selectViewView.findViewById<SelectTextView>(R.id.select_tv).setContent(metaModel.v)
        selectViewView.findViewById<SelectTextView>(R.id.select_tv)
            .iCustomerSelectClick = AttributeSelectClick(metaModel)
        addItemView(selectViewView)
    }

    fun addItemView(view: View) {
        // Once childCount reaches max, further rows are dropped silently. An entry passed to
        // addCustomView with true is still added to models.
        if (childCount >= max) {
            return
        }
        addView(view)
    }

    fun setAttributeData(
        maxLimit: Int,
        hideDeleteBtn: Boolean,
        metaModel: MutableList<MetaModel>?
    ) {
        // An empty or null list returns before anything changes, so the existing rows, models, max
        // and hideDeleteBtn all stay as they were.
        if (ListUtil.isEmpty(metaModel)) return
        // Set before any custom rows are built, because addCustomView reads it.
        this.hideDeleteBtn = hideDeleteBtn
        this.models = metaModel
        // Children are cleared before max is applied, so the limit counts only the new rows.
        removeAllViews()
        max = maxLimit
        if (ListUtil.isEmpty(metaModel)) return
        // Entries whose type is not text, number, option or custom get no row but stay in models.
        metaModel?.forEach {
            if (it.type == TypeEnum.TEXT.type || it.type == TypeEnum.NUMBER.type) {
                addCommonView(it)
            } else if (it.type == TypeEnum.OPTION.type) {
                addSelectView(it)
            } else if (it.type == TypeEnum.CUSTOM.type) {
                addCustomView(false, it)
            }
        }

    }
}
