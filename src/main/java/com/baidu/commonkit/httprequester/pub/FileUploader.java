/*
 * Configures a POST requester for uploading form fields and files that bypasses the cache and uses
 * a 60-second timeout with no retries. Callers collect text fields in formFields and files as
 * FilePart entries before execute, and the getters hand out those live collections. Progress
 * reaching loadingListener goes to the request callback only when it is a LoadCallback. No
 * response type is set here, so getResponseType falls back to String.
 */
package com.baidu.commonkit.httprequester.pub;

import com.baidu.commonkit.httprequester.internal.LoadingRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUploader extends ObjRequester {
    public LoadingRequest.LoadingListener loadingListener = new LoadingRequest.LoadingListener() {
        @Override
        public void onLoading(long sofar, long total) {
            RequestCallback callback = getRequestCallback();
            if (callback != null && callback instanceof LoadCallback) {
                ((LoadCallback) callback).onProgress(sofar, total);
            }
        }
    };
    /**
     * Keyed by field name, so adding the same name twice keeps only the later value.
     */
    public Map<String, String> formFields = new HashMap<>();
    /**
     * Kept in insertion order, and the same field name may appear in several parts.
     */
    public List<FilePart> fileParts = new ArrayList<>();

    public FileUploader(String url) {
        super(url);
        setMethod(Method.POST);
        setCachePolicy(CachePolicy.IgnoreCache);
        setRetryTimeout(60000);
    }

    public void addFilePart(String fieldName, String fileName, String contentType, File file) {
        fileParts.add(new FilePart(fieldName, fileName, contentType, file));
    }

    public void addFormField(String fieldName, String value) {
        formFields.put(fieldName, value);
    }

    public List<FilePart> getFileParts() {
        return fileParts;
    }

    public LoadingRequest.LoadingListener getLoadingListener() {
        return loadingListener;
    }

    public Map<String, String> getFormFields() {
        return formFields;
    }

    public static class FilePart {
        public String name;
        public String fileName;
        public String mimeType;
        public File file;

        public FilePart(String name, String fileName, String mimeType, File file) {
            this.name = name;
            this.fileName = fileName;
            this.mimeType = mimeType;
            this.file = file;
        }
    }

    public interface LoadCallback extends RequestCallback{
        void onProgress(long sofar, long total);
    }
}
