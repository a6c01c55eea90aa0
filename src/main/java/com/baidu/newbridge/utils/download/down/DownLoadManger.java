/*
 * Coordinates URL downloads keyed by the MD5 of the URL, and reuses a finished file when its
 * database record and on-disk length agree. download looks the record up on a background thread,
 * then on the main thread either reports success at once or starts a Downloader. That Downloader
 * is tracked in downloaders until it succeeds, fails or is cancelled. Progress and failure
 * callbacks go through handler messages (what 0 for progress, 1 for failure). A success is
 * persisted with saveModel before listeners hear of it.
 */
package com.baidu.newbridge.utils.download.down;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.crm.utils.secret.MD5Util;
import com.baidu.newbridge.db.greendao.DaoSession;
import com.baidu.newbridge.db.greendao.DownloadModelDao;
import com.baidu.newbridge.db.greendao.GreenDaoHelper;
import com.baidu.newbridge.utils.download.listener.DownloadDbListener;
import com.baidu.newbridge.utils.download.listener.DownloadProgressListener;
import com.baidu.newbridge.utils.download.model.DownloadModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件下载器
 */
public class DownLoadManger {
    /**
     * The DownloadModel.state value meaning the file was fully written and its path and size were
     * saved; loadOrDownload compares against it.
     */
    public static int STATE_DONE = 1;
    public DaoSession daoSession;
    /**
     * Created with no looper argument, so it dispatches on the looper of the thread that ran
     * initDaoAndHandler.
     */
    public Handler handler;
    /**
     * 记录正在下载的downloader
     */
    public Map<String, Downloader> downloaders = new HashMap<>();
    /**
     * addListener keeps this free of duplicates. The notify methods iterate over a copy, so a
     * listener may add or remove itself from inside a callback.
     */
    public ArrayList<DownloadProgressListener> listeners = new ArrayList<>();
    public static DownLoadManger instance;

    public DownLoadManger(Context context) {
        initDaoAndHandler(context);
    }

