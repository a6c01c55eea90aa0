/*
 * Wraps the goods inspection network calls. The static block registers, under one group name, each
 * parameter class with an endpoint URL and the type its response is parsed into. Each query method
 * fills one parameter object and sends it through requestDefault or requestWithFlag. File upload
 * is a chain: uploadFile sends images (file type 2) through compressAndCheckFile, which compresses
 * files above 4 MB first. checkAndUploadFile then registers the file's MD5 and metadata, and only
 * when the server answers mode 0 does uploadToServer send the bytes as a multipart POST. The
 * caller finally gets a CheckFileModel.FileModel.
 */
package com.baidu.newbridge.inspect.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.commonkit.httprequester.pub.FileUploader;
import com.baidu.commonkit.httprequester.pub.HttpRequester;
import com.baidu.commonkit.httprequester.pub.ObjRequester;
import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.utils.Compress;
import com.baidu.newbridge.inspect.edit.model.CategoryListModel;
import com.baidu.newbridge.inspect.edit.model.CheckFileModel;
import com.baidu.newbridge.inspect.edit.model.FreightModel;
import com.baidu.newbridge.inspect.edit.model.GoodsAttributeModel;
import com.baidu.newbridge.inspect.edit.model.GoodsEditItemModel;
import com.baidu.newbridge.inspect.edit.model.GoodsEditModel;
import com.baidu.newbridge.inspect.edit.model.GoodsSubmitParam;
import com.baidu.newbridge.inspect.edit.model.ProvinceAndCityModel;
import com.baidu.newbridge.inspect.edit.model.TitleCheckModel;
import com.baidu.newbridge.inspect.home.model.InspectResultModel;
import com.baidu.newbridge.inspect.list.model.DangerModel;
import com.baidu.newbridge.inspect.list.model.InspectGoodsListModel;
import com.baidu.newbridge.inspect.request.param.CategoryListParam;
import com.baidu.newbridge.inspect.request.param.CategorySuggestParam;
import com.baidu.newbridge.inspect.request.param.CheckFileParam;
import com.baidu.newbridge.inspect.request.param.DangerParam;
import com.baidu.newbridge.inspect.request.param.FreightParam;
import com.baidu.newbridge.inspect.request.param.GoodsAttributeParam;
import com.baidu.newbridge.inspect.request.param.GoodsEditParam;
import com.baidu.newbridge.inspect.request.param.InspectListParam;
import com.baidu.newbridge.inspect.request.param.InspectResultParam;
import com.baidu.newbridge.inspect.request.param.SelectCityParam;
import com.baidu.newbridge.inspect.request.param.TitleCheckParam;
import com.baidu.newbridge.inspect.request.param.UnitParam;
import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.sofire.utility.MD5Util;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import okhttp3.Cookie;

public class InspectRequest extends AppRequest {
    /**
     * Kept for the Compress builder in compressAndCheckFile.
     */
    public Context appContext;

