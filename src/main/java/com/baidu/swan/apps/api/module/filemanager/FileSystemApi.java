/*
 * Exposes file-system operations as bound API methods that each take a JSON parameter object and
 * answer with a SwanApiResult. Every method reads its fields with optString and rejects an empty
 * required field with code 202 and a message naming that field. It then delegates to one
 * FileSystemManager built by initManagers. Methods that read "cb" (all but getFileInfo) queue the
 * manager call on the FileSystemTaskManager, return code 0 at once and later pass the manager's
 * code, message and any JSON payload to invokeCallback under that id. Sync variants make the same
 * call on the caller's thread and return those values directly. Where the manager takes a boolean
 * flag, the async paths pass false and the Sync paths pass true.
 */
package com.baidu.swan.apps.api.module.filemanager;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.filemanage.FileErrorMsg;
import com.baidu.swan.apps.filemanage.FileItem;
import com.baidu.swan.apps.filemanage.FileSystemManager;
import com.baidu.swan.apps.filemanage.FileSystemTaskManager;
import com.baidu.swan.apps.filemanage.SwanGameFilePaths;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.storage.filesystem.ISwanFilePaths;
import com.baidu.swan.apt.common.api.annotations.BindApi;

import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapping FileSystemManager, providing its operations as Api.
 * Methods without the Sync suffix run on {@link FileSystemTaskManager} and report
 * their result through the callback given by "cb"; Sync methods return the result directly.
 */
public class FileSystemApi extends SwanBaseApi {

    /**
     * Built once in initManagers during construction and shared by every bound method of this
     * instance; every file operation below goes through it.
     */
    public FileSystemManager fileSystemManager;
    /**
     * Obtained from FileSystemTaskManager.getInstance(); the async methods submit Runnables to it
     * together with a label string and, for access, appendFile and copyFile, the paths involved.
     */
    public FileSystemTaskManager fileSystemTaskManager;


    public FileSystemApi(@NonNull ISwanApiContext apiContext) {
        super(apiContext);
        // Runs straight after the base constructor, so both manager fields are set before any
        // bound method can be invoked.
        initManagers();

    }

    /**
     * Picks the path provider and builds the manager. When SwanApp.get() returns null, a new
     * SwanGameFilePaths is used; otherwise the current app's getFilePaths() result is used. The
     * app id is read from SwanAppController at this moment, so the manager is tied to whichever id
     * is current when this instance is constructed.
     */
    public final void initManagers() {
        ISwanFilePaths filePaths = null;
        SwanApp swanApp = SwanApp.get();
        if (swanApp == null) {
            filePaths = new SwanGameFilePaths();
        }else{
            filePaths = swanApp.getFilePaths();
        }

        // The manager receives the application context from AppRuntime rather than any activity,
        // together with the app id and the chosen path provider.
        fileSystemManager = new FileSystemManager(AppRuntime.getAppContext(),
                SwanAppController.getInstance().getAppId(),filePaths);
        fileSystemTaskManager = FileSystemTaskManager.getInstance();
    }

    @Override
    public String getModuleName() {
        return "FileSystem";
    }

    @Override
    public String getLogTag() {
        return "FileSystemApi";
    }


