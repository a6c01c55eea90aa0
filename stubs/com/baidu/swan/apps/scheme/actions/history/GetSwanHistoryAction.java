// Stand-in for com.baidu.swan.apps.scheme.actions.history.GetSwanHistoryAction (the mini-program engine, not in the tree): only the members the tree uses.
// The launch links of a history entry, in the host's own scheme (aipurchase://, as SwanActivity's).
package com.baidu.swan.apps.scheme.actions.history;

public class GetSwanHistoryAction {
    /** A game's launch link; %s is its app id. */
    public static final String SCHEMA_FORMAT = "aipurchase://swangame/%s";
    /** A mini-program's launch link up to its app id; the caller closes the JSON. */
    public static final String SCHEMA_PREFIX = "aipurchase://swanAPI/launch?params={\"appid\":\"";
}
