/*
 * Implements the service and commitment section of the goods edit form: a freight template picker,
 * a founding location picker (province, then city), a multi-select selling area picker and
 * read-only protection rows. initView gives each picker a click handler that fetches data through
 * InspectRequest, builds a list or dialog view, and writes the user's choice back into itemModel.
 * setItemModel works in the other direction: it fills the rows' text from the model, hides the
 * online-only rows when supportOl is not 1, and fetches the freight templates again only to show
 * the current template's name. The jiaYouBao and jiaYouTui flags, set through setJyb and setJyt,
 * control the tip inside the area dialog.
 */
package com.baidu.newbridge.inspect.edit.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.utils.ListUtil
import com.baidu.crm.utils.StringUtil
import com.baidu.crm.utils.toast.ToastUtil
import com.baidu.newbridge.activity.BaseFragActivity
import com.baidu.newbridge.inspect.edit.adapter.AreaDialogAdapter
import com.baidu.newbridge.inspect.edit.adapter.CityAdapter
import com.baidu.newbridge.inspect.edit.adapter.ProvinceAdapter
import com.baidu.newbridge.inspect.edit.model.FoundingLocationModel
import com.baidu.newbridge.inspect.edit.model.FreightModel
import com.baidu.newbridge.inspect.edit.model.GoodsEditItemModel
import com.baidu.newbridge.inspect.edit.model.ProvinceAndCityModel
import com.baidu.newbridge.inspect.edit.model.SelectAreaModel
import com.baidu.newbridge.inspect.edit.view.select.DefaultDialogClick
import com.baidu.newbridge.inspect.edit.view.select.IDialogSelectClick
import com.baidu.newbridge.inspect.edit.view.select.SelectTextData
import com.baidu.newbridge.inspect.edit.view.select.SelectTextView
import com.baidu.newbridge.inspect.request.InspectRequest
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class GoodsServiceAndCommitmentView : BaseEditGoodsView {
    /**
     * Set in initView by casting the context, so this view can only be inflated inside a
     * BaseFragActivity.
     */
    var activity: BaseFragActivity? = null

    /**
     * Read each time updateJiaYouBaoTips runs, so a change also affects an area dialog that is
     * already open, on its next click.
     */
    private var jiaYouBao = false
    private var jiaYouTui = false

    //视图缓存
    // Not initialised at its declaration: the base constructor calls initView, which looks views
    // up, before this class's own initialisers run.
    private lateinit var viewCache: MutableMap<Int, View?>

    constructor(context: Context?,attrSet: AttributeSet?):super(context,attrSet)

    constructor(context: Context,attrSet: AttributeSet?,defStyleAttr:Int):super(context,attrSet,defStyleAttr)

    /**
     * Stays null until initView runs; every request call uses ?. and does nothing while it is
     * null.
     */
    var request: InspectRequest? = null

    /**
     * The three toggle rows start at "关闭"; setItemModel later switches the ones whose codes appear
     * in buyerProtection to "开启".
     */
    override fun initView(context: Context) {
        this.activity = context as BaseFragActivity
        this.request = InspectRequest(context)
        (findViewCached(R.id.bao_zhang_view) as SelectTextView).setContent("关闭")
        (findViewCached(R.id.less_view) as SelectTextView).setContent("关闭")
        (findViewCached(R.id.broken_view) as SelectTextView).setContent("关闭")
        (findViewCached(R.id.freight_tv) as SelectTextView).iCustomerSelectClick = object :
            DefaultDialogClick() {
            // Returns true right after starting the request; the listener is called later from the
            // network callback, with null on failure.
            override fun fetchData(listener: (list: List<SelectTextData>?) -> Unit): Boolean {
                loadFreightTemplates(listener)
                return true
            }

            // The negotiated entry is recognised by its name and gets type 1, with a null template
            // id. Every other entry, including the inserted one with id 0, gets type 0.
            override fun onSelectResult(any: Any?) {
                val listModel = any as FreightModel.ListModel
                itemModel?.shippingChargeTplId = listModel.id
                if ("运费面议" == listModel.name) {
                    itemModel?.b2bShippingChargeTplType = 1
                } else {
                    itemModel?.b2bShippingChargeTplType = 0
                }
            }
        }
        (findViewCached(R.id.address_tv) as SelectTextView).iCustomerSelectClick = object :
            IDialogSelectClick() {

            // obj is the value requestData passed to its listener, which is the
            // ProvinceAndCityModel from getProvinceAndCity.
            override fun createView(obj: Any): View {
                val provinceAndCity: ProvinceAndCityModel = obj as ProvinceAndCityModel
                return createProvinceDialogView(provinceAndCity, this)
            }

            override fun onSelectResult(any: Any?) {
                // The result holds the province name in v1 and, when a specific city was tapped,
                // the city name in v2.
                itemModel?.foundingLocation = any as FoundingLocationModel
            }

            override fun requestData(listener: (any: Any?) -> Unit): Boolean {
                getProvinceAndCity(listener)
                return true
            }
        }
        (findViewCached(R.id.area_tv) as SelectTextView).iCustomerSelectClick = object : IDialogSelectClick() {
            override fun onSelectResult(any: Any?) {
                // Only the list of selected province names is kept, not the SelectAreaModel
                // itself.
                itemModel?.sellingLocation = (any as SelectAreaModel).areaModels
            }

            override fun requestData(listener: (any: Any?) -> Unit): Boolean {
               getProvinceAndCity(listener)
                return true
            }

            override fun createView(obj: Any): View {
                val provinceAndCity: ProvinceAndCityModel = obj as ProvinceAndCityModel
                return createAreaDialogView(provinceAndCity, this)
            }
        }
    }

    /**
     * Builds a two-column dialog body with provinces on the left and cities on the right. Both
     * lists are built from the currently saved foundingLocation, so the dialog opens on the
     * existing choice. A result is reported only by tapping an "all" entry or a city.
     */
    private fun createProvinceDialogView(
        model: ProvinceAndCityModel,
        selectClick: IDialogSelectClick
    ): View {
        val inflater = LayoutInflater.from(context)
        @SuppressLint("InflateParams") val view: View =
            inflater.inflate(R.layout.dialog_select_city, null)
        val provinceListView = view.findViewById<ListView>(R.id.province_list_view)
        val provinceList = model.getProvince(itemModel?.foundingLocation?.v1)
        val provinceAdapter = ProvinceAdapter(context, provinceList)
        provinceListView.adapter = provinceAdapter
        provinceListView.setSelection(model.selectionProvinceIndex)
        val cityListView = view.findViewById<ListView>(R.id.city_list_view)
        val city = model.getDefaultCity(itemModel?.foundingLocation?.v2)
        val cityAdapter = CityAdapter(context, city)
        cityListView.adapter = cityAdapter
        cityListView.setSelection(model.selectionCityIndex)

        //左侧省份被点击后，更新右侧城市的选中状态
        provinceListView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val item = provinceAdapter.getItem(position) as ProvinceAndCityModel.ProvinceModel
                // An "all" province reports v1 only and closes the choice there; the city column
                // is not refilled.
                if (item.isAll) { //全部
                    val foundingLocationModel = FoundingLocationModel()
                    foundingLocationModel.v1 = item.name
                    selectClick.onSelectResult(foundingLocationModel)
                } else {
                    // Single selection: only the tapped row stays highlighted. The city column is
                    // then refilled for that province's id, and no result is sent until a city is
                    // tapped.
                    for ((index, provinceModel) in provinceAdapter.dataList.withIndex()) {
                        provinceModel.isSelected = index == position
                    }
                    provinceAdapter.notifyDataSetChanged()
                    cityAdapter.setItems(model.getCity(item.id, itemModel?.foundingLocation?.v2))
                }

            }
        //右侧城市被点击时，更新城市的选中状态，同时回调
        cityListView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val item =
                    cityAdapter.getItem(position) as ProvinceAndCityModel.CityItemModel
                // Depends on the selection state that province clicks, or the initial list, left
                // in the adapter; if nothing is selected, v1 is reported as null.
                val provinceModel = provinceAdapter.getSelectedProvince()
                val all = item.isAll
                // An "all" city entry reports the province alone, with v2 unset.
                if (all) {
                    val foundingLocationModel = FoundingLocationModel()
                    foundingLocationModel.v1 = provinceModel?.name
                    selectClick.onSelectResult(foundingLocationModel)
                } else {
                    // Marks only the tapped city, then reports province and city together.
                    for ((index, cityItemModel) in cityAdapter.dataList
                        .withIndex()) {
                        cityItemModel.isSelected = index == position
                    }
                    cityAdapter.notifyDataSetChanged()
                    val foundingLocationModel = FoundingLocationModel()
                    foundingLocationModel.v1 = provinceModel?.name
                    foundingLocationModel.v2 = item.name
                    selectClick.onSelectResult(foundingLocationModel)
                }
            }
        return view
    }

    /**
     * Builds the selling area dialog as a grid of provinces with an all-check icon. The choice is
     * reported only when the confirm text is tapped, not on each toggle.
     */
    private fun createAreaDialogView(
        model: ProvinceAndCityModel,
        selectClick: IDialogSelectClick
    ): View {
        @SuppressLint("InflateParams") val view =
            LayoutInflater.from(context).inflate(R.layout.view_dialog_area, null)
        val allCheckIv = view.findViewById<ImageView>(R.id.all_check_iv)
        val gridView = view.findViewById<GridView>(R.id.grid_View)
        val sureTv = view.findViewById<TextView>(R.id.sure_tv)
        val jiaYouBaoTipLayout = view.findViewById<LinearLayout>(R.id.jia_you_bao_tip_layout)
        val provinceList = model.getProvince(itemModel.sellingLocation)
        val adapter = AreaDialogAdapter(context, provinceList)
        gridView.adapter = adapter
        // isAllSelected returns true for an empty list, so with no provinces the all-check starts
        // selected.
        allCheckIv.isSelected = isAllSelected(provinceList)
        updateJiaYouBaoTips(allCheckIv.isSelected, jiaYouBaoTipLayout)
        //省份被点击后，切换其选中状态并更新全选状态
        gridView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val province = provinceList[position]
            // Each tap toggles one province independently, so several provinces can be selected at
            // once.
            province.isSelected = !province.isSelected
            adapter.notifyDataSetChanged()
            // The all-check ends up selected only when no province is unselected. Example: for A,
            // B, C with B unselected, it is set true at A and false at B, and the loop stops
            // there. With an empty list it keeps its previous state.
            for (provinceModel in provinceList) {
                allCheckIv.isSelected = true
                if (!provinceModel.isSelected) {
                    allCheckIv.isSelected = false
                    break
                }
            }
            updateJiaYouBaoTips(allCheckIv.isSelected, jiaYouBaoTipLayout)
        }
        // Applies the new all-check state to every entry in the adapter, so one tap selects or
        // clears the whole grid.
        allCheckIv.setOnClickListener {
            allCheckIv.isSelected = !allCheckIv.isSelected
            for (provinceModel in adapter.dataList) {
                provinceModel.isSelected = allCheckIv.isSelected
            }
            adapter.notifyDataSetChanged()
            updateJiaYouBaoTips(allCheckIv.isSelected, jiaYouBaoTipLayout)
        }
        // Entries marked isAll are left out of the result. Example: with A, B and an "all" entry
        // all selected, the result holds [A, B].
        sureTv.setOnClickListener {
            val selectAreaModel = SelectAreaModel()
            for (provinceModel in adapter.dataList) {
                if (provinceModel.isSelected && !provinceModel.isAll)
                    selectAreaModel.add(provinceModel.name)
            }
            selectClick.onSelectResult(selectAreaModel)
        }
        return view
    }

    //仅限甲又宝和甲又退开通时显示提示语
    fun updateJiaYouBaoTips(isSelected: Boolean, jiaYouBao: View){
        // The tip shows only while not every province is selected and at least one flag is set. If
        // both flags are set, only the jiayoubao text is shown, because that branch is checked
        // first.
        if(!isSelected && (this.jiaYouBao || this.jiaYouTui)){//全部未选择且甲又宝店铺专享或者甲又退店铺专享进行显示
            jiaYouBao.visibility = View.VISIBLE
            if(this.jiaYouBao) {
                jiaYouBao.findViewById<TextView>(R.id.jiayoubao_tv).visibility = View.VISIBLE
                jiaYouBao.findViewById<TextView>(R.id.jiayoutui_tv).visibility = View.GONE
            }else if(this.jiaYouTui){
                jiaYouBao.findViewById<TextView>(R.id.jiayoubao_tv).visibility = View.GONE
                jiaYouBao.findViewById<TextView>(R.id.jiayoutui_tv).visibility = View.VISIBLE
            }
        }else{
            jiaYouBao.visibility = View.GONE
        }
    }

    //默认设置好选择运费模版对话框的 "全国包邮" 、"运费面议"
    private fun insertDefaultFreightItems(list: MutableList<FreightModel.ListModel>) {

        // Both entries are inserted at the front, so the list must be mutable. Calling this twice
        // on the same list would add them twice.
        val listModel = FreightModel.ListModel()
        listModel.name = "全国包邮"
        listModel.id = 0
        list.add(0, listModel)
        val listModel1 = FreightModel.ListModel()
        listModel1.name = "运费面议"
        // The null id is how the negotiated entry is found later: both freight loops match it when
        // b2bShippingChargeTplType is 1.
        listModel1.id = null
        list.add(1, listModel1)

    }

    /**
     * Used only by updateJiaYouBaoTips.
     */
    fun setJyb(jiayoubao: Boolean) {
        this.jiaYouBao = jiayoubao
    }

    fun setJyt(jiayoutui: Boolean) {
        this.jiaYouTui = jiayoutui
    }

    //请求省市列表
    private fun getProvinceAndCity(listener: (list:Any?) -> Unit) {
        // The listener always gets the data, even when it is null; the toast for null data is
        // shown after it.
        request?.selectCity(object : NetworkRequestCallBack<ProvinceAndCityModel>() {
            override fun onSuccess(data: ProvinceAndCityModel?) {
                listener.invoke(data)
                if (data == null) {
                    ToastUtil.showToast("数据异常")
                }
            }

            // After the base failure handling, the listener gets null so the picker is not left
            // waiting.
            override fun onFail(code: Int, msg: String?) {
                super.onFail(code, msg)
                listener.invoke(null)
            }
        })
    }

    //请求可用的运费模版列表
    private fun loadFreightTemplates(listener: (list:List<SelectTextData>?) -> Unit) {
        // Loads the templates, adds the two default entries and marks the current choice before
        // passing the list to the picker.
        request?.getFreight(object : NetworkRequestCallBack<FreightModel?>() {
            override fun onSuccess(freightModel: FreightModel?) {
                if(freightModel == null || freightModel.list == null){
                    listener.invoke(null)
                }else{
                    insertDefaultFreightItems(freightModel.list)
                    for(listModel in freightModel.list){
                        // In negotiated mode, every entry with a null id is marked. Otherwise
                        // entries are matched by id, so a saved id of 0 marks the inserted
                        // nationwide entry.
                        if(itemModel.b2bShippingChargeTplType == 1){//运费面议
                            if(listModel.id == null){
                                listModel.isSelected = true
                            }
                        }else{
                            if(listModel.id == itemModel.shippingChargeTplId){
                                listModel.isSelected = true
                            }
                        }
                    }
                    listener.invoke(freightModel.list)
                }
                // By this point a list that arrived has already gained the two default entries.
                if(freightModel == null || ListUtil.isEmpty(freightModel.list)){
                    ToastUtil.showToast("没有运费模版")
                }
            }

            // Unlike getProvinceAndCity, no base failure handling is called here and no toast is
            // shown.
            override fun onFail(code: Int, msg: String?) {
                listener.invoke(null)
            }
        })
    }

    //判断当前全部是否是选中状态
    private fun isAllSelected(list: List<ProvinceAndCityModel.ProvinceModel>): Boolean {
        // Returns true as soon as no entry fails the check, so an empty list counts as all
        // selected.
        for (item in list) {
            if (!item.isSelected) {
                return false
            }
        }
        return true
    }

    override fun getLayoutId(context: Context): Int {
        return R.layout.view_service_commitment
    }

    /**
     * Creates the map lazily because initView calls this during base construction. Only non-null
     * lookups are cached, so a missing id is looked up again on every call.
     */
    private fun findViewCached(id: Int): View?{
        if (!::viewCache.isInitialized) {
            viewCache = mutableMapOf()
        }
        var value: View? = viewCache[id]
        if(value == null){
            value = findViewById(id)
            if(value != null) {
                viewCache[id] = value
            }
        }
        return value
    }

    override fun setItemModel(model: GoodsEditItemModel) {
        // Called first so that itemModel is set before the freight callback below reads it.
        super.setItemModel(model)
        // For items without online support, the title changes, the freight, protection, send time,
        // broken and less rows are hidden, and the address and area rows take the top and bottom
        // card backgrounds.
        if(model.supportOl != 1){
            (findViewCached(R.id.title_tv) as TextView).text = "服务"
            (findViewCached(R.id.freight_tv) as SelectTextView).visibility = View.GONE
            (findViewCached(R.id.bao_zhang_view) as SelectTextView).visibility = View.GONE
            (findViewCached(R.id.send_time_tv) as SelectTextView).visibility = View.GONE
            (findViewCached(R.id.broken_view) as SelectTextView).visibility = View.GONE
            (findViewCached(R.id.less_view) as SelectTextView).visibility = View.GONE
            (findViewCached(R.id.address_tv) as SelectTextView).setItemBackGround(R.drawable.bg_view_card_top)
            (findViewCached(R.id.area_tv) as SelectTextView).setItemBackGround(R.drawable.bg_view_card_bottom)
        }


        (findViewCached(R.id.address_tv) as SelectTextView).setContent(listOfNotNull(model.foundingLocation?.v1, model.foundingLocation?.v2).joinToString(" "))
        (findViewCached(R.id.area_tv) as SelectTextView).setContent(StringUtil.join(model.sellingLocation, "/").toString())


        // Codes 1, 5 and 6 switch their rows to "开启", and 2, 3 and 4 set the send time. These
        // checks run in order, so with both 2 and 4 present the row shows "72小时".
        val buyerProtection = model.buyerProtection
        if (buyerProtection != null) {
            if (buyerProtection.contains(1)) {
                (findViewCached(R.id.bao_zhang_view) as SelectTextView).setContent("开启")
            }
            if (buyerProtection.contains(2)) {
                (findViewCached(R.id.send_time_tv) as SelectTextView).setContent("24小时")
            }
            if (buyerProtection.contains(3)) {
                (findViewCached(R.id.send_time_tv) as SelectTextView).setContent("48小时")
            }
            if (buyerProtection.contains(4)) {
                (findViewCached(R.id.send_time_tv) as SelectTextView).setContent("72小时")
            }
            if (buyerProtection.contains(5)) {
                (findViewCached(R.id.less_view) as SelectTextView).setContent("开启")
            }
            if (buyerProtection.contains(6)) {
                (findViewCached(R.id.broken_view) as SelectTextView).setContent("开启")
            }
        }
        //支持在线的时候才查询运费模版
        if (model.supportOl == 1) {
            // This request only sets the displayed template name; it does not mark any entries as
            // selected. It has no failure override, so on failure the row keeps its current text.
            request?.getFreight(object: NetworkRequestCallBack<FreightModel?>(){
                override fun onSuccess(freightModel: FreightModel?) {
                    if(freightModel == null || freightModel.list == null){
                        return
                    }
                    // This is the same list object that insertDefaultFreightItems modifies, so the
                    // loop also sees the two default entries.
                    val list: List<FreightModel.ListModel> = freightModel.list
                    insertDefaultFreightItems(freightModel.list)
                    for (item in list) {
                        // Stops at the first match. In negotiated mode that is the first entry
                        // with a null id; otherwise it is the first entry whose id equals
                        // itemModel.shippingChargeTplId. If nothing matches, the text is left
                        // unchanged.
                        if(model.b2bShippingChargeTplType == 1){//运费面议
                            if (item.id == null) {
                                (findViewCached(R.id.freight_tv) as SelectTextView).setContent(item.name)
                                break
                            }
                        }else{
                            if (item.id == itemModel.shippingChargeTplId) {
                                (findViewCached(R.id.freight_tv) as SelectTextView).setContent(item.name)
                                break
                            }
                        }

                    }
                }
            })
        }
    }
}
