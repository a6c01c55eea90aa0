/*
 * Edits the price and unit section of a goods item: the price mode, the tiered price rows, the
 * unit picker and the online-trade display. initView has to run first, because it creates the
 * cache, the row list and the request that the listeners and the picker use. setItemModel fills
 * the view from the item model and builds one row per PriceSpecificationModel, keeping those same
 * objects in priceSpecialModels. getItemModel writes back only the complete rows. Unit lists are
 * fetched per category and kept in memory after a non-empty result.
 */
package com.baidu.newbridge.inspect.edit.view

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.utils.ListUtil
import com.baidu.crm.utils.ScreenUtil
import com.baidu.crm.utils.toast.ToastUtil
import com.baidu.newbridge.inspect.edit.model.GoodsEditItemModel
import com.baidu.newbridge.inspect.edit.model.PriceSpecificationModel
import com.baidu.newbridge.inspect.edit.model.UnitModel
import com.baidu.newbridge.inspect.edit.view.select.DefaultDialogClick
import com.baidu.newbridge.inspect.edit.view.select.SelectTextData
import com.baidu.newbridge.inspect.edit.view.select.SelectTextView
import com.baidu.newbridge.inspect.request.InspectRequest
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

/**
 * 商品编辑 - 价格和单位控件
 */
class GoodsPriceAndUitView : BaseEditGoodsView {

    /**
     * Key for unit requests and for cacheMap. It is set from the item model in setItemModel.
     */
    private var categoryId: String? = null

    /**
     * Unit lists keyed by category id. It only gains entries for non-empty server results, so
     * empty or failed loads are retried the next time the picker opens.
     */
    private lateinit var cacheMap: MutableMap<String, List<UnitModel>>

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private lateinit var request: InspectRequest

    /**
     * The same PriceSpecificationModel objects that the row watchers are built with, in row order.
     */
    private lateinit var priceSpecialModels: MutableList<PriceSpecificationModel>

    override fun getLayoutId(context: Context?): Int {
        return R.layout.view_price_and_unit
    }

    override fun initView(context: Context?) {
        // All three lateinit fields are assigned here, before setListener and initUnitView can
        // reach them.
        cacheMap = mutableMapOf()
        priceSpecialModels = mutableListOf()
        request = InspectRequest(context)
        setListener()
        initUnitView()

    }

    /**
     * If no rows were built, the item model's priceSpecification is left unchanged.
     */
    override fun getItemModel(): GoodsEditItemModel {
        if (!ListUtil.isEmpty(priceSpecialModels)) {
            val models = mutableListOf<PriceSpecificationModel>()
            priceSpecialModels.forEach {
                // A row counts only when it has both a minValue and a non-empty price. Example:
                // rows (10, "5"), (null, "3") and (20, "") yield only the first.
                if (it.minValue != null && !TextUtils.isEmpty(it.price)) {
                    models.add(it)
                }
            }
            itemModel.priceSpecification = models
        }
        return itemModel
    }

    override fun setItemModel(itemModel: GoodsEditItemModel) {
        // The base model is set first, so setPriceMode below writes priceMode into this item
        // model. A null priceMode leaves the mode selection as it was.
        super.setItemModel(itemModel)
        categoryId = itemModel.categoryId
        val unit = itemModel.unit
        setPriceMode(itemModel.priceMode)
        setPriceData(itemModel)
        setOnLineTradeStatus(itemModel.supportOl)
        findViewById<SelectTextView>(R.id.select_tv).setContent(unit)

    }


    private fun setPriceData(itemModel: GoodsEditItemModel) {
        if (!ListUtil.isEmpty(itemModel.priceSpecification)) {
            // Pads to three rows. Example: one existing spec gives 0 until 2, adding two blanks.
            // With three or more specs the range is empty and nothing is added.
            for (i in 0 until 3 - itemModel.priceSpecification!!.size) {
                itemModel.priceSpecification!!.add(PriceSpecificationModel())
            }
        } else {
            val models = mutableListOf<PriceSpecificationModel>()
            for (i in 1..3) {
                models.add(PriceSpecificationModel())
            }
            itemModel.priceSpecification = models
        }
        // Rows are appended to price_layout and priceSpecialModels without clearing them first.
        itemModel.priceSpecification?.forEach {
            val createPriceView = createPriceView(it)
            findViewById<LinearLayout>(R.id.price_layout).addView(createPriceView)
            priceSpecialModels.add(it)
        }
    }


