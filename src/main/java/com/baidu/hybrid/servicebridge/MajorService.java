/*
 * Declares a service that lives in the main process and is handed to other processes as its
 * binder. BaseMajorService keeps the distinct names of processes that called connect, so
 * getConnectionCount counts each process once; both methods share the instance lock.
 */
package com.baidu.hybrid.servicebridge;

import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

public interface MajorService<T extends IBinder> extends IInterface {
    String TAG = "MajorService";

    @Override
    T asBinder();

    void connect(String processName);

    int getConnectionCount();


    abstract class BaseMajorService<T extends IBinder> implements MajorService<T> {
        private final List<String> connectionProcess = new ArrayList<>();

        @Override
        public synchronized void connect(String processName) {
            if (!connectionProcess.contains(processName)) {
                connectionProcess.add(processName);
            }
        }

        @Override
        public synchronized int getConnectionCount() {
            return connectionProcess.size();
        }
    }
}
