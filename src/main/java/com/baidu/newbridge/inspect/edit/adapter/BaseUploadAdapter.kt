/*
 * Backs a grid of upload slots whose item list ends with one extra entry that acts as the add
 * button, so real uploads fill every position but the last. bindView decides for each position
 * whether to show a filled slot through bindItem or a blank slot through resetItemViews, and it
 * hides the add button once the list already holds max real items. mediaType switches the slot
 * between picture and video display. In the video case bindItem builds a thumbnail off the main
 * thread with createVideoThumbnail. Subclasses supply onItemsChanged, which runs after a delete
 * removes an item.
 */
package com.baidu.newbridge.inspect.edit.adapter

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.AsyncTask
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.imageview.CornerImageView
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter
import com.baidu.crm.utils.ScreenUtil
import com.baidu.newbridge.inspect.edit.model.BaseUpLoadModel
import com.baidu.newbridge.inspect.request.InspectRequest

import java.util.Hashtable

abstract class BaseUploadAdapter
constructor(context: Context?, upLoadModels: List<BaseUpLoadModel>) : BridgeBaseAdapter<BaseUpLoadModel>(context, upLoadModels) {
    // Nullable with a private setter, and built from the same context that is passed to the base
    // adapter.
    var inspectRequest: InspectRequest? = InspectRequest(context)
        private set
    // Defaults to 10 but is overwritten from each model's max during bindView, so it holds the max
    // of the last bound row.
    var maxCount = 10
        private set
    // bindView and bindItem read this value. A value of 2 shows the camera icon, and 3 shows the
    // video icon and turns on the play icon and thumbnail handling. Any other value leaves the
    // icon as it was.
    var mediaType = 2

    // The view is force-unwrapped, so a null view throws when the holder is built.
    inner class ViewHolder(view: View?) {
        val addLayout: LinearLayout = view!!.findViewById(R.id.add_layout)
        val againText: TextView = view!!.findViewById(R.id.again_tv)
        val deleteButton: ImageView = view!!.findViewById(R.id.delete_image)
        val picView: ImageView = view!!.findViewById(R.id.pic_iv)
        val picture: CornerImageView = view!!.findViewById(R.id.image)
        val playIcon: ImageView = view!!.findViewById(R.id.video_play_iv)
        val progressBar: ProgressBar = view!!.findViewById(R.id.progress)
        val titleText: TextView = view!!.findViewById(R.id.title)
    }

    abstract fun onItemsChanged()

    // Removes the model before calling onItemsChanged, so the subclass sees the shortened list.
    // The view argument is unused.
    protected fun onDeleteClick(upLoadModel: BaseUpLoadModel, view: View) {
        removeItem(upLoadModel)
        onItemsChanged()
    }

    public override fun createViewHolder(position: Int, view: View?, viewGroup: ViewGroup?, viewType: Int): Any {
        return ViewHolder(view)
    }

    public override fun getItemLayout(position: Int, viewType: Int): Int {
        return R.layout.item_upload_goods_image
    }

    public override fun bindView(obj: Any?, position: Int, view: View?, viewGroup: ViewGroup?, viewType: Int) {
        try {
            val viewHolder = obj as ViewHolder
            val upLoadModel = this.items[position] as BaseUpLoadModel
            this.maxCount = upLoadModel.max
            when (this.mediaType) {
                2 -> {
                    viewHolder.picView.setImageResource(R.drawable.icon_take_picture)
                }
                3 -> {
                    viewHolder.picView.setImageResource(R.drawable.icon_video)
                }
            }
            // The last slot holds the add button until the maximum count is reached
            if (this.items.size == upLoadModel.max + 1) {
                // When the list is full, for example max 10 with ten real items and a size of 11,
                // positions 0 to 9 bind images and position 10 is blanked with its add layout
                // hidden.
                viewHolder.addLayout.visibility = View.GONE
                if (position < upLoadModel.max) {
                    bindItem(viewHolder, upLoadModel)
                } else {
                    resetItemViews(viewHolder)
                }
            } else if (position < this.items.size - 1) {
                bindItem(viewHolder, upLoadModel)
            } else if (position == this.items.size - 1) {
                // This is the trailing slot while there is still room. With max 10 and four real
                // items the size is 5, so position 4 shows the add layout and the title reads
                // 4/10.
                viewHolder.addLayout.visibility = View.VISIBLE
                resetItemViews(viewHolder)
                val sb = StringBuffer()
                sb.append(this.items.size - 1).append("/").append(upLoadModel.max)
                viewHolder.titleText.text = sb.toString()
            }
            // The delete listener is attached on every row, blank slots included, and captures
            // this row's model.
            viewHolder.deleteButton.setOnClickListener(View.OnClickListener { clickedView -> onDeleteClick(upLoadModel, clickedView) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createVideoThumbnail(filePath: String): Bitmap? {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        var frame: Bitmap? = null
        try {
            // Network schemes go through the overload that takes a headers map, here an empty one.
            // Every other string is treated as a local path.
            if (filePath.startsWith("http://") || filePath.startsWith("https://") || filePath.startsWith("widevine://")) {
                mediaMetadataRetriever.setDataSource(filePath, Hashtable())
            } else {
                mediaMetadataRetriever.setDataSource(filePath)
            }
            // Picks the sync frame closest to time 0.
            frame = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            try {
                mediaMetadataRetriever.release()
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            // On an exception the retriever is still released and the frame is null, so the method
            // returns null.
            e.printStackTrace()
            try {
                mediaMetadataRetriever.release()
                frame = null
            } catch (releaseError: Exception) {
                frame = null
            }
        } catch (th: Throwable) {
            // Throwables that are not Exceptions are rethrown after the retriever is released.
            try {
                mediaMetadataRetriever.release()
            } catch (releaseError: Exception) {
            }
            throw th
        }
        // A null frame means extraction failed. Otherwise the frame is center-cropped to 96 by 96
        // pixels.
        if (frame == null) {
            return null
        }
        // Recycles the full-size frame once the cropped copy is made.
        return ThumbnailUtils.extractThumbnail(frame, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
    }

    // Blanks a slot used as the add position or past max. The delete button is made invisible
    // rather than gone, so it keeps its layout space.
    fun resetItemViews(viewHolder: ViewHolder) {
        viewHolder.picture.visibility = View.GONE
        viewHolder.progressBar.visibility = View.GONE
        viewHolder.againText.visibility = View.GONE
        viewHolder.deleteButton.visibility = View.INVISIBLE
        viewHolder.playIcon.visibility = View.GONE
    }

    // The progress bar follows the model's process flag and the retry text follows its again flag.
    // Subclasses set both flags during upload.
    fun bindItem(viewHolder: ViewHolder, upLoadModel: BaseUpLoadModel) {
        viewHolder.addLayout.visibility = View.GONE
        viewHolder.picture.visibility = View.VISIBLE
        viewHolder.deleteButton.visibility = View.VISIBLE
        viewHolder.picture.setCorner(ScreenUtil.dp2px(3.0f))
        viewHolder.progressBar.visibility = if (upLoadModel.process) View.VISIBLE else View.GONE
        viewHolder.againText.visibility = if (upLoadModel.again) View.VISIBLE else View.GONE
        if (3 == this.mediaType) {
            viewHolder.playIcon.visibility = View.VISIBLE
            val path = upLoadModel.path
            // Paths that do not start with file, including a null path, get a frame extracted in
            // the background, and a null path is passed on as an empty string. Paths starting with
            // file go to the image loader at 300 by 300 instead.
            if (path == null || !path.startsWith("file")) {
                object : AsyncTask<String?, String?, Bitmap?>() {
                    public override fun doInBackground(vararg params: String?): Bitmap? {
                        return this@BaseUploadAdapter.createVideoThumbnail(params[0] ?: "")
                    }

                    public override fun onPostExecute(result: Bitmap?) {
                        // The bitmap, which may be null, is set on the holder captured when the
                        // task started.
                        viewHolder.picture.setImageBitmap(result)
                    }
                }.execute(upLoadModel.path)
            } else {
                viewHolder.picture.loadResizedUrl(upLoadModel.path, 300, 300)
            }
        } else {
            viewHolder.playIcon.visibility = View.GONE
            viewHolder.picture.loadResizedUrl(upLoadModel.path, 300, 300)
        }
    }
}
