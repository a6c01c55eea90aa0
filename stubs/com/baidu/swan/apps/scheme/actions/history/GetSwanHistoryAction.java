// Stand-in for com.baidu.swan.apps.scheme.actions.history.GetSwanHistoryAction (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.scheme.actions.history;

public class GetSwanHistoryAction {

    public static Object SCHEMA_FORMAT;

    public static Object SCHEMA_PREFIX;
}
