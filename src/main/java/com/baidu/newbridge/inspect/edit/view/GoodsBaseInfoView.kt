/*
 * Edit section for one goods item. initView wires the copy button, the title input and its focus
 * tip. Later, setItemModel fills the views from a model and makes the category field open a picker
 * page, whose result changeResultData parses into the model. The title text goes into itemModel on
 * every change, while images and video are read from their upload views only when getItemModel is
 * called. The position getters give the screen y of fields, and setJyb and setJyt choose which tip
 * appears when the title gains focus.
 */
package com.baidu.newbridge.inspect.edit.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.commonkit.httprequester.internal.GsonHelper
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.utils.ListUtil
import com.baidu.crm.utils.StringUtil
import com.baidu.crm.utils.clip.ActivityUtils
import com.baidu.newbridge.inspect.edit.model.TitleCheckModel
import com.baidu.crm.utils.toast.ToastUtil
import com.baidu.newbridge.inspect.edit.model.CategoriesModel
import com.baidu.newbridge.inspect.edit.model.CategoryListModel
import com.baidu.newbridge.inspect.edit.model.GoodsEditItemModel
import com.baidu.newbridge.inspect.edit.view.select.ICustomerSelectClick
import com.baidu.newbridge.inspect.edit.view.select.SelectTextView
import com.baidu.newbridge.inspect.request.InspectRequest
import com.baidu.newbridge.utils.net.NetworkRequestCallBack
import com.google.gson.reflect.TypeToken

/**
 * Edit section for the item's id, title, images, video and category. Its fields are written back
 * into itemModel.
 */
