/*
 * Shows the question-and-answer entries configured for one goods item and lets the seller reorder
 * them by dragging, write a new entry, or pick entries from a template list in a bottom sheet.
 * initActivity reads the item, builds the list with its header, then wires the listeners, and
 * initData loads the entries through getList. Each successful load fills the adapter, rewrites the
 * count banner and rebuilds idList, which the template sheet receives to know which questions are
 * already configured. On back, the current entry count is returned to the caller.
 */
package com.baidu.newbridge.home.qa.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.TextView
import com.baidu.barouter.BARouter
import com.baidu.barouter.model.BARouterModel
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.dialog.DialogUtils
import com.baidu.crm.customui.imageview.CornerImageView
import com.baidu.crm.customui.listview.MaxHeightListView
import com.baidu.crm.customui.loading.PageLoadingView
import com.baidu.crm.utils.ListUtil
import com.baidu.crm.utils.NumberUtils
import com.baidu.crm.utils.ScreenUtil
import com.baidu.crm.utils.toast.ToastUtil
import com.baidu.newbridge.common.LoadingBaseActivity
import com.baidu.newbridge.communication.emotion.utils.SpanStringUtils
import com.baidu.newbridge.home.qa.IQAView
import com.baidu.newbridge.home.qa.adapter.QAAdapter
import com.baidu.newbridge.home.qa.adapter.QAAdapterNotifyListener
import com.baidu.newbridge.home.qa.adapter.QAConfigSelectAdapter
import com.baidu.newbridge.home.qa.model.QAItemModel
import com.baidu.newbridge.home.qa.model.QAListEvent
import com.baidu.newbridge.home.qa.model.QAListModel
import com.baidu.newbridge.home.qa.presenter.QAPresenter
import com.baidu.newbridge.hotgoods.model.RecommendItemModel
import com.baidu.newbridge.utils.net.NetworkRequestCallBack
import com.baidu.newbridge.utils.tracking.TrackUtil
import com.baidu.newbridge.view.drag.DragSortListView
import org.greenrobot.eventbus.EventBus

class QAConfigActivity : LoadingBaseActivity(), IQAView {

    companion object {
        /**
         * Intent key for the RecommendItemModel this screen configures.
         */
        const val PARAM = "param";
        /**
         * Result-intent key carrying the entry count when leaving with back.
         */
        const val CONFIG_COUNT = "config_count"
    }

    /**
     * Created in initActivity; its network calls feed every list on this screen.
     */
    var presenter: QAPresenter? = null
    /**
     * Null when no item was passed; getList and the delete callback then do nothing.
     */
    var itemData: RecommendItemModel? = null
    /**
     * Set in initListView and dereferenced with !! afterwards, so initListView must run before
     * bindListeners.
     */
    var adapter: QAAdapter? = null
    /**
     * Question texts of the configured entries, rebuilt on every successful getList and trimmed
     * when an entry is deleted.
     */
    var idList = mutableListOf<String>()

    override fun getLayoutResId(): Int {
        return R.layout.activity_qaconfig
    }

    override fun initActivity() {
        setSubtitle("问答配置")
        presenter = QAPresenter(this)
        itemData = getObjParam(PARAM, RecommendItemModel::class.java)
        findViewById<CornerImageView>(R.id.image).setDefaultImg(R.drawable.default_img)
        findViewById<CornerImageView>(R.id.image).loadResizedUrl(itemData?.canonicalImage, 300, 300)
        findViewById<TextView>(R.id.titleTv).text = itemData?.name
        updateCountText(itemData?.qaCount)
        initListView()
        bindListeners()
        TrackUtil.trackEvent("goods_qa", "商品答疑总pv")
    }

    override fun initData() {
        getList(true)
    }


