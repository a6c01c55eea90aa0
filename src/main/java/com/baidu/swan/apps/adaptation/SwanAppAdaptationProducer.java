/*
 * Supplies one ISwanAppAdaptation for this producer. getAdaptation creates it on the first call
 * and reuses it on later calls.
 */
package com.baidu.swan.apps.adaptation;

import androidx.annotation.NonNull;

import com.baidu.pyramid.annotation.Autowired;
import com.baidu.pyramid.annotation.Inject;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAdaptation;
import com.baidu.swan.bdprivate.account.SearchBoxSwanAppAdaptation;

/**
 * Swan App Adaptation Producer
 */
@Autowired
public class SwanAppAdaptationProducer {
    public ISwanAppAdaptation adaptation;

    @NonNull
    public ISwanAppAdaptation getAdaptation() {
        if (adaptation == null)
            adaptation = createAdaptation();
        return adaptation;
    }

    /**
     * Returns a new SearchBoxSwanAppAdaptation on each call. getAdaptation calls it only while the
     * field is still null.
     */
    @Inject(force = false)
    public ISwanAppAdaptation createAdaptation() {
        return new SearchBoxSwanAppAdaptation();
    }
}
