// Stand-in for com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.process.delegate.delegation;

public class SwanAppMessengerDelegation {
}
