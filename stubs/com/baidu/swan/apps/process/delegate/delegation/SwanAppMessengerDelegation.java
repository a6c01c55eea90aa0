// Stand-in for com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.process.delegate.delegation;

import android.os.Bundle;

public class SwanAppMessengerDelegation {
    public void handleMessage(Bundle bundle) {
    }

}
