/*
 * Shows one grid of title images or of videos, whichever init method ran last, since each init
 * builds a new adapter and installs it on gridView. Both inits copy the given models, append a
 * placeholder model with an empty path that carries the limit and a file type, and then post the
 * count of real items. The getters read back from whichever adapter fields are set and return null
 * for an adapter never created.
 */
package com.baidu.newbridge.inspect.edit.view

import android.content.Context
import android.util.AttributeSet
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import com.baidu.newbridge.inspect.edit.adapter.DetailImageAdapter
import com.baidu.newbridge.inspect.edit.adapter.TitleImageAdapter
import com.baidu.newbridge.inspect.edit.adapter.VideoImageAdapter
import com.baidu.newbridge.inspect.edit.model.CanonicalImageUpLoadModel
import com.baidu.newbridge.inspect.edit.model.ItemDescriptionImageModel
import kotlinx.android.synthetic.main.view_upload_goods_image.view.*

class UploadGoodsImageView : BaseView {

    // Holds the last title adapter; it stays set even after initVideoImages replaces the grid's
    // adapter.
    var mTitleTitleImageAdapter: TitleImageAdapter? = null
    var videoImageAdapter: VideoImageAdapter? = null
    var detailImageAdapter: DetailImageAdapter? = null

    // A null context throws at the !! before the base view is built.
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    override fun getLayoutId(context: Context): Int {
        return R.layout.view_upload_goods_image
    }

    override fun initView(context: Context) {

    }

    /**
     * 初始化标题图
     */
    fun initTitleImages(
        max: Int,
        uploadModels: List<CanonicalImageUpLoadModel>?
    ) {
        val list = mutableListOf<CanonicalImageUpLoadModel>()
        if (!uploadModels.isNullOrEmpty()) {
            list.addAll(uploadModels)
        }
        // Appended after the copied models, so this placeholder is always the last element of the
        // list.
        val addImageModel = CanonicalImageUpLoadModel()
        addImageModel.path = ""
        addImageModel.max=max
        addImageModel.fileType=2
        list.add(addImageModel)
        mTitleTitleImageAdapter =
            TitleImageAdapter(context, list)
        gridView.adapter = mTitleTitleImageAdapter
        // Posts the count without the placeholder: two uploaded models give a list of three, and
        // two is posted.
        mTitleTitleImageAdapter?.postPicSizeEvent(list.size - 1)
    }

    /**
     * 初始化视频
     */
    fun initVideoImages(
        max: Int,
        uploadModels: List<CanonicalImageUpLoadModel>?
    ) {
        val list = mutableListOf<CanonicalImageUpLoadModel>()
        if (!uploadModels.isNullOrEmpty()) {
            list.addAll(uploadModels)
        }
        val addImageModel = CanonicalImageUpLoadModel()
        addImageModel.path = ""
        addImageModel.max=max
        // The video grid uses fileType 3 here and mediaType 3 on its adapter, while the title grid
        // uses fileType 2.
        addImageModel.fileType=3
        list.add(addImageModel)
        videoImageAdapter =
            VideoImageAdapter(context, list)
        videoImageAdapter?.mediaType = 3
        gridView.adapter = videoImageAdapter
        videoImageAdapter?.postVideoSizeEvent(list.size - 1)
    }

    fun getDetailImageData(): List<ItemDescriptionImageModel>? {
        return detailImageAdapter?.uploadedImages
    }

    fun getTitleImageData(): List<CanonicalImageUpLoadModel>? {
        return mTitleTitleImageAdapter?.getUploadedImages()
    }

    fun getVideoImageData(): List<CanonicalImageUpLoadModel>? {
        return videoImageAdapter?.getFinishedVideos()
    }

}