    static {

        // Every registration uses the alternate gateway URL except SelectCityParam, which goes
        // through buildGatewayUrl.
        AppRequest.registerClass("商品体检", InspectResultParam.class, AppRequest.buildAltGatewayUrl("/appapi/goods/checkup_summary"), InspectResultModel.class);
        // registerType with a TypeToken is used here because the units response is a generic
        // List<String>, whose element type a plain Class cannot carry.
        AppRequest.registerType("商品体检", UnitParam.class, AppRequest.buildAltGatewayUrl("/appapi/goods/getUnit"), new TypeToken<List<String>>() {
        }.getType());
        AppRequest.registerClass("商品体检", GoodsEditParam.class, AppRequest.buildAltGatewayUrl("/appapi/goods/getdetail"), GoodsEditModel.class);
        AppRequest.registerClass("商品体检", GoodsAttributeParam.class, AppRequest.buildAltGatewayUrl("/appapi/goods/getMetaList"), GoodsAttributeModel.class);
        AppRequest.registerClass("商品体检", FreightParam.class, AppRequest.buildAltGatewayUrl("/appapi/settings/fare"), FreightModel.class);
        AppRequest.registerClass("商品体检", CheckFileParam.class, AppRequest.buildAltGatewayUrl("/appapi/material/create"), CheckFileModel.class);
        AppRequest.registerClass("商品体检", CategorySuggestParam.class, AppRequest.buildAltGatewayUrl("/appapi/goods/queryCategoryList"), CategoryListModel.class);
        AppRequest.registerClass("商品体检", CategoryListParam.class, AppRequest.buildAltGatewayUrl("/appapi/goods/getcategorylist"), CategoryListModel.class);
        AppRequest.registerClass("商品体检", SelectCityParam.class, AppRequest.buildGatewayUrl("/s/getLocAjax"), ProvinceAndCityModel.class);
        AppRequest.registerClass("商品体检", InspectListParam.class, AppRequest.buildAltGatewayUrl("/appapi/goods/checkup_list"), InspectGoodsListModel.class);
        // Registered with Void.class, so the submit callback receives no model.
        AppRequest.registerClass("商品体检", GoodsSubmitParam.class, AppRequest.buildAltGatewayUrl("/appapi/goods/editone"), Void.class);
        AppRequest.registerClass("商品体检", TitleCheckParam.class, AppRequest.buildAltGatewayUrl("/appapi/goods/quality_title"), TitleCheckModel.class);
        AppRequest.registerClass("商品体检", DangerParam.class, AppRequest.buildAltGatewayUrl("/appapi/license/danger"), DangerModel.class);
    }

    public InspectRequest(Context context) {
        super(context);
        this.appContext = context;
    }

    public void queryDanger(List<String> cateIds, NetworkRequestCallBack<DangerModel> backs) {
        DangerParam param = new DangerParam();
        param.cateIds = cateIds;
        requestDefault(param, backs);
    }


    public void checkTitle(String oriStatus, String id, String categoryId, NetworkRequestCallBack<TitleCheckModel> callBack) {
        TitleCheckParam param = new TitleCheckParam();
        param.setId(id);
        param.setCategoryId(categoryId);
        param.setName(oriStatus);
        requestDefault(param, callBack);
    }

    public void queryChildCategories(String categoryId, NetworkRequestCallBack<CategoryListModel> callBack) {
        CategoryListParam param = new CategoryListParam();
        param.setFatherId(categoryId);
        requestWithFlag(param, true, callBack);
    }

    public void suggestCategory(String name, NetworkRequestCallBack<CategoryListModel> callBack) {
        CategorySuggestParam param = new CategorySuggestParam();
        param.setQuery(name);
        requestWithFlag(param, true, callBack);
    }

    public void getGoodsDetail(String id, String oriStatus, NetworkRequestCallBack<GoodsEditModel> callBack) {
        GoodsEditParam param = new GoodsEditParam();
        param.setId(id);
        param.setOriStatus(oriStatus);
        requestWithFlag(param, true, callBack);
    }

    public void getFreight(NetworkRequestCallBack<FreightModel> callBack) {
        FreightParam param = new FreightParam();
        requestWithFlag(param, true, callBack);
    }

    public void getGoodsAttributes(String subCateId, NetworkRequestCallBack<GoodsAttributeModel> callBack) {
        GoodsAttributeParam param = new GoodsAttributeParam();
        param.setCateId(subCateId);
        requestWithFlag(param, true, callBack);
    }

    public void selectCity(NetworkRequestCallBack<ProvinceAndCityModel> callBack) {
        SelectCityParam param = new SelectCityParam();
        requestDefault(param, callBack);
    }

    public void getUnits(String oriStatus, NetworkRequestCallBack<List<String>> callBack) {
        UnitParam param = new UnitParam();
        param.setCateId(oriStatus);
        requestWithFlag(param, true, callBack);
    }