    /**
     * Creates the instance on the first call only; later calls ignore their context and return the
     * same object.
     */
    public static DownLoadManger getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadManger(context);
        }
        return instance;
    }

    public void addListener(DownloadProgressListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The entry is removed first because handleMessage drops progress for keys no longer in
     * downloaders, so late reports for this URL are ignored. Listeners get a new model holding
     * only urlMd5. An empty URL, or one not being downloaded, does nothing.
     */
    public void cancel(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String urlMd5 = MD5Util.md5(url.getBytes(), true);
        Downloader downloader = downloaders.remove(urlMd5);
        if (downloader != null) {
            downloader.cancel();
            // Clears every pending what-0 message in the queue, not only this URL's.
            handler.removeMessages(0);
            DownloadModel downloadModel = new DownloadModel();
            downloadModel.urlMd5 = urlMd5;
            notifyStopped(downloadModel);
        }
    }

    /**
     * The constructor calls this, and every other path depends on the session and handler it sets.
     */
    public final void initDaoAndHandler(Context context) {
        daoSession = GreenDaoHelper.getInstance(context).getDaoSession();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        /*进度*/
                        ProgressData progressData = (ProgressData) msg.obj;
                        if (progressData == null) {
                            return;
                        }
                        // Progress for a cancelled or finished download has no entry here any more
                        // and is dropped.
                        Downloader downloader = downloaders.get(progressData.model.urlMd5);
                        if (downloader == null) {
                            return;
                        }
                        notifyProgress(progressData.model, progressData.progress, 0);
                        break;
                    case 1:
                        /*停止*/
                        notifyChanged((DownloadModel) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Hashes the URL into the key shared by the database and downloaders, then lets loadOrDownload
     * decide once the record lookup returns.
     */
    public void download(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String urlMd5 = MD5Util.md5(url.getBytes(), true);
        queryModel(urlMd5, (DownloadModel model) -> {
            loadOrDownload(urlMd5, url, model);
        });
    }

    private void loadOrDownload(String urlMd5, String url, DownloadModel downloadModel) {
        // db 没有数据，则开始下载
        if (downloadModel == null) {
            startDownload(urlMd5, url);
            return;
        }
        // A done record counts only if the file still exists with exactly the saved size. For
        // example, a saved size of 2048 with 1500 bytes on disk restarts the download.
        if (downloadModel.state == STATE_DONE) {
            File file = new File(downloadModel.getFilePath());
            if (file.exists() && file.length() == downloadModel.size) {
                // 文件已经完成
                notifyFinished(downloadModel);
            } else {
                startDownload(urlMd5, url);
            }
        } else {
            startDownload(urlMd5, url);
        }
    }

    /**
     * A second request for a key already in downloaders returns silently, so one URL has at most
     * one active Downloader. The model starts with only urlMd5 and url; state, filePath and size
     * are filled in on success.
     */
    public final void startDownload(final String urlMd5, final String url) {
        if (downloaders.get(urlMd5) != null) {
            return;
        }
        final DownloadModel downloadModel = new DownloadModel();
        downloadModel.urlMd5 = urlMd5;
        downloadModel.url = url;
        ProgressData data = new ProgressData();
        data.progress = 0;
        data.model = downloadModel;
        // This 0% report is queued before the downloader is registered, and it reaches listeners
        // only if the entry exists when the handler processes it.
        handler.sendMessage(handler.obtainMessage(0, data));
        final Downloader downloader = new Downloader();
        downloaders.put(urlMd5, downloader);
        downloader.start(url, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // 下载完成
                downloaders.remove(urlMd5);
                // loadOrDownload later checks the file on disk against the filePath and size set
                // here.
                downloadModel.state = STATE_DONE;
                downloadModel.filePath = obj.toString();
                File file = new File(obj.toString());
                downloadModel.size = file.length();
                // Listeners hear of success only after saveModel has written the record.
                saveModel(downloadModel);
            }

            @Override
            public void onFail(String errorMsg) {
                // 下载失败
                downloaders.remove(urlMd5);
                // A failure is reported through notifyChanged, which calls onDownloadFail.
                handler.sendMessage(handler.obtainMessage(1,
                        downloadModel));
            }

            @Override
            public void onProgress(long total, long current,
                                   float percent) {
                // 下载中
                ProgressData data = new ProgressData();
                // percent is on a 0-100 scale, as computed by Downloader.
                data.progress = percent;
                data.model = downloadModel;
                handler.sendMessage(handler.obtainMessage(0, data));
            }
        });
    }

    public final void notifyStopped(DownloadModel model) {
        for (DownloadProgressListener l : new ArrayList<>(listeners)) {
            l.onDownloadCancel(model);
        }
    }

    public final void notifyChanged(DownloadModel model) {
        for (DownloadProgressListener l : new ArrayList<>(listeners)) {
            l.onDownloadFail(model);
        }
    }

    public final void notifyProgress(DownloadModel model, float percent,
                                long secondRemaining) {
        for (DownloadProgressListener l : new ArrayList<>(listeners)) {
            l.onProgress(model, percent, secondRemaining);
        }
    }

    public final void notifyFinished(DownloadModel model) {
        for (DownloadProgressListener l : new ArrayList<>(listeners)) {
            l.onDownloadSuccess(model);
        }
    }

    /**
     * Runs the query off the main thread and passes the first matching record, or null when none
     * matches, to onDbSave in onPostExecute. An empty key returns without calling dbListener, so
     * the caller's continuation never runs.
     */
    public final void queryModel(final String urlMd5, final DownloadDbListener dbListener) {
        if (TextUtils.isEmpty(urlMd5)) {
            return;
        }
        new AsyncTask<Object, Object, Object>() {

            @Override
            public Object doInBackground(Object... params) {
                List<DownloadModel> list = daoSession
                        .queryBuilder(DownloadModel.class)
                        .where(DownloadModelDao.Properties.UrlMd5.eq(urlMd5))
                        .build().list();
                if (list == null || list.size() == 0) {
                    return null;
                }
                return list.get(0);
            }

            @Override
            public void onPostExecute(
                    Object respons) {
                if (dbListener != null) {
                    dbListener.onDbSave((DownloadModel) respons);
                }
            }

        }.execute();

    }

    public void removeListener(DownloadProgressListener listener) {
        listeners.remove(listener);
    }

    /**
     * insertOrReplace overwrites any row with the same primary key, and notifyFinished runs on the
     * main thread only after the write. A null model is ignored and nobody is notified.
     */
    public final void saveModel(final DownloadModel model) {
        if (model == null) {
            return;
        }
        new AsyncTask<Object, Object, Object>() {

            @Override
            public Object doInBackground(Object... params) {
                daoSession.insertOrReplace(model);
                return null;
            }

            @Override
            public void onPostExecute(
                    Object respons) {
                notifyFinished(model);
            }

        }.execute();
    }

    /**
     * Pairs a model with a percent for what-0 handler messages. The class is inner, not static, so
     * each instance holds a reference to the manager.
     */
    public class ProgressData {

        public DownloadModel model;
        public float progress;

    }

}