    /**
     * A null count is treated as 0. For 0, the zero is colored through a span and the empty view
     * shows. For 3, plain text is shown with the add and template buttons visible. For 10 or more,
     * both buttons hide and the limit text appears instead.
     */
    fun updateCountText(count: Int?) {
        val sCount = count ?: 0
        if (sCount == 0) {
            val builder = SpannableStringBuilder()
            builder.append("已配置 ")
            builder.append(SpanStringUtils.makeColorSpan(sCount.toString(), "#FFE64552"))
            builder.append("/10 条问答")
            findViewById<TextView>(R.id.countTv).text = builder
        } else {
            findViewById<TextView>(R.id.countTv).text = "已配置 ${sCount}/10 条问答"
        }
        if (sCount < 10) {
            findViewById<TextView>(R.id.addQATv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.useQATv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.limitTv).visibility = View.GONE
            if (sCount <= 0) {
                findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.emptyView).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.addQATv).visibility = View.GONE
            findViewById<TextView>(R.id.useQATv).visibility = View.GONE
            findViewById<TextView>(R.id.limitTv).visibility = View.VISIBLE
            findViewById<View>(R.id.emptyView).visibility = View.GONE
        }
    }

    fun initListView() {
        findViewById<TextView>(R.id.desTv1).text = "该商品暂未配置问答，买家将在商品详情页"
        findViewById<TextView>(R.id.desTv2).text = "看到您在【聊天管理】中设置的自动回复内容"
        findViewById<TextView>(R.id.addTv).visibility = View.GONE
        findViewById<View>(R.id.lineView).visibility = View.GONE
        // Header text above the draggable rows, built in code rather than inflated.
        val headerView = TextView(this)
        headerView.text = "长按拖拽可调整顺序"
        headerView.setTextColor(Color.parseColor("#FF999999"))
        headerView.textSize = 12F
        headerView.gravity = Gravity.CENTER_HORIZONTAL
        headerView.setBackgroundColor(Color.parseColor("#FFF5F5F5"))
        headerView.setPadding(0, ScreenUtil.dp2px(13f), 0, ScreenUtil.dp2px(4f))
        headerView.layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT)
        findViewById<DragSortListView>(R.id.listView).addHeaderView(headerView)
        // Starts with no data; rows arrive through setItems in getList.
        adapter = QAAdapter(this, null)
        adapter!!.type = "type_goods_qa_edit"
        adapter!!.goodsId = itemData?.goodsId
        findViewById<DragSortListView>(R.id.listView).adapter = adapter
    }

    fun bindListeners() {
        // The listener always returns false, so it never consumes drag events itself.
        findViewById<DragSortListView>(R.id.listView).setOnDragListener { view, event ->
            return@setOnDragListener false
        }
        findViewById<DragSortListView>(R.id.listView).setDragSortListener(object : DragSortListView.DragSortListener {
            // from and to index adapter.dataList directly. For [A, B, C], drop(0, 2) removes A to
            // give [B, C], then inserts at 2 to give [B, C, A]. The new order is sent at once, and
            // itemData must be non-null here.
            override fun drop(from: Int, to: Int) {
                if (from == to) {
                    return
                }
                val item: QAItemModel = adapter!!.dataList.removeAt(from)
                adapter!!.dataList.add(to, item)
                adapter!!.notifyDataSetChanged()
                saveSortOrder(itemData!!.goodsId, adapter!!.dataList)
            }

            override fun drag(from: Int, to: Int) {
            }

            override fun remove(which: Int) {
            }
        })
        // The loading dialog is dismissed on both success and failure; the sheet opens only on
        // success.
        findViewById<TextView>(R.id.useQATv).setOnClickListener {
            showDialog("")
            presenter?.loadQaList(object : NetworkRequestCallBack<QAListModel>() {
                override fun onSuccess(result: QAListModel?) {
                    showQASelectDialog(result)
                    dismissLoadDialog()
                }

                override fun onFail(code: Int, errorMessage: String?) {
                    super.onFail(code, errorMessage)
                    dismissLoadDialog()
                }
            })
        }
        findViewById<TextView>(R.id.addQATv).setOnClickListener {
            val model = BARouterModel("goodsqa")
            model.page = "edit"
            model.addParams("id", NumberUtils.toLong(itemData?.goodsId))
            model.addParams("type", "type_goods_qa_add")
            // A new entry is written for this goods item; only RESULT_OK reloads the list, with
            // the loading dialog shown.
            BARouter.routeForResult(this, model) { resultCode, _ ->
                if (resultCode == Activity.RESULT_OK) {
                    getList(true)
                }
            }
        }
        adapter!!.notifyListener = object : QAAdapterNotifyListener {
            // Called after the adapter removes an entry. The count is taken from the adapter's
            // remaining list, and resultStr is matched against the question texts stored in
            // idList.
            override fun onQuestionDeleted(resultStr: String?) {
                if (itemData == null) {
                    return
                }
                val size = adapter!!.dataList.size
                itemData!!.qaCount = size
                updateCountText(size)
                if (!TextUtils.isEmpty(resultStr)) {
                    idList.remove(resultStr)
                }
            }
        }
    }

    /**
     * Joins the ids in list order with commas. Ids 5 and 7 build "5,7,", and the trailing comma is
     * cut to give "5,7". An empty list returns before any request. No callback is passed, so the
     * result is not handled.
     */
    fun saveSortOrder(goodsId: String, list: List<QAItemModel>) {
        val sb = StringBuffer()
        list.forEach {
            sb.append(it.id)
            sb.append(",")
        }
        if (sb.isNullOrEmpty()) {
            return
        }
        val ids = sb.substring(0, sb.length - 1)
        presenter?.deleteQaItems(NumberUtils.toLong(goodsId), ids, null)
    }

    /**
     * Reloads the templates into the sheet that is already open, without a loading dialog; on
     * failure only the base handling runs.
     */
    fun refreshQAListData(adapter: QAConfigSelectAdapter) {
        presenter?.loadQaList(object : NetworkRequestCallBack<QAListModel>() {
            override fun onSuccess(result: QAListModel?) {
                adapter.setItems(result?.list)
            }

            override fun onFail(code: Int, errorMessage: String?) {
                super.onFail(code, errorMessage)
            }
        })
    }

    fun showQASelectDialog(result: QAListModel?) {
        // The sheet view is inflated without a parent, then handed to the bottom-sheet builder.
        val view = LayoutInflater.from(this).inflate(R.layout.view_config_qa, null)
        val dialog = DialogUtils.createBottomSheet(this, view)
        val listView = view.findViewById<MaxHeightListView>(R.id.listView)
        val addTv = view.findViewById<TextView>(R.id.addTv)
        val confirmTv = view.findViewById<TextView>(R.id.confirmTv)
        listView.setMaxHeight(405)
        // The templates are shown with the question texts already configured, so the adapter can
        // relate them to the template list.
        val adapter = QAConfigSelectAdapter(this, result?.list)
        adapter.questions = idList
        listView.adapter = adapter
        // This path adds a template rather than a goods entry, so no goods id is passed. On
        // success the open sheet reloads, and a QAListEvent is posted for other EventBus
        // subscribers.
        addTv.setOnClickListener {
            val model = BARouterModel("goodsqa")
            model.page = "edit"
            model.addParams("type", "type_qa_add")
            BARouter.routeForResult(this, model) { resultCode, _ ->
                if (resultCode == Activity.RESULT_OK) {
                    refreshQAListData(adapter)
                    EventBus.getDefault().post(QAListEvent())
                }
            }
        }
        confirmTv.setOnClickListener {
            // An empty template list makes confirm do nothing.
            if (!ListUtil.isEmpty(adapter.dataList)) {
                val list = adapter.dataList as MutableList<QAItemModel>
                val sb = StringBuffer()
                list.forEach {
                    // Only rows flagged 1 are sent, joined the same way as in saveSortOrder.
                    if (it.isSelected == 1) {
                        sb.append(it.id)
                        sb.append(",")
                    }
                }
                // With nothing selected, a toast is shown and the sheet stays open.
                if (sb.isNullOrEmpty()) {
                    ToastUtil.showLongToast("请选择问答模版")
                    return@setOnClickListener
                }
                val ids = sb.substring(0, sb.length - 1)
                dialog.dismiss()
                showDialog("")
                presenter?.updateQaItems(NumberUtils.toLong(itemData?.goodsId), ids, object : NetworkRequestCallBack<Void>() {
                    override fun onSuccess(result: Void?) {
                        // false skips a second loading dialog, because one is already showing and
                        // getList's success path dismisses it.
                        getList(false)
                    }

                    override fun onFail(code: Int, errorMessage: String?) {
                        super.onFail(code, errorMessage)
                        dismissLoadDialog()
                    }
                })
            }
        }
        dialog.show()
    }

    /**
     * showDialog controls only whether a loading dialog opens; success and failure both dismiss
     * it.
     */
    fun getList(showDialog: Boolean) {
        if (itemData == null) {
            return
        }
        if (showDialog) {
            showDialog("")
        }
        // The detail is requested with itemData.id, while the other requests use goodsId.
        presenter?.loadQaDetail(NumberUtils.toLong(itemData!!.id), object : NetworkRequestCallBack<QAListModel>() {
            override fun onSuccess(result: QAListModel?) {
                // A null result or null list is routed to onFail with -1, which shows the error
                // page; dismissLoadDialog then runs again after that.
                if (result != null && result.list != null) {
                    adapter!!.setItems(result.list)
                    updateCountText(result.list!!.size)
                    // idList is cleared and refilled, so after each load it lists exactly the
                    // questions now shown.
                    idList.clear()
                    result.list!!.forEach {
                        idList.add(it.question!!)
                    }
                    // The page-level loading view hides only on a usable result.
                    findViewById<PageLoadingView>(R.id.loadingView).hideAll()
                } else {
                    onFail(-1, "数据异常")
                }
                dismissLoadDialog()
            }

            override fun onFail(code: Int, errorMessage: String?) {
                super.onFail(code, errorMessage)
                dismissLoadDialog()
                findViewById<PageLoadingView>(R.id.loadingView).showError(errorMessage)
            }
        })
    }

    override fun onBackPressed() {
        // A null list reports 0; otherwise the number of rows after any reorder or delete is
        // reported.
        val count = if (adapter!!.dataList == null) 0 else adapter!!.dataList!!.size
        val intent = Intent()
        intent.putExtra(CONFIG_COUNT, count)
        // The result is set before super.onBackPressed so it is in place when the activity
        // finishes.
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }
}