    public void queryInspectList(String intentionId, int page, NetworkRequestCallBack<InspectGoodsListModel> callBack) {
        InspectListParam param = new InspectListParam();
        // The intention id goes into reasonId and the page number is sent as a string in p; page
        // 2, for example, becomes "2".
        param.reasonId = intentionId;
        param.p = String.valueOf(page);
        requestDefault(param, callBack);
    }

    public void queryInspectResult(NetworkRequestCallBack<InspectResultModel> netBack) {
        InspectResultParam param = new InspectResultParam();
        requestDefault(param, netBack);
    }

    public void submitGoods(String oriStatus, String id, GoodsEditItemModel itemModel, NetworkRequestCallBack<Void> submitBack) {
        GoodsSubmitParam param = new GoodsSubmitParam();
        param.setProduct(itemModel);
        param.setOriStatus(oriStatus);
        param.setId(id);
        requestDefault(param, submitBack);
    }

    /**
     * Called by the compressor with s, the compressed file's path, which becomes the path to hash
     * and upload while originalPath keeps the source path; duration and size travel into the width
     * and height parameters of checkAndUploadFile.
     */
    private void uploadCompressed(final int type, final String originalPath, final int fileType, final int duration, final int size, final NetworkRequestCallBack<CheckFileModel.FileModel> backs, String path) {
        checkAndUploadFile(type, path, originalPath, fileType, duration, size, backs);
    }

    /**
     * Images go through the size check and possible compression; any other type is registered as
     * is, with the same path used as both upload path and original path.
     */
    public void uploadFile(final int type, final String path, final int fileType, final int duration, final int size, final NetworkRequestCallBack<CheckFileModel.FileModel> backs) {
        // file type 2 is an image
        if (2 == fileType) {
            compressAndCheckFile(type, path, fileType, duration, size, backs);
        } else {
            checkAndUploadFile(type, path, path, fileType, duration, size, backs);
        }
    }

