/*
 * Drives a goods edit screen. It reads the item id, status, score and two flags from the launch
 * parameters and wires four section views. It then asks the presenter to load the item, and every
 * reply comes back through onSuccess or onFailed. A GoodsEditModel reply stores its item as
 * editModel. A GoodsAttributeModel reply merges attribute metadata into editModel.meta and hands
 * the same editModel to every section view. If the attribute reply arrives while editModel is
 * still null, the views get nothing. Submitting reads each view's itemModel, validates editModel
 * and passes it to saveGoods, whose "1" reply closes the screen.
 */
package com.baidu.newbridge.inspect.edit.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.utils.ListUtil
import com.baidu.crm.utils.NumberUtils
import com.baidu.crm.utils.toast.ToastUtil
import com.baidu.newbridge.common.LoadingBaseActivity
import com.baidu.newbridge.inspect.edit.IGoodsEditView
import com.baidu.newbridge.inspect.edit.model.GoodsAttributeModel
import com.baidu.newbridge.inspect.edit.model.GoodsEditItemModel
import com.baidu.newbridge.inspect.edit.model.GoodsEditModel
import com.baidu.newbridge.inspect.edit.model.MetaModel
import com.baidu.newbridge.inspect.edit.model.TypeEnum
import com.baidu.newbridge.inspect.edit.presenter.GoodsEditPresenter
import com.baidu.newbridge.inspect.edit.view.BaseEditGoodsView
import com.baidu.newbridge.inspect.edit.view.GoodsAttributeView
import com.baidu.newbridge.inspect.edit.view.GoodsBaseInfoView
import com.baidu.newbridge.inspect.edit.view.GoodsPhysicalInfoView
import com.baidu.newbridge.inspect.edit.view.GoodsPriceAndUitView
import com.baidu.newbridge.inspect.edit.view.GoodsServiceAndCommitmentView
import java.util.ArrayList

/**
 * 商品编辑
 */
class GoodsEditActivity : LoadingBaseActivity(), IGoodsEditView<Any?> {

    override fun getLayoutResId(): Int = R.layout.activity_edit_goods

    /**
     * Taken from the launch parameters and passed unchanged to both loadGoodsDetail and saveGoods.
     */
    var id: String? = null
    var status: String? = null
    /**
     * Filled in initActivity; submit and onSuccess dereference it with !!, so they must not run
     * before initActivity.
     */
    var views: MutableList<BaseEditGoodsView>? = null
    var mEditPresenter: GoodsEditPresenter? = null
    /**
     * Set only by the detail reply; one shared instance that all section views edit and that
     * submit validates.
     */
    var editModel: GoodsEditItemModel? = null

    companion object {
        const val KEY_ID = "ID"
        const val KEY_STATUS = "status"
        const val KEY_SCORE = "score"
        const val KEY_ISJYB = "isjyb"
        const val KEY_ISJYT = "isjyt"
    }

    fun onSubmitClick(view: View) {
        submit()
    }

    fun onHandleClick(view: View) {
        // The tag under tag_first must be a String, or this cast throws. Unknown tags do nothing;
        // known ones scroll to the offset the section view reports.
        when(view.getTag(com.baidu.hybrid.R.id.tag_first) as String) {
            "image"-> findViewById<ScrollView>(R.id.scrollView).scrollY = findViewById<GoodsBaseInfoView>(R.id.base_info_view).imagePosition
            "video"-> findViewById<ScrollView>(R.id.scrollView).scrollY = findViewById<GoodsBaseInfoView>(R.id.base_info_view).videoPosition
            "title"-> findViewById<ScrollView>(R.id.scrollView).scrollY = findViewById<GoodsBaseInfoView>(R.id.base_info_view).titlePosition
            "meta"-> findViewById<ScrollView>(R.id.scrollView).scrollY = findViewById<GoodsAttributeView>(R.id.attribute_view).position
        }
    }

