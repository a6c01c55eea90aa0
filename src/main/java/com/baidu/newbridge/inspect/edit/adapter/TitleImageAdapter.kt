package com.baidu.newbridge.inspect.edit.adapter

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.utils.ListUtil
import com.baidu.crm.utils.PrivacyManger
import com.baidu.crm.utils.function.PhotoUtils
import com.baidu.crm.utils.toast.ToastUtil
import com.baidu.newbridge.inspect.edit.model.CanonicalImageUpLoadModel
import com.baidu.newbridge.inspect.edit.model.CheckFileModel
import com.baidu.newbridge.inspect.edit.model.event.TitleImageEvent
import com.baidu.newbridge.utils.net.NetworkRequestCallBack
import org.greenrobot.eventbus.EventBus

/**
 * Upload list for title images. Each picked image is checked to be at least 480 by 480 px, then
 * added in front of the list's last entry and uploaded.
 */
class TitleImageAdapter(context: Context?, models: List<CanonicalImageUpLoadModel>) :
    BaseUploadAdapter(context, models) {

    /**
     * Returns null, adding nothing, when the path is empty or either side is under 480 px. When
     * null is returned, uploadPic does nothing.
     */
    override fun createPicModel(path: String?): CanonicalImageUpLoadModel? {
        if (TextUtils.isEmpty(path)) {
            return null
        }

        // 过滤分辨率和宽高要小于480 Bitmap.outWidth
        val options = BitmapFactory.Options()
        // Only the size is read, so no pixel memory is allocated. If the file cannot be decoded,
        // the width and height stay -1 and fail the check below.
        options.inJustDecodeBounds = true // 只解析宽高
        BitmapFactory.decodeFile(path, options)

        var simpleScale = 1 // 默认不缩放

        options.inSampleSize = simpleScale
        options.inJustDecodeBounds = false

        val bitmapWidth = options.outWidth
        val bitmapHeight = options.outHeight
        // Both sides must reach 480. For example, 640x479 is rejected and 480x480 is accepted.
        if (bitmapWidth < 480 || bitmapHeight < 480) {
            ToastUtil.showToast("图片宽高必须大于480px")
            return null
        }

        val model = CanonicalImageUpLoadModel()
        model.path = "file://" + path
        model.max = getMaxCount()
        model.width = bitmapWidth
        model.height = bitmapHeight

        // Inserting at size - 1 keeps the current last entry last. With an empty list the model is
        // not added, but it is still returned and can be uploaded.
        if (!ListUtil.isEmpty(items)) {
            items.add(items.size - 1, model)
        }

        notifyDataSetChanged()
        return model
    }

    override fun getUploadedPics(): MutableList<CanonicalImageUpLoadModel> {
        val list = mutableListOf<CanonicalImageUpLoadModel>()
        if (!ListUtil.isEmpty(items)) {
            items.forEach {
                it as CanonicalImageUpLoadModel
                // Counts only finished uploads. An item still uploading, one waiting for a retry,
                // or one without a server url is left out.
                if (!it.process && !it.again && !TextUtils.isEmpty(it.url)) {
                    list.add(it)
                }
            }
        }
        return list
    }

    fun uploadPic(path: String?, model: CanonicalImageUpLoadModel?) {
        if (model == null || TextUtils.isEmpty(path)) {
            return
        }
        // Marks the item busy before the request, so it is not counted until a result comes back.
        model.process = true
        model.again = false
        notifyDataSetChanged()
        // Sends the width and height decoded in createPicModel.
        inspectRequest!!.uploadFile(
            0,
            path,
            getMediaType(),
            model.width,
            model.height,
            object :
                NetworkRequestCallBack<CheckFileModel.FileModel>() {
                // A null body is treated like a failure. The item is flagged for retry, and the
                // uploaded count is posted either way.
                override fun onSuccess(fileModel: CheckFileModel.FileModel?) {
                    if (fileModel != null) {
                        model.id = fileModel.id
                        model.fileName = fileModel.fileName
                        model.fileType = fileModel.fileType
                        model.updateTime = fileModel.updateTime
                        model.uploadTime = fileModel.uploadTime
                        model.statusText = fileModel.statusText
                        model.referenceTimes = fileModel.referenceTimes
                        model.fileSize = fileModel.fileSize.toString()
                        model.fileExt = fileModel.fileExt
                        model.width = fileModel.width
                        model.height = fileModel.height
                        model.downloadUrl = fileModel.downloadUrl
                        model.url = fileModel.url
                        model.bucketBosKey = fileModel.bucketBosKey
                        model.thumbUrl = fileModel.thumbUrl
                        model.auditStatus = fileModel.auditStatus
                        model.auditReason = fileModel.auditReason
                        model.again = false
                        model.process = false
                        PrivacyManger.getInstance().postEvent("picture", 1)
                    } else {
                        ToastUtil.showToast("图片上传失败")
                        model.process = false
                        model.again = true
                    }

                    notifyDataSetChanged()
                    postPicSizeEvent(getUploadedPics().size)
                }

                override fun onFail(statusCode: Int, error: String?) {
                    super.onFail(statusCode, error)
                    // 上传图片失败
                    model.process = false
                    model.again = true
                    notifyDataSetChanged()
                }
            })
    }

    fun postPicSizeEvent(size: Int) {
        val event = TitleImageEvent()
        event.size = size
        EventBus.getDefault().post(event)
    }

    override fun bindView(v: Any?, position: Int, view: View?, parent: ViewGroup?, type: Int) {
        super.bindView(v, position, view, parent, type)
        v as BaseUploadAdapter.ViewHolder
        val model = getItem(position) as CanonicalImageUpLoadModel
        v.addLayout.setOnClickListener {
            BARouter.routeForResult(
                context,
                BARouterModel("picture")
            ) { resultCode, data ->
                if (resultCode == Activity.RESULT_OK) { // 返回成功
                    val path = PhotoUtils.getPathFromIntent(context, data)
                    uploadPic(path, createPicModel(path))
                }
            }
        }

        v.againText.setOnClickListener {
            // 再次上传
            var path = model.path
            if (path?.startsWith("file://") == true) {
                path = path.substring(7)
            }
            uploadPic(path, model)
        }
    }

    /**
     * Posts the uploaded count again whenever the list changes.
     */
    override fun onItemsChanged() {
        postPicSizeEvent(getUploadedPics().size)
    }
}
