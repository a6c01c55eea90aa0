/*
 * Registers two endpoints when the class loads, each tied to its parameter class and response
 * model. Each method fills its parameter object, adds the account token and sends it through
 * requestWithFlag. getFileToken runs before the storage put and returns the credentials and file
 * key. getFileUrl runs after the put with that file key, the chat's ids and the file's type.
 */
package com.baidu.newbridge.communication.upload.request;

import android.content.Context;

import com.baidu.newbridge.communication.upload.model.GetFileUrlModel;
import com.baidu.newbridge.communication.upload.model.UploadFileModel;
import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * The two server steps of a chat upload (ChatUploadImg): the storage token before the put, and
 * the file's URL after it.
 */
public class UploadRequest extends AppRequest {

    static {
        // The static block runs once, before any instance exists, so both parameter classes are
        // registered before the first request.
        registerClass("沟通IM", FileTokenParam.class, buildApiUrl("/im/chat/file/token"), UploadFileModel.class);
        registerClass("沟通IM", FileUrlParam.class, buildApiUrl("/im/chat/file/url"), GetFileUrlModel.class);
    }

    public UploadRequest(Context context) {
        super(context);
    }

    public void getFileToken(String fileType, NetworkRequestCallBack<UploadFileModel> callBack) {
        FileTokenParam param = new FileTokenParam();
        param.fileType = fileType;
        // The token is read at call time, so a request carries the account token of that moment.
        param.token = AccountUtils.getInstance().getToken();
        requestWithFlag(param, false, callBack);
    }

    public void getFileUrl(String appId, String fromId, String toId, String sessionId, String fileKey,
                           String fileName, int typeCode, NetworkRequestCallBack<GetFileUrlModel> callBack) {
        FileUrlParam param = new FileUrlParam();
        param.appId = appId;
        param.fromId = fromId;
        param.toId = toId;
        param.sessionId = sessionId;
        param.fileKey = fileKey;
        param.fileName = fileName;
        param.typeCode = typeCode;
        // Same token source as getFileToken; fileKey should be the key the token step returned for
        // this file.
        param.token = AccountUtils.getInstance().getToken();
        requestWithFlag(param, false, callBack);
    }

    static class FileTokenParam implements KeepAttr {
        String fileType;
        String token;
    }

    static class FileUrlParam implements KeepAttr {
        String appId;
        String fromId;
        String toId;
        String sessionId;
        String fileKey;
        String fileName;
        int typeCode;
        String token;
    }
}
