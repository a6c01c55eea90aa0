package com.baidu.newbridge.inspect.edit.view.select

import android.content.Context

abstract class ICustomerSelectClick {

    lateinit var context: Context
    lateinit var view: SelectTextView

    abstract fun onSelectClick()

    /**
     * Must run before onSelectClick, onItemSelect or getSelectData, because context and view are lateinit.
     */
    open fun setSelectTextView(view: SelectTextView) {
        this.view = view
        context = view.context
    }

    abstract fun onSelectResult(data: Any?)

    open fun onItemSelect(data: SelectTextData?) {
        view.setContent(data)
        onSelectResult(data)
    }

    fun getSelectData(): SelectTextData? {
        return view.selectData
    }


}
