package com.baidu.newbridge.inspect.edit.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.utils.ListUtil
import com.baidu.crm.utils.function.PhotoUtils
import com.baidu.crm.utils.toast.ToastUtil
import com.baidu.newbridge.inspect.edit.model.CanonicalImageUpLoadModel
import com.baidu.newbridge.inspect.edit.model.CheckFileModel
import com.baidu.newbridge.inspect.edit.model.event.VideoImageEvent
import com.baidu.newbridge.utils.net.NetworkRequestCallBack
import org.greenrobot.eventbus.EventBus

/**
 * Upload list for video files. There is no size check, and each picked file is added in front of
 * the list's last entry.
 */
class VideoImageAdapter(context: Context?, models: List<CanonicalImageUpLoadModel>) :
    BaseUploadAdapter(context, models) {

    override fun createPicModel(path: String?): CanonicalImageUpLoadModel? {
        if (TextUtils.isEmpty(path)) {
            return null
        }

        val model = CanonicalImageUpLoadModel()
        model.path = "file://" + path
        model.max = getMaxCount()

        // Inserting at size - 1 keeps the current last entry last. With an empty list the model is
        // not added, but it is still returned.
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
                // Null entries are skipped. Only items that are not uploading, not waiting for a
                // retry, and have a url are counted.
                if (it != null) {
                    it as CanonicalImageUpLoadModel
                    if (!it.process && !it.again && !TextUtils.isEmpty(it.url)) {
                        list.add(it)
                    }
                }
            }
        }
        return list
    }

    fun uploadVideo(path: String?, model: CanonicalImageUpLoadModel?) {
        if (model == null || TextUtils.isEmpty(path)) {
            return
        }
        // Marks the item busy before the request, so it is not counted until a result comes back.
        model.process = true
        model.again = false
        notifyDataSetChanged()
        // No video size is read, so fixed 1000 by 1000 values are sent.
        inspectRequest!!.uploadFile(
            0,
            path,
            getMediaType(),
            1000,
            1000,
            object :
                NetworkRequestCallBack<CheckFileModel.FileModel>() {
                // A null body is treated like a failure and the item is flagged for retry. The
                // uploaded count is posted in both cases.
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
                    } else {
                        ToastUtil.showToast("视频上传失败")
                        model.process = false
                        model.again = true
                    }

                    notifyDataSetChanged()
                    postVideoSizeEvent(getUploadedPics().size)
                }

                override fun onFail(statusCode: Int, error: String?) {
                    super.onFail(statusCode, error)
                    // 上传失败
                    model.process = false
                    model.again = true
                    notifyDataSetChanged()
                }
            })
    }

    fun postVideoSizeEvent(size: Int) {
        val event = VideoImageEvent()
        event.size = size
        EventBus.getDefault().post(event)
    }

    override fun bindView(v: Any?, position: Int, view: View?, parent: ViewGroup?, type: Int) {
        super.bindView(v, position, view, parent, type)
        // Any exception here, such as a failed cast, is printed, and this row is left without
        // click listeners.
        try {
            v as BaseUploadAdapter.ViewHolder
            val model = getItem(position) as CanonicalImageUpLoadModel

            v.addLayout.setOnClickListener {
                BARouter.routeForResult(
                    context,
                    BARouterModel("video")
                ) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) { // 返回成功
                        val path = PhotoUtils.getPathFromIntent(context, data)
                        // createPicModel returns null for an empty path, and uploadVideo then
                        // returns without doing anything.
                        uploadVideo(path, createPicModel(path))
                    }
                }
            }

            v.againText.setOnClickListener {
                // 再次上传
                var path = model.path
                if (path?.startsWith("file://") == true) {
                    path = path.substring(7)
                }
                uploadVideo(path, model)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemsChanged() {

        postVideoSizeEvent(getUploadedPics().size)
    }
}
