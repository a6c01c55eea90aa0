/*
 * Container view that passes activity results to an attached HybridController and sends host
 * lifecycle calls (start, resume, pause, stop, destroy) to each registered listener. The listener
 * list is shared state guarded by a read-write lock: dispatch holds the read lock while iterating,
 * and registration and removal take the write lock, so the list cannot change during a dispatch.
 * onDestroy notifies every listener and then empties the list.
 */
package com.baidu.hybrid.context.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.baidu.hybrid.HybridController;
import com.baidu.hybrid.context.LifeCycleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class BaseWebHybridContainerView extends HybridContainerView {

  /**
   * Set from outside; until it is set, onActivityResult does nothing.
   */
  private HybridController hybridController;

  /**
   * Dispatch visits listeners in list order, which is registration order when they are added
   * through registerLifeCycleListener.
   */
  public List<LifeCycleListener> lifeCycleListeners = new ArrayList<>();
  /**
   * Several dispatches can hold the read lock at once; register and remove wait for the write lock
   * until no dispatch is running.
   */
  public ReadWriteLock lifecycleLock = new ReentrantReadWriteLock();
  public Lock lifecycleReadLock = lifecycleLock.readLock();
  public Lock lifecycleWriteLock = lifecycleLock.writeLock();

  public HybridController getHybridController() {
    return hybridController;
  }

  public void setHybridController(HybridController hybridController) {
    this.hybridController = hybridController;
  }

  public BaseWebHybridContainerView(Context context) {
    super(context);
  }

  public BaseWebHybridContainerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseWebHybridContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (hybridController != null) {
      hybridController.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Always returns true whatever the flag; subclasses can override it.
   */
  public boolean onBackPressed(boolean customSwanDialogHandle) {
    return true;
  }

  /**
   * Calls onDestroy on each listener in list order, then clears the list so no listener receives
   * later lifecycle calls.
   */
  public void onDestroy() {
    lifecycleReadLock.lock();
    try {
      for (LifeCycleListener lifecycleListener : lifeCycleListeners) {
        lifecycleListener.onDestroy();
      }
    } finally {
      lifecycleReadLock.unlock();
    }
    lifeCycleListeners.clear();
  }

  public void onPause() {
    lifecycleReadLock.lock();
    try {
      for (LifeCycleListener lifecycleListener : lifeCycleListeners) {
        lifecycleListener.onPause();
      }
    } finally {
      lifecycleReadLock.unlock();
    }
  }

  public void onResume() {
    lifecycleReadLock.lock();
    try {
      for (LifeCycleListener lifecycleListener : lifeCycleListeners) {
        lifecycleListener.onResume();
      }
    } finally {
      lifecycleReadLock.unlock();
    }
  }

  public void onStart() {
    lifecycleReadLock.lock();
    try {
      for (LifeCycleListener lifecycleListener : lifeCycleListeners) {
        lifecycleListener.onStart();
      }
    } finally {
      lifecycleReadLock.unlock();
    }
  }

  public void onStop() {
    lifecycleReadLock.lock();
    try {
      for (LifeCycleListener lifecycleListener : lifeCycleListeners) {
        lifecycleListener.onStop();
      }
    } finally {
      lifecycleReadLock.unlock();
    }
  }

  @Override
  public void registerLifeCycleListener(LifeCycleListener listener) {
    lifecycleWriteLock.lock();
    try {
      // A listener that is already present (by equals) is not added again, so it is notified once
      // per event.
      if (!lifeCycleListeners.contains(listener)) {
        lifeCycleListeners.add(listener);
      }
    } finally {
      lifecycleWriteLock.unlock();
    }
  }

  @Override
  public void removeLifeCycleListener(LifeCycleListener listener) {
    lifecycleWriteLock.lock();
    try {
      // Removing a listener that is not in the list leaves the list unchanged.
      lifeCycleListeners.remove(listener);
    } finally {
      lifecycleWriteLock.unlock();
    }
  }
}
