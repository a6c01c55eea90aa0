/*
 * Downloads a component bundle into a configured directory under a randomized file name, reporting
 * progress to an optional listener. download opens the component's DNS-proxy URL but sends the
 * original host in the Host header. It starts an InterruptThreadTimer watchdog that disconnects
 * the connection unless connect returns first, then streams the body to disk. On any exception or
 * thread interrupt the partial file is deleted and the exception is rethrown; on success the
 * caller receives the written file.
 */
package com.baidu.hybrid.compmanager.sync;

import android.os.SystemClock;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.config.LocalConfigService;
import com.baidu.hybrid.utils.FileUtils;
import com.baidu.hybrid.utils.NetworkUtils;
import com.baidu.tuan.core.dataservice.http.impl.okhttp.DNSProxyCompatHostnameVerifier;
import com.baidu.tuan.core.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * A downloader for the web component
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class Downloader {
    private static final String TAG = "comp_downloader";

    /**
     * Target directory for every download, read once from the comp_external_install_dir config
     * string and created on demand by download.
     */
    private File downloadDir;

    public Downloader(LocalConfigService configService) {
        NetworkUtils.disableConnectionReuseIfNecessary();

        String extDir = configService.getLocalString("comp_external_install_dir");
        downloadDir = new File(extDir);
    }

    /**
     * synchronously download the web component bundle file
     */
    public File download(Component component, DownloadProgressListener listener) throws Exception {
        // random suffix keeps concurrent downloads of the same version apart
        String randomSuffix =
                Integer.toHexString(new Random(System.currentTimeMillis()).nextInt(0xF000) + 0x1000);
        // nextInt(0xF000) + 0x1000 lies in 0x1000..0xFFFF, so the suffix is always four hex
        // digits; e.g. version 1.2 and a draw of 0 give the name 1.2.1000.
        File saveFile = new File(downloadDir, component.getVersion() + "." + randomSuffix);
        if (!saveFile.getParentFile().exists()) {
            saveFile.getParentFile().mkdirs();
        }

        /*
         * now we use dns proxy compat for downloading web component bundles
         */
        boolean downloadSuccess = false;
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection connection = null;
        Thread httpURLModifyAndConnectionWatchDog = null;
        try {
            // The Host header below uses the host of the component's plain URL while the socket
            // goes to the DNS-proxy URL, so the server still sees the original host name.
            String host = new URL(component.getUrl()).getHost();
            String url = component.getDNSProxyUrl();
            connection = (HttpURLConnection)new URL(url).openConnection();
            // The existing HTTPS verifier is wrapped in DNSProxyCompatHostnameVerifier; the
            // instanceof check prevents wrapping a verifier that already is one.
            if (connection instanceof HttpsURLConnection) {
                HostnameVerifier hostnameVerifier =
                        ((HttpsURLConnection)connection).getHostnameVerifier();
                if (null != hostnameVerifier &&
                        !(hostnameVerifier instanceof DNSProxyCompatHostnameVerifier)) {
                    ((HttpsURLConnection)connection).setHostnameVerifier(
                            new DNSProxyCompatHostnameVerifier(hostnameVerifier));
                }
            }

            // disable input stream gzip compression
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Host", host);
            connection.setConnectTimeout(15 * 1000);   // set connect timeout
            connection.setReadTimeout(15 * 1000);   // set read timeout
            // The watchdog sleeps 20 seconds, longer than the 15-second connect timeout, then
            // disconnects. It is interrupted right after connect returns, and again in the finally
            // block if still alive, so it covers only the connect phase.
            httpURLModifyAndConnectionWatchDog =
                    new InterruptThreadTimer(20 * 1000, connection);
            httpURLModifyAndConnectionWatchDog.start();
            try {
                connection.getRequestProperties();
            } catch (Throwable exp)
            {
                exp.printStackTrace();
            }
            connection.connect();
            httpURLModifyAndConnectionWatchDog.interrupt();
            is = connection.getInputStream();
            // getContentLength returns -1 when the length is unknown; 1 MB then serves only as the
            // progress denominator, e.g. 524288 bytes read reports 50 percent.
            int expectedLength = connection.getContentLength();
            if (expectedLength == -1)
            {
                expectedLength = 1 * 1024 * 1024;
            }
            fos = new FileOutputStream(saveFile);
            byte[] buff = new byte[4096];
            int byteRead;
            float count = 0;
            long start = SystemClock.elapsedRealtime();
            while(! Thread.currentThread().isInterrupted()) {
                byteRead = is.read(buff, 0, buff.length);
                if (byteRead == -1)
                    break;
                fos.write(buff, 0, byteRead);
                count += byteRead;
                if (listener != null) {
                    int progress = (int)((count / expectedLength) * 100);
                    long time = SystemClock.elapsedRealtime() - start;
                    // count / time is bytes per millisecond, truncated before the factor 1000;
                    // e.g. 8192 bytes after 4 ms give 2048 * 1000 = 2048000.
                    long kbPerSecond = (long)(count / time) * 1000;
                    listener.onProgressChanged(progress, kbPerSecond, expectedLength);
                }
            }

            // An interrupt that ended the loop becomes an InterruptedIOException, so the partial
            // file counts as failed and is deleted below.
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException();
            }
            if (listener != null) {
                listener.onProgressChanged(100, 0, expectedLength);
            }
            downloadSuccess = true;
            if (Log.isLoggable(3)) {
                Log.d(TAG, "[down] download success: "
                        + component.getID() + " from " + component.getUrl());
            }
        } catch (Exception e) {
            Log.w(TAG, "[down] fail to download: "
                    + component.getID() + " from " + component.getUrl(), e);
            throw e;
        } finally {
            // close everything, delete the file only if the download failed
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }

            // downloadSuccess is set only after an uninterrupted copy, so any exception or
            // interrupt removes the partial file.
            if (! downloadSuccess) {
                FileUtils.deleteFile(saveFile);
            }
            if (httpURLModifyAndConnectionWatchDog != null &&
                    httpURLModifyAndConnectionWatchDog.isAlive()) {
                httpURLModifyAndConnectionWatchDog.interrupt();
            }
        }
        return saveFile;
    }

    /**
     * interface for progress listening
     */
    public interface DownloadProgressListener {
        void onProgressChanged(int percentage, long speed, long size);
    }

    /**
     * Watchdog thread: after sleeping interruptTime ms it disconnects the given connection; an
     * interrupt during the sleep throws, is only logged, and skips the disconnect.
     */
    public class InterruptThreadTimer extends Thread {
        private HttpURLConnection connection;
        private long interruptTime;
        public InterruptThreadTimer(long interruptTime, HttpURLConnection connection) {
            this.connection = connection;
            this.interruptTime = interruptTime;
        }
        @Override
        public void run() {
            try {
                Thread.sleep(interruptTime);
                // isInterrupted reads this timer's own flag, so an interrupt arriving just after
                // the sleep still skips the disconnect.
                if (!isInterrupted() && isAlive()) {
                    if (connection != null)
                    {
                        Log.d(TAG, "Timer thread forcing parent to quit connection");
                        connection.disconnect();
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "Timer thread interrupted by parent " + e);
            }
        }
    }
}
