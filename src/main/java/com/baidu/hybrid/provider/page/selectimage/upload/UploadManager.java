/*
 * Uploads each image path as a multipart/form-data POST to uploadUrl, with uploadParams sent as
 * extra form fields. startUpload starts one BitmapDecodeTask per path. Each task opens the file in
 * the background, then on the UI thread hands the stream to a StreamUploadTask. That task builds
 * the body as a chain of streams, runs it through the app's HTTP service, and receives the
 * callbacks as its RequestHandler. The listener gets uploadWait, then progress, then
 * uploadFinished with the response text or an empty string. The tasks run independently, so
 * results for different images may arrive in any order.
 */
package com.baidu.hybrid.provider.page.selectimage.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.baidu.hybrid.service.ServiceManager;
import com.baidu.tuan.core.dataservice.Request;
import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.Response;
import com.baidu.tuan.core.dataservice.StringInputStream;
import com.baidu.tuan.core.dataservice.mapi.CacheType;
import com.baidu.tuan.core.dataservice.mapi.impl.BasicMApiRequest;
import com.baidu.tuan.core.util.ChainInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager {
    
    private static final String TAG = "comp_upload";

    private UploadManagerListener uploadListener;

    private JSONObject uploadParams;
    
    private JSONArray uploadImgs;
    
    private String uploadUrl;

    private Context context;

    public UploadManager(Context context, String uploadUrl, JSONObject params, JSONArray imgs) {
        this.context = context;
        this.uploadUrl = uploadUrl;
        // Null params become an empty object, so the body builder can loop over keys without a
        // null check.
        this.uploadParams = params == null ? new JSONObject() : params;
        this.uploadImgs = imgs;
    }

    public void startUpload(UploadManagerListener listener) throws JSONException {
        // The listener must be set before any task is built, because each task's constructor calls
        // uploadWait.
        uploadListener = listener;
        //上传的图片不为空
        if (uploadImgs != null) {
            //起多个task同时去上传图片
            for (int i = 0; i < uploadImgs.length(); i++) {
                new BitmapDecodeTask(uploadImgs.getString(i)).execute();
            }
        }
    }
    
    public class BitmapDecodeTask extends AsyncTask<String, Void, InputStream> {

        private String imgPath;

        public BitmapDecodeTask(String path) {
            imgPath = path;
            if (uploadListener != null) {
                // uploadWait fires on the calling thread while the task is being built, before the
                // task runs.
                uploadListener.uploadWait(imgPath);
            }
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public InputStream doInBackground(String... params) {
            InputStream is = null;
            File file = new File(imgPath);
            try {
                is = new BufferedInputStream(new FileInputStream(file));                
            } catch (FileNotFoundException e) {
                Log.e("111", "read inputstream error", e);
            }
            return is;
        }

        @Override
        public void onPostExecute(InputStream is) {
            // A file that cannot be opened gives uploadFinished with an empty result, and no
            // request is made.
            if(is == null) {
                Log.w(TAG, "inputstream is empty, so not trigger uploading.");
                if (uploadListener != null) {
                    uploadListener.uploadFinished(imgPath, "");
                }
                return;
            }
            new StreamUploadTask(imgPath, is).realUploadImageStream();
        }
        
    }
    
    public class StreamUploadTask implements RequestHandler {

        private String img;
        
        private InputStream bitmapStream;
        
        /**
         * Last percentage sent to the listener, used to throttle progress callbacks.
         */
        private int lastProgress = 0;
        
        public StreamUploadTask(String img, InputStream is) {
            this.img = img;
            this.bitmapStream = is;
        }
        
        private void closeUploadStream(){
            if(bitmapStream != null){
                try {
                    bitmapStream.close();
                    // Clearing the field makes a second call do nothing.
                    bitmapStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        private void realUploadImageStream(){
            String boundary = "----------ANDRIOD_"
                    + Long.toString(new Random(System.currentTimeMillis()).nextLong());
            // construct request headers
            List<NameValuePair> headers = new ArrayList<NameValuePair>();
            headers.add(new BasicNameValuePair("Connection", "keep-alive"));
            headers.add(new BasicNameValuePair("Charset", "UTF-8"));
            headers.add(new BasicNameValuePair("Content-Type",
                    "multipart/form-data; boundary=" + boundary));

            // Body parts in order: one part per parameter, then the file header, the file bytes
            // and the closing boundary. ChainInputStream reads them back to back.
            LinkedList<InputStream> buf = new LinkedList<InputStream>();

            // construct request body with other buf
            Iterator<String> iter = uploadParams.keys();
            while (iter.hasNext()) {
                String name = iter.next();
                String value = "";
                try {
                    // If the value cannot be read as a string, the field is sent with an empty
                    // value.
                    value = uploadParams.getString(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String disposition = "Content-Disposition: form-data; name=\"" + name + "\"";

                InputStream bufs = new StringInputStream("--" + boundary + "\r\n" + disposition
                        + "\r\n" + "\r\n" + value + "\r\n");
                buf.add(bufs);
            }

            // The filename is the text after the last slash, e.g. "/sdcard/a/p.jpg" gives "p.jpg".
            // A path with no slash is used whole, since -1 + 1 = 0.
            String disp = "Content-Disposition: form-data; name=\"file\"; filename=\""
                    + img.substring(img.lastIndexOf("/") + 1) + "\"";
            
            buf.add(new StringInputStream("--" + boundary + "\r\n" + disp + "\r\n" + "\r\n"));
            // The file stream is read as part of the body and closed in the failed or finished
            // callback.
            buf.add(bitmapStream);
            buf.add(new StringInputStream("\r\n--" + boundary + "--\r\n"));

            ChainInputStream cis = new ChainInputStream(buf
                    .toArray(new InputStream[buf.size()]));

            BasicMApiRequest request = new BasicMApiRequest(uploadUrl, "POST",
                    cis, CacheType.DISABLED, null, headers);
            
            ServiceManager.instance()
            .httpService().exec(request, this);
        }
        
        /**
         * Reads in 8196-byte chunks and decodes each chunk on its own with the default charset.
         * After an IOException it returns whatever was read so far.
         */
        public String inputStream2String(InputStream is) {

            StringBuffer out = new StringBuffer();

            byte[] b = new byte[8196];

            try {
                for (int n; (n = is.read(b)) != -1;) {
                    out.append(new String(b, 0, n));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return out.toString();
        }

        @Override
        public void onRequestFailed(Request request, Response response) {
            closeUploadStream();
            if (uploadListener != null) {
                uploadListener.uploadFinished(img, "");
            }
        }

        @Override
        public void onRequestFinish(Request request, Response response) {
            closeUploadStream();
            if (uploadListener != null) {
                // The response bytes are decoded with the platform default charset.
                uploadListener.uploadFinished(img, new String((byte[])response.result()) + "");
            }
        }

        @Override
        public void onRequestProgress(Request request, int now, int all) {
            // A total of 0 is skipped, which avoids dividing by zero.
            if (uploadListener != null && all != 0) {
                int progress = (int) ((float)now / all * 100);
                // E.g. with lastProgress 30, 350 of 1000 gives 35 and is skipped, while 400 gives
                // 40 and is reported.
                if (progress >= lastProgress+10) {//每隔10%回调ui
                    lastProgress = progress;
                    uploadListener.uploading(img, progress );
                }
            }
        }

        @Override
        public void onRequestStart(Request request) {
            if (uploadListener != null) {
                // The start reports 0 without changing lastProgress, so the first progress
                // callback comes at 10% or more.
                uploadListener.uploading(img, 0);
            }
        }

    }

}
