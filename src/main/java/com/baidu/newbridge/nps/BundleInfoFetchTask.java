/*
 * Runnable wrapping a single fetchBundleInfo call on the NPSPackageManager singleton.
 */
package com.baidu.newbridge.nps;

import com.baidu.nps.pm.manager.NPSPackageManager;

class BundleInfoFetchTask implements Runnable {
    @Override
    public void run() {
        NPSPackageManager.getInstance().fetchBundleInfo();
    }
}
