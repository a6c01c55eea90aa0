package com.baidu.newbridge.inspect.edit.view.select

import android.content.Context

abstract class ICustomerSelectClick {

    lateinit var context: Context
    lateinit var view: SelectTextView

    abstract fun open()

    /**
     * Must run before open, select or getSelectData2, because context and view are lateinit.
     */
    open fun attach(view: SelectTextView) {
        this.view = view
        context = view.context
    }

    abstract fun onSelected(data: Any?)

    open fun select(data: SelectTextData?) {
        view.setContent(data)
        onSelected(data)
    }

    fun getSelectData2(): SelectTextData? {
        return view.selectData
    }


}
