/*
 * Renders the purchased products of an inquiry message as inflated rows inside content_layout,
 * with a toggle that switches between showing only the first product and showing all of them.
 * fillProducts stores the model and rebuilds every row. The count_layout click handler set in
 * initView calls it again: it flips the selected state and passes the stored model back in. Each
 * row shows the name, quantity, brand and remark, and cuts long text. A remark over 15 characters
 * opens a reusable bottom sheet with the full text, and a row click opens the model's jumpUrl and
 * sends a tracking event.
 */
package com.baidu.newbridge.mine.msgcenter.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.baseview.BaseView
import com.baidu.crm.customui.dialog.DialogUtils
import com.baidu.crm.customui.imageview.CornerImageView
import com.baidu.crm.utils.ListUtil
import com.baidu.crm.utils.ScreenUtil
import com.baidu.crm.utils.clip.ActivityUtils
import com.baidu.crm.utils.toast.ToastUtil
import com.baidu.newbridge.home.utils.ClickUtils
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerMsgContentModel
import com.baidu.newbridge.utils.tracking.TrackUtil

class PurchaseGoodsView : BaseView {

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    override fun getLayoutId(context: Context): Int {
        return R.layout.view_purchase_goods
    }

    /**
     * Holds the last model passed to fillProducts, so the expand toggle can rebuild the rows
     * without the caller.
     */
    private var model: InquiryManagerMsgContentModel? = null
    /**
     * Created on the first remark tap and reused afterwards.
     */
    private var dialog: Dialog? = null

    // initView may already run while the base class is being constructed
    private lateinit var viewCache: MutableMap<Int, View>

    private fun getCachedView(id: Int): View? {
        // Creates the map on first use instead of at field initialisation.
        if (!::viewCache.isInitialized) {
            viewCache = mutableMapOf()
        }
        var cacheView = viewCache[id]
        cacheView ?: run {
            cacheView = this.findViewById(id)
            if (cacheView != null) {
                viewCache[id] = cacheView!!
            }
        }
        return cacheView
    }

    /**
     * A selected count_layout means expanded. Toggling to selected rebuilds all rows and labels
     * close_tv 收起; toggling back rebuilds only the first row and labels it 展开. The arrow image
     * mirrors the same state.
     */
    override fun initView(context: Context) {
        (getCachedView(R.id.count_layout) as ConstraintLayout).setOnClickListener {
            (getCachedView(R.id.count_layout) as ConstraintLayout).setSelected((getCachedView(R.id.count_layout) as ConstraintLayout).isSelected.not())
            if ((getCachedView(R.id.count_layout) as ConstraintLayout).isSelected) {
                (getCachedView(R.id.close_tv) as TextView).text = "收起"
                fillProducts(false, model)
            } else {
                (getCachedView(R.id.close_tv) as TextView).text = "展开"
                fillProducts(true, model)
            }
            (getCachedView(R.id.image) as ImageView).setSelected((getCachedView(R.id.count_layout) as ConstraintLayout).isSelected)
        }
    }

