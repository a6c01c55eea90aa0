/*
 * Passes question-and-answer and recommended-goods calls from a view on to two request objects,
 * with each caller's callback handed through unchanged. Both request objects are built once in
 * init from the view's context. Every method returns Unit, so results reach the caller only
 * through its callback.
 */
package com.baidu.newbridge.home.qa.presenter

import com.baidu.newbridge.home.qa.IQAView
import com.baidu.newbridge.home.qa.model.QAListModel
import com.baidu.newbridge.home.qa.request.QARequest
import com.baidu.newbridge.hotgoods.model.RecommendItemModel
import com.baidu.newbridge.hotgoods.request.RecommendRequest
import com.baidu.newbridge.utils.net.NetworkRequestCallBack

class QAPresenter(view: IQAView) {

    /**
     * This is nullable by declaration only: init always assigns it and nothing reassigns it, so
     * the ?. calls never skip.
     */
    private var qaRequest: QARequest? = null
    private var recommendRequest: RecommendRequest? = null

    init {
        qaRequest = QARequest(view.getViewContext())
        recommendRequest = RecommendRequest(view.getViewContext())
    }

    /**
     * Adds a question tied to an item id and a type, which addQA below leaves out.
     */
    fun addGoodsQA(id:Long, question:String?, answer:String?, type:Int, callBack: NetworkRequestCallBack<Void?>) {
        qaRequest?.addGoodsQuestion(id, question, answer, type, callBack)
    }

    fun addQA(question:String?, answer:String?, callBack: NetworkRequestCallBack<Void?>) {
        qaRequest?.addCommonQuestion(question, answer, callBack)
    }

    /**
     * Takes the same arguments as addGoodsQA with qaId put first, and passes all of them on
     * unchanged.
     */
    fun editGoodsQA(qaId:Long, id:Long, question:String?, answer:String?, type:Int, callBack: NetworkRequestCallBack<Void?>) {
        qaRequest?.editGoodsQuestion(qaId, id, question, answer, type, callBack)
    }

    /**
     * Unlike addQA, question and answer must not be null here.
     */
    fun editQA(questionId:Long, question:String, answer:String, callBack: NetworkRequestCallBack<Void?>) {
        qaRequest?.editCommonQuestion(questionId, question, answer, callBack)
    }

    // 拿到商品问答列表
    fun loadQaDetail(id:Long, callBack: NetworkRequestCallBack<QAListModel>) {
        qaRequest?.getGoodsQaList(id, callBack)
    }

    // 拿到需要在管理页面展示的问答列表
    fun loadQaList(callback:NetworkRequestCallBack<QAListModel>) {
        qaRequest?.getCommonQaList(callback)
    }

    // 拿到推荐商品列表
    fun loadRecommendGoods(callback:NetworkRequestCallBack<ArrayList<RecommendItemModel>>) {
        recommendRequest?.requestList(callback)
    }

    /**
     * ids arrives as one String, not a list, and back may be null.
     */
    fun deleteQaItems(goodsId:Long, ids: String, back: NetworkRequestCallBack<Void>?) {
        qaRequest?.sortGoodsQa(goodsId, ids, back)
    }

    // 添加问答到商品中
    fun updateQaItems(id:Long, ids: String, callBack: NetworkRequestCallBack<Void>) {
        // Uses the same id and ids-string shape as deleteQaItems, but here callBack must not be
        // null.
        qaRequest?.setGoodsQa(id, ids, callBack)
    }
}