class GoodsBaseInfoView : BaseEditGoodsView {
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context!!, attrs, defStyleAttr)

    /**
     * Null only until initView runs; while it is null, titleCheck returns early.
     */
    var request: InspectRequest? = null
    var inputListener: InputListener? = null
    /**
     * These tip flags are read on each focus change of the title, so a change takes effect at the
     * next focus change.
     */
    private var jiaYouBao = false
    private var jiaYouTui = false
    // Not initialised at its declaration: the base constructor calls initView, which looks views
    // up, before this class's own initialisers run.
    private lateinit var viewCache: MutableMap<Int, View?>
    override fun initView(context: Context) {
        request = InspectRequest(context)
        (findViewCached(R.id.copy_tv) as TextView).setOnClickListener {
            ActivityUtils.copyToClipboard(
                context,
                (findViewCached(R.id.order_id_tv) as TextView).text.toString()
            )
            ToastUtil.showToast("复制成功")
        }
        // Assigning filters replaces any filters the EditText already had, so this becomes the
        // title's only filter.
        val filter = ChineseLengthFilter(10000)
        (findViewCached(R.id.goods_title_tv) as EditText).filters = arrayOf<InputFilter>(filter)
        (findViewCached(R.id.goods_title_tv) as EditText).onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean -> jiaYouBaoTip(hasFocus) }
        (findViewCached(R.id.goods_title_tv) as EditText).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // The title is written back into the model that is submitted, and its length goes
                // to the page, which allows submitting only a title of 1 to 60 characters.
                override fun afterTextChanged(s: Editable) {
                    itemModel?.name = s.toString()
                    inputListener?.onInput(s.length)
                }
            })
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    /**
     * Screen y of the title input, taken from the second element that getLocationOnScreen fills.
     */
    val imagePosition: Int
        get() {
            val location = IntArray(2)
            (findViewCached(R.id.goods_title_tv) as EditText).getLocationOnScreen(location)
            return location[1]
        }

    override fun getItemModel(): GoodsEditItemModel {
        // Images and video live in the upload views, so they are copied into the model here.
        // Reading itemModel directly gives whatever media the last call to this method or
        // setItemModel left there.
        itemModel.canonicalImage =
            (findViewCached(R.id.upload_title_view) as UploadGoodsImageView).getTitleImageData()
        itemModel.canonicalVideo =
            (findViewCached(R.id.upload_video_view) as UploadGoodsImageView).getVideoImageData()
        return super.getItemModel()
    }

    val titlePosition: Int
        get() {
            val check = IntArray(2)
            (findViewCached(R.id.text1) as TextView).getLocationOnScreen(check)
            return check[1]
        }
    val videoPosition: Int
        get() {
            val check = IntArray(2)
            (findViewCached(R.id.upload_title_view) as UploadGoodsImageView).getLocationOnScreen(
                check
            )
            return check[1]
        }

    fun changeResultData(data: Intent) {
        // The picker returns the chosen path as a JSON list. For [A with id 1, B with id 12], the
        // model gets two CategoriesModel entries and categoryId 12, and the field shows A>B.
        val json = data.getStringExtra("INTENT_RESULT_KEY")
        val list: List<CategoryListModel.Categories> = GsonHelper.fromJson(
            json,
            object : TypeToken<List<CategoryListModel.Categories>>() {}.type
        )
        val categories: MutableList<CategoriesModel> = mutableListOf()
        val names: MutableList<String> = mutableListOf()
        if (!ListUtil.isEmpty(list)) {
            for (i in list.indices) {
                val cate = list[i]
                val model = CategoriesModel()
                model.cateId = cate.cateId
                model.name = cate.name
                categories.add(model)
                names.add(cate.name)
                // Only the last entry sets categoryId. With an empty list, categories is cleared
                // but categoryId keeps its old value.
                if (i == list.size - 1) {
                    itemModel?.categoryId = cate.cateId
                }
            }
        }
        itemModel?.categories = categories
        (findViewCached(R.id.select_tv) as SelectTextView).setContent(
            StringUtil.join(
                names,
                ">"
            )
        )
    }

    fun titleCheck(position: Int) {
        if (request == null) {
            return
        }
        // Sends the title, id and category as they currently stand in itemModel; the title there
        // is kept current by the watcher.
        request!!.checkTitle(
            itemModel?.name,
            itemModel?.id,
            itemModel?.categoryId,
            object : NetworkRequestCallBack<TitleCheckModel>() {
                override fun onSuccess(data: TitleCheckModel?) {}
            })
    }

    /**
     * Fills each view from the model and installs the category click handler. Setting the title
     * text runs the watcher added in initView, which writes the same name back and reports its
     * length to inputListener.
     */
    override fun setItemModel(item: GoodsEditItemModel?) {
        super.setItemModel(item)
        // With no model, the views keep showing what they showed before.
        if (itemModel == null) {
            return
        }
        (findViewCached(R.id.order_id_tv) as TextView).text = itemModel?.id
        (findViewCached(R.id.goods_title_tv) as EditText).setText(itemModel?.name)
        (findViewCached(R.id.upload_title_view) as UploadGoodsImageView).initTitleImages(
            10,
            itemModel?.canonicalImage
        )
        (findViewCached(R.id.upload_video_view) as UploadGoodsImageView).initVideoImages(
            1,
            itemModel?.canonicalVideo
        )
        (findViewCached(R.id.select_tv) as SelectTextView).setContent(itemModel?.categoriesString)
        (findViewCached(R.id.select_tv) as SelectTextView).iCustomerSelectClick = (object :
            ICustomerSelectClick() {
            override fun onSelectResult(tag: Any?) {}
            // Opens the editCategory page with the current title as its search text. Only a result
            // that is OK and has data is applied.
            override fun onSelectClick() {
                val model = BARouterModel("inspect")
                model.addParams(
                    "INTENT_SEARCH_KEY",
                    itemModel?.name
                )
                model.setPage("editCategory")
                BARouter.routeForResult(
                    context,
                    model
                ) { resultCode: Int, data: Intent? ->
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        changeResultData(data)
                    }
                }
            }
        })
    }

    fun setJyb(jyb: Boolean) {
        jiaYouBao = jyb
    }

    fun setJyt(jyt: Boolean) {
        jiaYouTui = jyt
    }

    override fun getLayoutId(context: Context): Int {
        return R.layout.view_goods_base_info
    }

    private fun jiaYouBaoTip(hasFocus: Boolean) {
        // When both flags are set, only the jiaYouBao tip is shown.
        if (hasFocus && (jiaYouBao || jiaYouTui)) {
            (findViewCached(R.id.jia_you_bao) as LinearLayout).visibility = VISIBLE
            if (jiaYouBao) {
                (findViewCached(R.id.jia_you_bao_tip) as TextView).visibility = VISIBLE
                (findViewCached(R.id.jia_you_tui_tip) as TextView).visibility = GONE
            } else if (jiaYouTui) {
                (findViewCached(R.id.jia_you_bao_tip) as TextView).visibility = GONE
                (findViewCached(R.id.jia_you_tui_tip) as TextView).visibility = VISIBLE
            }
        } else {
            (findViewCached(R.id.jia_you_bao) as LinearLayout).visibility = GONE
        }
    }

    /**
     * Each id is looked up once and then kept. A view that is not found is not cached, so the !!
     * below throws.
     */
    private fun findViewCached(resId: Int): View {
        if (!::viewCache.isInitialized) {
            viewCache = mutableMapOf()
        }
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            view?.let {
                viewCache.put(resId, it)
            }
        }
        return view!!
    }

    interface InputListener {
        /**
         * Called with the title's character count after each change.
         */
        fun onInput(position: Int)
    }
}
