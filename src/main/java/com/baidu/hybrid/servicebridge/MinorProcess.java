/*
 * Binder object a secondary process passes to the main process's manager when it registers; it
 * holds no fields of its own.
 */
package com.baidu.hybrid.servicebridge;

import android.os.RemoteException;

import com.baidu.hybrid.IMinorProcess;

class MinorProcess extends IMinorProcess.Stub {

    public MinorProcess() {

    }

    public MinorProcess(IMinorProcess process) {

    }

    @Override
    public int getProcessId() throws RemoteException {
        return 0;
    }

    @Override
    public void getProcessName() throws RemoteException {

    }
}
