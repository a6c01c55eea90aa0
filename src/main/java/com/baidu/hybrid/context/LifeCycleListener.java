/*
 * Callbacks a container delivers to listeners added through registerLifeCycleListener;
 * HybridContainer.DefaultLifeCycleListener provides empty versions of all seven.
 */
package com.baidu.hybrid.context;

import com.baidu.hybrid.utils.NoProguard;

public interface LifeCycleListener extends NoProguard {
    void onPause();
    void onDestroy();
    void onStart();
    void onStop();
    void onResume();
    void onRefresh(int type);
    boolean onBack();
}
