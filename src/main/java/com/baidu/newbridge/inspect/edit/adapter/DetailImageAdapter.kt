/*
 * Manages detail images: picking a picture, checking its size, adding it before the trailing add
 * slot and uploading it through inspectRequest. onAddClick opens the picture route, and
 * onPictureResult turns the returned path into a model with createImageModel. uploadImage sets the
 * model's process and again flags around the request, so the base bindItem shows progress or the
 * retry text. uploadedImages then collects only finished uploads that have a url.
 */
package com.baidu.newbridge.inspect.edit.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.utils.ListUtil
import com.baidu.crm.utils.function.PhotoUtils
import com.baidu.crm.utils.toast.ToastUtil
import com.baidu.newbridge.inspect.edit.model.BaseUpLoadModel
import com.baidu.newbridge.inspect.edit.model.CheckFileModel.FileModel
import com.baidu.newbridge.inspect.edit.model.ItemDescriptionImageModel
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class DetailImageAdapter
/**
 * Starts with a null context and an empty list, so no row exists until items are filled in.
 */
protected constructor() : BaseUploadAdapter(null, ArrayList<BaseUpLoadModel>()) {

    override fun onItemsChanged() {}

    protected fun onAddClick(view: View) {
        BARouter.routeForResult(context, BARouterModel("picture")) { resultCode, intent -> onPictureResult(resultCode, intent) }
    }

    protected fun onPictureResult(resultCode: Int, intent: Intent?) {
        // A cancelled pick does nothing.
        if (resultCode == Activity.RESULT_OK) {
            val pathFromIntent = PhotoUtils.getPathFromIntent(context, intent)
            uploadImage(pathFromIntent, createImageModel(pathFromIntent))
        }
    }

    protected fun onRetryClick(itemDescriptionImageModel: ItemDescriptionImageModel, view: View) {
        var path = itemDescriptionImageModel.path
        val currentPath = itemDescriptionImageModel.path
        if (currentPath != null && currentPath.startsWith("file://")) {
            path = currentPath.substring(7)
        }
        uploadImage(path, itemDescriptionImageModel)
    }

    // Only the image bounds are decoded, so width and height are read without loading pixels. A
    // 640 by 400 image fails the 480 minimum on its height, shows a toast and returns null, and
    // uploadImage then skips it.
    fun createImageModel(path: String?): ItemDescriptionImageModel? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = 1
        options.inJustDecodeBounds = false
        val width = options.outWidth
        val height = options.outHeight
        if (width < 480 || height < 480) {
            ToastUtil.showToast("图片宽高必须大于480px")
            return null
        }
        val itemDescriptionImageModel = ItemDescriptionImageModel()
        itemDescriptionImageModel.path = "file://$path"
        itemDescriptionImageModel.max = maxCount
        itemDescriptionImageModel.width = width
        itemDescriptionImageModel.height = height
        // The new model goes just before the last entry, the add slot. When the list is empty the
        // model is not inserted but is still returned.
        if (!ListUtil.isEmpty(this.items)) {
            this.items.add(this.items.size - 1, itemDescriptionImageModel)
        }
        notifyDataSetChanged()
        return itemDescriptionImageModel
    }

    // Skips entries that are still uploading or marked for retry, and entries with an empty url.
    val uploadedImages: List<ItemDescriptionImageModel>
        get() {
            val arrayList = ArrayList<ItemDescriptionImageModel>()
            if (!ListUtil.isEmpty(this.items)) {
                for (baseUpLoadModel in this.items) {
                    val itemDescriptionImageModel = baseUpLoadModel as ItemDescriptionImageModel
                    if (!baseUpLoadModel!!.again && !baseUpLoadModel.process) {
                        if (!TextUtils.isEmpty(itemDescriptionImageModel.url)) {
                            arrayList.add(itemDescriptionImageModel)
                        }
                    }
                }
            }
            return arrayList
        }

    // Does nothing without a model or a path. Before the request the row switches to progress with
    // the retry text hidden, and the model's stored width and height are sent along with the path.
    fun uploadImage(path: String?, itemDescriptionImageModel: ItemDescriptionImageModel?) {
        if (itemDescriptionImageModel != null && !TextUtils.isEmpty(path)) {
            itemDescriptionImageModel.process = true
            itemDescriptionImageModel.again = false
            notifyDataSetChanged()
            inspectRequest!!.compressAndCheckFile(0, path, mediaType, itemDescriptionImageModel.width, itemDescriptionImageModel.height, object : NetworkRequestCallBack<FileModel>() {
                public override fun onSuccess(fileModel: FileModel?) {
                    // A success without a file model is handled like a failure: a toast is shown,
                    // progress is turned off and retry is turned on.
                    if (fileModel != null) {
                        itemDescriptionImageModel.name = fileModel.fileName
                        // fileType is stored as a string, and url is copied into both url and
                        // prevUrl.
                        itemDescriptionImageModel.type = fileModel.fileType.toString() + ""
                        itemDescriptionImageModel.url = fileModel.url
                        itemDescriptionImageModel.prevUrl = fileModel.url
                        itemDescriptionImageModel.again = false
                        itemDescriptionImageModel.process = false
                    } else {
                        ToastUtil.showToast("图片上传失败")
                        itemDescriptionImageModel.process = false
                        itemDescriptionImageModel.again = true
                    }
                    notifyDataSetChanged()
                }

                public override fun onFail(i: Int, msg: String?) {
                    // After the base handling, the row switches from progress to the retry text.
                    super.onFail(i, msg)
                    itemDescriptionImageModel.process = false
                    itemDescriptionImageModel.again = true
                    notifyDataSetChanged()
                }
            })
        }
    }

    public override fun bindView(obj: Any?, position: Int, view: View?, viewGroup: ViewGroup?, viewType: Int) {
        // The base binding runs first to set visibility. Then the add and retry listeners are
        // attached, and the retry listener captures this row's model.
        super.bindView(obj, position, view, viewGroup, viewType)
        try {
            val viewHolder = obj as BaseUploadAdapter.ViewHolder
            val itemDescriptionImageModel = getItem(position) as ItemDescriptionImageModel
            viewHolder.addLayout.setOnClickListener(View.OnClickListener { clickedView -> onAddClick(clickedView) })
            viewHolder.againText.setOnClickListener(View.OnClickListener { clickedView -> onRetryClick(itemDescriptionImageModel, clickedView) })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
