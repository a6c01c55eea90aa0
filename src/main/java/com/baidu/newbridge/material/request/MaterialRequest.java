/*
 * Client for the material center. A static block binds each request-param class to a gateway
 * endpoint and a response model. Each public method fills one param object and sends it through an
 * inherited AppRequest call, along with the caller's callback. Uploads are staged through a shared
 * UploadData: uploadSmallFile or uploadBigFile computes the file's MD5, size and media dimensions,
 * then stores the param and the returned request on it. uploadFile or uploadBigChunk later reads
 * that stored param, so each must follow its matching first step.
 */
package com.baidu.newbridge.material.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.crm.utils.GsonUtils;
import com.baidu.crm.utils.StringUtil;
import com.baidu.hybrid.utils.MD5Tool;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.material.model.MaterialModel;
import com.baidu.newbridge.material.model.MaterialSizeModel;
import com.baidu.newbridge.material.model.UploadBigModel;
import com.baidu.newbridge.material.model.UploadTokenModel;
import com.baidu.newbridge.material.request.param.DeleteParam;
import com.baidu.newbridge.material.request.param.ListParam;
import com.baidu.newbridge.material.request.param.MoveParam;
import com.baidu.newbridge.material.request.param.RecoverParam;
import com.baidu.newbridge.material.request.param.RenameParam;
import com.baidu.newbridge.material.request.param.SizeParam;
import com.baidu.newbridge.material.request.param.UploadBigChunkParam;
import com.baidu.newbridge.material.request.param.UploadBigParam;
import com.baidu.newbridge.material.request.param.UploadSmallFileParam;
import com.baidu.newbridge.material.request.param.UploadSmallParam;
import com.baidu.newbridge.material.upload.UploadData;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.function.PhotoUtils;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.upload.OkHttpUpload;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MaterialRequest extends AppRequest {

    /**
     * Group name given to every registration below; all ten endpoints share it.
     */
    private static final String C_NAME = "素材中心";
    /**
     * Type strings compared against the caller's fileType or UploadData.getType(), then sent as
     * the numeric codes 1 (folder), 2 (picture) and 3 (video).
     */
    public static final String TYPE_PIC = "pic";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_FOLDER = "folder";
    /**
     * Endpoint paths. The static block wraps each one with buildAltGatewayUrl, while uploadFile
     * appends MATERIAL_UPLOAD directly to BridgeGatewayApi.getBaseUrl().
     */
    private static final String MATERIAL_LIST = "/appapi/material/list";
    private static final String MATERIAL_CREATE = "/appapi/material/create";
    private static final String MATERIAL_CREATE_V2 = "/appapi/material/createv2";
    private static final String MATERIAL_UPLOAD = "/appapi/material/upload";
    private static final String MATERIAL_UPLOAD_V2 = "/appapi/material/uploadv2";
    private static final String MATERIAL_UPDATE = "/appapi/material/update";
    private static final String MATERIAL_DELETE = "/appapi/material/delete";
    private static final String MATERIAL_MOVE = "/appapi/material/move";
    private static final String MATERIAL_SIZE_TOTAL = "/appapi/material/totalsize";
    private static final String MATERIAL_RECOVER = "/appapi/material/recover";

    static {
        // Each row pairs a param class with its endpoint and response model; the model matches the
        // callback type of the method that sends that param, with Void where the callback takes
        // Void.
        registerClass(C_NAME, ListParam.class, buildAltGatewayUrl(MATERIAL_LIST), MaterialModel.class);
        registerClass(C_NAME, UploadSmallParam.class, buildAltGatewayUrl(MATERIAL_CREATE), UploadTokenModel.class);
        registerClass(C_NAME, UploadSmallFileParam.class, buildAltGatewayUrl(MATERIAL_UPLOAD), Void.class);
        registerClass(C_NAME, UploadBigParam.class, buildAltGatewayUrl(MATERIAL_CREATE_V2), UploadBigModel.class);
        registerClass(C_NAME, UploadBigChunkParam.class, buildAltGatewayUrl(MATERIAL_UPLOAD_V2), Void.class);
        registerClass(C_NAME, RenameParam.class, buildAltGatewayUrl(MATERIAL_UPDATE), Void.class);
        registerClass(C_NAME, DeleteParam.class, buildAltGatewayUrl(MATERIAL_DELETE), Void.class);
        registerClass(C_NAME, MoveParam.class, buildAltGatewayUrl(MATERIAL_MOVE), Void.class);
        registerClass(C_NAME, SizeParam.class, buildAltGatewayUrl(MATERIAL_SIZE_TOTAL), MaterialSizeModel.class);
        registerClass(C_NAME, RecoverParam.class, buildAltGatewayUrl(MATERIAL_RECOVER), Void.class);
    }


    public MaterialRequest(Context context) {
        super(context);
    }

    /**
     * 文件夹新建
     *
     * @param fileName
     * @param callback
     */
    public void createFolder(String fileName, NetworkRequestCallBack<UploadTokenModel> callback) {
        // Creates a folder through the small-upload create endpoint: fileType 1 marks a folder and
        // parentId "0" places it at the root; no MD5, size or dimensions are set.
        UploadSmallParam param = new UploadSmallParam();
        param.fileName = fileName;
        param.fileType = 1;
        param.parentId = "0";
        requestWithFlag(param, false, callback);
    }

    // 素材删除
    public void deleteMaterial(String ids, boolean isTrash, NetworkRequestCallBack<Void> callback) {
        DeleteParam param = new DeleteParam();
        param.ids = ids;
        // Maps the flag onto the string the server expects: "1" deletes items in the recycle bin
        // for good, "0" sends them to the bin.
        if (isTrash) {
            param.isTrash = "1";
        } else {
            param.isTrash = "0";
        }
        requestDefault(param, callback);
    }

    // 素材移动
    public void moveMaterial(String ids, String newParentId, NetworkRequestCallBack<Void> callback) {
        // Both ids and newParentId are single strings sent unchanged.
        MoveParam param = new MoveParam();
        param.ids = ids;
        param.newParentId = newParentId;
        requestDefault(param, callback);
    }

    /**
     * 素材重命名
     *
     * @param newName
     * @param id
     */
    public void renameMaterial(String newName, String id, NetworkRequestCallBack<Void> callback) {
        RenameParam param = new RenameParam();
        param.fileName = newName;
        param.id = id;
        requestDefault(param, callback);
    }

    /**
     * 获取素材列表
     *
     * @param fileType
     * @param keyword
     * @param page
     * @param callback
     */
    public void listMaterials(String fileType, String keyword, int page, NetworkRequestCallBack<MaterialModel> callback) {
        // Passes empty strings for auditStatus and parentId, so only type, keyword and page come
        // from the caller.
        queryMaterials(fileType, keyword, page, "", "", callback);
    }

    /**
     * 获取素材列表
     *
     * @param fileType
     * @param keyword
     * @param page
     * @param callback
     */
    public void queryMaterials(String fileType, String keyword, int page, String auditStatus, String parentId, NetworkRequestCallBack<MaterialModel> callback) {
        ListParam param = new ListParam();
        // Maps the type string to the server code, e.g. "video" sends fileType "3"; any other
        // value, including null, leaves fileType unset.
        if (StringUtil.isEqual(MaterialRequest.TYPE_PIC, fileType)) {
            param.fileType = "2";
        } else if (StringUtil.isEqual(MaterialRequest.TYPE_VIDEO, fileType)) {
            param.fileType = "3";
        } else if (StringUtil.isEqual(MaterialRequest.TYPE_FOLDER, fileType)) {
            param.fileType = "1";
            // Folder listings ask for 36 per page instead of the ListParam default of 60.
            param.s = "36";
        }
        param.parentId = parentId;
        param.q = keyword;
        param.auditStatus = auditStatus;
        param.p = String.valueOf(page);
        requestDefault(param, callback);
    }

    /**
     * 素材恢复
     *
     * @param ids
     * @param callback
     */
    public void recoverMaterial(String ids, NetworkRequestCallBack<Void> callback) {
        RecoverParam param = new RecoverParam();
        param.ids = ids;
        requestDefault(param, callback);
    }

    public void listTrash(int page, NetworkRequestCallBack<MaterialModel> callback) {
        // Trash listing sets only isTrash "1" and the page; type, keyword and parent stay null,
        // and page size keeps its default of 60.
        ListParam param = new ListParam();
        param.isTrash = "1";
        param.p = String.valueOf(page);
        requestDefault(param, callback);
    }

    public void getTotalSize(NetworkRequestCallBack<MaterialSizeModel> callback) {
        // SizeParam declares no fields of its own.
        SizeParam param = new SizeParam();
        requestDefault(param, callback);
    }

    /**
     * 大文件上传
     *
     * @param uploadData
     * @param callback
     */
    public void uploadBigFile(UploadData uploadData, NetworkRequestCallBack<UploadBigModel> callback) {
        UploadBigParam param = new UploadBigParam();
        // getFile() must be non-null, since its name, length and MD5 are all read from it.
        File file = uploadData.getFile();
        String fileType = uploadData.getType();

        // The MD5 of the whole file is computed here, before the request is sent, so a large file
        // lengthens this call.
        param.fileMd5 = MD5Tool.md5(file);
        // Root folder by default; replaced below when the remark is non-empty.
        param.parentId = "0";
        param.fileName = file.getName();
        param.fileSize = file.length();

        // Only "pic" and "video" fill fileType and dimensions; any other type leaves fileType,
        // width, height and duration at zero.
        if (StringUtil.isEqual(fileType, TYPE_PIC)) {
            param.fileType = 2;
            // Image size is read through the current top activity; result[0] becomes width and
            // result[1] height.
            int[] result = PhotoUtils.getImageSizeFromUri(BaseFragActivity.getTopActivity(), Uri.fromFile(file));
            param.width = result[0];
            param.height = result[1];
        } else if (StringUtil.isEqual(fileType, TYPE_VIDEO)) {
            param.fileType = 3;
            int[] result = PhotoUtils.getVideoSize(file.getAbsolutePath());
            param.width = result[0];
            param.height = result[1];
            // result[2] is divided by 1000 and floored at 1, so 500 gives 1.0 and 12345 gives
            // 12.345, in seconds.
            param.duration = Math.max(1, result[2] / 1000.0f);
        }
        // A non-empty remark on the upload is used as the target folder id, overriding "0".
        if (!TextUtils.isEmpty(uploadData.getRemark())) {
            param.parentId = uploadData.getRemark();
        }
        // The request handle is kept as the token request, and the filled param is kept as the big
        // param that uploadBigChunk copies later.
        uploadData.setTokenRequest(requestSimple(param, callback));
        uploadData.setBigParam(param);
    }

    /**
     * 小文件上传
     *
     * @param uploadData
     * @param callback
     */
    public void uploadSmallFile(UploadData uploadData, NetworkRequestCallBack<UploadTokenModel> callback) {
        // Same preparation as uploadBigFile, but for the create endpoint; the small param stored
        // at the end is what uploadFile later serialises as its data field.
        UploadSmallParam param = new UploadSmallParam();

        File file = uploadData.getFile();
        String fileType = uploadData.getType();

        param.fileMd5 = MD5Tool.md5(file);
        param.parentId = "0";
        param.fileName = file.getName();
        param.fileSize = file.length();
        if (StringUtil.isEqual(fileType, TYPE_PIC)) {
            param.fileType = 2;
            int[] result = PhotoUtils.getImageSizeFromUri(BaseFragActivity.getTopActivity(), Uri.fromFile(file));
            param.width = result[0];
            param.height = result[1];
        } else if (StringUtil.isEqual(fileType, TYPE_VIDEO)) {
            param.fileType = 3;
            int[] result = PhotoUtils.getVideoSize(file.getAbsolutePath());
            param.width = result[0];
            param.height = result[1];
            param.duration = Math.max(1, result[2] / 1000.0f);
        }
        if (!TextUtils.isEmpty(uploadData.getRemark())) {
            param.parentId = uploadData.getRemark();
        }
        uploadData.setTokenRequest(requestDefault(param, callback));
        uploadData.setSmallParam(param);
    }

    /**
     * Needs uploadBigFile to have stored its param on uploadData first. Every field is copied
     * across, including object, which is taken as found on the stored param.
     */
    public void uploadBigChunk(UploadData uploadData, NetworkRequestCallBack<Void> callback) {
        UploadBigChunkParam param = new UploadBigChunkParam();
        param.fileType = uploadData.getBigParam().fileType;
        param.fileMd5 = uploadData.getBigParam().fileMd5;
        param.fileName = uploadData.getBigParam().fileName;
        param.parentId = uploadData.getBigParam().parentId;
        param.object = uploadData.getBigParam().object;
        param.fileSize = uploadData.getBigParam().fileSize;
        param.height = uploadData.getBigParam().height;
        param.width = uploadData.getBigParam().width;
        param.duration = uploadData.getBigParam().duration;
        // This is the only call here built with an explicit NetRequestConfig, which sets the
        // content type to multipart/form-data; its handle is kept as the upload request.
        NetRequestConfig config = new NetRequestConfig();
        config.setContentType("multipart/form-data");
        uploadData.setUploadRequest(request(param, config, callback));
    }

    /**
     * 上传文件
     *
     * @param param
     * @param callback
     */
    public void uploadFile(UploadData param, final NetworkRequestCallBack<Void> callback) {
        // Sends the file bytes directly with OkHttpUpload instead of through a registered param
        // class; the URL is the base gateway URL plus the upload path.
        String url = BridgeGatewayApi.getBaseUrl() + MATERIAL_UPLOAD;
        Map<String, String> params = new HashMap<>();
        // The small param stored by uploadSmallFile is sent as JSON in a form field named data,
        // next to the file part named file.
        params.put("data", GsonUtils.toJson(param.getSmallParam()));
        OkHttpUpload.getInstance().upload(url, param.getFile(), params, "file", null, new OkHttpUpload.UploadListener() {
            @Override
            public void onError(int errCode, String msg) {
                // Errors go to both onFail overloads, the message-only one first and then code
                // plus message; with a null callback, every event is dropped.
                if (callback != null) {
                    callback.onFail(msg);
                    callback.onFail(errCode, msg);
                }
            }

            @Override
            public void onProgress(long progress, long total, float percent) {
                if (callback != null) {
                    callback.onProgress(progress, total, percent);
                }
            }

            @Override
            public void onSuccess(String path) {
                if (callback != null) {
                    // Success carries no model: the path from the uploader is discarded and null
                    // is passed.
                    callback.onSuccess(null);
                }
            }
        });
    }
}