    private fun submit() {
        // The returned value is discarded; only what each view's itemModel getter does matters
        // before editModel is checked below.
        views!!.forEach {
            it.itemModel
        }
        // Items with supportOl == 1 need a unit and a freight template, and a template id of 0
        // counts as none chosen. All other items need a price mode of 1 or 2 instead, and a null
        // editModel fails here with the price-mode toast.
        if (editModel?.supportOl == 1) {
            if (editModel?.unit == null) {
                ToastUtil.showToast("请选择单位")
                return
            }
            if (editModel?.shippingChargeTplId == 0L) {
                ToastUtil.showToast("请选择运费模版")
                return
            }
        } else {
            if (editModel?.priceMode != 1 && editModel?.priceMode != 2) {
                ToastUtil.showToast("请选择报价方式")
                return
            }
            if (editModel?.priceMode == 1) {
                if (ListUtil.isEmpty(editModel?.priceSpecification)) {
                    ToastUtil.showToast("产品报价不能为空")
                    return
                }
                val priceSpecification =
                    editModel?.priceSpecification!!
                // Mode 1 needs a row with both a non-empty price and a non-null minValue. Rows
                // [(price "", min 1), (price "5", min null)] find nothing, so the empty-price
                // toast shows.
                val find = priceSpecification.find {
                    !TextUtils.isEmpty(it.price) && it.minValue != null
                }
                if (find == null) {
                    ToastUtil.showToast("产品报价不能为空")
                    return
                }
            }
            if (editModel?.priceMode == 1 && editModel?.unit == null) {
                ToastUtil.showToast("请选择单位")
                return
            }
        }
        //校验发货地
        if (editModel?.foundingLocation == null) {
            ToastUtil.showToast("请选择发货地")
            return
        }
        //校验售卖区域
        if (ListUtil.isEmpty(editModel?.sellingLocation)) {
            ToastUtil.showToast("请选择售卖区域")
            return
        }
        // Runs only after every check passes; the presenter's reply arrives in onSuccess as "1".
        mEditPresenter?.saveGoods(status, id, editModel)
    }

    override fun initActivity() {
        setSubtitle("编辑商品")
        id = getStringParam(KEY_ID)
        status = getStringParam(KEY_STATUS)
        val score = getStringParam(KEY_SCORE)
        // Flags default to "0", and only the exact string "1" turns them on.
        val isjyb = getStringParam(KEY_ISJYB, "0")
        val isjyt = getStringParam(KEY_ISJYT, "0")
        findViewById<GoodsBaseInfoView>(R.id.base_info_view).setJyb(isjyb == "1")
        findViewById<GoodsBaseInfoView>(R.id.base_info_view).setJyt(isjyt == "1")
        findViewById<GoodsServiceAndCommitmentView>(R.id.service_commitment).setJyb(isjyb == "1")
        findViewById<GoodsServiceAndCommitmentView>(R.id.service_commitment).setJyt(isjyt == "1")

        views = arrayListOf()
        // Created after views is assigned and before initData uses it, since initData only calls
        // it through ?.
        mEditPresenter = GoodsEditPresenter(this)
        views!!.add(findViewById<GoodsBaseInfoView>(R.id.base_info_view))
        views!!.add(findViewById<GoodsAttributeView>(R.id.attribute_view))
        views!!.add(findViewById<GoodsPriceAndUitView>(R.id.price_unit_view))
        views!!.add(findViewById<GoodsServiceAndCommitmentView>(R.id.service_commitment))
        findViewById<GoodsPhysicalInfoView>(R.id.physicalInfoView).setStar(NumberUtils.toInt(score))
        findViewById<TextView>(R.id.submit_tv).setOnClickListener {
            onSubmitClick(it)
        }
        //输入长度在1到60之间时才可提交
        findViewById<GoodsBaseInfoView>(R.id.base_info_view).inputListener = object : GoodsBaseInfoView.InputListener {
            override fun onInput(inputCount: Int) {
                // Enables submit only for 1 to 60 characters: 0 disables, 60 enables, 61 disables.
                if (inputCount <= 60 && inputCount != 0) {
                    findViewById<TextView>(R.id.submit_tv).isEnabled = true
                    findViewById<TextView>(R.id.submit_tv).setTextColor(Color.parseColor("#ffffff"))
                } else {
                    findViewById<TextView>(R.id.submit_tv).isEnabled = false
                    findViewById<TextView>(R.id.submit_tv).setTextColor(Color.parseColor("#999999"))
                }
            }
        }
        findViewById<GoodsPhysicalInfoView>(R.id.physicalInfoView).handleClickListener = View.OnClickListener {
            onHandleClick(it)
        }
    }

