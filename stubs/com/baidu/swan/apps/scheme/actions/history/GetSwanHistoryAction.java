// Stand-in for com.baidu.swan.apps.scheme.actions.history.GetSwanHistoryAction (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.scheme.actions.history;

public enum GetSwanHistoryAction {
    SCHEMA_FORMAT, SCHEMA_PREFIX
}