    /**
     * A value of 1 shows the tip, hides the price/unit layout and uses the specs-and-stock title.
     * Any other value, including 0, does the reverse.
     */
    private fun setOnLineTradeStatus(supportOl: Int) {
        //支持线上交易
        if (supportOl == 1) {
            findViewById<RelativeLayout>(R.id.tip_layout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.layout).visibility = View.GONE
            findViewById<TextView>(R.id.text).text = "规格和库存"
        } else {
            findViewById<RelativeLayout>(R.id.tip_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.text).text = "价格和单位"

        }
    }


    /**
     * Both the icon and its label switch the mode: the count icon and label choose mode 1, and the
     * face icon and label choose mode 2.
     */
    private fun setListener() {
        findViewById<ImageView>(R.id.count_price_iv).setOnClickListener {
            setPriceMode(1)
        }
        findViewById<TextView>(R.id.count_price_tv).setOnClickListener {
            setPriceMode(1)
        }
        findViewById<ImageView>(R.id.face_price_iv).setOnClickListener {
            setPriceMode(2)
        }
        findViewById<TextView>(R.id.face_price_tv).setOnClickListener {
            setPriceMode(2)
        }


    }


    private fun initUnitView() {

        findViewById<SelectTextView>(R.id.select_tv).iCustomerSelectClick = (object :
            DefaultDialogClick() {
            override fun onSelectResult(data: Any?) {
                // The cast holds because the lists given to the picker are built from UnitModel
                // objects in loadUnits.
                itemModel.unit = (data as UnitModel).content
            }

            // The return value tells the picker whether the result comes later. A cache hit
            // answers synchronously and returns false. A miss with a category starts a request and
            // returns true.
            override fun fetchData(callBack: (list: List<SelectTextData>?) -> Unit): Boolean {
                val unitModels = cacheMap[categoryId]
                var showLoadingFlag = true
                if (unitModels != null) {
                    showLoadingFlag = false
                    callBack(unitModels)
                } else {
                    // Without a category loadUnits answers at once, so no load is reported.
                    showLoadingFlag = !TextUtils.isEmpty(categoryId)
                    loadUnits(callBack)
                }
                return showLoadingFlag
            }
        })
    }

    private fun loadUnits(callBack: (list: List<SelectTextData>?) -> Unit) {
        // Without a category no request is made and callBack receives null.
        if (TextUtils.isEmpty(categoryId)) {
            callBack(null)
            return
        }
        // The response is cached under categoryId, so a changed category later uses its own entry.
        request.getUnits(categoryId, object : NetworkRequestCallBack<List<String>?>() {
            override fun onSuccess(model: List<String>?) {
                // A successful call with an empty or null list counts as a failure: a toast is
                // shown, null is passed on and nothing is cached.
                val resultFailFlag = ListUtil.isEmpty(model)
                if (!resultFailFlag) {
                    val list = mutableListOf<UnitModel>()
                    model?.forEach {
                        val unitModel = UnitModel()
                        unitModel.content = it
                        list.add(unitModel)
                    }
                    cacheMap[categoryId!!] = list
                    callBack(list)
                } else {
                    ToastUtil.showToast("服务异常")
                    callBack(null)
                }

            }

            // A network failure passes null with no toast.
            override fun onFail(errorMsg: String?) {
                callBack(null)
            }
        })
    }

