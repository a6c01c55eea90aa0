// Stand-in for com.baidu.swan.bdtls.impl.callback.PmsBdtlsResponseCallbackWrapper (the engine's encrypted transport,
// not in the tree): hands a package-service response to the caller's callback.
package com.baidu.swan.bdtls.impl.callback;

import com.baidu.swan.pms.network.PMSHttpClient;
import com.baidu.swan.pms.network.PmsHttp;

public class PmsBdtlsResponseCallbackWrapper extends PMSHttpClient.PMSHttpClientCallback {
    public final PmsHttp.PmsHttpCallback callback;

    public PmsBdtlsResponseCallbackWrapper(PmsHttp.PmsHttpCallback callback) {
        this.callback = callback;
    }
}