    /**
     * check whether a file or directory exists
     *
     * @param params path: target file or directory
     */
    @BindApi
    public SwanApiResult access(@NonNull JSONObject params) {
        // cb is checked before any other field, so a call missing both cb and path reports only
        // "callback is null". optString returns an empty string for an absent key, so an absent
        // field and an empty one both fail the isEmpty test with code 202.
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        final String path = params.optString("path");
        if (TextUtils.isEmpty(path)) {
            SwanAppLog.error("FileSystemApi", "path is null");
            return new SwanApiResult(202, "path is null");
        }
        // The check itself runs inside the task manager. The code 0 returned below only means the
        // request was accepted; the outcome reaches the caller later through invokeCallback.
        fileSystemTaskManager.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // false is the flag value every async variant passes;
                                        // accessSync makes the same check with true.
                                        FileErrorMsg errorMsg = fileSystemManager.access(path, false);

                                        invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message));
                                    }
                                },"aigamesaccess:",path);
        return new SwanApiResult(0);
    }

    /**
     * check whether a file or directory exists
     *
     * @param params path: target file or directory
     */
    @BindApi
    public SwanApiResult accessSync(@NonNull JSONObject params) {
        final String path = params.optString("path");
        if (TextUtils.isEmpty(path)) {
            SwanAppLog.error("FileSystemApi", "path is null");
            return new SwanApiResult(202, "path is null");
        }

        // Runs on the caller's thread and returns the manager's code and message as the result
        // itself; cb is never read here.
        FileErrorMsg errorMsg = fileSystemManager.access(path, true);
        return new SwanApiResult(errorMsg.code, errorMsg.message);
    }

    /**
     *  append data to  existed  file
     *
     * @param params filePath:target path
     *               encoding:string encoding
     *               data:content
     */
    @BindApi
    public SwanApiResult appendFile(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        final String filePath = params.optString("filePath");
        if(TextUtils.isEmpty(filePath)){
            SwanAppLog.error("FileSystemApi","filePath is null");
            return new SwanApiResult(202, "filePath is null");
        }
        // An empty data string is rejected with 202, so this call cannot append zero bytes, even
        // when the data is base64 text.
        final String data = params.optString("data");
        if(TextUtils.isEmpty(data)){
            SwanAppLog.error("FileSystemApi","data is null");
            return new SwanApiResult(202, "data is null");
        }
        byte[] content= null;
        // Only the exact value base64 in __dataType triggers decoding. Any other value, or none,
        // leaves content null, and the original string is handed on together with encoding.
        String dataType  = params.optString("__dataType");
        if(TextUtils.equals(dataType,"base64")){
            // Base64.decode with NO_WRAP yields the raw bytes; for example, data aGk= becomes the
            // two bytes h and i. ByteBuffer.wrap(...).array() returns that same backing array.
            // Input that is not valid base64 makes Base64.decode throw IllegalArgumentException
            // here, on the calling thread, before any task is queued.
            content=ByteBuffer.wrap(Base64.decode(data, Base64.NO_WRAP)).array();
        }

        // The anonymous Runnable can only capture final or effectively final locals, and content
        // is reassigned above, so its value is copied into this final variable.
        final byte[] finalContent = content;
        final String encoding = params.optString("encoding");
        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                // The manager gets the decoded byte array when decoding happened and the original
                // string otherwise. encoding is an empty string when the field is absent.
                FileErrorMsg errorMsg = fileSystemManager.appendFile(filePath, finalContent != null ? finalContent: data,
                        encoding, false);
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message));
            }
        },"aigamesappendFile:",filePath);
        return new SwanApiResult(0);
    }

    /**
     *  append data to  existed  file
     *
     * @param params filePath:target path
     *               encoding:string encoding
     *               data:content
     */
    @BindApi
    public SwanApiResult appendFileSync(@NonNull JSONObject params) {
        // Same field checks as appendFile minus cb; filePath is checked before data, so a call
        // missing both reports filePath.
        final String filePath = params.optString("filePath");
        if(TextUtils.isEmpty(filePath)){
            SwanAppLog.error("FileSystemApi","filePath is null");
            return new SwanApiResult(202, "filePath is null");
        }
        final String data = params.optString("data");
        if(TextUtils.isEmpty(data)){
            SwanAppLog.error("FileSystemApi","data is null");
            return new SwanApiResult(202, "data is null");
        }
        // Here content needs no final copy because no inner class captures it.
        byte[] content= null;
        String dataType  = params.optString("__dataType");
        if(TextUtils.equals(dataType,"base64")){
            content=ByteBuffer.wrap(Base64.decode(data, Base64.NO_WRAP)).array();
        }
        final String encoding = params.optString("encoding");
        // Called with the flag true on the caller's thread; the manager's code and message are
        // returned unchanged.
        FileErrorMsg errorMsg = fileSystemManager.appendFile(filePath, content != null ? content : data,
                encoding, true);

        return new SwanApiResult(errorMsg.code, errorMsg.message);
    }


    /**
     * Make new copy to a exists file
     *
     * @param params srcPath:source file
     *               destPath:destination file
     */
    @BindApi
    public SwanApiResult copyFile(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        // Both paths are required; srcPath is checked first, so when both are missing the message
        // names srcPath.
        final String srcPath = params.optString("srcPath");
        if(TextUtils.isEmpty(srcPath)){
            SwanAppLog.error("FileSystemApi","srcPath is null");
            return new SwanApiResult(202, "srcPath is null");
        }
        final String destPath = params.optString("destPath");
        if(TextUtils.isEmpty(destPath)){
            SwanAppLog.error("FileSystemApi","destPath is null");
            return new SwanApiResult(202, "destPath is null");
        }

        // Unlike the other async calls, the label passed to execute is followed by both the source
        // and destination paths.
        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                FileErrorMsg errorMsg = fileSystemManager.copyFile(srcPath, destPath, false);
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message));

            }
        },"aigamescopyFile:",srcPath,destPath);
        return new SwanApiResult(0);
    }

    /**
     * Make new copy to a exists file
     *
     * @param params srcPath:source file
     *               destPath:destination file
     */
    @BindApi
    public SwanApiResult copyFileSync(@NonNull JSONObject params) {
        final String srcPath = params.optString("srcPath");
        if(TextUtils.isEmpty(srcPath)){
            SwanAppLog.error("FileSystemApi","srcPath is null");
            return new SwanApiResult(202, "srcPath is null");
        }
        final String destPath = params.optString("destPath");
        if(TextUtils.isEmpty(destPath)){
            SwanAppLog.error("FileSystemApi","destPath is null");
            return new SwanApiResult(202, "destPath is null");
        }
        // Synchronous copy with the flag true; the result is built from the manager's code and
        // message only.
        FileErrorMsg errorMsg = fileSystemManager.copyFile(srcPath, destPath, true);
        return new SwanApiResult(errorMsg.code, errorMsg.message);
    }

    /**
     * Get more file info
     *
     * @param params filePath:target file
     */
    @BindApi
    public SwanApiResult getFileInfo(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        final String filePath = params.optString("filePath");
        if(TextUtils.isEmpty(filePath)){
            SwanAppLog.error("FileSystemApi","filePath is null");
            return new SwanApiResult(202, "filePath is null");
        }

        // Unlike the other cb methods, this manager call and the callback below run right here on
        // the caller's thread. The callback therefore fires before this method's own code 0 is
        // returned.
        FileErrorMsg errorMsg = fileSystemManager.getFileInfo(filePath);
         JSONObject jsonObject = new JSONObject();
        try {
            // size comes from the result's length field and digest from its uri field.
            // JSONObject.put with a null value removes the key, so digest is absent when uri is
            // null.
            jsonObject.put("size",errorMsg.length);
            jsonObject.put("digest",errorMsg.uri);
        } catch (JSONException e) {
        }
        // A JSONException from the puts above is swallowed, so the callback still fires with
        // whatever keys were added before it.
        invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message,jsonObject));
        return new SwanApiResult(0);
    }

    /**
     * Get saved file list
     */
    @BindApi
    public SwanApiResult getSavedFileList(@NonNull JSONObject params) {
        // Needs only cb; the saved-file list takes no other input.
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                // The manager call takes no arguments and no flag; the list comes back in the
                // result's items field.
                FileErrorMsg errorMsg = fileSystemManager.getSavedFileList();
                int count = 0;
                if (errorMsg.items != null) {
                    count = errorMsg.items.size();
                }
                JSONObject result = new JSONObject();
                try {
                    JSONArray list = new JSONArray();
                    // A null items list still produces an empty fileList array rather than a
                    // missing key.
                    if (errorMsg.items != null) {
                        for (FileItem item : errorMsg.items) {
                            JSONObject json = new JSONObject();
                            // Each saved item becomes an object with createTime, filePath and
                            // size, in list order; two items give
                            // fileList:[{createTime,filePath,size},{createTime,filePath,size}].
                            json.put("createTime", item.createTime);
                            json.put("filePath", item.filePath);
                            json.put("size", item.size);
                            list.put(json);
                        }
                    }
                    result.put("fileList", list);
                } catch (JSONException e) {

                }
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message,result));
            }
        },"aigamesgetSavedFileList:");

        return new SwanApiResult(0);
    }

    /**
     * Make new directory
     *
     * @param params dirPath:directory path
     *               recursive:whether to create parent directories
     */
    @BindApi
    public SwanApiResult mkdir(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        final String dirPath = params.optString("dirPath");
        if(TextUtils.isEmpty(dirPath)){
            SwanAppLog.error("FileSystemApi","dirPath is null");
            return new SwanApiResult(202, "dirPath is null");
        }
        // optBoolean yields false when recursive is absent or cannot be read as a boolean, so such
        // calls reach the manager with recursive false.
        final boolean recursive= params.optBoolean("recursive");

        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                // Only the label is passed to execute here, without the directory path.
                FileErrorMsg errorMsg = fileSystemManager.mkdir(dirPath,recursive,false);
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message));
            }
        },"aigamesmkdir:");
        return new SwanApiResult(0);
    }
    /**
     * Make new directory
     *
     * @param params dirPath:directory path
     *               recursive:whether to create parent directories
     */
    @BindApi
    public SwanApiResult mkdirSync(@NonNull JSONObject params) {
        final String dirPath = params.optString("dirPath");
        if(TextUtils.isEmpty(dirPath)){
            SwanAppLog.error("FileSystemApi","dirPath is null");
            return new SwanApiResult(202, "dirPath is null");
        }
        final boolean recursive= params.optBoolean("recursive");
        // Same recursive handling as mkdir, but with the flag true and the result returned
        // directly.
        FileErrorMsg errorMsg = fileSystemManager.mkdir(dirPath,recursive,true);
        return new SwanApiResult(errorMsg.code, errorMsg.message);
    }


    /**
     * read file content,if encoding field in params is  null,the content will be base64 string
     *
     * @param params  filePath:target file
     *               encoding:string encoding ,if has
     */
    @BindApi
    public SwanApiResult readFile(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        final String filePath = params.optString("filePath");
        if(TextUtils.isEmpty(filePath)){
            SwanAppLog.error("FileSystemApi","filePath is null");
            return new SwanApiResult(202, "filePath is null");
        }
        // encoding decides the response shape. Empty means the bytes are sent back as base64 text;
        // any non-empty value means data is the first string in the result's paths list.
        final String encoding = params.optString("encoding");


        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                FileErrorMsg errorMsg = fileSystemManager.readFile(filePath,encoding,false);
                JSONObject result = new JSONObject();
                try {
                    // Binary mode: a null content is replaced by an empty array so encodeToString
                    // gets a real array and yields an empty string. dataType base64 marks the
                    // payload for decoding; for example, bytes h and i are sent as aGk=.
                    if(TextUtils.isEmpty(encoding)){
                        if(errorMsg.content==null){
                            errorMsg.content=new byte[0];
                        }
                        result.put("data", Base64.encodeToString(errorMsg.content,Base64.NO_WRAP));
                        result.put("dataType","base64");
                    }else{
                        // Text mode: the text is taken as the first entry of paths. When paths is
                        // null, value stays null and put removes the data key, leaving an empty
                        // payload object.
                        String value = null;
                        if (errorMsg.paths != null) {
                            value = errorMsg.paths.get(0);
                        }
                        result.put("data", value);
                    }
                } catch (JSONException e) {
                }
                // The callback carries the manager's code and message plus the data object built
                // above, even when the manager reported an error.
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message,result));
            }
        },"aigamesreadFile:");
        return new SwanApiResult(0);
    }

    /**
     * read file content,if encoding field in params is  null,the content will be base64 string
     *
     * @param params filePath:target file
     *               encoding:string encoding ,if has
     */
    @BindApi
    public SwanApiResult readFileSync(@NonNull JSONObject params) {
        final String filePath = params.optString("filePath");
        if(TextUtils.isEmpty(filePath)){
            SwanAppLog.error("FileSystemApi","filePath is null");
            return new SwanApiResult(202, "filePath is null");
        }
        final String encoding = params.optString("encoding");
        // Same response shape as readFile, with the flag true, built and returned on the caller's
        // thread.
        FileErrorMsg errorMsg = fileSystemManager.readFile(filePath,encoding,true);

        JSONObject result = new JSONObject();
        try {
            if(TextUtils.isEmpty(encoding)){
                if(errorMsg.content==null){
                    errorMsg.content=new byte[0];
                }
                result.put("data", Base64.encodeToString(errorMsg.content,Base64.NO_WRAP));
                result.put("dataType","base64");
            }else{
                String value = null;
                if (errorMsg.paths != null) {
                    value = errorMsg.paths.get(0);
                }
                result.put("data", value);
            }
        } catch (JSONException e) {
        }

        return new SwanApiResult(errorMsg.code, errorMsg.message,result);

    }


    /**
     * LIST the contents of a directory
     *
     * @param params dirPath: directory path
     */
    @BindApi
    public SwanApiResult readdir(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        final String dirPath = params.optString("dirPath");
        if(TextUtils.isEmpty(dirPath)){
            SwanAppLog.error("FileSystemApi","dirPath is null");
            return new SwanApiResult(202, "dirPath is null");
        }

        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                FileErrorMsg errorMsg = fileSystemManager.readdir(dirPath, false);
                JSONObject result = new JSONObject();
                try {
                    JSONArray files = new JSONArray();
                    // Copies each name from paths in order; null paths gives an empty files array,
                    // so the files key is still present.
                    if (errorMsg.paths != null) {
                        for (String file : errorMsg.paths) {
                            files.put(file);
                        }
                    }
                    result.put("files", files);
                } catch (JSONException e) {
                }
                // A JSONException from the puts above is ignored and the callback still fires with
                // the manager's code and message.
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message,result));
            }
        },"aigamesreaddir:");
        return new SwanApiResult(0);
    }

    /**
     * LIST the contents of a directory
     *
     * @param params dirPath: directory path
     */
    @BindApi
    public SwanApiResult readdirSync(@NonNull JSONObject params) {
        final String dirPath = params.optString("dirPath");
        if(TextUtils.isEmpty(dirPath)){
            SwanAppLog.error("FileSystemApi","dirPath is null");
            return new SwanApiResult(202, "dirPath is null");
        }

        // Synchronous listing with the flag true; the result wraps the names under files just like
        // readdir.
        FileErrorMsg errorMsg = fileSystemManager.readdir(dirPath,true);
        JSONObject result = new JSONObject();
        try {
            JSONArray files = new JSONArray();
            if (errorMsg.paths != null) {
                for (String file : errorMsg.paths) {
                    files.put(file);
                }
            }
            result.put("files", files);
        } catch (JSONException e) {
        }
        return new SwanApiResult(errorMsg.code, errorMsg.message,result);
    }

    /**
     * Removed file from savedFileList
     *
     * @param params filePath:target file
     */
    @BindApi
    public SwanApiResult removeSavedFile(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        // Unlike most manager calls, removeSavedFile takes no flag, and its callback carries only
        // code and message.
        final String filePath = params.optString("filePath");
        if(TextUtils.isEmpty(filePath)){
            SwanAppLog.error("FileSystemApi","filePath is null");
            return new SwanApiResult(202, "filePath is null");
        }

        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                FileErrorMsg errorMsg = fileSystemManager.removeSavedFile(filePath);
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message));
            }
        },"aigamesremoveSavedFile:");
        return new SwanApiResult(0);
    }

    /**
     * Rename file from old name
     *
     * @param params oldPath:target old file
     *               newPath:target new file
     */
    @BindApi
    public SwanApiResult rename(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        // oldPath is checked before newPath, so when both are missing only oldPath is named in the
        // 202 message.
        final String oldPath = params.optString("oldPath");
        if(TextUtils.isEmpty(oldPath)){
            SwanAppLog.error("FileSystemApi","oldPath is null");
            return new SwanApiResult(202, "oldPath is null");
        }
        final String newPath = params.optString("newPath");
        if(TextUtils.isEmpty(newPath)){
            SwanAppLog.error("FileSystemApi","newPath is null");
            return new SwanApiResult(202, "newPath is null");
        }
        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                // The rename runs on the task manager with the flag false; no payload beyond code
                // and message is returned.
                FileErrorMsg errorMsg = fileSystemManager.rename(oldPath, newPath, false);
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message));
            }
        },"aigamesrename:");
        return new SwanApiResult(0);
    }


    /**
     * Synchronous counterpart of rename: same oldPath-then-newPath checks, manager flag true,
     * result returned directly.
     */
    @BindApi
    public SwanApiResult renameSync(@NonNull JSONObject params) {
        final String oldPath = params.optString("oldPath");
        if(TextUtils.isEmpty(oldPath)){
            SwanAppLog.error("FileSystemApi","oldPath is null");
            return new SwanApiResult(202, "oldPath is null");
        }
        final String newPath = params.optString("newPath");
        if(TextUtils.isEmpty(newPath)){
            SwanAppLog.error("FileSystemApi","newPath is null");
            return new SwanApiResult(202, "newPath is null");
        }

        FileErrorMsg errorMsg = fileSystemManager.rename(oldPath, newPath, true);
        return new SwanApiResult(errorMsg.code, errorMsg.message);
    }

    /**
     *  delete a directory
     *
     * @param params dirPath: target directory
     *               recursive: whether to delete its contents too
     */
    @BindApi
    public SwanApiResult rmdir(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        final String dirPath = params.optString("dirPath");
        if(TextUtils.isEmpty(dirPath)){
            SwanAppLog.error("FileSystemApi","dirPath is null");
            return new SwanApiResult(202, "dirPath is null");
        }

        // A missing recursive field reaches the manager as false, the same default mkdir uses.
        final boolean recursive=params.optBoolean("recursive");
        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                FileErrorMsg errorMsg = fileSystemManager.rmdir(dirPath,recursive,false);
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message));
            }
        },"aigamesrmdir:");
        return new SwanApiResult(0);
    }


    /**
     *  delete a directory
     *
     * @param params dirPath: target directory
     *               recursive: whether to delete its contents too
     */
    @BindApi
    public SwanApiResult rmdirSync(@NonNull JSONObject params) {
        final String dirPath = params.optString("dirPath");
        if(TextUtils.isEmpty(dirPath)){
            SwanAppLog.error("FileSystemApi","dirPath is null");
            return new SwanApiResult(202, "dirPath is null");
        }

        final boolean recursive=params.optBoolean("recursive");
        // Same recursive default as rmdir, with the flag true and the manager's code and message
        // returned directly.
        FileErrorMsg errorMsg = fileSystemManager.rmdir(dirPath,recursive,true);
        return new SwanApiResult(errorMsg.code, errorMsg.message);
    }

    /**
     * Save file from  temp file
     *
     * @param params tempFilePath:file to copy
     *               filePath:target file
     */
    @BindApi
    public SwanApiResult saveFile(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        final String tempFilePath = params.optString("tempFilePath");
        if(TextUtils.isEmpty(tempFilePath)){
            SwanAppLog.error("FileSystemApi","tempFilePath is null");
            return new SwanApiResult(202, "tempFilePath is null");
        }
        // filePath is read but not checked, so an absent field reaches the manager as an empty
        // string; only tempFilePath is required.
        final  String filePath=params.optString("filePath");
        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                FileErrorMsg errorMsg = fileSystemManager.saveFile(tempFilePath,filePath,false);

                JSONObject result = new JSONObject();
                try {
                    String value = null;
                    // The saved location is the first entry of paths. When paths is null, put with
                    // a null value drops savedFilePath, leaving an empty payload.
                    if (errorMsg.paths != null) {
                        value = errorMsg.paths.get(0);
                    }
                    result.put("savedFilePath", value);
                } catch (JSONException e) {
                }
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message,result));
            }
        },"aigamessaveFile:");
        return new SwanApiResult(0);
    }


    /**
     * Save file from  temp file
     *
     * @param params tempFilePath:file to copy
     *               filePath:target file
     */
    @BindApi
    public SwanApiResult saveFileSync(@NonNull JSONObject params) {
        final String tempFilePath = params.optString("tempFilePath");
        if(TextUtils.isEmpty(tempFilePath)){
            SwanAppLog.error("FileSystemApi","tempFilePath is null");
            return new SwanApiResult(202, "tempFilePath is null");
        }
        final  String filePath=params.optString("filePath");
        // Same optional filePath and savedFilePath handling as saveFile, with the flag true.
        FileErrorMsg errorMsg = fileSystemManager.saveFile(tempFilePath,filePath,true);
        JSONObject result = new JSONObject();
        try {
            String value = null;
            if (errorMsg.paths != null) {
                value = errorMsg.paths.get(0);
            }
            result.put("savedFilePath", value);
        } catch (JSONException e) {
        }
        return new SwanApiResult(errorMsg.code, errorMsg.message,result);
    }

    /**
     * Show the status of a file or directory
     *
     * @param params path:target  file or directory
     */
    @BindApi
    public SwanApiResult stat(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        final String path = params.optString("path");
        if(TextUtils.isEmpty(path)){
            SwanAppLog.error("FileSystemApi","path is null");
            return new SwanApiResult(202, "path is null");
        }
        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                FileErrorMsg errorMsg = fileSystemManager.stat(path,false);
                JSONObject result = new JSONObject();
                try {
                    // The stats object is nested under a stats key and omitted entirely when the
                    // manager returns none.
                    if (errorMsg.stats != null) {
                        result.put("stats", errorMsg.stats.toJson());
                    }
                } catch (JSONException e) {
                }
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message,result));
            }
        },"aigamesstat:");
        return new SwanApiResult(0);
    }

    /**
     * Show the status of a file or directory
     *
     * @param params path:target  file or directory
     */
    @BindApi
    public SwanApiResult statSync(@NonNull JSONObject params) {
        final String path = params.optString("path");
        if(TextUtils.isEmpty(path)){
            SwanAppLog.error("FileSystemApi","path is null");
            return new SwanApiResult(202, "path is null");
        }
        FileErrorMsg errorMsg = fileSystemManager.stat(path,true);
        // The shape differs from stat: here the toJson() object is the result data itself, not
        // nested under stats, and without stats only code and message are returned.
        if(errorMsg.stats!=null) {
            return new SwanApiResult(errorMsg.code, errorMsg.message, errorMsg.stats.toJson());
        }
        return new SwanApiResult(errorMsg.code, errorMsg.message);
    }

    /**
     * Remove a file
     *
     * @param params filePath:target  file
     */
    @BindApi
    public SwanApiResult unlink(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        final String filePath = params.optString("filePath");
        if(TextUtils.isEmpty(filePath)){
            SwanAppLog.error("FileSystemApi","filePath is null");
            return new SwanApiResult(202, "filePath is null");
        }
        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                // The unlink runs with the flag false; its callback carries only code and message.
                FileErrorMsg errorMsg = fileSystemManager.unlink(filePath,false);
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message));
            }
        },"aigamesunlink:");
        return new SwanApiResult(0);
    }

    /**
     * Remove a file
     *
     * @param params filePath:target  file
     */
    @BindApi
    public SwanApiResult unlinkSync(@NonNull JSONObject params) {
        final String filePath = params.optString("filePath");
        if(TextUtils.isEmpty(filePath)){
            SwanAppLog.error("FileSystemApi","filePath is null");
            return new SwanApiResult(202, "filePath is null");
        }
        // Synchronous unlink with the flag true; the manager's code and message are returned
        // unchanged.
        FileErrorMsg errorMsg = fileSystemManager.unlink(filePath,true);
        return new SwanApiResult(errorMsg.code, errorMsg.message);
    }

    /**
     * Unzip a zip file into the target directory
     *
     * @param params zipFilePath:zip file
     *               targetPath:target directory
     */
    @BindApi
    public SwanApiResult unzip(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        final String zipFilePath = params.optString("zipFilePath");
        if(TextUtils.isEmpty(zipFilePath)){
            SwanAppLog.error("FileSystemApi","zipFilePath is null");
            return new SwanApiResult(202, "zipFilePath is null");
        }
        // Both the archive path and the target path are required, checked in that order.
        final String targetPath = params.optString("targetPath");
        if(TextUtils.isEmpty(targetPath)){
            SwanAppLog.error("FileSystemApi","targetPath is null");
            return new SwanApiResult(202, "targetPath is null");
        }

        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                // The unzip call takes no flag argument; only code and message reach the callback.
                FileErrorMsg errorMsg = fileSystemManager.unzip(zipFilePath,targetPath);
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message));
            }
        },"aigamesunlink:");
        return new SwanApiResult(0);
    }



    /**
     * Write data in to file
     *
     * @param params filePath:target file
     *               data:to write content
     *               encoding:string encoding
     */
    @BindApi
    public SwanApiResult writeFile(@NonNull JSONObject params) {
        final String callbackId = params.optString("cb");
        if(TextUtils.isEmpty(callbackId)){
            SwanAppLog.error("FileSystemApi","callback is null");
            return new SwanApiResult(202, "callback is null");
        }
        final String filePath = params.optString("filePath");
        if(TextUtils.isEmpty(filePath)){
            SwanAppLog.error("FileSystemApi","filePath is null");
            return new SwanApiResult(202, "filePath is null");
        }
        final String data = params.optString("data");
        if(TextUtils.isEmpty(data)){
            SwanAppLog.error("FileSystemApi","data is null");
            return new SwanApiResult(202, "data is null");
        }
        // Decoding works as in appendFile: only __dataType base64 turns data into bytes, and data
        // must be non-empty either way.
        byte[] content= null;
        String dataType  = params.optString("__dataType");
        if(TextUtils.equals(dataType,"base64")){
            content=ByteBuffer.wrap(Base64.decode(data, Base64.NO_WRAP)).array();
        }

        // A final copy is needed for the same capture rule as in appendFile.
        final byte[] finalContent = content;
        final String encoding = params.optString("encoding");
        fileSystemTaskManager.execute(new Runnable() {
            @Override
            public void run() {

                // The flag is the first argument of writeFile, false on this async path. data goes
                // to the manager as bytes when it was decoded, otherwise as the original string
                // with encoding.
                FileErrorMsg errorMsg = fileSystemManager.writeFile(false,filePath, finalContent != null ? finalContent: data,
                        encoding);
                invokeCallback(callbackId,new SwanApiResult(errorMsg.code, errorMsg.message));
            }
        },"aigameswriteFile:");
        return new SwanApiResult(0);
    }

    /**
     *
     * Write data in to file
     *
     * @param params filePath:target file
     *               data:to write content
     *               encoding:string encoding
     */
    @BindApi
    public SwanApiResult writeFileSync(@NonNull JSONObject params) {
        final String filePath = params.optString("filePath");
        if(TextUtils.isEmpty(filePath)){
            SwanAppLog.error("FileSystemApi","filePath is null");
            return new SwanApiResult(202, "filePath is null");
        }
        final String data = params.optString("data");
        if(TextUtils.isEmpty(data)){
            SwanAppLog.error("FileSystemApi","data is null");
            return new SwanApiResult(202, "data is null");
        }
        byte[] content= null;
        String dataType  = params.optString("__dataType");
        if(TextUtils.equals(dataType,"base64")){
            content=ByteBuffer.wrap(Base64.decode(data, Base64.NO_WRAP)).array();
        }
        final String encoding = params.optString("encoding");

        // Same argument order as writeFile but with the flag true, run on the caller's thread; a
        // base64 decode failure above throws before this call is reached.
        FileErrorMsg errorMsg = fileSystemManager.writeFile(true,filePath, content != null ? content: data,
                encoding);
        return new SwanApiResult(errorMsg.code, errorMsg.message);
    }
}
