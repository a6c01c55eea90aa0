package com.baidu.newbridge.inspect.edit.view

import android.text.Editable
import android.text.TextWatcher
import com.baidu.crm.utils.NumberUtils
import com.baidu.newbridge.inspect.edit.model.MetaModel
import com.baidu.newbridge.inspect.edit.model.PriceSpecificationModel
import com.baidu.newbridge.inspect.edit.view.select.DefaultDialogClick
import com.baidu.newbridge.inspect.edit.view.select.SelectTextData

/**
 * Text watchers and the option click of the goods editor's attribute and price rows: each keeps
 * the edited text in the model of its row, so the submit reads what is on screen.
 */
abstract class AfterTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}

/** The value of a text or number attribute. */
class CommonAttributeWatcher(private val metaModel: MetaModel) : AfterTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        metaModel.v = s?.toString()
    }
}

/** The name of a custom attribute row of attributeView. */
class CustomTitleWatcher(private val metaModel: MetaModel, private val attributeView: AttributeView) : AfterTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        metaModel.k = s?.toString()
    }
}

/** The value of a custom attribute row of attributeView. */
class CustomContentWatcher(private val metaModel: MetaModel, private val attributeView: AttributeView) : AfterTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        metaModel.v = s?.toString()
    }
}

/** The least quantity of a price row; empty text clears it. */
class PriceMinWatcher(private val model: PriceSpecificationModel) : AfterTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        model.minValue = if (s.isNullOrEmpty()) null else NumberUtils.toInt(s.toString())
    }
}

/** The price of a price row. */
class PriceValueWatcher(private val model: PriceSpecificationModel) : AfterTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        model.price = s?.toString()
    }
}

/** Opens the options of an option attribute in a list dialog; the picked one becomes its value. */
class AttributeSelectClick(private val metaModel: MetaModel) : DefaultDialogClick() {
    override fun fetchData(callback: (data: List<SelectTextData>?) -> Unit): Boolean {
        callback(metaModel.options?.map { option ->
            object : SelectTextData() {
                override fun getShowText(): String? = option
            }
        })
        // The options are at hand, so no request runs and no loading dialog is shown.
        return false
    }

    override fun onSelectResult(data: Any?) {
        metaModel.v = (data as? SelectTextData)?.showText
    }
}
