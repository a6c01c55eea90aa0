// Stand-in for com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcherHolder (the searchbox runtime's activity-result dispatcher, not in the tree): only the members the tree uses.
package com.baidu.searchbox.process.ipc.delegate.activity;

public interface ActivityResultDispatcherHolder {
    ActivityResultDispatcher getResultDispatcher();
}
