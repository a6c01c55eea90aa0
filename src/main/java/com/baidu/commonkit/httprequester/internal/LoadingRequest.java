/*
 * Extends BasicRequest for file transfers and branches on the requester's type. An upload builds a
 * multipart/form-data body in memory: fields first, then each file part, then the closing
 * boundary. A download writes the reply bytes to the requester's file and returns that file as the
 * result. Both report progress through copy, which counts bytes per chunk; for any other requester
 * each override defers to BasicRequest.
 */
package com.baidu.commonkit.httprequester.internal;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.commonkit.httprequester.pub.FileDownloader;
import com.baidu.commonkit.httprequester.pub.FileUploader;
import com.baidu.commonkit.httprequester.pub.HttpRequester;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request that moves a file: a FileUploader's form fields and files go out as
 * multipart/form-data; a FileDownloader's reply is written to its download file, which is then the
 * result. An upload's progress reaches the requester's LoadingListener on the main thread; a
 * download's comes on the thread that writes the file, before the result is delivered (its caller,
 * DownLoadManger, brings it to the main thread through its handler and drops progress that comes
 * after the download ended).
 */
public class LoadingRequest extends BasicRequest {
    /**
     * Fixed for the life of the process and used in both the Content-Type header and the body, so
     * the two always agree.
     */
    private static final String BOUNDARY = "----commonkit" + Long.toHexString(System.nanoTime());
    /**
     * Progress comes once per read of up to this many bytes: when each read fills the buffer, a
     * 20000-byte file reports 8192, 16384 and 20000.
     */
    private static final int CHUNK = 8192;

    public interface LoadingListener {
        void onLoading(long sofar, long total);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LoadingRequest(HttpRequester requester) {
        super(requester);
    }

    private LoadingListener listener() {
        // Only uploaders and downloaders carry a listener; any other requester gets null, and
        // progress then reports nothing.
        if (requester instanceof FileUploader) {
            return ((FileUploader) requester).getLoadingListener();
        }
        if (requester instanceof FileDownloader) {
            return ((FileDownloader) requester).getLoadingListener();
        }
        return null;
    }

    private void progress(final long sofar, final long total) {
        final LoadingListener listener = listener();
        // Download progress is called on the thread that runs copy, while upload progress is
        // posted to the main looper.
        if (listener != null && requester instanceof FileDownloader) {
            listener.onLoading(sofar, total);
        } else if (listener != null) {
            mainHandler.post(() -> listener.onLoading(sofar, total));
        }
    }

    @Override
    public String getBodyContentType() {
        if (requester instanceof FileUploader) {
            return "multipart/form-data; boundary=" + BOUNDARY;
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (!(requester instanceof FileUploader)) {
            return super.getBody();
        }
        FileUploader uploader = (FileUploader) requester;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Form fields come before files, and each part opens with the boundary line and ends
            // with CRLF.
            for (Map.Entry<String, String> field : uploader.getFormFields().entrySet()) {
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n" + field.getValue() + "\r\n");
            }
            for (FileUploader.FilePart part : uploader.getFileParts()) {
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part.name
                        + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.mimeType + "\r\n\r\n");
                // Each file is read fully into the in-memory body, and its stream is closed once
                // its part is written.
                try (InputStream in = new FileInputStream(part.file)) {
                    // total is this file's length, so with several files progress starts again
                    // from zero for each part.
                    copy(in, out, part.file.length());
                }
                write(out, "\r\n");
            }
            // The boundary with a trailing -- closes the multipart body.
            write(out, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            // A read failure is raised as AuthFailureError because getBody may only throw that
            // type.
            throw new AuthFailureError("cannot read upload file", e);
        }
        return out.toByteArray();
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private void copy(InputStream in, OutputStream out, long total) throws IOException {
        byte[] buffer = new byte[CHUNK];
        long sofar = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            sofar += n;
            progress(sofar, total);
        }
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        if (!(requester instanceof FileDownloader)) {
            return super.parseNetworkResponse(response);
        }
        // Status and headers are kept on the request on the download path too.
        statusCode = response.statusCode;
        responseHeaders = response.headers;
        File file = ((FileDownloader) requester).getDownloadFile();
        if (file == null) {
            // A downloader with no target file fails with an error instead of writing anywhere.
            return Response.error(new VolleyError("no download file"));
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The reply is already fully in memory in response.data; passing it through copy
            // writes it out and reports progress, with total set to its byte count.
            copy(new java.io.ByteArrayInputStream(response.data), out, response.data.length);
        } catch (IOException e) {
            return Response.error(new VolleyError(e));
        }
        // The raw response is the file's path, not its contents.
        rawResponse = file.getPath();
        return Response.success(file, HttpHeaderParser.parseCacheHeaders(response));
    }
}
