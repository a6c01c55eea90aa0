/*
 * Declares the save operation for an edited contact. The outcome arrives through
 * ContactEditLoadCallback, either as a ContactEditResultModel or as an error message string.
 */
package com.baidu.newbridge.contact.model;

public interface ContactEditSource {


    interface SuccessLoadCallback {

        void onDataFinish(String msg);

        void onDataNotAvailable(String errorMsg);

    }


    interface ContactEditLoadCallback {

        void onDataFinish(ContactEditResultModel resultModel);

        void onDataNotAvailable(String errorMsg);

    }


    /**
     * 保存编辑
     *
     * @param contactEditModel
     * @param callback
     */
    void saveContactEditData(ContactEditModel contactEditModel, ContactEditLoadCallback callback);


}
