/*
 * greenDAO entity for one downloaded file; the annotations define its table, with an
 * auto-increment key and a unique index on the URL's hash. The full constructor lets greenDAO
 * build objects for rows it loads, while the empty one serves new records filled through the
 * setters.
 */
package com.baidu.newbridge.utils.download.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * One downloaded file, kept in the DOWNLOAD_MODEL table of cache_ue.db: the URL, its MD5 (one row
 * per URL), the local path, the state (DownLoadManger.STATE_DONE once finished) and the size on disk.
 */
@Entity
public class DownloadModel {
    /**
     * Null until the row is inserted, at which point greenDAO assigns the next key.
     */
    @Id(autoincrement = true)
    public Long id;

    /**
     * Unique index: a second row with the same hash cannot be inserted, which keeps one row per
     * URL.
     */
    @Index(unique = true)
    public String urlMd5;

    public String url;

    public String filePath;

    public int state;

    public long size;

    public DownloadModel(Long id, String urlMd5, String url, String filePath, int state, long size) {
        this.id = id;
        this.urlMd5 = urlMd5;
        this.url = url;
        this.filePath = filePath;
        this.state = state;
        this.size = size;
    }

    public DownloadModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrlMd5() {
        return urlMd5;
    }

    public void setUrlMd5(String urlMd5) {
        this.urlMd5 = urlMd5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
