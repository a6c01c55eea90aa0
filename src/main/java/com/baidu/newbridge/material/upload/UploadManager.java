/*
 * Runs a single upload queue for pictures and videos. uploadFileWithRemark checks a path, then a
 * pool thread compresses or copies the file into a cache folder and puts the item at the front of
 * the queue in state 4. Files under 10 MB run a two-step ProcedureManger chain (ticket request,
 * then file upload); larger ones fetch a BOS model, put the object with STS credentials, then
 * confirm. Each chain's listener posts success or failure to the main thread, where state, toasts
 * and listeners are updated. Cache files left after a run are reloaded as failed items at
 * construction so they can be retried.
 */
package com.baidu.newbridge.material.upload;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.library.ProcedureManger;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.crm.utils.file.FileUtils;
import com.baidu.crm.utils.secret.MD5Util;
import com.baidu.crm.utils.thread.ThreadPoolManager;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.material.model.UploadBigModel;
import com.baidu.newbridge.material.model.UploadTokenModel;
import com.baidu.newbridge.material.request.MaterialRequest;
import com.baidu.newbridge.utils.function.PhotoUtils;
import com.baidu.newbridge.utils.function.video.compress.VideoController;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidubce.Protocol;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.PutObjectRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadManager {
    /**
     * Created lazily by getInstance and set to null by release, so the next getInstance builds a
     * fresh manager that scans the cache again.
     */
    public static UploadManager instance;
    public MaterialRequest materialRequest;
    /**
     * Keyed by String.valueOf(uploadData.hashCode()), which is the identity hash here, so each
     * item holds at most one listener and adding another replaces it.
     */
    public Map<String, OnFileUploadListener> uploadListeners;
    public List<OnFileChangeListener> changeListeners;
    /**
     * Every listener callback and handleUploadError run through this main-looper handler, even
     * when triggered from pool threads.
     */
    public Handler mainHandler;
    // 上传队列，包含图片和视频
    public List<UploadData> uploadQueue;

    public UploadManager() {
        materialRequest = new MaterialRequest(null);
        uploadListeners = new HashMap<>();
        changeListeners = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        uploadQueue = new CopyOnWriteArrayList<>(); // 初始化上传队列
        // 恢复缓存目录中未完成的上传记录
        checkCacheDirectoryUnFinished();
    }

    /**
     * Runs on the main thread via postUploadProgress, and each call sets the state to 3
     * (uploading).
     */
    private void updateProgress(UploadData uploadData, float progress) {
        uploadData.setState(3);
        uploadData.setProgress((int) progress);
        // The key must be built exactly as in addUploadListener, or the lookup finds nothing.
        OnFileUploadListener listener = uploadListeners.get(String.valueOf(uploadData.hashCode()));
        if (listener != null) {
            listener.onProgress((int) progress);
        }
    }

    /**
     * Runs on the main thread and deletes the cache file, which keeps
     * checkCacheDirectoryUnFinished from restoring a finished upload as failed on the next start.
     */
    private void notifyUploadSuccess(UploadData uploadData) {
        File file = uploadData.getFile();
        // 上传成功后，删除本地缓存文件
        file.delete();
        File thumbnail = uploadData.getThumbnail();
        if (thumbnail != null) {
            thumbnail.delete();
        }
        uploadData.setState(1);
        OnFileUploadListener listener = uploadListeners.get(String.valueOf(uploadData.hashCode()));
        if (listener != null) {
            listener.onSuccess();
        }
        if (!ListUtil.isEmpty(changeListeners)) {
            for (OnFileChangeListener listener2 : changeListeners) {
                listener2.onFileChanged(uploadData.getType(), true);
            }
        }
    }

    /**
     * notifyDataChanged routes every queue change here, so change listeners see false both for
     * failures and for plain refreshes such as queuing or cancelling.
     */
    private void notifyUploadFailed(UploadData uploadData) {
        if (!ListUtil.isEmpty(changeListeners)) {
            for (OnFileChangeListener listener2 : changeListeners) {
                listener2.onFileChanged(uploadData.getType(), false);
            }
        }
    }

    /**
     * Middle step of the large-file chain: it puts the cache file into BOS with the credentials
     * from the previous step.
     */
    public class UploadFileToBosPe extends Procedure {
        @Override
        public boolean isSync() {
            return true;
        }

        @Override
        public void execute(Object data) {
            // putObject blocks, so the work moves to a pool thread; that thread later calls next()
            // or deliver() to continue or end the chain.
            ThreadPoolManager.getInstance().execute(this::uploadToBos);
        }

        /**
         * 上传到百度BOS
         */
        private void uploadToBos() {
            // The UploadData given to the ProcedureManger; if BigFileProcedure did not store a
            // model, getBigModel() is null and the resulting exception is caught below.
            UploadData uploadData = (UploadData) getData();
            try {
                // 构造客户端
                BosClient client = createBosClient(uploadData.getBigModel());
                File srcFile = uploadData.getFile();
                // 由资源路径和服务端返回的object生成对象名
                String object = uploadData.getBigModel().getSts().getResource() + "/" + uploadData.getBigModel().getObject();
                PutObjectRequest putObjectRequest = new PutObjectRequest(uploadData.getBigModel().getSts().getBucket(), object, srcFile);
                putObjectRequest.setProgressCallback(new BosProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest putObjectRequest, long progress, long totalCount) {
                        // 做一下节流
                        if (System.currentTimeMillis() - uploadData.getLastUpdateTime() > 500) {
                            postUploadProgress(uploadData, (float) (progress * 100.0 / totalCount));
                            uploadData.setLastUpdateTime(System.currentTimeMillis());
                        }
                    }
                });
                // Kept on the item so cancelUpload can cancel this put while it is running.
                uploadData.setPutRequest(putObjectRequest);
                // 开始上传
                client.putObject(putObjectRequest);
                // 传递数据到下一步
                next();
            } catch (Exception e) {
                // Any exception, including a cancelled put or missing STS fields, ends the chain
                // with the same generic ErrorData with code -1.
                e.printStackTrace();
                deliver(new ErrorData(-1, "上传失败"));
            }
        }

        /**
         * 使用STS临时凭证创建百度bos客户端
         */
        public final BosClient createBosClient(UploadBigModel uploadBigModel) {
            // Builds a client from the temporary key, secret and session token, using the endpoint
            // the server returned.
            BosClientConfiguration config = new BosClientConfiguration();
            config.setCredentials(new DefaultBceSessionCredentials(uploadBigModel.getSts().getAccessKeyID(), uploadBigModel.getSts().getSecretAccessKey(), uploadBigModel.getSts().getSessionToken()));
            config.setEndpoint(uploadBigModel.getSts().getEndpoint());
            // 使用HTTPS协议
            config.setProtocol(Protocol.HTTPS);
            return new BosClient(config);
        }
    }

    public static void showImageTooLarge() {
        ToastUtil.showToast("图片过大，换一张试试吧~");
    }

    /**
     * Runs on a pool thread. It compresses into the imgupload cache under the original file name,
     * so two pictures with the same name share one cache path.
     */
    private void processImage(File originFile, String remark) {
        String name = originFile.getName();
        File saveFile = AppFileUtils.createFile(AppFileUtils.getAppCacheDirPath() + "/imgupload/" + name);
        PhotoUtils.compressImage(originFile.getAbsolutePath(), saveFile.getAbsolutePath());
        // 4194304 bytes is 4 MB; a larger compressed file is deleted and only a toast is shown,
        // and no queue item is created.
        if (saveFile.length() > 4194304L) {
            saveFile.delete();
            mainHandler.post(UploadManager::showImageTooLarge);
            return;
        }
        UploadData uploadData = new UploadData(saveFile, "pic");
        uploadData.setState(4);
        uploadData.setRemark(remark);
        // The item is queued at the front in state 4 before the upload starts, so the list shows
        // it at once.
        uploadQueue.add(0, uploadData);
        notifyDataChanged(uploadData);
        // 根据文件大小选择上传方式
        uploadBySize(uploadData);
    }

    public static void showVideoTooLarge() {
        ToastUtil.showToast("视频过大，换一段试试吧~");
    }

    /**
     * Runs on a pool thread. The item is queued before any transcoding, so it shows up while the
     * conversion runs.
     */
    private void processVideo(File originFile, String remark) {
        String name = originFile.getName();
        // Camera recordings all share this name, so a timestamped name gives each one its own
        // cache file and thumbnail key.
        if (StringUtil.isEqual("video_camera.mp4", name)) {
            name = "video_" + System.currentTimeMillis() + ".mp4";
        }
        UploadData uploadData = new UploadData(originFile, "video");
        Bitmap bitmap = PhotoUtils.getVideoThumbnail(originFile.getAbsolutePath());
        if (bitmap != null) {
            // The thumbnail's cache name is the MD5 of the cache file name;
            // checkCacheDirectoryUnFinished rebuilds the same path from that name.
            File thumbFile = new File(PhotoUtils.saveBitmapToCache(bitmap, MD5Util.md5(name.getBytes(), false)));
            uploadData.setThumbnail(thumbFile);
        }
        uploadData.setRemark(remark);
        uploadData.setState(4);
        uploadQueue.add(0, uploadData);
        notifyDataChanged(uploadData);
        File saveFile = AppFileUtils.createFile(AppFileUtils.getAppCacheDirPath() + "/videoupload/" + name);
        // 超过50M需要进行转码..
        if (originFile.length() > 52428800L) {
            VideoController.getInstance().convertVideo(originFile.getAbsolutePath(), saveFile.getAbsolutePath(), 2, null);
            if (saveFile.length() > 52428800L) {
                // 转码后仍超过50M的进行限制提示
                uploadData.setFile(saveFile);
                discardUpload(uploadData);
                notifyDataChanged(uploadData);
                mainHandler.post(UploadManager::showVideoTooLarge);
                return;
            }
        } else {
            FileUtils.copyFile(originFile, saveFile);
        }
        // From here on the item points at the cache copy, which notifyUploadSuccess deletes on
        // success.
        uploadData.setFile(saveFile);
        // 根据文件大小选择上传方式
        uploadVideoBySize(uploadData);
    }

    // 获取单例实例
    public static UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    /**
     * Runs on the main thread: it marks the item failed (state 2), stores the message for display,
     * shows it as a toast, then notifies the item's listener and the change listeners.
     */
    private void handleUploadError(UploadData uploadData, ErrorData errorData) {
        uploadData.setState(2);
        uploadData.setErrorMessage(errorData.getMessage());
        ToastUtil.showToast(errorData.getMessage());
        OnFileUploadListener listener = uploadListeners.get(String.valueOf(uploadData.hashCode()));
        if (listener != null) {
            listener.onFail(errorData);
        }
        notifyDataChanged(uploadData);
    }

    // 释放单例实例
    public void release() {
        // Only the listeners and the singleton reference are dropped; the queue and any running
        // chains stay with this old instance.
        uploadListeners.clear();
        changeListeners.clear();
        instance = null; // 释放单例实例
    }

    public final void notifyDataChanged(UploadData uploadData) {
        mainHandler.post(() -> notifyUploadFailed(uploadData));
    }

    /**
     * 检查缓存目录，将未完成的文件以上传失败状态恢复到上传队列
     */
    public final void checkCacheDirectoryUnFinished() {
        File file = AppFileUtils.ensureDirectory(AppFileUtils.getAppCacheDirPath() + "/imgupload/");
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (PhotoUtils.isImageFile(f.getAbsolutePath())) {
                    UploadData uploadData = new UploadData(f, "pic");
                    uploadData.setState(2);  //上传失败
                    uploadData.setErrorMessage("上传失败");
                    uploadQueue.add(uploadData);
                }
            }
        }
        File videoFile = AppFileUtils.ensureDirectory(AppFileUtils.getAppCacheDirPath() + "/videoupload/");
        if (videoFile.isDirectory()) {
            File[] files = videoFile.listFiles();
            for (File f : files) {
                if (PhotoUtils.isVideoFile(f.getAbsolutePath())) {
                    UploadData uploadData = new UploadData(f, "video");
                    // The thumbnail path comes from the MD5 of the cache file name, the same key
                    // processVideo used when it saved the thumbnail.
                    File thumbFile = new File(PhotoUtils.getCacheImagePath(MD5Util.md5(f.getName().getBytes(), false)));
                    uploadData.setThumbnail(thumbFile);
                    uploadData.setState(2);  //上传失败
                    uploadData.setErrorMessage("上传失败");
                    uploadQueue.add(uploadData);
                }
            }
        }
    }

    // 添加文件监听
    public void addFileChangeListener(OnFileChangeListener listener) {
        // Null and already registered listeners are ignored, so a listener is never called twice
        // for one event.
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    // 移除文件监听
    public void removeFileChangeListener(OnFileChangeListener listener) {
        if (listener != null) {
            changeListeners.remove(listener);
        }
    }

    // 添加上传监听器
    public void addUploadListener(UploadData uploadData, OnFileUploadListener listener) {
        // Adding a second listener for the same item replaces the first.
        uploadListeners.put(String.valueOf(uploadData.hashCode()), listener);
    }

    // 移除上传监听器
    public void removeUploadListener(UploadData uploadData) {
        uploadListeners.remove(String.valueOf(uploadData.hashCode()));
    }

    // 发布上传错误通知
    public final void postUploadError(UploadData uploadData, ErrorData errorData) {
        mainHandler.post(() -> {
            // 处理上传失败的逻辑
            handleUploadError(uploadData, errorData);
        });
    }

    // 发布上传进度通知
    public final void postUploadProgress(UploadData uploadData, float progress) {
        mainHandler.post(() -> {
            // 处理上传进度的逻辑
            updateProgress(uploadData, progress);
        });
    }

    // 发布上传成功通知
    public final void postUploadSuccess(UploadData uploadData) {
        mainHandler.post(() -> {
            // 处理上传成功的逻辑
            notifyUploadSuccess(uploadData);
        });
    }

    // 移除所有上传监听器
    public void clearUploadListeners() {
        uploadListeners.clear();
    }

    // 从队列移除并删除本地文件
    public final void discardUpload(UploadData uploadData) {
        // remove matches by equals, which here is identity, so only this exact instance leaves the
        // queue; then the file and any thumbnail are deleted.
        uploadQueue.remove(uploadData);
        File file = uploadData.getFile();
        file.delete();
        File thumbnail = uploadData.getThumbnail();
        if (thumbnail != null) {
            thumbnail.delete();
        }
    }

    // 取消当前任务
    public void cancelUpload(UploadData uploadData) {
        // Each request exists only once its step has started, so only non-null ones are cancelled
        // before the item is discarded.
        if (uploadData.getTokenRequest() != null) {
            uploadData.getTokenRequest().cancel();
        }
        if (uploadData.getUploadRequest() != null) {
            uploadData.getUploadRequest().cancel();
        }
        if (uploadData.getPutRequest() != null) {
            uploadData.getPutRequest().cancel();
        }
        discardUpload(uploadData);
        notifyDataChanged(uploadData);
    }

    // 获取上传队列
    public List<UploadData> getUploadQueue() {
        return uploadQueue;
    }

    /**
     * Collects videos in state 1 whose uploaded flag is false, but returns an empty list as soon
     * as any video is in another state. For example, with a finished video and an uploading video
     * in the queue the result is empty; pictures are skipped in every case.
     */
    public List<UploadData> getPendingVideos() {
        List<UploadData> videoDataList = new ArrayList<>();
        for (UploadData uploadData : uploadQueue) {
            if (!StringUtil.isEqual(uploadData.getType(), "video")) {
                continue;
            }
            if (uploadData.getState() != 1) {
                videoDataList.clear();
                break;
            }
            if (!uploadData.getUploaded()) {
                videoDataList.add(uploadData);
            }
        }
        return videoDataList;
    }

    /**
     * 重试上传
     *
     * @param uploadData 需要重新上传的数据
     */
    public void retryUpload(UploadData uploadData) {
        // Resets the item to waiting (state 4, no message, 0 percent) and sends it through the
        // size-based routing again on a pool thread; its file must still exist in the cache.
        if (uploadData == null) {
            return;
        }
        uploadData.setState(4);
        uploadData.setErrorMessage(null);
        uploadData.setProgress(0);
        notifyDataChanged(uploadData);
        ThreadPoolManager.getInstance().execute(() -> dispatchUpload(uploadData));
    }

    public void uploadFile(String path) {
        uploadFileWithRemark(path, null);
    }

    // 上传文件
    public void uploadFileWithRemark(String path, String remark) {
        // Validation runs on the caller's thread; compression, copying and uploading run on pool
        // threads.
        File file = new File(path);
        if (!file.exists()) {
            // A new UploadData that is not in the queue carries this error, so it only shows a
            // toast and notifies the change listeners.
            postUploadError(new UploadData(file, "pic"), new ErrorData(-101, "本地文件不存在"));
            return;
        }
        // 图片
        if (PhotoUtils.isImageFile(path)) {
            // When the check reports failure, the method returns without queuing anything.
            if (MaterialCheckUtil.INSTANCE.checkImageFail(file.getAbsolutePath())) {
                return;
            }
            ThreadPoolManager.getInstance().execute(() -> processImage(file, remark));
        } else if (PhotoUtils.hasExtension(file.getAbsolutePath(), "mp4", "mov", "avi")) {
            if (MaterialCheckUtil.INSTANCE.checkVideoFail(file.getAbsolutePath())) {
                return;
            }
            ThreadPoolManager.getInstance().execute(() -> processVideo(file, remark));
        } else {
            ToastUtil.showToast("暂不支持该文件格式");
        }
    }

    public void uploadFiles(List<String> paths) {
        uploadFilesWithRemark(paths, null);
    }

    public void uploadFilesWithRemark(List<String> paths, String remark) {
        // A null or empty list does nothing; each path is handled on its own, so one bad path does
        // not stop the others.
        if (ListUtil.isEmpty(paths)) {
            return;
        }
        for (String path : paths) {
            uploadFileWithRemark(path, remark);
        }
    }

    /**
     * First step of the small-file chain: it asks the server for an upload ticket.
     */
    public class SmallFileProcedure extends Procedure {
        @Override
        public boolean isSync() {
            return true;
        }

        @Override
        public void execute(Object data) {
            UploadData uploadData = (UploadData) getData();
            materialRequest.uploadSmallFile(uploadData, new NetworkRequestCallBack<UploadTokenModel>() {
                @Override
                public void onSuccess(UploadTokenModel uploadTokenModel) {
                    // A null model or any mode other than 0 counts as already uploaded: the item
                    // is discarded and the chain ends with code -100.
                    if (uploadTokenModel == null || uploadTokenModel.getMode() != 0) {
                        discardUpload(uploadData);
                        deliver(new ErrorData(-100, "该文件已经上传了"));
                        return;
                    }
                    // The ticket is stored on the small-file parameters for the upload request in
                    // the next step.
                    uploadData.getSmallParam().uploadTicket = uploadTokenModel.getTicket();
                    next();
                }

                @Override
                public void onFail(int code, String message) {
                    deliver(new ErrorData(code, message));
                }
            });
        }
    }

    /**
     * Second small-file step: it uploads the file itself, and every progress callback is posted
     * without the 500 ms throttle used for BOS.
     */
    public class SmallFileProcedure1 extends Procedure {
        @Override
        public boolean isSync() {
            return true;
        }

        @Override
        public void execute(Object data) {
            UploadData uploadData = (UploadData) getData();
            materialRequest.uploadFile(uploadData, new NetworkRequestCallBack<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    // 传递数据到下一步
                    next();
                }

                @Override
                public void onFail(int code, String message) {
                    // 发布上传错误通知
                    deliver(new ErrorData(code, message));
                }

                @Override
                public void onProgress(long loadSize, long totalSize, float percent) {
                    postUploadProgress(uploadData, percent);
                }
            });
        }
    }

    /**
     * First large-file step: it gets the target object and STS credentials from the server.
     */
    public class BigFileProcedure extends Procedure {
        @Override
        public boolean isSync() {
            return true;
        }

        @Override
        public void execute(Object data) {
            UploadData uploadData = (UploadData) getData();
            materialRequest.uploadBigFile(uploadData, new NetworkRequestCallBack<UploadBigModel>() {
                @Override
                public void onSuccess(UploadBigModel uploadBigModel) {
                    // 仅mode为0时继续上传，否则视为该文件已经上传
                    if (uploadBigModel == null || uploadBigModel.getMode() != 0) {
                        discardUpload(uploadData);
                        deliver(new ErrorData(-100, "该文件已经上传了"));
                        return;
                    }
                    // The object name goes into the request parameters, and the whole model is
                    // kept for UploadFileToBosPe.
                    uploadData.getBigParam().object = uploadBigModel.getObject();
                    uploadData.setBigModel(uploadBigModel);
                    // 传递数据到下一步
                    next();
                }

                @Override
                public void onFail(int code, String message) {
                    // 发布上传错误通知
                    deliver(new ErrorData(code, message));
                }
            });
        }
    }

    /**
     * Last large-file step: it reports the finished BOS upload to the server.
     */
    public class BigFileProcedure1 extends Procedure {
        @Override
        public boolean isSync() {
            return true;
        }

        @Override
        public void execute(Object data) {
            UploadData uploadData = (UploadData) getData();
            materialRequest.uploadBigChunk(uploadData, new NetworkRequestCallBack<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    // 传递数据到下一步
                    next();
                }

                @Override
                public void onFail(int code, String message) {
                    // 发布上传错误通知
                    deliver(new ErrorData(code, message));
                }
            });
        }
    }

    public final void uploadLargeFile(UploadData uploadData) {
        // The order of steps is fixed: the server model must exist before the BOS put, and the
        // confirm step must come after it; each upload gets its own manager.
        ProcedureManger procedureManger = new ProcedureManger();
        procedureManger.setData(uploadData);
        procedureManger.addProcedure(new BigFileProcedure());
        procedureManger.addProcedure(new UploadFileToBosPe());
        procedureManger.addProcedure(new BigFileProcedure1());
        procedureManger.setListener(new OnProcedureListener() {
            @Override
            public void onSuccess(Object data) {
                postUploadSuccess(uploadData);
            }

            @Override
            public void onFail(Object Data) {
                // The cast holds because every deliver call in these procedures passes an
                // ErrorData.
                postUploadError(uploadData, (ErrorData) Data);
            }
        });
        procedureManger.startNoData();
    }

    public final void uploadBySize(UploadData uploadData) {
        File file = uploadData.getFile();
        // 10485760 bytes is 10 MB; for example a 9.5 MB file takes the small path, while a file of
        // exactly 10 MB takes the large path.
        if (file.length() < 10485760L) {
            uploadSmallFile(uploadData);
        } else {
            uploadLargeFile(uploadData);
        }
    }

    public final void uploadSmallFile(UploadData uploadData) {
        ProcedureManger procedureManger = new ProcedureManger();
        procedureManger.setData(uploadData);
        procedureManger.addProcedure(new SmallFileProcedure());
        procedureManger.addProcedure(new SmallFileProcedure1());
        procedureManger.setListener(new OnProcedureListener() {
            @Override
            public void onSuccess(Object data) {
                postUploadSuccess(uploadData);
            }

            @Override
            public void onFail(Object Data) {
                postUploadError(uploadData, (ErrorData) Data);
            }
        });
        procedureManger.startNoData();
    }

    /**
     * Uses the same 10 MB threshold and routing as uploadBySize.
     */
    public final void uploadVideoBySize(UploadData uploadData) {
        File file = uploadData.getFile();
        if (file.length() < 10485760L) {
            uploadSmallFile(uploadData);
        } else {
            uploadLargeFile(uploadData);
        }
    }

    private void dispatchUpload (UploadData uploadData){
        // Items typed "pic" go through uploadBySize; every other type goes through
        // uploadVideoBySize.
        if (StringUtil.isEqual(uploadData.getType(), "pic")) {
            uploadBySize(uploadData);
        } else {
            uploadVideoBySize(uploadData);
        }
    }

}
