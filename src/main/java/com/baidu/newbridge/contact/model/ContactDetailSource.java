/*
 * Declares the contract for four contact operations: loading a contact's detail, fetching a
 * session id, changing black-list state and adding a contact. Each callback receives either the
 * result through onDataFinish or an error message through onDataNotAvailable. changeBlack reports
 * instead through the shared NetworkRequestCallBack.
 */
package com.baidu.newbridge.contact.model;

import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public interface ContactDetailSource {


    /**
     * Carries no payload on success, unlike the other two callbacks, which deliver a model.
     */
    interface SuccessLoadCallback {

        void onDataFinish();

        void onDataNotAvailable(String errorMsg);

    }

    interface ContactDetailLoadCallback {

        void onDataFinish(ContactDetailModel model);

        void onDataNotAvailable(String errorMsg);

    }

    interface GetSessionLoadCallback {

        void onDataFinish(SessionResultModel model);

        void onDataNotAvailable(String errorMsg);

    }

    /**
     * 获取联的详情
     *
     * @param id
     * @param callback
     */
    void getContactDetailData(long id, ContactDetailLoadCallback callback);

    /**
     * 获取sessionId
     *
     * @param callback
     */
    void getSessionId(String sourceType, String sourceTypeName, String ucId, String passportName, String headPhoto, String sourceInfo, GetSessionLoadCallback callback);


    void changeBlack(int blackType, String passportId, String passportName, NetworkRequestCallBack callBack);

    void addContact(long id, SuccessLoadCallback callback);


}
