package com.baidu.newbridge.inspect.edit.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.commonkit.httprequester.internal.GsonHelper
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.utils.ListUtil
import com.baidu.newbridge.inspect.edit.model.GoodsEditItemModel
import com.baidu.newbridge.inspect.edit.model.MetaModel
import com.baidu.newbridge.inspect.edit.model.event.MetaEvent
import com.baidu.newbridge.inspect.edit.model.event.MetaTextWatcherEvent
import com.baidu.newbridge.inspect.edit.view.select.ICustomerSelectClick
import com.baidu.newbridge.inspect.edit.view.select.SelectTextView
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodsAttributeView : BaseEditGoodsView {
    var metaList: MutableList<MetaModel>? = null

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int)
            : super(context, attr, defStyleAttr)

    private var viewCache: MutableMap<Int, View>? = null

    /**
     * Looks up the view in the cache first. A lookup that finds nothing is not stored, so that id
     * is searched again on the next call.
     */
    private fun getViewById(id: Int): View? {
        // 按需创建缓存
        val cache = viewCache ?: LinkedHashMap<Int, View>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                cache[id] = view
            }
        }
        return view
    }

    override fun initView(context: Context?) {
    }

    override fun getLayoutResId(context: Context?): Int {
        return R.layout.view_goods_attribute
    }

    /**
     * Only rows with a non-empty key are kept. For example, three rows where only one has a key
     * leave meta with one entry.
     */
    override fun getItemModel(): GoodsEditItemModel {
        val list = mutableListOf<MetaModel>()
        if (!ListUtil.isEmpty(metaList)) {
            for (metaListModel in metaList!!) {
                if (!TextUtils.isEmpty(metaListModel.k)) {
                    list.add(metaListModel)
                }
            }
        }
        itemModel.meta = list
        return super.getItemModel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: MetaTextWatcherEvent) {
        postMetaEvent()
    }

    val position: Int
        get() {
            val location = IntArray(2)
            (getViewById(R.id.textView1) as TextView).getLocationOnScreen(location)
            // Returns the screen Y of textView1 minus 100 pixels. The other views report their
            // screen Y unchanged.
            return location[1] - 100
        }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    fun postMetaEvent() {
        val event = MetaEvent()
        if (metaList == null) {
            event.setSize(0)
        } else {
            event.setSize(metaList!!.size)
            // Exactly three rows with every key and value empty count as no attributes, so the
            // event reports size 0.
            if (metaList!!.size == 3) {
                var keyHintNum = 0
                var valueHintNum = 0
                for (metaListModel in metaList!!) {
                    if (TextUtils.isEmpty(metaListModel.k)) {
                        keyHintNum++
                    }
                    if (TextUtils.isEmpty(metaListModel.v)) {
                        valueHintNum++
                    }
                }
                if (keyHintNum == 3 && valueHintNum == 3) {
                    event.setSize(0)
                }
            }
        }
        EventBus.getDefault().post(event)
    }

    override fun setItemModel(model: GoodsEditItemModel) {
        super.setItemModel(model)
        metaList = model.meta
        (getViewById(R.id.select_tv) as SelectTextView).setContent("准确填写 收获曝光")
        (getViewById(R.id.attribute_layout) as AttributeView).setData(3, true, metaList)
        // setItemModel must not run again before unregister(), because EventBus rejects a second
        // registration of the same subscriber. Registering before postMetaEvent lets the first
        // post go out with this view already subscribed.
        EventBus.getDefault().register(this)
        postMetaEvent()
        (getViewById(R.id.select_tv) as SelectTextView).setICustomerSelectClick(
            object : ICustomerSelectClick() {
                override fun onSelectResult(o: Any?) {
                }

                override fun onSelectClick() {
                    val routerModel = BARouterModel("inspect")
                    routerModel.setPage("editAttrbute")
                    // Sends model.meta, or metaList when model.meta is null or empty.
                    routerModel.addParams("KEY_META", GsonHelper.toJson(if (ListUtil.isEmpty(model.meta)) {
                        metaList
                    } else {
                        model.meta
                    }))
                    BARouter.routeForResult(getContext(), routerModel) { resultCode, intent ->
                        if (resultCode == Activity.RESULT_OK) {
                            if (intent != null) {
                                val data = intent.getStringExtra("KEY_META")
                                val list: List<MetaModel> = GsonHelper.fromJson(
                                    data,
                                    object : TypeToken<List<MetaModel>>() {}.type
                                )
                                // An empty or missing result leaves the current attributes
                                // unchanged.
                                if (!ListUtil.isEmpty(list)) {
                                    // The list is refilled in place, so model.meta, which refers
                                    // to the same list, sees the result. Nothing is refilled when
                                    // metaList is null.
                                    metaList?.clear()
                                    metaList?.addAll(list)
                                    (getViewById(R.id.attribute_layout) as AttributeView).setData(3, true, metaList)
                                    postMetaEvent()
                                }
                            }
                        }
                    }
                }
            }
        )
    }
}