    public final void compressAndCheckFile(final int type, final String path, final int fileType, final int duration, final int size, final NetworkRequestCallBack<CheckFileModel.FileModel> backs) {
        // An empty or null path does nothing at all, so neither callback method of backs is
        // called.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            long length = file.length();
            // 4 * 1024 * 1024 = 4194304 bytes, the same limit given to the compressor below; a 5
            // MB file (5242880 bytes) is compressed, while one of exactly 4194304 bytes is
            // uploaded directly. A missing file has length 0 and goes straight to
            // checkAndUploadFile.
            long maxSize = 4 * 1024 * 1024;
            // images larger than 4 MB are compressed before the upload
            if (length > maxSize) {
                // The absolute path of the returned file is where the compressor writes its
                // output.
                File tempDir = AppFileUtils.createCompressFile();
                String destPath = tempDir.getAbsolutePath();
                Compress builder = new Compress(appContext);
                builder.setMaxFileSize(4194304);
                // The upload continues from the compressor's callback, with the path it passes in
                // as the file to hash and send.
                builder.compress(path, destPath, (s) -> uploadCompressed(type, path, fileType, duration, size, backs, s));
            } else {
                checkAndUploadFile(type, path, path, fileType, duration, size, backs);
            }
        }
    }

    /**
     * The file must exist at path; otherwise nothing is sent and backs is never called.
     */
    public final void checkAndUploadFile(final int type, final String path, final String originalPath, final int fileType, int width, int height, final NetworkRequestCallBack<CheckFileModel.FileModel> backs) {
        final File file = new File(path);
        if (file.exists()) {
            // The content hash, together with name, size and type, identifies the file to the
            // server in the registration request.
            String md5 = MD5Util.getMD5(file);
            final CheckFileParam param = new CheckFileParam();
            param.setParentId(type);
            param.setFileMd5(md5);
            param.setWidth(width);
            param.setTimeStamp(System.currentTimeMillis());
            param.setHeight(height);
            param.setFileName(file.getName());
            param.setFileType(fileType);
            param.setFileSize(file.length());
            NetRequestConfig config = new NetRequestConfig();
            // This registration request is sent as JSON, unlike the multipart upload that may
            // follow.
            config.setContentType("application/json;charset=utf-8");
            this.request(param, config, new NetworkRequestCallBack<CheckFileModel>() {
                @Override
                public void onSuccess(final CheckFileModel model) {
                    if (model != null) {
                        // mode 0: the file still has to be uploaded; mode 1: the server already holds it
                        if (model.getMode() == 0) {
                            // The ticket is written into the same param object, which is then
                            // serialized whole as the upload's data field, so the upload carries
                            // the MD5, size and ticket together.
                            param.setUploadTicket(model.getUploadTicket());
                            uploadToServer(GsonHelper.toJson(param), fileType, file, backs);
                        } else if (model.getMode() == 1) {
                            // Any mode other than 0 or 1 calls neither onSuccess nor onFail on
                            // backs.
                            backs.onSuccess(model.getItem());
                        }
                    } else {
                        // A null model only shows a toast for images (2) or videos (3); backs gets
                        // no call in either case.
                        if (2 == fileType) {
                            ToastUtil.showToast("图片上传失败");
                        } else if (3 == fileType) {
                            ToastUtil.showToast("视频上传失败");
                        }
                    }
                }

                @Override
                public void onFail(final int errorNo, final String errorMsg) {
                    // Runs NetworkRequestCallBack's own onFail first, then passes the same error
                    // number and message to the caller's callback.
                    super.onFail(errorNo, errorMsg);
                    backs.onFail(errorNo, errorMsg);
                }
            });
        }
    }

    public void uploadToServer(String dataJsonStr, int fileType, File file, NetworkRequestCallBack<CheckFileModel.FileModel> backs) {
        // The upload URL is built from BridgeGatewayApi's base URL directly, not taken from the
        // registrations in the static block.
        String serverUrl = BridgeGatewayApi.getBaseUrl() + "/appapi/material/upload";
        FileUploader uploader = new FileUploader(serverUrl);
        if (2 == fileType) {
            uploader.addFilePart("file", file.getName(), "image/*", file);
        } else {
            uploader.addFilePart("file", file.getName(), "mp4/*", file);
        }
        uploader.addFormField("timeStamp", String.valueOf(System.currentTimeMillis()));
        uploader.addFormField("data", dataJsonStr);
        uploader.setMethod(HttpRequester.Method.POST);
        // Gateway headers for multipart form data; cookies are added below only when the account
        // has at least one.
        uploader.addHeaders(ApiHelperGateway.getHeaders("multipart/form-data"));
        List<Cookie> cookies = AccountUtils.getInstance().getCookies();
        if (cookies != null && cookies.size() > 0) {
            uploader.setCookies(cookies);
        }
        // The TypeToken keeps the generic argument, so the response is parsed into
        // UniApiResultGateway<CheckFileModel> and the cast in onSuccess matches it.
        uploader.setResponseType(new TypeToken<UniApiResultGateway<CheckFileModel>>() {
        }.getType());
        uploader.setRequestCallback(new ObjRequester.RequestCallback() {
            @Override
            public void onFailed(final String errMsg) {
                // Every upload failure reaches the caller with error number -1.
                backs.onFail(-1, errMsg);
            }

            @Override
            public void onSuccess(final Object response) {
                UniApiResultGateway<CheckFileModel> result = (UniApiResultGateway<CheckFileModel>) response;
                if (result != null) {
                    CheckFileModel resultData = result.getData();
                    // Success needs a non-null result, data and item; anything else goes through
                    // onFailed, so the caller sees -1 with "上传失败".
                    if (resultData != null && resultData.getItem() != null) {
                        backs.onSuccess(resultData.getItem());
                    } else {
                        onFailed("上传失败");
                    }
                } else {
                    onFailed("上传失败");
                }
            }
        });
        // execute starts the request, so the URL, parts, fields, headers, cookies, response type
        // and callback must all be set before this call.
        uploader.execute();
    }

}
