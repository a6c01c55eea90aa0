/*
 * Sends the goods Q&A calls to the work gateway. A static block binds each parameter class to an
 * endpoint path and a response type. Each public method fills one of those parameter objects and
 * hands it to requestWithFlag along with the caller's callback. The parameter's class alone picks
 * the endpoint, so every parameter type used here must be registered below. The two list fetches
 * return QAListModel and every other call returns Void. Results reach callers only through the
 * callback.
 */
package com.baidu.newbridge.home.qa.request;

import android.content.Context;

import com.baidu.crm.utils.NumberUtils;
import com.baidu.newbridge.home.qa.model.QAListModel;
import com.baidu.newbridge.home.qa.request.param.GoodsQAAddParam;
import com.baidu.newbridge.home.qa.request.param.GoodsQAEditParam;
import com.baidu.newbridge.home.qa.request.param.GoodsQAParam;
import com.baidu.newbridge.home.qa.request.param.QAAddParam;
import com.baidu.newbridge.home.qa.request.param.QADeleteParam;
import com.baidu.newbridge.home.qa.request.param.QAEditParam;
import com.baidu.newbridge.home.qa.request.param.QAParam;
import com.baidu.newbridge.home.qa.request.param.QASortParam;
import com.baidu.newbridge.home.qa.request.param.SetGoodsQAParam;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class QARequest extends AppRequest {

    static {
        // Runs once when the class is initialized, so getWorkUrl() is read at that moment. All
        // nine registrations share the same label string and base URL and differ only in path and
        // response type.
        registerClass("\u5546\u54c1\u7b54\u7591", QAParam.class,
                buildCustomUrl(BridgeGatewayApi.getWorkUrl(), "/appapi/goods/qa_getMouldQaList"),
                QAListModel.class);
        registerClass("\u5546\u54c1\u7b54\u7591", QADeleteParam.class,
                buildCustomUrl(BridgeGatewayApi.getWorkUrl(), "/appapi/goods/qa_delQa"),
                Void.class);
        registerClass("\u5546\u54c1\u7b54\u7591", QAEditParam.class,
                buildCustomUrl(BridgeGatewayApi.getWorkUrl(), "/appapi/goods/qa_editCommonQa"),
                Void.class);
        registerClass("\u5546\u54c1\u7b54\u7591", QAAddParam.class,
                buildCustomUrl(BridgeGatewayApi.getWorkUrl(), "/appapi/goods/qa_addCommonQa"),
                Void.class);
        registerClass("\u5546\u54c1\u7b54\u7591", GoodsQAAddParam.class,
                buildCustomUrl(BridgeGatewayApi.getWorkUrl(), "/appapi/goods/qa_addGoodsQa"),
                Void.class);
        registerClass("\u5546\u54c1\u7b54\u7591", GoodsQAEditParam.class,
                buildCustomUrl(BridgeGatewayApi.getWorkUrl(), "/appapi/goods/qa_editGoodsQa"),
                Void.class);
        // Both list endpoints map to QAListModel, so the goods-specific list and the common list
        // are parsed into the same model.
        registerClass("\u5546\u54c1\u7b54\u7591", GoodsQAParam.class,
                buildCustomUrl(BridgeGatewayApi.getWorkUrl(), "/appapi/goods/qa_getGoodsQaList"),
                QAListModel.class);
        registerClass("\u5546\u54c1\u7b54\u7591", SetGoodsQAParam.class,
                buildCustomUrl(BridgeGatewayApi.getWorkUrl(), "/appapi/goods/qa_setGoodsQa"),
                Void.class);
        registerClass("\u5546\u54c1\u7b54\u7591", QASortParam.class,
                buildCustomUrl(BridgeGatewayApi.getWorkUrl(), "/appapi/goods/qa_goodsQaSort"),
                Void.class);
    }

    public QARequest(Context context) {
        super(context);
    }

    /**
     * The int addToMould is passed through unchanged. The call routes to qa_addGoodsQa with the
     * flag false.
     */
    public void addGoodsQuestion(long goodsId, String question, String answer, int addToMould, NetworkRequestCallBack<Void> callBack) {
        GoodsQAAddParam param = new GoodsQAAddParam();
        param.setGoodsId(goodsId);
        param.setQuestion(question);
        param.setAnswer(answer);
        param.setAddToMould(addToMould);
        requestWithFlag(param, false, callBack);
    }

    public void addCommonQuestion(String question, String answer, NetworkRequestCallBack<Void> callBack) {
        QAAddParam param = new QAAddParam();
        param.setAnswer(answer);
        param.setQuestion(question);
        requestWithFlag(param, false, callBack);
    }

    /**
     * The mould value decides whether a goods id is sent. For mould 0, goodId is converted with
     * NumberUtils.toLong and attached. For any other value, such as 1, goodId is ignored and only
     * id and mould are sent.
     */
    public void deleteQuestion(long id, int mould, String goodId, NetworkRequestCallBack<Void> callBack) {
        QADeleteParam param = new QADeleteParam();
        param.setId(id);
        param.setMould(mould);
        if (mould == 0) {
            param.setGoodsId(NumberUtils.toLong(goodId));
        }
        // Passes true as the flag, as the list fetches and setGoodsQa do, while the add, edit and
        // sort calls pass false.
        requestWithFlag(param, true, callBack);
    }

    /**
     * Unlike editCommonQuestion, this takes the goods id as a long and also carries addToMould,
     * routing to qa_editGoodsQa.
     */
    public void editGoodsQuestion(long id, long goodId, String question, String answer, int addToMould, NetworkRequestCallBack<Void> callBack) {
        GoodsQAEditParam param = new GoodsQAEditParam();
        param.setId(id);
        param.setQuestion(question);
        param.setAnswer(answer);
        param.setAddToMould(addToMould);
        param.setGoodsId(goodId);
        requestWithFlag(param, false, callBack);
    }

    public void editCommonQuestion(long id, String question, String answer, NetworkRequestCallBack<Void> callBack) {
        QAEditParam param = new QAEditParam();
        param.setId(id);
        param.setAnswer(answer);
        param.setQuestion(question);
        requestWithFlag(param, false, callBack);
    }

    public void getGoodsQaList(long goodsId, NetworkRequestCallBack<QAListModel> callBack) {
        GoodsQAParam param = new GoodsQAParam();
        param.setGoodsId(goodsId);
        requestWithFlag(param, true, callBack);
    }

    /**
     * QAParam gets no fields set, so its registered class alone routes the call to
     * qa_getMouldQaList.
     */
    public void getCommonQaList(NetworkRequestCallBack<QAListModel> callBack) {
        QAParam param = new QAParam();
        requestWithFlag(param, true, callBack);
    }

    /**
     * qaIdList is one string passed as is, with no list building or format check, so the caller
     * must encode it. setGoodsQa takes the same arguments but uses a different endpoint and the
     * flag true.
     */
    public void sortGoodsQa(long goodsId, String qaIdList, NetworkRequestCallBack<Void> callBack) {
        QASortParam param = new QASortParam();
        param.setGoodsId(goodsId);
        param.setQaIdList(qaIdList);
        requestWithFlag(param, false, callBack);
    }

    public void setGoodsQa(long goodsId, String qaIdList, NetworkRequestCallBack<Void> callBack) {
        SetGoodsQAParam param = new SetGoodsQAParam();
        param.setGoodsId(goodsId);
        param.setQaIdList(qaIdList);
        requestWithFlag(param, true, callBack);
    }
}