    /**
     * Only 1 and 2 are handled. Mode 1 shows the price rows and hides the tip, mode 2 does the
     * opposite, and any other value changes nothing.
     */
    fun setPriceMode(priceMode: Int?) {
        priceMode?.let {
            when (priceMode) {
                1 -> {
                    itemModel?.priceMode = 1
                    findViewById<ImageView>(R.id.count_price_iv).isSelected = true
                    findViewById<ImageView>(R.id.face_price_iv).isSelected = false
                    findViewById<TextView>(R.id.tip_tv).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.price_layout).visibility = View.VISIBLE
                }
                2 -> {
                    itemModel?.priceMode = 2
                    findViewById<ImageView>(R.id.face_price_iv).isSelected = true
                    findViewById<ImageView>(R.id.count_price_iv).isSelected = false
                    findViewById<TextView>(R.id.tip_tv).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.price_layout).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds one tier row: an icon, the minimum-value field, a currency icon and the price field.
     * Each field writes through its watcher into the given model.
     */
    private fun createPriceView(mode: PriceSpecificationModel): View {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        val paddingValue = dpToPx(13f)
        // The bottom padding is 0, so stacked rows are separated only by the next row's top
        // padding.
        layout.setPadding(paddingValue, paddingValue, paddingValue, 0)

        // 第一个图标
        val icon1 = ImageView(context)
        val iconParams1 = ViewGroup.MarginLayoutParams(dpToPx(14f), dpToPx(14f))
        icon1.layoutParams = iconParams1
        icon1.setImageResource(R.drawable.icon_bigger)
        layout.addView(icon1)

        // 第一个输入框
        val input1 = EditText(context)
        input1.isSingleLine = true
        input1.textSize = 12F
        // Both fields use the plain number input class, with no decimal or signed flag.
        input1.inputType = InputType.TYPE_CLASS_NUMBER


        input1.setPadding(ScreenUtil.dp2px(5f), 0, ScreenUtil.dp2px(5f), 0)
        input1.setBackgroundResource(R.drawable.bg_price_unit_inout)
        val inputParams = ViewGroup.MarginLayoutParams(dpToPx(122f), dpToPx(31f))
        inputParams.leftMargin = dpToPx(9f)
        input1.layoutParams = inputParams
        // A null minValue gives an empty field. Both listeners are attached after setText, so the
        // initial values do not reach the watchers.
        input1.setText(mode.minValue?.toString())
        input1.addTextChangedListener(PriceMinWatcher(mode))
        layout.addView(input1)

        // 第二个图标
        val icon2 = ImageView(context)
        val iconParams2 = ViewGroup.MarginLayoutParams(dpToPx(14f), dpToPx(14f))
        iconParams2.leftMargin = dpToPx(17f)
        icon2.layoutParams = iconParams2
        icon2.setImageResource(R.drawable.icon_yuan_black)
        layout.addView(icon2)

        // 第二个输入框
        val input2 = EditText(context)
        input2.isSingleLine = true
        input2.textSize = 12F
        input2.inputType = InputType.TYPE_CLASS_NUMBER
        input2.setPadding(ScreenUtil.dp2px(5f), 0, ScreenUtil.dp2px(5f), 0)
        // Width is 0.339 of ScreenUtil.getScreenWidth(context). If that returns 1080, the field is 366 px wide.
        val inputParams2 = ViewGroup.MarginLayoutParams(
            (ScreenUtil.getScreenWidth(context) * 0.339f).toInt(),
            dpToPx(31f)
        )
        inputParams2.leftMargin = dpToPx(9f)
        input2.layoutParams = inputParams2
        // At a screen width of 1080, the first field is 122 / 360 × 1080 = 366 px, the same as
        // this field's 0.339 share. On other widths the two can differ by a pixel.
        input2.setText(mode.price)
        input2.addTextChangedListener(PriceValueWatcher(mode))
        input2.setBackgroundResource(R.drawable.bg_price_unit_inout)
        layout.addView(input2)
        return layout
    }

    /**
     * toInt truncates instead of rounding. Example: with a width of 1000, 14 gives 38.88, which
     * becomes 38.
     */
    fun dpToPx(dp: Float): Int {
        // Scales against a base of 360. If ScreenUtil.getScreenWidth(context) returns 1080, 13 becomes 39 and
        // 31 becomes 93.
        return (dp / 360f * ScreenUtil.getScreenWidth(context)).toInt()
    }
}
