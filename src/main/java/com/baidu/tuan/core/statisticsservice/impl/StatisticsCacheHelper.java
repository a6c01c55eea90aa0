package com.baidu.tuan.core.statisticsservice.impl;

import android.content.Context;

import com.baidu.tuan.core.statisticsservice.bean.StatData;
import com.baidu.tuan.core.statisticsservice.bean.StatDataSuite;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Statistics records waiting for upload: they collect in memory, and every maxFileSize of them
 * (or all on saveAll) are written as one JSON file in the cache folder; the uploader reads the
 * oldest file and deletes it once it is sent.
 */
public class StatisticsCacheHelper {
    protected final Context context;
    private final int maxFileSize;
    private final List<StatData> memory = new ArrayList<>();

    public StatisticsCacheHelper(Context context, int maxFileSize) {
        this.context = context;
        this.maxFileSize = Math.max(1, maxFileSize);
    }

    public File getCacheDir() {
        File dir = new File(context.getFilesDir(), "statistics");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Records in memory and in files. */
    public synchronized int count() {
        return memory.size() + fileCount() * maxFileSize;
    }

    public synchronized int fileCount() {
        File[] files = getCacheDir().listFiles();
        return files == null ? 0 : files.length;
    }

    /** Adds a record; returns its place in memory, or -1 when it could not be kept. */
    public synchronized int push(StatData data) {
        if (data == null) {
            return -1;
        }
        memory.add(data);
        int index = memory.size() - 1;
        if (memory.size() >= maxFileSize && !saveAll()) {
            return -1;
        }
        return index;
    }

    /** The memory records as one suite. */
    public synchronized StatDataSuite pack() {
        StatDataSuite suite = new StatDataSuite();
        suite.logdata = memory.toArray(new StatData[0]);
        return suite;
    }

    /** Writes the memory records to a new file; true when there was nothing or it was written. */
    public synchronized boolean saveAll() {
        if (memory.isEmpty()) {
            return true;
        }
        File file = new File(getCacheDir(), System.currentTimeMillis() + "_" + memory.size());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(new Gson().toJson(pack()).getBytes(StandardCharsets.UTF_8));
            memory.clear();
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The oldest file to upload (memory records are saved first when there is none); null if nothing waits. */
    public synchronized File read() {
        File[] files = getCacheDir().listFiles();
        if ((files == null || files.length == 0) && !memory.isEmpty()) {
            saveAll();
            files = getCacheDir().listFiles();
        }
        if (files == null || files.length == 0) {
            return null;
        }
        Arrays.sort(files);
        return files[0];
    }

    public synchronized void delete(File file) {
        if (file != null) {
            file.delete();
        }
    }
}
