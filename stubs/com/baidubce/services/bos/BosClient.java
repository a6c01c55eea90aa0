// Stand-in for the object-storage SDK (com.baidubce, the maker's BOS client): putObject sends the
// file with an HTTP PUT to <endpoint>/<bucket>/<key> (the endpoint as the token answer gives it;
// without a scheme the configured protocol is put in front), reporting progress as it writes.
package com.baidubce.services.bos;

import com.baidubce.services.bos.model.PutObjectRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BosClient {
    private final BosClientConfiguration config;

    public BosClient(BosClientConfiguration config) {
        this.config = config;
    }

    public void putObject(PutObjectRequest request) throws IOException {
        String endpoint = config.endpoint;
        if (!endpoint.contains("://")) {
            endpoint = config.protocol.name().toLowerCase() + "://" + endpoint;
        }
        URL url = new URL(endpoint.replaceAll("/+$", "") + "/" + request.getBucketName() + "/" + request.getKey());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        long total = request.getFile().length();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(total);
        // Only the session token is attached here; no Authorization signature is computed from the
        // access key and secret key, unlike the BOS SDK, which signs each request.
        if (config.credentials != null && config.credentials.getSessionToken() != null) {
            connection.setRequestProperty("x-bce-security-token", config.credentials.getSessionToken());
        }
        try (InputStream in = new FileInputStream(request.getFile()); OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[8192];
            long written = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (request.isCanceled()) {
                    connection.disconnect();
                    throw new IOException("put canceled");
                }
                out.write(buffer, 0, n);
                written += n;
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, written, total);
                }
            }
        }
        int code = connection.getResponseCode();
        connection.disconnect();
        // Failures and cancellation surface as checked IOExceptions and nothing is returned,
        // whereas the BOS SDK's putObject returns a response object and reports errors with its
        // own unchecked exceptions.
        if (code / 100 != 2) {
            throw new IOException("put failed: HTTP " + code);
        }
    }
}
