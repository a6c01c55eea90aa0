// Stand-in for com.baidu.swan.apps.process.messaging.SwanMsgCooker (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.process.messaging;

public class SwanMsgCooker {
}