    /**
     * A dialog that is already showing is left alone, and an existing hidden one gets the new
     * remark text and is shown again. Otherwise the content view is built and the dialog is
     * created through DialogUtils.createBottomSheet, with both close and btn set to dismiss it.
     */
    private fun showRemarkDialog(other: String?) {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                return
            }
            dialog!!.findViewById<TextView>(com.necer.R.id.content)?.text = other
            dialog?.show()
            return
        }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_inquiry_other, null)
        view.findViewById<TextView>(com.necer.R.id.content)!!.text = other
        view.findViewById<ImageView>(R.id.close)!!.setOnClickListener {
            dialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.btn)!!.setOnClickListener {
            dialog?.dismiss()
        }
        dialog = DialogUtils.createBottomSheet(context, view)
    }

    @SuppressLint("SetTextI18n")
    fun fillProducts(
        foldable: Boolean,
        content: InquiryManagerMsgContentModel?
    ) {
        // The model is stored before the null check, so a null call also clears what the toggle
        // will rebuild.
        this.model = content
        content ?: run {
            setVisibility(View.GONE)
            return
        }
        content.apply {
            if (ListUtil.isEmpty(content.products)) {  //产品为空 隐藏整个模块
                setVisibility(GONE)
                return
            }
        }
        // The block is shown, then content_layout is cleared, so repeated calls and toggles do not
        // stack duplicate rows.
        setVisibility(View.VISIBLE)
        (getCachedView(R.id.content_layout) as LinearLayout).removeAllViews()
        // The count bar and toggle appear only when there is more than one product; three products
        // give 共3组.
        if (content.products.size > 1) {
            (getCachedView(R.id.count_layout) as ConstraintLayout).visibility = View.VISIBLE
            (getCachedView(R.id.num_tv) as TextView).text =
                "共" + content.products.size + "组"
        } else {
            (getCachedView(R.id.count_layout) as ConstraintLayout).visibility = View.GONE
        }
        // subList(0, 1) is safe because the empty case has already returned. Example: three
        // products with foldable true build one row; after the toggle, fillProducts(false) builds
        // all three.
        val list = if (foldable) {
            content.products.subList(0, 1)
        } else {
            content.products
        }
        list.forEachIndexed { index, productsModel ->
            val view =
                LayoutInflater.from(context).inflate(R.layout.view_purchase_info_item, null)
            //产品名称
            view.findViewById<TextView>(R.id.product_tv)!!.text = productsModel.productName
            // A long press copies a non-empty product name, and the listener returns true so the
            // press is consumed either way.
            view.findViewById<TextView>(R.id.product_tv)!!
                .setOnLongClickListener {
                    if (!TextUtils.isEmpty(productsModel.productName)) {
                        ActivityUtils.copyToClipboard(context, productsModel.productName);
                        ToastUtil.showLongToast("复制成功")
                    }
                    true
                }
            //产品数量
            if (!TextUtils.isEmpty(productsModel.productNum)) {
                view.findViewById<TextView>(R.id.text1)!!.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.count_tv)!!.visibility = View.VISIBLE
                // Number and unit are joined with no space; for example, "5" and "箱" give 5箱.
                view.findViewById<TextView>(R.id.count_tv)!!.text =
                    productsModel.productNum + productsModel.productUnit
            } else {
                view.findViewById<TextView>(R.id.text1)!!.visibility = View.GONE
                view.findViewById<TextView>(R.id.count_tv)!!.visibility = View.GONE
            }

            //品牌
            var brand = productsModel.brand
            if (!TextUtils.isEmpty(brand)) {
                // A brand over 15 characters is cut to its first 15 characters plus "..."; a
                // 20-character brand shows 15 characters and the dots.
                if (brand.length > 15) {
                    brand = brand.substring(0, 15) + "..."
                }
                view.findViewById<TextView>(R.id.text2)!!.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.brand_tv)!!.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.brand_tv)!!.text =
                    brand
            } else {
                view.findViewById<TextView>(R.id.text2)!!.visibility = View.GONE
                view.findViewById<TextView>(R.id.brand_tv)!!.visibility = View.GONE
            }

            //其他要求
            var other = productsModel.remark
            if (!TextUtils.isEmpty(other)) {
                // Only a remark over 15 characters is cut, and only then does the row get the
                // arrow and the click handlers that open the full, uncut remark in the dialog.
                if (other.length > 15) {
                    other = other.substring(0, 15) + "..."
                    view.findViewById<ImageView>(R.id.arrow)!!.visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.other_tv)!!
                        .setOnClickListener { showRemarkDialog(productsModel.remark) }
                    view.findViewById<ImageView>(R.id.arrow)!!
                        .setOnClickListener { showRemarkDialog(productsModel.remark) }
                } else {
                    view.findViewById<ImageView>(R.id.arrow)!!.visibility = View.GONE
                }
                view.findViewById<TextView>(R.id.text3)!!.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.other_tv)!!.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.other_tv)!!.text =
                    other
            } else {
                view.findViewById<TextView>(R.id.text3)!!.visibility = View.GONE
                view.findViewById<TextView>(R.id.other_tv)!!.visibility = View.GONE
                view.findViewById<ImageView>(R.id.arrow)!!.visibility = View.GONE
            }
            //图片
            view.findViewById<CornerImageView>(R.id.product_iv)!!.setCorner(ScreenUtil.dp2px(9f))
            // Only the first row loads productPicUrl, at 300 by 300; later rows, and a first row
            // with an empty URL, get the default image.
            if (index == 0 && !TextUtils.isEmpty(content.productPicUrl)) {
                view.findViewById<CornerImageView>(R.id.product_iv)!!.loadResizedUrl(
                    content.productPicUrl,
                    300,
                    300
                )
            } else {
                view.findViewById<CornerImageView>(R.id.product_iv)!!.setDefaultImg(R.drawable.icon_inquiry_default_img)
            }
            // Every row opens the same content.jumpUrl rather than a per-product link.
            view.setOnClickListener {
                ClickUtils.openUrlWithTitle(context, content.jumpUrl, "商品详情")
                TrackUtil.trackEvent("enquiryDetail", "采购信息区域")
            }
            // The last row's divider is made INVISIBLE, which keeps its space in the layout.
            if (index == list.size - 1) {
                view.findViewById<View>(R.id.line)!!.visibility = View.INVISIBLE
            }
            (getCachedView(R.id.content_layout) as LinearLayout).addView(view)
        }
    }


}
