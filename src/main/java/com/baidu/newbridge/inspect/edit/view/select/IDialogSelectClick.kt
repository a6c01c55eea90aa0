/*
 * Opens a selection dialog when a row is clicked. The first click asks for data behind a loading
 * dialog and builds the view from the result. The dialog it makes is kept and shown again on later
 * clicks. Choosing an item closes it.
 */
package com.baidu.newbridge.inspect.edit.view.select

import android.app.Dialog
import android.view.View
import com.baidu.crm.customui.dialog.DialogUtils
import com.baidu.newbridge.activity.BaseFragActivity

abstract class IDialogSelectClick : ICustomerSelectClick() {

    /**
     * Stays null until a request returns non-null data, and after that it is reused.
     */
    private var dialog: Dialog? = null

    /**
     * 获取数据
     */
    abstract fun requestData(listener: (data: Any?) -> Unit): Boolean

    /**
     * 绘制布局（dialog）
     */
    abstract fun createView(data: Any): View

    override fun onSelectClick() {
        showSelectDialog()
    }

    override fun onItemSelect(data: SelectTextData?) {
        super.onItemSelect(data)
        dialog?.dismiss()
    }


    fun showSelectDialog() {
        // Once built, the dialog is shown again without a new request.
        if (dialog != null) {
            dialog!!.show()
            return
        }
        // The callback first hides the loading dialog. Null data leaves dialog null, so the next
        // click asks for data again.
        val requestSuccess = requestData {
            (context as BaseFragActivity).dismissDialog()
            it?.also {
                val view = createView(it)
                dialog = DialogUtils.createBottomSheet(context, view)
            }
        }
        // The loading dialog appears only when the request has started. Both this call and the
        // callback cast context to BaseFragActivity.
        if (requestSuccess) {
            (context as BaseFragActivity).showDialog(null)
        }
    }

}