    override fun initData() {
        // The loading view clears either on the attribute reply or when onFailed swaps it for the
        // error view.
        showPageLoadingView()
        mEditPresenter?.loadGoodsDetail(id, status)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the physical-info view and unregisters the attribute view as the activity is
        // destroyed.
        findViewById<GoodsPhysicalInfoView>(R.id.physicalInfoView).onDestroy()
        findViewById<GoodsAttributeView>(R.id.attribute_view).unregister()
    }

    /**
     * 失败
     */
    override fun onFailed(code: Int, message: String?) {
        // Used for any presenter failure, load or save, and shows the message on the page error
        // view.
        showPageErrorView(message)
    }

    /**
     * 成功
     */
    override fun onSuccess(result: Any?) {
        if (result is GoodsEditModel) {
            //商品详情
            result.item?.let {
                // Copies the top-level id and categories into the item, so editModel carries them
                // when saved. A null item leaves editModel unchanged.
                it.id = result.id
                it.categories = result.categories
                editModel = it
            }
        } else if (result is GoodsAttributeModel) {
            setPageLoadingViewGone()
            //商品属性
            val metaList = ArrayList<MetaModel>()
            if (!ListUtil.isEmpty(result.metaList)) {
                result.metaList?.forEach {
                    it?.let {
                        val metaModel = MetaModel()
                        metaModel.k = it.name
                        metaModel.type = it.type
                        metaModel.unit = it.unit
                        metaModel.options = it.options
                        metaList.add(metaModel)
                    }
                }
            }
            //数据为空
            if (ListUtil.isEmpty(metaList)) {
                if (!ListUtil.isEmpty(editModel?.meta)) {
                    // Pads existing rows up to three custom ones: 1 row gets 2 more. With 3 or
                    // more rows, count is 0 or less and the range adds nothing.
                    val count = 3 - editModel?.meta!!.size
                    for (i in 0 until count) {
                        val metaModel = MetaModel()
                        metaModel.type = TypeEnum.CUSTOM.type
                        editModel?.meta!!.add(metaModel)
                    }
                } else {
                    //默认三条空属性
                    val newMetaList = ArrayList<MetaModel>()
                    // With no attribute metadata and no saved rows, three blank custom rows are
                    // created.
                    for (i in 1 until 4) {
                        val metaModel = MetaModel()
                        metaModel.type = TypeEnum.CUSTOM.type
                        newMetaList.add(metaModel)
                    }
                    editModel?.meta = newMetaList
                }
            } else {
                //已存在数据，则合并
                if (!ListUtil.isEmpty(editModel?.meta)) {
                    // Each saved row whose k matches an attribute passes its v to that attribute
                    // and is removed. Saved rows [size=L, brand=X] with attributes [color, size]
                    // give [color, size=L, brand=X].
                    metaList.forEach { attribute ->
                        val iterator: MutableIterator<MetaModel> = editModel?.meta!!.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (attribute.k == next.k) {
                                attribute.v = next.v
                                iterator.remove()
                            }
                        }
                    }
                    //合并剩下数据
                    if (!ListUtil.isEmpty(editModel?.meta)) {
                        metaList.addAll(editModel?.meta!!)
                    }
                }
                // With no saved rows, the attribute list is used as is.
                editModel?.meta = metaList
                //填充空数据
                val attributeCount = 3 - (editModel?.meta?.size ?: 3)
                for (i in 0 until attributeCount) {
                    val metaModel = MetaModel()
                    metaModel.type = TypeEnum.CUSTOM.type
                    editModel?.meta!!.add(metaModel)
                }
            }
            editModel?.let {
                // Every section view gets the same editModel object as its itemModel.
                views!!.forEach { item ->
                    item.itemModel = it
                }
            }
        } else if (result == "1") {
            // "1" is the save reply: it shows a success toast, returns RESULT_OK and finishes.
            ToastUtil.showToast("提交成功")
            this@GoodsEditActivity.setResult(RESULT_OK)
            this@GoodsEditActivity.finish()
        }
    }
}
