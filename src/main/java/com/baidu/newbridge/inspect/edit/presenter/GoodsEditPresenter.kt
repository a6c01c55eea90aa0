/*
 * Loads a goods item for editing, then the attributes of its category, and submits edits, passing
 * every outcome to the view it was built with. loadGoodsDetail calls loadAttributes only after the
 * detail has reached the view, so the view sees the detail before the attributes. The view's
 * onSuccess receives a GoodsEditModel, a GoodsAttributeModel or the string "1" after a save, so
 * the view has to tell these results apart by their type.
 */
package com.baidu.newbridge.inspect.edit.presenter

import android.text.TextUtils
import com.baidu.crm.utils.toast.ToastUtil
import com.baidu.newbridge.application.NewBridgeApplication
import com.baidu.newbridge.inspect.edit.IGoodsEditView
import com.baidu.newbridge.inspect.edit.model.GoodsAttributeModel
import com.baidu.newbridge.inspect.edit.model.GoodsEditItemModel
import com.baidu.newbridge.inspect.edit.model.GoodsEditModel
import com.baidu.newbridge.inspect.request.InspectRequest
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class GoodsEditPresenter(editView: IGoodsEditView<Any?>) {
    private val request: InspectRequest
    val view: IGoodsEditView<Any?>? = editView
    fun loadGoodsDetail(productUserId: String?, productResourceId: String?) {
        request.getGoodsDetail(productUserId, productResourceId,
            object : NetworkRequestCallBack<GoodsEditModel?>() {
                override fun onSuccess(model: GoodsEditModel?) {
                    // A missing model or item counts as a failure: after a toast, the onFail below
                    // reports code -1 to the view, and no attributes are loaded.
                    if (model == null || model.item == null) {
                        ToastUtil.showToast("数据异常")
                        onFail(-1, "数据异常")
                        return
                    }
                    view?.onSuccess(model)
                    loadAttributes(model.item!!.categoryId)
                }

                override fun onFail(errNo: Int, errMsg: String?) {
                    super.onFail(errNo, errMsg)
                    view!!.onFailed(errNo, errMsg)
                }
            })
    }

    fun loadAttributes(categoryId: String?) {
        // With no category, no attribute request is sent, but the view still gets an empty
        // GoodsAttributeModel, so a detail load is still followed by an attributes result.
        if (TextUtils.isEmpty(categoryId)) {
            view?.onSuccess(GoodsAttributeModel())
            return
        }
        request.getGoodsAttributes(
            categoryId,
            object : NetworkRequestCallBack<GoodsAttributeModel?>() {
                override fun onSuccess(model: GoodsAttributeModel?) {
                    if (model == null) {
                        view?.onFailed(-1, "服务异常")
                    } else {
                        view?.onSuccess(model)
                    }
                }

                override fun onFail(errNo: Int, errMsg: String?) {
                    super.onFail(errNo, errMsg)
                    view?.onFailed(errNo, errMsg)
                }
            })
    }

    fun saveGoods(productUserId: String?, productResourceId: String?, model: GoodsEditItemModel?) {
        // The dialog is closed on both outcomes. Success also sends "1" to the view, while a
        // failure does not call onFailed.
        view?.showLoadDialog()
        request.submitGoods(
            productUserId, productResourceId, model,
            object : NetworkRequestCallBack<Void?>() {
                override fun onSuccess(`object`: Void?) {
                    view?.onSuccess("1")
                    view?.dismissLoadDialog()
                }

                override fun onFail(errNo: Int, errMsg: String?) {
                    super.onFail(errNo, errMsg)
                    view?.dismissLoadDialog()
                }
            })
    }

    init {
        request = InspectRequest(NewBridgeApplication.context)
    }
}
