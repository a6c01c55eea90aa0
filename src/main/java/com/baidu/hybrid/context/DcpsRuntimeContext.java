/*
 * An abstract ContextWrapper for a hybrid runtime that owns a journal recorder and requires
 * subclasses to supply lifecycle checking, exit, reload, web runtime creation and access to the
 * host activity, fragment and view. Only the recorder is implemented here; every other behaviour
 * depends on the concrete subclass.
 */
package com.baidu.hybrid.context;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.utils.NoProguard;

public abstract class DcpsRuntimeContext extends ContextWrapper implements NoProguard {
    private RuntimeJournalRecorder mJournalRecorder;

    public DcpsRuntimeContext(Context base, RuntimeJournalRecorder journalRecorder) {
        super(base);
        // A null recorder is replaced with a new default one, so getJournalRecorder never returns
        // null.
        mJournalRecorder = journalRecorder == null ? new RuntimeJournalRecorder() : journalRecorder;
    }

    public RuntimeJournalRecorder getJournalRecorder() {
        return mJournalRecorder;
    }

    /**
     * 检查宿主的生命周期状态
     */
    public abstract boolean checkLifecycle();

    /**
     * 当前的runtime执行退出操作
     */
    public abstract void back();


    /**
     * 当前的runtime销毁，并重新加载一次page
     */
    public abstract void reloadRuntime();

    /**
     * Runtime context实现类可以声明自己的特殊的WebHybridRuntime初始化方法。
     */
    public abstract BaseHybridRuntime initWebHybridRuntime(Component comp, CompPage compPage);

    /**
     * Host accessors the subclass must provide.
     */
    public abstract FragmentActivity getActivity();
    public abstract Fragment getFragment();
    public abstract View getView();
}
