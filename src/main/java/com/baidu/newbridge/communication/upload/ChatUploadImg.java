/*
 * Uploads a local file in three chained steps and reports the outcome to one
 * NetworkRequestCallBack. startUpload gives a ProcedureManger the UploadFileData, then adds a
 * token request, a BOS put and a file-URL request. Every step reads that same UploadFileData
 * through getData(). The token step stores uploadFileModel on it, and the later two steps read it
 * back. A failure in any step goes to the manager listener, which relays it to callBack as text,
 * and the last step's GetFileUrlModel is relayed as success. Upload progress from the BOS step
 * goes straight to callBack.
 */
package com.baidu.newbridge.communication.upload;

import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.library.ProcedureManger;
import com.baidu.newbridge.communication.loop.LoaderCallback;
import com.baidu.newbridge.communication.loop.LoaderTask;
import com.baidu.newbridge.communication.upload.model.GetFileUrlModel;
import com.baidu.newbridge.communication.upload.model.UploadFileData;
import com.baidu.newbridge.communication.upload.model.UploadFileModel;
import com.baidu.newbridge.communication.upload.request.UploadRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidubce.Protocol;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.PutObjectRequest;

import java.io.File;

public class ChatUploadImg {

    /**
     * Receives progress, the final GetFileUrlModel or a failure message. Each use is null-checked,
     * so leaving it unset makes the upload silent.
     */
    public NetworkRequestCallBack<GetFileUrlModel> callBack;

    public void setCallBack(NetworkRequestCallBack<GetFileUrlModel> callBack) {
        this.callBack = callBack;
    }

    public void startUpload(UploadFileData uploadFileData) {
        // A new manager is built on every call, so uploads started one after another do not share
        // procedure state.
        ProcedureManger manger = new ProcedureManger();
        manger.setData(uploadFileData);
        manger.setListener(new OnProcedureListener() {
            @Override
            public void onFail(Object o) {
                if (callBack != null) {
                    // A null failure object is replaced by the fixed default text. Anything else
                    // is turned into a string with String.valueOf.
                    callBack.onFail(o == null ? "上传失败" : String.valueOf(o));
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (callBack != null) {
                    // The cast holds because the only success value produced here is the
                    // GetFileUrlModel passed to proceed in GetPicUrlProcedure.
                    callBack.onSuccess((GetFileUrlModel) o);
                }
            }
        });
        // The order is required: the token step fills uploadFileData.uploadFileModel, and both
        // later steps dereference it.
        manger.addProcedure(new GetFileTokenPe());
        manger.addProcedure(new UploadFileToBosPe());
        manger.addProcedure(new GetPicUrlProcedure());
        manger.startNoData();
    }

    /**
     * 获取上传token
     */
    public class GetFileTokenPe extends Procedure {
        @Override
        public void execute(Object data) {
            // The cast relies on startUpload having set an UploadFileData as the manager's data.
            // The execute argument is ignored.
            final UploadFileData uploadFileData = (UploadFileData) getData();
            new UploadRequest(null).getFileToken(uploadFileData.fileType, new NetworkRequestCallBack<UploadFileModel>() {
                @Override
                public void onSuccess(UploadFileModel uploadFileModel) {
                    // A null response counts as a failure, so later steps never see a null
                    // uploadFileModel.
                    if (uploadFileModel == null) {
                        deliver("上传失败");
                    } else {
                        // Stores the credentials, bucket, key and endpoint on the shared data
                        // before next(), so the BOS step can read them.
                        uploadFileData.uploadFileModel = uploadFileModel;
                        next();
                    }
                }

                @Override
                public void onFail(String errMsg) {
                    deliver(errMsg);
                }
            });
        }
    }

    public class UploadFileToBosPe extends Procedure {

        @Override
        public void execute(Object uploadFileModel) {
            // The put runs through a LoaderTask, whose callback both carries out the work
            // (onRetry) and receives its result.
            LoaderTask loaderTask = new LoaderTask();
            loaderTask.setCallback(new LoaderCallback() {
                @Override
                public void onFailure(Object data) {
                    deliver(data);
                }

                @Override
                public void onRetry() {
                    // Passes this same callback into uploadToBos, so the result and progress it
                    // reports reach the overrides here.
                    uploadToBos(this);
                }

                @Override
                public void onProgress(long len, long total, float percent) {
                    // Progress skips the manager and goes straight to the outer callback.
                    if (callBack != null) {
                        callBack.onProgress(len, total, percent);
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    next();
                }
            });
            loaderTask.start();
        }

        /**
         * Builds a client from the temporary session credentials in the token response, using that
         * response's endpoint over HTTPS.
         */
        public final BosClient createBosClient(UploadFileModel uploadFileModel) {
            BosClientConfiguration config = new BosClientConfiguration();
            config.setCredentials(new DefaultBceSessionCredentials(uploadFileModel.getAccessKeyId(),
                    uploadFileModel.getSecretAccessKey(), uploadFileModel.getSessionToken()));
            config.setEndpoint(uploadFileModel.getEndpoint());
            config.setProtocol(Protocol.HTTPS);
            return new BosClient(config);
        }

        /**
         * Runs the put synchronously, then reports through callback.onResult. Success is reported
         * only after putObject returns without an exception.
         */
        public final void uploadToBos(final LoaderCallback callback) {
            try {
                UploadFileData uploadFileData = (UploadFileData) getData();
                UploadFileModel uploadFileModel = uploadFileData.uploadFileModel;
                BosClient client = createBosClient(uploadFileModel);
                File file = new File(uploadFileData.filePath);

                // The bucket name and object key both come from the token response, so the object
                // is stored under the key the server issued.
                PutObjectRequest request = new PutObjectRequest(uploadFileModel.getBucketName(), uploadFileModel.getFileKey(), file);
                request.setProgressCallback(new BosProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long bytes, long total) {
                        // Computed in double, then narrowed to float. For example, 512 of 2048
                        // bytes gives 25.0. A total of zero gives NaN or Infinity rather than an
                        // exception.
                        float percent = (float) ((bytes * 100.0) / total);
                        callback.notifyProgress(total, bytes, percent);
                    }
                });
                client.putObject(request);
                callback.onResult(true, null);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResult(false, "上传失败");
            }
        }
    }

    public class GetPicUrlProcedure extends Procedure {
        @Override
        public void execute(Object uploadFileData) {
            // Reads appId, fromId, toId, sessionId and fileName from the data given to
            // startUpload, and the file key stored by the token step.
            UploadFileData localPe = (UploadFileData) getData();
            new UploadRequest(null).getFileUrl(localPe.appId, localPe.fromId, localPe.toId, localPe.sessionId, localPe.uploadFileModel.getFileKey(), localPe.fileName, 2,
                    new NetworkRequestCallBack<GetFileUrlModel>() {
                        @Override
                        public void onSuccess(GetFileUrlModel getFileUrlModel) {
                            // A null model is treated as failure, so the outer onSuccess never
                            // receives null.
                            if (getFileUrlModel == null) {
                                deliver("上传失败");
                            } else {
                                proceed(getFileUrlModel);
                            }
                        }

                        @Override
                        public void onFail(int errNo, String errMsg) {
                            // The server's errNo and errMsg are dropped in favour of the fixed
                            // failure text.
                            deliver("上传失败");
                        }
                    });
        }

    }
}
