/*
 * Base delegate that a hybrid fragment forwards its lifecycle to. It holds a parent runtime
 * context that supplies the activity, fragment, view and journal recorder. Registered
 * LifeCycleListeners receive start, resume, pause, stop and destroy while a read lock is held.
 * Registration and removal take the write lock, so they cannot change the list during a dispatch.
 * back lets listeners veto the back, then calls onBack and the context's back, optionally after a
 * delay.
 */
package com.baidu.hybrid.context;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.hybrid.context.view.HybridContainerView;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public abstract class BaseHybridRuntime implements DcpsFragmentDelegate, HybridContainerView.ContainerEventHandler {
    private DcpsRuntimeContext mRuntimeContext;
    private OnActivityResultListener onActivityResultListener;
    /**
     * Recorded at construction. It is the fallback start time when the intent carries no
     * _startTime.
     */
    private long mFragmentCreateTime;
    private long mE2EStartTS;

    public List<LifeCycleListener> lifeCycleListeners;
    private ReadWriteLock lifecycleLock;
    public Lock lifecycleReadLock;
    public Lock lifecycleWriteLock;

    /**
     * The listener list and locks are built before the null check. A null parent throws
     * IllegalArgumentException.
     */
    public BaseHybridRuntime(DcpsRuntimeContext parent) {
        this.lifeCycleListeners = new ArrayList<>();
        this.lifecycleLock = new ReentrantReadWriteLock();
        this.lifecycleReadLock = lifecycleLock.readLock();
        this.lifecycleWriteLock = lifecycleLock.writeLock();

        if (parent == null) {
            throw new IllegalArgumentException();
        }
        this.mRuntimeContext = parent;
        this.mFragmentCreateTime = SystemClock.elapsedRealtime();
    }

    /**
     * Hook that runs just before the context's back(). It is empty here for subclasses to
     * override.
     */
    public void onBack(){

    }

    @Override
    public boolean back(boolean dispatchBackPress, boolean useCustomDelay) {
        if (dispatchBackPress) {
            lifecycleReadLock.lock();
            try {
                for (LifeCycleListener listener : lifeCycleListeners)
                    if (listener.onBack())
                        return false;
            } finally {
                lifecycleReadLock.unlock();
            }
        }

        if (useCustomDelay) {
            // The no-arg Handler binds to the calling thread's Looper, so this path must run on a
            // thread that has one, such as the main thread. onBack and the context's back then run
            // 400 ms later on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBack();
                    mRuntimeContext.back();
                }
            }, 400);
        } else {
            onBack();
            mRuntimeContext.back();
        }

        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the press as handled, so the host never applies the default back, even
        // when a listener vetoed.
        back(true, true);
        return true;
    }

    @Override
    public final void registerLifeCycleListener(LifeCycleListener listener) {
        lifecycleWriteLock.lock();
        try {
            // Duplicate registrations are ignored, so each listener is called once per event.
            if (!lifeCycleListeners.contains(listener))
                lifeCycleListeners.add(listener);
        } finally {
            lifecycleWriteLock.unlock();
        }
    }

    @Override
    public final void removeLifeCycleListener(LifeCycleListener listener) {
        lifecycleWriteLock.lock();
        try {
            lifeCycleListeners.remove(listener);
        } finally {
            lifecycleWriteLock.unlock();
        }
    }

    @Override
    public final void setOnActivityResultListener(
            OnActivityResultListener onActivityResultListener) {
        this.onActivityResultListener = onActivityResultListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onActivityResultListener != null) {
            onActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The start time comes from the _startTime extra set by BaseFragment's start methods. A
        // missing extra gives -1 and a null intent gives 0, and both fall back to the creation
        // time. For example, no extra with creation at 5000 ms gives 5000.
        long startTS = activity.getIntent() != null ? activity.getIntent().getLongExtra("_startTime", -1) : 0;

        if (startTS <= 0 && mFragmentCreateTime > 0) {
            startTS = mFragmentCreateTime;
        }

        mE2EStartTS = startTS;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){

    }

    @Override
    public void onResume() {
        lifecycleReadLock.lock();
        try {
            for (LifeCycleListener listener : lifeCycleListeners)
                listener.onResume();
        } finally {
            lifecycleReadLock.unlock();
        }
    }

    @Override
    public void onPause() {
        lifecycleReadLock.lock();
        try {
            for (LifeCycleListener listener : lifeCycleListeners)
                listener.onPause();
        } finally {
            lifecycleReadLock.unlock();
        }
    }

    @Override
    public void onStart() {
        lifecycleReadLock.lock();
        try {
            for (LifeCycleListener listener : lifeCycleListeners)
                listener.onStart();
        } finally {
            lifecycleReadLock.unlock();
        }
    }

    @Override
    public void onStop() {
        lifecycleReadLock.lock();
        try {
            for (LifeCycleListener listener : lifeCycleListeners)
                listener.onStop();
        } finally {
            lifecycleReadLock.unlock();
        }
    }

    @Override
    public void onDestroy() {
        lifecycleReadLock.lock();
        try {
            for (LifeCycleListener listener : lifeCycleListeners)
                listener.onDestroy();
        } finally {
            lifecycleReadLock.unlock();
        }
        // The list is emptied after every listener has received onDestroy, so later events reach
        // none of them.
        lifeCycleListeners.clear();
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final FragmentActivity getActivity() {
        return mRuntimeContext.getActivity();
    }

    @Override
    public final Fragment getFragment() {
        return mRuntimeContext.getFragment();
    }

    @Override
    public final Bundle getArguments() {
        // Returns null when the context has no fragment.
        return mRuntimeContext.getFragment() == null ? null : mRuntimeContext.getFragment().getArguments();
    }

    public final DcpsRuntimeContext getRuntimeContext() {
        return mRuntimeContext;
    }

    @Override
    public View getContentView() {
        return mRuntimeContext.getView();
    }

    @Override
    public RuntimeJournalRecorder getJournalRecorder() {
        return mRuntimeContext.getJournalRecorder();
    }

    public long getE2EStartTS() {
        return mE2EStartTS;
    }

    @Override
    public NativeResponse onHybridActionCall(String actionName, JSONObject jsonObject) {
        return null;
    }

    @Override
    public void onHybridActionAsyncCall(String actionName, JSONObject jsonObject,
                                        BaseAction.AsyncCallback callback) {
    }
}
